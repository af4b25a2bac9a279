/*
 * Connects MeasurementDetailActivity to its layout. The constructor finds each view by id under
 * source, casts it and stores it in the activity's fields, and it wires the back, help and report
 * views to the activity's single OnClick method. unbind reverses this by clearing the fields and
 * the click listeners, and it may run only once.
 */
package com.dradanor.osportplus.function.ecg.measurement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ProgressView.ProMainView;
import com.dradanor.osportplus.view.ecg.EcgShowView;

public class MeasurementDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MeasurementDetailActivity target;

    /**
     * The three clickable views are kept here only so unbind can detach their listeners.
     */
    private View view7f09023f;
    private View view7f0904c1;
    private View view7f0900d2;

    public MeasurementDetailActivity_ViewBinding(MeasurementDetailActivity target) {
        // With only the activity given, the search root is its window's decor view, which contains
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public MeasurementDetailActivity_ViewBinding(final MeasurementDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source; the message names the field
        // and the method, so the error points at the binding that failed.
        view = Utils.findRequiredView(source, R.id.img_toolbar_ecg_help, "field 'img_toolbar_ecg_help' and method 'OnClick'");
        target.img_toolbar_ecg_help = Utils.castView(view, R.id.img_toolbar_ecg_help, "field 'img_toolbar_ecg_help'", ImageView.class);
        view7f09023f = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been dispatched and then calls doClick; all three views reach the same OnClick, which
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_ecg_img_left_menu, "field 'toolbar_ecg_img_left_menu' and method 'OnClick'");
        target.toolbar_ecg_img_left_menu = Utils.castView(view, R.id.toolbar_ecg_img_left_menu, "field 'toolbar_ecg_img_left_menu'", ImageView.class);
        view7f0904c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views without a click method are looked up and cast in one call.
        target.pv_mdetail = Utils.findRequiredViewAsType(source, R.id.pv_mdetail, "field 'pv_mdetail'", ProMainView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
        target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
        target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
        target.ecg_showview = Utils.findRequiredViewAsType(source, R.id.ecg_showview, "field 'ecg_showview'", EcgShowView.class);
        view = Utils.findRequiredView(source, R.id.btn_detailreport, "field 'btn_detailreport' and method 'OnClick'");
        target.btn_detailreport = Utils.castView(view, R.id.btn_detailreport, "field 'btn_detailreport'", Button.class);
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeasurementDetailActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_toolbar_ecg_help = null;
        target.toolbar_ecg_img_left_menu = null;
        target.pv_mdetail = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.tv_5 = null;
        target.tv_6 = null;
        target.ecg_showview = null;
        target.btn_detailreport = null;

        // Removing the listeners drops their references to the activity.
        view7f09023f.setOnClickListener(null);
        view7f09023f = null;
        view7f0904c1.setOnClickListener(null);
        view7f0904c1 = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
    }
}
