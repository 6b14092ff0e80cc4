/*
 * Exchange-store screen that shows the user's balance and a scrolling list of goods. initView
 * makes the window fullscreen, binds the views and wires the refresh layout and the clicks.
 * initData then creates the list that the adapter shares and starts loadGoods. loadGoods fetches
 * the catalogue on a background thread and moves the parsing back to the UI thread, where it
 * appends items to that list and tells the adapter to redraw.
 */
package com.weldeza.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weldeza.app.R;
import com.weldeza.app.UserWallet;
import com.weldeza.app.net.GoodsApi;
import com.weldeza.app.store.adapter.GoodsAdapter;
import com.weldeza.app.store.bean.GoodsBean;
import com.weldeza.app.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商店
 */
public class ExchangeStoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private ImageView backButton;
    private TextView exchangeRecordButton;
    private TextView moneyText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView; // 列表

    /**
     * This is the same list object that GoodsAdapter holds, so loadGoods appends to it in place.
     * It is only changed on the UI thread.
     */
    private List<GoodsBean> goodsList;
    private GoodsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_store;
    }

    @Override
    protected void initView() {
        // requestWindowFeature fails once the content view has been added, so the window setup
        // stays ahead of super.initView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.initView();

        backButton = findViewById(R.id.iv_back);
        exchangeRecordButton = findViewById(R.id.tv_exchange_record);
        moneyText = findViewById(R.id.tv_money);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));

        refreshLayout.setEnableRefresh(true);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        // Both calls register this activity, so pulling down reaches onRefresh and scrolling to
        // the end reaches onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        backButton.setOnClickListener(this);
        exchangeRecordButton.setOnClickListener(this);

        // Adding the empty string turns the balance into text. It is read only once, when the
        // screen is set up.
        moneyText.setText(""+UserWallet.getInstance(this).getMoney());
    }

    @Override
    protected void initData(Intent intent, Bundle bundle) {
        super.initData(intent, bundle);

        goodsList = new ArrayList<GoodsBean>();

        adapter = new GoodsAdapter(this, goodsList, R.layout.item_goods);
        recyclerView.setAdapter(adapter);

        // Loading is asynchronous, so the list stays empty until the response arrives.
        loadGoods();

    }

    private void loadGoods() {

        // The plain thread keeps the blocking network call off the main thread, where Android
        // refuses network access.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // This blocks until the catalogue string returns. An IOException skips all UI
                    // work and only prints the stack trace.
                    final String goodsInfo = GoodsApi.getGoodsInfo();

                    // Parsing and list changes run on the UI thread, so the adapter never sees the
                    // list change from another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在这里更新UI元素。
                            LogUtils.log("goodsInfo: "+goodsInfo);

                            JSONObject goodsJson = JSONObject.parseObject(goodsInfo);

                            LogUtils.log("goodsJson: "+goodsJson.toJSONString());

                            // Items are added only when the body has code 0 and a non-empty data
                            // array. Any other code, or a missing code key, leaves the list
                            // unchanged.
                            if (goodsJson.containsKey("code")) {
                                int code = goodsJson.getIntValue("code");
                                if (code == 0) {

                                    JSONArray jsonArray = goodsJson.getJSONArray("data");

                                    if (jsonArray.size() > 0) {

                                        // Each element's name, coverUrl, price and detail become a
                                        // GoodsBean, and price stays a string. Items are appended,
                                        // so a data array of three elements adds three rows.
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String name = jsonObject.getString("name");
                                            String coverUrl = jsonObject.getString("coverUrl");
                                            String price = jsonObject.getString("price");
                                            String detail = jsonObject.getString("detail");

                                            GoodsBean bean = new GoodsBean();
                                            bean.setGoods_img(coverUrl);
                                            bean.setGoods_name(name);
                                            bean.setGoods_content(detail);
                                            bean.setGoods_gold(price);

                                            goodsList.add(bean);
                                        }

                                        adapter.notifyDataSetChanged();

                                    }

                                }
                            }

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int btnId = v.getId();
        if (btnId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }
}
