/*
 * Wires a WalkFragment to the views of an inflated layout and later undoes that wiring. The
 * constructor looks up each view by id in the source tree, casts it to its expected type and
 * stores it in the fragment's fields. It also attaches debounced click listeners that call the
 * fragment's handlers. Views that carry a listener are kept in this object's own fields so that
 * unbind can detach those listeners afterward. unbind may run only once, and after it the
 * fragment's view fields are null again.
 */
package com.weldeza.app.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ming.supercircleview.DashboardView;
import com.ming.supercircleview.SuperCircleView;
import com.ming.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;
import com.weldeza.app.R;

public class WalkFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private WalkFragment target;

  private View rlFlogView;

  private View lnWatchVideoView;

  private View ivChangeIconView;

  private View lnIconView;

  private View lnMoneyView;

  /**
   * Every lookup here is a required one, so a layout that lacks one of these ids, or holds a view
   * of another class, stops binding with an exception instead of leaving that field null.
   */
  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TickerView.class);
    target.tvTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_tv_icon, "field 'tvTvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The description string names both the field and the handler, so a failed lookup reports
    // which binding needed this id.
    view = Utils.findRequiredView(source, R.id.rl_flog, "field 'rlFlog' and method 'downLoadFlog'");
    target.rlFlog = Utils.castView(view, R.id.rl_flog, "field 'rlFlog'", RelativeLayout.class);
    rlFlogView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a rapid double tap calls downLoadFlog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downLoadFlog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_watch_video, "field 'lnWatchVideo' and method 'watchVideo'");
    target.lnWatchVideo = Utils.castView(view, R.id.ln_watch_video, "field 'lnWatchVideo'", LinearLayout.class);
    lnWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchVideo();
      }
    });
    target.adGeneral = Utils.findRequiredViewAsType(source, R.id.ad_general, "field 'adGeneral'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_icon, "field 'ivChangeIcon' and method 'changeIcon'");
    target.ivChangeIcon = Utils.castView(view, R.id.iv_change_icon, "field 'ivChangeIcon'", ImageView.class);
    ivChangeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeIcon();
      }
    });
    target.superview = Utils.findRequiredViewAsType(source, R.id.superview, "field 'superview'", SuperCircleView.class);
    target.dashBoardView = Utils.findRequiredViewAsType(source, R.id.dash_board_view, "field 'dashBoardView'", DashboardView.class);
    target.waterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'waterView'", WaterView.class);
    target.tvChangeMoneyDescribe = Utils.findRequiredViewAsType(source, R.id.tv_change_money_describe, "field 'tvChangeMoneyDescribe'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    // ln_icon and ln_money have no field on the fragment; only their listeners are bound, and both
    // pass the tapped view to toWallet.
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    lnIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
    lnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
  }

  /**
   * Clears the fragment's view references first, then removes each stored listener and drops the
   * view, so no view keeps a listener that calls back into the fragment.
   */
  @Override
  public void unbind() {
    WalkFragment target = this.target;
    // A second call to unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepNumber = null;
    target.tvTvIcon = null;
    target.tvMoney = null;
    target.rlFlog = null;
    target.lnWatchVideo = null;
    target.adGeneral = null;
    target.ivChangeIcon = null;
    target.superview = null;
    target.dashBoardView = null;
    target.waterView = null;
    target.tvChangeMoneyDescribe = null;
    target.ivGif = null;

    rlFlogView.setOnClickListener(null);
    rlFlogView = null;
    lnWatchVideoView.setOnClickListener(null);
    lnWatchVideoView = null;
    ivChangeIconView.setOnClickListener(null);
    ivChangeIconView = null;
    lnIconView.setOnClickListener(null);
    lnIconView = null;
    lnMoneyView.setOnClickListener(null);
    lnMoneyView = null;
  }
}
