/*
 * Scans for a wearable through WearableManager and gathers the devices it finds into one list
 * before handing over to the device list step. onResume starts a scan, seeds the list with devices
 * that are already connected or paired, and schedules a stop after SCAN_PERIOD; onPause stops the
 * scan and clears the list. Devices arrive through the WearableListener registered in onCreateView
 * and are added on the UI thread without duplicates. Either the cancel button or the timeout posts
 * the list on the EventBus and replaces this fragment with ConnectDevice4Fragment.
 */
package com.dradanor.osportplus.function.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ConnectDevice3Fragment extends Fragment {

    private final String TAG=ConnectDevice3Fragment.class.getSimpleName();
    private View connectDevice3View;
    private ConnectDevice3Fragment connectDevice3Fragment;
    /**
     * Scan length in milliseconds: 10000 ms, so the step moves on by itself after 10 seconds.
     */
    private static final long SCAN_PERIOD = 10000;
    private ArrayList<BluetoothDevice> mDevices;
    private Handler mHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        connectDevice3View =inflater.inflate(R.layout.fragment_connect_device3,container,false);

        // Kept so that the anonymous click handler and the stop runnable can name this fragment in
        // remove().
        connectDevice3Fragment = this;
        Button bt_cancle=connectDevice3View.findViewById(R.id.bt_connect3_cancle);
        ImageView  scan=connectDevice3View.findViewById(R.id.img_connect_device3_scan);
        AnimationDrawable scanAnimation = (AnimationDrawable)scan.getBackground();
        // The layout must give the scan image an AnimationDrawable background, or this cast fails.
        scanAnimation.start();

        // Leaving early hands over whatever has been found so far, the same way as the timeout
        // below. It uses plain commit, which throws if the activity state is already saved.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(mDevices);
                Log.e(TAG, "onClick: mDevices"+mDevices.size());
                Fragment connectDevice4Fragment=new ConnectDevice4Fragment();
                FragmentManager fm=getFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.replace(R.id.fragment_connect_device,connectDevice4Fragment);
                ft.remove(connectDevice3Fragment);
                ft.commit();
                }
        });
        // Registered here and removed in onDestroy, so the listener stays in place across pause
        // and resume while scans start and stop.
        WearableManager.getInstance().registerWearableListener(mWearableListener);
        mHandler = new Handler();
        // mHandler and mDevices are created here, before onResume first uses them.
        mDevices = new ArrayList<>();

        return connectDevice3View;
    }

    @Override
    public void onResume(){
        super.onResume();
        scanDevice(true);
    }
    @Override
    public void onPause() {
        Log.d(TAG, "DeviceScanActivity onPause");
        super.onPause();
        scanDevice(false);
        mDevices.clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
    }
    private void scanDevice(boolean enable) {
        if (enable) {
            // 工作模式 0 为 SPP
            if (WearableManager.getInstance().getWorkingMode() != 0) {
                WearableManager.getInstance().switchMode();
            }
            // Any pending stop is removed before a new one is posted. A pause followed by a resume
            // therefore restarts the 10 second window instead of leaving two timers.
            mHandler.removeCallbacks(mStopRunnable);
            mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
            // Devices that are already connected or paired are added before scanning, so they
            // appear even if the scan never reports them.
            addConnectedDevice();
            WearableManager.getInstance().scanDevice(true);
        } else {
            mHandler.removeCallbacks(mStopRunnable);
            WearableManager.getInstance().scanDevice(false);
        }

    }
    /**
     * Runs on the main thread after SCAN_PERIOD and moves to the list step.
     * commitAllowingStateLoss lets the transaction go ahead even if the activity's state has been
     * saved.
     */
    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "mStopRunnable begin");
            WearableManager.getInstance().scanDevice(false);
            EventBus.getDefault().post(mDevices);
            Log.e(TAG, "onClick: mDevices"+mDevices.size());
            Fragment connectDevice4Fragment=new ConnectDevice4Fragment();
            FragmentManager fm=getFragmentManager();
            FragmentTransaction ft=fm.beginTransaction();
            ft.replace(R.id.fragment_connect_device,connectDevice4Fragment);
            ft.remove(connectDevice3Fragment);
            ft.commitAllowingStateLoss();
        }
    };

    public void addDevice(BluetoothDevice device) {
        // Duplicates are rejected with contains, which relies on BluetoothDevice equality; that
        // equality compares device addresses.
        if (!mDevices.contains(device)) {
            mDevices.add(device);
            Log.e(TAG, "addConnectedDevice " + device.getAddress());
        }
    }
    /**
     * In GATT mode, only LE devices with an open GATT connection are taken. In SPP mode, every
     * bonded device is taken below API level 18, and from 18 on only those whose type is not
     * LE-only. getType needs API 18, hence the version checks.
     */
    public void addConnectedDevice() {
        if (Build.VERSION.SDK_INT >= 18) {
            List<BluetoothDevice> connectGattDevice = null;
            BluetoothManager manager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            // 工作模式 1 为 GATT
            if (WearableManager.getInstance().getWorkingMode() == 1) {
                    connectGattDevice = manager.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice temp : connectGattDevice) {
                    if (temp != null) {
                        if (Build.VERSION.SDK_INT < 18) {
                            addDevice(temp);
                            Log.d(TAG, "addConnectedDevice GATT < 18 " + temp.getAddress());
                        } else if (temp.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                            addDevice(temp);
                            Log.d(TAG, "addConnectedDevice GATT " + temp.getAddress());
                        }
                    }
                }
            }
        }

        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.
                getDefaultAdapter().getBondedDevices();
        // Bonded devices are used only in SPP mode. In GATT mode the list gets just the connected
        // LE devices found above.
        if (pairedDevices != null &&
                WearableManager.getInstance().getWorkingMode() == 0) {
            for (BluetoothDevice temp : pairedDevices) {
                if (temp != null) {
                    if (Build.VERSION.SDK_INT < 18) {
                        addDevice(temp);
                        Log.d(TAG, "addConnectedDevice BondedDevices " + temp.getAddress());
                    } else {
                        if (temp.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                            Log.d(TAG, "addConnectedDevice BondedDevices " + temp.getAddress() + " " + temp.getType());
                            addDevice(temp);
                        }
                    }
                }
            }
        }
    }

    private WearableListener mWearableListener = new WearableListener() {
        @Override
        public void onDeviceChange(BluetoothDevice arg0) {
        }

        @Override
        public void onDeviceScan(final BluetoothDevice device) {
            Log.d(TAG, "onDeviceScan " + device.getName());
            // The add is posted to the UI thread, so additions from the scan happen on the same
            // thread that clears the list in onPause.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device);
                }
            });
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            Log.d(TAG, "onConnectChange old = " + oldState + " new = " + newState);
        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };
}
