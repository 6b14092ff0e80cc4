/*
 * Checks the small UI helpers in the util package on a plain Activity, which JUnit builds anew for
 * each test method. Each test builds a helper, shows it and inspects it through Robolectric
 * shadows. The toast test moves the main looper clock to watch the custom toast dismiss itself.
 * The last tests cover what SdkUtils does when the phone or the manifest provides nothing.
 */
package com.galvezo.sdk.tzsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.tmsecure.tzsdk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogOpensTheAppSettings() {
        // The activity is passed as the context and again as the last argument; the settings
        // intent is expected to start from that activity, as the getNextStartedActivity check
        // shows.
        Dialog dialog = DialogHelper.buildConfirmDialog(activity, "温馨提示", "需授权读写手机存储权限", "去授权", "取消", activity);
        dialog.show();
        assertEquals("需授权读写手机存储权限", shadowOf((AlertDialog) dialog).getMessage().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the dismissal and the activity start settle before the dialog and intent are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's own package, so the details settings page opens for this
        // app.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void loadingDialogShowsItsText() {
        Dialog dialog = DialogHelper.buildLoadingDialog(activity, "加载中...");
        dialog.show();
        assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.pro_txt)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void customDialogKeepsBackKeyUnlessCancelable() {
        // The second constructor argument controls back handling: with false, onKeyDown returns
        // false for the back key while the dialog is shown.
        CustomDialog fixed = new CustomDialog(activity, false);
        fixed.setCustomView(new TextView(activity));
        fixed.show();
        assertFalse(fixed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        CustomDialog cancelable = new CustomDialog(activity, true);
        // With true, onKeyDown returns true for back, and the dialog does not even need to be
        // shown first.
        assertTrue(cancelable.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void xToastShowsThenGoes() {
        // The duration is 1500 ms; idling 1600 ms below passes it by 100 ms, so the posted
        // dismissal has run when isShowing is checked.
        XToast.makeText(activity, "已加入下载队列", 1500).show();
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("已加入下载队列", ((TextView) toast.findViewById(R.id.mbMessage)).getText().toString());
        assertTrue(toast.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(toast.isShowing());
    }

    @Test
    public void deviceIdAndKeysFallBackWhenPhoneOrManifestSayNothing() {
        // no phone-state permission: a random id, not an empty one
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertFalse(SdkUtils.getDeviceId(activity).isEmpty());

        // a host app without meta-data: the keys are not loaded
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        assertFalse(SdkUtils.loadAppMetaData(activity));
    }

    @Test
    public void toastUtilsShowsTheMessage() {
        // Uses the platform Toast, read back through ShadowToast, whereas XToast above shows a
        // Dialog.
        ToastUtils.showToast(activity, "没有拉到积分任务");
        assertEquals("没有拉到积分任务", ShadowToast.getTextOfLatestToast());
    }
}
