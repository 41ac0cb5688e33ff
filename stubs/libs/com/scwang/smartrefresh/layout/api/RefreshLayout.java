// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout: the layout as headers and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
