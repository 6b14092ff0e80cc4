// Stand-in for SmartRefreshLayout's refresh and load-more listener (the library is not served).
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.i;

public interface e extends d {
    /** 上拉加载更多 */
    void b(i refreshLayout);
}
