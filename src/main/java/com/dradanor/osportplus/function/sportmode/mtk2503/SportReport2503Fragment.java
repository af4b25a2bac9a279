/*
 * Shows a workout report as four line charts (cadence, pace, altitude, heart rate), their summary
 * figures and five heart-rate zones, as the View half of SportReportContract. onCreateView
 * inflates the layout, binds every widget in initView and only then calls the presenter's
 * createStart; onResume calls resumeStart each time the screen returns. The presenter then pushes
 * data in: each show*ChartData call builds one filled line with hand-made axis ticks and replaces
 * the stored LineChartData, and the matching reset*Viewport call fixes the visible range.
 * setPresenter must run before onCreateView, because mPresenter is dereferenced there and in
 * showPaceChartData.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class SportReport2503Fragment extends Fragment implements SportReportContract.View {

    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SportReportFragment";
    private String mParam1;
    private String mParam2;
    private View sportRportView;
    /**
     * Set only through setPresenter; used for the createStart and resumeStart lifecycle calls and
     * to ask for the sport type when the pace axis is built.
     */
    private SportReportContract.Presenter mPresenter;

    private LineChartView chartCadence, chartPace, chartAltitude, chartHR;//运动各项图表
    /**
     * Each field is replaced by a fresh object on every matching show*ChartData call.
     */
    private LineChartData dataCadence, dataPce, dataAltitude, dataHR;//运动图表数据

    /**
     * Whole cadence section, removed from the layout by hideCadenceView.
     */
    private LinearLayout llCadence;
    private ThemeTextView tvPaceTitle, tvPaceChartUnit, tvPaceBest, tvPaceAverage, tvAltitudeAverage, tvAltitudeMaximum, tvCadenceAverage, tvCadenceMaximum,
             tvHRAverage, tvHRMaximum;
    /**
     * Suffix 1 to 5 is the zone number; see showHRZonePercent and showHRTimes for how array
     * indexes map onto these.
     */
    private ThemeTextView tvHRPercent1, tvHRTimes1, tvHRPercent2, tvHRTimes2, tvHRPercent3, tvHRTimes3, tvHRPercent4, tvHRTimes4, tvHRPercent5, tvHRTimes5;
    private ProgressBar pbHRPercent1, pbHRPercent2, pbHRPercent3, pbHRPercent4, pbHRPercent5;

    public SportReport2503Fragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the fragment arguments, which the framework keeps when it recreates
     * the fragment, unlike fields set on the instance.
     */
    public static SportReport2503Fragment newInstance(String param1, String param2) {
        SportReport2503Fragment fragment = new SportReport2503Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        sportRportView = inflater.inflate(R.layout.fragment_sport_report, container, false);
        // Views must be bound before the presenter starts, since any show call made from
        // createStart writes to these fields and would hit null otherwise.
        initView(sportRportView);

        mPresenter.createStart();
        return sportRportView;
    }

    private void initView(View view) {
        chartCadence = (LineChartView) view.findViewById(R.id.chart_sport_report_cadence);//步频
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);//配速
        chartAltitude = (LineChartView) view.findViewById(R.id.chart_sport_report_altitude);//海拔
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);//心率

        tvPaceTitle = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_title);//配速
        tvPaceChartUnit = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_chart_unit);//配速单位
        tvPaceBest = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_best);//最快配速
        tvPaceAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_average);//平均配速
        tvAltitudeAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_altitude_average);//平均海拔
        tvAltitudeMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_altitude_maximum);//最高海拔
        tvCadenceAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_cadence_average);//平均步频
        tvCadenceMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_cadence_maximum);//最高步频
        tvHRAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_average);//平均心率
        tvHRMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_maximum);//最高心率

        llCadence = (LinearLayout) view.findViewById(R.id.ll_sport_report_cadence);//步频栏

        tvHRTimes5 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time5);//心率区间5分钟
        tvHRPercent5 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent5);//心率区间5百分比
        pbHRPercent5 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone5);
        tvHRTimes4 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time4);//心率区间4分钟
        tvHRPercent4 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent4);//心率区间4百分比
        pbHRPercent4 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone4);
        tvHRTimes3 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time3);//心率区间3分钟
        tvHRPercent3 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent3);//心率区间3百分比
        pbHRPercent3 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone3);
        tvHRTimes2 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time2);//心率区间2分钟
        tvHRPercent2 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent2);//心率区间2百分比
        pbHRPercent2 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone2);
        tvHRTimes1 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time1);//心率区间1分钟
        tvHRPercent1 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent1);//心率区间1百分比
        pbHRPercent1 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so work done here repeats each time the screen
        // comes back.
        mPresenter.resumeStart();
    }

    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCadenceChartData(int dataCount, float[] cadenceCount) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Starts at 0, so the axis top never drops below zero even when every sample is negative.
        int maxY = 0;
        for (int i = 0; i < dataCount; i++) {
            PointValue pointValue = new PointValue(i, (int) cadenceCount[i]);
            if ((int) cadenceCount[i] > maxY) {
                maxY = (int) cadenceCount[i];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_steps_color));//折线颜色
        line.setCubic(false);//点之间是否平滑过渡
        line.setFilled(true);//阴影区域是否填充
        line.setHasGradientToTransparent(false);//渐变的是否与底层透明，true的话可能不清楚
        line.setHasLabels(false);//是否显示数据点的label
        line.setHasPoints(false);//点是否可见
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//线是否可见
        line.setPointRadius(2);//点的半径
        line.setStrokeWidth(2);//线的宽度
        lines.add(line);

        // Only one line is ever placed in the chart data.
        dataCadence = new LineChartData(lines);
        Axis axisX = new Axis().setTextSize(10);//判断这个就是x轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//判断这个是y轴


        List<AxisValue> aytisValueList = new ArrayList<>();
        // Adds 30% headroom above the peak, truncated to int; with maxY 150 this gives 150 + 45 =
        // 195.
        int maximum_y = maxY + (int) (maxY * 0.3);

        // Aims for about seven ticks: 195 / 7 = 27.86, rounded up to 28, giving ticks 0, 28 … 168.
        // When maxY is 0 both values are 0 and the loop below never runs, so no tick is added and
        // the zero step cannot loop forever.
        int yStep = (int) (Math.ceil(maximum_y / 7f));
        for (int i = 0; i < maximum_y; i += yStep) {
            AxisValue value = new AxisValue(i);
            value.setLabel("" + Math.abs(i));
            aytisValueList.add(value);
        }
        axisY.setValues(aytisValueList);

        List<AxisValue> aytisValueList_x = new ArrayList<>();
        int xStep = 1;
        // The X tick spacing comes from the array length, not from dataCount.
        if (cadenceCount == null || cadenceCount.length < 1) {
            xStep = 1;
        } else {
            // Spreads seven ticks (0 to 6 steps) over the samples; 20 samples give step ceil(20/6)
            // = 4, ticks 0, 4 … 24 labelled 1, 5 … 25, so the last tick may pass the final sample.
            xStep = (int) (Math.ceil(cadenceCount.length / 6f));
        }
        for (int i = 0; i <= xStep * 6; i += xStep) {
            AxisValue value = new AxisValue(i);
            // Labels are 1-based while the X positions are 0-based sample indexes.
            value.setLabel("" + (i + 1));
            aytisValueList_x.add(value);
        }
        axisX.setValues(aytisValueList_x);
        axisX.setMaxLabelChars(1);

        // A single-space name reserves room for the axis title without showing text.
        axisX.setName(" ");
        axisY.setName(" ");
        dataCadence.setAxisXBottom(axisX);//底部的x值
        dataCadence.setAxisYLeft(axisY);
        // With negative infinity the filled area under the line runs down to the bottom edge of
        // the visible area rather than to a fixed Y value.
        dataCadence.setBaseValue(Float.NEGATIVE_INFINITY);
        chartCadence.setZoomEnabled(false);//是否支持缩放
        chartCadence.setLineChartData(dataCadence);
    }

    @Override
    public void resetCadenceViewport(int dataCount, int cadenceAverage) {
        // Copies the chart's current maximum viewport so the chart's own object is not edited in
        // place.
        Viewport viewport = new Viewport(chartCadence.getMaximumViewport());
        viewport.bottom = (float) 0;
        // The value passed as cadenceAverage is used as the upper edge of the visible range, with
        // the lower edge fixed at 0.
        viewport.top = (float) cadenceAverage;
        viewport.left = (float) (0);
        // With dataCount 20 the right edge is 19.2, just past the last point at index 19.
        viewport.right = dataCount - 0.8F;
        // The maximum is set before the current viewport, because the chart clamps the current
        // viewport to the maximum one.
        chartCadence.setMaximumViewport(viewport);
        chartCadence.setCurrentViewport(viewport);
    }

    @Override
    public void showPaceChartData(int dataCount, float[] yData) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Both bounds start at 0, so minY is never positive and maxY never negative; the pace
        // branch uses only minY and the other branch only maxY.
        int minY = 0;
        int maxY = 0;
        for (int i = 0; i < dataCount; i++) {
            PointValue pointValue = new PointValue(i, (int) yData[i]);
            if ((int) yData[i] < minY) {
                minY = (int) yData[i];
            }
            if ((int) yData[i] > maxY) {
                maxY = (int) yData[i];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_minutes_color));//折线颜色
        line.setCubic(false);//点之间是否平滑过渡
        line.setFilled(true);//阴影区域是否填充
        line.setHasGradientToTransparent(false);//渐变的是否与底层透明，true的话可能不清楚
        line.setHasLabels(false);//是否显示数据点的label
        line.setHasPoints(false);//点是否可见
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//线是否可见
        line.setPointRadius(2);//点的半径
        line.setStrokeWidth(2);//线的宽度
        lines.add(line);

        dataPce = new LineChartData(lines);
        Axis axisX = new Axis().setTextSize(10);//判断这个就是x轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//判断这个是y轴


        List<AxisValue> aytisValueList = new ArrayList<>();

        // The sport type from the presenter decides whether samples are plotted as negative pace
        // values or as plain positive values.
        if (Utils.isPaceMode(mPresenter.getSportType())) {
            // 配速模式下数据为负值，刻度按绝对值显示
            int maximum_y = Math.abs(minY) + (int) (Math.abs(minY) * 0.3);
            int yStep = (int) (Math.ceil(Math.abs(maximum_y) / 7f));
            for (int i = -maximum_y; i < 0; i += yStep) {
                AxisValue value = new AxisValue(i);
                value.setLabel("" + Math.abs(i));
                aytisValueList.add(value);
            }
            axisY.setValues(aytisValueList);
        } else {
            // Same headroom and seven-tick rule as the cadence axis, built from the largest
            // sample.
            int maximum_y = Math.abs(maxY) + (int) (Math.abs(maxY) * 0.3);
            int yStep = (int) (Math.ceil(Math.abs(maximum_y) / 7f));
            for (int i = 0; i < maximum_y; i += yStep) {
                AxisValue value = new AxisValue(i);
                value.setLabel("" + Math.abs(i));
                aytisValueList.add(value);
            }
            axisY.setValues(aytisValueList);
        }


        List<AxisValue> aytisValueList_x = new ArrayList<>();
        int xStep = 1;
        if (yData == null || yData.length < 1) {
            xStep = 1;
        } else {
            xStep = (int) (Math.ceil(yData.length / 6f));
        }
        for (int i = 0; i <= xStep * 6; i += xStep) {
            AxisValue value = new AxisValue(i);
            value.setLabel("" + (i + 1));
            aytisValueList_x.add(value);
        }
        axisX.setValues(aytisValueList_x);
        axisX.setMaxLabelChars(1);

        axisX.setName(" ");
        axisY.setName(" ");
        dataPce.setAxisXBottom(axisX);//底部的x值
        dataPce.setAxisYLeft(axisY);
        dataPce.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);//是否支持缩放
        chartPace.setLineChartData(dataPce);
    }

    @Override
    public void resetPaceViewport(int dataCount, int top, int bottom) {
        Viewport viewport = new Viewport(chartPace.getMaximumViewport());
        viewport.bottom = (float) bottom;
        viewport.top = (float) top;
        viewport.left = (float) (0);
        viewport.right = dataCount - 0.8F;
        chartPace.setMaximumViewport(viewport);
        chartPace.setCurrentViewport(viewport);
    }

    @Override
    public void showAltitudeChartData(int dataCount, float[] altitudeResult) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Scanning up from 0 means ticks always start at 0, and altitudes below zero fall under
        // the lowest tick.
        int maxY = 0;
        for (int i = 0; i < dataCount; i++) {
            PointValue pointValue = new PointValue(i, (int) altitudeResult[i]);
            if ((int) altitudeResult[i] > maxY) {
                maxY = (int) altitudeResult[i];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_distance_color));//折线颜色
        line.setCubic(false);//点之间是否平滑过渡
        line.setFilled(true);//阴影区域是否填充
        line.setHasGradientToTransparent(false);//渐变的是否与底层透明，true的话可能不清楚
        line.setHasLabels(false);//是否显示数据点的label
        line.setHasPoints(false);//点是否可见
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//线是否可见
        line.setPointRadius(2);//点的半径
        line.setStrokeWidth(2);//线的宽度
        lines.add(line);
        dataAltitude = new LineChartData(lines);

        Axis axisX = new Axis().setTextSize(10);//判断这个就是x轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//判断这个是y轴
        List<AxisValue> aytisValueList = new ArrayList<>();
        // With maxY 300: 300 + 90 = 390, step ceil(390 / 7) = 56, ticks 0, 56 … 336.
        int maximum_y = maxY + (int) (maxY * 0.3);
        int yStep = (int) (Math.ceil(maximum_y / 7f));
        for (int i = 0; i < maximum_y; i += yStep) {
            AxisValue value = new AxisValue(i);
            value.setLabel("" + Math.abs(i));
            aytisValueList.add(value);
        }
        axisY.setValues(aytisValueList);

        List<AxisValue> aytisValueList_x = new ArrayList<>();
        int xStep = 1;
        if (altitudeResult == null || altitudeResult.length < 1) {
            xStep = 1;
        } else {
            xStep = (int) (Math.ceil(altitudeResult.length / 6f));
        }
        for (int i = 0; i <= xStep * 6; i += xStep) {
            AxisValue value = new AxisValue(i);
            value.setLabel("" + (i + 1));
            aytisValueList_x.add(value);
        }
        axisX.setValues(aytisValueList_x);
        axisX.setMaxLabelChars(1);

        axisX.setName(" ");
        axisY.setName(" ");
        dataAltitude.setAxisXBottom(axisX);//底部的x值
        dataAltitude.setAxisYLeft(axisY);
        dataAltitude.setBaseValue(Float.NEGATIVE_INFINITY);
        chartAltitude.setZoomEnabled(false);//是否支持缩放
        chartAltitude.setLineChartData(dataAltitude);

    }

    @Override
    public void resetAltitudeViewport(int dataCount, int top, int bottom) {
        Viewport viewport = new Viewport(chartAltitude.getMaximumViewport());
        viewport.bottom = (float) bottom;
        viewport.top = (float) top;
        viewport.left = (float) (0);
        viewport.right = dataCount - 0.8F;
        chartAltitude.setMaximumViewport(viewport);
        chartAltitude.setCurrentViewport(viewport);
    }

    @Override
    public void showHRChartData(int dataCount, float[] yData, final int[] dangerousValue) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();

        for (int i = 0; i < dataCount; i++) {
            PointValue pointValue = new PointValue(i, (int) yData[i]);
            values.add(pointValue);
        }

        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_hr_color));//折线颜色
        line.setCubic(false);//点之间是否平滑过渡
        line.setFilled(true);//阴影区域是否填充
        line.setHasGradientToTransparent(false);//渐变的是否与底层透明，true的话可能不清楚
        line.setHasLabels(false);//是否显示数据点的label
        line.setHasPoints(false);//点是否可见
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//线是否可见
        line.setPointRadius(2);//点的半径
        line.setStrokeWidth(2);//线的宽度
        lines.add(line);

        dataHR = new LineChartData(lines);
        // Despite its name this axis is placed on the left as the Y axis, with one tick line per
        // boundary value.
        Axis axisX = new Axis().setHasLines(true).setTextSize(10);//左侧y轴，心率区间刻度
        axisX.setHasSeparationLine(false);
        List<AxisValue> aytisValueListX = new ArrayList<>();
        for (int i = 0; i < dangerousValue.length; i++) {
            AxisValue value = new AxisValue(dangerousValue[i]);
            // The first two boundaries keep their grid lines but get empty labels; from the third
            // on, the number is shown.
            value.setLabel(i >= 2 ? ("" + dangerousValue[i]) : "");
            aytisValueListX.add(value);
        }

        // Top axis carries a single caption instead of tick labels.
        Axis axisXTop = new Axis().setHasLines(false);//X轴
        axisXTop.setTextSize(14);
        axisXTop.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> aytisValueListX_top = new ArrayList<>();
        // Puts the caption at 80% of the sample count, truncated; 50 samples place it at x = 40.
        AxisValue valueX_top = new AxisValue((int) (dataCount * 0.8));
        valueX_top.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        aytisValueListX_top.add(valueX_top);

        // Despite its name this is the right-hand Y axis, used only to draw one zone-5 coloured
        // grid line.
        Axis axisYRight = new Axis().setTextSize(10);//判断这个是y轴
        axisYRight.setHasLines(true);
        List<AxisValue> aytisValueListYRight = new ArrayList<>();
        axisYRight.setHasSeparationLine(false);
        List<AxisValue> aytisValueList_xBottom = new ArrayList<>();

        axisYRight.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        // The line sits at the last (highest-index) boundary and has no label.
        AxisValue valueY = new AxisValue(dangerousValue[dangerousValue.length - 1]);
        valueY.setLabel("");
        aytisValueListYRight.add(valueY);

        int xStep;
        if (yData == null || yData.length < 1) {
            xStep = 1;
        } else {
            xStep = (int) (Math.ceil(yData.length / 6f));
        }
        // Despite its name this is the bottom X axis, built with the same seven-tick rule as the
        // other charts.
        Axis axisY = new Axis().setTextSize(10);//底部x轴
        for (int i = 0; i <= xStep * 6; i += xStep) {
            AxisValue value = new AxisValue(i);
            value.setLabel("" + (i + 1));
            aytisValueList_xBottom.add(value);
        }
        axisY.setMaxLabelChars(1);
        axisX.setValues(aytisValueListX);
        axisY.setValues(aytisValueList_xBottom);
        axisYRight.setValues(aytisValueListYRight);
        axisXTop.setValues(aytisValueListX_top);
        axisY.setName(" ");
        axisX.setName(" ");
        dataHR.setAxisXBottom(axisY);//底部的x值
        dataHR.setAxisYRight(axisYRight);
        dataHR.setAxisYLeft(axisX);
        dataHR.setAxisXTop(axisXTop);
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);//是否支持缩放
        chartHR.setLineChartData(dataHR);
    }

    @Override
    public void resetHRViewport(int dataCount, int top, int bottom) {
        Viewport viewport = new Viewport(chartHR.getMaximumViewport());
        // The argument named top becomes the lower edge and bottom the upper edge, so callers must
        // pass the values in that order.
        viewport.bottom = (float) top;
        viewport.top = (float) bottom;
        // A small left margin keeps the first point clear of the left axis labels.
        viewport.left = (float) (-0.2);
        viewport.right = dataCount - 0.8F;
        chartHR.setMaximumViewport(viewport);
        chartHR.setCurrentViewport(viewport);
    }

    @Override
    public void showTvPaceTitle(String text,String unit) {
        tvPaceTitle.setText(text);
        tvPaceChartUnit.setText(unit);
    }

    @Override
    public void showTvPaceBest(String text) {
        tvPaceBest.setText(text);
    }

    @Override
    public void showTvPaceAverage(String text) {
        tvPaceAverage.setText(text);
    }

    @Override
    public void showTvAltitudeAverage(String text) {
        tvAltitudeAverage.setText(text);
    }

    @Override
    public void showTvAltitudeMaximum(String text) {
        tvAltitudeMaximum.setText(text);
    }

    @Override
    public void showTvCadenceAverage(String text) {
        tvCadenceAverage.setText(text);
    }

    @Override
    public void showTvCadenceMaximum(String text) {
        tvCadenceMaximum.setText(text);
    }

    @Override
    public void showTvHRAverage(String text) {
        tvHRAverage.setText(text);
    }

    @Override
    public void showTvHRMaximum(String text) {
        tvHRMaximum.setText(text);
    }

    @Override
    public void showHRZonePercent(int[] hrZonePercent) {
        pbHRPercent5.setProgress(hrZonePercent[4]);
        pbHRPercent4.setProgress(hrZonePercent[3]);
        pbHRPercent3.setProgress(hrZonePercent[2]);
        pbHRPercent2.setProgress(hrZonePercent[1]);
        pbHRPercent1.setProgress(hrZonePercent[0]);
        tvHRPercent5.setText(hrZonePercent[4] + "%");
        tvHRPercent4.setText(hrZonePercent[3] + "%");
        tvHRPercent3.setText(hrZonePercent[2] + "%");
        tvHRPercent2.setText(hrZonePercent[1] + "%");
        tvHRPercent1.setText(hrZonePercent[0] + "%");
    }

    @Override
    public void showHRTimes(String[] zoneSortTimes) {
        tvHRTimes5.setText(zoneSortTimes[0]);
        tvHRTimes4.setText(zoneSortTimes[1]);
        tvHRTimes3.setText(zoneSortTimes[2]);
        tvHRTimes2.setText(zoneSortTimes[3]);
        tvHRTimes1.setText(zoneSortTimes[4]);
    }

    @Override
    public void hideCadenceView() {
        // GONE rather than INVISIBLE, so the remaining sections move up to close the space.
        llCadence.setVisibility(View.GONE);
    }
}
