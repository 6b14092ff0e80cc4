// Stand-in for the native-ad SDK's ad data (an ad service, not rebuilt): what one ad shows; the
// exposure and click reports go nowhere.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public class NativeADDataRef {
    private final int patternType;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final List<String> imgList;
    private final boolean app;

    public NativeADDataRef(int patternType, String title, String desc, String iconUrl, String imgUrl,
                           List<String> imgList, boolean app) {
        this.patternType = patternType;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.app = app;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public boolean isAPP() {
        return app;
    }

    /** 0 未下载 */
    public int getAPPStatus() {
        // Fixed at 0 here; the SDK's value tracks the download and install state of the advertised
        // app.
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
