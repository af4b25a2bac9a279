/*
 * Renders a workout report as two hellocharts line charts, one for pace and one for heart rate,
 * plus four summary text fields. The presenter arrives through setPresenter and must be set before
 * onCreateView, because view creation ends by calling its createStart, which pushes data back
 * through the show and reset methods. onResume forwards to resumeStart. Each show…ChartData call
 * rebuilds the series and axes from scratch and replaces the chart's data, and the matching
 * reset…Viewport call then fixes the visible range. Cadence, altitude and heart-rate-zone calls
 * are accepted but draw nothing.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;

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

public class WdbSportReportFragment extends Fragment implements SportReportContract.View {

    private static final String TAG = "SportReportFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View sportRportView;
    private LineChartView chartPace;
    private LineChartView chartHR;
    private TextView tvPaceBest;
    private TextView tvPaceAverage;
    private TextView tvHRAverage;
    private TextView tvHRMaximum;
    private LinearLayout llHRZone;
    private LineChartData dataPace;
    private LineChartData dataHR;
    private TextView tv_sport_report_pace_chart_unit;


    private SportReportContract.Presenter mPresenter;

    /**
     * Stores both strings in the argument bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    public static WdbSportReportFragment newInstance(String param1, String param2) {
        WdbSportReportFragment fragment = new WdbSportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sportRportView = inflater.inflate(R.layout.fragment_sport_report_wdb, container, false);
        initView(sportRportView);
        // createStart runs only after initView has bound every widget, because the presenter
        // writes text and chart data into them at once. mPresenter must already be set here or
        // this call throws.
        mPresenter.createStart();
        return sportRportView;
    }

    private void initView(View view) {
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);
        tvPaceBest = (TextView) view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (TextView) view.findViewById(R.id.tv_sport_report_pace_average);
        tvHRAverage = (TextView) view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = (TextView) view.findViewById(R.id.tv_sport_report_hr_maximum);
        llHRZone = (LinearLayout) view.findViewById(R.id.ll_sport_report_hr_zone);
        tv_sport_report_pace_chart_unit = (TextView) view.findViewById(R.id.tv_sport_report_pace_chart_unit);
        tv_sport_report_pace_chart_unit.setText(UIUtils.getString(R.string.sport_report_speed_chart_unit));
        // The heart-rate zone row stays hidden: showHRZonePercent and showHRTimes never touch it.
        llHRZone.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView.
        mPresenter.resumeStart();
    }


    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /************************** view start ********************************************************/
    @Override
    public void showPaceChartData(int numberOfPoints, float[] valuePace) {
        // Plots one point per sample at x = index and y = the pace truncated to int. Only the
        // first numberOfPoints entries are read, so valuePace must hold at least that many.
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int pacMax = 0;
        int pacMin = 0;
        for (int i = 0; i < numberOfPoints; i++) {
            PointValue pointValue = new PointValue(i, (int) valuePace[i]);
            if ((int) valuePace[i] < pacMin) {
                pacMin = (int) valuePace[i];
            }

            // pacMax starts at 0, so it stays 0 when every sample is zero or negative. The Y-axis
            // loop below then adds no labels.
            if ((int) valuePace[i] > pacMax) {
                pacMax = (int) valuePace[i];
            }
            values.add(pointValue);
        }
        // Draws straight segments with a solid fill under the line, and no point markers or value
        // labels.
        Line line = new Line(values);

        line.setColor(UIUtils.getColor(R.color.progress_minutes_color));
        line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);

        dataPace = new LineChartData(lines);
        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        List<AxisValue> axisValuesY = new ArrayList<>();
        // Y axis reaches 30% above the highest pace, split into about 7 steps
        int maxabs = Math.abs(pacMax);
        maxabs = maxabs + (int) (Math.abs(pacMax) * 0.3);
        // Example: pacMax 10 gives maxabs 13 and an interval of ceil(13 / 7) = 2, so the labels
        // are 0, 2, …, 12. When maxabs is 0 the interval is 0, but the loop condition fails at
        // once, so the loop never spins.
        int minuteInterval = (int) Math.ceil(Math.abs(maxabs) / 7.0f);
        int yvalue = 0;
        for (int i = 0; i < maxabs; i = i + minuteInterval) {
            AxisValue value = new AxisValue(i);
            yvalue = Math.abs(i);
            value.setLabel("" + yvalue);
            axisValuesY.add(value);
        }

        axisY.setValues(axisValuesY);

        List<AxisValue> axisValuesX = new ArrayList<>();
        int maxIndexX;
        int yInterval = 1;

        // Sets the spacing between X labels, always a multiple of 12, so that seven labels cover
        // the samples. For 100 samples, ceil(100 / 12) = 9 and ceil(9 / 6) = 2, so the labels sit
        // at x = 0, 24, …, 144. With a null or empty array the spacing stays 12.
        if (valuePace != null && valuePace.length >= 1) {
            int diatributionPoint = (int) Math.ceil(valuePace.length / 12.0f);
            maxIndexX = (int) Math.ceil(diatributionPoint / 6.0f);
            yInterval = maxIndexX;
        }

        // Always adds exactly seven labels, whatever the number of samples.
        for (int i = 0; i <= 12 * yInterval * 6; i = i + 12 * yInterval) {

            AxisValue value = new AxisValue(i);
            // Each label numbers, counting from 1, the block of 12 samples that starts at i. For
            // example, x = 24 gives ceil(25 / 12) = 3.
            int diatribution = (int) Math.ceil((i + 1) / 12.0f);
            value.setLabel("" + diatribution);
            axisValuesX.add(value);
        }
        axisX.setValues(axisValuesX);

        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        dataPace.setAxisXBottom(axisX); // 底部
        dataPace.setAxisYLeft(axisY); // 左侧
        // A negative-infinite base value makes the fill run down to the chart's lower edge instead
        // of to a fixed y value.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);

    }

    @Override
    public void resetPaceViewport(int numberofPoints, int maxVaule, int minValue) {
        // The viewport is copied from the current maximum, and all four edges are then
        // overwritten.
        final Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = minValue;
        v.top = maxVaule;
        v.left = 0;
        // The right edge sits 0.2 beyond the last point: 50 points put the last one at x = 49 and
        // the edge at 49.2.
        v.right = numberofPoints - 0.8f;
        // The maximum viewport is set before the current one because the current viewport is kept
        // within the maximum.
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);

    }

    /**
     * Cadence is not plotted by this view, so this call has no effect.
     */
    @Override
    public void showCadenceChartData(int numberOfPoints, float[] values) {

    }

    @Override
    public void resetCadenceViewport(int numberofPoints, int maxVaule) {

    }

    @Override
    public void showHRChartData(int numberOfPoint, float[] valueHrs, int[] labelValue) {
        // Builds the heart-rate series the same way as the pace series, with one point per sample
        // at x = index and y = the reading truncated to int. valueHrs must hold numberOfPoint
        // entries.
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int heardRateMax = 0;
        for (int i = 0; i < numberOfPoint; i++) {
            int temp = 0;
            temp = (int) valueHrs[i];
            PointValue pointValue = new PointValue(i, temp);

            if ((int) valueHrs[i] > heardRateMax) {
                heardRateMax = (int) valueHrs[i];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_hr_color));
        line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);

        dataHR = new LineChartData(lines);
        Axis axisYLeft = new Axis().setHasLines(true).setTextSize(10);
        axisYLeft.setHasSeparationLine(false);
        List<AxisValue> axisValuesLeftY = new ArrayList<>();
        // Left-axis ticks are placed at the labelValue heights, not evenly spaced, and the first
        // two ticks are drawn without text.
        for (int i = 0; i < labelValue.length; i++) {
            float value = labelValue[i];
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel(i < 2 ? "" : ("" + labelValue[i]));
            axisValuesLeftY.add(axisValue);
        }
        Axis axisXTop = new Axis().setHasLines(false);
        axisXTop.setTextSize(14);
        axisXTop.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisValuesTopX = new ArrayList<>();

        // A single top label marks 80% of the way along the X range: 50 points put it at x = 40.
        AxisValue xTopaxisValue = new AxisValue((int) (numberOfPoint * 0.8));
        xTopaxisValue.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        axisValuesTopX.add(xTopaxisValue);

        Axis axisYRight = new Axis().setTextSize(10);
        axisYRight.setHasLines(true);
        axisYRight.setHasSeparationLine(false);
        axisYRight.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisValuesRightY = new ArrayList<>();

        // The right axis carries one unlabelled tick at the last labelValue entry, drawn with the
        // zone-5 line colour. labelValue must not be empty, or this index throws.
        float yRightMax = labelValue[labelValue.length - 1];
        AxisValue yRightaxisValue = new AxisValue(yRightMax);
        yRightaxisValue.setLabel("");
        axisValuesRightY.add(yRightaxisValue);

        Axis axisXBottom = new Axis().setTextSize(10);
        List<AxisValue> axisValuesBottomX = new ArrayList<>();
        int maxIndexX;
        int yInterval = 1;

        // Uses the same seven-label X spacing as the pace chart.
        if (valueHrs != null && valueHrs.length >= 1) {
            int diatributionPoint = (int) Math.ceil(valueHrs.length / 12.0f);
            maxIndexX = (int) Math.ceil(diatributionPoint / 6.0f);
            yInterval = maxIndexX;
        }

        for (int i = 0; i <= 12 * yInterval * 6; i = i + 12 * yInterval) {

            AxisValue value = new AxisValue(i);
            int diatribution = (int) Math.ceil((i + 1) / 12.0f);
            value.setLabel("" + diatribution);
            axisValuesBottomX.add(value);
        }
        // Only the first and sixth bottom labels stay visible
        for (int i = 0; i < axisValuesBottomX.size(); i++) {
            // With the default spacing of 12, the labels left visible are "1" at x = 0 and "6" at
            // x = 60.
            if (i == 0 || i == 5) {
            } else {
                axisValuesBottomX.get(i).setLabel("");
            }
        }
        axisXBottom.setMaxLabelChars(1);
        axisYLeft.setValues(axisValuesLeftY);
        axisXBottom.setValues(axisValuesBottomX);
        axisYRight.setValues(axisValuesRightY);
        axisXTop.setValues(axisValuesTopX);

        axisXBottom.setName(" ");
        axisYLeft.setName(" ");
        dataHR.setAxisXBottom(axisXBottom);
        dataHR.setAxisYRight(axisYRight);
        dataHR.setAxisYLeft(axisYLeft);
        dataHR.setAxisXTop(axisXTop);
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    @Override
    public void resetHRViewport(int numberofPoints, int minVaule, int maxValue) {
        final Viewport v = new Viewport(chartHR.getMaximumViewport());
        v.bottom = minVaule;
        v.top = maxValue;
        // Setting the left edge to -0.2 and the right edge to numberofPoints - 0.8 leaves 0.2 of a
        // sample at each end, so neither end point lies on the border.
        v.left = -0.2f;
        v.right = numberofPoints - 0.8f;
        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);
    }

    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] values) {

    }

    @Override
    public void resetAltitudeViewport(int numberofPoints, int maxVaule, int minValue) {
    }

    @Override
    public void showTvPaceTitle(String title, String hint) {
    }

    @Override
    public void hideCadenceView() {

    }

    @Override
    public void showTvPaceBest(String pace) {
        tvPaceBest.setText(pace);
    }

    @Override
    public void showTvPaceAverage(String pace) {
        tvPaceAverage.setText(pace);
    }

    @Override
    public void showTvCadenceAverage(String cadence) {

    }

    @Override
    public void showTvCadenceMaximum(String cadence) {

    }

    @Override
    public void showTvAltitudeMaximum(String altitude) {
    }

    @Override
    public void showTvAltitudeAverage(String altitude) {

    }

    @Override
    public void showTvHRAverage(String hr) {
        tvHRAverage.setText(hr);
    }

    @Override
    public void showTvHRMaximum(String hr) {
        tvHRMaximum.setText(hr);
    }

    @Override
    public void showHRZonePercent(int[] percent) {

    }

    @Override
    public void showHRTimes(String[] times) {

    }

    /************************** view end **********************************************************/

}
