// Stand-in for the banner/interstitial ad library's loaded ad (an ad service, not rebuilt).
package com.ad.lib;

public class AdItem {
    final String slotId;
    final int width;
    final int height;

    AdItem(AdRequest request) {
        this.slotId = request.slotId;
        this.width = request.width;
        this.height = request.height;
    }
}
