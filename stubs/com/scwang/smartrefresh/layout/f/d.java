// Stand-in for SmartRefreshLayout's refresh listener (the library is not served).
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.i;

public interface d {
    /** 下拉刷新 */
    void a(i refreshLayout);
}
