// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): a chart with an x
// axis and two y axes whose ranges follow the data, and its zoom/grid settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Holds the left and right y axes and stores the zoom, scale, grid and border flags without acting
 * on them, unlike the library.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
    protected int mMaxVisibleCount = 100;
    private boolean mPinchZoomEnabled;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        // Only the axis ranges are recomputed here; the library also recomputes the axis labels,
        // the legend and the chart offsets.
        calcMinMax();
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }
}
