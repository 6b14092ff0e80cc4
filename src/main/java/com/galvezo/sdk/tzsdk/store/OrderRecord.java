/*
 * Remembers submitted reward tasks on the device as two string sets, order ids and ad package
 * names, in one SharedPreferences file, so the same order is not submitted twice. Every
 * getInstance call builds a new object, but all instances use the same file through the
 * application context.
 */
package com.galvezo.sdk.tzsdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvezo.sdk.tzsdk.Bean.TxAdInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * 已提交的积分任务订单，保存在本机，同一订单不再提交
 */
public class OrderRecord {
    private final SharedPreferences prefs;

    private OrderRecord(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tz_order_record", Context.MODE_PRIVATE);
    }

    public static OrderRecord getInstance(Context context) {
        return new OrderRecord(context);
    }

    public boolean isOrderRecorded(String orderId) {
        return prefs.getStringSet("orders", new HashSet<String>()).contains(orderId);
    }

    public boolean isPackageRecorded(String pkg) {
        return prefs.getStringSet("packages", new HashSet<String>()).contains(pkg);
    }

    public void saveOrder(TxAdInfo info) {
        synchronized (OrderRecord.class) {
            // The sets are copied because the set returned by getStringSet must not be changed in
            // place; the class lock stops two concurrent saves from losing an entry.
            Set<String> orders = new HashSet<>(prefs.getStringSet("orders", new HashSet<String>()));
            Set<String> packages = new HashSet<>(prefs.getStringSet("packages", new HashSet<String>()));
            orders.add(info.getOrderId());
            packages.add(info.getAdPackageName());
            prefs.edit().putStringSet("orders", orders).putStringSet("packages", packages).apply();
        }
    }
}
