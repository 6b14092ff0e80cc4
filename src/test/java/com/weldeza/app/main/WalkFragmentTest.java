/*
 * Exercises the main screen and its walk fragment with a simulated step counter and a local
 * backend. setUp registers a TYPE_STEP_COUNTER sensor with the shadow SensorManager, and walk()
 * pushes a reading to every registered listener. Activities must therefore be built before walk is
 * called. The tests cover the exchange of steps for coins, a task reward delivered through
 * CallbackDispatcher, the buttons that start other pages, analytics calls on each resume and
 * pause, and the interstitial that depends on the static adsDisabled flag, which tearDown resets.
 */
package com.weldeza.app.main;

import static com.weldeza.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;
import com.ad.lib.tt.TTInterstitialActivity;
import com.galvezo.sdk.tzsdk.ad.AppConfig;
import com.galvezo.sdk.tzsdk.ad.TxDownCoinActivity;
import com.galvezo.sdk.tzsdk.ad.TxRewardVideoActivity;
import com.galvezo.sdk.tzsdk.util.CallbackDispatcher;
import com.robinhood.ticker.TickerView;
import com.sdk.AdConfig2;
import com.weldeza.app.R;
import com.weldeza.app.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class WalkFragmentTest {
    private BackendServer backend;
    private SensorManager sensorManager;
    private Sensor stepCounter;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added to the shadow manager so that the app finds a step counter when
        // it registers its listener.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);
    }

    @After
    public void tearDown() {
        AdConfig2.adsDisabled = false;
        TestSupport.stopBackend(backend);
    }

    private void walk(int steps) {
        // The value is a running total: walk(150) after walk(120) means 30 new steps, not 150
        // more.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{steps}).build());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so posted UI updates are in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The README's start command runs this: the app as launched, and what its walk screen shows. */
    @Test
    public void startShowsWalkScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero reading makes the step ticker show 0, and the coin and money views start at 0 and
        // 0.0.
        walk(0);

        assertEquals("YOUR_TZ_APPKEY", AppConfig.appKey);
        assertEquals("YOUR_TZ_SECRET", AppConfig.appSecret);
        String steps = ((TickerView) main.findViewById(R.id.tv_step_number)).getText();
        // The values are printed so the run shows the screen; the assertions below check the same
        // values.
        System.out.println("走路页面 / walk screen:");
        System.out.println("  步数 steps: " + steps);
        System.out.println("  金币 coins: " + text(main, R.id.tv_tv_icon));
        System.out.println("  零钱 money: " + text(main, R.id.tv_money));
        System.out.println("  " + text(main, R.id.tv_change_money_describe));
        assertEquals("0", steps);
        assertEquals("0", text(main, R.id.tv_tv_icon));
        assertEquals("0.0", text(main, R.id.tv_money));
    }

    @Test
    public void stepsBecomeCoinsOnceOnBothScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet screen is already open before the exchange, to show that the update also
        // reaches a live second screen.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        walk(120);
        assertEquals("120", ((TickerView) main.findViewById(R.id.tv_step_number)).getText());

        // 120 steps exchange to 120 coins, one coin per step.
        click(main, R.id.iv_change_icon);
        assertEquals("120", text(main, R.id.tv_tv_icon));
        assertEquals("120", text(wallet, R.id.tv_icon));

        // steps once exchanged are not exchanged again
        click(main, R.id.iv_change_icon);
        assertEquals("120", text(main, R.id.tv_tv_icon));
        // The counter rises to 150, so only the 30 new steps are exchanged: 120 + 30 = 150 coins.
        walk(150);
        click(main, R.id.iv_change_icon);
        assertEquals("150", text(main, R.id.tv_tv_icon));

        // both exchanges reached the backend, which adds them up
        TestSupport.waitForUploadedTotal(150);
    }

    @Test
    public void finishedTaskRewardShowsOnWalkScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Fires a finished-task event carrying 10 coins; idle runs the posted update that the walk
        // screen shows.
        CallbackDispatcher.getInstance().onEvent("APP", true, 10, "广告播放完毕", "show");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10", text(main, R.id.tv_tv_icon));
        TestSupport.waitForUploadedTotal(10);
    }

    @Test
    public void buttonsStartTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each check pops the started intent, so the next click's check sees only the intent that
        // click started.
        click(main, R.id.rl_flog);
        assertEquals(TxDownCoinActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ln_watch_video);
        assertEquals(TxRewardVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ln_icon);
        assertEquals(WalletActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both ln_icon and ln_money open the wallet.
        click(main, R.id.ln_money);
        assertEquals(WalletActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void analyticsSessionOnEveryResume() {
        // setup() resumes once and resume() resumes again, so two resumes and two pauses are
        // expected.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
        // Counts log lines under the MobclickAgent tag, so both analytics calls must log there
        // with these prefixes.
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(log -> log.msg.startsWith("onResume")).count());
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(log -> log.msg.startsWith("onPause")).count());
    }

    @Test
    public void interstitialStartsOnlyWhenAdsEnabled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is looked up in its container so the test can call showInterstitialAd
        // directly.
        WalkFragment walk = (WalkFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        walk.showInterstitialAd();
        assertEquals(TTInterstitialActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the flag set, the second call starts nothing, so getNextStartedActivity returns
        // null.
        AdConfig2.adsDisabled = true;
        walk.showInterstitialAd();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
