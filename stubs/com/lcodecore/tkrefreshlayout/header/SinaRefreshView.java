// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.header, not served): the
// library's default header, a hint line that follows the pull (pull / release / loading).
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * A text-only header: the library's version also shows an arrow that turns at the release point
 * and a loading icon while refreshing, where this one only swaps the hint text.
 */
public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private static final String PULL = "Pull down to refresh";
    private static final String RELEASE = "Release to refresh";
    private static final String LOADING = "Refreshing...";
    private final TextView hint;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText(PULL);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTextColor(int color) {
        hint.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        hint.setText(fraction < 1f ? PULL : RELEASE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1f) hint.setText(PULL);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        hint.setText(LOADING);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        hint.setText(PULL);
    }
}
