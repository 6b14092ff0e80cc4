/*
 * Tests the wallet screen: the coin-to-money exchange, withdrawal tiers, tab backgrounds,
 * navigation, and the banner and native ads. open() writes coins and money into the shared
 * UserWallet before building the activity, so the screen reads those values on creation. Some
 * checks also need MainActivity to confirm that a change shows on both screens. tearDown resets
 * the static adsDisabled flag so that the test which sets it does not affect later tests.
 */
package com.weldeza.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.sdk.AdConfig2;
import com.weldeza.app.R;
import com.weldeza.app.UserWallet;
import com.weldeza.app.store.ExchangeStoreActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void tearDown() {
        AdConfig2.adsDisabled = false;
    }

    private static WalletActivity open(int coins, double money) {
        UserWallet wallet = UserWallet.getInstance(RuntimeEnvironment.getApplication());
        // Set before the activity is built so its first render shows these values.
        wallet.updateCoins(coins);
        wallet.updateMoney(money);
        return Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    private static String text(WalletActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(WalletActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coinsExchangeToMoneyOverTenThousandOnly() {
        WalletActivity activity = open(25000, 0);
        // Main is built as well, to confirm the exchange reaches its money view at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("25000", text(activity, R.id.tv_icon));

        // 25000 coins leave 5000 and add 2.0 money: two whole blocks of 10000 coins are exchanged
        // and the rest stays.
        click(activity, R.id.tv_change_money);
        UserWallet wallet = UserWallet.getInstance(activity);
        assertEquals(5000, wallet.getCoins());
        // A delta of 0 requires exactly 2.0.
        assertEquals(2.0, wallet.getMoney(), 0);
        // both screens show the change at once
        assertEquals("5000", text(activity, R.id.tv_icon));
        assertEquals("2.0", text(activity, R.id.tv_money));
        assertEquals("2.0", ((TextView) main.findViewById(R.id.tv_money)).getText().toString());

        // 5000 coins left: refused
        click(activity, R.id.tv_change_money);
        assertEquals(5000, wallet.getCoins());
        assertEquals("必须大于10000金币才能兑换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawTiersQueueOrRefuse() {
        // 100 money against the tiers 30, 300 and 100: the third step shows that a balance equal
        // to the tier is accepted.
        WalletActivity activity = open(0, 100);
        TextView tip = activity.findViewById(R.id.tv_person_tip);

        // first tab, 30: enough
        click(activity, R.id.iv_withdraw);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // On success the queue tip appears, reporting zero users ahead.
        assertTrue(tip.getText().toString().contains("在您前面有0名用户"));

        // third tab, 300: not enough
        click(activity, R.id.ln_three);
        click(activity, R.id.iv_withdraw);
        assertEquals("当前提现额度不足，赶紧去赚钱把", ShadowToast.getTextOfLatestToast());

        // second tab, 100: just enough
        ShadowToast.reset();
        tip.setVisibility(View.GONE);
        click(activity, R.id.ln_two);
        click(activity, R.id.iv_withdraw);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void tabsMoveTheSelectedBackground() {
        WalletActivity activity = open(0, 0);
        click(activity, R.id.ln_two);
        // The selected tab takes ic_bg_origin_select, and the previously selected ln_one reverts
        // to the small rectangle.
        assertEquals(R.mipmap.ic_bg_origin_select,
                shadowOf(activity.findViewById(R.id.ln_two).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_bg_orange_rectangle_small,
                shadowOf(activity.findViewById(R.id.ln_one).getBackground()).getCreatedFromResId());
    }

    @Test
    public void storeAndBackButtons() {
        WalletActivity activity = open(0, 0);
        click(activity, R.id.iv_exchange);
        assertEquals(ExchangeStoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAndNativeAdShowWhenAdsEnabled() {
        WalletActivity activity = open(0, 0);
        FrameLayout banner = activity.findViewById(R.id.ad_general);
        // The banner slot holds exactly one child, whose text includes the ad slot id.
        assertEquals(1, banner.getChildCount());
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString().contains("YOUR_AD_SLOT_ID"));

        // the stand-in answers one app ad of pattern 1
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
        // The pattern-1 app ad fills the single-image container, and its button shows the download
        // label.
        assertEquals("推荐应用 0", text(activity, R.id.text_name));
        assertEquals("点击下载", text(activity, R.id.btn_download));
    }

    @Test
    public void nativeAdPatternsThreeAndFour() {
        WalletActivity activity = open(0, 0);

        // onADLoaded is called directly with a pattern-3 ad and three image URLs; the three-image
        // container shows and the single container is hidden.
        activity.onADLoaded(Collections.singletonList(new NativeADDataRef(3, "三图", "三图描述", "i", "p",
                Arrays.asList("a", "b", "c"), false)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_3img_ad_container).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("三图", text(activity, R.id.native_3img_title));
        // With false as the last constructor argument the button shows the details label; the
        // pattern-4 ad below passes true and gets the download label.
        assertEquals("查看详情", text(activity, R.id.btn_download));

        // A pattern-4 ad with a null image list switches back to the single container.
        activity.onADLoaded(Collections.singletonList(new NativeADDataRef(4, "单图", "单图描述", "i", "p",
                null, true)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("单图", text(activity, R.id.text_name));
        assertEquals("点击下载", text(activity, R.id.btn_download));
    }

    @Test
    public void noAdsWhenDisabled() {
        // Set before open, so the activity never adds a banner and leaves the native container
        // hidden.
        AdConfig2.adsDisabled = true;
        WalletActivity activity = open(0, 0);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_general)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
    }
}
