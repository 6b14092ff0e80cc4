/*
 * Drives the reward-video page under Robolectric against a local backend and checks both kinds of
 * ad it can show after the skip countdown. setUp starts the backend and signs the app before each
 * test builds its activity. It also pauses the choreographer, so animation frames run only when a
 * test moves the looper clock. showAndSkip is the shared path: it waits for the ad block, lets the
 * countdown run out, skips the video and expects the close controls. Each test then clicks the ad,
 * closes the page, and waits for the backend to report a total of 10 coins.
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
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TxRewardVideoActivityTest {
    private BackendServer backend; // where the reward's coins are uploaded

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signApp();
        ShadowChoreographer.setPaused(true); // frames of the endless button animation only as the clock moves
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Shows the video page and skips it after the countdown. */
    private static TxRewardVideoActivity showAndSkip(String expectedTitle) {
        TxRewardVideoActivity activity = Robolectric.buildActivity(TxRewardVideoActivity.class).setup().get();
        // Polls rather than asserting right after setup, because the ad block may turn visible
        // only after later looper work; waitFor fails after 10 real seconds.
        waitFor(() -> activity.findViewById(R.id.ad_rl).getVisibility() == View.VISIBLE);
        assertEquals(expectedTitle, ((TextView) activity.findViewById(R.id.item_ad_big_pic_title)).getText().toString());

        // Moves the paused looper clock 21 seconds so every posted countdown step runs; the next
        // assertion expects the countdown view gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, activity.findViewById(R.id.time_djs).getVisibility());
        activity.findViewById(R.id.jump_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shut).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_view_layout).getVisibility());
        return activity;
    }

    @Test
    public void landingAdJumpsToWebPageAndCloseGivesTheReward() {
        // With no ad app installed the page shows ad 0, and clicking that ad opens a landing page
        // rather than a download.
        TxRewardVideoActivity activity = showAndSkip("广告应用 0");
        // The video is a WebView added as the first child of fl_web_view_layout, so getChildAt(0)
        // reaches it.
        WebView video = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_web_view_layout)).getChildAt(0);
        assertEquals("https://ad.example/coin_video_exit/video0.html", shadowOf(video).getLastLoadedUrl());

        // The click starts WebViewActivity and passes the landing URL and title in the Url and
        // Title extras.
        activity.findViewById(R.id.ad_rl).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/coin_video_exit/landing0.html", page.getStringExtra("Url"));
        assertEquals("下载安装领金币 0", page.getStringExtra("Title"));

        // Closing grants the reward; idle runs the posted work so the wallet already holds 10
        // coins and the activity is finishing when checked.
        activity.findViewById(R.id.shut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, UserWallet.getInstance(activity).getCoins());
        assertTrue(activity.isFinishing());
        // The upload completes off the main thread, so the test waits for the backend's logged
        // total instead of asserting at once.
        TestSupport.waitForUploadedTotal(10);
    }

    @Test
    public void appAdDownloadsOrSubmitsTheTaskFromTheCloseDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // the first ad's app is installed already, so the page takes the second, an app to download
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.ad.coin_video_exit0";
        // Registering a package of that name in the shadow package manager is enough for the page
        // to skip ad 0 and show ad 1.
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The storage permission is granted up front so that clicking the ad can go on to queue a
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TxRewardVideoActivity activity = showAndSkip("广告应用 1");

        activity.findViewById(R.id.ad_rl).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is queued asynchronously, so the test polls the shadow DownloadManager until
        // exactly one request exists.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://ad.example/coin_video_exit/app1.apk", shadowOf(request).getUri().toString());
        // the download's start is reported while it runs
        waitFor(() -> ShadowLog.getLogsForTag("adManage").stream().anyMatch(log -> log.msg.endsWith("=下载开始")));
        // Marking the request successful lets the page's completion handling start an ACTION_VIEW
        // intent; peek leaves that intent queued instead of consuming it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> {
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        // another app installed meanwhile is not the ad's
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // Idle delivers the broadcast; because the package does not match
        // com.example.ad.coin_video_exit1, the task stays open and closing still shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        // closed before installing: the dialog submits the coin task and gives the reward
        activity.findViewById(R.id.shut).performClick();
        // The downloaded app is not installed, so closing shows this dialog instead of finishing
        // at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲，您有应用已经下载\n安装能获得更多的金币哦",
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // dialog_b_space is the dialog button that submits the coin task and grants the reward;
        // idle lets both take effect.
        dialog.findViewById(R.id.dialog_b_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, UserWallet.getInstance(activity).getCoins());
        OrderRecord record = OrderRecord.getInstance(app);
        // Recording happens off the main thread, so the order id is polled for; the ad's package
        // name is then expected in the same record store.
        waitFor(() -> record.isOrderRecorded("YOUR_TZ_APPKEY-104"));
        assertTrue(record.isPackageRecorded("com.example.ad.coin_video_exit1"));
        TestSupport.waitForUploadedTotal(10);
    }
}
