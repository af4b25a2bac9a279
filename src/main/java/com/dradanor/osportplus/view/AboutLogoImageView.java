/*
 * Image view that shows the about_version string in a long toast when a press on it is held for at
 * least five seconds without moving. onTouchEvent records where the press started, and on release
 * it passes both positions and the two event times to isLongPressed to decide.
 */
package com.dradanor.osportplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dradanor.osportplus.R;

public class AboutLogoImageView extends AppCompatImageView {
    private Context context;
    private float downX = 0, downY = 0;

    public AboutLogoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取事件
        int action = event.getAction();
        switch (action){
            //控件第一次被按下
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            //按下后又抬起
            case MotionEvent.ACTION_UP:
                // getDownTime is when the gesture began, so the whole hold is timed: a down at
                // (10,10) released at (25,12) after 6000 ms gives offsets 15 and 2 and shows the
                // toast.
                if (isLongPressed(downX, downY, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 5000)) {
                    Toast.makeText(context, R.string.about_version, Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Returning true for every action consumes the gesture, so the later ACTION_UP reaches
        // this view.
        return true;
    }

    /**
     * 模拟实现长按事件
     * @param longPressTime  长按触发时间阈值
     */
    private boolean isLongPressed(float lastX, float lastY, float thisX,
                                  float thisY, long lastDownTime, long thisEventTime,
                                  long longPressTime) {
        // Each axis is checked on its own, and both offsets must be 20 or less.
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        //位移小于20
        if (offsetX <= 20 && offsetY <= 20 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }
}
