/*
 * Stand-in for SmartRefreshLayout 1.1.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
 * The obfuscated c.h_2 extends it; SmartRefreshLayout implements both.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh(boolean success);

    boolean isRefreshing();
}
