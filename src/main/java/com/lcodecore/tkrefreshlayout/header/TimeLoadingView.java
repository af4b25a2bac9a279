/*
 * Supplies a pull-to-refresh header that inflates a layout holding an arrow, a loading image, a
 * hint line and a last-update label, and drives them from the refresh layout's callbacks. While
 * the user drags, onPullingDown and onPullReleasing change the hint text and rotate the arrow in
 * proportion to the pull. startAnim hides the arrow and plays the frame animation on the loading
 * image, and reset brings back the arrow and the normal hint. All widgets are looked up once in
 * init, so every callback relies on the inflated layout providing each of those ids.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.R;

public class TimeLoadingView extends FrameLayout implements IHeaderView {

    private RelativeLayout mHeaderContainer;

    // loading view resources
    private ImageView loadingView;

    // arrow image resource
    private ImageView mArrowImageView;

    // hint textView resources
    private TextView mHintTextView;
    /**
     * Holds the last-update text, while mHeaderTimeViewTitle is only shown or hidden by
     * setLastUpdatedLabel.
     */
    private TextView mHeaderTimeView;
    private TextView mHeaderTimeViewTitle;

    // animation
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private static final int ROTATE_ANIM_DURATION = 150;


    public TimeLoadingView(Context context) {
        this(context, null);
    }

    public TimeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs whichever way the view is created.
     */
    public TimeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflated with a null parent and then added as the only child of this frame.
        View mHeaderView = View.inflate(getContext(), R.layout.view_refresh_header, null);
        mHeaderContainer = (RelativeLayout) mHeaderView.findViewById(R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_header_arrow);
        mHintTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_hint_textview);
        loadingView = (ImageView)mHeaderView.findViewById(R.id.iv_loading);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_time);
        mHeaderTimeViewTitle = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_last_update_time_text);

        addView(mHeaderView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

        // init the state
        if ( fraction < 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        }

        if ( fraction > 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
        }

        // Rotation scales with the pull: fraction 0.5, headHeight 100 and maxHeadHeight 200 give
        // 0.5 * 100 / 200 * 180 = 45 degrees.
        mArrowImageView.setRotation(fraction * headHeight / maxHeadHeight * 180);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Acts only while the header slides back below the trigger point; at or above it, the hint
        // and arrow are left as they were.
        if ( fraction < 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);

            mArrowImageView.setRotation(fraction * headHeight / maxHeadHeight * 180);

            // Brings the arrow back only if it was GONE, and hides the loading image at the same
            // time.
            if (mArrowImageView.getVisibility() == GONE) {
                mArrowImageView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mArrowImageView.clearAnimation();
        // INVISIBLE keeps the arrow's space, so the row does not shift while the loading image
        // shows.
        mArrowImageView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        // hint
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws.
        AnimationDrawable anim=( (AnimationDrawable)loadingView.getDrawable());
        anim.start();
    }

    @Override
    public void onFinish(final OnAnimEndListener animEndListener) {
        // There is no closing animation: the listener is told at once that the finish animation
        // ended.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }


    public void setLastUpdatedLabel(String label) {
        // A null or empty label hides the title but keeps its space because it is INVISIBLE; the
        // time text itself is set either way.
        mHeaderTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
        mHeaderTimeView.setText(label);
    }
}
