// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): the older axis label
// formatter interface.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

@Deprecated
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
