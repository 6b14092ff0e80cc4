package com.weldeza.app.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ad.lib.InterstitialAd;
import com.ad.lib.tt.TTInterstitialActivity;
import com.sdk.AdConfig2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import es.dmoral.toasty.Toasty;

/**
 * Base fragment that starts push on creation, reports each resume and pause to analytics and can show an interstitial ad.
 * typeface is loaded from assets, and a missing font file makes createFromAsset throw.
 */
public class AdFragment extends Fragment {
  public   Typeface  typeface;
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PushAgent.getInstance(getContext()).onAppStart();
    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/vinylregular.otf");
  }
  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(getContext());
  }
  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(getContext());
  }
  public void showInterstitialAd() {
    // No ad request is made when ads are disabled.
    if (AdConfig2.adsDisabled) return;
    InterstitialAd.load(getActivity(), new InterstitialAd.Callback() {
      @Override public void onError() {
        if (isAdded()) Toasty.b(getContext(), "");
      }

      // The interstitial is started as its own activity, and only after the ad reports ready.
      @Override public void onAdReady() {
        if (isAdded()) startInterstitialActivity();
      }

      @Override public void onAdShow() {
      }

      @Override public void onAdClick() {
      }

      @Override public void onAdClose() {
      }
    });
  }
  private void startInterstitialActivity() {
    Intent intent = new Intent();
    intent.setClass(getContext(), TTInterstitialActivity.class);
    startActivity(intent);
  }
}
