/*
 * Shows text through one shared Toast, built lazily from the application context, so repeated
 * calls update that toast instead of queueing new ones. With a null context, the existing toast is
 * reused if there is one; otherwise the message is only logged.
 */
package com.galvezo.sdk.tzsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * toast统一管理类
 */
public final class ToastUtils {
    /**
     * Built once and reused; it is made from the application context, not an activity.
     */
    private static Toast toast;

    /**
     * 持续时间短的Toast
     *
     * @param context
     *            上下文
     * @param msg
     *            显示标题
     */
    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 持续时间自定义的Toast
     *
     * @param context
     *            上下文
     * @param msg
     *            显示标题
     * @param duration
     *            显示时间
     */
    public static void showToastWithDuration(Context context, String msg,
                                             int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf shows a null message as the text "null".
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    @SuppressLint("ShowToast")
    private static Toast getToast(Context context) {
        // A toast cannot be built without a context, so the cached one is returned, which may be
        // null.
        if (context == null) {
            return toast;
        }
        if (toast == null) {
            synchronized (ToastUtils.class) {
                // Checked again inside the lock so that two threads cannot both create a toast.
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), "",
                            Toast.LENGTH_SHORT);
                }
            }
        }

        return toast;
    }
}
