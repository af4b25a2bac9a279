/*
 * Builds an ECG card by inflating a layout of a title, a right-hand title, an icon and an
 * EcgShowView chart into this RelativeLayout. Each constructor inflates first and then looks up
 * the children, then reads styled attributes to set the icon. Chainable setters change the two
 * titles, and setData forwards ECG text to the chart.
 */
package com.dradanor.osportplus.view.ecg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

public class ProMainEcgView extends RelativeLayout {
    private static final String TAG = "ProMainEcgView";

    private ThemeTextView tv_title;
    private ThemeTextView tv_right_title;
    private ImageView item_icon;
    private EcgShowView view_ecgrpt;
    private int Item_icon;
    private float TextSize;
    private int TextColor;

    public ProMainEcgView(Context context) {
        // Delegates with null attributes, so this path also gets the two-argument setup, including
        // the "ECG" title from init.
        this(context, null);
    }

    public ProMainEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_ecgview,this);
        tv_title = findViewById(R.id.tv_title);
        tv_right_title = findViewById(R.id.tv_right_title);
        item_icon = findViewById(R.id.item_icon);
        view_ecgrpt = findViewById(R.id.view_ecgrpt);
        // Must follow the item_icon lookup, because the attribute reader sets the image on that
        // view.
        obtainStyledAttributes(attrs);
        // Runs after inflation so the "ECG" text replaces whatever the layout gave the title.
        init();
    }

    private void init(){
        tv_title.setText("ECG");
    }

    public ProMainEcgView(Context context, int defStyleAttr, AttributeSet attrs) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_main_ecgview,this);
        tv_title = findViewById(R.id.tv_title);
        tv_right_title = findViewById(R.id.tv_right_title);
        item_icon = findViewById(R.id.item_icon);
        obtainStyledAttributes(attrs);
    }

    /**
     * Returns this so calls can chain, e.g. setTv_title(16, "ECG").setTv_right_title(12, "72").
     */
    public ProMainEcgView setTv_title(int size,String str){
        tv_title.setTextSize(size);
        tv_title.setText(str);
        return this;
    }

    public ProMainEcgView setTv_right_title(int size,String str){
        tv_right_title.setTextSize(size);
        tv_right_title.setText(str);
        return this;
    }

    public ProMainEcgView setProgress(int char_progress, int total_progress){

        return this;
    }


    /**
     * view_ecgrpt is not looked up in the (Context, int, AttributeSet) constructor, so with that
     * constructor this call does nothing. A null string is ignored as well.
     */
    public void setData(String valibyte){
        if(view_ecgrpt != null && valibyte != null) {
            view_ecgrpt.setData(valibyte, 0);
        }
    }

    public void  refresh(){
        invalidate();
    }

    /**
     * Same setup as the two-argument constructor, except init is not called, so the title keeps
     * the layout's text.
     */
    public ProMainEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_main_ecgview,this);
        tv_title = findViewById(R.id.tv_title);
        tv_right_title = findViewById(R.id.tv_right_title);
        item_icon = findViewById(R.id.item_icon);
        view_ecgrpt = findViewById(R.id.view_ecgrpt);
        obtainStyledAttributes(attrs);
    }

    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProMainEcgView);
        // Falls back to the launcher icon when the attribute is absent.
        Item_icon = typedArray.getResourceId(0,R.mipmap.ic_launcher);
        TextSize = typedArray.getDimension(2,30);
        TextColor = typedArray.getInteger(1, Color.GRAY);
        item_icon.setImageResource(Item_icon);
        // Recycled only after every read, because the TypedArray must not be used once returned.
        typedArray.recycle();
    }

}
