/*
 * Drives the download-for-coins ad screen under Robolectric with a local backend that receives the
 * coin upload. showAd calls TestSupport.signApp, pauses the frame clock, opens the screen and
 * waits for the first ad to appear. One test lets the countdown run out and closes without
 * installing, which still pays the reward. The other test follows the ad through download, install
 * and order submission, after which closing pays nothing more.
 */
package com.galvezo.sdk.tzsdk.ad;

import static com.weldeza.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.galvezo.sdk.tzsdk.store.OrderRecord;
import com.tencent.tmsecure.tzsdk.R;
import com.weldeza.app.TestSupport;
import com.weldeza.app.UserWallet;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TxDownCoinActivityTest {
    /**
     * Package name of the first ad; the install broadcast must carry exactly this name.
     */
    private static final String PKG = "com.example.ad.coin_download_app_ad0";
    private BackendServer backend; // where the reward's coins are uploaded

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private static TxDownCoinActivity showAd() {
        TestSupport.signApp();
        ShadowChoreographer.setPaused(true); // frames of the endless button animation only as the clock moves
        TxDownCoinActivity activity = Robolectric.buildActivity(TxDownCoinActivity.class).setup().get();
        // The ad appears asynchronously, so the test polls until the ad area is visible.
        waitFor(() -> activity.findViewById(R.id.ad_rl).getVisibility() == View.VISIBLE);
        assertEquals("广告应用 0", ((TextView) activity.findViewById(R.id.item_ad_big_pic_title)).getText().toString());
        assertEquals("下载安装领金币 0",
                ((TextView) activity.findViewById(R.id.item_ad_big_pic_sub_middle_title)).getText().toString());
        return activity;
    }

    @Test
    public void countdownThenCloseDialogGivesTheReward() {
        TxDownCoinActivity activity = showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String left = ((TextView) activity.findViewById(R.id.time_djs)).getText().toString();
        // After 10 seconds the label reads 9s or 10s; both are accepted because one tick may or
        // may not have landed exactly on the boundary.
        assertTrue(left, left.equals("9s") || left.equals("10s"));
        // Another 11 seconds, 21 in all, passes the end of the countdown, so the timer is hidden
        // and the close button is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, activity.findViewById(R.id.time_djs).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shut).getVisibility());

        // nothing installed: the close button asks first
        activity.findViewById(R.id.shut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲，下载安装能获取更多金币哦~",
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // This dialog button closes without installing; idling runs the queued work, after which
        // the wallet holds 10 coins, the screen is finishing and the backend total reaches 10.
        dialog.findViewById(R.id.dialog_b_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, UserWallet.getInstance(activity).getCoins());
        assertTrue(activity.isFinishing());
        TestSupport.waitForUploadedTotal(10);
    }

    @Test
    public void clickDownloadsInstallsOpensAndSubmitsOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Storage and phone-state permissions are granted so that the click can start the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TxDownCoinActivity activity = showAd();

        activity.findViewById(R.id.ad_rl).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // The download request is made asynchronously, so the test waits until exactly one exists.
        waitFor(() -> shadowDownloads.getRequestCount() == 1);
        DownloadManager.Request request = shadowDownloads.getRequest(0);
        assertEquals("https://ad.example/coin_download_app_ad/app0.apk", shadowOf(request).getUri().toString());

        // a second click while downloading only says so
        activity.findViewById(R.id.ad_rl).performClick();
        assertEquals(1, shadowDownloads.getRequestCount());

        // the download completes: the installer starts and the page waits for the install
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Once the download reports success, ApkInstaller's view intent with the APK type must be
        // started.
        waitFor(() -> {
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
        // The test waits until a receiver for the ad's package-added intent is registered before
        // sending that intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(installed));
        // another app installed meanwhile is not the ad's
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is still registered after the other package's broadcast, so that broadcast
        // was not taken as the ad's install.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(installed));
        activity.sendBroadcast(installed);
        OrderRecord record = OrderRecord.getInstance(app);
        // Recording happens asynchronously; the expected order id and the ad's package both end up
        // in OrderRecord.
        waitFor(() -> record.isOrderRecorded("YOUR_TZ_APPKEY-103"));
        assertTrue(record.isPackageRecorded(PKG));

        // back on the page, the task submitted: the close button leaves it, with no second reward
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // 21 seconds on, the countdown is over; with the task already submitted, closing finishes
        // the screen at once and the wallet stays at 0.
        activity.findViewById(R.id.shut).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, UserWallet.getInstance(activity).getCoins());

        // the signed report has nowhere to go here: its failure is logged
        waitFor(() -> ShadowLog.getLogsForTag("adManage").stream()
                .anyMatch(log -> log.msg.startsWith("onAdType failInfo=")));
    }
}
