/*
 * Row view that inflates view_item_layout into itself and sets its left icon, right icon, label,
 * text size and divider line from the ItemView XML attributes.
 */
package com.dradanor.osportplus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;

public class ItemView extends LinearLayout {

    private ImageView imgIcon;
    private View imgIconReight;
    private TextView tvText;
    private View line;

    /**
     * When built from code, nothing is inflated and the child view fields stay null.
     */
    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item_layout, this);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        imgIconReight = findViewById(R.id.img_icon_reight);
        tvText = (TextView) findViewById(R.id.tv_text);
        line = findViewById(R.id.view_line);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // With no icon set this passes 0, which leaves the icon without a background.
        imgIcon.setBackgroundResource(attributes.getResourceId(R.styleable.ItemView_item_b_icon, 0));
        // Unlike the left icon, the right icon falls back to the extension mipmap when its
        // attribute is absent.
        imgIconReight.setBackgroundResource(attributes.getResourceId(R.styleable.ItemView_item_c_right_icon, R.mipmap.extension));
        tvText.setText(attributes.getString(R.styleable.ItemView_item_d_text));
        // The size is read as an int and passed to setTextSize, which treats it as sp; default 20.
        tvText.setTextSize(attributes.getInt(R.styleable.ItemView_item_e_text_size, 20));
        // The divider shows unless item_a_show_line is false; GONE also frees its space.
        line.setVisibility(attributes.getBoolean(R.styleable.ItemView_item_a_show_line, true) ? View.VISIBLE : View.GONE);
        attributes.recycle();
    }
}
