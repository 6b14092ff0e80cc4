// Stand-in for Umeng's PushAgent: com.umeng.umsdk:push 6.0.1 is served, but its classes fail the
// JVM's bytecode verifier under Robolectric, and push needs Umeng's servers. Only the members the
// app calls: the app start is logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart");
    }
}
