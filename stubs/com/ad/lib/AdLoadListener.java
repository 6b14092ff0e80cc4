// Stand-in for the banner/interstitial ad library's load listener (an ad service, not rebuilt).
package com.ad.lib;

public interface AdLoadListener {
    void onAdFailed();

    void onAdClosed();

    void onAdLoaded(AdItem ad);

    void onAdShown();
}
