// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout, served only against the
// pre-AndroidX support library): what a refresh listener may do with the layout.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    boolean autoRefresh();

    boolean autoRefresh(int delayed);

    boolean isRefreshing();
}
