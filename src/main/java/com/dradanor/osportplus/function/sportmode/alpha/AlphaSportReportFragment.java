/*
 * Shows a workout report as a pace line chart, a heart-rate line chart and four text values, all
 * pushed in by a SportReportContract presenter through the View callbacks. setPresenter must run
 * before onCreateView, because onCreateView binds the views and then calls createStart at once;
 * the presenter answers by calling the show and reset methods here. Pace arrives as negative
 * numbers so that faster pace plots higher, and the pace Y axis prints absolute values. The
 * cadence, altitude, HR-zone, HR-times and pace-title callbacks do nothing, and the HR-zone layout
 * is hidden.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;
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

/**
 * 運動報告
 */

public class AlphaSportReportFragment extends Fragment implements SportReportContract.View {

    private static final String TAG = "SportReportFragment";

    private SportReportContract.Presenter mPresenter;

    private View sportRportView;

    private LineChartView chartPace;
    private LineChartView chartHR;

    private LineChartData dataPace;
    private LineChartData dataHR;

    private ThemeTextView tvPaceBest;
    private ThemeTextView tvPaceAverage;
    private ThemeTextView tvHRAverage;
    private ThemeTextView tvHRMaximum;
    private LinearLayout llHRZone;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public AlphaSportReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlphaSportReportFragment.
     */
    public static AlphaSportReportFragment newInstance(String param1, String param2) {
        // Keeps the two strings in the arguments Bundle, which the framework keeps when it
        // recreates the fragment; onCreate reads them back into mParam1 and mParam2.
        AlphaSportReportFragment fragment = new AlphaSportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and its views bound before createStart, because the presenter
        // calls the show methods right away and they use these fields.
        sportRportView = inflater.inflate(R.layout.fragment_sport_report_alpha, container, false);

        initView(sportRportView);

        // mPresenter is non-null only if setPresenter already ran; AlphaSportReportPresenter does
        // this in its constructor.
        mPresenter.createStart();

        return sportRportView;
    }

    private void initView(View view) {
        chartPace = view.findViewById(R.id.chart_sport_report_pace);
        chartHR = view.findViewById(R.id.chart_sport_report_hr);

        tvPaceBest = view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = view.findViewById(R.id.tv_sport_report_pace_average);
        tvHRAverage = view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = view.findViewById(R.id.tv_sport_report_hr_maximum);

        llHRZone = view.findViewById(R.id.ll_sport_report_hr_zone);
        // The HR-zone container stays hidden because showHRZonePercent and showHRTimes do nothing
        // in this view.
        llHRZone.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // AlphaSportReportPresenter.resumeStart does nothing, so all data is loaded once, in
        // onCreateView.
        mPresenter.resumeStart();
    }


    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPaceChartData(int numberOfPointsPace, float[] sPaceValue) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Starts at -20 and keeps the most negative truncated value, so the Y axis always spans at
        // least 20 units even for short or slow data.
        int yRangeShoot = -20;
        // Reads sPaceValue[j] for every j below numberOfPointsPace, so the count must not exceed
        // the array length; values are truncated to int before plotting.
        for (int j = 0; j < numberOfPointsPace; ++j) {
            PointValue value = new PointValue(j, (int) sPaceValue[j]);
            if ((int) sPaceValue[j] < yRangeShoot) {
                yRangeShoot = (int) sPaceValue[j];
            }
            values.add(value);
        }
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
        Axis aX = new Axis();
        aX.setTextSize(10);
        Axis aY = new Axis();
        aY.setHasLines(true).setTextSize(10);
        List<AxisValue> axisXValues = new ArrayList<>();
        List<AxisValue> axisYValues = new ArrayList<>();
        // Adds 30% headroom, for example a minimum of -25 gives yRange 25 + 7 = 32, interval
        // ceil(32 / 7) = 5, and ticks at -32, -27, ... -2 labelled 32, 27, ... 2.
        int yRange = Math.abs(yRangeShoot) + (int) (Math.abs(yRangeShoot) * 0.3);//Y轴显示值范围
        int interval = (int) Math.ceil((Math.abs(yRange) / 7f));//Y轴显示间隔
        // Ticks run from -yRange up to, but not including, 0, because pace values are never
        // positive.
        for (int i = -yRange; i < 0; i += interval) {
            AxisValue vY = new AxisValue(i);
            vY.setLabel(Math.abs(i) + "");
            axisYValues.add(vY);
        }
        aY.setValues(axisYValues);

        //实际上总点数
        int intervalZone = 1;
        // Treats 12 samples as one labelled unit and keeps 7 ticks: 100 samples give rangeZone 9
        // and intervalZone 2, so ticks fall at 0, 24, ... 144 with labels 1, 3, 5 ... 13. An empty
        // array keeps intervalZone 1, giving labels 1 to 7.
        if (sPaceValue != null && sPaceValue.length >= 1) {
            int rangeZone = (int) Math.ceil((sPaceValue.length / 12f));//总共多少分钟（换算后）
            intervalZone = (int) Math.ceil((rangeZone / 6f));
        }
        for (int i = 0; i <= intervalZone * 6 * 12; i += intervalZone * 12) {
            AxisValue v = new AxisValue(i);
            v.setLabel((int) Math.ceil(((i + 1) / 12f)) + "");
            axisXValues.add(v);
        }
        aX.setValues(axisXValues);

        aX.setMaxLabelChars(1);
        aX.setName(" ");//设置空格
        aY.setName(" ");//设置空格
        dataPace.setAxisXBottom(aX);
        dataPace.setAxisYLeft(aY);

        // A negative-infinity base makes the area fill reach the bottom of the chart instead of
        // stopping at y = 0, which lies above the negative pace line.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);
    }

    @Override
    public void resetPaceViewport(int numberOfPointsPace, int maxorixn, int minorixn) {
        // The presenter passes top 2 and a padded negative minimum. Both the maximum and the
        // current viewport are set, and zoom is off, so the whole range stays in view.
        final Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = minorixn;
        v.top = maxorixn;
        v.left = 0;
        v.right = numberOfPointsPace - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }

    @Override
    public void showHRChartData(int numberOfPointsHR, float[] sHrValue, int[] sLabel) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        int yRangeShoot = 0;
        for (int j = 0; j < numberOfPointsHR; ++j) {
            PointValue value = new PointValue(j, (int) sHrValue[j]);
            if ((int) sHrValue[j] > yRangeShoot) {
                yRangeShoot = (int) sHrValue[j];
            }
            values.add(value);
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

        //最左侧显示的label
        Axis aY = new Axis();
        aY.setHasLines(true).setTextSize(10);
        aY.setHasSeparationLine(false);//从原点到头sur一块实线
        List<AxisValue> axisXValuesLabel = new ArrayList<>();
        // Puts one left-axis tick at each heart-rate label value. The presenter sends ten
        // ascending values, 10% to 100% of the estimated maximum rate; the first two get blank
        // text.
        for (int i = 0; i < sLabel.length; i++) {
            AxisValue vY = new AxisValue(sLabel[i]);
            vY.setLabel(i < 2 ? "" : (sLabel[i] + ""));
            axisXValuesLabel.add(vY);
        }

        //危险
        Axis aTop = new Axis();
        aTop.setHasLines(false);
        aTop.setTextSize(14);
        aTop.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisXValuesTop = new ArrayList<>();
        // Places a single "dangerous" label on the top axis at 80% of the sample count, for
        // example at x = 40 for 50 samples, drawn in the zone-5 color.
        AxisValue vTop = new AxisValue((int) (numberOfPointsHR * 0.8));
        vTop.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        axisXValuesTop.add(vTop);

        //数字是从小到大排序的
        //最右侧显示的label
        Axis aYRight = new Axis();
        aYRight.setTextSize(10);
        aYRight.setHasLines(true);
        aYRight.setHasSeparationLine(false);//从原点到头sur一块实线
        aYRight.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisXValuesRight = new ArrayList<>();
        // Draws one right-axis grid line, without text and in the zone-5 color, at the last and
        // largest label value; sLabel must not be empty or this index fails.
        AxisValue vYRight = new AxisValue(sLabel[sLabel.length - 1]);
        vYRight.setLabel("");
        axisXValuesRight.add(vYRight);


        //底部label
        Axis aX = new Axis();
        aX.setTextSize(10);
        List<AxisValue> axisXValues = new ArrayList<>();
        //实际上总点数
        int intervalZone = 1;
        if (sHrValue != null && sHrValue.length >= 1) {
            int rangeZone = (int) Math.ceil((sHrValue.length / 12f));//总共多少分钟（换算后）
            intervalZone = (int) Math.ceil((rangeZone / 6f));
        }
        for (int i = 0; i <= intervalZone * 6 * 12; i += intervalZone * 12) {
            AxisValue v = new AxisValue(i);
            v.setLabel((int) Math.ceil(((i + 1) / 12f)) + "");
            axisXValues.add(v);
        }

        // Of the seven bottom ticks built above, only the first (index 0) and the sixth (index 5)
        // keep their text.
        for (int i = 0; i < axisXValues.size(); i++) {
            if (i != 0 && i != 5) {
                axisXValues.get(i).setLabel("");
            }
        }

        aX.setMaxLabelChars(1);
        aY.setValues(axisXValuesLabel);
        aX.setValues(axisXValues);
        aYRight.setValues(axisXValuesRight);
        aTop.setValues(axisXValuesTop);


        aX.setName(" ");//设置空格
        aY.setName(" ");//设置空格
        dataHR.setAxisXBottom(aX);
        dataHR.setAxisYRight(aYRight);
        dataHR.setAxisYLeft(aY);
        dataHR.setAxisXTop(aTop);

        // Same negative-infinity base as the pace chart, so the heart-rate fill also reaches the
        // chart bottom.
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    /**
     * The argument order here is (min, max), the reverse of resetPaceViewport. The presenter
     * passes the lowest and highest heart-rate labels; left starts at -0.2 so the first sample is
     * not drawn on the edge.
     */
    @Override
    public void resetHRViewport(int numberOfPointsHR, int minorix,int maxorix) {
        final Viewport v = new Viewport(chartHR.getMaximumViewport());
        v.bottom = minorix;
        v.top = maxorix;
        v.left = -0.2f;
        v.right = numberOfPointsHR - 0.8f;
        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);
    }


    /**
     * Does nothing in this view; the pace title comes from the layout.
     */
    @Override
    public void showTvPaceTitle(String title, String unit) {

    }

    @Override
    public void showTvPaceBest(String paceBest) {
        tvPaceBest.setText(paceBest);
    }

    @Override
    public void showTvPaceAverage(String paceAverage) {
        tvPaceAverage.setText(paceAverage);
    }

    @Override
    public void showTvHRAverage(String hrAverage) {
        tvHRAverage.setText(hrAverage);
    }

    @Override
    public void showTvHRMaximum(String hrMaximum) {
        tvHRMaximum.setText(hrMaximum);
    }

    /**
     * The zone percentages and zone times are ignored here, to match the hidden llHRZone.
     */
    @Override
    public void showHRZonePercent(int[] percent) {

    }

    @Override
    public void showHRTimes(String[] times) {

    }

    /**
     * Cadence and altitude callbacks are no-ops because this layout has no views for them.
     */
    @Override
    public void hideCadenceView() {

    }

    @Override
    public void showCadenceChartData(int numberOfPoints, float[] sValue) {

    }

    @Override
    public void resetCadenceViewport(int numberOfPoints, int max) {

    }

    @Override
    public void showTvCadenceAverage(String cadenceAverage) {

    }

    @Override
    public void showTvCadenceMaximum(String cadenceMaximum) {

    }

    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] sValue) {

    }

    @Override
    public void resetAltitudeViewport(int numberOfPoints, int max, int min) {

    }

    @Override
    public void showTvAltitudeAverage(String altitudeAverage) {

    }

    @Override
    public void showTvAltitudeMaximum(String altitudeMaximum) {

    }
}
