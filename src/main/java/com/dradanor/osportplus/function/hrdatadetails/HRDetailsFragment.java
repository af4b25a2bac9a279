/*
 * Shows a heart-rate report as the passive view of an HRDerailsContract presenter, which pushes
 * date captions, summary values and chart data into it. The presenter is either injected through
 * setPresenter or created in onCreateView, then started with createStart; onResume calls
 * resumeStart. Date arrows and calendar results only change the presenter's current date, and the
 * presenter answers by calling back into the show methods. The show*View methods switch between a
 * line chart for a single day and a column chart for a week or month. The matching
 * show*HRChartData methods rebuild that chart's data, axes and viewport from scratch on every
 * call.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.HeartRateChartDay;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 心率详情界面
 */
public class HRDetailsFragment extends Fragment implements HRDerailsContract.View, View.OnClickListener {
    private final static String TAG = "HRDetailsFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Set by setPresenter or created lazily in onCreateView; every click, resume and calendar
     * result is forwarded to it.
     */
    private HRDerailsContract.Presenter mPresenter;


    /**
     * Date-switcher widgets whose ids come from the com.dradanor.gojiactive R class rather than
     * this module's R.
     */
    private TextView tvDateToday;
    private TextView tvDateWeek;
    private TextView tvDateDay;
    private TextView tvDateMonth;
    private TextView tvDateYear;
    private ImageView imgDateNext;
    private ImageView imgDatePrevious;
    private ImageView imgDateCalendar;


    /**
     * Captions above the maximum and minimum values; their text changes with the day, week or
     * month mode.
     */
    private TextView tvMaxStr;
    private TextView tvMiniStr;

    /**
     * Receive preformatted SpannableStrings from the presenter, so styling of the numbers is
     * decided there.
     */
    private TextView tvMaximum;
    private TextView tvMinimum;
    private TextView tvAverage;

    /**
     * Replaced with a new object on each chart update rather than edited in place.
     */
    private LineChartData chartLineData;
    private ColumnChartData chartColumnData;
    private LineChartView chartLineHrReport;
    private ColumnChartView chartColumnHrReport;



    public HRDetailsFragment() {
        // Required empty public constructor
    }


    /**
     * Packs both strings into the arguments Bundle so onCreate can read them back after the
     * fragment is recreated.
     */
    public static HRDetailsFragment newInstance(String param1, String param2) {
        HRDetailsFragment fragment = new HRDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the two arguments only when a Bundle was supplied; otherwise both fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Views must be bound by initView before the presenter starts, because createStart may call
     * the show methods at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hrdetails, container, false);
        initView(view);
        // Keeps a presenter that was injected with setPresenter, and also one kept from an earlier
        // view of this same instance.
        if(mPresenter==null){
            mPresenter = new HRDetailsPresenter(this);
        }
        // Runs on every view creation, so returning from the back stack reloads the report.
        mPresenter.createStart();
        return view;
    }

    /**
     * Looks up every widget once and keeps it in a field; the show methods assume these fields are
     * non-null.
     */
    private void initView(View view) {
        tvDateToday = view.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_today);
        tvDateWeek = view.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_week);
        tvDateDay = view.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_day);
        tvDateMonth = view.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_month);
        tvDateYear = view.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_year);

        imgDateNext = view.findViewById(com.dradanor.gojiactive.R.id.img_date_next);
        imgDatePrevious = view.findViewById(com.dradanor.gojiactive.R.id.img_date_previous);
        imgDateCalendar = view.findViewById(com.dradanor.gojiactive.R.id.img_date_calendar);

        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        // The calendar button is hidden and has no listener, so only the next and previous arrows
        // change the date from this screen.
        imgDateCalendar.setVisibility(View.GONE);


        tvMaxStr = view.findViewById(R.id.tv_hr_report_max_str);
        tvMiniStr = view.findViewById(R.id.tv_hr_report_mini_str);

        tvMaximum = view.findViewById(R.id.tv_hr_report_max);
         tvMinimum= view.findViewById(R.id.tv_hr_report_min);
        tvAverage= view.findViewById(R.id.tv_hr_report_average);


        chartLineHrReport = view.findViewById(R.id.chart_hr_report_line);
        chartColumnHrReport = view.findViewById(R.id.chart_hr_report_column);

    }

    /**
     * Relies on onCreateView having run first, which is where mPresenter is created when none was
     * injected.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    /**
     * Handles the calendar picker result: the picked year, month and day are read from the
     * "calendar_result" bundle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with non-null data is handled; any other result is ignored.
        if(requestCode == 1002 && data!=null){
            Bundle bundle = data.getBundleExtra("calendar_result");
            int year = bundle.getInt("calendar_year");
            int month =bundle.getInt("calendar_month");
            int day =bundle.getInt("calendar_day");
            // No zero padding is added, so month 3 and day 5 give "<year>-3-5"; the presenter must
            // accept that form.
            String targetDate = year+"-"+month+"-"+day;
            mPresenter.setCurrentDate(targetDate);
            // Restarts the presenter so the whole report is reloaded for the new date.
            mPresenter.createStart();
        }
    }

    /**
     * Moves the report one period forward or back; the presenter decides the period size and
     * refreshes the views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case com.dradanor.gojiactive.R.id.img_date_next:
                mPresenter.setDateNext();
                break;
            case com.dradanor.gojiactive.R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(HRDerailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTvDateToday(String today) {
        tvDateToday.setText(today);
    }

    /**
     * A null or empty week text hides the widget instead of showing a blank label; showTvDateDay
     * does the same for the day.
     */
    @Override
    public void showTvDateWeek(String currentWeek) {
        if (UtilTools.isNullOrEmpty(currentWeek)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(currentWeek);
        }
    }

    @Override
    public void showTvDateDay(String currentDay) {
        if (UtilTools.isNullOrEmpty(currentDay)) {
            tvDateDay.setVisibility(View.GONE);
        } else {
            tvDateDay.setVisibility(View.VISIBLE);
            tvDateDay.setText(currentDay);
        }
    }

    @Override
    public void showTvDateMonth(String currentMonth) {
        tvDateMonth.setText(currentMonth);
    }

    @Override
    public void showTvDateYear(String currentYear) {
        tvDateYear.setText(currentYear);
    }

    @Override
    public void setCalendarVisibility(int isShow) {

    }


    /**
     * Day mode uses the line chart, while week and month mode use the column chart, so only one
     * chart is visible at a time.
     */
    @Override
    public void showDayView() {
        chartColumnHrReport.setVisibility(View.GONE);
        chartLineHrReport.setVisibility(View.VISIBLE);
        tvMaxStr.setText(UIUtils.getString(R.string.sport_report_maximum));
        tvMiniStr.setText(UIUtils.getString(R.string.sport_report_minimum));
    }

    @Override
    public void showWeekView() {
        chartColumnHrReport.setVisibility(View.VISIBLE);
        chartLineHrReport.setVisibility(View.GONE);
        tvMaxStr.setText(UIUtils.getString(R.string.sleep_report_max_week));
        tvMiniStr.setText(UIUtils.getString(R.string.sleep_report_min_week));
    }

    @Override
    public void showMonthView() {
        chartColumnHrReport.setVisibility(View.VISIBLE);
        chartLineHrReport.setVisibility(View.GONE);
        tvMaxStr.setText(UIUtils.getString(R.string.sleep_report_max_mon));
        tvMiniStr.setText(UIUtils.getString(R.string.sleep_report_min_mon));
    }

    @Override
    public void showTvMaximum(SpannableString maximum) {
        tvMaximum.setText(maximum);
    }

    @Override
    public void showTvMinimum(SpannableString minimum) {
        tvMinimum.setText(minimum);
    }

    @Override
    public void showTvAverage(SpannableString average) {
        tvAverage.setText(average);
    }

    /**
     * Builds the day curve: points are (time, hr) pairs from chartListData, x is treated as
     * minutes because the labels divide by 60, and maxX is the right edge. yAxisScaleLine holds
     * the y grid values, and its first and last entries become the viewport bottom and top.
     */
    @Override
    public void showDayHRChartData(int maxX, ArrayList<HeartRateChartDay> chartListData, int[] yAxisScaleLine) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        // A null or empty list still produces a chart, with the axes and no points.
        if(chartListData!=null && !chartListData.isEmpty()){
            int total = chartListData.size() ;
            for (int i = 0; i < total; i++) {
                HeartRateChartDay heartRateChartDay = chartListData.get(i);
                int index = heartRateChartDay.getTime();
                // Points past maxX are dropped so the curve never runs beyond the viewport's right
                // edge.
                if (index > maxX) {
                    continue;
                }
                float value = heartRateChartDay.getHr();
                pointValues.add(new PointValue(index, value));
            }
         }
        Line line = new Line(pointValues);
        line.setColor(UIUtils.getColor(R.color.progress_hr_color));
        line.setCubic(true);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasPoints(true);//是否显示圆点
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据(设置了这个line.setHasLabels(true);就无效)
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(1);
        lines.add(line);
        chartLineData = new LineChartData(lines);
        //坐标轴
        Axis axisX = new Axis().setTextSize(10);//x坐标
        List<AxisValue> xValues = new ArrayList<>();
        // Puts a label every 360 minutes: with maxX 1440 the labels are 0:00, 6:00, 12:00, 18:00
        // and 24:00 at x 0, 360, 720, 1080 and 1440.
        for (int i = 0; i <= maxX; i = i + 6 * 60) {
            if (i % (6 * 60) == 0) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel((int)Arith.div(i,60.0)+":00");
                xValues.add(axisValue);
            }
        }
        Axis axisYLeft = new Axis().setHasLines(true).setTextSize(10);//y坐标(包含辅助线)
        axisYLeft.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();
        // The first two scale lines get grid lines but empty labels: {40, 60, 80, 100} shows only
        // "80" and "100".
        for (int i = 0; i < yAxisScaleLine.length; i++) {
            float value = yAxisScaleLine[i];
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel((i<2?"":yAxisScaleLine[i])+"");
            yValues.add(axisValue);
        }
        Axis axisXTop = new Axis().setHasLines(false);//创建X轴
        axisXTop.setTextSize(14);
        axisXTop.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisXTopValues = new ArrayList<>();
        // Places the single top-axis warning label at 80% of the width, e.g. x 1152 when maxX is
        // 1440.
        int xTopValue = (int) (0.8*maxX);
        AxisValue axisTopValue = new AxisValue(xTopValue);
        axisTopValue.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        axisXTopValues.add(axisTopValue);

        // The right axis holds one unlabeled value at the highest scale line, so its colored grid
        // line marks the top threshold.
        Axis axisYRight = new Axis().setTextSize(10);//y坐标
        axisYRight.setHasLines(true);//是否显示横向网格
        axisYRight.setHasSeparationLine(false);
        axisYRight.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> yRightValues = new ArrayList<>();
        float value = yAxisScaleLine[yAxisScaleLine.length-1];
        AxisValue axisValue = new AxisValue(value);
        axisValue.setLabel("");
        yRightValues.add(axisValue);
        //填充坐标
        axisYLeft.setValues(yValues);
        axisX.setValues(xValues);
        axisYRight.setValues(yRightValues);
        axisXTop.setValues(axisXTopValues);

        axisX.setName(" ");
        axisYLeft.setName(" ");

        chartLineData.setAxisXBottom(axisX);
        chartLineData.setAxisYRight(axisYRight);
        chartLineData.setAxisYLeft(axisYLeft);
        chartLineData.setAxisXTop(axisXTop);
        // A negative-infinity base value makes the filled area under the curve reach the bottom of
        // the viewport instead of y = 0.
        chartLineData.setBaseValue(Float.NEGATIVE_INFINITY);

        chartLineHrReport.setZoomEnabled(true);// 设置是否支持缩放
        chartLineHrReport.setValueSelectionEnabled(true);//支持点击数据点显示数据坐标提示
        chartLineHrReport.setLineChartData(chartLineData);

        // The viewport is reset after the data is set, so each update starts fully zoomed out on
        // the whole day.
        resetViewportLine(maxX, yAxisScaleLine[0], yAxisScaleLine[yAxisScaleLine.length - 1]);
    }

    /**
     * Draws one column per entry in values, for the first len entries; values must hold at least
     * len items and yAxisScaleLine at least one.
     */
    @Override
    public void showWeekHRChartData(int len, float[] values, int[] yAxisScaleLine) {
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < len; ++i) {
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            SubcolumnValue subcolumnValue = new SubcolumnValue(values[i], UIUtils.getColor(R.color.progress_hr_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            Column column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        chartColumnData = new ColumnChartData(columns);
        //坐标轴

        Axis axisYLeft = new Axis().setHasLines(true).setTextSize(10);//y坐标(包含辅助线)
        axisYLeft.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();
        for (int i = 0; i < yAxisScaleLine.length; i++) {
            float value = yAxisScaleLine[i];
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel((i<2?"":yAxisScaleLine[i])+"");
            yValues.add(axisValue);
        }

        Axis axisXTop = new Axis().setHasLines(false);//创建X轴
        axisXTop.setTextSize(14);
        axisXTop.setTextColor(UIUtils.getColor(R.color.progress_hr_color));
        List<AxisValue> axisXTopValues = new ArrayList<>();

        // The warning label sits at 80% of the column count, truncated: 7 columns put it at x 5.
        int xTopValue = (int) (0.8*len);
        AxisValue axisTopValue = new AxisValue(xTopValue);
        axisTopValue.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        axisXTopValues.add(axisTopValue);

        Axis axisYRight = new Axis().setTextSize(10);//y坐标
        axisYRight.setHasLines(true);//是否显示横向网格
        axisYRight.setHasSeparationLine(false);
        axisYRight.setLineColor(UIUtils.getColor(R.color.progress_hr_color));
        List<AxisValue> yRightValues = new ArrayList<>();
        float value = yAxisScaleLine[yAxisScaleLine.length-1];
        AxisValue axisValue = new AxisValue(value);
        axisValue.setLabel("");
        yRightValues.add(axisValue);


        Axis axisXBottom = new Axis().setTextSize(10);//x坐标
        List<AxisValue> xBottomValues = new ArrayList<>();

        // Bottom labels come from the presenter's current date, whose month and day are read as
        // the second and third "-"-separated fields.
        String sunDayDate = mPresenter.getCurrentDate();
        String monTargetDate = DateTools.getWeekEndStr(sunDayDate);
        // Day and month of the date returned by DateTools.getWeekEndStr for the current date; this
        // day decides whether the week crosses into a new month.
        int sunday = Integer.valueOf(monTargetDate.split("-")[2]);
        int montCur = Integer.valueOf(monTargetDate.split("-")[1]);
        int curSun = Integer.valueOf(sunDayDate.split("-")[1]);
        int weekYear = 1;
        for (int i = 0; i < len; i++) {

            AxisValue axisXBottomItem = new AxisValue(i);
            String value0 = "";
            // When that end day is above 7, all labels are start day + i over the current month,
            // e.g. start day 10 in month 3 gives 10/3 through 16/3.
            if (sunday - 7 > 0) {//非跨月周数据
                value0 = Integer.valueOf(sunDayDate.split("-")[2]) + i + "/" + curSun;
            } else {//处理跨月周数据
                // In the crossing case the first 7 - sunday labels keep the current month: with
                // start day 28 in month 3 and end day 3 in month 4, i 0 to 3 give 28/3 to 31/3.
                if (i < 7 - sunday) {
                    value0 = Integer.valueOf(sunDayDate.split("-")[2]) + i + "/" + curSun;
                } else {
                    // The remaining labels count up from 1 in the end date's month, giving 1/4,
                    // 2/4 and 3/4 in that example.
                    value0 = weekYear + "/" + montCur;
                    weekYear++;
                }

            }
            axisXBottomItem.setLabel(value0);
            xBottomValues.add(axisXBottomItem);
        }

        //填充坐标
        axisYLeft.setValues(yValues);
        axisXBottom.setValues(xBottomValues);
        axisYRight.setValues(yRightValues);
        axisXTop.setValues(axisXTopValues);

        axisXBottom.setName(" ");
        axisYLeft.setName(" ");

        chartColumnData.setAxisXBottom(axisXBottom);
        chartColumnData.setAxisYRight(axisYRight);
        chartColumnData.setAxisYLeft(axisYLeft);
        chartColumnData.setAxisXTop(axisXTop);

        chartColumnHrReport.setZoomEnabled(false);// 设置是否支持缩放
        chartColumnHrReport.setValueTouchEnabled(true);
        chartColumnHrReport.setValueSelectionEnabled(true);//支持点击数据点显示数据坐标提示
        chartColumnHrReport.setColumnChartData(chartColumnData);
        // Zoom is off for columns, so this viewport is the only view the user gets of the week.
        resetViewportColumn(len, yAxisScaleLine[0], yAxisScaleLine[yAxisScaleLine.length - 1]);
    }

    /**
     * Same layout as the week chart, but with one column per day of the month and plain day-number
     * labels.
     */
    @Override
    public void showMonthHRChartData(int daysOfCurMonth, float[] totalOfEveryDay, int[] yAxisScaleLine) {
        List<Column> columns = new ArrayList<>();
        float max = 0;
        for (int i = 0; i < daysOfCurMonth; i++) {
            if (max < (int) totalOfEveryDay[i]) {
                max = (int) totalOfEveryDay[i];
            }
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            SubcolumnValue subcolumnValue = new SubcolumnValue(totalOfEveryDay[i], UIUtils.getColor(R.color.progress_hr_color));
            subcolumnValue.setTarget(totalOfEveryDay[i]);
            subcolumnValues.add(subcolumnValue);
            Column column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        chartColumnData = new ColumnChartData(columns);
        //坐标轴
        Axis axisYLeft = new Axis().setHasLines(true).setTextSize(10);//y坐标(包含辅助线)
        axisYLeft.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();
        for (int i = 0; i < yAxisScaleLine.length; i++) {
            float value = yAxisScaleLine[i];
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel((i<2?"":yAxisScaleLine[i])+"");
            yValues.add(axisValue);
        }
        Axis axisXTop = new Axis().setHasLines(false);//创建X轴
        axisXTop.setTextSize(14);
        axisXTop.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> axisXTopValues = new ArrayList<>();
        // The warning label sits at 80% of the month length, e.g. x 24 for a 30-day month.
        int xTopValue =(int) (0.8*daysOfCurMonth);
        AxisValue axisTopValue = new AxisValue(xTopValue);
        axisTopValue.setLabel(UIUtils.getString(R.string.hr_report_dangerous));
        axisXTopValues.add(axisTopValue);

        Axis axisYRight = new Axis().setTextSize(10);//y坐标
        axisYRight.setHasLines(true);//是否显示横向网格
        axisYRight.setHasSeparationLine(false);
        axisYRight.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> yRightValues = new ArrayList<>();
        float value = yAxisScaleLine[yAxisScaleLine.length-1];
        AxisValue axisValue = new AxisValue(value);
        axisValue.setLabel("");
        yRightValues.add(axisValue);

        Axis axisXBottom = new Axis().setTextSize(10);//x坐标
        List<AxisValue> xBottomValues = new ArrayList<>();
        // Columns sit at x 0 to daysOfCurMonth - 1, and each is labeled with i + 1 so the first
        // day reads "1".
        for (int i = 0; i < daysOfCurMonth; i++) {
            AxisValue axisXBottomItem = new AxisValue(i);
            String value0 = (i + 1) + "";
            axisXBottomItem.setLabel(value0);
            xBottomValues.add(axisXBottomItem);
        }
        //填充坐标
        axisYLeft.setValues(yValues);
        axisXBottom.setValues(xBottomValues);
        axisYRight.setValues(yRightValues);
        axisXTop.setValues(axisXTopValues);

        axisXBottom.setName(" ");
        axisYLeft.setName(" ");

        chartColumnData.setAxisXBottom(axisXBottom);
        chartColumnData.setAxisYRight(axisYRight);
        chartColumnData.setAxisYLeft(axisYLeft);
        chartColumnData.setAxisXTop(axisXTop);

        chartColumnHrReport.setZoomEnabled(false);// 设置是否支持缩放
        chartColumnHrReport.setValueTouchEnabled(true);
        chartColumnHrReport.setValueSelectionEnabled(true);//支持点击数据点显示数据坐标提示
        chartColumnHrReport.setColumnChartData(chartColumnData);
        resetViewportColumn(daysOfCurMonth, yAxisScaleLine[0], yAxisScaleLine[yAxisScaleLine.length - 1]);
    }


    /**
     * 曲线初始化视图窗口
     *
     * @param maxX
     */
    private void resetViewportLine(int maxX, int minY, int maxY) {
        // *** 重置视图 ***/
        Viewport viewport = new Viewport(chartLineHrReport.getMaximumViewport());
        // The y range is taken from the caller's scale lines, not from the data, so points outside
        // it are clipped.
        viewport.bottom = minY; //从最低分开始
        viewport.top = maxY;
        // A small negative left edge keeps the first point, at x 0, and its circle from being cut
        // off at the border.
        viewport.left = -0.2f; //从0开始
        viewport.right = maxX;
        // Setting the maximum viewport before the current one lets the current viewport cover the
        // whole new range, which resets any zoom.
        chartLineHrReport.setMaximumViewport(viewport);//设置最大视图范围
        chartLineHrReport.setCurrentViewport(viewport);//设置当前视图窗口
    }

    /**
     * 柱状重置视图窗口
     *
     * @param len
     */
    private void resetViewportColumn(int len, int minY, int maxY) {
        // Starts from the chart's existing maximum viewport, then replaces all four bounds.
        Viewport viewport = new Viewport(chartColumnHrReport.getMaximumViewport());
        viewport.bottom = minY;
        viewport.top = maxY;
        // Columns are centered on whole numbers, so a half-unit margin on each side shows the
        // first and last columns whole: len 7 gives -0.5 to 6.5.
        viewport.left = -0.5f;
        viewport.right = len - 0.5f;
        chartColumnHrReport.setMaximumViewport(viewport);//设置最大视图范围
        chartColumnHrReport.setCurrentViewport(viewport);//设置当前视图窗口
    }
}
