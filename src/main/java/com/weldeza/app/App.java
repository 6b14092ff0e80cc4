/*
 * Application entry point: onCreate stores the context in AdConfig2, initialises the ad SDK and
 * installs a listener that turns a finished task into coins. earnCoins is the single path for
 * rewards, used by both WalkFragment's step exchange and the SDK's onEvent, so the wallet update
 * and the backend upload always happen together.
 */
package com.weldeza.app;

import android.app.Application;
import android.content.Context;

import com.galvezo.sdk.tzsdk.ad.SdkInitializer;
import com.galvezo.sdk.tzsdk.util.CallbackDispatcher;
import com.galvezo.sdk.tzsdk.util.ReportListener;
import com.sdk.AdConfig2;
import com.weldeza.app.service.em.EmManager;
import com.weldeza.app.util.LogUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that AdConfig2.getContext no longer returns null for anything that runs
        // after it.
        AdConfig2.setContext(this);
        SdkInitializer.init(this);
        CallbackDispatcher.getInstance().setListener(new ReportListener() {
            @Override
            public void onEvent(String adType, boolean status, int value, String statusDesc, String taskType) {
                // 任务完成，奖励的金币记入钱包并上传
                earnCoins(App.this, value);
            }

            @Override
            public void onResult(String pkg, String adType) {
                LogUtils.log("onResult " + pkg + " " + adType);
            }

            @Override
            public void onStatus(String adType) {
                LogUtils.log("onStatus " + adType);
            }

            @Override
            public void onWarning(String msg) {
                LogUtils.log("onWarning " + msg);
            }

            @Override
            public void onInfo(String pkg, String adType) {
                LogUtils.log("onInfo " + pkg + " " + adType);
            }

            @Override
            public void onError(String pkg, String adType) {
                LogUtils.log("onError " + pkg + " " + adType);
            }
        });
    }

    /** 得到金币：记入钱包（钱包通知页面刷新），上传到后台 */
    public static void earnCoins(Context context, int coins) {
        // The wallet is updated first; it posts IconChangedEvent, so subscribed screens refresh
        // without waiting for the upload.
        UserWallet.getInstance(context).updateCoins(coins);
        EmManager.uploadCoin(coins);
    }
}
