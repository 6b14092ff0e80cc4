// Stand-in for SmartRefreshLayout's classic header (the library is not served): a plain text view.
package com.scwang.smartrefresh.layout.b;

import android.content.Context;
import android.widget.TextView;

public class b extends TextView {
    public b(Context context) {
        super(context);
        setText("下拉刷新");
    }
}
