/*
 * Shows a finished workout as four line charts (cadence, pace, altitude and heart rate), with
 * average and maximum texts and five heart-rate zone bars. A presenter is injected through
 * setPresenter and drives the screen. onCreateView inflates the layout, binds every view in
 * initView and then calls the presenter's createStart. onResume calls resumeStart. The presenter
 * calls back into the show* methods to fill each chart and text, and into the reset*Viewport
 * methods to fix each chart's visible range. setPresenter has to run before onCreateView because
 * mPresenter is dereferenced there, and no callback can run before initView has bound the views.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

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

public class SportReportFragment extends Fragment implements SportReportContract.View{
    /**
     * Bundle keys under which newInstance stores its two strings and from which onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = SportReportFragment.class.getSimpleName();


    /**
     * Chart view and its current data model for cadence; the data object is rebuilt on every
     * showCadenceChartData call.
     */
    private LineChartView chartCadence;

    private LineChartData dataCadence;

    /**
     * Copies of the two argument strings, filled in onCreate only when arguments exist.
     */
    private String mParam1;
    private String mParam2;

    private View sportRportView;
    private SportReportContract.Presenter mPresenter;
    private LineChartView chartAltitude;
    private LineChartView chartHR;
    private LineChartView chartPace;
    private LineChartData dataAltitude;
    private LineChartData dataPace;
    private LineChartData dataHR;

    /**
     * Container of the cadence section, collapsed by hideCadenceView.
     */
    private LinearLayout llCadence;
    /**
     * Zone bars, percent labels and time labels numbered 1 to 5. showHRZonePercent and showHRTimes
     * map array indexes onto these numbers in opposite orders.
     */
    private ProgressBar pbHRPercent1;
    private ProgressBar pbHRPercent2;
    private ProgressBar pbHRPercent3;
    private ProgressBar pbHRPercent4;
    private ProgressBar pbHRPercent5;
    private ThemeTextView tvAltitudeAverage;
    private ThemeTextView tvAltitudeMaximum;
    private ThemeTextView tvCadenceAverage;
    private ThemeTextView tvCadenceMaximum;
    private ThemeTextView tvHRAverage;
    private ThemeTextView tvHRMaximum;
    private ThemeTextView tvHRPercent1;
    private ThemeTextView tvHRPercent2;
    private ThemeTextView tvHRPercent3;
    private ThemeTextView tvHRPercent4;
    private ThemeTextView tvHRPercent5;
    private ThemeTextView tvHRTimes1;
    private ThemeTextView tvHRTimes2;
    private ThemeTextView tvHRTimes3;
    private ThemeTextView tvHRTimes4;
    private ThemeTextView tvHRTimes5;
    private ThemeTextView tvPaceAverage;
    private ThemeTextView tvPaceBest;
    private ThemeTextView tvPaceChartUnit;
    private ThemeTextView tvPaceTitle;

    public SportReportFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into the arguments bundle rather than into fields, so the framework can
     * hand them back when it recreates the fragment through the empty constructor.
     */
    public static SportReportFragment newInstance(String param1, String param2) {
        SportReportFragment fragment = new SportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sportRportView = inflater.inflate(R.layout.fragment_sport_report, container, false);
        // Views must be bound before createStart, because the presenter may call the show* methods
        // at once, and those write straight into the fields set here.
        initView(sportRportView);
        mPresenter.createStart();
        return sportRportView;
    }

    /**
     * Looks up every chart, text, bar and the cadence container once. The casts must match the
     * view types in fragment_sport_report, or a ClassCastException is thrown here.
     */
    private void initView(View view) {
        chartCadence = (LineChartView) view.findViewById(R.id.chart_sport_report_cadence);
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);
        chartAltitude = (LineChartView) view.findViewById(R.id.chart_sport_report_altitude);
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);

        tvPaceTitle = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_title);
        tvPaceChartUnit = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_chart_unit);
        tvPaceBest = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_pace_average);

        tvAltitudeAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_altitude_average);
        tvAltitudeMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_altitude_maximum);
        tvCadenceAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_cadence_average);
        tvCadenceMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_cadence_maximum);
        tvHRAverage = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_maximum);

        llCadence = (LinearLayout) view.findViewById(R.id.ll_sport_report_cadence);

        tvHRTimes5 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time5);
        tvHRPercent5 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent5);
        pbHRPercent5 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone5);

        tvHRTimes4 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time4);
        tvHRPercent4 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent4);
        pbHRPercent4 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone4);

        tvHRTimes3 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time3);
        tvHRPercent3 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent3);
        pbHRPercent3 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone3);

        tvHRTimes2 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time2);
        tvHRPercent2= (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent2);
        pbHRPercent2 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone2);

        tvHRTimes1 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_time1);
        tvHRPercent1 = (ThemeTextView) view.findViewById(R.id.tv_sport_report_hr_percent1);
        pbHRPercent1 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the presenter can refresh the report each
        // time the fragment comes back.
        mPresenter.resumeStart();
    }

    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCadenceChartData(int total, float[] cadences) {
        int maxX = 0;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < total; ++i) {
            PointValue value = new PointValue(i, (int) cadences[i]);
            // maxX starts at 0, so negative values never lower it. Empty or all-zero data leave it
            // at 0.
            if ((int) cadences[i] > maxX) {
                maxX = (int) cadences[i];
            }
            values.add(value);
        }

        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_steps_color));
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasPoints(false);//是否用实心点标记
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setHasLabelsOnlyForSelected(false);//隐藏数据，触摸可以显示
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointRadius(2);
        line.setStrokeWidth(2); //线宽度
        lines.add(line);

        dataCadence = new LineChartData(lines);

        Axis axisX = new Axis();
        axisX.setTextSize(10);//设置字体大小
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//Y轴需要显示的分割线，true代表需要显示
        List<AxisValue> mAxisYValues = new ArrayList<>();
        // Adds 30% headroom, and the compound assignment truncates back to int. Example: max 120
        // gives 120 + 36 = 156, and the step is ceil(156 / 7) = 23, giving labels 0, 23, 46, 69,
        // 92, 115 and 138. When maxX is 0 the step is 0, but the loop test 0 < 0 fails, so no
        // labels are made and the loop cannot spin.
        maxX += maxX * 0.3;
        int yValueVary = (int) Math.ceil(maxX / 7f);
        for (int i = 0; i < maxX; i = i + yValueVary) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + Math.abs(i);
            value.setLabel(valueLabel);
            mAxisYValues.add(value);
        }
        axisY.setValues(mAxisYValues);

        List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
        // Seven X labels are spread over the full array length, not over total. Example: 20
        // samples give a step of ceil(20 / 6) = 4, so ticks sit at 0, 4, …, 24. Each is labelled
        // index + 1, so the first sample reads "1". A null or empty array keeps the step at 1,
        // giving ticks 0 to 6.
        int step = 1;
        if (cadences != null && cadences.length >= 1) {
            step = (int) Math.ceil(cadences.length / 6f);
        }
        for (int i = 0; i <= step * 6; i = i + step) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + (i + 1);

            value.setLabel(valueLabel);
            mAxisXValues.add(value);
        }
        axisX.setValues(mAxisXValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        //给X,Y设置坐标
        dataCadence.setAxisXBottom(axisX);
        dataCadence.setAxisYLeft(axisY);

        // A base value of negative infinity makes the filled area reach the lower edge of the
        // chart instead of stopping at y = 0.
        dataCadence.setBaseValue(Float.NEGATIVE_INFINITY);
        // Zoom is off, so the range fixed by resetCadenceViewport is the only one the user sees.
        chartCadence.setZoomEnabled(false);
        chartCadence.setLineChartData(dataCadence);
    }

    @Override
    public void resetCadenceViewport(int minX, int maxX) {
        Viewport v = new Viewport(chartCadence.getMaximumViewport());
        v.bottom = 0;
        v.top = maxX;
        v.left = 0;
        v.right = minX - 0.8f;
        chartCadence.setMaximumViewport(v);
        chartCadence.setCurrentViewport(v);
    }

    @Override
    public void showPaceChartData(int total, float[] paces) {
        int minX = 0;
        int maxX = 0;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < total; ++i) {
            PointValue value = new PointValue(i, (int) paces[i]);
            if ((int) paces[i] < minX) {
                minX = (int) paces[i];
            }
            if ((int) paces[i] > maxX) {
                maxX = (int) paces[i];
            }

            values.add(value);
        }

        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_minutes_color));
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasPoints(false);//是否用实心点标记
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setHasLabelsOnlyForSelected(false);//隐藏数据，触摸可以显示
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointRadius(2);
        line.setStrokeWidth(2); //线宽度
        lines.add(line);

        dataPace = new LineChartData(lines);

        Axis axisX = new Axis();
        axisX.setTextSize(10);//设置字体大小
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//Y轴需要显示的分割线，true代表需要显示
        List<AxisValue> mAxisYValues = new ArrayList<>();
        if (Utils.isPaceMode(mPresenter.getSportType())) {
            // pace values are negative; minX becomes the positive range below zero
            minX = Math.abs(minX) + (int) (Math.abs(minX) * 0.3);
            int yValueVary = (int) Math.ceil(Math.abs(minX) / 7f);
            for (int i = -minX; i < 0; i = i + yValueVary) {
                AxisValue value = new AxisValue(i);
                String valueLabel = "" + Math.abs(i);
                value.setLabel(valueLabel);
                mAxisYValues.add(value);
            }
            axisY.setValues(mAxisYValues);
        } else {
            // Same 30% headroom and seven-step labelling as the cadence chart, applied to the
            // highest value.
            maxX += Math.abs(maxX) * 0.3;
            int yValueVary = (int) Math.ceil(Math.abs(maxX) / 7f);
            for (int i = 0; i < maxX; i = i + yValueVary) {
                AxisValue value = new AxisValue(i);
                String valueLabel = "" + Math.abs(i);
                value.setLabel(valueLabel);
                mAxisYValues.add(value);
            }
            axisY.setValues(mAxisYValues);
        }
        List<AxisValue> mAxisXValues = new ArrayList<>();
        int step = 1;
        // X ticks follow the same array-length rule as the cadence chart.
        if (paces != null && paces.length >= 1) {
            step = (int) Math.ceil(paces.length / 6f);
        }
        for (int i = 0; i <= step * 6; i = i + step) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + (i + 1);

            value.setLabel(valueLabel);
            mAxisXValues.add(value);
        }
        axisX.setValues(mAxisXValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        //给X,Y设置坐标
        dataPace.setAxisXBottom(axisX);
        dataPace.setAxisYLeft(axisY);

        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);
    }

    @Override
    public void resetPaceViewport(int minY, int maxX, int minX) {
        Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = minX;
        v.top = maxX;
        v.left = 0;
        v.right = minY - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }

    @Override
    public void showAltitudeChartData(int total, float[] altitudes) {
        int maxX = 0;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < total; ++i) {
            PointValue value = new PointValue(i, (int) altitudes[i]);
            if ((int) altitudes[i] > maxX) {
                maxX = (int) altitudes[i];
            }
            values.add(value);
        }

        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_distance_color));
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasPoints(false);//是否用实心点标记
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setHasLabelsOnlyForSelected(false);//隐藏数据，触摸可以显示
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointRadius(2);
        line.setStrokeWidth(2); //线宽度
        lines.add(line);

        dataAltitude = new LineChartData(lines);

        Axis axisX = new Axis();
        axisX.setTextSize(10);//设置字体大小
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//Y轴需要显示的分割线，true代表需要显示
        List<AxisValue> mAxisYValues = new ArrayList<>();
        // Example: a highest altitude of 50 becomes 65, and the step is ceil(65 / 7) = 10, giving
        // labels 0, 10, …, 60.
        maxX += maxX * 0.3;
        int yValueVary = (int) Math.ceil(maxX / 7f);
        for (int i = 0; i < maxX; i = i + yValueVary) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + Math.abs(i);
            value.setLabel(valueLabel);
            mAxisYValues.add(value);
        }
        axisY.setValues(mAxisYValues);

        List<AxisValue> mAxisXValues = new ArrayList<>();
        int step = 1;
        if (altitudes != null && altitudes.length >= 1) {
            step = (int) Math.ceil(altitudes.length / 6f);
        }
        for (int i = 0; i <= step * 6; i = i + step) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + (i + 1);

            value.setLabel(valueLabel);
            mAxisXValues.add(value);
        }
        axisX.setValues(mAxisXValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        //给X,Y设置坐标
        dataAltitude.setAxisXBottom(axisX);
        dataAltitude.setAxisYLeft(axisY);

        dataAltitude.setBaseValue(Float.NEGATIVE_INFINITY);
        chartAltitude.setZoomEnabled(false);
        chartAltitude.setLineChartData(dataAltitude);
    }

    @Override
    public void resetAltitudeViewport(int minX, int maxX, int minY) {
        Viewport v = new Viewport(chartAltitude.getMaximumViewport());
        v.bottom = minY;
        v.top = maxX;
        v.left = 0;
        v.right = minX - 0.8f;
        chartAltitude.setMaximumViewport(v);
        chartAltitude.setCurrentViewport(v);
    }

    @Override
    public void showHRChartData(int total, float[] hrs, int[] hrZoneBoundaries) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < total; i++) {
            PointValue value = new PointValue(i, (int) hrs[i]);
            values.add(value);
        }
        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_hr_color));
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasPoints(false);//是否用实心点标记
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setHasLabelsOnlyForSelected(false);//隐藏数据，触摸可以显示
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointRadius(2);
        line.setStrokeWidth(2); //线宽度
        lines.add(line);

        dataHR = new LineChartData(lines);

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);//Y轴需要显示的分割线，true代表需要显示
        axisY.setHasSeparationLine(false);
        List<AxisValue> mAxisYValues = new ArrayList<>();
        for (int i = 0; i < hrZoneBoundaries.length; i++) {
            AxisValue value = new AxisValue(hrZoneBoundaries[i]);
            String valueLabel = "";
            // Every boundary gets a grid line, but only those from index 2 onward show a number;
            // the first two get blank labels.
            if (i >= 2) {
                valueLabel += hrZoneBoundaries[i];
            }
            value.setLabel(valueLabel);
            mAxisYValues.add(value);
        }

        // A top axis used only as a caption: one label, the dangerous-zone string in the zone-5
        // colour, placed at 80% of the sample count. Example: total 50 puts it at x = 40.
        Axis axisH = new Axis().setHasLines(false);
        axisH.setTextSize(14);
        axisH.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> mAxisHValues = new ArrayList<>();
        AxisValue hvalues = new AxisValue((int) (total * 0.8));
        hvalues.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        mAxisHValues.add(hvalues);

        // A right axis with one unlabelled value at the last boundary, drawn with grid lines in
        // the zone-5 colour, marks the top zone boundary across the chart.
        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> mAxisRValues = new ArrayList<>();
        // hrZoneBoundaries must hold at least one entry; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        AxisValue rvalue = new AxisValue(hrZoneBoundaries[hrZoneBoundaries.length - 1]);
        rvalue.setLabel("");
        mAxisRValues.add(rvalue);

        Axis axisX = new Axis().setTextSize(10);//设置字体大小
        List<AxisValue> mAxisXValues = new ArrayList<>();
        int xValueVary = 1;
        // X ticks follow the same array-length rule as the other charts.
        if (hrs != null && hrs.length >= 1) {
            xValueVary = (int) Math.ceil(hrs.length / 6f);
        }
        for (int i = 0; i <= xValueVary * 6; i = i + xValueVary) {
            AxisValue value = new AxisValue(i);
            String valueLabel = "" + (i + 1);
            value.setLabel(valueLabel);
            mAxisXValues.add(value);
        }
        axisX.setMaxLabelChars(1);
        axisY.setValues(mAxisYValues);
        axisX.setValues(mAxisXValues);
        axisR.setValues(mAxisRValues);
        axisH.setValues(mAxisHValues);

        axisX.setName(" ");
        axisY.setName(" ");
        //给X,Y设置坐标
        dataHR.setAxisXBottom(axisX);
        dataHR.setAxisYRight(axisR);
        dataHR.setAxisYLeft(axisY);
        dataHR.setAxisXTop(axisH);

        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    @Override
    public void resetHRViewport(int total, int minY, int maxY) {
        Viewport v = new Viewport(chartHR.getMaximumViewport());
        v.bottom = minY;
        v.top = maxY;
        v.left = -0.2f;
        v.right = total - 0.8f;
        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);
    }

    @Override
    public void showTvPaceTitle(String title, String chartTitle) {
        tvPaceTitle.setText(title);
        tvPaceChartUnit.setText(chartTitle);
    }

    @Override
    public void showTvPaceBest(String paceBest) {
        tvPaceBest.setText(paceBest);
    }

    @Override
    public void showTvPaceAverage(String averagePaceCadence) {
        tvPaceAverage.setText(averagePaceCadence);
    }

    @Override
    public void showTvAltitudeAverage(String averageAltitude) {
        tvAltitudeAverage.setText(averageAltitude);
    }

    @Override
    public void showTvAltitudeMaximum(String maxAltitude) {
        tvAltitudeMaximum.setText(maxAltitude);
    }

    @Override
    public void showTvCadenceAverage(String averageCadence) {
        tvCadenceAverage.setText(averageCadence);
    }

    @Override
    public void showTvCadenceMaximum(String maxCadence) {
        tvCadenceMaximum.setText(maxCadence);
    }

    @Override
    public void showTvHRAverage(String averageHeartRate) {
        tvHRAverage.setText(averageHeartRate);
    }

    @Override
    public void showTvHRMaximum(String maxHeartRate) {
        tvHRMaximum.setText(maxHeartRate);
    }

    @Override
    public void showHRZonePercent(int[] percent) {
        pbHRPercent5.setProgress(percent[4]);
        pbHRPercent4.setProgress(percent[3]);
        pbHRPercent3.setProgress(percent[2]);
        pbHRPercent2.setProgress(percent[1]);
        pbHRPercent1.setProgress(percent[0]);

        tvHRPercent5.setText(percent[4] + "%");
        tvHRPercent4.setText(percent[3] + "%");
        tvHRPercent3.setText(percent[2] + "%");
        tvHRPercent2.setText(percent[1] + "%");
        tvHRPercent1.setText(percent[0] + "%");
    }

    @Override
    public void showHRTimes(String[] times) {
        tvHRTimes5.setText(times[0]);
        tvHRTimes4.setText(times[1]);
        tvHRTimes3.setText(times[2]);
        tvHRTimes2.setText(times[3]);
        tvHRTimes1.setText(times[4]);
    }

    @Override
    public void hideCadenceView() {
        llCadence.setVisibility(View.GONE);
    }

}
