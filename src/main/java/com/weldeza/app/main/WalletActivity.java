/*
 * Shows the user's coin and money balances and lets them convert coins into money, pick one of
 * three withdrawal tiers and open the exchange store. Up to two ads are shown alongside. onCreate
 * binds the views and registers with EventBus, so each IconChangedEvent refreshes both balances.
 * Unless ads are disabled, it also starts a general ad load into adGeneral and a native ad load
 * whose listener is this activity. The native ad's data is kept in adData once onADLoaded fires,
 * and showNativeAd and getDownloadButtonText read it afterwards. selectedTab holds the chosen tier
 * and is shared by the tab click handler and withdraw.
 */
package com.weldeza.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.lib.AdItem;
import com.ad.lib.AdLoadListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdViewFactory;
import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.sdk.AdConfig2;
import com.weldeza.app.BaseActivity;
import com.weldeza.app.R;
import com.weldeza.app.UserWallet;
import com.weldeza.app.data.QueueInfo;
import com.weldeza.app.event.IconChangedEvent;
import com.weldeza.app.store.ExchangeStoreActivity;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity implements NativeAD.NativeAdListener {

  @BindView(R.id.img_logo) ImageView imgLogo;
  @BindView(R.id.text_name) TextView textName;
  @BindView(R.id.text_desc) TextView textDesc;
  @BindView(R.id.text_status) TextView textStatus;
  @BindView(R.id.img_poster) ImageView imgPoster;
  @BindView(R.id.native_ad_container) RelativeLayout nativeAdContainer;
  @BindView(R.id.native_3img_desc) TextView native3imgDesc;
  @BindView(R.id.img_1) ImageView img1;
  @BindView(R.id.img_2) ImageView img2;
  @BindView(R.id.img_3) ImageView img3;
  @BindView(R.id.native_3img) LinearLayout native3img;
  @BindView(R.id.native_3img_title) TextView native3imgTitle;
  @BindView(R.id.native_3img_ad_container) LinearLayout native3imgAdContainer;
  @BindView(R.id.divider) View divider;
  @BindView(R.id.btn_download) Button btnDownload;
  @BindView(R.id.ln_one) LinearLayout lnOne;
  @BindView(R.id.ln_two) LinearLayout lnTwo;
  @BindView(R.id.ln_three) LinearLayout lnThree;
  @BindView(R.id.iv_icon) ImageView ivIcon;
  @BindView(R.id.tv_icon) TextView tvIcon;
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.iv_ad_logo) ImageView ivAdLogo;
  @BindView(R.id.tv_ad_describe) TextView tvAdDescribe;
  @BindView(R.id.iv_withdraw) ImageView ivWithdraw;
  @BindView(R.id.iv_exchange) TextView ivExchange;
  @BindView(R.id.tv_person_tip) TextView tvPersonTip;
  @BindView(R.id.ad_general)
  FrameLayout adGeneral;
  /**
   * Set to lnOne in onCreate and only ever reassigned to one of the three tab layouts, so
   * withdraw's identity comparisons always match one branch.
   */
  private LinearLayout selectedTab;
  /**
   * Null until onADLoaded receives a non-empty list; getDownloadButtonText checks for null, but
   * showNativeAd expects it to be set.
   */
  private NativeADDataRef adData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallet);
    ButterKnife.bind(this);
    // This registration pairs with the unregister in onDestroy, so events stop reaching the
    // activity once it is destroyed.
    EventBus.getDefault().register(this);
    // select first tab
    selectedTab = lnOne;
    // Appending an empty string turns the numeric balances into text for the views.
    tvIcon.setText(UserWallet.getInstance(this).getCoins() + "");
    tvMoney.setText(UserWallet.getInstance(this).getMoney() + "");
    // typeface comes from the base class and gives both balance views the same custom font.
    tvIcon.setTypeface(typeface);
    tvMoney.setTypeface(typeface);
    if (!AdConfig2.adsDisabled) {
      loadAd();
    }
  }

  /**
   * Events are delivered on the main thread, so the text views can be updated directly whichever
   * thread posted the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateIcon(IconChangedEvent event) {
    tvIcon.setText(UserWallet.getInstance(AdConfig2.getAppContext()).getCoins() + "");
    tvMoney.setText(UserWallet.getInstance(this).getMoney() + "");
  }

  @OnClick(R.id.tv_change_money) public void changMoney() {
    // The test is strictly greater than, so a balance of exactly 10000 coins gets the refusal
    // toast and no conversion.
    if (UserWallet.getInstance(this).getCoins() > 10000) {
      // If getCoins returns an integer type, the division truncates before the result is widened
      // to double: 25000 coins gives 2.0, then 20000 coins are taken off and 5000 remain.
      double money = UserWallet.getInstance(this).getCoins() / 10000;
      UserWallet.getInstance(WalletActivity.this).updateMoney(money);
      // The coins taken off are scaled back by the same factor of 10000 used to derive money above.
      UserWallet.getInstance(WalletActivity.this)
          .updateCoins(-(int) (10000.0 * money));
    } else {
      Toasty.b(this, "必须大于10000金币才能兑换").show();
    }
  }

  /**
   * Resets the previously selected tab's background before switching, so the old tab loses the
   * highlight and the new one gains it; tapping the current tab resets and then re-applies the
   * same one.
   */
  @OnClick({ R.id.ln_one, R.id.ln_two, R.id.ln_three })
  public void onViewClicked(View view) {
    selectedTab.setBackgroundResource(R.mipmap.ic_bg_orange_rectangle_small);
    switch (view.getId()) {
      case R.id.ln_one:
        selectedTab = lnOne;
        break;
      case R.id.ln_two:
        selectedTab = lnTwo;
        break;
      case R.id.ln_three:
        selectedTab = lnThree;
        break;
    }
    selectedTab.setBackgroundResource(R.mipmap.ic_bg_origin_select);
  }

  @OnClick(R.id.iv_back) public void back() {
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Each tier has its own minimum balance: 30 for the first tab, 100 for the second and 300 for
   * any other selection. When the balance meets it, a queue message with the current queue count
   * is shown and the method returns; otherwise control falls through to the shortfall toast. For
   * example, a balance of 50 passes the first tier but fails the second.
   */
  @OnClick(R.id.iv_withdraw) public void withdraw() {
    if (selectedTab == lnOne) {

      if (UserWallet.getInstance(this).getBalance() >= 30) {
        tvPersonTip.setVisibility(View.VISIBLE);
        tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，" + "请耐心等候在您前面有" + QueueInfo.getInstance(this).getQueueCount() + "名用户");
        return;
      }
    } else if (selectedTab == lnTwo) {
      if (UserWallet.getInstance(this).getBalance() >= 100) {
        tvPersonTip.setVisibility(View.VISIBLE);
        tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，" + "请耐心等候在您前面有" + QueueInfo.getInstance(this).getQueueCount() + "名用户");
        return;
      }
    } else {
      if (UserWallet.getInstance(this).getBalance() >= 300) {
        tvPersonTip.setVisibility(View.VISIBLE);
        tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，" + "请耐心等候在您前面有" + QueueInfo.getInstance(this).getQueueCount() + "名用户");
        return;
      }
    }
    Toasty.b(this, "当前提现额度不足，赶紧去赚钱把").show();
  }

  @OnClick(R.id.iv_exchange) public void exchangeStore() {
    startActivity(new Intent(this, ExchangeStoreActivity.class));
  }

  /**
   * Chooses a layout by ad pattern type: 3 fills three images plus a title and description in the
   * three-image container, 1 loads an icon and a poster into the single container, and 4 loads its
   * one image into the logo slot and clears the poster. Any other type leaves both containers as
   * they were, but the button text, exposure report and click handler below are still set.
   */
  public void showNativeAd() {
    if (adData.getAdPatternType() == 3) {
      GDTLogger.d("show three img ad.");
      findViewById(R.id.native_3img_ad_container).setVisibility(View.VISIBLE);
      findViewById(R.id.native_ad_container).setVisibility(View.INVISIBLE);
      // The image list must hold at least three entries; with fewer, get throws.
      Glide.with(this).load(adData.getImgList().get(0)).into(img1);
      Glide.with(this).load(adData.getImgList().get(1)).into(img2);
      Glide.with(this).load(adData.getImgList().get(2)).into(img3);
      native3imgTitle.setText(adData.getTitle());
      native3imgDesc.setText(adData.getDesc());
    } else if (adData.getAdPatternType() == 1) {
      GDTLogger.d("show two img ad.");
      findViewById(R.id.native_3img_ad_container).setVisibility(View.INVISIBLE);
      findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
      Glide.with(this).load(adData.getIconUrl()).into(imgLogo);
      Glide.with(this).load(adData.getImgUrl()).into(imgPoster);
      textName.setText(adData.getTitle());
      textDesc.setText(adData.getDesc());
    } else if (adData.getAdPatternType() == 4) {
      GDTLogger.d("show one img ad.");
      findViewById(R.id.native_3img_ad_container).setVisibility(View.INVISIBLE);
      findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
      Glide.with(this).load(adData.getImgUrl()).into(imgLogo);
      imgPoster.setImageBitmap(null);
      textName.setText(adData.getTitle());
      textDesc.setText(adData.getDesc());
    }

    btnDownload.setText(getDownloadButtonText());
    // Exposure is reported against the view with the id nativeADContainer.
    adData.onExposured(findViewById(R.id.nativeADContainer));
    // Each click is tracked first and then forwarded to the ad data along with the tapped button.
    btnDownload.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        AdConfig2.getTracker().trackEvent(WalletActivity.this,"YLH_AD_CLICK");
        adData.onClicked(v);
      }
    });
  }

  /**
   * Maps the ad's app status to the button label: 0 is download, 1 launch, 2 update, 4
   * downloading, 8 download finished and 16 failed with retry; any other status, or a non-app ad,
   * shows view details. During status 4 a progress of 45 puts 45% at the end of the label, while a
   * progress of 0 leaves the number out.
   */
  private String getDownloadButtonText() {
    // Guards calls made before any native ad has arrived, such as the one in onADStatusChanged.
    if (adData == null) {
      return "……";
    }
    if (adData.isAPP()) {
      int appStatus = adData.getAPPStatus();
      switch (appStatus) {
        case 0:
          return "点击下载";
        case 1:
          return "点击启动";
        case 2:
          return "点击更新";
        case 4:
          return adData.getProgress() > 0 ? "下载中" + adData.getProgress() + "%" : "下载中";
        case 8:
          return "下载完成";
        case 16:
          return "下载失败,点击重试";
        default:
          return "查看详情";
      }
    } else {
      return "查看详情";
    }
  }

  /**
   * Starts two independent loads: one through AdLoader for a single 1280 by 720 general ad, and
   * one NativeAD request for a single native ad, whose results arrive through this activity's
   * NativeAdListener methods.
   */
  public void loadAd() {
    AdRequest adRequest = new AdRequest();
    adRequest.setSlotId("YOUR_AD_SLOT_ID"); // 广告位 id
    adRequest.setWidth(1280);
    adRequest.setHeight(720);
    adRequest.setAdCount(1);
    AdLoader.getInstance().with(WalletActivity.this, 0).load(adRequest, new AdLoadListener() {
      @Override public void onAdFailed() {

      }

      @Override public void onAdClosed() {
      }

      @Override public void onAdLoaded(AdItem ad) {
        View view = AdViewFactory.createView(WalletActivity.this, ad);
        // Both -1 arguments mean match parent, so the ad view fills adGeneral.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        view.setLayoutParams(lp);
        adGeneral.addView(view);
      }

      @Override public void onAdShown() {

      }
    });
    new NativeAD(this, "YOUR_AD_SLOT_ID", this).loadAD(1);
  }

  /**
   * Only the first returned ad is used, and its show event is tracked before it is rendered; an
   * empty list is only logged.
   */
  @Override public void onADLoaded(List<NativeADDataRef> list) {
    if (list.size() > 0) {
      adData = list.get(0);
      AdConfig2.getTracker().trackEvent(this,"YLH_AD_SHOW");
      showNativeAd();
    } else {
      Log.i("AD_DEMO", "NOADReturn");
    }
  }

  /**
   * Called as the ad's app status changes, for example during download progress, so the button
   * label is recomputed from adData.
   */
  @Override public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    btnDownload.setText(getDownloadButtonText());
  }

  /**
   * Errors are only logged, as the message followed by the code; the UI is left unchanged.
   */
  @Override public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    Log.i("AD_ERROR", adError.getErrorMsg() + adError.getErrorCode());
  }

  @Override public void onNoAD(AdError adError) {
    Log.i("AD_ERROR", adError.getErrorMsg() + adError.getErrorCode());
  }
}
