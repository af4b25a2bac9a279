// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout, served only against the
// pre-AndroidX support library): a vertical container whose header shows while a refresh runs. A
// downward pull on content that is already at its top, or autoRefresh(), starts a refresh and
// calls the OnRefreshListener; finishRefresh() ends it.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showHeader(false);
    }

    private void showHeader(boolean refreshing) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                child.setVisibility(refreshing ? VISIBLE : GONE);
                ((ClassicsHeader) child).onRefreshState(refreshing);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) return getChildAt(i);
        }
        return null;
    }

    /** The header's background: the first of the given colour resources. */
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader && colorIds.length > 0) {
                getChildAt(i).setBackgroundColor(getContext().getColor(colorIds[0]));
            }
        }
        return this;
    }

    /** The header's height in dp. */
    public RefreshLayout setHeaderHeight(float heightDp) {
        int px = Math.round(heightDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = px;
                child.setLayoutParams(params);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            showHeader(false);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (refreshing) return false;
        postDelayed(() -> {
            if (refreshing) return;
            refreshing = true;
            showHeader(true);
            if (refreshListener != null) refreshListener.onRefresh(this);
        }, delayed);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev) || super.onInterceptTouchEvent(ev);
    }

    /** A pull that no child takes (their views are not clickable) comes here from its start. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pulled(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    /** Whether [ev] ends a downward pull on content at its top, which starts a refresh. */
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            View content = content();
            boolean atTop = content == null || !content.canScrollVertically(-1);
            if (atTop && ev.getY() - downY > touchSlop * 2) {
                autoRefresh();
                return true;
            }
        }
        return false;
    }
}
