/*
 * Assigns the name TextView and icon ImageView of a DeviceTypeAdapter.DeviceTypeHolder from an
 * inflated row and clears them on unbind. It runs when DeviceTypeHolder calls ButterKnife.bind.
 */
package com.dradanor.osportplus.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class DeviceTypeAdapter$DeviceTypeHolder_ViewBinding implements Unbinder {
  private DeviceTypeAdapter.DeviceTypeHolder target;

  public DeviceTypeAdapter$DeviceTypeHolder_ViewBinding(DeviceTypeAdapter.DeviceTypeHolder target,
      View source) {
    this.target = target;

    // A missing id or the wrong view type throws, with the field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_device_type_item_name, "field 'tvName'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.img_device_type_item_icon, "field 'tvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeAdapter.DeviceTypeHolder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIcon = null;
  }
}
