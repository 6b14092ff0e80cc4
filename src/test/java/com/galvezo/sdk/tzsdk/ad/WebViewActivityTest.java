/*
 * Opens WebViewActivity with the Title and Url extras, the same keys the reward page sends, and
 * checks what it shows and how it leaves. One test expects the back button to finish the page. The
 * other makes the WebView report history and expects the back key to go back one page while the
 * activity stays open.
 */
package com.galvezo.sdk.tzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.tmsecure.tzsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Title", "活动页").putExtra("Url", "https://ad.example/landing.html");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndPageAndClosesOnBackButton() {
        WebViewActivity activity = open();
        assertEquals("活动页", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView page = activity.findViewById(R.id.dk_discover_wv);
        assertEquals("https://ad.example/landing.html", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.dk_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInHistoryFirst() {
        WebViewActivity activity = open();
        WebView page = activity.findViewById(R.id.dk_discover_wv);
        // Once the WebView reports history, the back key must call goBack instead of finishing.
        shadowOf(page).setCanGoBack(true);

        // A true result means the activity consumed the key, and exactly one goBack call is then
        // expected.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
