// Stand-in for the banner/interstitial ad library's loader (an ad service, not rebuilt): load
// answers onAdLoaded with an ad made from the request.
package com.ad.lib;

import android.content.Context;

public class AdLoader {
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public AdLoader with(Context context, int type) {
        return this;
    }

    public void load(AdRequest request, AdLoadListener listener) {
        listener.onAdLoaded(new AdItem(request));
    }
}
