/*
 * Connects HRVActivity's annotated fields and its help click handler to the inflated layout, as
 * the binding object ButterKnife creates for ButterKnife.bind. The constructor looks up each bound
 * view by id and fails fast when one is missing or of the wrong type. It then attaches the click
 * listener and copies the fifteen advice strings from resources. unbind reverses the view and
 * listener part so the activity no longer holds those views, and it can run only once.
 */
package com.dradanor.osportplus.function.hrv;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ProgressView.ProMainView;

public class HRVActivity_ViewBinding implements Unbinder {
  private HRVActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the help view.
   */
  private View view7f080298;

  @UiThread
  public HRVActivity_ViewBinding(HRVActivity target) {
    // An Activity is bound against its window's decor view, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRVActivity_ViewBinding(final HRVActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvToolbarConnectTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_title, "field 'tvToolbarConnectTitle'", TextView.class);
    target.tvToolbarConnectReload = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_reload, "field 'tvToolbarConnectReload'", TextView.class);
    target.imgToolbarConnectHelp = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_help, "field 'imgToolbarConnectHelp'", ImageView.class);
    target.imgToolbarConnectScan = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_scan, "field 'imgToolbarConnectScan'", ImageView.class);
    target.toolbarConnect = Utils.findRequiredViewAsType(source, R.id.toolbar_connect, "field 'toolbarConnect'", Toolbar.class);
    target.pvHRV = Utils.findRequiredViewAsType(source, R.id.pv_HRV, "field 'pvHRV'", ProMainView.class);
    target.tvHrv1 = Utils.findRequiredViewAsType(source, R.id.tv_hrv_1, "field 'tvHrv1'", TextView.class);
    target.tvHrv2 = Utils.findRequiredViewAsType(source, R.id.tv_hrv_2, "field 'tvHrv2'", TextView.class);
    target.tvHrv3 = Utils.findRequiredViewAsType(source, R.id.tv_hrv_3, "field 'tvHrv3'", TextView.class);
    target.tvHrv4 = Utils.findRequiredViewAsType(source, R.id.tv_hrv_4, "field 'tvHrv4'", TextView.class);
    target.tvHrvText = Utils.findRequiredViewAsType(source, R.id.tv_hrv_text, "field 'tvHrvText'", TextView.class);
    // The help view only has to exist, with no type check, because only a click listener is set on
    // it; DebouncingOnClickListener ignores a click that follows another too quickly.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Strings are read through the source view's context, so they follow that context's locale and
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hrv_text_1_1 = res.getString(R.string.hrv_help_health_proposal_text1);
    target.hrv_text_1_2 = res.getString(R.string.hrv_help_fatigue_proposal_text1);
    target.hrv_text_1_3 = res.getString(R.string.hrv_help_load_proposal_text1);
    target.hrv_text_1_4 = res.getString(R.string.hrv_help_quality_proposal_text1);
    target.hrv_text_1_5 = res.getString(R.string.hrv_help_heart_proposal_text1);
    target.hrv_text_2_1 = res.getString(R.string.hrv_help_health_proposal_text2);
    target.hrv_text_2_2 = res.getString(R.string.hrv_help_fatigue_proposal_text2);
    target.hrv_text_2_3 = res.getString(R.string.hrv_help_load_proposal_text2);
    target.hrv_text_2_4 = res.getString(R.string.hrv_help_quality_proposal_text2);
    target.hrv_text_2_5 = res.getString(R.string.hrv_help_heart_proposal_text2);
    target.hrv_text_3_1 = res.getString(R.string.hrv_help_health_proposal_text3);
    target.hrv_text_3_2 = res.getString(R.string.hrv_help_fatigue_proposal_text3);
    target.hrv_text_3_3 = res.getString(R.string.hrv_help_load_proposal_text3);
    target.hrv_text_3_4 = res.getString(R.string.hrv_help_quality_proposal_text3);
    target.hrv_text_3_5 = res.getString(R.string.hrv_help_heart_proposal_text3);
  }

  @Override
  public void unbind() {
    HRVActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views and the listener are cleared; the resolved strings stay on the activity.
    target.tvToolbarConnectTitle = null;
    target.tvToolbarConnectReload = null;
    target.imgToolbarConnectHelp = null;
    target.imgToolbarConnectScan = null;
    target.toolbarConnect = null;
    target.pvHRV = null;
    target.tvHrv1 = null;
    target.tvHrv2 = null;
    target.tvHrv3 = null;
    target.tvHrv4 = null;
    target.tvHrvText = null;

    view7f080298.setOnClickListener(null);
    view7f080298 = null;
  }
}
