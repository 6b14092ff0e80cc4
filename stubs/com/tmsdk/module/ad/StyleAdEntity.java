// Stand-in for the coin/ad SDK's ad entity (an ad service, not rebuilt).
package com.tmsdk.module.ad;

public class StyleAdEntity {
    public AdConfig.BUSINESS mBusiness;
    public int mAdType;
    public String mPkgName;
    public String mMainTitle;
    public String mSubTitle;
    public String mIconUrl;
    public String mDownloadUrl;
    public String mJumpUrl;
    public String mVideoUrl;
}
