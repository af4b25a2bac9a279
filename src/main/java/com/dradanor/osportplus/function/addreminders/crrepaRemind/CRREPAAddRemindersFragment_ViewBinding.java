/*
 * Connects CRREPAAddRemindersFragment's annotated label fields and its onViewClicked method to the
 * views inside a given root. The constructor looks up each of the eight required ids and casts it
 * to ThemeTextView into the matching fragment field. It also keeps the view in a field of its own
 * and installs a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes all of
 * this once: it clears the fragment fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.dradanor.osportplus.function.addreminders.crrepaRemind;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

public class CRREPAAddRemindersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CRREPAAddRemindersFragment target;

  /**
   * Each view7f field keeps one bound view only so unbind can remove its listener after the
   * fragment fields have been cleared.
   */
  private View view7f090625;

  private View view7f090623;

  private View view7f090627;

  private View view7f090628;

  private View view7f090626;

  private View view7f090622;

  private View view7f090624;

  private View view7f090629;

  public CRREPAAddRemindersFragment_ViewBinding(final CRREPAAddRemindersFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error if the id is missing from source; the description
    // string names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_sun, "field 'tvZhReminderAddRepeatSun' and method 'onViewClicked'");
    // castView checks that the found view really is a ThemeTextView before assigning it to the
    // fragment field.
    target.tvZhReminderAddRepeatSun = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_sun, "field 'tvZhReminderAddRepeatSun'", ThemeTextView.class);
    view7f090625 = view;
    // The debouncing listener drops a click that arrives right after another one, so a rapid
    // double tap does not toggle a day twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_mon, "field 'tvZhReminderAddRepeatMon' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatMon = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_mon, "field 'tvZhReminderAddRepeatMon'", ThemeTextView.class);
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_tue, "field 'tvZhReminderAddRepeatTue' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatTue = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_tue, "field 'tvZhReminderAddRepeatTue'", ThemeTextView.class);
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_wed, "field 'tvZhReminderAddRepeatWed' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatWed = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_wed, "field 'tvZhReminderAddRepeatWed'", ThemeTextView.class);
    view7f090628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_thu, "field 'tvZhReminderAddRepeatThu' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatThu = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_thu, "field 'tvZhReminderAddRepeatThu'", ThemeTextView.class);
    view7f090626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_fri, "field 'tvZhReminderAddRepeatFri' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatFri = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_fri, "field 'tvZhReminderAddRepeatFri'", ThemeTextView.class);
    view7f090622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_repeat_sat, "field 'tvZhReminderAddRepeatSat' and method 'onViewClicked'");
    target.tvZhReminderAddRepeatSat = Utils.castView(view, R.id.tv_zh_reminder_add_repeat_sat, "field 'tvZhReminderAddRepeatSat'", ThemeTextView.class);
    view7f090624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time label goes to the same onViewClicked as the day labels, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_zh_reminder_add_time, "field 'tvZhReminderAddTime' and method 'onViewClicked'");
    target.tvZhReminderAddTime = Utils.castView(view, R.id.tv_zh_reminder_add_time, "field 'tvZhReminderAddTime'", ThemeTextView.class);
    view7f090629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CRREPAAddRemindersFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    target.tvZhReminderAddRepeatSun = null;
    target.tvZhReminderAddRepeatMon = null;
    target.tvZhReminderAddRepeatTue = null;
    target.tvZhReminderAddRepeatWed = null;
    target.tvZhReminderAddRepeatThu = null;
    target.tvZhReminderAddRepeatFri = null;
    target.tvZhReminderAddRepeatSat = null;
    target.tvZhReminderAddTime = null;

    // Removing the listeners stops views that outlive the binding from calling into the fragment
    // after unbind.
    view7f090625.setOnClickListener(null);
    view7f090625 = null;
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
    view7f090628.setOnClickListener(null);
    view7f090628 = null;
    view7f090626.setOnClickListener(null);
    view7f090626 = null;
    view7f090622.setOnClickListener(null);
    view7f090622 = null;
    view7f090624.setOnClickListener(null);
    view7f090624 = null;
    view7f090629.setOnClickListener(null);
    view7f090629 = null;
  }
}
