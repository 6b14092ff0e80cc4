/*
 * Shows one download-app ad with a 20-second countdown, downloads the advertised APK through
 * DownloadManager when the ad is tapped, installs it, then launches the app and submits a matching
 * coin task. onCreate starts two worker threads side by side: fetchCoinTasks fills coinTaskTypes,
 * and loadAds picks adEntity and posts message 100 to uiHandler, which binds the views and starts
 * the countdown. State is shared across the UI thread and the workers: adEntity, the downloading
 * flag, coinTaskTypes, and taskType, which moves from "show" to "downed" to "install". Each stage
 * is sent to adManager, reported through reportAdEvent and passed to CallbackDispatcher.
 */
package com.galvezo.sdk.tzsdk.ad;

import android.Manifest;
import android.animation.ValueAnimator;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galvezo.sdk.tzsdk.util.ToastUtils;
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
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import library.PostRequest;
import library.ResponseCallback;

/**
 * The activity is its own click listener, so both ad layouts send taps to onClick. It is also
 * passed as the listener to the permission confirm dialog.
 */
public class TxDownCoinActivity extends Activity implements View.OnClickListener {

    private Context context;
    private TextView countdownText;
    private ImageView shutButton;
    private String deviceId;
    private Countdown countdown;
    /**
     * Set by DownloadTask on its worker thread when a download is queued, and cleared on success,
     * failure or exception. The click handlers read it so they don't start a second download.
     */
    private boolean downloading = false;
    private Dialog loadingDialog = null;
    private RelativeLayout adLayout;
    private RelativeLayout flViewLayout;
    /**
     * Time of the last download click that was accepted. Clicks that come less than 2000 ms later
     * are turned away.
     */
    private long lastClickTime;
    private CoinManager coinManager;
    private StyleAdEntity adEntity;
    private ArrayList<CoinTaskType> coinTaskTypes;
    /**
     * Counts ads in loadAds whose package is already installed. It is never reset.
     */
    private int skippedCount;
    /**
     * Null until message 100 is handled. It is then "show", becomes "downed" after a download
     * succeeds and "install" after the install broadcast. The close button and finishWithReward
     * read it.
     */
    private String taskType;  //任务类型
    private AdManager adManager;
    /**
     * Stays null until a download succeeds. onDestroy unregisters it whatever its state, and the
     * unregisterReceiver override absorbs the exception that follows.
     */
    private BroadcastReceiver installReceiver;

    @Override
    public void onClick(View v) {
        // The full-screen layout and the ad card act the same way. If the ad's package is already
        // installed, the app is opened; otherwise a download is started behind a time and
        // permission gate.
        if (v.getId() == R.id.fl_view_layout || v.getId() == R.id.ad_rl) {
            if(adEntity==null){
                return;
            }
            if (SdkUtils.isPackageInstalled(context, adEntity.mPkgName)) {
                openApp(adEntity);
            } else {
                // Example: lastClickTime 9000 and a click at 10000 gives a 1000 ms gap, so the
                // click is refused with the "downloading" toast. A click while downloading is true
                // is refused the same way.
                if (System.currentTimeMillis() - lastClickTime > 2000L && !downloading) {
                    lastClickTime = System.currentTimeMillis();
                    // Below API 23, permissions are granted at install time, so the download
                    // starts at once.
                    if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                        requestStoragePermissions();
                    } else {
                        startDownloadQueue();
                    }
                } else {
                    XToast.makeText(context, "正在下载中...", 1500).show();
                }

            }

        }
    }


    /**
     * Needs adEntity to be non-null. It reports the click to the server, adManager and the
     * dispatcher, then runs DownloadTask on its own thread, because monitorDownload polls in a
     * blocking loop.
     */
    public void startDownloadQueue() {
        reportAdEvent(adEntity, "点击");
        adManager.onAdClick(adEntity);
        CallbackDispatcher.getInstance().onResult(adEntity.mPkgName, "APP");
        XToast.makeText(context, "已加入下载队列", 1500).show();

        Thread downloadThread = new Thread(new DownloadTask(context, adEntity));
        downloadThread.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tex_down_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        context = this;
        //广告时间
        countdownText = findViewById(R.id.time_djs);
        // 20000 ms with 1000 ms ticks. The label counts down about once a second, and onFinish
        // shows the close button after 20 s.
        countdown = new Countdown(20000, 1000);


        // Falls back to a generated UUID when the device id is empty.
        deviceId = TextUtils.isEmpty(SdkUtils.getDeviceId(context)) ? SdkUtils.generateUuid() : SdkUtils.getDeviceId(context);
        if (adManager == null) {
            adManager = ManagerCreator.getManager(AdManager.class);
        }
        coinManager = ManagerCreator.getManager(CoinManager.class);
        //初始化 adManager
        adManager.init();

        shutButton = findViewById(R.id.shut);
        // The close button is only clickable once the countdown has shown it, and by then message
        // 100 has set taskType, so taskType.equals cannot hit null on that path.
        shutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean packageInstalled = SdkUtils.isPackageInstalled(context, adEntity.mPkgName);
                SdkUtils.logDebug(" --- TaskType =" + taskType);
                SdkUtils.logDebug(" --- isInstall =" + packageInstalled);
                // After an install, or when the package is already present, the activity closes.
                // The reward callback fires only if OrderRecord has no entry for this package. In
                // every other case the tip dialog asks the user to keep going.
                if (taskType.equals("install") || packageInstalled) {
                    if (!OrderRecord.getInstance(context).isPackageRecorded(adEntity.mPkgName)) {
                        finishWithReward();
                    } else {
                        finish();
                    }
                } else {
                    showTipDialog(context, taskType);
                }
            }
        });

        adLayout = findViewById(R.id.ad_rl);
        adLayout.setOnClickListener(this);
        flViewLayout = findViewById(R.id.fl_view_layout);
        flViewLayout.setOnClickListener(this);

        // Lets the loadAds and submitCoinTask workers reach the main thread. what 100 means an ad
        // was chosen: show the layouts, record the display, bind the views and start the
        // countdown. what 101 means no coin task was found: show a toast and finish.
        uiHandler = new Handler(getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 100) {
                    adLayout.setVisibility(View.VISIBLE);
                    flViewLayout.setVisibility(View.VISIBLE);
                    adManager.onAdDisplay(adEntity);
                    //广告上报   ---  广告展示
                    reportAdEvent(adEntity, "展示");
                    taskType = "show";
                    bindAdViews();
                    countdown.start();
                } else if (msg.what == 101) {
                    ToastUtils.showToast(context, "没有拉到积分任务");
                    finish();
                }
            }
        };

        fetchCoinTasks();
        loadAds();
    }

    /**
     * Assigned in onCreate before fetchCoinTasks and loadAds start, so the workers that post to it
     * always find it set.
     */
    Handler uiHandler;


    /**
     * Fills the top card and the middle card with the same title, subtitle and icon from adEntity.
     * Glide is bound to the application context, so image loads are tied to the application
     * lifecycle rather than this activity.
     */
    private void bindAdViews() {
        TextView adBigPicTitleTv = findViewById(R.id.item_ad_big_pic_title);//标题
        TextView adBigPicSubTitleTv = findViewById(R.id.item_ad_big_pic_sub_title);//副标题
        ImageView adBigPicIconImg = findViewById(R.id.item_ad_big_pic_icon);//广告ICON
        Button adBigPicDownloadBtn = findViewById(R.id.item_ad_big_pic_btn);//下载按钮

        adBigPicTitleTv.setText(adEntity.mMainTitle);//设置标题
        adBigPicSubTitleTv.setText(adEntity.mSubTitle);//设置副标题
        Glide.with(getApplicationContext())
                .load(adEntity.mIconUrl)
                .into(adBigPicIconImg);//设置ICON


        //添加中部的按钮部分
        TextView adBigPicMiddleTitleTv = findViewById(R.id.item_ad_big_pic_middle_title);//标题
        TextView adBigPicSubMiddleTitleTv = findViewById(R.id.item_ad_big_pic_sub_middle_title);//副标题
        ImageView adBigPicMiddleIconImg = findViewById(R.id.item_ad_big_pic_middle_icon);//广告ICON
        TextView numDownTv = findViewById(R.id.num_down);//今日已有**人领取
        Button adBigPicMiddleDownloadBtn = findViewById(R.id.item_ad_big_pic_middle_btn);//下载按钮

        // nextInt(6910) returns 0 to 6909, so the number shown is between 6658 and 13567 and
        // changes each time the views are bound.
        numDownTv.setText("今日已有" + (new Random().nextInt(6910) + 6658) + "人领取奖励");//设置  今日已有多少人领取的文字描述
        adBigPicMiddleTitleTv.setText(adEntity.mMainTitle);//设置标题
        adBigPicSubMiddleTitleTv.setText(adEntity.mSubTitle);//设置副标题
        Glide.with(getApplicationContext())
                .load(adEntity.mIconUrl)
                .into(adBigPicMiddleIconImg);//设置ICON


        //下载动画
        Animation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f);
        // The scale runs from 0.95 to 1.0 over 1 s and the tilt runs from -5 to 5 degrees about
        // the centre every 100 ms. Both reverse and repeat forever. AnimationSet(false) keeps each
        // animation's own timing.
        Animation rotateAnimation = new RotateAnimation(-5f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        adBigPicMiddleDownloadBtn.startAnimation(animationSet);


    }


    @TargetApi(Build.VERSION_CODES.M)
//请求访问外部存储 ---- 下载
    private void requestStoragePermissions() {
        // 2.创建数组
        List<String> permissionList = new ArrayList<>();
        int checkResult;

        // 3.验证是否许可权限
        checkResult = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            // 4.如果没有许可，则添加到列表中
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 3.验证是否许可权限
        checkResult = this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            // 4.如果没有许可，则添加到列表中
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 5.如果有没有许可的权限
        if (permissionList.size() == 0) {
            startDownloadQueue();
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // 6.请求许可
            this.requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns true for an empty result array, which Android delivers when a permission request is
     * interrupted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        // 11.循环所有权限结果
        for (int result : grantResults) {
            // 12.如果有一个不允许
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10.如果所有权限都允许
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            startDownloadQueue();
        } else {
            DialogHelper.buildConfirmDialog(context, "温馨提示", "需授权读写手机存储权限", "去授权", "取消", this).show();
        }
    }

    /**
     * The back key is consumed, so the user can only leave through the close button or the tip
     * dialog's reward button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            //拦截返回键
            case KeyEvent.KEYCODE_BACK:
                return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    // 倒计时类
    class Countdown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once the 20 s are up. It swaps the countdown text for the close button and tells
         * the dispatcher the wait is over.
         */
        @Override
        public void onFinish() {
            countdownText.setVisibility(View.GONE);
            shutButton.setVisibility(View.VISIBLE);
            CallbackDispatcher.getInstance().onStatus("APP");
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates, so 14500 ms shows as "14s".
            countdownText.setText(time / 1000 + "s");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        countdown.cancel();
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    /**
     * Swallows any Throwable, for example the exception for a receiver that is null, was never
     * registered, or was already removed by the install receiver itself.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null when registration throws, instead of passing the error on.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return super.registerReceiver(receiver, filter);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Listens for package added and package replaced broadcasts. These carry a package: data URI,
     * so the filter must declare the "package" scheme or they will not match.
     */
    private void registerInstallReceiver(StyleAdEntity entity) {
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        installFilter.addDataScheme("package");
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For a URI such as package:com.example.app, the scheme-specific part is the
                // package name. Installs of other packages are ignored.
                if (!entity.mPkgName.equals(intent.getData().getSchemeSpecificPart())) return;
                //注销安装广播
                unregisterReceiver(installReceiver);
                //上报   ---  广告安装
                reportAdEvent(entity, "安装");
                taskType = "install";
                CallbackDispatcher.getInstance().onError(entity.mPkgName, "APP");
                //AdManager接口方法  --- 广告安装
                adManager.onAdAppInstall(entity);
                //打开应用
                openApp(entity);
            }
        };
        registerReceiver(installReceiver, installFilter);
    }

    /**
     * Posts to the main looper so the loadAds worker thread can show a toast.
     */
    private void showToast(final String msg) {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The order is: active callback to adManager, server report, coin task submission, then
     * launch. Any exception, such as one from a package with no launcher entry, is swallowed after
     * the earlier steps have already run.
     */
    private void openApp(StyleAdEntity entity) {
        try {
            //AdManager接口方法  ---  广告激活
            adManager.onAdAppActive(entity);
            //上报   ---  广告激活
            reportAdEvent(entity, "激活");
            //给 Coin 抛任务   --- 提交积分任务
            submitCoinTask();
            //打开应用
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(entity.mPkgName);
            startActivity(launchIntentForPackage);

        } catch (Throwable ignored) {
        }
    }

    private void loadAds() {
        // Runs on a worker thread because getMultPositionAdByList is a blocking call.
        new Thread() {
            @Override
            public void run() {
                SdkUtils.logDebug("guid: " + TMSDKContext.getGUID());
                //写入txt
                try {
                    // Appends the GUID plus a newline to guid.txt in the external storage root;
                    // the true argument opens the file in append mode.
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(sdPath + "/guid.txt");
                    DataOutputStream out = new DataOutputStream(
                            new BufferedOutputStream(
                                    new FileOutputStream(file, true)));  //多了个true参数，表示数据追加到文件尾部

                    out.write((TMSDKContext.getGUID() + "\n").getBytes());
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Both dialog calls only post to the main thread, so the dialog shows and hides
                // around the blocking ad request.
                showLoadingDialog();
                List<AdConfig> configList = new ArrayList<AdConfig>();

                AdConfig.BUSINESS adBusiness = AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD;
                Bundle bundle = new Bundle();
                // Asks for up to 50 ads and passes the host app's package name as the channel.
                bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 50);
                String packageName = SdkUtils.getPackageName(context);
                bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), packageName);
                configList.add(new AdConfig(adBusiness, bundle));
                HashMap<AdConfig, List<StyleAdEntity>> adMap =
                        adManager.getMultPositionAdByList(configList, 5000);
                List<StyleAdEntity> adList = new ArrayList<>();
                // Merges the lists for every position into one list, in the map's iteration order.
                for (AdConfig config : adMap.keySet()) {
                    adList.addAll(adMap.get(config));
                }
                dismissLoadingDialog();

                // adList is never null here, so only an empty result takes this branch: a warning
                // callback, a toast, then finish.
                if (adList == null || adList.size() == 0) {
                    CallbackDispatcher.getInstance().onWarning("未请求到广告");
                    showToast("未请求到广告");
                    finish();
                    return;
                }

                // Takes the first ad whose app is not installed and posts it as message 100. If
                // every app is installed, skippedCount reaches the list size on the last entry and
                // that ad is used. Example: three ads, all installed, gives counts 1, 2, 3, so the
                // third is posted. If only the first is installed, the second is chosen and the
                // loop breaks.
                for (final StyleAdEntity entity : adList) {
                    if (!SdkUtils.isPackageInstalled(context, entity.mPkgName)) {
                        adEntity = entity;
                        Message message = uiHandler.obtainMessage(100, 2, 0, adEntity);
                        uiHandler.sendMessage(message);
                        break;
                    } else {
                        skippedCount++;
                        if (skippedCount == adList.size()) {
                            adEntity = entity;
                            Message message = uiHandler.obtainMessage(100, 2, 0, adEntity);
                            uiHandler.sendMessage(message);
                        }
                    }
                }
            }
        }.start();
    }

    //拉取积分墙任务
    public void fetchCoinTasks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //要参与任务请求的用户信息
                CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
                // Both submitCoinTask and this method build the request from AppConfig's appKey
                // and appSecret.
                coinRequestInfo.accountId = AppConfig.appKey;
                coinRequestInfo.loginKey = AppConfig.appSecret;
                ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<CoinTaskType>();
                int rec = coinManager.GetTasks(coinRequestInfo, null, new Coin(), coinTaskTypes);
                SdkUtils.logDebug("----- 积分任务 rec：" + rec);
                if (rec == 0 && coinTaskTypes != null && coinTaskTypes.size() > 0) {
                    TxDownCoinActivity.this.coinTaskTypes = coinTaskTypes;
                }
                //积分墙没拉到任务，报错
                if (TxDownCoinActivity.this.coinTaskTypes == null) {
                    CallbackDispatcher.getInstance().onWarning("未请求到广告");
                }
            }
        }).start();
    }

    //提交积分任务
    //给积分墙抛任务
    public void submitCoinTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
                coinRequestInfo.accountId = AppConfig.appKey;
                coinRequestInfo.loginKey = AppConfig.appSecret;
                //要提交的任务列表  --- 实时记录
                ArrayList<CoinTask> coinTasks = new ArrayList<>();
                if (coinTaskTypes != null && coinTaskTypes.size() > 0) {

                    for (CoinTaskType coinTaskType : coinTaskTypes) {

                        for (CoinTask coinTask : coinTaskType.coinTasks) {
                            //只取 COIN_DOWNLOAD_APP_AD  ---  积分墙-应用下载
                            String adType = "";
                            // Only type 103 gets a non-empty label, so no other task type can
                            // match the ad's business name.
                            if (coinTask.task_type == 103) {
                                adType = "COIN_DOWNLOAD_APP_AD";
                            }
                            if (coinTask.task_status == 1 && adType.equals(adEntity.mBusiness.name())) {
                                coinTasks.add(coinTask);
                                break;
                            }
                        }
                    }
                    SdkUtils.logDebug("-----  coinTasks.size() =" + coinTasks.size());

                    // No matching task ends the submission quietly, without message 101.
                    if (coinTasks.size() == 0) {
                        return;
                    }
                    //已记录过的订单不再提交
                    boolean orderRecorded = OrderRecord.getInstance(context).isOrderRecorded(coinTasks.get(0).order_id);
                    if (!orderRecorded) {
                        ArrayList<SubmitResultItem> submitResultItems = new ArrayList<>();
                        Coin coinResult = new Coin();
                        int rec = coinManager.SubmitBatchTask(coinRequestInfo, coinTasks, coinResult, submitResultItems);
                        SdkUtils.logDebug("提交的ret：" + rec);
                        //任务提交成功
                        if (rec == 0) {
                            TxAdInfo infoBean = new TxAdInfo();
                            infoBean.setAdType(adEntity.mBusiness.name());  //广告类型
                            //对应的积分  coin_num
                            infoBean.setCoinNum(coinTasks.get(0).coin_num);
                            infoBean.setProductId(8072);   //产品id  --  8072
                            infoBean.setChannelId(1001);    //渠道id
                            infoBean.setAdPackageName(adEntity.mPkgName + "");  //广告包名
                            infoBean.setAppPackName(SdkUtils.getPackageName(context)); //接入方应用包名
                            infoBean.setADname(adEntity.mSubTitle);
                            infoBean.setOrderId(coinTasks.get(0).order_id);
                            OrderRecord.getInstance(context).saveOrder(infoBean);
                        }
                    }
                } else {
                    // With no task list, the UI thread shows "no coin task" and the activity
                    // finishes.
                    Message message = uiHandler.obtainMessage(101, 2, 0, "");
                    uiHandler.sendMessage(message);
                    return;
                }
            }
        }).start();
    }


    /**
     * 进度dialog
     **/
    private synchronized void showLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = DialogHelper.buildLoadingDialog(context, "加载中...");
                }
                if (loadingDialog != null && !loadingDialog.isShowing()
                        && !TxDownCoinActivity.this.isDestroyed()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 隐藏dialog
     **/
    private synchronized void dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, and only while the activity is still alive.
        new Handler(getMainLooper()).post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()
                        && !TxDownCoinActivity.this.isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends the reward event together with the current taskType, so the receiver knows how far the
     * user got, then closes.
     */
    public void finishWithReward() {
        CallbackDispatcher.getInstance().onEvent("APP", true, 10, "广告播放完毕", taskType);
        finish();
    }


    /**
     * Builds the report parameters under fixed hashed keys. It sorts them by key, joins them as
     * key=value&, appends secret={appSecret}, and sends the MD5 hex of that string as a signature
     * field. Example: entries a=1 and b=2 with secret S are signed as "a=1&b=2&secret={S}". The
     * method is called from both the main thread and worker threads.
     */
    public void reportAdEvent(StyleAdEntity entity, String type) {
        SdkUtils.logDebug("onAdType 事件类型 =" + type);
        Map<String, String> reportMap = new HashMap<>();
        // The random number and the current time make each signed string, and so each signature,
        // different.
        int i = SdkUtils.randomInt();
        long timeInMillis = System.currentTimeMillis();//当前的时间戳

        reportMap.put("591c64af04126b5d3822dfab80e95b65", AppConfig.appKey);
        reportMap.put("047e29182625ead889ad0ad649711fa9", AppConfig.channel);
        reportMap.put("89c1b9566dcf1fd91df67b988bf01800", entity.mMainTitle);
        reportMap.put("6ec0305b771a1415e0d2bc2452a86ba8", String.valueOf(entity.mAdType));
        reportMap.put("99bc4f2d1517398e893ccf05a0b32d7f", entity.mPkgName);
        reportMap.put("e993fcfa0e425de7255f538a322701e3", SdkUtils.getPackageName(context));
        reportMap.put("e73ee67228be2d0fac075a35f08fd6a5", SdkUtils.getDeviceId(context));
        //时间戳
        reportMap.put("6f84017043bff040990f80cef75ee53c", String.valueOf(timeInMillis));
        reportMap.put("822050d9ae3c47f54bee71b85fce1487", String.valueOf(i));
        reportMap.put("9e75f4c37c37b503f641faeee98a05d7", type);
        reportMap.put("84c4b27aad32f258c511f33e4757f377", "10001");
        reportMap.put("12dd8ab14825e210e0e47da8d75291ef", SdkUtils.buildAppInfoJson(context));

        //排序   +       APP_SECRET
        List<Map.Entry<String, String>> infoIds =
                new ArrayList<Map.Entry<String, String>>(reportMap.entrySet());

        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : infoIds) {
            String key = e.getKey();
            String value = e.getValue();
            sb.append(key).append("=").append(value).append("&");
        }

        // The braces are literal characters in the signed string.
        sb.append("secret={").append(AppConfig.appSecret).append("}");
        String toMd5Hex = SdkUtils.toMd5Hex(sb.toString().getBytes());

        //签名
        reportMap.put("6c1e802b6ea7aa7cbfe1d623c978cd38", toMd5Hex);

        PostRequest postRequest = new PostRequest("https://api.adreport.example/report/submit.php");
        postRequest.post(reportMap, new ResponseCallback() {
            @Override
            public void onSuccess(String responseText) {
                SdkUtils.logDebug("onAdType responseText =" + responseText);
            }

            @Override
            public void onFailure(String failInfo) {
                SdkUtils.logDebug("onAdType failInfo=" + failInfo);
            }
        });

    }

    //type 类型  show  APP安装。
    public void showTipDialog(Context context, final String type) {
        String text = "";

        if (type.equals("show")) {
            text = "亲，下载安装能获取更多金币哦~";
        } else if (type.equals("downed")) {
            text = "亲，您有应用正在下载？\n   安装能获得更多的金币哦";
        } else if (type.equals("install")) {
            text = "亲，您已经下载确定不安装吗？\n   安装能获得更多的金币哦";
        } else {
            text = "亲，下载安装能获取更多金币哦~";
        }
        final CustomDialog customDialog = new CustomDialog(context, true);
        View customView = View.inflate(context, R.layout.dialog_ff_layout, null);
        TextView dialogTitle = customView.findViewById(R.id.dialog_title);
        dialogTitle.setText(text);
        final Button reward = customView.findViewById(R.id.dialog_b_space);
        reward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishWithReward();
                customDialog.dismiss();
            }
        });
        Button cancelButton = customView.findViewById(R.id.dialog_b_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customDialog.dismiss();
                // This name must match the one buildRequest and monitorDownload use, so a finished
                // download is found here instead of being fetched again.
                String name = SdkUtils.md5(adEntity.mDownloadUrl) + ".apk";
                String path = Environment.getExternalStorageDirectory() + "/Download/" + name;
                //文件存在
                if (SdkUtils.fileExists(path)) {
                    // An existing file while downloading is true is treated as still being
                    // written, so only the toast is shown.
                    if (downloading) {
                        XToast.makeText(context, "正在下载中...", 1500).show();
                    } else {
                        ApkInstaller.install(Uri.parse(path), context);
                    }
                } else {
                    if (System.currentTimeMillis() - lastClickTime > 2000L && !downloading) {
                        lastClickTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                            requestStoragePermissions();
                        } else {
                            startDownloadQueue();
                        }
                    } else {
                        XToast.makeText(context, "正在下载中...", 1500).show();
                    }
                }
            }
        });

        customDialog.setCustomView(customView);
        customDialog.show();
    }

    /**
     * A non-static inner class, so it writes the outer downloading and taskType fields and calls
     * the outer adManager, reportAdEvent and registerInstallReceiver. Its own context and adEntity
     * fields hide the outer ones and are fixed when the task is built.
     */
    public class DownloadTask implements Runnable {

        private Context context;
        private StyleAdEntity adEntity;

        public DownloadTask(Context context, StyleAdEntity adEntity) {
            this.context = context;
            this.adEntity = adEntity;
        }

        @Override
        public void run() {
            startDownload();
        }

        /**
         * Queues the request, marks the download as started and sends the start event. It then
         * blocks in monitorDownload until the download ends, and only after that returns the id.
         */
        private long startDownload() {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(buildRequest(adEntity.mDownloadUrl));
            downloading = true;
            //AdManager接口方法  --- 广告下载开始
            adManager.onAdAppDownloadStart(adEntity);
            //上报 --- 下载开始
            reportAdEvent(adEntity, "下载开始");
            monitorDownload(id, manager);
            return id;
        }

        /**
         * 监听下载进度
         */
        private void monitorDownload(long id, DownloadManager manager) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            boolean isDownloading = true;
            while (isDownloading) {
                try {
                    Cursor cursor = manager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            case DownloadManager.STATUS_RUNNING:
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloading = false;
                                // The path is rebuilt from the same md5(url).apk name that
                                // buildRequest used as the destination.
                                final String name = SdkUtils.md5(adEntity.mDownloadUrl) + ".apk";
                                String path = Environment.getExternalStorageDirectory() + "/Download/" + name;

                                //AdManager接口方法  --- 广告下载成功
                                adManager.onAdAppDownloadSucceed(adEntity, path);
                                //安装
                                ApkInstaller.install(Uri.parse(path), context);
                                //下载完成
                                CallbackDispatcher.getInstance().onInfo(adEntity.mPkgName, "APP");

                                isDownloading = false;

                                reportAdEvent(adEntity, "下载成功");
                                // taskType becomes "downed" and the install receiver is registered
                                // only after the installer has been started, so the close button
                                // and tip dialog now reflect a finished download.
                                taskType = "downed";

                                registerInstallReceiver(adEntity);
                                break;
                            // A failed download clears both flags without a report, so the ad can
                            // be tapped again.
                            case DownloadManager.STATUS_FAILED:
                                downloading = false;
                                isDownloading = false;
                                break;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    downloading = false;
                    e.printStackTrace();
                    isDownloading = false;
                }

            }

        }

        /**
         * Limited to Wi-Fi, so on mobile data the download stays pending and monitorDownload keeps
         * polling. The file is saved in the public Downloads directory under md5(download
         * url).apk.
         */
        private DownloadManager.Request buildRequest(String url) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            final String path = SdkUtils.md5(adEntity.mDownloadUrl) + ".apk";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
            return request;
        }
    }
}
