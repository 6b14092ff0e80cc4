/*
 * Checks the exchange store. The activity shows the wallet's money and fills its list with goods
 * from the backend, and its adapter also binds rows without a RecyclerView. The first test waits
 * for three goods, then measures and lays out the RecyclerView itself at 1080 by 1920 so that row
 * views exist to inspect. The second test drives GoodsAdapter directly with a bean that has no
 * cover.
 */
package com.weldeza.app.store;

import static com.weldeza.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import com.base.BaseViewHolder;
import com.weldeza.app.R;
import com.weldeza.app.TestSupport;
import com.weldeza.app.UserWallet;
import com.weldeza.app.store.adapter.GoodsAdapter;
import com.weldeza.app.store.bean.GoodsBean;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeStoreActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void listsTheBackendsGoods() {
        ExchangeStoreActivity activity = Robolectric.buildActivity(ExchangeStoreActivity.class).setup().get();
        // The expected text is the wallet's money converted by string concatenation, for example
        // 0.0 for zero.
        assertEquals(UserWallet.getInstance(activity).getMoney() + "",
                ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Goods arrive from the backend off the main thread; waitFor idles the looper until the
        // adapter holds all three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View first = list.getChildAt(0);
        assertEquals("话费充值卡", ((TextView) first.findViewById(R.id.tv_goodsname)).getText().toString());
        assertEquals("10元话费，1-3天到账", ((TextView) first.findViewById(R.id.tv_goodscontent)).getText().toString());
        assertEquals("30000金币", ((TextView) first.findViewById(R.id.tv_gold)).getText().toString());
        // the cover is fetched off the main thread and shows once loaded
        ImageView cover = first.findViewById(R.id.iv_goodsimg);
        // Right after binding the cover is still empty, showing that the image does not load
        // synchronously.
        assertNull(cover.getDrawable());
        waitFor(() -> cover.getDrawable() != null);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsWithoutCoverStillShowTheirText() {
        GoodsBean bean = new GoodsBean();
        bean.setGoods_name("蓝牙耳机");
        bean.setGoods_content("无线蓝牙5.0");
        bean.setGoods_gold("300000金币");
        // A plain Activity is enough as the adapter's context.
        GoodsAdapter adapter = new GoodsAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                Collections.singletonList(bean), R.layout.item_goods);
        // The row is created and bound without any RecyclerView, with a null parent and view type
        // 0.
        BaseViewHolder row = adapter.onCreateViewHolder(null, 0);
        // No cover is set on the bean, yet the three text fields must still bind.
        adapter.onBindViewHolder(row, 0);
        assertEquals("蓝牙耳机", row.getTextView(R.id.tv_goodsname).getText().toString());
        assertEquals("无线蓝牙5.0", row.getTextView(R.id.tv_goodscontent).getText().toString());
        assertEquals("300000金币", row.getTextView(R.id.tv_gold).getText().toString());
    }
}
