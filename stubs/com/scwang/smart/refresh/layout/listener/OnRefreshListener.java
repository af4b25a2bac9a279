// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout): told when the user pulls
// the layout down or a refresh is started from code.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
