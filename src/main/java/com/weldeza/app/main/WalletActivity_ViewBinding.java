/*
 * Binds a WalletActivity to its layout. Each required view is looked up by id, cast to its
 * declared type and assigned to the activity's field, and tappable views get debounced click
 * listeners that call the activity's handlers. The three tab layouts share one handler,
 * onViewClicked, which receives the tapped view so it can tell them apart. Views with listeners
 * are also held in this object so unbind can remove those listeners. unbind sets every bound view
 * field on the activity to null and may be called only once.
 */
package com.weldeza.app.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeza.app.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on this.
   */
  private WalletActivity target;

  /**
   * Held only so unbind can detach the listener; the activity also holds this view in its lnOne
   * field, which unbind clears separately.
   */
  private View lnOneView;

  private View lnTwoView;

  private View lnThreeView;

  private View ivWithdrawView;

  private View ivExchangeView;

  private View tvChangeMoneyView;

  private View ivBackView;

  /**
   * The lookups throw if an id is missing or a view's class does not match, so binding stops with
   * an exception instead of leaving that field null.
   */
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ln_one, "field 'lnOne' and method 'onViewClicked'");
    target.lnOne = Utils.castView(view, R.id.ln_one, "field 'lnOne'", LinearLayout.class);
    lnOneView = view;
    // Passing v lets onViewClicked switch on the id of the tab that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_two, "field 'lnTwo' and method 'onViewClicked'");
    target.lnTwo = Utils.castView(view, R.id.ln_two, "field 'lnTwo'", LinearLayout.class);
    lnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_three, "field 'lnThree' and method 'onViewClicked'");
    target.lnThree = Utils.castView(view, R.id.ln_three, "field 'lnThree'", LinearLayout.class);
    lnThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivAdLogo = Utils.findRequiredViewAsType(source, R.id.iv_ad_logo, "field 'ivAdLogo'", ImageView.class);
    target.tvAdDescribe = Utils.findRequiredViewAsType(source, R.id.tv_ad_describe, "field 'tvAdDescribe'", TextView.class);
    // withdraw and exchangeStore take no arguments, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'ivWithdraw' and method 'withdraw'");
    target.ivWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    ivWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exchange, "field 'ivExchange' and method 'exchangeStore'");
    target.ivExchange = Utils.castView(view, R.id.iv_exchange, "field 'ivExchange'", TextView.class);
    ivExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeStore();
      }
    });
    target.adGeneral = Utils.findRequiredViewAsType(source, R.id.ad_general, "field 'adGeneral'", FrameLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.native3imgDesc = Utils.findRequiredViewAsType(source, R.id.native_3img_desc, "field 'native3imgDesc'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.native3img = Utils.findRequiredViewAsType(source, R.id.native_3img, "field 'native3img'", LinearLayout.class);
    target.native3imgTitle = Utils.findRequiredViewAsType(source, R.id.native_3img_title, "field 'native3imgTitle'", TextView.class);
    target.native3imgAdContainer = Utils.findRequiredViewAsType(source, R.id.native_3img_ad_container, "field 'native3imgAdContainer'", LinearLayout.class);
    // divider is bound as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    target.tvPersonTip = Utils.findRequiredViewAsType(source, R.id.tv_person_tip, "field 'tvPersonTip'", TextView.class);
    // tv_change_money and iv_back have handlers but no field on the activity, so only the
    // listener-holder fields here keep them.
    view = Utils.findRequiredView(source, R.id.tv_change_money, "method 'changMoney'");
    tvChangeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * target is read and set to null first, so a second call finds null and throws.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity must not touch its bound views, or it will hit null
    // references.
    target.lnOne = null;
    target.lnTwo = null;
    target.lnThree = null;
    target.ivIcon = null;
    target.tvIcon = null;
    target.tvMoney = null;
    target.ivAdLogo = null;
    target.tvAdDescribe = null;
    target.ivWithdraw = null;
    target.ivExchange = null;
    target.adGeneral = null;
    target.imgLogo = null;
    target.textName = null;
    target.textDesc = null;
    target.textStatus = null;
    target.imgPoster = null;
    target.nativeAdContainer = null;
    target.native3imgDesc = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.native3img = null;
    target.native3imgTitle = null;
    target.native3imgAdContainer = null;
    target.divider = null;
    target.btnDownload = null;
    target.tvPersonTip = null;

    // Removing each listener stops a late click on a view that is still attached from calling back
    // into the activity after unbind.
    lnOneView.setOnClickListener(null);
    lnOneView = null;
    lnTwoView.setOnClickListener(null);
    lnTwoView = null;
    lnThreeView.setOnClickListener(null);
    lnThreeView = null;
    ivWithdrawView.setOnClickListener(null);
    ivWithdrawView = null;
    ivExchangeView.setOnClickListener(null);
    ivExchangeView = null;
    tvChangeMoneyView.setOnClickListener(null);
    tvChangeMoneyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
