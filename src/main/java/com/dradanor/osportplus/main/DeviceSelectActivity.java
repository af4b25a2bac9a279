/*
 * Shows a grid of device images and sends the user to one of four connection screens based on the
 * tapped model. onResume confirms BLE support, asks the user to switch Bluetooth on and requests
 * coarse location. Refusing Bluetooth or the permission closes the screen, and granting the
 * permission initializes KCTBluetoothManager. Each tap resets stored battery and binding state. A
 * connect helper then saves a numeric device type, gets its own service singleton, stops the other
 * three services, sets a UI version value, opens the next screen and finishes. Some taps also
 * write Constants.DEVICE_TYPE, a global kept apart from the saved preference.
 */
package com.dradanor.osportplus.main;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.alphasearch.AlphaBleConnectActivity;
import com.dradanor.osportplus.function.blesearch.BLESearchActivity;
import com.dradanor.osportplus.function.connect.ConnectDeviceActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.function.uetsearch.UETConnectActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.PermissionsChecker;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

/**
 * Description: 设备选择界面，可以手动切换设备
 */
public class DeviceSelectActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeviceSelectActivity";

    /**
     * Both adapters are refreshed on every onResume, from the BluetoothManager and from the
     * default adapter. If either is null the activity finishes.
     */
    private BluetoothAdapter mBtAdapter = null;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Holds only ACCESS_COARSE_LOCATION. mayRequestLocation asks for it under
     * REQUEST_EXTERNAL_STORAGE, and onRequestPermissionsResult matches that same code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Matched in onActivityResult to tell the enable-Bluetooth dialog apart from other results.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    private BluetoothAdapter mBluetoothAdapter;
    private TextView tvTitleName;
    private PreferencesHelper preferencesHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        initView();
        initToobar();
        // Assigned after initView has attached the click listeners, but taps can only arrive after
        // onCreate returns, so onClick never sees this field as null.
        preferencesHelper =PreferencesHelper.getInstance();
    }

    @Override
    public void initView() {
        // All 23 image views found here get this activity as their click listener, and onClick
        // tells them apart by view id.
        ImageView btDeviceSelectWatch = (ImageView) findViewById(R.id.bt_device_select_watch);
        ImageView btDeviceSelectBracelet = (ImageView) findViewById(R.id.bt_device_select_bracelet);
        ImageView SW_1105H = (ImageView) findViewById(R.id.bt_device_select_sw1105h);
        ImageView SW_1304H = (ImageView) findViewById(R.id.bt_device_select_sw1304h);
        ImageView SW_1104H = (ImageView) findViewById(R.id.bt_device_select_sw1104h);
        ImageView SW_1302H = (ImageView) findViewById(R.id.bt_device_select_sw1302h);
        ImageView SW_1306H = (ImageView) findViewById(R.id.bt_device_select_sw1306h);
        ImageView SW_1204H = (ImageView) findViewById(R.id.bt_device_select_sw1204h);
        ImageView SW_1202H = (ImageView) findViewById(R.id.bt_device_select_sw1202h);
        ImageView SW_1605DH = (ImageView) findViewById(R.id.bt_device_select_sw1605dh);
        ImageView SW_1603H = (ImageView) findViewById(R.id.bt_device_select_sw1603h);
        ImageView SW_1402H = (ImageView) findViewById(R.id.bt_device_select_sw1402h);
        ImageView SW_1102H = (ImageView) findViewById(R.id.bt_device_select_sw1102h);
        ImageView SW_502 = (ImageView) findViewById(R.id.bt_device_select_sw502);
        ImageView SB_1015H = (ImageView) findViewById(R.id.bt_device_select_sb1015h);
        ImageView SB_1017H = (ImageView) findViewById(R.id.bt_device_select_sb1017h);
        ImageView SB_1018H = (ImageView) findViewById(R.id.bt_device_select_sb1018h);
        ImageView SB_1019H = (ImageView) findViewById(R.id.bt_device_select_sb1019h);
        ImageView SB_1020H = (ImageView) findViewById(R.id.bt_device_select_sb1020h);
        ImageView SB_1021H = (ImageView) findViewById(R.id.bt_device_select_sb1021h);
        ImageView SB_1022H = (ImageView) findViewById(R.id.bt_device_select_sb1022h);
        ImageView SB_1024H = (ImageView) findViewById(R.id.bt_device_select_sb1024h);
        ImageView SB_1001H = (ImageView) findViewById(R.id.bt_device_select_sb1001h);

        btDeviceSelectWatch.setOnClickListener(this);
        btDeviceSelectBracelet.setOnClickListener(this);
        SW_1105H.setOnClickListener(this);
        SW_1304H.setOnClickListener(this);
        SW_1104H.setOnClickListener(this);
        SW_1302H.setOnClickListener(this);
        SW_1306H.setOnClickListener(this);
        SW_1204H.setOnClickListener(this);
        SW_1202H.setOnClickListener(this);
        SW_1605DH.setOnClickListener(this);
        SW_1603H.setOnClickListener(this);
        SW_1402H.setOnClickListener(this);
        SW_1102H.setOnClickListener(this);
        SB_1024H.setOnClickListener(this);
        SB_1017H.setOnClickListener(this);
        SB_1020H.setOnClickListener(this);
        SB_1019H.setOnClickListener(this);
        SB_1021H.setOnClickListener(this);
        SB_1018H.setOnClickListener(this);
        SB_1022H.setOnClickListener(this);
        SB_1015H.setOnClickListener(this);
        SW_502.setOnClickListener(this);
        SB_1001H.setOnClickListener(this);
    }

    /**
     * 初始化toolbar
     */
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without BLE support the activity finishes and the rest of this method is skipped.
        if (Build.VERSION.SDK_INT >= 18) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(DeviceSelectActivity.this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        //验证用户是否开启蓝牙，如果没有开启蓝牙，则请求开启
        if (BluetoothAdapter.getDefaultAdapter() != null && (!BluetoothAdapter.getDefaultAdapter().isEnabled())) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        // Initializes a Bluetooth adapter. For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            // Device does not support Bluetooth
            finish();
            return;
        }
        // Runs on every resume, so the permission prompt reappears each time the permission is
        // still missing.
        mayRequestLocation();
    }

    /**
     * 请求位置权限
     */
    private void mayRequestLocation() {
        mPermissionsChecker = new PermissionsChecker(this);
        // Runtime permissions exist only from Android M. On older versions no request is made, and
        // in this class KCTBluetoothManager is then initialized only by bleDeviceConnect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                mPermissionsChecker.lacksPermissions(PERMISSIONS_STORAGE)) {
            this.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar back arrow always finishes the screen. While the stored "first_start" flag
        // is true, which is also its default when unset, it opens MyProfileActivity first.
        if (i == android.R.id.home) {
            boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
            if (isFirst) {
                // 跳转到个人资料界面
                Intent intent = new Intent(this, MyProfileActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refused enable-Bluetooth request closes the screen. Results for any other request
        // code are ignored here.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // 判断权限是否申请成功
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                KCTBluetoothManager.getInstance().init(DeviceSelectActivity.this);
            } else {//申请失败，关闭界面
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, including one on an unmatched id, clears the saved battery level to 0 and
        // marks the device as not bound before any connect helper runs.
        preferencesHelper.setDeviceBattery(0);
        preferencesHelper.setBindingSuccess(false);
        // Ten ids lead to watchDeviceConnect without touching Constants.DEVICE_TYPE. The other ids
        // pair a helper with a global value that need not match the helper's saved preference. For
        // example, sw1104h saves preference 1 through bleDeviceConnect but sets
        // Constants.DEVICE_TYPE to 2, and sw1105h saves 2 but sets 3. Cases without setDeviceType
        // leave the global at whatever value it had before.
        switch (v.getId()) {
            case R.id.bt_device_select_watch:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_bracelet:
                bleDeviceConnect();
                setDeviceType(0);
                break;
            case R.id.bt_device_select_sw1105h:
                alphaDeviceConnect();
                setDeviceType(DEVICE_TYPE_UET);
                break;
            case R.id.bt_device_select_sw1304h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1104h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_ALPHA);
                break;
            case R.id.bt_device_select_sw1302h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1306h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1204h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1202h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1605dh:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1603h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1402h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1102h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw502:
                uetDeviceConnect();
                break;
            case R.id.bt_device_select_sb1024h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_BRACALET);
                break;
            case R.id.bt_device_select_sb1017h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1020h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1019h:
                uetDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1021h:
                uetDeviceConnect();
                break;
            case R.id.bt_device_select_sb1018h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1022h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1015h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1001h:
                bleDeviceConnect();
                break;
            default:
                break;
        }
    }

    /**
     * Writes a static global that outlives this activity and keeps its value until the next write,
     * unlike the preference saved by each connect helper.
     */
    private void setDeviceType(int deviceType){
        Constants.DEVICE_TYPE = deviceType;
    }


    /**
     * 手表设备连接
     */
    private void watchDeviceConnect() {
        // The saved type numbers 0 to 3 used by the four helpers equal DEVICE_TYPE_WATCH through
        // DEVICE_TYPE_UET.
        preferencesHelper.setDeviceType(0);
        DataProcessingService.getInstance();
        // startActivity only queues the next screen, so the service stops and version setting
        // below finish before that screen's onCreate runs.
        startActivity(new Intent(this, ConnectDeviceActivity.class));
        BLEBluetoothService.stopBleService();//停止手环服务
        AlphaBleService.stopAlphaBleService();//停止阿尔法服务
        UETBleService.stopUETService();//停止uet服务
        // Each helper sets a different UI version: 2.01 here, and 1003, 1004 and 1005 in the BLE,
        // Alpha and UET helpers.
        Utils.setApplicationUIVersion(2.01F);//设置APP界面的版本
        finish();
    }

    /**
     * BLE设备连接
     */
    private void bleDeviceConnect() {
        preferencesHelper.setDeviceType(1);
        BLEBluetoothService.getInstance();
        // Only the BLE path initializes KCTBluetoothManager itself, so it is ready even when the
        // permission callback never ran.
        KCTBluetoothManager.getInstance().init(DeviceSelectActivity.this);
        startActivity(new Intent(this, BLESearchActivity.class));
        DataProcessingService.stopDataService();//停止手表服务
        AlphaBleService.stopAlphaBleService();
        UETBleService.stopUETService();//停止uet服务
        Utils.setApplicationUIVersion(1003.0F);//设置APP界面的版本
        finish();
    }

    /**
     * AlphaBLE蓝牙设备连接
     */
    private void alphaDeviceConnect() {
        // Reached only from the sw1105h tap.
        preferencesHelper.setDeviceType(2);
        AlphaBleService.getInstance();
        startActivity(new Intent(this, AlphaBleConnectActivity.class));
        BLEBluetoothService.stopBleService();//停止手环服务
        DataProcessingService.stopDataService();//停止手表服务
        UETBleService.stopUETService();//停止uet服务
        Utils.setApplicationUIVersion(1004.0F);//设置APP界面的版本
        finish();
    }

    /**
     * UET蓝牙设备连接
     */
    private void uetDeviceConnect() {
        preferencesHelper.setDeviceType(3);
        UETBleService.getInstance();
        startActivity(new Intent(this, UETConnectActivity.class));
        BLEBluetoothService.stopBleService();//停止手环服务
        DataProcessingService.stopDataService();//停止手表服务
        AlphaBleService.stopAlphaBleService();//停止阿尔法服务
        Utils.setApplicationUIVersion(1005.0F);//设置APP界面的版本
        finish();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true on back key-up without calling super keeps the key from closing the
        // screen this way. The user leaves through the toolbar arrow or by picking a device.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 手表，手环，alpha，UET 值为0 1 2 3
     */
    public static final int DEVICE_TYPE_WATCH = 0;
    public static final int DEVICE_TYPE_BRACALET = 1;
    public static final int DEVICE_TYPE_ALPHA = 2;
    public static final int DEVICE_TYPE_UET = 3;
    public static final int DEVICE_TYPE_WDB = 4;
    /**
     * 手表，手环版本选择
     */
    public static final int DEVICE_VERSION_2503 = 5;
    public static final int DEVICE_VERSION_ZHECG = 6;
    public static final int DEVICE_VERSION_CRREPA = 7;
    public static final int DEVICE_VERSION_FITCLOUD = 8;
}
