// Stand-in for the coin/ad SDK's ad manager (an ad service, not rebuilt). For each AdConfig it
// answers AD_NUM ads of its business, made from the request; every other ad is a landing-page ad
// with a jump URL, the rest are app-download ads. The report callbacks only log.
package com.tmsdk.module.ad;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager {

    public void init() {
    }

    public HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAdByList(List<AdConfig> configs, long timeoutMillis) {
        HashMap<AdConfig, List<StyleAdEntity>> result = new HashMap<>();
        for (AdConfig config : configs) {
            List<StyleAdEntity> ads = new ArrayList<>();
            int num = config.params.getInt(AdConfig.AD_KEY.AD_NUM.name(), 1);
            String business = config.business.name().toLowerCase();
            for (int i = 0; i < num; i++) {
                StyleAdEntity ad = new StyleAdEntity();
                ad.mBusiness = config.business;
                ad.mAdType = config.business.ordinal();
                ad.mPkgName = "com.example.ad." + business + i;
                ad.mMainTitle = "广告应用 " + i;
                ad.mSubTitle = "下载安装领金币 " + i;
                ad.mIconUrl = "https://ad.example/" + business + "/icon" + i + ".png";
                ad.mDownloadUrl = "https://ad.example/" + business + "/app" + i + ".apk";
                ad.mVideoUrl = "https://ad.example/" + business + "/video" + i + ".html";
                ad.mJumpUrl = i % 2 == 0 ? "https://ad.example/" + business + "/landing" + i + ".html" : null;
                ads.add(ad);
            }
            result.put(config, ads);
        }
        return result;
    }

    public void onAdDisplay(StyleAdEntity ad) {
        report("display", ad);
    }

    public void onAdClick(StyleAdEntity ad) {
        report("click", ad);
    }

    public void onAdAppDownloadStart(StyleAdEntity ad) {
        report("download start", ad);
    }

    public void onAdAppDownloadSucceed(StyleAdEntity ad, String path) {
        report("download succeed " + path, ad);
    }

    public void onAdAppInstall(StyleAdEntity ad) {
        report("install", ad);
    }

    public void onAdAppActive(StyleAdEntity ad) {
        report("active", ad);
    }

    private void report(String event, StyleAdEntity ad) {
        Log.d("TMSDK", event + ": " + ad.mPkgName);
    }
}
