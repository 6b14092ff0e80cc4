// Stand-in for the coin/ad SDK's entry point (an ad service, not rebuilt): init answers true; the
// GUID is made once per process.
package com.tmsdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class TMSDKContext {
    private static boolean logEnable;
    private static final String GUID = UUID.randomUUID().toString();

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean init(Context context, AbsTMSConfig config) {
        if (logEnable) {
            Log.d("TMSDK", "init, server " + config.getServerAddress());
        }
        return true;
    }

    public static String getGUID() {
        return GUID;
    }
}
