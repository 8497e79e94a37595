/*
 * Stand-in for SmartRefreshLayout 1.1.x's OnRefreshListener under its obfuscated name (g.d_2):
 * a(h_2) = onRefresh(RefreshLayout).
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.c.h_2;

public interface d_2 {

    void a(h_2 refreshLayout);
}
