// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served): told when a
// header's closing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
