/*
 * Shows one date's activity details: a date header with navigation, a daily goal, either a day
 * panel or a week summary panel, and a hellocharts column chart. The fragment is a passive view.
 * onCreateView binds the widgets, creates the presenter if none is set and calls createStart, and
 * onResume calls resumeStart. After that the presenter pushes text, colours, bitmaps and value
 * arrays through the show methods. A date change comes either from the next and previous buttons,
 * which go straight to the presenter, or from the calendar activity's result, which sets the date
 * and restarts the presenter. Each chart method rebuilds the shared data field from scratch and
 * then calls resetViewport to fix the visible range.
 */
package com.dradanor.osportplus.function.datadetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Implements the contract's view side and also its own click listener, so the three header buttons
 * report to onClick here rather than to separate listeners.
 */
public class DataDetailsFragment extends Fragment
        implements DataDetailsContract.View, View.OnClickListener {
    private static final String TAG = "DataDetailsFragment";

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use these same
     * constants for the values to arrive.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments Bundle in onCreate; they stay null when the fragment is created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Data Details Values
     */
    private TextView tvDateToday;
    /**
     * The week and day header labels can be hidden: their show methods set them to GONE when given
     * a null or empty value and make them visible again otherwise.
     */
    private TextView tvDateWeek;
    private TextView tvDateDay;
    private TextView tvDateMonth;
    private TextView tvDateYear;
    /**
     * The next and previous arrows only forward to the presenter; the fragment does not change the
     * date itself.
     */
    private ImageView imgDateNext;
    private ImageView imgDatePrevious;

    /**
     * Opens the calendar screen when clicked; the presenter can hide or show it through
     * setCalendarVisibility.
     */
    private ImageView imgDateCalendar;

    /**
     * Goal value text and colour are always set together by showTvDeilyGoalValue.
     */
    private TextView tvDeilyGoalValue;
    private TextView tvDeilyGoalUnit;
    /*day*/
    private RelativeLayout rlDayView;
    /**
     * Widgets of the day panel, which is shown only while the week panel is hidden.
     */
    private ImageView imgDayIco;
    private TextView tvDayProgress;
    private TextView tvDayUnit;
    private TextView tvDayValue;
    /*week*/
    private LinearLayout llWeekView;
    /**
     * Widgets of the week summary panel; one unit string and one colour are spread across several
     * of them by showTvWeekUnit and showTvWeekColor.
     */
    private ImageView imgWeekIco;
    private TextView tvWeekAverage;
    private TextView tvWeekAverageUnit;
    private TextView tvWeekTotal;
    private TextView tvWeekTotalUnit;
    private TextView tvWeekIncreaseNum;
    private TextView tvWeekIncreaseNumUnit;
    private TextView tvWeekIncreasePercent;
    private TextView tvWeekPrompt0;
    private TextView tvWeekPrompt1;

    /**
     * The single chart reused by all chart methods. Its data and viewport are replaced on every
     * update.
     */
    private ColumnChartView chartDataDetails;
    /**
     * Holds the most recent chart data. Each chart method builds a new object and overwrites it,
     * so nothing is carried over between periods or metrics.
     */
    private ColumnChartData data;
    /**
     * Assigned only through setPresenter. It must be non-null before createStart in onCreateView
     * and resumeStart in onResume run.
     */
    private DataDetailsContract.Presenter mPresenter;

    /**
     * Android recreates fragments through this no-argument constructor, so construction values
     * travel in the arguments Bundle rather than through constructor parameters.
     */
    public DataDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DataDetailsFragment.
     */
    public static DataDetailsFragment newInstance(String param1, String param2) {
        // Puts both parameters into an arguments Bundle, which the framework keeps across
        // recreation; onCreate reads them back.
        DataDetailsFragment fragment = new DataDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the two parameters only when arguments exist; a fragment built with the bare
     * constructor keeps both fields null.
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
     * The widgets are bound before the presenter starts, so any show call the presenter makes
     * during createStart finds its views already looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data_details, container, false);
        initView(view);
        // No presenter is assigned here. The next line needs mPresenter, and setPresenter is the
        // only assignment in this class, so this branch depends on the presenter's construction
        // calling setPresenter with itself.
        if (mPresenter == null) {
            new DataDetailsPresenter(this);
        }
        // Runs on every view creation, including when the view is rebuilt after the fragment comes
        // back from the back stack.
        mPresenter.createStart();

        return view;
    }

    /**
     * Runs after onCreateView on first display and again on each return to the foreground. When
     * the calendar activity closes, onActivityResult runs before this, so createStart comes first
     * and then resumeStart.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    /**
     * Ids come from two R classes: the date header and the chart use the com.dradanor.gojiactive
     * one, and the goal, day and week widgets use the package's own. Each id must exist in
     * fragment_data_details, or findViewById returns null and the later setters fail.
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

        // All three buttons share this fragment as listener; onClick tells them apart by view id.
        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        imgDateCalendar.setOnClickListener(this);

        tvDeilyGoalValue = view.findViewById(R.id.tv_data_details_deily_goal_value);
        tvDeilyGoalUnit = view.findViewById(R.id.tv_data_details_deily_goal_unit);

        rlDayView = view.findViewById(R.id.rl_data_details_day_view);
        tvDayProgress = view.findViewById(R.id.tv_data_details_day_progress);
        tvDayUnit = view.findViewById(R.id.tv_data_details_day_unit);
        tvDayValue = view.findViewById(R.id.tv_data_details_day_value);
        imgDayIco = view.findViewById(R.id.img_data_details_day_ico);

        llWeekView = view.findViewById(R.id.ll_data_details_week_views);
        imgWeekIco = view.findViewById(R.id.img_data_details_week_ico);
        tvWeekAverage = view.findViewById(R.id.tv_data_details_week_average);
        tvWeekAverageUnit = view.findViewById(R.id.tv_data_details_week_average_unit);
        tvWeekTotal = view.findViewById(R.id.tv_data_details_week_total);
        tvWeekTotalUnit = view.findViewById(R.id.tv_data_details_week_total_unit);
        tvWeekIncreaseNum = view.findViewById(R.id.tv_data_details_week_increase_num);
        tvWeekIncreaseNumUnit = view.findViewById(R.id.tv_data_details_week_increase_unit);
        tvWeekIncreasePercent = view.findViewById(R.id.tv_data_details_week_increase_percent);
        tvWeekPrompt0 = view.findViewById(R.id.tv_data_details_week_prompt0);
        tvWeekPrompt1 = view.findViewById(R.id.tv_data_details_week_prompt1);


        chartDataDetails = view.findViewById(com.dradanor.gojiactive.R.id.chart_data_details);

    }

    /**
     * Handles only request code 1002, the code onClick passes when it opens CalendarActivity;
     * other results are passed to super and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            // The result intent is null when the calendar closes without setting one; the current
            // date then stays as it was.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("calendar_result");
                int year = bundle.getInt("calendar_year");
                int month = bundle.getInt("calendar_month");
                int day = bundle.getInt("calendar_day");
                // Joins the parts with hyphens and no zero padding: year Y, month 5 and day 9
                // become "Y-5-9". The week charts later split this string on "-" and read index 1
                // as the month and index 2 as the day.
                mPresenter.setCurrentDate(year + "-" + month + "-" + day);
                // Restarts the presenter so that every view and chart reloads for the newly chosen
                // date.
                mPresenter.createStart();
            }
        }
    }

    /**
     * Called back by the presenter to attach itself. This is the only place mPresenter is set.
     */
    @Override
    public void setPresenter(DataDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Switches on the view id. The cases use ids from the com.dradanor.gojiactive R class, the
        // same class initView used to find these buttons.
        switch (v.getId()) {
            case com.dradanor.gojiactive.R.id.img_date_next:
                mPresenter.setDateNext();
                break;
            case com.dradanor.gojiactive.R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            case com.dradanor.gojiactive.R.id.img_date_calendar:
                // The result comes back through onActivityResult with request code 1002, which is
                // where the picked date is applied.
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivityForResult(intent, 1002);
                break;
        }
    }

    @Override
    public void showTvDateToday(String value) {
        tvDateToday.setText(value);
    }

    /**
     * A null or empty value hides the week label entirely rather than leaving an empty gap; a
     * later non-empty value shows it again.
     */
    @Override
    public void showTvDateWeek(String value) {
        if (UtilTools.isNullOrEmpty(value)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(value);
        }
    }

    /**
     * Same hide-or-show rule as the week label, applied to the day label.
     */
    @Override
    public void showTvDateDay(String value) {
        if (UtilTools.isNullOrEmpty(value)) {
            tvDateDay.setVisibility(View.GONE);
        } else {
            tvDateDay.setVisibility(View.VISIBLE);
            tvDateDay.setText(value);
        }

    }

    @Override
    public void showTvDateMonth(String value) {
        tvDateMonth.setText(value);
    }

    /**
     * The only date setter that checks its view for null; the other setters assume initView found
     * their view.
     */
    @Override
    public void showTvDateYear(String value) {
        if (tvDateYear != null) {
            tvDateYear.setText(value);
        }
    }

    /**
     * Takes an Android View visibility constant such as View.VISIBLE or View.GONE and applies it
     * to the calendar button.
     */
    @Override
    public void setCalendarVisibility(int visibility) {
        imgDateCalendar.setVisibility(visibility);
    }

    /**
     * Colour is applied along with the text, so the presenter can colour the goal figure per
     * metric.
     */
    @Override
    public void showTvDeilyGoalValue(String value, int color) {
        tvDeilyGoalValue.setText(value);
        tvDeilyGoalValue.setTextColor(color);
    }

    @Override
    public void showTvDeilyGoalUnit(String value) {
        tvDeilyGoalUnit.setText(value);
    }

    /**
     * The day and week panels are mutually exclusive. This method and showLlDayView are the only
     * places that switch them, and each sets both visibilities.
     */
    @Override
    public void showLlWeekView() {
        rlDayView.setVisibility(View.GONE);
        llWeekView.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the parameter name, it takes a Bitmap and sets it directly on the image.
     */
    @Override
    public void showImgWeekIco(Bitmap resId) {
        imgWeekIco.setImageBitmap(resId);
    }

    @Override
    public void showTvWeekAverage(String value) {
        tvWeekAverage.setText(value);
    }

    @Override
    public void showTvWeekTotal(String value) {
        tvWeekTotal.setText(value);
    }

    @Override
    public void showTvWeekIncreaseNum(String value) {
        tvWeekIncreaseNum.setText(value);
    }

    @Override
    public void showTvWeekIncreasePercent(String value) {
        tvWeekIncreasePercent.setText(value);
    }

    /**
     * Writes the same text into both prompt labels.
     */
    @Override
    public void showTvWeekPrompt(String value) {
        tvWeekPrompt0.setText(value);
        tvWeekPrompt1.setText(value);
    }

    /**
     * One unit string is shared by the average, total and increase figures; the percent label has
     * no unit view.
     */
    @Override
    public void showTvWeekUnit(String value) {
        tvWeekAverageUnit.setText(value);
        tvWeekTotalUnit.setText(value);
        tvWeekIncreaseNumUnit.setText(value);
    }

    /**
     * Colours the four value labels, including the percent. The unit labels keep the colour they
     * have from the layout.
     */
    @Override
    public void showTvWeekColor(int color) {
        tvWeekAverage.setTextColor(color);
        tvWeekTotal.setTextColor(color);
        tvWeekIncreaseNum.setTextColor(color);
        tvWeekIncreasePercent.setTextColor(color);
    }

    /**
     * Reverse of showLlWeekView: shows the day panel and hides the week panel.
     */
    @Override
    public void showLlDayView() {
        rlDayView.setVisibility(View.VISIBLE);
        llWeekView.setVisibility(View.GONE);
    }

    @Override
    public void showImgDayIco(Bitmap resId) {
        imgDayIco.setImageBitmap(resId);
    }

    @Override
    public void showTvDayProgress(String value) {
        tvDayProgress.setText(value);
    }

    @Override
    public void showTvDayUnit(String value) {
        tvDayUnit.setText(value);
    }

    /**
     * Sets the day figure and its colour in one call, like the goal value.
     */
    @Override
    public void showTvDayValue(String value, int color) {
        tvDayValue.setText(value);
        tvDayValue.setTextColor(color);
    }


    /*chart*/
    @Override
    public void showDayStepsChartData(int size, float[] values) {
        // Builds the day steps chart from the first size entries of values, so size must not
        // exceed values.length. Each value becomes one column holding one subcolumn in the steps
        // colour. With size 0 there are no columns, yMax stays 0 and the fixed small scale is
        // used.
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            // The maximum compares truncated integers: 1399.9 counts as 1399, which still selects
            // the fixed scale below.
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_steps_color));
            // The animation target equals the value itself, so the column is drawn at its value
            // with no movement toward another height.
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            // Labels stay hidden until a column is selected. Together with
            // setValueSelectionEnabled below, tapping a column shows its value.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Small days get a fixed scale: eight ticks 0, 200, …, 1400, with the top at 1500 so the
        // 1400 tick is not on the edge.
        if (yMax < 1400) {
            yViewport = 1500;
            for (int i = 0; i <= 1400; i += 200) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 200F / 7F) * 200);
            // Worked example for yMax 3000: step = ceil(3000/200/7)*200 = ceil(2.14)*200 = 600;
            // yAxisMax = ceil(3000/600)*600 = 3000; yViewport = 3000 + 150 = 3150. The step is
            // always a multiple of 200.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            // Since step is at least yMax/7, yAxisMax is at most seven steps, so the 5% padding is
            // less than one step and the last tick drawn is yAxisMax. In the example that is 0,
            // 600, …, 3000.
            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // Labels every fourth index, and the loop goes up to size inclusive, so size 24 gives the
        // labels 0, 4, …, 24, the last one just past the final column.
        for (int i = 0; i <= size; i++) {
            if (i % 4 == 0) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisXValues.add(axisValue);
            }
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        // Zoom is off so the fixed viewport set below stays in place; touch and selection are on
        // for the selected-column labels.
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        // Must come after setColumnChartData, which recalculates the chart's viewports from the
        // new data; this call then replaces that range with the computed one.
        resetViewport(size, yViewport);

    }

    /**
     * Plots day distances. The input values are in kilometres and are turned into whole metres;
     * columns and labels switch to mile-scaled figures when the presenter's unit system is 1.
     */
    @Override
    public void showDayDistanceChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;
        DecimalFormat df1 = Utils.getDecimalFormat("0.00");
        float yMax = 0;
        for (int i = 0; i < size; i++) {
            // kilometres to whole metres
            float distance = (int) (values[i] * 1000F);
            // The axis range is taken from this metric value in both branches below. For example,
            // 2.5678 km becomes 2567 after the int cast.
            if (yMax < distance) {
                yMax = distance;
            }
            // The unit system is read from the presenter for every value, so all columns use
            // whichever branch it reports at that moment.
            if (mPresenter.getUnitSystem() == 1) {
                // 0.6213712 is the kilometre-to-mile factor. 2500 m becomes 1553.428, and its
                // label below reads "1.55" with the 0.00 pattern.
                float distance_imperial = distance * 0.6213712F;
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance_imperial,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance_imperial);
                // The label is the column value divided back by 1000. It is shown only when the
                // column is selected, because labels are limited to the selection.
                subcolumnValue.setLabel(df1.format(distance_imperial / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            } else {
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance);
                // The metric label uses the same pattern, so 2500 m shows as "2.50".
                subcolumnValue.setLabel(df1.format(distance / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }
        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        List<AxisValue> axisValues = new ArrayList<>();
        float yViewport;
        // Fixed scale in metres with labels in kilometres: i/1000F turns 0, 200, …, 1400 into
        // "0.0", "0.2", …, "1.4", and the top sits at 1500.
        if (yMax < 1400) {
            yViewport = 1500;
            for (int i = 0; i <= 1400; i += 200) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(i / 1000F + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 1000F / 7F) * 1000);
            // Worked example for yMax 9000: step = ceil(9000/1000/7)*1000 = 2000; yAxisMax =
            // ceil(9000/2000)*2000 = 10000; yViewport = 10500. Ticks are labelled "0.0", "2.0", …,
            // "10.0". Here yMax is a float, so the division is in floating point without a cast.
            int yAxisMax = (int) Math.ceil(yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(i / 1000F + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // Same labelling as the steps chart: every fourth index from 0 up to size inclusive.
        for (int i = 0; i <= size; i++) {
            if (i % 4 == 0) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisXValues.add(axisValue);
            }
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);
    }

    /**
     * Plots the day's time values as passed in, in the minutes colour, with the same column,
     * selection and x-axis setup as the day steps chart.
     */
    @Override
    public void showDayTimeChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_minutes_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Fixed scale for small maxima: ticks 0, 5, …, 35, with the top at 37.
        if (yMax < 35) {
            yViewport = 37;
            for (int i = 0; i <= 35; i += 5) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 10F / 7F) * 10);
            // Worked example for yMax 120: step = ceil(120/10/7)*10 = ceil(1.71)*10 = 20; yAxisMax
            // = ceil(120/20)*20 = 120; yViewport = 120 + 6 = 126; ticks 0, 20, …, 120.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i <= size; i++) {
            if (i % 4 == 0) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisXValues.add(axisValue);
            }
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);

    }

    /**
     * Plots day calories. In one device and unit case it first rescales each value in place, then
     * builds the same kind of chart as the other day methods.
     */
    @Override
    public void showDayCaloriesChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            // Reads the device type and unit system from the PreferencesHelper singleton on every
            // iteration, not from the presenter as the distance charts do. Device type 8 is
            // excluded from the rescaling.
            if (PreferencesHelper.getInstance().getDeviceType() != 8
                    && PreferencesHelper.getInstance().getUnitSystem() == 1) {
                // Overwrites the caller's array in place, so the caller sees the scaled values
                // afterwards. Example: 100 × 4.1858518 = 418.58518, which Arith.round to one
                // decimal gives as 418.6. The maximum below uses the scaled value.
                values[i] = (float) Arith.round(values[i] * 4.1858518, 1);
            }
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_calories_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Fixed scale for small maxima: ticks 0, 20, …, 140, with the top at 150.
        if (yMax < 140) {
            yViewport = 150;
            for (int i = 0; i <= 140; i += 20) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 20F / 7F) * 20);
            // Worked example for yMax 418: step = ceil(418/20/7)*20 = ceil(2.99)*20 = 60; yAxisMax
            // = ceil(418/60)*60 = 7*60 = 420; yViewport = 420 + 21 = 441; ticks 0, 60, …, 420.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i <= size; i++) {
            if (i % 4 == 0) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisXValues.add(axisValue);
            }
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);

    }

    /**
     * Week steps chart. The columns and y-axis work like the day version with larger limits, and
     * the x-axis gets day/month labels built from the presenter's current date.
     */
    @Override
    public void showWeekStepsChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_steps_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Fixed scale below 7000: ticks 0, 1000, …, 7000, with the top at 7200.
        if (yMax < 7000) {
            yViewport = 7200;
            for (int i = 0; i <= 7000; i += 1000) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 1000F / 7F) * 1000);
            // Worked example for yMax 12500: step = ceil(12500/1000/7)*1000 = ceil(1.79)*1000 =
            // 2000; yAxisMax = ceil(6.25)*2000 = 14000; yViewport = 14000 + 700 = 14700; ticks 0,
            // 2000, …, 14000.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // day/month labels; once the week runs past the month end they restart at 1 of the next month
        String selectDate = mPresenter.getCurrentDate();
        // Both strings are split on "-" and read by position, index 1 as the month and index 2 as
        // the day, so they must keep a year-month-day layout with hyphens.
        String selectWeekEnd = DateTools.getWeekEndStr(selectDate);
        // endDay is the day-of-month of the week's end. A value of 7 or less means the week has
        // run into a new month.
        int endDay = Integer.valueOf(selectWeekEnd.split("-")[2]);
        int selectWeekEndMonth = Integer.valueOf(selectWeekEnd.split("-")[1]);
        int currentMonth = Integer.valueOf(selectDate.split("-")[1]);
        // Counter for labels after the month boundary; it starts at 1 and goes up once per label
        // in that part.
        int daysum = 1;
        for (int i = 0; i < size; i++) {
            axisValue = new AxisValue(i);
            // Trace with the current date on day 28 and the week ending on day 3: 7 - 3 = 4, so i
            // = 0..3 are labelled 28 to 31 with the current month, and i = 4..6 are labelled 1, 2,
            // 3 with the week-end month. With endDay exactly 7, every label takes the second form.
            if (endDay - 7 <= 0) {
                if (i >= 7 - endDay) {
                    axisValue.setLabel(daysum++ + "/" + selectWeekEndMonth);
                } else {
                    // The current date's day plus i is used as the label, so these labels treat
                    // the presenter's current date as the first day of the displayed week.
                    axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                            + currentMonth);
                }
            } else {
                axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                        + currentMonth);
            }
            axisXValues.add(axisValue);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);

    }

    /**
     * Week distance chart: metre conversion and the unit branch as in the day distance chart, with
     * week limits and the day/month x-labels of showWeekStepsChartData.
     */
    @Override
    public void showWeekDistanceChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;
        DecimalFormat df1 = Utils.getDecimalFormat("0.00");
        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            // kilometres to whole metres
            float distance = (int) (values[i] * 1000F);
            // The float distance is compared against the int maximum and then stored truncated; it
            // is already a whole number of metres, so nothing is lost.
            if (yMax < distance) {
                yMax = (int) distance;
            }
            if (mPresenter.getUnitSystem() == 1) {
                float distance_imperial = distance * 0.6213712F;
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance_imperial,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance_imperial);
                subcolumnValue.setLabel(df1.format(distance_imperial / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            } else {
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance);
                subcolumnValue.setLabel(df1.format(distance / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Fixed scale below 3000 m: ticks every 500, labelled "0.0", "0.5", …, "3.0", with the top
        // at 3200.
        if (yMax < 3000) {
            yViewport = 3200;
            for (int i = 0; i <= 3000; i += 500) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i / 1000F + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 500F / 7F) * 500);
            // Worked example for yMax 8200: step = ceil(8200/500/7)*500 = ceil(2.34)*500 = 1500;
            // yAxisMax = ceil(8200/1500)*1500 = 6*1500 = 9000; yViewport = 9000 + 450 = 9450;
            // labels "0.0", "1.5", …, "9.0".
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i / 1000F + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // day/month labels; once the week runs past the month end they restart at 1 of the next month
        String selectDate = mPresenter.getCurrentDate();
        // Same week labelling as the steps chart, including the restart at 1 when the week crosses
        // into the next month.
        String selectWeekEnd = DateTools.getWeekEndStr(selectDate);
        int endDay = Integer.valueOf(selectWeekEnd.split("-")[2]);
        int selectWeekEndMonth = Integer.valueOf(selectWeekEnd.split("-")[1]);
        int currentMonth = Integer.valueOf(selectDate.split("-")[1]);
        int daysum = 1;
        for (int i = 0; i < size; i++) {
            axisValue = new AxisValue(i);
            if (endDay - 7 <= 0) {
                if (i >= 7 - endDay) {

                    axisValue.setLabel(daysum++ + "/" + selectWeekEndMonth);
                } else {
                    axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                            + currentMonth);
                }
            } else {
                axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                        + currentMonth);
            }
            axisXValues.add(axisValue);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);

        resetViewport(size, yViewport);
    }

    /**
     * Week time chart: time values plotted as passed in, with the day time y-axis limits and the
     * week day/month x-labels.
     */
    @Override
    public void showWeekTimeChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_minutes_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // Same fixed scale as the day time chart: ticks 0 to 35 by 5, with the top at 37.
        if (yMax < 35) {
            yViewport = 37;
            for (int i = 0; i <= 35; i += 5) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 10F / 7F) * 10);
            // Worked example for yMax 50: step = ceil(50/10/7)*10 = ceil(0.71)*10 = 10; yAxisMax =
            // 50; yViewport = 50 + (int) 2.5 = 52; ticks 0, 10, …, 50.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                axisValues.add(axisValue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // day/month labels; once the week runs past the month end they restart at 1 of the next month
        String selectDate = mPresenter.getCurrentDate();
        // Week-end lookup and labelling as in showWeekStepsChartData; the boundary test again
        // assumes a seven-day span from the current date.
        String selectWeekEnd = DateTools.getWeekEndStr(selectDate);
        int endDay = Integer.valueOf(selectWeekEnd.split("-")[2]);
        int selectWeekEndMonth = Integer.valueOf(selectWeekEnd.split("-")[1]);
        int currentMonth = Integer.valueOf(selectDate.split("-")[1]);
        int daysum = 1;
        for (int i = 0; i < size; i++) {
            axisValue = new AxisValue(i);
            if (endDay - 7 <= 0) {
                if (i >= 7 - endDay) {

                    axisValue.setLabel(daysum++ + "/" + selectWeekEndMonth);
                } else {
                    axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                            + currentMonth);
                }
            } else {
                axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                        + currentMonth);
            }
            axisXValues.add(axisValue);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);

    }

    /**
     * Week calories chart. Values are plotted as passed in, with no rescaling step, using the day
     * calories y-axis limits and the week day/month x-labels.
     */
    @Override
    public void showWeekCaloriesChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        AxisValue axisValue;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_calories_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        // A separate variable is used for the y ticks, while axisValue is reused below for the x
        // labels; each tick is still a new object.
        AxisValue axisValue0;
        // Fixed scale below 140: ticks 0, 20, …, 140, with the top at 150.
        if (yMax < 140) {
            yViewport = 150;
            for (int i = 0; i <= 140; i += 20) {
                axisValue0 = new AxisValue(i);
                axisValue0.setLabel(i + "");
                axisValues.add(axisValue0);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 20F / 7F) * 20);
            // Worked example for yMax 900: step = ceil(900/20/7)*20 = ceil(6.43)*20 = 140;
            // yAxisMax = ceil(900/140)*140 = 7*140 = 980; yViewport = 980 + 49 = 1029; ticks 0,
            // 140, …, 980.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                axisValue0 = new AxisValue(i);
                axisValue0.setLabel(i + "");
                axisValues.add(axisValue0);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // day/month labels; once the week runs past the month end they restart at 1 of the next month
        String selectDate = mPresenter.getCurrentDate();
        // Same week-end split and day/month labelling as the other week charts.
        String selectWeekEnd = DateTools.getWeekEndStr(selectDate);
        int endDay = Integer.valueOf(selectWeekEnd.split("-")[2]);
        int selectWeekEndMonth = Integer.valueOf(selectWeekEnd.split("-")[1]);
        int currentMonth = Integer.valueOf(selectDate.split("-")[1]);
        int daysum = 1;
        for (int i = 0; i < size; i++) {
            axisValue = new AxisValue(i);
            if (endDay - 7 <= 0) {
                if (i >= 7 - endDay) {

                    axisValue.setLabel(daysum++ + "/" + selectWeekEndMonth);
                } else {
                    axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                            + currentMonth);
                }
            } else {
                axisValue.setLabel(Integer.valueOf(selectDate.split("-")[2]) + i + "/"
                        + currentMonth);
            }
            axisXValues.add(axisValue);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);

        resetViewport(size, yViewport);

    }

    /**
     * Month steps chart: one column per value with the week steps y-axis limits. The x-axis simply
     * numbers the columns from 1.
     */
    @Override
    public void showMonthStepsChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_steps_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        AxisValue value;
        // Fixed scale below 7000, as in the week steps chart: ticks 0 to 7000 by 1000, with the
        // top at 7200.
        if (yMax < 7000) {
            yViewport = 7200;
            for (int i = 0; i <= 7000; i += 1000) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 1000F / 7F) * 1000);
            // Boundary example for yMax 7000, which is not below 7000: step = ceil(1.0)*1000 =
            // 1000; yAxisMax = 7000; yViewport = 7350. The ticks match the fixed scale, but the
            // top is 7350 instead of 7200.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // Labels each column with its 1-based position, so size 30 gives "1" to "30". Unlike the
        // day charts, every column is labelled and no label is placed past the last column.
        for (int i = 0; i < size; i++) {
            AxisValue axisValue1 = new AxisValue(i);
            axisValue1.setLabel((i + 1) + "");
            axisXValues.add(axisValue1);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);
    }

    /**
     * Month distance chart: metre conversion and unit branch as in the other distance charts, with
     * the week distance y-axis limits and 1-based column numbers.
     */
    @Override
    public void showMonthDistanceChartData(int size, float[] values) {
        DecimalFormat df1 = Utils.getDecimalFormat("0.00");
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            // kilometres to whole metres
            float distance = (int) (values[i] * 1000F);
            if (yMax < distance) {
                yMax = (int) distance;
            }
            if (mPresenter.getUnitSystem() == 1) {
                float distance_imperial = distance * 0.6213712F;
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance_imperial,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance_imperial);
                subcolumnValue.setLabel(df1.format(distance_imperial / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            } else {
                subcolumnValues = new ArrayList<>();
                subcolumnValue = new SubcolumnValue(distance,
                        UIUtils.getColor(R.color.progress_distance_color));
                subcolumnValue.setTarget(distance);
                subcolumnValue.setLabel(df1.format(distance / 1000F));
                subcolumnValues.add(subcolumnValue);
                column = new Column(subcolumnValues);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        AxisValue value;
        // Fixed scale below 3000 m: labels "0.0" to "3.0" in steps of 0.5, with the top at 3200.
        if (yMax < 3000) {
            yViewport = 3200;
            for (int i = 0; i <= 3000; i += 500) {
                value = new AxisValue(i);
                value.setLabel(i / 1000F + "");
                axisValues.add(value);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 500F / 7F) * 500);
            // Boundary example for yMax 3000: step = ceil(3000/500/7)*500 = ceil(0.86)*500 = 500;
            // yAxisMax = 3000; yViewport = 3150; labels "0.0", "0.5", …, "3.0".
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                value = new AxisValue(i);
                value.setLabel(i / 1000F + "");
                axisValues.add(value);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        // Columns are numbered 1 to size, one label each.
        for (int i = 0; i < size; i++) {
            AxisValue axisValue1 = new AxisValue(i);
            axisValue1.setLabel((i + 1) + "");
            axisXValues.add(axisValue1);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);

        resetViewport(size, yViewport);
    }

    /**
     * Month time chart: time values as passed in, the same y limits as the other time charts, and
     * 1-based column numbers.
     */
    @Override
    public void showMonthTimeChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_minutes_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        AxisValue value;
        // Fixed scale below 35: ticks 0 to 35 by 5, with the top at 37.
        if (yMax < 35) {
            yViewport = 37;
            for (int i = 0; i <= 35; i += 5) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 10F / 7F) * 10);
            // Boundary example for yMax 35: step = ceil(35/10/7)*10 = ceil(0.5)*10 = 10; yAxisMax
            // = ceil(3.5)*10 = 40; yViewport = 40 + 2 = 42; ticks 0, 10, 20, 30, 40.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AxisValue axisValue1 = new AxisValue(i);
            axisValue1.setLabel((i + 1) + "");
            axisXValues.add(axisValue1);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);
        resetViewport(size, yViewport);

    }

    /**
     * Month calories chart: values as passed in, with a slightly lower fixed threshold than the
     * day and week calories charts, and 1-based column numbers.
     */
    @Override
    public void showMonthCaloriesChartData(int size, float[] values) {
        List<Column> columns = new ArrayList<>();
        SubcolumnValue subcolumnValue;
        Column column;
        List<SubcolumnValue> subcolumnValues;

        int yMax = 0;
        Axis axisX;
        Axis axisY;
        List<AxisValue> axisValues;
        int yViewport = 0;
        for (int i = 0; i < size; i++) {
            if (yMax < (int) values[i]) {
                yMax = (int) (values[i]);
            }
            subcolumnValues = new ArrayList<>();
            subcolumnValue = new SubcolumnValue(values[i],
                    UIUtils.getColor(R.color.progress_calories_color));
            subcolumnValue.setTarget(values[i]);
            subcolumnValues.add(subcolumnValue);
            column = new Column(subcolumnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);
        axisValues = new ArrayList<>();
        AxisValue value;
        // Fixed scale below 120: seven ticks 0, 20, …, 120, with the top at 122, just above the
        // highest tick.
        if (yMax < 120) {
            yViewport = 122;
            for (int i = 0; i <= 120; i += 20) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        } else {
            // step for about seven intervals, top padded by 5%
            int step = (int) (Math.ceil(yMax / 20F / 7F) * 20);
            // Boundary example for yMax 120: step = ceil(120/20/7)*20 = ceil(0.86)*20 = 20;
            // yAxisMax = 120; yViewport = 120 + 6 = 126; ticks 0, 20, …, 120.
            int yAxisMax = (int) Math.ceil((float) yMax / step) * step;
            yViewport = yAxisMax + (int) (yAxisMax * 0.05);

            for (int i = 0; i <= yViewport; i += step) {
                value = new AxisValue(i);
                value.setLabel(i + "");
                axisValues.add(value);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AxisValue axisValue1 = new AxisValue(i);
            axisValue1.setLabel((i + 1) + "");
            axisXValues.add(axisValue1);
        }
        axisY.setValues(axisValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        chartDataDetails.setZoomEnabled(false);
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);
        chartDataDetails.setColumnChartData(data);

        resetViewport(size, yViewport);

    }

    /**
     * Replaces the chart's range with a fixed one: y from 0 to upper, x from just left of the
     * first column to just right of the last. Every chart method calls it last; being part of the
     * contract, it can also be called from outside.
     */
    @Override
    public void resetViewport(int item, float upper) {
        // Starts from a copy of the current maximum viewport, but all four edges are overwritten
        // below, so only the object is reused.
        Viewport v = new Viewport(chartDataDetails.getMaximumViewport());
        v.bottom = 0;
        v.top = upper;
        // Columns sit at x = 0 … item-1. For item 7 the range is -0.7 to 7.5, which leaves margin
        // on both sides of the outer columns.
        v.left = -0.7f;
        v.right = item + 0.5f;

        // The same viewport is set as both the maximum and the current one. With zoom disabled,
        // the whole computed range is shown and cannot be scrolled beyond.
        chartDataDetails.setMaximumViewport(v);
        chartDataDetails.setCurrentViewport(v);
    }

}
