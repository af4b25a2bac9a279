// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the settings a builder
// collects for its picker dialog. The dialog here uses the platform's wheels, so the settings that
// style the library's own wheel (visible rows, line spacing, divider, alpha gradient, text size,
// title colour) are kept but not drawn.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.Calendar;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorTitle = Color.BLACK;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int textSizeContent = 18;
    public int bgColorWheel = Color.WHITE;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public String textContentCancel = "Cancel";
    public String textContentConfirm = "OK";
    public boolean isAlphaGradient;
    public boolean isCenterLabel = true;
    public String[] labels = new String[0];
    public boolean[] type = {true, true, true, false, false, false};
    public String textContentTitle = "";
    public int bgColorTitle = Color.WHITE;
    public int titleIconRes;
    public int option1;
    public int option2;
    public ViewGroup decorView;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
