/*
 * Edit text whose text and hint colours follow the global OsportApplication.osportTheme value,
 * read once when it is inflated from XML.
 */
package com.dradanor.osportplus.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.main.OsportApplication;

public class ThemeEditText extends AppCompatEditText {
    public ThemeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Theme 0 gives white_text_color and theme 1 black_text_color; any other value keeps the
        // colours from XML and the style. Changing the theme later does not recolour views that
        // already exist.
        if (OsportApplication.osportTheme == 0) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
        } else if (1 == OsportApplication.osportTheme) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
        }
    }

    /**
     * These two constructors skip the theme colouring.
     */
    public ThemeEditText(Context context) {
        super(context);
    }

    public ThemeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
