/*
 * Wires FeedbackActivity's fields to the views under a root view. Clicks on the submit card and
 * the add-picture icon are routed to the activity's onViewClicked. The constructor looks up every
 * field by id and casts it to its type. unbind clears each field and detaches both listeners. The
 * binding holds the target until unbind, which may run only once.
 */
package com.dradanor.osportplus.function.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Keeps the submit card so unbind can remove its click listener.
     */
    private View view7f0900f5;

    /**
     * Keeps the add-picture icon so unbind can remove its click listener.
     */
    private View view7f090257;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding; FeedbackActivity calls setContentView first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing under
        // the root or the view has another type.
        target.tvToolbarConnectTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_title, "field 'tvToolbarConnectTitle'", TextView.class);
        target.tvToolbarConnectReload = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connect_reload, "field 'tvToolbarConnectReload'", TextView.class);
        target.imgToolbarConnectHelp = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_help, "field 'imgToolbarConnectHelp'", ImageView.class);
        target.imgToolbarConnectScan = Utils.findRequiredViewAsType(source, R.id.img_toolbar_connect_scan, "field 'imgToolbarConnectScan'", ImageView.class);
        target.toolbarConnect = Utils.findRequiredViewAsType(source, R.id.toolbar_connect, "field 'toolbarConnect'", Toolbar.class);
        target.rvIamges = Utils.findRequiredViewAsType(source, R.id.rv_iamges, "field 'rvIamges'", RecyclerView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cd_submit, "field 'cdSubmit' and method 'onViewClicked'");
        target.cdSubmit = Utils.castView(view, R.id.cd_submit, "field 'cdSubmit'", CardView.class);
        view7f0900f5 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_addpic, "field 'ivAddpic' and method 'onViewClicked'");
        target.ivAddpic = Utils.castView(view, R.id.iv_addpic, "field 'ivAddpic'", ImageView.class);
        view7f090257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", ThemeEditText.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
        target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", ThemeEditText.class);
        target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarConnectTitle = null;
        target.tvToolbarConnectReload = null;
        target.imgToolbarConnectHelp = null;
        target.imgToolbarConnectScan = null;
        target.toolbarConnect = null;
        target.rvIamges = null;
        target.etMessage = null;
        target.cdSubmit = null;
        target.ivAddpic = null;
        target.tvBrand = null;
        target.etBrand = null;
        target.llBrand = null;
        target.etModel = null;
        target.llModel = null;

        // Removing the listeners releases the anonymous classes that capture target.
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f090257.setOnClickListener(null);
        view7f090257 = null;
    }
}
