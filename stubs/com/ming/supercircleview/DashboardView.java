// Stand-in for com.ming.supercircleview's DashboardView (not served): a plain view that a layout can hold.
package com.ming.supercircleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DashboardView extends View {
    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
