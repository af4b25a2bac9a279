// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): a pie chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
