/*
 * Launch screen that hosts WalkFragment in its container.
 */
package com.weldeza.app.main;

import android.os.Bundle;

import com.weldeza.app.BaseActivity;
import com.weldeza.app.R;

/**
 * 启动页：显示走路页面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // WalkFragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new WalkFragment()).commit();
        }
    }
}
