/*
 * A compound view that inflates a layout holding an arc progress widget, a center icon and four
 * text views, then styles them from XML attributes. Only the two-argument constructor inflates the
 * layout and binds the child views. refresh() writes the step texts at once and animates the arc
 * as a percentage of the goal. The chained setters store step counts and titles in fields that
 * refresh() does not read.
 */
package com.dradanor.osportplus.view.MainArc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ThemeTextView;

public class ArcMainView extends RelativeLayout {

    // 圆弧进度条中间图标
    private ImageView img_arc_icon;
    // 当前步数
    private ThemeTextView tv_curr_step;
    // 目标步数
    private ThemeTextView tv_goal_num;
    // 今日目标
    private ThemeTextView tv_str_goal;
    // 步数文本
    private ThemeTextView tv_str_steps;

    // 圆弧进度view
    private ArcProgress arcProgress;

    /**
     * Changed only through setMaxStep and setCurrStep; a step of zero or less leaves the previous
     * value in place.
     */
    private int MaxProgress = 1000;
    private int CurrProgress = 0;

    /**
     * Set together by setCustomTitle, so they are either both replaced or both kept.
     */
    private String TopStr = "";
    private String BotStr = "";

    public ArcMainView(Context context) {
        super(context);

    }

    public ArcMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_arc_main_layout, this);
        arcProgress = findViewById(R.id.arcProgress);
        img_arc_icon = findViewById(R.id.img_Arc_icon);
        tv_curr_step = findViewById(R.id.tv_curr_step);
        tv_goal_num = findViewById(R.id.tv_goal_num);
        tv_str_goal = findViewById(R.id.tv_str_goal);
        tv_str_steps = findViewById(R.id.tv_str_steps);

        // Attributes are read by index into the ArcMainView styleable array, so each index must
        // match that attribute's position in the declaration; each second argument is the default
        // used when the attribute is absent.
        TypedArray typedArray =context.obtainStyledAttributes(attrs,R.styleable.ArcMainView);
        // 圆环宽度
        arcProgress.setBoardWidth(typedArray.getInt(0,20));
        // 扇形半径
        arcProgress.setArc_Radius(typedArray.getInt(3,180));
        // 圆环颜色
        arcProgress.setProgressColor(typedArray.getColor(2, Color.YELLOW));
        // 步数字体大小
        tv_curr_step.setTextSize(typedArray.getInt(4,20));
        // 目标步数字体大小
        tv_goal_num.setTextSize(typedArray.getInt(5,20));
        // 今日目标字体大小
        tv_str_goal.setTextSize(typedArray.getInt(6,20));
        // 步数text字体大小
        tv_str_steps.setTextSize(typedArray.getInt(8,15));
        // 中间图片
        int iconResId = typedArray.getResourceId(1, 0);
        // The icon id is copied out before recycling, because the TypedArray must not be read
        // after recycle().
        typedArray.recycle();
        // A resource id of 0 means no icon attribute was given, so the image from the layout
        // stays.
        if (iconResId != 0) {
            img_arc_icon.setImageResource(iconResId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Example: goal 8000 and current 2000 give (2000/8000)*100 = 25, so the arc animates from 0 to
     * 25 over 500 ms. A current count above the goal gives more than 100. A goal of 0 makes the
     * ratio infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public  void  refresh(float goal_step,float curr_step){
        tv_curr_step.setText(String.valueOf((int) curr_step));
        tv_str_goal.setText(UIUtils.getString(R.string.main_today_goal)+" " +String.valueOf((int) goal_step));
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,(int)((curr_step/goal_step)*100));
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes the animated value a boxed Integer, so the cast unboxes it.
                int progress_value = (int) animation.getAnimatedValue();
                arcProgress.setProgress(progress_value);
            }
        });
        valueAnimator.start();
        // The max is fixed at 100 to match the percentage scale the animator produces.
        arcProgress.setMax(100);
        arcProgress.refresh();
        invalidate();
    }
    public ArcMainView setCurrStep(int step){
        if(step>0){
            CurrProgress = step;
        }
        return  this;
    }
    public ArcMainView setMaxStep(int step){
        if(step>0){
            MaxProgress = step;
        }
        return  this;
    }
    public  ArcMainView setCustomTitle(String Top,String Bot){
        // Fields are only assigned when both strings are non-empty, and a null argument throws here.
        if(!Top.isEmpty() && !Bot.isEmpty()){
            TopStr = Top;
            BotStr = Bot;
        }
        return this;
    }
    /**
     * Replaces any icon set from the XML attribute.
     */
    public  ArcMainView setIcon(int resId){
        img_arc_icon.setImageResource(resId);
        return this;
    }


}
