/*
 * Debug logging under one fixed tag for the whole app.
 */
package com.weldeza.app.util;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("weldeza", msg);
    }
}
