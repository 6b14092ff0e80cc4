/*
 * Reads the withdrawal queue length from its own SharedPreferences file. This class never writes
 * the value, so getQueueCount returns 0 until something stores queue_count.
 */
package com.weldeza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 提现排队信息，保存在应用的 SharedPreferences 中
 */
public class QueueInfo {
    private final SharedPreferences prefs;

    private QueueInfo(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("queue_info", Context.MODE_PRIVATE);
    }

    public static QueueInfo getInstance(Context context) {
        return new QueueInfo(context);
    }

    /** 排在前面的用户数 */
    public int getQueueCount() {
        return prefs.getInt("queue_count", 0);
    }
}
