/*
 * Keeps a MediaTek wearable reconnected over Bluetooth LE: it scans for a remembered watch and
 * hands a matching device to WearableManager to connect. onCreate registers a Bluetooth state
 * receiver. onStartCommand, onConfigurationChanged and Bluetooth turning on all lead to checkState
 * or startScan, with the Bluetooth-on path limited to device type 5; for other types, Bluetooth on
 * or off stops the service instead. A static serverInstance, set in onCreate and cleared in
 * onDestroy or stopBleService, lets other code reach the running service. A scan stops once the
 * stored MAC is seen; for other types it also stops on any non-matching result.
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.widget.Toast;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class MTK2503BluetoothService extends BaseService {
    /**
     * Null before the first onCreate and after onDestroy or stopBleService; getInstance uses null
     * to decide whether to start the service.
     */
    private static MTK2503BluetoothService serverInstance = null;
    /**
     * Captured once at class load, so the static start and stop helpers work without an instance.
     */
    private static final Context sContext = UIUtils.getContext();
    private final static String TAG = "MTK2503BluetoothService";
    private int reconnectCount = 0;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBtAdapter;
    private BluetoothLeScanner mBLEScanner;
    private KCTBluetoothManager btManager;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serverInstance = this;

        // Registered before the adapter check, so the receiver is active even when onCreate
        // returns early; onDestroy unregisters it.
        bluetoothStateRegisterReceiver();
        bluetoothManager = (BluetoothManager) UIUtils.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a default adapter onCreate returns before any scan; startScan and stopScan fetch
        // the adapter again later.
        if ((mBtAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
            Slog.d("onCreate:    mBtAdapter == null ");
            return;
        }

        // Only device type 5 triggers a scan from onCreate, while onStartCommand calls checkState
        // for every type.
        if (PreferencesHelper.getInstance().getDeviceType() == 5) {
          checkState();
        }

    }

    public void checkState() {
        Slog.d("WearableManager.getInstance().isAvailable()   " + WearableManager.getInstance().isAvailable());
        Slog.d("PreferencesHelper.getInstance().isHandDisconnect()  " + PreferencesHelper.getInstance().isHandDisconnect());

        // 设备未连接且不是手动断开时开始搜索
        if (!WearableManager.getInstance().isAvailable() && !PreferencesHelper.getInstance().isHandDisconnect()) {
            Slog.d("设备未连接");
            try {
                startScan();

            } catch (Exception e) {
                e.printStackTrace();
                Slog.d("2503开始搜索失败  " + e.toString());
            }
        } else {
            Slog.d("设备已连接");
        }
    }


    public void startScan() {

        if (mBtAdapter == null) {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // With no adapter or Bluetooth off, a toast asks the user to switch it on and no scan
        // starts.
        if (mBtAdapter == null || !mBtAdapter.isEnabled()) {
            Slog.d("未开启蓝牙");
            Toast.makeText(UIUtils.getContext(), UIUtils.getString(R.string.pls_switch_bt_on), Toast.LENGTH_SHORT).show();
            return;
        }
        Slog.d("startScan: 开始搜索");
        // API 21+ uses BluetoothLeScanner with a service-UUID filter; older versions use
        // startLeScan without a filter, so every nearby device reaches reConnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBLEScanner = mBtAdapter.getBluetoothLeScanner();
            ScanSettings.Builder builder = new ScanSettings.Builder()
                    // Refer to the android developer document for details with each mode
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

            // Callback type and match mode can only be set from API 23, hence the nested version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
            }

            // With a report delay of 0, results arrive one by one through onScanResult, and
            // onBatchScanResults only calls super.
            if (mBtAdapter.isOffloadedScanBatchingSupported()) {
                builder.setReportDelay(0L);
            }
            ScanSettings settings = builder.build();

            // Only advertisers listing this 16-bit-style service UUID are reported to
            // mScanCallback.
            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00002503-0000-1000-8000-00805f9b34fb")).build();
            List<ScanFilter> filters = new ArrayList<>();
            filters.add(filter);
            Slog.d("开始扫描");
            mBLEScanner.startScan(filters, settings, mScanCallback);
            CallbackBleConnect.getInstance().callbackConnecting(false);
        } else {
            Slog.d("android 4.4 以下搜索方法");
            if (null != mBtAdapter) {
                mBtAdapter.startLeScan(mLeScanCallback);
                CallbackBleConnect.getInstance().callbackConnecting(false);
            }
        }

    }


    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // EXTRA_STATE defaults to 0, which matches neither case, so an intent without it
                // changes nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        if (PreferencesHelper.getInstance().getDeviceType() == 5) {
                            // startScan runs 2000 ms after STATE_ON arrives, on a Handler bound to
                            // the thread that runs onReceive.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Slog.d("2503 蓝牙开启");
                                    startScan();
                                }
                            }, 2000);
                        } else {
                            // For any other device type the service shuts itself down through the
                            // static helper.
                            stopBleService();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Slog.d("2503 蓝牙关闭");
                        if (PreferencesHelper.getInstance().getDeviceType() == 5) {
                            stopScan();
                        } else {
                            stopBleService();
                        }
                        break;
                }
            }
        }
    };

    private void bluetoothStateRegisterReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothStateReceiver);
        if (mBtAdapter != null) {
            stopScan();
        }
        // Clears the static reference only if it still points at this instance, so a newer
        // instance stays reachable.
        if (serverInstance == this) {
            serverInstance = null;
        }
    }

    private static void startService() {
        Intent intent = new Intent(sContext, MTK2503BluetoothService.class);
        // API 26+ uses startForegroundService, matched by the openForegroundService call that
        // onStartCommand makes under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
    }

    /**
     * Does nothing while serverInstance is null; this method and onDestroy clear it.
     */
    public static void stopBleService() {
        if (serverInstance != null) {
            Intent intent = new Intent(sContext, MTK2503BluetoothService.class);
            // serverInstance is cleared here rather than waiting for onDestroy, so a getInstance
            // call right after this starts the service again.
            sContext.stopService(intent);
            serverInstance = null;
        }
    }

    /**
     * Starting a service is asynchronous, so the first call returns null; the instance is returned
     * only once onCreate has run.
     */
    public static MTK2503BluetoothService getInstance() {
        if (serverInstance == null) {
            startService();
        }
        return serverInstance;
    }


    public boolean isReConnect() {
        String mac = PreferencesHelper.getInstance().getDeviceAddressMTK();
        boolean isHandDisconnect = PreferencesHelper.getInstance().isHandDisconnect();
        // Reconnecting is refused when the user disconnected by hand or no MTK MAC is stored; the
        // stored MAC must be non-null for isEmpty to run.
        if (isHandDisconnect || mac.isEmpty()) {
            Slog.d("isReConnect:  不重连  isHandDisconnect  " + isHandDisconnect + "\n  mac  " + mac);
            return false;
        } else {
            Slog.d("isReConnect:  需要重连。");
            return true;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 语言发生了变化
        String language = PreferencesHelper.getInstance().getApplicationSystemLanguage();
        String languageNow;
        // Builds a language_country key such as en_US from the first locale on API 24+, or from
        // the older locale field otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageNow = newConfig.getLocales().get(0).getLanguage() + "_" + newConfig.getLocales().get(0).getCountry();
        } else {
            languageNow = newConfig.locale.getLanguage() + "_" + newConfig.locale.getCountry();
        }
        // The language pack is sent only when the key is non-empty and differs from the stored
        // language; checkState runs on every configuration change either way.
        if (!UtilTools.isNullOrEmpty(languageNow) && !language.equals(languageNow)) {
            // 初始化当前语言版本
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKLanguage_pack());
            Slog.d("同步语言代码  ");
        }
        checkState();
    }

    public void reConnect(BluetoothDevice bluetoothDevice) {
        if (isReConnect()) {
            String addressMTK = PreferencesHelper.getInstance().getDeviceAddressMTK();
            // Connects only to the device whose address equals the stored MTK MAC; setRemoteDevice
            // comes first so connect targets that device.
            if (bluetoothDevice.getAddress().equals(addressMTK)) {
                WearableManager.getInstance().setRemoteDevice(bluetoothDevice);
                WearableManager.getInstance().connect();
                Slog.d("reConnect: 搜索到指定设备 " + bluetoothDevice.getName() + "   " + bluetoothDevice.getAddress());
            } else {
                // For a non-matching device, type 5 keeps scanning until WearableManager is
                // available, while other types stop at once.
                if (PreferencesHelper.getInstance().getDeviceType() == 5) {
                    if (WearableManager.getInstance().isAvailable()) {
                        stopScan();
                    }

                } else {
                    stopScan();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Slog.d("onStartCommand()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openForegroundService();
        }
        // Each start request re-runs checkState, so a repeated start while disconnected can begin
        // a new scan.
        checkState();
        return super.onStartCommand(intent, flags, startId);
    }


    public void stopScan() {
        Slog.d("startScan: 停止搜索");
        if (mBtAdapter == null) {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // With Bluetooth on, the API 21 scanner is stopped if one was created, otherwise the
        // legacy callback is stopped; with Bluetooth off nothing is stopped.
        if (mBtAdapter.isEnabled() && mBLEScanner != null && Build.VERSION.SDK_INT >= 21) {
            Slog.d("停止搜索");
            mBLEScanner.stopScan(mScanCallback);
        } else if (mBtAdapter.isEnabled()) {
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }


    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Locks on the callback object so that overlapping onLeScan calls run reConnect one at
            // a time.
            synchronized (this) {
                Slog.d("BLE蓝牙设备搜索回调 onLeScan: ");
                reConnect(device);
            }
        }
    };


    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            // A match stops the scan first, and reConnect runs 1000 ms later; it checks
            // isReConnect and the address again before connecting.
            if (PreferencesHelper.getInstance().getDeviceAddressMTK().equals(result.getDevice().getAddress())) {
                Slog.d("扫描到指定设备");
                stopScan();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConnect(result.getDevice());
                    }
                }, 1000);
            } else {
                Slog.d("未扫描到指定设备 2503service ");
                if (PreferencesHelper.getInstance().getDeviceType() == 5) {
                    if (WearableManager.getInstance().isAvailable()) {
                        stopScan();
                    }

                } else {
                    stopScan();
                }
            }
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The scan is not retried; errorCode is only passed to super.
            super.onScanFailed(errorCode);
            Slog.d("扫描太频繁会返回ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED，表示app无法注册，无法开始扫描。");
        }
    };
}
