// Stand-in for the banner/interstitial ad library's request (an ad service, not rebuilt).
package com.ad.lib;

public class AdRequest {
    String slotId;
    int width;
    int height;
    int adCount;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}
