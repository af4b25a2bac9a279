/*
 * Scans for nearby Bluetooth LE devices, lists them, and connects to the one the user taps.
 * onCreate binds views and creates the presenter, relying on BleConnectPresent to hand itself back
 * through setPresenter, since presenter is used on the very next line. onResume checks BLE
 * support, the enabled adapter, location services and the runtime permission, then starts a scan
 * that runs the platform LE scan and, for most package names, the WearableManager scan; the
 * handler stops both after 30 seconds. Found devices reach the list through showAddDevice or the
 * wearable listener, and a tapped item shows a progress dialog that connectSuccess or connectFail
 * dismiss through handler messages before opening the result screen.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.Adapter.BluetoothDeviceDecoration;
import com.dradanor.osportplus.Adapter.DeviceConnectAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.bleconnect.BleConnectScanHelpActivity;
import com.dradanor.osportplus.function.bleconnect.ConnectResultActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.inteface.PermissionListener;
import com.dradanor.osportplus.utils.ToolsLocation;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙连接设备
 */
public class BleConnectActivity extends BaseActivity implements BleConnectContract.View{

    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult matches it and closes the
     * screen unless the user agreed.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    private final static String TAG = "BleConnectActivity";

    @BindView(R.id.tv_toolbar_connect_reload) TextView tvToolbarReload;
    @BindView(R.id.img_toolbar_connect_scan) ImageView imgToolbarScan;
    @BindView(R.id.rv_ble_connect_list) RecyclerView rvDevice;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    private SpotsDialog landingLoadDialog = null;
    private BleConnectContract.Presenter presenter;
    private BluetoothAdapter mBtAdapter = null;
    private ArrayList<BluetoothDeviceInfo> arrayList = null;
    private DeviceConnectAdapter connectAdapter = null;
    private PreferencesHelper preferencesHelper = null;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Scan length in milliseconds. scanLeDevice posts stopScan with this delay, so each new scan
     * gets a fresh 30-second window.
     */
    private int stopScanTime = 30*1000;
    /**
     * Message codes read by handler; the two connect codes both just dismiss the progress dialog.
     */
    private final int WHAT_STOP_SCAN = 0;
    private final int WHAT_DEVICE_CONNECT = 1;
    private final int WHAT_DEVICE_DISCONNECT = 2;

    /**
     * onDenied checks index 0 of this array, so the location permission must stay first.
     */
    private static String[] PERMISSIONS_STORAGE = { Manifest.permission.ACCESS_COARSE_LOCATION };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect);
        ButterKnife.bind(this);

        initToolbar();
        initView();

        // UI事件结合
        new BleConnectPresent(this);
        // 启动
        presenter.createStart();

        // A WearableManager working mode other than 0 is switched before the listener is
        // registered and any scan starts.
        if(WearableManager.getInstance().getWorkingMode() != 0){
            WearableManager.getInstance().switchMode();
        }
        // onResume unregisters and registers again to keep a single registration, onItemClick
        // removes it after a connect attempt, and onDestroy removes it for good.
        WearableManager.getInstance().registerWearableListener(mWearableListener);
    }



    // 初始化控件
    @Override
    public void initView() {

        // Must be set before any back navigation, since both exit paths read isFirst().
        preferencesHelper = PreferencesHelper.getInstance();

        imgToolbarScan.setImageResource(R.mipmap.bleconnect_scan_help);
        imgToolbarScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转扫描设备帮助界面
                final Intent intent = new Intent(BleConnectActivity.this, BleConnectScanHelpActivity.class);
                startActivity(intent);
            }
        });

        // 初始化数据
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on this list, and scanLeDevice clears it and passes it back on
        // every new scan.
        arrayList = new ArrayList<>();
        connectAdapter = new DeviceConnectAdapter(this, arrayList);
        rvDevice.setAdapter(connectAdapter);
        // 隔线分割
        rvDevice.addItemDecoration(new BluetoothDeviceDecoration(1, 2, Color.parseColor("#FF4081"), 1));

        // 添加按钮监听事件
        connectAdapter.addOnItemClickListener(new MyDeviceItemListener());

        swipeRefreshLayout.setColorSchemeColors(Color.RED , Color.BLUE , Color.GREEN);
        // Pull-to-refresh restarts the scan after 500 ms and hides the spinner after 2000 ms,
        // whatever the scan has found; the scan itself runs on until stopScan fires.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stopping first cancels the running LE scan and the pending stop timer, so the
                // restart below begins from a stopped state.
                scanLeDevice(false);
                // 开启扫描
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanLeDevice(true);
                    }
                }, 500);
                // 结束刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } , 2000);
            }
        });

    }

    /**
     * The toolbar's own title is emptied and the text goes into a separate TextView;
     * setSupportActionBar makes the back icon arrive as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_connect);
            toolbar.setTitle("");
        TextView tvTitle = findViewById(R.id.tv_toolbar_connect_title);
        // 设置当前Toolbar替换actionbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitle.setText(UIUtils.getString(R.string.connect_current_device));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(UIUtils.getContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the system prompt is shown and onResume returns without scanning;
        // the scan starts on the next onResume once the user comes back with Bluetooth on.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }

        // With location services off, no scan starts; the dialog sends the user to settings, and
        // the checks run again on the next onResume.
        if (!ToolsLocation.isLocationEnabled(this)) {
            showLocationPrompt();
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // mBluetoothAdapter is the adapter scanLeDevice uses; it stays null if an earlier check
        // returned, which is why onPause tests it.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            finish();
            return;
        }
        // 获取本地适配器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBtAdapter==null){
            finish();
            return;
        }

        // 运行时权限
        mayRequestLocation();

        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
        // Re-adds the listener that onItemClick removes after a connect attempt.
        WearableManager.getInstance().registerWearableListener(mWearableListener);
        scanLeDevice(true);

        presenter.resumeStart();
    }

    /**
     * The dialog cannot be cancelled and has only one button, so the user's only way on is the
     * location settings screen.
     */
    private void showLocationPrompt() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.enable_start_prompt_title);
        builder.setMessage(R.string.enable_start_prompt_content);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    // 蓝牙
    private void mayRequestLocation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermission(PERMISSIONS_STORAGE, permissionListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the enable request closes the screen; other request
        // codes are ignored.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != RESULT_OK) {
                finish();
                return;
            }
        }
    }

    // Toolbar点击事件监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // While isFirst() holds, leaving this screen opens the profile screen before
                // finishing.
                if(preferencesHelper.isFirst()) {
                    startActivity(new Intent(this, MyProfileActivity.class));
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // 设置Back事件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back key release follows the same rule as the toolbar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(preferencesHelper.isFirst()) {
                startActivity(new Intent(this, MyProfileActivity.class));
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.closeConnectListener();
        // If onResume returned before fetching the adapter, there is no scan to stop.
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
        dissDialog();
    }

    /**
     * The dialog is created only on the first item click, so it may still be null here.
     */
    private void dissDialog(){
        if (landingLoadDialog!=null){
            landingLoadDialog.dismiss();
        }
    }

    // 扫描蓝牙设备
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            presenter.scanDevice();
            // Passing the cleared list empties the display before new results arrive.
            arrayList.clear();
            connectAdapter.setNewData(arrayList);

            // Without this, an older timer would cut a restarted scan short: started at 0 s and
            // restarted at 20 s, it would stop at 30 s instead of 50 s.
            handler.removeCallbacks(stopScan);

            // 设置延迟停止扫描
            handler.postDelayed(stopScan, stopScanTime);
            // 搜索蓝牙设备
            mBluetoothAdapter.startLeScan(mLeScanCallback);

            // 使用MTK的扫描
            initWatchScan(enable);
        } else {
            handler.removeCallbacks(stopScan);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);

            // 使用MTK的扫描
            initWatchScan(enable);
        }
    }

    // 使用MTK的扫描
    private void initWatchScan(final boolean enable){
        String packageName = UIUtils.getContext().getPackageName();
        switch (packageName){
            case "com.dradanor.bfitgame":
            case "com.dradanor.dofit":
            case "com.intersales.denverbfh14":
                break;
            default:
                WearableManager.getInstance().scanDevice(enable);
                break;
        }
    }

    @Override
    public void setPresenter(BleConnectContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showAddDevice(BluetoothDeviceInfo deviceInfo) {
        // Locking on the activity serializes adds coming from presenter callbacks and from the
        // wearable listener.
        synchronized (this){
            connectAdapter.add(deviceInfo);
        }
    }

    @Override
    public void connectSuccess() {
        // Dismisses the progress dialog through the handler, then opens the result screen with
        // state true inside the "connect_result" bundle.
        handler.sendEmptyMessage(WHAT_DEVICE_CONNECT);
        // 连接
        Intent intent = new Intent(this , ConnectResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("state" , true);
        intent.putExtra("connect_result" , bundle);
        startActivity(intent);
    }

    @Override
    public void connectFail() {
        // Same as connectSuccess, with state false.
        handler.sendEmptyMessage(WHAT_DEVICE_DISCONNECT);
        Intent intent = new Intent(this , ConnectResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("state" , false);
        intent.putExtra("connect_result" , bundle);
        startActivity(intent);
    }

    // Ble添加蓝牙设备
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            presenter.addBleDevice(device,rssi,scanRecord);
        }
    };

    // 停止扫描及连接结果事件
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_STOP_SCAN:
                    scanLeDevice(false);
                    break;
                case WHAT_DEVICE_CONNECT:
                    if (landingLoadDialog!=null&&landingLoadDialog.isShowing()) {
                        landingLoadDialog.dismiss();
                    }
                    break;
                case WHAT_DEVICE_DISCONNECT:
                    if (landingLoadDialog!=null&&landingLoadDialog.isShowing()){
                        landingLoadDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 停止扫描
    private Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            // 发送
            handler.sendEmptyMessage(WHAT_STOP_SCAN);
        }
    };

    // 权限监听器
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            // After the permission is granted, the scan is stopped and started again 500 ms later.
            scanLeDevice(false);
            // 开启扫描
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanLeDevice(true);
                }
            }, 500);
        }

        @Override
        public void onDenied(List<String> deniedPermission) {
            // 定位权限被拒绝时关闭界面
            if(deniedPermission.contains(PERMISSIONS_STORAGE[0])){
                finish();
            }
        }
    };

    // 点击连接设备
    class MyDeviceItemListener extends OnItemClickListener {

        /**
         * connectDevice is called before the dialog check, so a tap while the dialog is showing
         * still reaches the presenter but skips the rest. Items of type 0 also connect through
         * WearableManager; any other type is posted to EventBus.
         */
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            // 调用连接
            presenter.connectDevice((BluetoothDeviceInfo) connectAdapter.getItem(position));
            // Built once and reused for later taps.
            if(landingLoadDialog==null){
                landingLoadDialog = new SpotsDialog(BleConnectActivity.this);
                landingLoadDialog.setCustomTitle(UIUtils.getString(R.string.connect_connecting));
            }

            if(landingLoadDialog.isShowing()){
                return;
            }
            landingLoadDialog.show();
            // Items from the wearable listener are created with type 0, so they take this branch.
            if(((BluetoothDeviceInfo) connectAdapter.getItem(position)).getDeviceType()==0) {
                BluetoothDevice device = ((BluetoothDeviceInfo) connectAdapter
                        .getItem(position)).getDevice();
                if (device == null)
                    return;
                try {
                    WearableManager.getInstance().setRemoteDevice(device);
                    WearableManager.getInstance().connect();
                    // The scan listener is dropped once a connection starts; onResume registers it
                    // again.
                    WearableManager.getInstance().unregisterWearableListener(mWearableListener);
                }catch (Exception e){
                    Toast.makeText(UIUtils.getContext(),R.string.connect_error,Toast.LENGTH_SHORT).show();
                }
            }else {
                // Items that are not type 0 are posted as events for other parts of the app to
                // connect.
                EventBus.getDefault().post((BluetoothDeviceInfo) connectAdapter.getItem(position));
            }
        }
    }

    // 使用Mtk扫描监听
    private WearableListener mWearableListener = new WearableListener() {
        @Override
        public void onDeviceScan(final BluetoothDevice device) {
            Log.d(TAG, "onDeviceScan " + device.getName());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 0 here routes a tap on this item through WearableManager in
                    // onItemClick.
                    BluetoothDeviceInfo info = new BluetoothDeviceInfo(0, device , 0 , null);
                    Log.d(TAG, "addBleDevice: MTK device = " + device.getAddress());
                    Log.d(TAG, "addBleDevice: MTK device = " + device.getName());
                    showAddDevice(info);
                }
            });

        }
        @Override
        public void onConnectChange(int oldStatus, int newStatus) {

        }
        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
        @Override
        public void onDeviceChange(BluetoothDevice device) {
        }
    };
}
