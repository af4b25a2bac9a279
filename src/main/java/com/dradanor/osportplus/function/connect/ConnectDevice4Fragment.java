/*
 * Lists the devices found by the scan step, lets the user pick one and connects to it through
 * WearableManager. initView copies the activity's device list into mDevices and attaches the
 * adapter and the item click handler only when that list is non-empty. The next button moves
 * straight to ConnectDevice5Fragment when the manager reports isAvailable. Otherwise it starts a
 * connection to the selected row and waits for onConnectChange, which opens ConnectDevice5Fragment
 * on success or ConnectDevice8Fragment on failure. Try again returns to a fresh scan.
 */
package com.dradanor.osportplus.function.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class ConnectDevice4Fragment extends Fragment implements View.OnClickListener{

    private final String TAG= ConnectDevice4Fragment.class.getSimpleName();
    private View connectDevice4View;
    private Button btTryAgain;
    private Button btNext;
    private ListView listDevice;
    private ArrayList<BluetoothDevice> mDevices;
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Progress dialog created on the first connect attempt and reused afterwards. It stays up
     * until a connection state change or a failed connect call closes it.
     */
    private SpotsDialog landingLoadDialog=null;
    /**
     * Index of the selected row, -1 while nothing is picked. Only the item click handler sets it.
     */
    private int listViewPosition=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        connectDevice4View=inflater.inflate(R.layout.fragment_connect_device4,container,false);
        initView(connectDevice4View);
        return connectDevice4View;
    }

    private void initView(View view) {
        btTryAgain=(Button) view.findViewById(R.id.bt_connect4_try_again);
        btNext=(Button) view.findViewById(R.id.bt_connect4_next);
        listDevice=(ListView) view.findViewById(R.id.list_connect4_device);
        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);
        // Registered each time the view is created and removed in onDestroyView, so a rebuilt view
        // does not leave a second listener behind.
        WearableManager.getInstance().registerWearableListener(wearableListener);
        ConnectDeviceActivity connectDeviceActivity=(ConnectDeviceActivity)getActivity();
        ArrayList<BluetoothDevice> arrayListDevices=connectDeviceActivity.getArrayListDevices();
        Log.e(TAG, "initView: mDevices"+arrayListDevices.size());
        // The copy keeps mDevices separate from the activity's list. With an empty list, no
        // adapter or click handler is set, so listViewPosition stays -1 and the next button cannot
        // reach getDevice.
        if(arrayListDevices !=null && arrayListDevices.size()>0) {
            mDevices = new ArrayList<BluetoothDevice>();
            mDevices.addAll(arrayListDevices);
            mDeviceListAdapter = new DeviceListAdapter();
            listDevice.setAdapter(mDeviceListAdapter);
            listDevice.setOnItemClickListener(mOnItemClickListener);
            mDeviceListAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.bt_connect4_try_again:
                // A fresh scan fragment replaces this one without a back stack entry, so pressing
                // back does not return to this list.
                Fragment connectDevice3Fragment=new ConnectDevice3Fragment();
                FragmentManager fm=getFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.replace(R.id.fragment_connect_device,connectDevice3Fragment);
                ft.remove(this);
                ft.commit();
                break;
            case R.id.bt_connect4_next:

                // When the manager already reports isAvailable, no connect attempt is made and the
                // flow moves on directly.
                if (WearableManager.getInstance().isAvailable()) {
                    Fragment connectDevice5Fragment=new ConnectDevice5Fragment();
                    FragmentManager fm2=getFragmentManager();
                    FragmentTransaction ft2=fm2.beginTransaction();
                    ft2.replace(R.id.fragment_connect_device,connectDevice5Fragment);
                    //将当前事务加入后台栈中
                    ft2.addToBackStack(null);
                    ft2.commit();
                }else {
                    // Without a selection, the button does nothing.
                    if (listViewPosition<0) {
                        return;
                    }
                    if (landingLoadDialog == null){
                        landingLoadDialog = new SpotsDialog(getActivity());
                    }
                    landingLoadDialog.show();
                    // listViewPosition is at least 0 here. The click handler that sets it exists
                    // only when the adapter was created, so mDeviceListAdapter is set.
                    BluetoothDevice device = mDeviceListAdapter.getDevice(listViewPosition);
                    if (device == null) return;
                    try {
                        // connect only starts the attempt; success or failure arrives later in
                        // onConnectChange, which closes the dialog. The break skips the catch
                        // path. That path closes the dialog and shows a toast when setting the
                        // device or starting the connection throws.
                        WearableManager.getInstance().setRemoteDevice(device);
                        WearableManager.getInstance().connect();
                        break;
                    }catch (Exception e){
                        landingLoadDialog.dismiss();
                        Toast.makeText(getActivity(),R.string.connect_error,Toast.LENGTH_SHORT).show();
                    }


                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; onDestroy removes the listener once more.
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
    }

    private class DeviceListAdapter extends BaseAdapter {
        public DeviceListAdapter() {
        }

        /**
         * Both ListView positions and listViewPosition index mDevices directly.
         */
        public BluetoothDevice getDevice(int position) {
            return mDevices.get(position);
        }

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are recycled. A new row is inflated once and its child views are cached in a
            // ViewHolder tag; later reuses read the tag back.
            if (view == null) {
                view = UIUtils.inflate(R.layout.list_device_item);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.tv_list_device_name);
                viewHolder.deviceSelected = (ImageView) view.findViewById(R.id.img_list_device);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Because rows are reused, the marker's visibility is set on every bind, and only the
            // row at listViewPosition shows it.
            if(listViewPosition != position){
                viewHolder.deviceSelected.setVisibility(View.GONE);
            } else {
                viewHolder.deviceSelected.setVisibility(View.VISIBLE);
            }
            BluetoothDevice device = null;
            if (position < mDevices.size()) {
                device = mDevices.get(position);
            }
            if (device != null) {
                Log.e(TAG,"device.getName():"+device.getName());
                final String deviceName = device.getName();

                // A null or empty name falls back to the unknown_device string, as does a position
                // past the end of the list.
                if (deviceName != null && deviceName.length() > 0) {
                    viewHolder.deviceName.setText(deviceName);

                }
                else {
                    viewHolder.deviceName.setText(R.string.unknown_device);
                }
            } else {
                viewHolder.deviceName.setText(R.string.unknown_device);
            }


            return view;
        }
    }
    private class ViewHolder {
        TextView deviceName;
        ImageView deviceSelected;
    }
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Storing the position and refreshing the adapter hides the marker on the previously
            // picked row through getView. The clicked row's marker is also shown at once.
            listViewPosition=position;
            mDeviceListAdapter.notifyDataSetChanged();
            ImageView imageView=(ImageView) view.findViewById(R.id.img_list_device);
            imageView.setVisibility(View.VISIBLE);

        }

    };
    private WearableListener wearableListener = new WearableListener(){

        @Override
        public void onDeviceChange(BluetoothDevice arg0) {
        }

        @Override
        public void onDeviceScan(BluetoothDevice arg0) {
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            Log.e(TAG,"onModeSwitch newState = " + newState);
            // 状态 3 为已连接，4 为连接失败
            if (oldState!=3&&newState==3){
                Log.e(TAG,"连接成功");
                Fragment connectDevice5Fragment=new ConnectDevice5Fragment();
                FragmentManager fm2=getFragmentManager();
                FragmentTransaction ft2=fm2.beginTransaction();
                ft2.replace(R.id.fragment_connect_device,connectDevice5Fragment);
                //将当前事务加入后台栈中
                ft2.addToBackStack(null);
                // commitAllowingStateLoss lets the switch go through even when the callback
                // arrives after the activity has saved its state. The dialog is closed after the
                // switch.
                ft2.commitAllowingStateLoss();
                if (landingLoadDialog != null){
                    landingLoadDialog.dismiss();
                }
            }else if (newState==4){
                Log.e(TAG,"连接失败");
                Fragment connectDevice8Fragment=new ConnectDevice8Fragment();
                FragmentManager fm2=getFragmentManager();
                FragmentTransaction ft2=fm2.beginTransaction();
                ft2.replace(R.id.fragment_connect_device,connectDevice8Fragment);
                //将当前事务加入后台栈中
                ft2.addToBackStack(null);
                ft2.commitAllowingStateLoss();
                if (landingLoadDialog != null){
                    landingLoadDialog.dismiss();
                }
            }
        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG,"onModeSwitch newMode = " + newMode);
        }
    };
}
