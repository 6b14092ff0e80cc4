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
        AdConfig2.setContext(this);
        SdkInitializer.init(this);
        CallbackDispatcher.getInstance().setListener(new ReportListener() {
            @Override
            public void onEvent(String taskType, boolean status, int value, String statusDesc, String sdi) {
                // 任务完成，奖励的金币记入钱包并上传
                earnCoins(App.this, value);
            }

            @Override
            public void onResult(String scanType, String result) {
                LogUtils.log("onResult " + scanType + " " + result);
            }

            @Override
            public void onStatus(String status) {
                LogUtils.log("onStatus " + status);
            }

            @Override
            public void onWarning(String msg) {
                LogUtils.log("onWarning " + msg);
            }

            @Override
            public void onInfo(String title, String msg) {
                LogUtils.log("onInfo " + title + " " + msg);
            }

            @Override
            public void onError(String title, String msg) {
                LogUtils.log("onError " + title + " " + msg);
            }
        });
    }

    /** 得到金币：记入钱包（钱包通知页面刷新），上传到后台 */
    public static void earnCoins(Context context, int coins) {
        UserWallet.getInstance(context).updateCoins(coins);
        EmManager.uploadCoin(coins);
    }
}
