/*
 * Lists Bluetooth devices, one text row each, showing the device name (when there is one) followed
 * by its hardware address. onCreateDefViewHolder inflates list_device_item and convert fills its
 * single TextView.
 */
package com.dradanor.osportplus.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseTurboAdapter<BluetoothDevice, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public DeviceAdapter(Context context, List<BluetoothDevice> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(inflateItemView(R.layout.list_device_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice item) {
        // Logs the device on each bind. The string concatenation calls the device's toString.
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item);
        if (holder instanceof DeviceHolder) {
            // BluetoothDevice.getName can return null when no name is known. Then only the address
            // is shown; otherwise the text is the name, a space, then the address.
            String name = item.getName();
            ((DeviceHolder)holder).tvDeviceName.setText((name != null ? name + " " : "") + item.getAddress());
        }
    }

    /**
     * Holds the one TextView used for the name and address line.
     */
    class DeviceHolder extends BaseViewHolder {
        TextView tvDeviceName;

        public DeviceHolder(View itemView) {
            super(itemView);
            tvDeviceName = findViewById(R.id.tv_list_device_name);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
