/*
 * Step screen that listens to the device step counter, shows the step count, coins and money, and
 * exchanges new steps for coins through App.earnCoins. onCreateView registers with EventBus and
 * the sensor, and onDestroyView undoes both, so wallet changes made elsewhere refresh this screen
 * only while its view exists. The remaining public methods only open the download task, reward
 * video and wallet screens.
 */
package com.weldeza.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvezo.sdk.tzsdk.ad.TxDownCoinActivity;
import com.galvezo.sdk.tzsdk.ad.TxRewardVideoActivity;
import com.ming.supercircleview.DashboardView;
import com.ming.supercircleview.SuperCircleView;
import com.ming.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;
import com.weldeza.app.App;
import com.weldeza.app.R;
import com.weldeza.app.UserWallet;
import com.weldeza.app.event.IconChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 走路页面：显示计步器的步数、金币和零钱，步数兑换金币，进入赚金币任务和钱包
 */
public class WalkFragment extends AdFragment implements SensorEventListener {
    TickerView tvStepNumber;
    TextView tvTvIcon;
    TextView tvMoney;
    RelativeLayout rlFlog;
    LinearLayout lnWatchVideo;
    FrameLayout adGeneral;
    ImageView ivChangeIcon;
    SuperCircleView superview;
    DashboardView dashBoardView;
    WaterView waterView;
    TextView tvChangeMoneyDescribe;
    ImageView ivGif;

    private Unbinder unbinder;
    private SensorManager sensorManager;
    private SharedPreferences stepPrefs;
    /**
     * Last value reported by the step counter, which counts from device boot; it is 0 until the
     * first sensor event arrives.
     */
    private int steps; // 计步器的步数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walk, container, false);
        unbinder = ButterKnife.bind(this, view);
        stepPrefs = getContext().getSharedPreferences("walk", Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
        // Fills in the coin and money text once, because no event has arrived yet.
        updateIcon(null);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Devices without a step counter get no listener, so steps stays 0 and changeIcon never
        // pays anything.
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_UI);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter reports a float total in values[0]; the cast truncates it to whole steps.
        steps = (int) event.values[0];
        tvStepNumber.setText(String.valueOf(steps));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(IconChangedEvent event) {
        tvTvIcon.setText(UserWallet.getInstance(getContext()).getCoins() + "");
        // The raw double text is shown, so 1.5 appears as 1.5 and 2 appears as 2.0.
        tvMoney.setText(UserWallet.getInstance(getContext()).getMoney() + "");
    }

    /** 还没兑换过的步数兑换成金币，一步一个金币 */
    public void changeIcon() {
        // exchanged_steps holds the counter value at the last exchange; e.g. steps 1500 with 1200
        // stored gives 300 coins and then stores 1500.
        int exchanged = stepPrefs.getInt("exchanged_steps", 0);
        int coins = steps - exchanged;
        // Zero or less means no new steps, or a counter that restarted lower after a reboot;
        // nothing is paid until steps rises past the stored value again.
        if (coins > 0) {
            stepPrefs.edit().putInt("exchanged_steps", steps).apply();
            App.earnCoins(getContext(), coins);
        }
    }

    public void downLoadFlog() {
        startActivity(new Intent(getContext(), TxDownCoinActivity.class));
    }

    public void watchVideo() {
        startActivity(new Intent(getContext(), TxRewardVideoActivity.class));
    }

    public void toWallet(View view) {
        startActivity(new Intent(getContext(), WalletActivity.class));
    }
}
