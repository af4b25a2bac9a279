// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): what a chart reads
// from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * A subset of the library's members; others, such as getEntriesForXValue, are absent from this
 * stub.
 */
public interface IDataSet<T extends Entry> {
    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    void calcMinMax();

    String getLabel();

    int getColor();

    List<Integer> getColors();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    void setValueFormatter(ValueFormatter f);

    void setDrawIcons(boolean enabled);

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();
}
