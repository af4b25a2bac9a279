/*
 * Binds TempActivity's annotated views and its click handler; ButterKnife.bind(this) finds this
 * class by name. The constructor finds each view by id in the given root, casts it into the
 * activity field, and hooks the date controls, the calendar icon and linearLayout to onViewClicked
 * through debouncing listeners. It keeps each clickable view, so unbind can later null every field
 * and detach every listener, and unbind can run only once. Ids come from two R classes, the
 * imported one and the fully qualified one the activity itself uses, so each id must exist in the
 * class named at its lookup.
 */
package com.dradanor.osportplus.function.temp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.gojiactive.R;
import com.dradanor.osportplus.view.ThemeTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class TempActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to reject a second call.
     */
    private TempActivity target;

    /**
     * Clickable views are held here only so unbind can remove their listeners.
     */
    private View viewDateSwitchToday;
    private View viewDateSwitchWeek;
    private View viewDateSwitchDay;
    private View viewDateSwitchMonth;
    private View viewDateSwitchYear;
    private View viewCalendar;
    private View viewLinearLayout;
    private View viewDatePrevious;
    private View viewDateNext;

    /**
     * Searches the whole window's decor view, so any view in the activity's layout can be found.
     */
    public TempActivity_ViewBinding(TempActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TempActivity_ViewBinding(final TempActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing, naming the field and
        // method that need the view.
        view = Utils.findRequiredView(source, R.id.tv_date_switch_today, "field 'tvDateSwitchToday' and method 'onViewClicked'");
        target.tvDateSwitchToday = Utils.castView(view, R.id.tv_date_switch_today, "field 'tvDateSwitchToday'", TextView.class);
        viewDateSwitchToday = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_switch_week, "field 'tvDateSwitchWeek' and method 'onViewClicked'");
        target.tvDateSwitchWeek = Utils.castView(view, R.id.tv_date_switch_week, "field 'tvDateSwitchWeek'", TextView.class);
        viewDateSwitchWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_switch_day, "field 'tvDateSwitchDay' and method 'onViewClicked'");
        target.tvDateSwitchDay = Utils.castView(view, R.id.tv_date_switch_day, "field 'tvDateSwitchDay'", TextView.class);
        viewDateSwitchDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_switch_month, "field 'tvDateSwitchMonth' and method 'onViewClicked'");
        target.tvDateSwitchMonth = Utils.castView(view, R.id.tv_date_switch_month, "field 'tvDateSwitchMonth'", TextView.class);
        viewDateSwitchMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_switch_year, "field 'tvDateSwitchYear' and method 'onViewClicked'");
        target.tvDateSwitchYear = Utils.castView(view, R.id.tv_date_switch_year, "field 'tvDateSwitchYear'", TextView.class);
        viewDateSwitchYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These views get fields but no listeners; each lookup also checks the view's type.
        target.tvTempLowest = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_lowest, "field 'tvTempLowest'", ThemeTextView.class);
        target.tvTempLowestTime = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_lowest_time, "field 'tvTempLowestTime'", ThemeTextView.class);
        target.tvTempAvg = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_avg, "field 'tvTempAvg'", ThemeTextView.class);
        target.tvTempAvgTime = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_avg_time, "field 'tvTempAvgTime'", ThemeTextView.class);
        target.tvTempHighest = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_highest, "field 'tvTempHighest'", ThemeTextView.class);
        target.tvTempHighestTime = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.tv_temp_highest_time, "field 'tvTempHighestTime'", ThemeTextView.class);
        target.rvTemp = Utils.findRequiredViewAsType(source, com.dradanor.osportplus.R.id.rv_Temp, "field 'rvTemp'", RecyclerView.class);
        target.tempChart = Utils.findRequiredViewAsType(source, R.id.chart_data_details, "field 'tempChart'", LineChartView.class);

        // The calendar, previous, next and linearLayout views get listeners only, with no field in
        // the activity.
        view = Utils.findRequiredView(source, R.id.img_date_calendar, "method 'onViewClicked'");
        viewCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, com.dradanor.osportplus.R.id.linearLayout, "method 'onViewClicked'");
        viewLinearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_date_previous, "method 'onViewClicked'");
        viewDatePrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_date_next, "method 'onViewClicked'");
        viewDateNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears target first, so a second call throws instead of running twice.
     */
    @Override
    public void unbind() {
        TempActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvDateSwitchToday = null;
        target.tvDateSwitchWeek = null;
        target.tvDateSwitchDay = null;
        target.tvDateSwitchMonth = null;
        target.tvDateSwitchYear = null;

        target.tvTempLowest = null;
        target.tvTempLowestTime = null;
        target.tvTempAvg = null;
        target.tvTempAvgTime = null;
        target.tvTempHighest = null;
        target.tvTempHighestTime = null;
        target.rvTemp = null;
        target.tempChart = null;


        // Listeners are removed so the views stop pointing back at the activity through their
        // click callbacks.
        viewDateSwitchToday.setOnClickListener(null);
        viewDateSwitchToday = null;
        viewDateSwitchWeek.setOnClickListener(null);
        viewDateSwitchWeek = null;
        viewDateSwitchDay.setOnClickListener(null);
        viewDateSwitchDay = null;
        viewDateSwitchMonth.setOnClickListener(null);
        viewDateSwitchMonth = null;
        viewDateSwitchYear.setOnClickListener(null);
        viewDateSwitchYear = null;
        viewCalendar.setOnClickListener(null);
        viewCalendar = null;
        viewLinearLayout.setOnClickListener(null);
        viewLinearLayout = null;
        viewDatePrevious.setOnClickListener(null);
        viewDatePrevious = null;
        viewDateNext.setOnClickListener(null);
        viewDateNext = null;
    }
}
