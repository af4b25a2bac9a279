/*
 * Shows body temperature readings as a list, a line chart and highest, average and lowest values,
 * acting as the view for a TempContract presenter. onCreate binds the views and builds the list
 * adapter before it creates TempPresenter and calls createStart, so the show* callbacks find the
 * adapter and chart ready. onResume calls resumeStart each time the screen returns. Next and
 * previous taps go to the presenter, and the calendar icon opens CalendarActivity. The presenter
 * pushes date labels, list data, chart points and the summary back through the show* methods.
 */
package com.dradanor.osportplus.function.temp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.TempChart;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ThemeTextView;

import data.greendao.bean.BleTemp;

import java.text.DecimalFormat;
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

public class TempActivity extends BaseActivity implements TempContract.View {

    @BindView(R.id.tv_date_switch_today)
    TextView tvDateSwitchToday;
    @BindView(R.id.tv_date_switch_week)
    TextView tvDateSwitchWeek;
    @BindView(R.id.tv_date_switch_day)
    TextView tvDateSwitchDay;
    @BindView(R.id.tv_date_switch_month)
    TextView tvDateSwitchMonth;
    @BindView(R.id.tv_date_switch_year)
    TextView tvDateSwitchYear;
    @BindView(R.id.tv_temp_highest)
    ThemeTextView tvTempHighest;
    @BindView(R.id.tv_temp_highest_time)
    ThemeTextView tvTempHighestTime;
    @BindView(R.id.tv_temp_avg)
    ThemeTextView tvTempAvg;
    @BindView(R.id.tv_temp_avg_time)
    ThemeTextView tvTempAvgTime;
    @BindView(R.id.tv_temp_lowest)
    ThemeTextView tvTempLowest;
    @BindView(R.id.tv_temp_lowest_time)
    ThemeTextView tvTempLowestTime;
    @BindView(R.id.rv_Temp)
    RecyclerView rvTemp;
    @BindView(R.id.chart_data_details)
    LineChartView tempChart;

    private List<BleTemp> list;
    private TempAdapter tempAdapter;
    private LineChartData chartLineData;
    private TempContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        // ButterKnife fills the @BindView fields here, and initView and every presenter callback
        // depend on them.
        ButterKnife.bind(this);
        initToolbarView();
        initView();
        mPresenter = new TempPresenter(this);
        mPresenter.createStart();
    }


    @Override
    public void initView() {
        // list is still null at this point; showData replaces the adapter's data later.
        tempAdapter = new TempAdapter(R.layout.item_temp, list);
        tempAdapter.openLoadAnimation(2);
        rvTemp.setLayoutManager(new LinearLayoutManager(this));
        rvTemp.setAdapter(tempAdapter);
    }

    private void initToolbarView() {
        Toolbar toolbar_connect = findViewById(R.id.toolbar_connect);
        toolbar_connect.setTitle("");
        setSupportActionBar(toolbar_connect);
        toolbar_connect.setNavigationIcon(R.mipmap.back);
        View tv_scan = findViewById(R.id.img_toolbar_connect_scan);
        TextView tv_title = findViewById(R.id.tv_toolbar_connect_title);
        tv_scan.setVisibility(View.GONE);
        tv_title.setText(R.string.body_temperature);
    }

    /**
     * The home arrow finishes the screen and still passes the item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.resumeStart();
    }

    @Override
    public void showTvDateToday(String dateToday) {
        tvDateSwitchToday.setText(dateToday);
    }

    @Override
    public void showTvDateWeek(String dateWeek) {
        // A null or empty week string hides the week label instead of leaving it blank.
        if (UtilTools.isNullOrEmpty(dateWeek)) {
            tvDateSwitchWeek.setVisibility(View.GONE);
        } else {
            tvDateSwitchWeek.setVisibility(View.VISIBLE);
            tvDateSwitchWeek.setText(dateWeek);
        }
    }

    @Override
    public void showTvDateDay(String dateDay) {
        tvDateSwitchDay.setText(dateDay);
    }

    @Override
    public void showTvDateMonth(String dateMonth) {
        tvDateSwitchMonth.setText(dateMonth);
    }

    @Override
    public void showTvDateYear(String dateYear) {
        tvDateSwitchYear.setText(dateYear);
    }

    @Override
    public void showData(List<BleTemp> list) {
        // Data that arrives before the adapter exists is dropped; otherwise the field and the
        // adapter are updated together.
        if (tempAdapter != null) {
            this.list = list;
            tempAdapter.setNewData(this.list);
        }
    }


    /**
     * Builds one filled cubic line from tempCharts and labels both axes. maxTime is both the
     * cutoff for points and the right edge of the chart. floats supplies the Y labels and must
     * hold at least one value, because its first and last entries become the bottom and top of the
     * viewport.
     */
    @Override
    public void showDayTempData(int maxTime, ArrayList<TempChart> tempCharts, Float[] floats) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> hrValues = new ArrayList<>();
        if (!(tempCharts == null || tempCharts.isEmpty())) {
            int size = tempCharts.size();
            for (int i = 0; i < size; i++) {
                TempChart chart = tempCharts.get(i);
                int time = chart.getTime();
                // Points whose time is beyond maxTime are left off the chart.
                if (time <= maxTime) {
                    hrValues.add(new PointValue(time, chart.getHr()));
                }
            }
        }
        Line hrLine = new Line(hrValues);
        hrLine.setColor(UIUtils.getColor(R.color.progress_hr_color));
        hrLine.setCubic(true);
        hrLine.setFilled(true);
        hrLine.setHasGradientToTransparent(false);
        hrLine.setHasLabels(false);
        hrLine.setHasPoints(true);
        hrLine.setShape(ValueShape.CIRCLE);
        // Values get labels only when a point is selected, which works with
        // setValueSelectionEnabled below.
        hrLine.setHasLabelsOnlyForSelected(true);
        hrLine.setHasLines(true);
        hrLine.setPointRadius(2);
        hrLine.setStrokeWidth(1);
        lines.add(hrLine);

        chartLineData = new LineChartData(lines);
        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xAxisValues = new ArrayList<>();
        // Places an X label every 360 units, showing i divided by 60 followed by :00. So 0 gives
        // 0:00, 360 gives 6:00 and 720 gives 12:00, up to the last multiple of 360 not above
        // maxTime.
        for (int i = 0; i <= maxTime; i += 360) {

            if (i % 360 == 0) {
                AxisValue value = new AxisValue(i);
                value.setLabel((int) Arith.div(i, 60.0) + ":00");
                xAxisValues.add(value);
            }
        }

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);
        List<AxisValue> yAxisValues = new ArrayList<>();
        // Each entry of floats becomes one Y label at its own value, printed as the float's text,
        // so 36.5 shows as 36.5.
        for (int i = 0; i < floats.length; i++) {
            AxisValue value = new AxisValue(floats[i]);
            value.setLabel(floats[i] + "");
            yAxisValues.add(value);
        }
        List<AxisValue> yAxisValues1 = new ArrayList<>();
        AxisValue value = new AxisValue(floats[floats.length - 1]);
        value.setLabel("");
        yAxisValues1.add(value);


        axisY.setValues(yAxisValues);
        axisX.setValues(xAxisValues);
        axisX.setName(" ");
        axisY.setName(" ");
        chartLineData.setAxisXBottom(axisX);
        chartLineData.setAxisYLeft(axisY);
        chartLineData.setBaseValue(Float.NEGATIVE_INFINITY);
        tempChart.setZoomEnabled(true);
        tempChart.setValueSelectionEnabled(true);
        tempChart.setLineChartData(chartLineData);
        // Called after the data is attached, so these explicit bounds replace the viewport the
        // chart computes from the data.
        resetViewportLine(maxTime, floats[0], floats[floats.length - 1]);
    }

    /**
     * If either the highest or the lowest reading is missing, every summary field shows
     * placeholders. Otherwise the time shown is the part of getDateTime after its first space, so
     * a value ending in " 08:15:00" shows 08:15:00, and a value with no space would throw. The
     * average goes through the "#.0" pattern, so 36.54 prints as 36.5.
     */
    @Override
    public void showMaxAndMinTemp(BleTemp temp, Float averageTemp, BleTemp tempMin) {
        if (temp == null || tempMin == null) {
            tvTempHighest.setText("--.-℃");
            tvTempHighestTime.setText("00:00:00");
            tvTempAvg.setText("--.-℃");
            tvTempAvgTime.setText("");
            tvTempLowest.setText("--.-℃");
            tvTempLowestTime.setText("00:00:00");
        } else {
            tvTempHighest.setText(temp.getTemp().toString() + "℃");
            String dateTimeMax = temp.getDateTime();
            tvTempHighestTime.setText(dateTimeMax.split(" ")[1]);
            DecimalFormat df = Utils.getDecimalFormat("#.0");
            tvTempAvg.setText((df.format(averageTemp) + "℃"));
            tvTempAvgTime.setText("");
            tvTempLowest.setText(tempMin.getTemp().toString() + "℃");
            String dateTimeMin = tempMin.getDateTime();
            tvTempLowestTime.setText(dateTimeMin.split(" ")[1]);
        }
    }


    /**
     * Replaces the presenter that taps, onResume and the date navigation use.
     */
    @Override
    public void setPresenter(TempContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * The five date-switch labels are routed here but match no case, so tapping them does nothing,
     * the same as the linearLayout case.
     */
    @OnClick({R.id.img_date_next, R.id.img_date_previous, R.id.img_date_calendar,
            R.id.tv_date_switch_today, R.id.tv_date_switch_week,
            R.id.tv_date_switch_day, R.id.tv_date_switch_month,
            R.id.tv_date_switch_year, R.id.linearLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_date_next:
                mPresenter.setDateNext();
                break;
            case R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            case R.id.img_date_calendar:
                Intent calendarIntent = new Intent(this, CalendarActivity.class);
                // The calendar opens with request code 1000.
                startActivityForResult(calendarIntent, 1000);
                break;
            case R.id.linearLayout:
                break;
        }
    }

    /**
     * Copies the chart's current maximum viewport, then sets its bounds: Y from minValue to
     * maxValue and X from -0.2 to maxTime, so a point at time 0 is not drawn on the left edge.
     * Setting it as both the maximum and the current viewport starts the chart fully zoomed out
     * and keeps zooming within these bounds.
     */
    private void resetViewportLine(int maxTime, Float minValue, Float maxValue) {
        Viewport v = new Viewport(tempChart.getMaximumViewport());
        v.bottom = minValue;
        v.top = maxValue;
        v.left = -0.2f;
        v.right = maxTime;
        tempChart.setMaximumViewport(v);
        tempChart.setCurrentViewport(v);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
