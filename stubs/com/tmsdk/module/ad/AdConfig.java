// Stand-in for the coin/ad SDK's ad position request (an ad service, not rebuilt).
package com.tmsdk.module.ad;

import android.os.Bundle;

public class AdConfig {
    public enum BUSINESS {
        COIN_DOWNLOAD_APP_AD,
        COIN_VIDEO_EXIT
    }

    public enum AD_KEY {
        AD_NUM,
        AD_CHANNEL_NO
    }

    final BUSINESS business;
    final Bundle params;

    public AdConfig(BUSINESS business, Bundle params) {
        this.business = business;
        this.params = params;
    }
}
