/*
 * Text view whose text colour is chosen from the global OsportApplication.osportTheme value when
 * it is inflated from XML.
 */
package com.dradanor.osportplus.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.main.OsportApplication;

public class ThemeTextView extends AppCompatTextView {
    public ThemeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Theme 0 uses white_text_color, and themes 1 and 3 both use white_color; theme 2 and any
        // other value keep the colour from XML or the style.
        if (OsportApplication.osportTheme == 0) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
        } else if (1 == OsportApplication.osportTheme) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        } else if (3 == OsportApplication.osportTheme) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        }
    }

    /**
     * Instances built in code get no theme colour.
     */
    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
