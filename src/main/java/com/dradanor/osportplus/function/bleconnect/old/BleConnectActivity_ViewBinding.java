/*
 * Finds the activity's four annotated view fields in the layout and assigns them, and clears them
 * again on unbind, in the ButterKnife binding style.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class BleConnectActivity_ViewBinding implements Unbinder {
    private BleConnectActivity target;

    /**
     * Without an explicit root, views are looked up from the window's decor view.
     */
    public BleConnectActivity_ViewBinding(BleConnectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BleConnectActivity_ViewBinding(BleConnectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is of a different type;
        // the quoted text names the field in that error.
        target.tvToolbarReload = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_connect_reload, "field 'tvToolbarReload'", TextView.class);
        target.imgToolbarScan = Utils.findRequiredViewAsType(source,
                R.id.img_toolbar_connect_scan, "field 'imgToolbarScan'", ImageView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source,
                R.id.rv_ble_connect_list, "field 'rvDevice'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BleConnectActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbarReload = null;
        target.imgToolbarScan = null;
        target.rvDevice = null;
        target.swipeRefreshLayout = null;
    }
}
