// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served): a container
// with a header above its content. Pulling the content down from its top drives the header; a
// pull past the header height, or startRefresh(), starts a refresh and calls the listener;
// finishRefreshing() lets the header finish and hides it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TwinklingRefreshLayout extends LinearLayout {
    private IHeaderView headerView;
    private RefreshListenerAdapter refreshListener;
    private float maxHeadHeight = 120f;
    private float headHeight = 80f;
    private boolean overScrollBottomShow = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private float downY;
    private float pullFraction;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) return;
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0);
    }

    public void setMaxHeadHeight(float height) {
        // The height is compared with raw touch distances in pixels here; the library takes this
        // height in dp and converts it.
        maxHeadHeight = height;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void setEnableLoadmore(boolean enable) {
        // The flag is only stored: this stub has no pull-up load-more, which the library offers
        // when this is on.
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        refreshListener = listener;
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (headerView == null) return;
        headerView.onFinish(() -> {
            headerView.reset();
            headerView.getView().setVisibility(GONE);
        });
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View content = content();
        boolean atTop = content == null || !content.canScrollVertically(-1);
        return !refreshing && atTop && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || headerView == null) return super.onTouchEvent(ev);
        float dy = Math.max(0f, ev.getY() - downY);
        pullFraction = Math.min(dy, maxHeadHeight) / headHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header only turns visible at its own size and the content stays still, while
                // the library grows the header and moves the content with the pull.
                headerView.getView().setVisibility(VISIBLE);
                headerView.onPullingDown(pullFraction, maxHeadHeight, headHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                headerView.onPullReleasing(pullFraction, maxHeadHeight, headHeight);
                if (pullFraction >= 1f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    headerView.reset();
                    headerView.getView().setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
