// Stand-in for the native-ad SDK's loader (an ad service, not rebuilt): loadAD hands the listener
// the number of ads asked for, made from the ad position, through onADLoaded.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);

        void onNoAD(AdError error);
    }

    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        List<NativeADDataRef> ads = new ArrayList<>();
        String base = "https://ad.example/" + posId + "/";
        for (int i = 0; i < count; i++) {
            ads.add(new NativeADDataRef(1, "推荐应用 " + i, posId, base + "icon" + i + ".png", base + "img" + i + ".png",
                    Arrays.asList(base + "a" + i + ".png", base + "b" + i + ".png", base + "c" + i + ".png"), true));
        }
        // The listener is called synchronously before loadAD returns, and onNoAD or onADError
        // never fire; the real SDK answers later, after a network request.
        listener.onADLoaded(ads);
    }
}
