/*
 * Composite progress row inflated from layout_main_progress, with a title, several side and centre
 * text views, an icon and a LevelProgressBar. Both inflating constructors read styled attributes
 * first, which set the icon, the title and ProModel. init() then uses ProModel to put the bar in a
 * mode, set titles and show or hide views for that measurement. The chainable setters write text
 * and size into the child views or pass data and percentages to the bar. A ProModel changed later
 * through setPro_Model() reaches the bar only when refresh() is called, and init()'s per-mode
 * titles and visibility are not reapplied.
 */
package com.dradanor.osportplus.view.ProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ThemeTextView;

import java.util.List;

public class ProMainView extends RelativeLayout {

    private static final String TAG = "ProMainView";

    private ThemeTextView tv_title, tv_right_title, tv_img_right, tv_ll_right, tv_center,tv_ll;
    private ImageView item_icon;
    private LevelProgressBar levelProgressBar;

    private float TextSize;
    private int TextColor;
    private int progressHeight;

    private int Item_icon;
    /**
     * Selects the measurement shown, taken from the attribute at index 5 with default 1; init()
     * handles values 1 to 9.
     */
    private int ProModel;

    /**
     * Passes null attributes, so every styled value falls back to its default, including ProModel
     * 1.
     */
    public ProMainView(Context context) {
        this(context, null);

    }

    public ProMainView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_progress, this);


        tv_title = findViewById(R.id.tv_title);
        tv_center = findViewById(R.id.tv_center);
        tv_right_title = findViewById(R.id.tv_right_title);
        tv_img_right = findViewById(R.id.tv_img_right);
        tv_ll_right = (ThemeTextView) findViewById(R.id.tv_ll_right);
        tv_ll = (ThemeTextView) findViewById(R.id.tv_ll);
        item_icon = findViewById(R.id.item_icon);
        levelProgressBar = findViewById(R.id.level_progress_bar);

        obtainStyledAttributes(attrs);

        init(levelProgressBar);

    }

    public ProMainView(Context context, int states, AttributeSet attrs) {
        super(context, attrs, states);
        LayoutInflater.from(context).inflate(R.layout.layout_main_progress, this);

        tv_title = findViewById(R.id.tv_title);
        tv_center = findViewById(R.id.tv_center);
        tv_right_title = findViewById(R.id.tv_right_title);
        tv_img_right = findViewById(R.id.tv_img_right);
        tv_ll_right = (ThemeTextView) findViewById(R.id.tv_ll_right);
        tv_ll = (ThemeTextView) findViewById(R.id.tv_ll);
        item_icon = findViewById(R.id.item_icon);
        levelProgressBar = findViewById(R.id.level_progress_bar);

        obtainStyledAttributes(attrs);

        init(levelProgressBar);
    }

    /**
     * Values outside 1 to 9 match no case and leave the views as inflated.
     */
    private void init(LevelProgressBar levelProgressBar) {
        switch (ProModel) {
            case 1://体重
                levelProgressBar.setProModel(1);
                tv_title.setText(UIUtils.getString(R.string.str_main_weight));
                // Mode 1 shows the goal label, then "--", then the weight unit name taken from
                // my_weight_unit_arr at the preference's unit-system index.
                int type = PreferencesHelper.getInstance().getUnitSystem();
                tv_ll_right.setText(UIUtils.getString(R.string.main_today_goal) + "  --"
                        + UIUtils.getStringArray(R.array.my_weight_unit_arr)[type]);
                break;
            case 2://睡眠
                levelProgressBar.setProModel(2);
                tv_title.setText(UIUtils.getString(R.string.str_main_sleep));
                break;
            case 3://心率
                levelProgressBar.setProModel(3);
                tv_title.setText(UIUtils.getString(R.string.str_main_heart));

                break;
            case 4://血压
                levelProgressBar.setProModel(4);
                tv_title.setText(UIUtils.getString(R.string.str_main_blood));
                tv_img_right.setVisibility(GONE);
                break;
            case 5://HRV
                levelProgressBar.setProModel(5);
                tv_title.setText(UIUtils.getString(R.string.str_main_hrv));
                item_icon.setVisibility(INVISIBLE);
                break;
            // Mode 6 shows only the centre text, hiding the title, the icon and both right-hand
            // texts.
            case 6:
                levelProgressBar.setProModel(6);
                tv_center.setVisibility(VISIBLE);
                tv_title.setVisibility(GONE);
                item_icon.setVisibility(GONE);
                tv_img_right.setVisibility(GONE);
                tv_right_title.setVisibility(GONE);
                break;
            case 7:
                // Because case 7 falls through, the bar's model is replaced by 9 and the title
                // becomes the SpO2 string, while the centre text stays visible and tv_img_right
                // stays hidden.
                levelProgressBar.setProModel(5);
                tv_center.setVisibility(VISIBLE);
                tv_img_right.setVisibility(GONE);
                // falls through to case 9
            case 9://血氧
                levelProgressBar.setProModel(9);
                tv_title.setText(UIUtils.getString(R.string.str_main_spo2));
                break;
            case 8://体温
                levelProgressBar.setProModel(8);
                tv_title.setText(UIUtils.getString(R.string.str_main_temp));
                break;

        }
    }

    public ProMainView setTv_title(int TextSize, String title) {
        tv_title.setTextSize(TextSize);
        tv_title.setText(title);
        return this;
    }

    public ProMainView setPro_Model(int ProModel) {
        this.ProModel = ProModel;
        return this;
    }

    public ProMainView setTv_right_title(int Size, String title) {
        tv_right_title.setTextSize(Size);
        tv_right_title.setText(title);
        return this;
    }

    public ProMainView setTv_img_right(int Size, String title) {
        tv_img_right.setTextSize(Size);
        tv_img_right.setText(title);
        return this;
    }

    public void refresh() {
        // Resending ProModel lets a value set with setPro_Model() after construction reach the bar
        // before it redraws.
        levelProgressBar.setProModel(ProModel);
        levelProgressBar.refresh();
        this.invalidate();
    }

    public ProMainView setSleepList(List sleepList, String[] Arr) {
        levelProgressBar.setSleepList(sleepList, Arr);
        return this;
    }

    public ProMainView setTextArr(String[] textArr){
        levelProgressBar.setTextArr(textArr);
        return this;
    }

    public ProMainView setColorArr(int[] colorArrArr){
        levelProgressBar.setColorArr(colorArrArr);
        return this;
    }

    public ProMainView setTv_ll_right( int Size,String title) {
        tv_ll_right.setTextSize(Size);
        tv_ll_right.setText(title);
        return this;
    }

    public ProMainView setTv_Center( int Size,String title) {
        tv_center.setTextSize(Size);
        tv_center.setText(title);
        return this;
    }

    public ProMainView setLevel(int level, Float CurrProgress) {
        levelProgressBar.setLevel(level, CurrProgress);
        return this;
    }

    public ProMainView setProgress(int MaxProgress, int CurrProgress) {
        // Converts the reading to a truncated whole percent before passing it on: 6000 of 8000
        // gives 75, and 1 of 3 gives 33.
        levelProgressBar.setCurrX((int) (((float) CurrProgress / (float) MaxProgress) * 100));
        return this;
    }
    public ProMainView setProgressBP(int MaxProgressY,int MaxProgressX, int CurrProgressY,int CurrProgressX) {
        // Both readings become truncated percents and are passed X first, then Y, the reverse of
        // this method's parameter order: Y 120 of 200 and X 80 of 160 give setCurrXBP(50, 60).
        levelProgressBar.setCurrXBP((int) (((float) CurrProgressX / (float) MaxProgressX) * 100),(int) (((float) CurrProgressY / (float) MaxProgressY) * 100));
        return this;
    }


    public ProMainView setTv_ll( int Size,String title) {
        tv_ll.setTextSize(Size);
        tv_ll.setText(title);
        return this;
    }

    /**
     * Reorders the arguments for the (context, states, attrs) constructor, which passes states to
     * the superclass as the default style attribute.
     */
    public ProMainView(Context context, AttributeSet attrs, int states) {
        this(context, states, attrs);
    }

    /**
     * Reads the ProMainView styleable by index: 4 text size, 3 text colour, 1 progress height, 5
     * mode, 0 icon resource with the launcher icon as default, and 2 title text. It must run after
     * the views are found, since it writes to item_icon and tv_title.
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProMainView);
        TextSize = typedArray.getDimension(4, 30);
        TextColor = typedArray.getInteger(3, Color.GRAY);
        progressHeight = typedArray.getInteger(1, 30);
        ProModel = typedArray.getInteger(5, 1);

        item_icon.setImageResource(typedArray.getResourceId(0, R.mipmap.ic_launcher));

        tv_title.setText(typedArray.getString(2));

        typedArray.recycle();
    }
}
