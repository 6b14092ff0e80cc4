// Stand-in for SmartRefreshLayout (the library is not served): a container that holds the list
// and keeps its header, footer, listeners and flags.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.f.d;
import com.scwang.smartrefresh.layout.f.e;

public class SmartRefreshLayout extends FrameLayout implements i {
    private com.scwang.smartrefresh.layout.b.b header;
    private com.scwang.smartrefresh.layout.c.b footer;
    private d refreshListener;
    private e loadMoreListener;
    private boolean enableRefresh;
    private boolean enableLoadMore;
    private boolean autoLoadMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.b.b header) {
        this.header = header;
        return this;
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.b footer) {
        this.footer = footer;
        return this;
    }

    /** 刷新监听 */
    public SmartRefreshLayout a(d listener) {
        this.refreshListener = listener;
        return this;
    }

    /** 刷新和加载更多监听 */
    public SmartRefreshLayout a(e listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    /** 是否启用下拉刷新 */
    public SmartRefreshLayout d(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    /** 是否启用上拉加载 */
    public SmartRefreshLayout b(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /** 是否在列表滚动到底部时自动加载 */
    public SmartRefreshLayout c(boolean enabled) {
        this.autoLoadMore = enabled;
        return this;
    }
}
