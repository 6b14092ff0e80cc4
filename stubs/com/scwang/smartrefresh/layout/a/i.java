// Stand-in for SmartRefreshLayout's refresh-layout interface (the library is not served).
package com.scwang.smartrefresh.layout.a;

public interface i {
}
