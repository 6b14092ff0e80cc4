// Stand-in for the native-ad SDK's logger (an ad service, not rebuilt).
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void d(String msg) {
        Log.d("GDT", msg);
    }
}
