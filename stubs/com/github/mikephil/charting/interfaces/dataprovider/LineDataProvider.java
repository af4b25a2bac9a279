// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): what a fill
// formatter may read from a line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
