/*
 * Stand-in for SmartRefreshLayout 1.1.x's RefreshLayout under its obfuscated name (c.h_2 = api.RefreshLayout):
 * a(d_2) = setOnRefreshListener, f(boolean) = finishRefresh, d(boolean) = setEnableLoadMore.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.g.d_2;

public interface h_2 extends RefreshLayout {

    h_2 a(d_2 listener);

    h_2 f(boolean success);

    h_2 d(boolean enableLoadMore);
}
