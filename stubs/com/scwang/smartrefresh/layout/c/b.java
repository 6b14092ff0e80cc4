// Stand-in for SmartRefreshLayout's classic footer (the library is not served): a plain text view.
package com.scwang.smartrefresh.layout.c;

import android.content.Context;
import android.widget.TextView;

public class b extends TextView {
    private boolean animating;

    public b(Context context) {
        super(context);
        setText("上拉加载更多");
    }

    /** 是否显示加载动画 */
    public b b(boolean animating) {
        this.animating = animating;
        return this;
    }
}
