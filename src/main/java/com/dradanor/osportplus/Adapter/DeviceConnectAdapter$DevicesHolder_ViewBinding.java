/*
 * Assigns the two TextView fields of a DevicesHolder from an inflated row and clears them again on
 * unbind. DevicesHolder's constructor calls ButterKnife.bind, which reaches this class.
 */
package com.dradanor.osportplus.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class DeviceConnectAdapter$DevicesHolder_ViewBinding implements Unbinder {
  private DeviceConnectAdapter.DevicesHolder target;

  public DeviceConnectAdapter$DevicesHolder_ViewBinding(DeviceConnectAdapter.DevicesHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout mismatch shows up when the holder is built.
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_list_connect_address, "field 'tvDeviceAddress'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_list_connect_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceConnectAdapter.DevicesHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceAddress = null;
    target.tvDeviceName = null;
  }
}
