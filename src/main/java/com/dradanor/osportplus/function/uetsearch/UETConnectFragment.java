/*
 * Shows the devices from the last scan and connects to the one the user picks. The list comes by
 * reference from UETConnectActivity. A tap stores the row position. Next either goes straight to
 * BleConnectSuccessFragment when KCTBluetoothManager reports state 3, or asks UETBleService to
 * connect to the selected device while a loading dialog shows. The outcome comes through
 * uetListener, which is registered in onCreateView and unregistered in onDestroyView, and it swaps
 * in the success or failure fragment. Try again returns to a fresh UETSearchFragment, which scans
 * again.
 */
package com.dradanor.osportplus.function.uetsearch;

import static android.content.ContentValues.TAG;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.Adapter.BLEDeviceAdapter1;
import com.dradanor.osportplus.Adapter.BluetoothDeviceDecoration;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.function.blesearch.BleConnectFailFragment;
import com.dradanor.osportplus.function.blesearch.BleConnectSuccessFragment;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class UETConnectFragment extends Fragment implements View.OnClickListener {

    private View bleConnectView;
    private Button btTryAgain, btNext;
    private RecyclerView listDevice;
    private ArrayList<BluetoothDevice> arrayList;
    private BLEDeviceAdapter1 bleDeviceAdapter1;
    /**
     * Index into arrayList of the tapped device; -1 means nothing has been chosen, and Next then
     * sends no connect request.
     */
    private int listViewPosition = -1;
    private SpotsDialog landingLoadDialog = null;//加载Dialog
    /**
     * Set in onCreateView; the success transactions remove it after replacing the container.
     */
    private UETConnectFragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bleConnectView = inflater.inflate(R.layout.fragment_ble_connect, container, false);
        currentFragment = this;
        initView(bleConnectView);
        //注册连接状态监听
        registerConnectListener();
        return bleConnectView;
    }
    private void registerConnectListener() {
        // Paired with the unregister in onDestroyView, so connect and disconnect callbacks reach
        // this fragment only while its view exists.
        UETBleService.getInstance().registerConnectListener(uetListener);
    }
    private UETBleService.IBleConnectListener uetListener = new UETBleService.IBleConnectListener() {
        @Override
        public void deviceConnect() {//连接
            deviceConnectSucces();
        }
        @Override
        public void deviceDisconnect() {//蓝牙断开
            deviceConnectFail();
        }

    };
    private void initView(View view) {
        btTryAgain = (Button) view.findViewById(R.id.bt_ble_connect_try_again);
        btNext = (Button) view.findViewById(R.id.bt_ble_connect_next);

        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);

        listDevice = (RecyclerView) view.findViewById(R.id.rv_ble_connect_device);
        listDevice.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The cast means this fragment only works inside UETConnectActivity; it holds the
        // activity's own list, so the adapter and the Next lookup read the same entries.
        arrayList = ((UETConnectActivity) (getActivity())).getArrayListDevices();
        Log.e(TAG, "initView: arrayList.size = " + arrayList.size());
        bleDeviceAdapter1 = new BLEDeviceAdapter1(getActivity(),arrayList);
        listDevice.setAdapter(bleDeviceAdapter1);
        //分区显示
        listDevice.addItemDecoration(new BluetoothDeviceDecoration(1, 2, Color.parseColor("#FF4081"), 2));
        bleDeviceAdapter1.addOnItemClickListener(new MyDeviceItemListener());

    }

    /**
     * 为RecyclerView Item点击加上监听
     */
    class MyDeviceItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {

            // This same position indexes arrayList when Next is pressed.
            listViewPosition = position;
            bleDeviceAdapter1.updataDeviceAdapter(listViewPosition);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册连接状态变化监听
        UETBleService.getInstance().unregisterConnectListener(uetListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ble_connect_try_again:
                // The new search fragment clears the shared list and starts a fresh scan when its
                // view is created.
                UETSearchFragment myInstance = new UETSearchFragment();
                FragmentTransaction beginTransactionss = getFragmentManager().beginTransaction();
                beginTransactionss.replace(R.id.fragment_uet_srarch,myInstance);
                beginTransactionss.remove(this);
                beginTransactionss.commit();
                break;
            case R.id.bt_ble_connect_next:
                // 3: connected
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    // No connect request is sent on this path; the success screen replaces the
                    // list directly.
                    BleConnectSuccessFragment myInstanc = new BleConnectSuccessFragment();
                    FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                    beginTransaction.replace(R.id.fragment_uet_srarch,myInstanc);
                    beginTransaction.remove(currentFragment);
                    beginTransaction.commit();
                } else {
                    // Example: tapping the third row sets listViewPosition to 2, so Next connects
                    // to arrayList.get(2); with no tap it stays -1 and the press does nothing.
                    if (listViewPosition >= 0) {
                        //连接后更新界面
                        if (landingLoadDialog == null) {
                            // Created once and reused across presses; only the two uetListener
                            // callbacks dismiss it.
                            landingLoadDialog = new SpotsDialog(getActivity());//加载Dialog
                        }
                        landingLoadDialog.show();//加载Dialog
                        BluetoothDevice bluetoothDevice = arrayList.get(listViewPosition);
                        UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, bluetoothDevice));
                    }
                }
                break;
        }
    }
    private void deviceConnectFail() {
        Log.e(TAG, "connectSuccess: 蓝牙连接失败");
        if (landingLoadDialog != null) {
            landingLoadDialog.dismiss();//加载Dialog
        }
        // Unlike the success path, this transaction goes on the back stack and does not remove
        // this fragment by name, so popping it brings the device list back.
        BleConnectFailFragment failFragment = new BleConnectFailFragment();
        FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
        fragmentTran.replace(R.id.fragment_uet_srarch,failFragment);
        fragmentTran.addToBackStack(null);
        // commitAllowingStateLoss lets the swap happen even when the callback arrives after the
        // activity saved its state, where a plain commit would throw.
        fragmentTran.commitAllowingStateLoss();
    }

    private void deviceConnectSucces() {
        Log.e(TAG, "connectSuccess: 蓝牙连接成功");
        if (landingLoadDialog != null) {
            landingLoadDialog.dismiss();//加载Dialog
        }
        // No back stack entry is added here, so back does not return to the device list after a
        // success.
        BleConnectSuccessFragment successFragment = new BleConnectSuccessFragment();
        FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
        fragmentTran.replace(R.id.fragment_uet_srarch,successFragment);
        fragmentTran.remove(currentFragment);
        fragmentTran.commitAllowingStateLoss();
    }
}
