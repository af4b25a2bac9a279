/*
 * Lists scanned Bluetooth devices for connecting, with the name on one line and the address on the
 * other. The address line is marked as paired when the scan record's first byte matches a set
 * value. The name may have a leading "H" removed, depending on the application UI version and the
 * stored device type. DevicesHolder gets its views through ButterKnife, which fills the @BindView
 * fields.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceConnectAdapter extends BaseTurboAdapter<BluetoothDeviceInfo, BaseViewHolder> {

    private static final String TAG = "DeviceConnectAdapter";

    public DeviceConnectAdapter(Context context, List<BluetoothDeviceInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DevicesHolder(inflateItemView(R.layout.list_device_connet_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDeviceInfo item) {
        if (holder instanceof DevicesHolder) {

            // For these UI versions / device types a leading "H" is stripped from the device name
            if (Utils.getApplicationUIVersion() == 1011 || PreferencesHelper.getInstance().getDeviceType() == 8) {
                String deviceName = item.getDevice().getName();
                // "H123" shows as "123", while "Watch" is shown unchanged. A null or empty name
                // skips the substring calls and is passed to setText as it is.
                if (deviceName != null && !deviceName.equals("") && deviceName.substring(0, 1).equals("H"))
                    ((DevicesHolder) holder).tvDeviceName.setText(deviceName.substring(1));
                else
                    ((DevicesHolder) holder).tvDeviceName.setText(deviceName);
            } else
                ((DevicesHolder) holder).tvDeviceName.setText(item.getDevice().getName());


            // Only a record whose first byte equals 0x63 gets the search_paired label added after
            // the address. A null or empty record gets the plain address, and the length check
            // stops index 0 from being read on an empty array.
            if (item.getScanRecord() != null && item.getScanRecord().length != 0 && item.getScanRecord()[0] == 0x63)
                ((DevicesHolder) holder).tvDeviceAddress.setText(item.getDevice().getAddress() + " " + UIUtils.getString(R.string.search_paired));
            else
                ((DevicesHolder) holder).tvDeviceAddress.setText(item.getDevice().getAddress());

        }
    }

    class DevicesHolder extends BaseViewHolder {
        @BindView(R.id.tv_list_connect_address)
        TextView tvDeviceAddress;
        @BindView(R.id.tv_list_connect_name)
        TextView tvDeviceName;

        public DevicesHolder(View itemView) {
            super(itemView);
            // Fills tvDeviceAddress and tvDeviceName before convert can use them.
            ButterKnife.bind(this,itemView);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
