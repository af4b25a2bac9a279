/*
 * Lists Bluetooth devices with one row each, showing the device name and address, and marks at
 * most one row as selected. listViewPosition holds the chosen position, with -1 meaning none.
 * updataDeviceAdapter changes it and redraws every row, and convert shows the check image only on
 * the row whose holder position matches.
 */
package com.dradanor.osportplus.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class BLEDeviceAdapter1 extends BaseTurboAdapter<BluetoothDevice, BaseViewHolder> {


    private static final String TAG = "ActivityAdapter";
    /**
     * -1 matches no row position, so nothing is marked until updataDeviceAdapter is called.
     */
    private int listViewPosition = -1;


    public BLEDeviceAdapter1(Context context, List<BluetoothDevice> list) {
        super(context, list);
    }
    public void updataDeviceAdapter(int position){
        listViewPosition = position;
        // A full refresh rebinds both the previously marked row and the new one.
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DevicesHolder(inflateItemView(R.layout.list_device_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice item) {
        if (holder instanceof DevicesHolder) {
            // Both branches set visibility so a reused holder does not keep the mark from another
            // position.
            if(holder.getPosition() == listViewPosition){
                ((DevicesHolder) holder).imgDeviceSelected.setVisibility(View.VISIBLE);
            }else {
                ((DevicesHolder) holder).imgDeviceSelected.setVisibility(View.GONE);
            }

            ((DevicesHolder) holder).tvDeviceName.setText(item.getName () + " "+item.getAddress());

        }

    }

    class DevicesHolder extends BaseViewHolder {
        TextView tvDeviceName;
        ImageView imgDeviceSelected;

        public DevicesHolder(View itemView) {
            super(itemView);
            tvDeviceName  = (TextView) findViewById(R.id.tv_list_device_name);
            imgDeviceSelected = (ImageView) findViewById(R.id.img_list_device);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
