// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served): the listener a
// screen extends to be told when a refresh starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
