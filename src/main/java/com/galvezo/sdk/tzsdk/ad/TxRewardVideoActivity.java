/*
 * Runs a rewarded video ad screen with a download-and-install funnel. onCreate starts one worker
 * thread that fetches coin tasks and another that fetches ads. The ad thread picks an ad and posts
 * message 100 to a main-thread handler, which fills the ad layout, loads the ad's video URL into a
 * WebView, reports the display and starts a 20-second countdown. Taps on the ad either open its
 * jump URL in WebViewActivity or download the APK through DownloadManager on a worker thread; that
 * thread polls until the download ends, launches the installer and registers a receiver that
 * reports the install and opens the app. The taskType field moves from "show" to "downed" to
 * "install", and it decides whether closing rewards at once or first shows a dialog that can
 * submit a coin task.
 */
package com.galvezo.sdk.tzsdk.ad;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.tmsecure.tzsdk.R;
import com.galvezo.sdk.tzsdk.Bean.TxAdInfo;
import com.galvezo.sdk.tzsdk.store.OrderRecord;
import com.galvezo.sdk.tzsdk.util.ApkInstaller;
import com.galvezo.sdk.tzsdk.util.CallbackDispatcher;
import com.galvezo.sdk.tzsdk.util.CustomDialog;
import com.galvezo.sdk.tzsdk.util.DialogHelper;
import com.galvezo.sdk.tzsdk.util.SdkUtils;
import com.galvezo.sdk.tzsdk.util.XToast;
import com.tmsdk.ManagerCreator;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.SubmitResultItem;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The activity is the shared click listener for the full-screen overlay, the ad layout and the
 * skip text, which onClick tells apart by view id.
 */
public class TxRewardVideoActivity extends Activity implements View.OnClickListener {
    // 广告页面的覆盖物
    private RelativeLayout viewLayout;
    private RelativeLayout adLayout; // 可点击的广告布局(包括相应的广告信息展示)
    private WebView webView;
    private ImageView closeButton;
    private RelativeLayout webContainer;
    /**
     * Created in onCreate but started only when the ad-ready message arrives, so before that point
     * the countdown text keeps its layout value.
     */
    private TickCountdown countDownTimer;
    private TextView countdownText;
    private TextView jumpText;
    /**
     * Always this activity; inner classes, dialogs and worker threads use it for toasts,
     * preferences and system services.
     */
    private Context context;
    /**
     * Starts as the intent's "Url" extra, which is null if the extra is absent. Message 100
     * overwrites it with the chosen ad's video URL before showAdView loads it into the WebView.
     */
    private String url = ""; //广告URL

    private AdManager adManager;
    private CoinManager coinManager;
    /**
     * Written by the loadAd worker thread just before it posts message 100, so the ad-ready
     * handler and the later clicks read the ad that was chosen.
     */
    private StyleAdEntity adEntity;
    /**
     * Null until message 100 sets "show". A successful download sets "downed" and the install
     * receiver sets "install". The close button, showInstallDialog and rewardAndFinish all read
     * it.
     */
    private String taskType;
    /**
     * Assigned only after a successful download. onDestroy unregisters it anyway, and the
     * overridden unregisterReceiver swallows the error raised when it was never registered.
     */
    private BroadcastReceiver installReceiver;
    /**
     * One debounce timestamp shared by ad clicks and the install dialog's cancel button. A click
     * within 2000 ms of the recorded time only shows a "downloading" toast.
     */
    long lastClickTime; // 防抖
    /**
     * Set to true on the DownloadTask thread before enqueueing. It returns to false on success, on
     * failure, or when polling throws.
     */
    private boolean downloading = false;  //下载状态 false:未开始, true:正在下载

    /**
     * Filled only when GetTasks returns 0 with a non-empty list. Otherwise it stays null, and
     * submitCoinTask then posts message 101.
     */
    private ArrayList<CoinTaskType> coinTaskTypes;
    private String deviceId;
    private int productId = 8072;  //激励视频id
    /**
     * Counts how many of the returned ads are already installed. Only when the count reaches the
     * list size is the last ad shown anyway.
     */
    private int checkCount;        // 请求广告时，已安装的广告数
    /**
     * Created lazily on the main thread by showLoading and reused by hideLoading.
     */
    private Dialog loadingDialog = null;

    /**
     * Main-looper handler. what 100 carries the video URL in obj and shows the ad; what 101 means
     * no coin tasks were found.
     */
    Handler handler = null;

    @Override
    public void onClick(View v) {
        // The overlay and the ad layout act the same. The overlay becomes visible only after the
        // skip text is tapped.
        if (v.getId() == R.id.fl_view_layout || v.getId() == R.id.ad_rl) {
            if (adEntity != null) {
                // 防抖（2秒内）
                if (System.currentTimeMillis() - lastClickTime <= 2000 || downloading) {
                    // This toast also shows while a download is running, however much time has
                    // passed since the last click.
                    XToast.makeText(context, "正在下载中...", 1500).show();
                } else {
                    // 判断是否跳转还是下载
                    if (TextUtils.isEmpty(adEntity.mJumpUrl)) {
                        // Records the click before the download starts, so repeat taps within 2 s
                        // cannot enqueue a second download.
                        lastClickTime = System.currentTimeMillis();

                        // 统计点击事件
                        reportAdEvent(adEntity, "点击");

                        adManager.onAdClick(adEntity);
                        // From API 23 on, external storage writing needs a runtime grant.
                        // startDownload then runs either at once or from
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestStoragePermission();
                        } else {
                            startDownload();
                        }
                    } else {

                        // 统计点击事件
                        reportAdEvent(adEntity, "点击");

                        adManager.onAdClick(adEntity);
                        // The jump-URL path never updates lastClickTime, so only the downloading
                        // flag debounces it.
                        CallbackDispatcher.getInstance().onResult(adEntity.mPkgName,"video");
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Url", adEntity.mJumpUrl);
                        intent.putExtra("Title", adEntity.mSubTitle);
                        startActivity(intent);
                    }
                }
            }
        } else if (v.getId() == R.id.jump_tv) {
            // The skip text appears only when the countdown finishes. Tapping it reveals the close
            // button and the overlay, which from then on also counts as an ad click.
            closeButton.setVisibility(View.VISIBLE);
            viewLayout.setVisibility(View.VISIBLE);
            jumpText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once. The toast and the dispatcher callback fire before DownloadTask has enqueued
     * anything on its own thread.
     */
    public void startDownload() {
        SdkUtils.logDebug("mAdEntity.mJumpUrl : 已加入下载队列" + adEntity.mPkgName);
        XToast.makeText(context, "已加入下载队列", 1500).show();
        CallbackDispatcher.getInstance().onResult(adEntity.mPkgName, "video");
        Thread th = new Thread(new DownloadTask(context, adEntity));
        th.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tex_reward_video);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //隐藏软键盘并调整布局
        context = this;

        // Only sets the initial url; message 100 replaces it later.
        readUrlFromIntent();

        // Uses the stored device id, or a newly generated UUID when that id is empty.
        deviceId = TextUtils.isEmpty(SdkUtils.getDeviceId(context)) ? SdkUtils.generateUuid() : SdkUtils.getDeviceId(context);

        countdownText = findViewById(R.id.time_djs);
        // 20000 ms in total with a tick every 1000 ms. It is created here so that onDestroy can
        // always cancel it, even if no ad ever arrives.
        countDownTimer = new TickCountdown(20000, 1000); //倒计时 20s
        //跳过按钮
        jumpText = findViewById(R.id.jump_tv);
        jumpText.setOnClickListener(this);

        adManager = ManagerCreator.getManager(AdManager.class);
        coinManager = ManagerCreator.getManager(CoinManager.class);

        closeButton = findViewById(R.id.shut);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing rewards at once if the ad app is installed, if the ad is a jump ad, or
                // if an install was already seen. Otherwise the install dialog, worded by
                // taskType, takes over.
                boolean isInstall = SdkUtils.isPackageInstalled(context, adEntity.mPkgName);
                SdkUtils.logDebug(" --- TaskType =" + taskType);
                SdkUtils.logDebug(" --- isInstall =" + isInstall);
                SdkUtils.logDebug(" --- TextUtils.isEmpty(mAdEntity.mJumpUrl) =" + !TextUtils.isEmpty(adEntity.mJumpUrl));
                if (taskType.equals("install") || !TextUtils.isEmpty(adEntity.mJumpUrl) || isInstall) {
                    rewardAndFinish();
                } else {
                    showInstallDialog(context, taskType);
                }
            }
        });

        if (adManager == null) SdkUtils.logDebug("mAdManager is null");

        adManager.init();   //广告初始化

        adLayout = findViewById(R.id.ad_rl);
        adLayout.setOnClickListener(this);

        viewLayout = findViewById(R.id.fl_view_layout); //广告全屏覆盖
        viewLayout.setOnClickListener(this);

        // Must exist before loadAd starts, because the worker thread posts message 100 to it.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    adLayout.setVisibility(View.VISIBLE);  //显示广告图层
                    // obj holds the video URL that the worker passed, which showAdView then loads.
                    url = (String) msg.obj;

                    showAdView();  //填充必要信息 （布局，标题等...）
                    // 显示广告的回调
                    adManager.onAdDisplay(adEntity);

                    // 统计展示事件
                    reportAdEvent(adEntity, "展示");

                    // Marks the funnel stage that the close button and the install dialog read.
                    taskType = "show";

                    // The countdown starts only after the ad is on screen, so the skip path opens
                    // 20 s after the display.
                    countDownTimer.start();
                } else if (msg.what == 101) {
                    showToast("没有拉到积分任务");
                    CallbackDispatcher.getInstance().onWarning("未请求到广告");
                }
            }
        };

        // Both loaders run on their own threads at the same time, and neither waits for the other.
        // coinTaskTypes may therefore still be null when the ad appears.
        loadCoinTasks();

        loadAd();
    }

    private void readUrlFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                url = intent.getStringExtra("Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1024 is the one onRequestPermissionsResult checks before starting the download.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        //存储权限请求
        List<String> mPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // An empty list means the permission is already granted, so the download starts without a
        // prompt.
        if (mPermissionList.size() == 0) {
            //已授权
            startDownload();
        } else {
            //请求权限方法
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns false on the first denied result. An empty array yields true.
     */
    private boolean permissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, shows the confirm dialog with this activity
        // passed as its listener.
        if (requestCode == 1024 && permissionsGranted(grantResults)) {
            startDownload();
        } else {
            DialogHelper.buildConfirmDialog(context, "温馨提示", "需授权读写手机存储权限", "去授权", "取消", this).show();
        }
    }

    /**
     * Fills both the small and the large ad layouts with the same title, subtitle and icon,
     * whichever one the layout shows, and then builds the WebView that plays the ad.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showAdView() {
        //小体量广告
        TextView mTvBigTitle = findViewById(R.id.item_ad_big_pic_title);
        TextView mTvBigSubtitle = findViewById(R.id.item_ad_big_pic_sub_title);
        ImageView mIvBigIcon = findViewById(R.id.item_ad_big_pic_icon);
        Button mTvBigDownload = findViewById(R.id.item_ad_big_pic_btn);

        mTvBigTitle.setText(adEntity.mMainTitle);
        mTvBigSubtitle.setText(adEntity.mSubTitle);
        Glide.with(getApplicationContext()).load(adEntity.mIconUrl).into(mIvBigIcon);

        //大体量广告
        TextView mTvMiddleTitle = findViewById(R.id.item_ad_big_pic_middle_title);
        TextView mTvMiddleSubtitle = findViewById(R.id.item_ad_big_pic_sub_middle_title);
        ImageView mIvMiddleIcon = findViewById(R.id.item_ad_big_pic_middle_icon);
        TextView mTvDownDesc = findViewById(R.id.num_down);
        Button mTvMiddleDownload = findViewById(R.id.item_ad_big_pic_middle_btn);

        Random random = new Random();
        // nextInt(6910) returns 0 to 6909, so the displayed count ranges from 6658 to 13567. For
        // example, a draw of 100 shows 6758.
        int num = random.nextInt(6910) + 6658;
        mTvDownDesc.setText("今日已有" + num + "人领取奖励");
        mTvMiddleTitle.setText(adEntity.mMainTitle);
        mTvMiddleSubtitle.setText(adEntity.mSubTitle);
        Glide.with(getApplicationContext()).load(adEntity.mIconUrl).into(mIvMiddleIcon);

        //给下载按钮添加动画效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f);
        RotateAnimation rotateAnimation = new RotateAnimation(-5.0f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画时长、重复模式
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(rotateAnimation);
        //启动动画
        mTvMiddleDownload.startAnimation(set);

        // 加载Html页面
        webContainer = findViewById(R.id.fl_web_view_layout);
        // A new WebView is built on each call. The container is cleared before adding it, so a
        // repeat call replaces the old view instead of stacking a new one.
        webView = new WebView(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.loadUrl(url);

        WebSettings settings = webView.getSettings();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title0) {
            }
        });

        settings.setJavaScriptEnabled(true); //启用js代码
        settings.setUseWideViewPort(true);  //将图片调整到适合webView的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        settings.setMediaPlaybackRequiresUserGesture(false); //支持自动播放
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);   //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        settings.setNeedInitialFocus(false);   //当webView调用requestFocus时为webView设置节点
        settings.setSupportZoom(true);   //支持缩放 默认true
        settings.setLoadWithOverviewMode(true);  //设置webView是否使用预览模式加载界面
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓存策略

        // Removes any earlier WebView so that only the newly created one stays in the container.
        webContainer.removeAllViews();
        webContainer.addView(webView);

    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键失效
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default finish never runs. The user can
            // leave only through the close button or the dialog. Other keys fall through.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Passes the activity lifecycle to the WebView so that its media and timers resume and
            // pause with the screen.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Safe to call even if the timer never started, since it is always created in onCreate.
        countDownTimer.cancel();
        // installReceiver may be null or already unregistered. The override below absorbs the
        // resulting error.
        unregisterReceiver(installReceiver);
        if (webView != null) {
            // 退出时清空webView关联的viewGroup
            webView.destroy();
            // The view is detached after destroy and the field is cleared, so onResume and onPause
            // cannot touch it after this point.
            webContainer.removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Every Throwable is swallowed, so unregistering an unknown receiver is a no-op here.
            super.unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // Returns null instead of throwing when registration fails.
            return super.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Listens for package added and replaced broadcasts. Their data has the form "package:<name>",
     * so getSchemeSpecificPart yields the package name.
     */
    private void registerInstallReceiver(final StyleAdEntity entity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addDataScheme("package");
        installReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores installs of any other package.
                if (!entity.mPkgName.equals(intent.getData().getSchemeSpecificPart())) return;
                // Unregisters itself at once so that the install is reported only once per
                // receiver.
                unregisterReceiver(installReceiver);
                adManager.onAdAppInstall(entity);

                // 统计安装事件
                reportAdEvent(adEntity, "安装");
                // A later close sees "install" and then rewards directly.
                taskType = "install";

                CallbackDispatcher.getInstance().onError(adEntity.mPkgName, "video"); //补反馈

                // Reports activation and tries to open the freshly installed app.
                launchApp(entity);
            }
        };

        registerReceiver(installReceiver, filter);
    }

    /**
     * Posts to the main looper, so worker threads such as loadAd and submitCoinTask can call it.
     */
    private void showToast(final String text) {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any Throwable from reporting or starting the launch intent is swallowed. A package without a
     * launcher entry just opens nothing.
     */
    private void launchApp(StyleAdEntity entity) {
        try {
            adManager.onAdAppActive(entity);

            // 统计激活事件
            reportAdEvent(adEntity, "激活");

            Intent action = getPackageManager().getLaunchIntentForPackage(entity.mPkgName);
            startActivity(action);
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on a new thread because getMultPositionAdByList blocks. Only the handler message and
     * the posted dialog calls reach the UI.
     */
    private void loadAd() {
        Thread th = new Thread() {
            @Override
            public void run() {
                SdkUtils.logDebug("guid: " + TMSDKContext.getGUID());
                // guid保存到SD卡上
                try {
                    // Appends one GUID line to guid.txt at the external storage root on every
                    // load. An IOException is only printed.
                    String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(sdCard + "/guid.txt", true));
                    os.write((TMSDKContext.getGUID() + "\n").getBytes());
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Posted to the main thread, while the worker keeps going. hideLoading is posted
                // later from the same thread, so it always runs after this call.
                showLoading();
                List<AdConfig> configs = new ArrayList<>();
                AdConfig.BUSINESS business = AdConfig.BUSINESS.COIN_VIDEO_EXIT;
                Bundle bundle = new Bundle();

                // Asks for up to 50 ads for the COIN_VIDEO_EXIT position.
                bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 50);

                bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), SdkUtils.getPackageName(context));  //渠道号

                AdConfig config = new AdConfig(business, bundle);
                configs.add(config);
                // Passes 5000 as the wait argument.
                HashMap<AdConfig, List<StyleAdEntity>> configsAndAds = adManager.getMultPositionAdByList(configs, 5000);
                List<StyleAdEntity> ads = new ArrayList<>();

                // Merges every position's ads into one flat list.
                for (AdConfig cc : configsAndAds.keySet()) {
                    ads.addAll(configsAndAds.get(cc));
                }

                hideLoading();

                if (null != ads && ads.size() != 0) {
                    // Shows the first ad whose package is not installed and then stops. For
                    // example, with three ads where only the third is missing, the third is shown.
                    // If all three are installed, checkCount reaches 3 on the last ad, and that
                    // one is shown.
                    for (StyleAdEntity entity : ads) { //加载广告信息
                        if (SdkUtils.isPackageInstalled(context, entity.mPkgName)) {
                            checkCount++;
                            if (checkCount == ads.size()) {
                                adEntity = entity;
                                // arg1 is 2 and arg2 is 0. The handler reads only what and obj.
                                Message msg = handler.obtainMessage(100, 2, 0, adEntity.mVideoUrl);
                                handler.sendMessage(msg);
                            }
                        } else {
                            adEntity = entity;
                            Message msg = handler.obtainMessage(100, 2, 0, adEntity.mVideoUrl);
                            handler.sendMessage(msg);
                            return;
                        }
                    }
                } else {
                    showToast("未请求到广告信息");
                    CallbackDispatcher.getInstance().onWarning("未请求到广告");
                    // No ad means the activity closes after the toast and the warning callback.
                    finish();
                }
            }
        };

        th.start();
    }

    public void loadCoinTasks() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo requestInfo = new CoinRequestInfo();
                requestInfo.accountId = AppConfig.appKey;
                requestInfo.loginKey = AppConfig.appSecret;
                ArrayList<CoinTaskType> taskTypes = new ArrayList<>();
                Coin outCoin = new Coin();
                // A return of 0 means success. The method fills taskTypes and outCoin in place.
                int rec = coinManager.GetTasks(requestInfo, null, outCoin, taskTypes);
                SdkUtils.logDebug("----- TZ 积分任务 rec：" + rec);
                if (rec == 0 && taskTypes != null && taskTypes.size() > 0) {
                    coinTaskTypes = taskTypes;
                }
            }
        });

        th.start();
    }

    /**
     * Picks the claimable video-exit tasks, submits them, and records the first one's order
     * locally so it is not submitted again. Without coin tasks it sends message 101 to the
     * handler.
     */
    public void submitCoinTask() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo requestInfo = new CoinRequestInfo();
                requestInfo.accountId = AppConfig.appKey;
                requestInfo.loginKey = AppConfig.appSecret;
                ArrayList<CoinTask> coinTasks = new ArrayList<>();
                if (coinTaskTypes != null && coinTaskTypes.size() > 0) {
                    // From each task type, takes at most one task: the first with task_type 104
                    // and task_status 1, and only when the ad's business is COIN_VIDEO_EXIT.
                    for (CoinTaskType coinTaskType : coinTaskTypes) {
                        for (CoinTask coinTask : coinTaskType.coinTasks) {
                            String tzBusiness = "";
                            // Only type 104 maps to a business name. Any other type keeps "",
                            // which no enum name equals.
                            if (coinTask.task_type == 104) {
                                tzBusiness = "COIN_VIDEO_EXIT";
                            }
                            if (coinTask.task_status == 1 && tzBusiness.equals(adEntity.mBusiness.name())) {
                                coinTasks.add(coinTask);
                                break;
                            }
                        }
                    }

                    SdkUtils.logDebug("-----  coinTasks.size() =" + coinTasks.size());
                    if (coinTasks.size() != 0) {
                        SdkUtils.logDebug("order_id: " + coinTasks.get(0).order_id);
                        // Duplicate checking and the saved record both use only the first
                        // collected task, even though every collected task is submitted.
                        if (OrderRecord.getInstance(context).isOrderRecorded(coinTasks.get(0).order_id)) {
                            showToast("此任务已提交，请不要重复提交");
                        } else {
                            ArrayList<SubmitResultItem> submitRets = new ArrayList<>();
                            Coin outCoin = new Coin();
                            int rec = coinManager.SubmitBatchTask(requestInfo, coinTasks, outCoin, submitRets);
                            SdkUtils.logDebug("提交的ret：" + rec);
                            // The order is recorded only when the batch submit returns 0, so a
                            // failed submit can be retried later.
                            if (rec == 0) {
                                TxAdInfo adInfo = new TxAdInfo();
                                adInfo.setAdType(adEntity.mBusiness.name());
                                adInfo.setCoinNum(coinTasks.get(0).coin_num);
                                adInfo.setProductId(productId);
                                // The channel id is fixed at 1001 for every record saved here.
                                adInfo.setChannelId(1001);
                                adInfo.setAdPackageName(adEntity.mPkgName + "");
                                adInfo.setAppPackName(SdkUtils.getPackageName(context));
                                adInfo.setADname(adEntity.mSubTitle);
                                adInfo.setOrderId(coinTasks.get(0).order_id);
                                OrderRecord.getInstance(context).saveOrder(adInfo);
                            }
                        }
                    }
                } else {
                    // No coin tasks loaded means message 101, which shows a toast and sends a
                    // warning.
                    Message msg = handler.obtainMessage(101, 2, 0, "");
                    handler.sendMessage(msg);
                }
            }
        });

        th.start();
    }

    /**
     * synchronized covers only posting the runnable. The dialog work itself runs later on the main
     * thread.
     */
    private synchronized void showLoading() {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = DialogHelper.buildLoadingDialog(context, "加载中...");
                }

                // The isDestroyed check means a post that arrives after the activity is gone does
                // nothing.
                if (loadingDialog != null && !loadingDialog.isShowing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            }
        });
    }

    private synchronized void hideLoading() {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                // Dismisses only a dialog that is showing on a live activity, so a call without a
                // prior show does nothing.
                if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Created on the main thread in onCreate, so its callbacks run on the main looper and can
     * touch views directly.
     */
    class TickCountdown extends CountDownTimer {

        public TickCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the countdown and the close button and shows the skip text. The close button
            // comes back only after the skip text is tapped.
            countdownText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            jumpText.setVisibility(View.VISIBLE);

            CallbackDispatcher.getInstance().onStatus("video"); //视频状态:第二阶段
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 15400 ms remaining shows as "15s".
            countdownText.setText((millisUntilFinished / 1000) + "s");
        }
    }

    public void rewardAndFinish() {
        // Sends the success callback with 10 and the current taskType, then closes the screen.
        CallbackDispatcher.getInstance().onEvent("video", true, 10, "广告播放完毕", taskType); //视频状态:成功反馈
        finish();
    }

    /**
     * Runs on its own thread from startDownload. It blocks in pollDownload until the download
     * succeeds, fails or throws.
     */
    public class DownloadTask implements Runnable {

        private Context context;
        private StyleAdEntity entity;

        public DownloadTask(Context context, StyleAdEntity mEntity) {
            this.context = context;
            this.entity = mEntity;
        }

        public void run() {
            downloadApp();
        }

        private long downloadApp() {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);

            // Set before enqueueing, so clicks that arrive while the request is being queued are
            // already blocked.
            downloading = true; //下载开始

            long id = downloadManager.enqueue(buildRequest(entity.mDownloadUrl));

            adManager.onAdAppDownloadStart(entity);

            // 统计下载开始事件
            reportAdEvent(entity, "下载开始");

            // Blocks this thread until the download reaches a final state.
            pollDownload(id, downloadManager);

            return id;
        }

        /**
         * Re-queries the download by id in a loop with no delay. The cursor is closed on every
         * pass, and the loop exits only on success, failure or an exception.
         */
        private void pollDownload(long id, DownloadManager manager) {
            boolean isDown = true;
            Cursor cursor = null;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);

            while (isDown) {
                try {
                    cursor = manager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            // Unfinished states keep the loop going. Since the request is Wi-Fi
                            // only, a device off Wi-Fi stays pending here.
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloading = false;  //下载结束
                                isDown = false;

                                // Rebuilds the same MD5-based name that buildRequest used.
                                // DIRECTORY_DOWNLOADS is "Download", so this path points at the
                                // enqueued file.
                                String fileName = SdkUtils.md5(entity.mDownloadUrl) + ".apk";
                                String savePath = Environment.getExternalStorageDirectory() + "/Download/" + fileName;
                                // 下载完成安装APK
                                adManager.onAdAppDownloadSucceed(entity, savePath);

                                // 统计下载成功事件
                                reportAdEvent(entity, "下载成功");
                                taskType = "downed";
                                CallbackDispatcher.getInstance().onInfo(entity.mPkgName,"video");

                                // The receiver is registered before the installer starts, so the
                                // install broadcast cannot arrive before anything is listening.
                                registerInstallReceiver(entity);
                                ApkInstaller.install(Uri.parse(savePath), context);

                                break;
                            // A failure only clears the flags. No event is reported and taskType
                            // stays unchanged.
                            case DownloadManager.STATUS_FAILED:
                                downloading = false;
                                isDown = false;
                                break;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing status column, ends polling and frees the
                    // download flag.
                    downloading = false;
                    e.printStackTrace();
                    break;
                }
            }
        }

        /**
         * Limits the download to Wi-Fi. It saves to the public Downloads folder under the MD5 of
         * the download URL plus ".apk", which is the path the poll loop and the install dialog
         * rebuild.
         */
        private DownloadManager.Request buildRequest(String url) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

            String fileName = SdkUtils.md5(entity.mDownloadUrl) + ".apk";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            return request;
        }
    }

    /**
     * Builds the event parameters, signs them, and posts them asynchronously. Responses and
     * failures are only logged.
     */
    public void reportAdEvent(final StyleAdEntity adEntity, final String adType) {
        SdkUtils.logDebug("onAdType 事件类型 =" + adType);
        final String url = "https://api.example/report/submit.php";
        Map<String, String> map = new HashMap<>();
        int nextRand = SdkUtils.randomInt();
        long curTime = System.currentTimeMillis();
        // Falls back to the subtitle when the ad has no package name.
        final String mPkgName = TextUtils.isEmpty(adEntity.mPkgName) ? adEntity.mSubTitle : adEntity.mPkgName;
        //参数
        map.put("591c64af04126b5d3822dfab80e95b65", AppConfig.appKey);
        map.put("047e29182625ead889ad0ad649711fa9", AppConfig.channel);
        map.put("89c1b9566dcf1fd91df67b988bf01800", adEntity.mMainTitle);
        map.put("6ec0305b771a1415e0d2bc2452a86ba8", "video");
        map.put("99bc4f2d1517398e893ccf05a0b32d7f", mPkgName);
        map.put("e993fcfa0e425de7255f538a322701e3", SdkUtils.getPackageName(context));
        map.put("e73ee67228be2d0fac075a35f08fd6a5", SdkUtils.getDeviceId(context));
        map.put("6f84017043bff040990f80cef75ee53c", String.valueOf(curTime));
        map.put("822050d9ae3c47f54bee71b85fce1487", String.valueOf(nextRand));
        map.put("9e75f4c37c37b503f641faeee98a05d7", adType);
        map.put("84c4b27aad32f258c511f33e4757f377", "10001");  //上报事件类型
        map.put("12dd8ab14825e210e0e47da8d75291ef", SdkUtils.buildAppInfoJson(context));

        // 按key排序后拼接参数并加上secret生成签名
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        List<Map.Entry<String, String>> entryList = new ArrayList<>(entrySet);
        Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
                return e1.getKey().compareTo(e2.getKey());
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : entryList) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("&");
        }
        stringBuilder.append("secret={" + AppConfig.appSecret + "}");
        String sign = SdkUtils.toMd5Hex(stringBuilder.toString().getBytes());

        // The signature is added after hashing, so it is not part of the signed string.
        map.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);

        library.PostRequest httpRequest = new library.PostRequest(url); //事件上报
        httpRequest.post(map, new library.ResponseCallback() {
            @Override
            public void onSuccess(String responseText) {
                SdkUtils.logDebug("onAdType responseText =" + responseText);
            }

            @Override
            public void onFailure(String s) {
                SdkUtils.logDebug("onAdType failInfo=" + s);
            }
        });
    }

    public void showInstallDialog(final Context context, String taskType) {
        String newMsg = "";
        // Any taskType other than the three listed leaves the message empty.
        if (taskType.equals("show")) {
            newMsg = "亲，下载安装能获取更多金币哦~";
        } else if (taskType.equals("downed")) {
            newMsg = "亲，您有应用已经下载\n安装能获得更多的金币哦";
        } else if (taskType.equals("install")) {
            newMsg = "亲，您已经下载确定不安装吗？\n安装能获得更多的金币哦";
        }

        final CustomDialog dialog = new CustomDialog(context, true);

        View contentView = View.inflate(context, R.layout.dialog_ff_layout, null);
        TextView dialog_title = contentView.findViewById(R.id.dialog_title);
        dialog_title.setText(newMsg);

        Button dialog_b_space = contentView.findViewById(R.id.dialog_b_space);
        Button dialog_b_cancel = contentView.findViewById(R.id.dialog_b_cancel);
        dialog_b_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the coin submission on its own thread and closes the activity at once,
                // without waiting for the submission result.
                submitCoinTask();      //提交到coinTask
                rewardAndFinish();
                dialog.dismiss();
            }
        });
        dialog_b_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Rebuilds the path the download was saved to, so an APK that is already
                // downloaded is installed instead of fetched again.
                String fileName = SdkUtils.md5(adEntity.mDownloadUrl) + ".apk";
                String savePath = Environment.getExternalStorageDirectory() + "/Download/" + fileName;
                boolean isExist = SdkUtils.fileExists(savePath);
                if (isExist) {
                    ApkInstaller.install(Uri.parse(savePath), context);
                } else {
                    // 防抖（2秒内）
                    if (System.currentTimeMillis() - lastClickTime <= 2000) {
                        XToast.makeText(context, "正在下载中...", 1500).show();
                    } else {
                        lastClickTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestStoragePermission();
                        } else {
                            startDownload();
                        }
                    }
                }
            }
        });
        dialog.setCustomView(contentView);

        dialog.show();
    }
}
