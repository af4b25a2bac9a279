/*
 * Assigns the name TextView and icon ImageView of a DeviceSeriesAdapter.SeriesHolder from an
 * inflated row and sets both to null on unbind. It runs when SeriesHolder calls ButterKnife.bind.
 */
package com.dradanor.osportplus.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class DeviceSeriesAdapter$SeriesHolder_ViewBinding implements Unbinder {
  private DeviceSeriesAdapter.SeriesHolder target;

  public DeviceSeriesAdapter$SeriesHolder_ViewBinding(DeviceSeriesAdapter.SeriesHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the row or the view's type
    // does not match.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_device_series_item_name, "field 'tvName'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.img_device_series_item_icon, "field 'tvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceSeriesAdapter.SeriesHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIcon = null;
  }
}
