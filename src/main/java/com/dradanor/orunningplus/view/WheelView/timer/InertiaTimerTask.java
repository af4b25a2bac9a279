/*
 * Timer task that plays out fling inertia on a WheelView. Each run moves the total scroll by a
 * hundredth of the current velocity, cuts the velocity by 20 toward zero and posts MSG_INVALIDATE
 * to the view's handler. The first run limits the start velocity to ±2000. Once speed is 20 or
 * less, the task calls cancelFuture and posts MSG_SETTLE. Without loop mode, scroll is held
 * between the first and last items, and a velocity of 40 pushes it back from the edge.
 */
package com.dradanor.orunningplus.view.WheelView.timer;

import com.dradanor.orunningplus.view.WheelView.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final WheelView mWheelView;
    private final float mFirstVelocityY;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that the limited start velocity is not yet set; the first run of
        // run() fills it in.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        // At 20 or less the wheel stops; the task cancels itself and MSG_SETTLE asks the view to
        // settle.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_SETTLE);
            return;
        }
        // Example: a velocity of 2000 gives dy 20 pixels, and subtracting it means a positive
        // velocity moves toward a smaller totalScrollY.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);

        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that edge moves to the scroll value from before
            // this step (current plus dy), so the clamp below snaps back there.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        // MSG_INVALIDATE asks the view to redraw at the new scroll position.
        mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }

}
