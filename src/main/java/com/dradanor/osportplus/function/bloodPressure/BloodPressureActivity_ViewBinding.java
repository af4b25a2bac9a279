/*
 * Wires a BloodPressureActivity's view fields and click handling to an inflated view tree, in the
 * ButterKnife binding style. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the activity. For the nine date-bar and header views it also installs a
 * click listener that forwards to the activity's single onViewClicked(View). Those nine views are
 * kept in fields of this binder so that unbind() can detach their listeners. unbind() may be
 * called once, and a second call throws.
 */
package com.dradanor.osportplus.function.bloodPressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.AccumulationView.AccumulationView;
import com.dradanor.osportplus.view.ThemeTextView;

/**
 * Implements Unbinder so the activity can hold one handle and release every bound view reference
 * through it.
 */
public class BloodPressureActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind() nulls it and uses that null as its
   * already-cleared marker.
   */
  private BloodPressureActivity target;

  /**
   * The clickable views are held here, not read back from the activity, so unbind() can still
   * detach their listeners after it has nulled the activity's fields and dropped target.
   */
  private View imgDateCalendarClick;
  private View tvDateSwitchTodayClick;
  private View tvDateSwitchWeekClick;
  private View tvDateSwitchDayClick;
  private View tvDateSwitchMonthClick;
  private View tvDateSwitchYearClick;
  private View linearLayoutClick;
  private View imgDatePreviousClick;
  private View imgDateNextClick;

  /**
   * Binds against the window's decor view, so the content view must already be set or every
   * required lookup fails.
   */
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw, naming the description string, when an id
   * is absent or the view has another type. A layout change that drops or retypes one of these ids
   * therefore breaks binding at once rather than leaving a null field.
   */
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    target.tvToolbarConnectTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_title, "field 'tvToolbarConnectTitle'", TextView.class);
    target.tvToolbarConnectReload = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_reload, "field 'tvToolbarConnectReload'", TextView.class);
    target.imgToolbarConnectHelp = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_help, "field 'imgToolbarConnectHelp'", ImageView.class);
    target.imgToolbarConnectScan = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_scan, "field 'imgToolbarConnectScan'", ImageView.class);
    target.toolbarConnect = Utils.findRequiredViewAsType(source, R.id.toolbar_connect, "field 'toolbarConnect'", Toolbar.class);
    target.rvBP = Utils.findRequiredViewAsType(source, R.id.rv_BP, "field 'rvBP'", RecyclerView.class);
    target.avBP = Utils.findRequiredViewAsType(source, R.id.av_BP, "field 'avBP'", AccumulationView.class);
    // One local is reused for each clickable view. The view is found untyped, cast into the
    // activity field, kept in its matching Click field, and then given its listener.
    View view;
    // The date-bar ids come from com.dradanor.gojiactive.R, not this module's R; the layout must
    // define them under that package.
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.img_date_calendar, "field 'imgDateCalendar' and method 'onViewClicked'");
    target.imgDateCalendar = Utils.castView(view, com.dradanor.gojiactive.R.id.img_date_calendar, "field 'imgDateCalendar'", ImageView.class);
    imgDateCalendarClick = view;
    // The anonymous listener captures the final target parameter, which is why unbind() must
    // remove it. DebouncingOnClickListener ignores a click that arrives before the previous
    // click's re-enable has run, so a fast double tap reaches onViewClicked once. All nine
    // listeners call the same method, so it has to branch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.tv_date_switch_today, "field 'tvDateSwitchToday' and method 'onViewClicked'");
    target.tvDateSwitchToday = Utils.castView(view, com.dradanor.gojiactive.R.id.tv_date_switch_today, "field 'tvDateSwitchToday'", TextView.class);
    tvDateSwitchTodayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.tv_date_switch_week, "field 'tvDateSwitchWeek' and method 'onViewClicked'");
    target.tvDateSwitchWeek = Utils.castView(view, com.dradanor.gojiactive.R.id.tv_date_switch_week, "field 'tvDateSwitchWeek'", TextView.class);
    tvDateSwitchWeekClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.tv_date_switch_day, "field 'tvDateSwitchDay' and method 'onViewClicked'");
    target.tvDateSwitchDay = Utils.castView(view, com.dradanor.gojiactive.R.id.tv_date_switch_day, "field 'tvDateSwitchDay'", TextView.class);
    tvDateSwitchDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.tv_date_switch_month, "field 'tvDateSwitchMonth' and method 'onViewClicked'");
    target.tvDateSwitchMonth = Utils.castView(view, com.dradanor.gojiactive.R.id.tv_date_switch_month, "field 'tvDateSwitchMonth'", TextView.class);
    tvDateSwitchMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.tv_date_switch_year, "field 'tvDateSwitchYear' and method 'onViewClicked'");
    target.tvDateSwitchYear = Utils.castView(view, com.dradanor.gojiactive.R.id.tv_date_switch_year, "field 'tvDateSwitchYear'", TextView.class);
    tvDateSwitchYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the date-bar views around it, linearLayout's id comes from this module's R.
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onViewClicked'");
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.img_date_previous, "field 'imgDatePrevious' and method 'onViewClicked'");
    target.imgDatePrevious = Utils.castView(view, com.dradanor.gojiactive.R.id.img_date_previous, "field 'imgDatePrevious'", ImageView.class);
    imgDatePreviousClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dradanor.gojiactive.R.id.img_date_next, "field 'imgDateNext' and method 'onViewClicked'");
    target.imgDateNext = Utils.castView(view, com.dradanor.gojiactive.R.id.img_date_next, "field 'imgDateNext'", ImageView.class);
    imgDateNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four labels are bound as ThemeTextView, so the cast throws if the layout inflates any
    // view that is not a ThemeTextView under these ids.
    target.tvBpLowest = Utils.findRequiredViewAsType(source, R.id.tv_bp_lowest, "field 'tvBpLowest'", ThemeTextView.class);
    target.tvBpLowestTime = Utils.findRequiredViewAsType(source, R.id.tv_bp_lowest_time, "field 'tvBpLowestTime'", ThemeTextView.class);
    target.tvBpHighest = Utils.findRequiredViewAsType(source, R.id.tv_bp_highest, "field 'tvBpHighest'", ThemeTextView.class);
    target.tvBpHighestTime = Utils.findRequiredViewAsType(source, R.id.tv_bp_highest_time, "field 'tvBpHighestTime'", ThemeTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are.
    BloodPressureActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so a second call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these view fields sees null, so it must not run
    // after unbind().
    target.tvToolbarConnectTitle = null;
    target.tvToolbarConnectReload = null;
    target.imgToolbarConnectHelp = null;
    target.imgToolbarConnectScan = null;
    target.toolbarConnect = null;
    target.rvBP = null;
    target.avBP = null;
    target.imgDateCalendar = null;
    target.tvDateSwitchToday = null;
    target.tvDateSwitchWeek = null;
    target.tvDateSwitchDay = null;
    target.tvDateSwitchMonth = null;
    target.tvDateSwitchYear = null;
    target.linearLayout = null;
    target.imgDatePrevious = null;
    target.imgDateNext = null;
    target.tvBpLowest = null;
    target.tvBpLowestTime = null;
    target.tvBpHighest = null;
    target.tvBpHighestTime = null;

    // Removing each listener breaks the view-to-listener-to-activity chain the anonymous classes
    // created. The Click fields are non-null here because the constructor set them and this is the
    // first call past the guard.
    imgDateCalendarClick.setOnClickListener(null);
    imgDateCalendarClick = null;
    tvDateSwitchTodayClick.setOnClickListener(null);
    tvDateSwitchTodayClick = null;
    tvDateSwitchWeekClick.setOnClickListener(null);
    tvDateSwitchWeekClick = null;
    tvDateSwitchDayClick.setOnClickListener(null);
    tvDateSwitchDayClick = null;
    tvDateSwitchMonthClick.setOnClickListener(null);
    tvDateSwitchMonthClick = null;
    tvDateSwitchYearClick.setOnClickListener(null);
    tvDateSwitchYearClick = null;
    linearLayoutClick.setOnClickListener(null);
    linearLayoutClick = null;
    imgDatePreviousClick.setOnClickListener(null);
    imgDatePreviousClick = null;
    imgDateNextClick.setOnClickListener(null);
    imgDateNextClick = null;
  }
}
