/*
 * Process-wide static holder for the application context, an ads-off flag, one Tracker and one
 * shared HttpClient. setContext must run before getContext or getAppContext, which both return the
 * stored application context and return null until then; App.onCreate calls setContext first.
 */
package com.sdk;

import android.content.Context;

import com.sdk.http.HttpClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用配置：广告开关、应用上下文、统计和网络请求
 */
public class AdConfig2 {
    /** 关闭广告时不请求任何广告 */
    public static boolean adsDisabled = false;

    private static Context context;
    private static final Tracker tracker = new Tracker();
    private static final HttpClient httpClient = new HttpClient();

    /** 由 Application 在启动时设置 */
    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    /** 事件统计，交给友盟 */
    public static class Tracker {
        public void trackEvent(Context context, String event) {
            // Each event goes straight to MobclickAgent with the caller's context.
            MobclickAgent.onEvent(context, event);
        }
    }
}
