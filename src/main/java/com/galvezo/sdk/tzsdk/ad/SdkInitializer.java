/*
 * Starts the TMSDK context with logging on and a fixed server address, and keeps whether that
 * worked. It then loads the app key and secret from the manifest meta-data into AppConfig and
 * returns the init result.
 */
package com.galvezo.sdk.tzsdk.ad;

import android.content.Context;

import com.galvezo.sdk.tzsdk.util.SdkUtils;
import com.tmsdk.AbsTMSConfig;
import com.tmsdk.TMSDKContext;

public class SdkInitializer {
    /**
     * Written by init; volatile so other threads read the latest result.
     */
    static volatile boolean initialized;
    public static boolean init(Context context){

        TMSDKContext.setTMSDKLogEnable(true);
        //初始化配置
        initialized = TMSDKContext.init(context,new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                return "mazu.3g.qq.com";
            }
        });

        SdkUtils.logDebug("init result ="+initialized);
        // Runs even when TMSDK init failed, so AppConfig is filled either way; the boolean it
        // returns is ignored.
        SdkUtils.loadAppMetaData(context);
        return initialized;
    }
}
