/*
 * FragmentActivity base that loads the digit font from assets on every onCreate; typeface stays
 * null until a subclass has called super.onCreate.
 */
package com.weldeza.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：加载数字字体 typeface
 */
public class BaseActivity extends FragmentActivity {
    public Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/vinylregular.otf");
    }
}
