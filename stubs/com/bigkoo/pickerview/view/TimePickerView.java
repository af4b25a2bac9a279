// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a date and/or time picker
// (the builder's type: year, month, day, hour, minute, second), on wheels as the library draws it
// (the framework's spinner styles); Confirm reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final Calendar date = Calendar.getInstance();
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) date.setTime(options.date.getTime());
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(options.context);
        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(options.context, null, 0, android.R.style.Widget_DatePicker);
            if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
            if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            row.addView(datePicker);
        }
        if (type[3] || type[4]) {
            // spinner mode whose AM/PM is a wheel too: the framework reads that wheel's input on
            // every turn
            timePicker = new TimePicker(options.context, null, 0,
                    options.context.getResources().getIdentifier("Widget.Holo.TimePicker", "style", "android"));
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            row.addView(timePicker);
        }
        return row;
    }

    @Override
    protected void returnData(View clickView) {
        if (options.timeSelectListener == null) return;
        Calendar chosen = (Calendar) date.clone();
        if (datePicker != null) chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            chosen.set(Calendar.MINUTE, timePicker.getMinute());
        }
        options.timeSelectListener.onTimeSelect(chosen.getTime(), clickView);
    }
}
