// Stand-in for com.ming.supercircleview's WaterView (not served): a plain view that a layout can hold.
package com.ming.supercircleview.waterview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaterView extends View {
    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
