// Stand-in for SmartRefreshLayout 1.0.x RefreshKernel: the handle a header gets in onInitialized
// (the app's header uses none of its members).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
