// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): one to three independent
// wheels of options (with their labels; a list with no items gets no wheel); Confirm reports the
// selected index of each.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final List<List<T>> items = new ArrayList<>();
    /** Which of the three option lists each shown wheel stands for. */
    private final List<Integer> slots = new ArrayList<>();
    private final List<NumberPicker> wheels = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Linked wheels in the library; here the three lists are shown as independent wheels. */
    public void setPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setNPicker(options1Items, options2Items, options3Items);
    }

    /** The rows selected when the picker opens. */
    public void setSelectOptions(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items.clear();
        slots.clear();
        List<List<T>> all = Arrays.asList(options1Items, options2Items, options3Items);
        for (int slot = 0; slot < all.size(); slot++) {
            if (all.get(slot) != null && !all.get(slot).isEmpty()) {
                items.add(all.get(slot));
                slots.add(slot);
            }
        }
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        wheels.clear();
        for (int i = 0; i < items.size(); i++) {
            List<T> list = items.get(i);
            NumberPicker wheel = new NumberPicker(options.context);
            String[] shown = new String[list.size()];
            for (int j = 0; j < list.size(); j++) shown[j] = String.valueOf(list.get(j));
            wheel.setMinValue(0);
            wheel.setMaxValue(shown.length - 1);
            wheel.setDisplayedValues(shown);
            wheel.setWrapSelectorWheel(false);
            // The third wheel always opens on its first row here, whereas the library can also
            // preselect the third option.
            int start = slots.get(i) == 0 ? options.option1 : slots.get(i) == 1 ? options.option2 : 0;
            wheel.setValue(Math.max(0, Math.min(start, shown.length - 1)));
            wheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
            if (i < options.labels.length && options.labels[i] != null && !options.labels[i].isEmpty()) {
                TextView label = new TextView(options.context);
                label.setText(options.labels[i]);
                label.setTextColor(options.textColorCenter);
                row.addView(label);
            }
        }
        return row;
    }

    @Override
    protected void returnData(View clickView) {
        if (options.optionsSelectListener == null) return;
        int[] selected = new int[3];
        // A slot with no wheel, because its list was null or empty, is reported as 0.
        for (int i = 0; i < wheels.size(); i++) selected[slots.get(i)] = wheels.get(i).getValue();
        options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
    }
}
