// Stand-in for com.ming.supercircleview's SuperCircleView (not served): a plain view that a layout can hold.
package com.ming.supercircleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SuperCircleView extends View {
    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
