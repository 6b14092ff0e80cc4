// Stand-in for the banner/interstitial ad library's interstitial (an ad service, not rebuilt):
// load answers onAdReady.
package com.ad.lib;

import android.app.Activity;

public class InterstitialAd {

    public interface Callback {
        void onError();

        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    public static void load(Activity activity, Callback callback) {
        callback.onAdReady();
    }
}
