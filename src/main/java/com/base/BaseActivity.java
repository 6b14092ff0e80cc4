/*
 * Base screen for Activities that also receive view clicks: onCreate calls initView, which sets
 * the layout from getLayoutId, and then initData with the starting Intent and saved state, so
 * subclasses can already find their views in initData.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 页面基类：先 initView 设置布局，再 initData
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData(getIntent(), savedInstanceState);
    }

    public abstract int getLayoutId();

    protected void initView() {
        setContentView(getLayoutId());
    }

    protected void initData(Intent intent, Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
    }
}
