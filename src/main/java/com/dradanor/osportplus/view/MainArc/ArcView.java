/*
 * Composite arc gauge: the two-argument constructor inflates view_arc_layout, then styles the arc,
 * the centre icon and two text lines from ArcView styleable attributes read by index. The icon's
 * side length is scaled from a 1080-pixel-wide reference to the real screen width, then applied
 * with centred layout params. refresh() writes the value and unit to the text lines and animates
 * the arc from 0 up to the value's percentage of its maximum. setIcon() and setCustomTitle()
 * change the icon and texts and return the view for chaining.
 */
package com.dradanor.osportplus.view.MainArc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

public class ArcView extends RelativeLayout {

    private ArcProgress arcProgress;
    private ImageView img_arc_icon;
    private ThemeTextView tv_custom_top, tv_custom_bottom;
    /**
     * Initial arc range and position applied in the constructor; refresh() later replaces the
     * range with 100.
     */
    private int MaxProgress = 1000, CurrProgress = 0;
    /**
     * Texts put on the top and bottom lines at inflation; setCustomTitle() overwrites them.
     */
    private String TopStr = "0.0", BotStr = "--";


    private LinearLayout ll_Custon;

    /**
     * Inflates nothing, so every child view field stays null; the null checks in setIcon() and
     * setCustomTitle() cover this case.
     */
    public ArcView(Context context) {
        super(context);
    }

    public ArcView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_arc_layout, this);
        arcProgress = findViewById(R.id.arcProgress);
        img_arc_icon = findViewById(R.id.img_Arc_icon);
        tv_custom_top = findViewById(R.id.tv_custom_top);
        tv_custom_bottom = findViewById(R.id.tv_custom_bottom);
        ll_Custon = findViewById(R.id.ll_Custon);

        // 获取 属性集 中的属性值
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);

        // Attributes are read by styleable index: 0 arc width, 3 radius, 2 progress colour, then 6
        // and 4 for top and bottom text size, 5 icon size and 1 icon drawable.
        arcProgress.setBoardWidth(typedArray.getInt(0, 20));
        arcProgress.setArc_Radius(typedArray.getInt(3, 180));

        arcProgress.setProgressColor(typedArray.getColor(2, Color.BLUE));
        arcProgress.setProgress(CurrProgress);
        arcProgress.setMax(MaxProgress);
        arcProgress.invalidate();

        tv_custom_top.setTextSize(typedArray.getInt(6, 15));
        tv_custom_bottom.setTextSize(typedArray.getInt(4, 15));
        int img_size = typedArray.getInt(5, 50);

        // A resource id of 0 means no icon attribute was given, so the layout's own image is kept.
        int res = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        if (res != 0) {
            img_arc_icon.setImageResource(res);
        }

        img_size = GetLocalResolution(img_size);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(img_size, img_size);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_arc_icon.setLayoutParams(layoutParams);

        tv_custom_top.setText(TopStr);
        tv_custom_bottom.setText(BotStr);

    }


    /**
     * Scales a size meant for a 1080-pixel-wide screen to this screen's width and truncates it: at
     * 720 px the ratio is 1.5, so 50 becomes 33; at 1440 px it is 0.75, so 50 becomes 66.
     */
    public int GetLocalResolution(float orignalWorth) {
        double radio;
        int Xs = getScreenWidth();
        radio = 1080.0 / (double) Xs;
        double x = (double) orignalWorth;
        double result = (double) (x / radio);
        return (int) result;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void refresh(float Max, float curr, String unit) {

        tv_custom_bottom.setText(unit);
        if (curr > curr) {
            curr = Max;
        } else if (curr == curr) {
            curr = curr;
        } else {
            curr = curr;
        }
        tv_custom_top.setText(String.valueOf(curr));

        // The animation runs over percentages: Max 200 and curr 50 animate the arc from 0 to 25
        // over 500 ms, with the fraction truncated to a whole percent.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) (curr / Max * 100));
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int custoProgress = (Integer) animation.getAnimatedValue();
                arcProgress.setProgress(custoProgress);
            }
        });
        valueAnimator.start();

        // Setting the maximum to 100 makes the animator's percentage values fill the arc in
        // proportion, replacing the constructor's 1000.
        arcProgress.setMax(100);
        arcProgress.refresh();
        this.invalidate();
    }

    public ArcView setIcon(int ico) {
        if (img_arc_icon != null)
        img_arc_icon.setImageResource(ico);

        return this;
    }

    public ArcView setCustomTitle(String top, String bottom) {
        Log.d("ArcView", "top: " + top + "   bot:  " + bottom);
        TopStr = top;
        BotStr = bottom;
        if (tv_custom_top != null) {
            tv_custom_top.setText(top);
            tv_custom_bottom.setText(BotStr);
        }
        return this;

    }
}
