// Stand-in for Umeng's MobclickAgent: com.umeng.umsdk:common 9.8.9 is served, but its classes fail
// the JVM's bytecode verifier under Robolectric, and analytics needs Umeng's servers. Only the
// members the app calls: page visits and events are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "onEvent " + eventId);
    }
}
