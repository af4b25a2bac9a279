/*
 * Foreground Android service that keeps a Bluetooth LE wearable connected through the
 * KCTBluetoothManager singleton, relays phone events and settings to it, and drives firmware
 * upgrades. Connect-state changes arrive in iConnectListener. State 3 runs deviceConnectSuccess,
 * which pushes language, time and setup commands. States 0 and 4 run deviceConnectFail, which
 * retries the saved device directly and then falls back to reConnectionScan, whose scan callbacks
 * pass the saved address to connBle. reconnectCount, isHandDisconnect, isScanning and
 * connectDevice are shared by these paths. Most outgoing commands go through bluetoothOperation,
 * which drops data unless mConnectionState is connected. When the preferences mark DFU state,
 * connect events go to deviceDFUStateConnect, which starts the vendor DFU or the PXI OTA.
 */
package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.BluetoothLeKctLXService;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BKFirmwareUpdateEvent;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bean.BondState;
import com.dradanor.osportplus.bean.DfuData;
import com.dradanor.osportplus.bean.PxiUpdateEvent;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.osportplus.function.firmware.FirmwareUpdatePresenter;
import com.dradanor.osportplus.function.firmware.ota.service.OTAService;
import com.dradanor.osportplus.function.firmware.pxiota.BleStateHandler;
import com.dradanor.osportplus.function.firmware.pxiota.IPCConstant;
import com.dradanor.osportplus.function.firmware.pxiota.PxiBleOTAhelper;
import com.dradanor.osportplus.function.firmware.pxiota.Util;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.inteface.NotificationListener;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.FullMutualToHalf;
import com.dradanor.osportplus.utils.SystemUtil;
import com.dradanor.osportplus.utils.TimeTaskUtil;
import com.dradanor.osportplus.utils.TypeConversion;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the service side of BluetoothServiceContract. onCreate builds a
 * BluetoothServicePresenter, and setPresenter can replace it. Parsed device replies are forwarded
 * to that presenter through iReceiveListener.
 */
public class BLEBluetoothService extends BaseService implements BluetoothServiceContract.Service {
    /**
     * Service UUID that an advertisement must list before addBleDevice keeps the scanned device.
     */
    final UUID BLE_YDS_UUID = UUID.fromString("0000FEA0-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "BLEBluetoothService";
    private static final boolean DBG = true;
    /**
     * Values for mConnectionState, which this class tracks itself. Only STATE_CONNECTED is
     * checked, to gate data commands. This is a different numbering from
     * KCTBluetoothManager.getConnectState, where 3 is treated as connected throughout this class.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * Direct connect attempts allowed before falling back or giving up. reconnectCount is
     * pre-incremented, so calls 1, 2 and 3 connect, and the fourth call resets the count to 0.
     */
    private static final int RECONNECT_NUMBER = 3;// 重试次数
    private static final int SYNC_TIME = 4;/*同步时间*/
    /**
     * Period of the repeating time sync in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final int syncTime = 2 * 60 * 60 * 1000;/*间隔时间 2个小时*/
    /**
     * True while this class has a scan running. A search request skips deviceConnectFail while it
     * is set, and connBle stops the scan first. stopReScan, refreshBtState and
     * deviceConnectSuccess clear it.
     */
    private boolean isScanning = false;
    private Disposable mScanDisposable;
    private TimeTaskUtil timeTaskUtil;
    public boolean ishandSync = true;
    /**
     * Set when the manager reports state 5, bond authorization in progress, so that a following
     * connect (state 3) also posts BondState(1).
     */
    private boolean isBondStart = false;
    /**
     * Debounce flag for the adapter-on broadcast. It stays true during the 2 s delay, so repeated
     * STATE_ON broadcasts start only one scan.
     */
    private boolean isScanEnable=false;
    /**
     * Set by any result from the new scanner API. The 4 s check in reConnectionScan reads it to
     * decide whether to fall back to the old API. deviceConnectSuccess clears it.
     */
    private boolean isScandDevice = false;


    public boolean ishand() {
        return ishandSync;
    }

    /**
     * Application context taken once at class load. The static start and stop helpers use it
     * because they can run before any instance exists.
     */
    private static final Context sContext = UIUtils.getContext();
    /**
     * Set in onCreate and cleared by stopBleService. getInstance returns this field.
     */
    private static BLEBluetoothService serverInstance = null;

    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * True when the current connection was started by a user tap. deviceConnectSuccess runs its
     * extra first-connect setup once and then clears it.
     */
    private boolean handConnect = false;
    /**
     * Chooses where newly found devices go. For a manual search they go to the UI over EventBus,
     * or to the firmware screen. For an automatic search they go to
     * presenter.searchAutoReconnection.
     */
    private boolean handSearch = false;
    /**
     * Marks a disconnect the app caused itself, whether by the user or by a firmware switch. While
     * set, deviceConnectFail and connBle refresh the state instead of reconnecting. refreshBtState
     * clears it.
     */
    private boolean isHandDisconnect = false;
    private int reconnectCount = 0; //重试次数
    private BluetoothDevice connectDevice = null;
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";

    /**
     * Alarm-stream volume index that applyRingAndVib forces before playing.
     */
    private static final int RING_TONE_VOLUMN = 10;

    // bluetooth obj
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Instance of the nested Handler. It runs delayed runnables, the erase timeout and the PXI
     * reconnect delay, and receives SYNC_TIME messages from the time-sync timer.
     */
    private Handler mHandler;
    private BroadcastReceiver mBKBroadcastReceiver;
    private BluetoothLeScanner mBLEScanner;

    // import presenter
    public BluetoothServiceContract.Presenter presenter;
    private PreferencesHelper preferencesHelper;
    private CallbackBleConnect callbackBleConnect;
    private KCTBluetoothManager btManager = null;
    /**
     * Devices already reported during the current search. It is cleared when each search starts,
     * so each address is handed on at most once per search.
     */
    private List<BluetoothDevice> deviceList;

    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private ScanCallback mScanCallback;
    private PendingIntent callbackIntent;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * From API 26 a background start must use startForegroundService, and onStartCommand then has
     * to show the notification, which openForegroundServiceFundo does.
     */
    private static void startService() {
        Intent intent = new Intent(sContext, BLEBluetoothService.class);

        if (Build.VERSION.SDK_INT >= 26) {
            UIUtils.getContext().startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
    }

    /**
     * Acts only when an instance was recorded. Clearing the static lets the next getInstance start
     * a fresh service.
     */
    public static void stopBleService() {
        if (serverInstance != null) {
            Intent intent = new Intent(sContext, BLEBluetoothService.class);
            sContext.stopService(intent);
            serverInstance = null;
        }

    }

    /**
     * onCreate runs later on the main thread, so the call that starts the service still returns
     * null. Callers must handle null, as the SYNC_TIME handler does.
     */
    public static BLEBluetoothService getInstance() {
        if (serverInstance == null) {
            startService();
        }

        return serverInstance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mConnectionState == STATE_CONNECTED) {
            syncLanguageAndHour();
        }

    } 

    @Override
    public void onCreate() {
        super.onCreate();
        initScanCallBack();
        mHandler = new Handler(this);
        // Address of a device with an unfinished firmware upgrade, read once. addDevice compares
        // scan results to it to resume the upgrade.
        dfuAdress = PreferencesHelper.getInstance().getDFUDeviceAddress(); /*得到DFU 地址*/
        /*初始化设置时间格式*/
        if (!(PreferencesHelper.getInstance().getTimeFormat() == 0) && !(PreferencesHelper.getInstance().getTimeFormat() == 1)) {
            PreferencesHelper.getInstance().setTimeFormat(0);
        }

        serverInstance = this;
        preferencesHelper = PreferencesHelper.getInstance();
        callbackBleConnect = CallbackBleConnect.getInstance();
        btManager = KCTBluetoothManager.getInstance();
        deviceList = new ArrayList<>();
        // From here, connect states, the manager's scan results and raw device data reach
        // iConnectListener. onDestroy unregisters it again.
        getBtManager().registerListener(iConnectListener);  // 注册链接状态监听

        bluetoothStateRegisterReceiver();  // 注册蓝牙状态监听
        presenter = new BluetoothServicePresenter(this);
        presenter.createStart();
        registerEventBus(this);
        bluetoothAdapter = getBluetoothAdapter();
        callbackNotificationManager = CallbackNotificationManager.getInstance();
        callbackNotificationManager.registerListener(notificationListener);
    }




    /**
     * Builds the old-API LeScanCallback once. It builds the new-API ScanCallback only on Lollipop
     * or later, so mScanCallback stays null on older systems, where only the old API is used.
     */
    private void initScanCallBack() {
        if (mLeScanCallback == null) {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Locks the anonymous callback object, so overlapping onLeScan deliveries are
                    // handled one at a time.
                    synchronized (this) {
                        Slog.d("BLE蓝牙设备搜索回调 onLeScan: ");
                        // A match with the saved address stops scanning. The pair flag and device
                        // type are read from the raw scan record, and the connect runs 600 ms
                        // later on a handler bound to this service.
                        if (PreferencesHelper.getInstance().getDeviceAddress().equals(device.getAddress())) {
                            Slog.d("5.0以下  扫描到指定设备");
                            stopReScan();
                            final boolean isPair = com.valbelia.bluetooth.utils.Utils.shouldPairBeforeConnectGatt(device, scanRecord);
                            final int deviceType = com.valbelia.bluetooth.utils.Utils.pickDeviceTypeFrom(device, scanRecord); //得到设备类型

                            Handler handler1 = new Handler(BLEBluetoothService.this);
                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    Slog.d("延时1s 连接");
                                    connectDevice = device;
                                    connBle(connectDevice, deviceType, isPair);
                                }
                            }, 600);
                        } else if (PreferencesHelper.getInstance().getDeviceType() == 1) { // 当前为分动设备
                            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                Slog.d("连接成功 停止搜索");
                                stopReScan();
                            } else {
                                if (!PreferencesHelper.getInstance().isBindingSuccess()) {
                                    Slog.d("解除绑定 停止搜索");
                                    stopReScan();
                                }
                            }
                        } else {
                            Slog.d("协议切换停止重连 fundo");
                            stopReScan();
                        }

                    }

                }
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mirrors the old-API callback. The ScanResult overloads of the library helpers read
            // the pair flag and type from the result object instead of a byte array.
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // Any result at all proves the new scanner delivers results. This keeps the 4
                    // s watchdog in reConnectionScan from switching to the old API.
                    isScandDevice=true;
                    if (PreferencesHelper.getInstance().getDeviceAddress().equals(result.getDevice().getAddress())) {
                        Slog.d("5.0 以上扫描到指定设备");
                        stopReScan();

                        final boolean isPair = com.valbelia.bluetooth.utils.Utils.shouldPairBeforeConnectGatt(result);
                        final int deviceType = com.valbelia.bluetooth.utils.Utils.pickDeviceTypeFrom(result); //得到设备类型


                        Handler handler1 = new Handler(BLEBluetoothService.this);
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Slog.d("延时1s 连接");
                                connectDevice = result.getDevice();
                                connBle(connectDevice, deviceType, isPair);
                            }
                        }, 600);
                    } else {
                        if (PreferencesHelper.getInstance().getDeviceType() == 1) { // 当前为分动设备
                            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                Slog.d("连接成功 停止搜索");
                                stopReScan();
                            } else {
                                Slog.d("未扫描到指定设备  isbind " + PreferencesHelper.getInstance().isBindingSuccess());
                                if (!PreferencesHelper.getInstance().isBindingSuccess()) {
                                    Slog.d("解除绑定 停止搜索");
                                    stopReScan();
                                }
                            }
                        } else {
                            Slog.d("协议切换停止重连 fundo");
                            stopReScan();
                        }
                    }

                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                // A failed scan start is treated like a failed connection, so deviceConnectFail
                // decides whether to retry directly or scan again.
                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    Slog.d("扫描太频繁会返回ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED，表示app无法注册，无法开始扫描。");
                    deviceConnectFail();
                }
            };
        }
    }


    /**
     * 调用前台通知 5秒内未调用 将导致程序crash
     */
    public void openForegroundServiceFundo() {
        // The notification text depends on whether the manager reports state 3 at the moment it is
        // shown.
        openForegroundService(getBtManager().getConnectState() == 3 ?
                UIUtils.getString(R.string.connect_result_matching_success) : UIUtils.getString(R.string.setting_disconnected));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openForegroundServiceFundo();
            if (UIUtils.getContext().getPackageName().equals("com.mitone.active")) {
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    closeForegroundService();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Caches the default adapter lazily. The result is null on hardware without Bluetooth, so
     * every caller checks it.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * Handles a failed or dropped connection. If Bluetooth is off, it only shows a toast and
     * changes no state. If connectDevice is unknown, it rebuilds the device from the saved
     * address. A bound device that was not disconnected by hand is retried directly three times
     * and then scanned for. Anything else ends in refreshBtState.
     */
    private void deviceConnectFail() {
        openForegroundService(UIUtils.getString(R.string.setting_disconnected));
        bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            /*判断当前设备*/
            if (connectDevice == null && !PreferencesHelper.getInstance().getDeviceAddress().isEmpty()) {
                // Rebuilds the device from the saved address after a restart, when no device
                // object is held yet.
                connectDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferencesHelper.getInstance().getDeviceAddress());
            }
            // 如果已经绑定成功   并且不是手动断开连接
            if (PreferencesHelper.getInstance().isBindingSuccess() && !isHandDisconnect && connectDevice != null) {

                // Worked numbers: with reconnectCount at 0, three failures connect directly with
                // counts 1, 2 and 3. The fourth failure makes the count 4 > 3, resets it to 0 and
                // starts a scan with reConnectionScan(false).
                if (++reconnectCount <= RECONNECT_NUMBER) {
                    Slog.d("deviceConnectFail 不搜索  重连设备");
                    getBtManager().connect(connectDevice);
                    openForegroundService(UIUtils.getString(R.string.connect_connecting));
                } else {
                    reconnectCount = 0;
                    if (isHandDisconnect) {
                        Slog.d("手动断开连接");
                        refreshBtState();
                    } else {
                        Slog.d("意外断开连接 开启重新搜索");
                        reConnectionScan(false);
                        openForegroundService(UIUtils.getString(R.string.connect_connecting));
                    }

                }
            } else {
                // Reached when the binding is gone, the user disconnected, or no device could be
                // resolved.
                Slog.d("手动断开蓝牙设备");
                refreshBtState();
            }

        } else {
            Slog.d("未开启蓝牙");
            Toast.makeText(UIUtils.getContext(), UIUtils.getString(R.string.pls_switch_bt_on), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Final failure reset. It stops scanning, tells the UI callbacks that the connection failed,
     * and clears connectDevice and isHandDisconnect so that a later unexpected drop reconnects
     * again. It also stops the periodic time sync.
     */
    private void refreshBtState() {
        Slog.d("refreshBtState 传送连接失败状态");
        stopReScan();
        callbackBleConnect.callbackConnectFail();
        isScanning = false;
        openForegroundService(UIUtils.getString(R.string.setting_disconnected));
        mConnectionState = STATE_DISCONNECTED;
        connectDevice = null;
        isHandDisconnect = false;
        if (null != timeTaskUtil) {
            timeTaskUtil.stop();
        }

        // Same build-specific rule as onStartCommand: the notification is removed while not
        // connected.
        if (UIUtils.getContext().getPackageName().equals("com.mitone.active")) {
            if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                closeForegroundService();
            }
        }
    }

    /**
     * The language, hour format and time commands use sendCommand_a2d directly. getFirmwareInfo
     * goes through bluetoothOperation, which sends only once mConnectionState is STATE_CONNECTED.
     * The manual-connect branch asks for firmware info again after the state is set.
     */
    private void deviceConnectSuccess() {
        syncLanguageAndHour();/*同步语言和时间制*/
        sendTime();/*同步时间*/
        getFirmwareInfo();
        isScandDevice=false;
        openForegroundService(UIUtils.getString(R.string.connect_result_matching_success)+" : "+PreferencesHelper.getInstance().getDeviceName());
        initState();
        // From this point, data commands passed to bluetoothOperation are sent.
        mConnectionState = STATE_CONNECTED;
        presenter.connect(handConnect);
        Slog.d("deviceConnectSuccess   " + handConnect);
        isScanning = false;
        // Reset here so the next unexpected drop again gets the full three direct retries.
        reconnectCount = 0; //重置

        // Both commands are sent now that the state is connected. The second asks the device to
        // sync real-time data.
        bluetoothOperation(new BluetoothOperation(BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(4, 64, null)));
        /*同步实时数据*/
        bluetoothOperation(new BluetoothOperation(BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(3)));
        // Extra setup done only for a user-started connection: firmware info, clearing the
        // first-run flag, reading the bracelet settings such as alarms, and initializing the
        // advanced features.
        if (handConnect) {
            handConnect = false;
            reconnectCount = 0; //重置
            Slog.d("连接成功 手动");
            getFirmwareInfo();
            PreferencesHelper.getInstance().setFunDoFirst(false);
            /*获取设备的设置闹钟详情*/
            byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
            bluetoothOperation(new BluetoothOperation(b));
            Slog.d("获取闹钟等数据");
            FunDoAdvanced.initAdvanced();
            /*同步时间*/
            if (UIUtils.getContext().getPackageName().equals("com.dradanor.app10orfit")) {

                // Only for one specific package build. Every 7,200,000 ms, the timer posts
                // SYNC_TIME to mHandler, which sends the time only while the manager reports state
                // 3.
                timeTaskUtil = new TimeTaskUtil(syncTime, new TimerTask() {
                    public void run() {
                        Slog.d("设置时间同步");
                        mHandler.sendEmptyMessage(Handler.SYNC_TIME);
                    }
                });
                timeTaskUtil.start();
            }
        }
    }

    /**
     * Public so other code can repeat the success notification to the registered connect
     * callbacks.
     */
    public void initState() {
        Slog.d("initState  回调连接成功");
        callbackBleConnect.callbackConnectSuccess();
    }

    /**
     * Keeps a scanned device only if its advertisement lists BLE_YDS_UUID and its address is not
     * already in deviceList. It returns after the first matching UUID, so one advertisement adds
     * at most one device.
     */
    private void addBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (UUID uuid : parseFromAdvertisementData(scanRecord)) {
            if (uuid.equals(BLE_YDS_UUID)) {
                boolean isExist = false;
                for (BluetoothDevice listDevice : deviceList) {
                    if (listDevice.getAddress().equals(device.getAddress())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    addDevice(new BluetoothLeDevice(device, 1));
                }
                return;
            }
        }
    }

    /*解析广播数据中的服务UUID*/
    private List<UUID> parseFromAdvertisementData(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<>();
        // Advertisement fields are little-endian. That is why a 128-bit UUID is read as the low 8
        // bytes first and then the high 8 bytes.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            if (length == 0) {
                break;
            }
            byte type = buffer.get();
            switch (type) {
                case 0x02:
                case 0x03:
                    /*16位UUID*/
                    while (length >= 2) {
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x06:
                case 0x07:
                    /*128位UUID*/
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                default:
                    ((Buffer) buffer).position(buffer.position() + length - 1);
                    break;
            }
        }
        return uuids;
    }

    /**
     * For a manual search with a pending upgrade address, only that device opens the firmware
     * screen with IsUnfinished set, and other devices are not posted. Without a pending address,
     * every new device is posted on EventBus. For an automatic search, the device goes to the
     * presenter for reconnection.
     */
    private void addDevice(BluetoothLeDevice device) {
        deviceList.add(device.getDevice());
        Slog.d("addDevice   handSearch  " + handSearch);
        if (handSearch) {
            if (dfuAdress != null && !dfuAdress.isEmpty()) {
                if (dfuAdress.equals(device.getDevice().getAddress())) {
                    Slog.d("DFU未升级完成  跳转 继续升级");
                    Intent intent = new Intent(UIUtils.getContext(), FirmwareUpdateActivity.class);
                    intent.putExtra("IsUnfinished", true);
                    startActivity(intent);
                }
            } else {
                EventBus.getDefault().post(device);
            }
        } else {
            Slog.d("搜索设备重连  ");
            presenter.searchAutoReconnection(device.getDevice());
        }
    }

    /**
     * Receives every callback that KCTBluetoothManager sends to this service: connect states, the
     * device being connected, scan results and raw device data.
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnectState(int index, int state) {
            Slog.d("是否是DFU模式   " + PreferencesHelper.getInstance().isDFUState());
            // While in DFU mode, all connect-state changes go to the DFU flow instead of the
            // normal connect and disconnect handling; out of it the upgrade guard is reset.
            if (PreferencesHelper.getInstance().isDFUState()) {
                stopReScan();
                Slog.d("停止重新搜索  dfu设备连接中   开启升级");

                deviceDFUStateConnect(state);
            } else {
                updating = false;
                // State 2 is only logged, 3 is success, and 0 and 4 are failure. State 5 starts
                // bond authorization and posts BondState(0). State 6 is a rejection and posts
                // BondState(2). Other values are ignored.
                switch (state) {
                    case 2:
                        Slog.d("===== STATE_CONNECTING  连接中 ");
                        break;
                    case 3:
                        Slog.d("===== STATE_CONNECTED  连接成功  ");
                        if (isBondStart) {
                            EventBus.getDefault().post(new BondState(1));
                        }
                        deviceConnectSuccess();
                        break;
                    case 0:
                    case 4:
                        Slog.d("连接失败    newState " + state);
                        deviceConnectFail();
                        // Build-specific rule: the notification is dropped once deviceConnectFail
                        // has run and the manager is still not connected.
                        if (UIUtils.getContext().getPackageName().equals("com.mitone.active")) {
                            if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                                closeForegroundService();
                            }
                        }
                        break;
                    case 5:
                        Slog.d("===== STATE_BOND_AUTH_IN_PROGRESS  授权发起  ");
                        EventBus.getDefault().post(new BondState(0));
                        isBondStart = true;
                        break;
                    case 6:
                        Slog.d("=====  STATE_BOND_AUTH_REJECTED 授权拒绝");
                        EventBus.getDefault().post(new BondState(2));
                        break;
                }
            }
        }

        @Override
        public void onConnectDevice(BluetoothDevice device) {
            Slog.d("正在连接的设备  " + device.getName());
        }

        @Override
        public void onScanDevice(BluetoothLeDevice device) {
            // Scan results from the manager's own scanner pass through the same UUID filter as any
            // other scan.
            addBleDevice(device.getDevice(), device.getRssi(), device.getScanRecord());
        }

        @Override
        public void onCommand_d2a(byte[] byteValues) {
            try {
                byte[] cmd = Utils.getIntactData(byteValues);
                if (cmd[2] == (byte) 0xAF) {
                    Log.d(TAG, "onCommand_d2a:   血氧返回 " + Utils.bytesToHex(cmd));
                    // After the 5-byte header, each record is 7 bytes: year, month, day, hour,
                    // minute, second and value. Example: 24 1 5 8 30 0 98 becomes "2024-1-5
                    // 8:30:0" with bo 98. A payload that is not a multiple of 7 throws on the last
                    // record, the catch drops it, and onReceive is not called.
                    byte[] data = new byte[cmd.length - 5]; /*去掉前5个字节的头部*/
                    System.arraycopy(cmd, 5, data, 0, cmd.length - 5);
                    List<HashMap<String, Object>> HistoryList = new ArrayList<>();
                    for (int i = 0; i < data.length; i = i + 7) {
                        Date present = DateTools.str2Date("20" + data[i] + "-" + data[i + 1] + "-" + data[i + 2] + " " + data[i + 3] + ":" + data[i + 4] + ":" + data[i + 5], "yyyy-MM-dd HH:mm:ss");
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("date", present);
                        item.put("bo", (int) data[i + 6]);
                        HistoryList.add(item);
                    }
                    // Reports through the same listener as the library parser, so the presenter
                    // gets these records with command code cmd[2].
                    iReceiveListener.onReceive(cmd[2], true, HistoryList);
                } else {
                    KCTBluetoothCommand.getInstance().d2a_command_Parse(sContext, byteValues, iReceiveListener);
                }
            } catch (Exception e) {
                Slog.e(TAG, "onCommand_d2a: FUNDO 数据接收异常  \n " + TypeConversion.bin2HexStr(byteValues));
            }
        }
    };

    /**
     * Non-null only while bound to BluetoothLeKctLXService. bindBKService returns early while it
     * is set.
     */
    private ServiceConnection mServiceConnection;
    /**
     * Upgrade image state. Its presence decides whether binding the service starts the flash
     * erase, and writeOadBlock reads the block index from it.
     */
    private DfuData mDfuData;
    private int braType;
    private boolean canWriteOadBlock;
    private BluetoothLeKctLXService mBluetoothLeKctLXService;

    /**
     * Clears the field after unbinding, so a second call does nothing.
     */
    private void unbindService() {
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mRingtoneDescriptor != null) {
                mRingtoneDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mBluetoothLeKctLXService != null) {
            mBluetoothLeKctLXService.disconnect();
        }
        unbindService();

        getBtManager().unregisterListener(iConnectListener);
        btManager = null;
        unregisterReceiver(bluetoothStateReceiver);
        callbackNotificationManager.unregisterListener(notificationListener);
        unregisterEventBus(this);
        if (null != timeTaskUtil) {
            timeTaskUtil.stop();
        }
    }

    private CallbackNotificationManager callbackNotificationManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo deviceInfo) {
        Slog.d("ble handConnectDevice");
        if (deviceInfo.getDeviceType() == 1) {
            Slog.d("handConnectDevice " );
            BluetoothDevice device = deviceInfo.getDevice();
            BluetoothOperation scan = new BluetoothOperation(true, device, deviceInfo.getScanRecord());
            bluetoothOperation(scan);
        }
    }

    /**
     * Fetches the manager again when the cache is null, because onDestroy nulls btManager and the
     * adapter-on handler can replace it.
     */
    private KCTBluetoothManager getBtManager() {
        if (btManager == null) {
            btManager = KCTBluetoothManager.getInstance();
        }
        return btManager;
    }

    @Override
    @Subscribe
    public void bluetoothOperation(BluetoothOperation scan) {
        switch (scan.getOperationType()) {
            case 0: // 搜索蓝牙设备
                Slog.d("BLE_ACTION_SEARCH");
                // A search request while the manager reports state 3 does nothing. Otherwise a
                // bonded saved device is connected directly. Without one, deviceConnectFail runs
                // only when no scan is in progress, and it either retries the saved device or
                // scans.
                if (scan.isSearch()&& KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    handSearch = scan.isHandSearch();
                    deviceList.clear();
                    if (!checkBondDevice()) {
                        Slog.d("锁屏时需要使用新扫描方法---------------------------");


                        if(!isScanning) {
                            Slog.d(" 开始搜索  设备断开");
                            deviceConnectFail();
                        }else {
                            Slog.d("重复搜索 不开始搜索");
                        }



                    }
                } else if (!scan.isSearch()) {
                    Slog.d("停止搜索");
                    // The stop request is honoured only on Lollipop and later.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        stopReScan();
                    }
                }
                break;
            case 1: // 点击连接蓝牙设备
                Slog.d("BLE_ACTION_CONNECT");
                int connectState = KCTBluetoothManager.getInstance().getConnectState();
                // Skipped while connecting (2) or connected (3), so repeated taps do not start
                // overlapping connections.
                if (connectState != 3 && connectState != 2) {

                    handConnect = scan.isHandConnect();
                    connectDevice = scan.getDevice();

                    // Stops the manager's scan and saves the name and address, so that later
                    // reconnects and scan callbacks look for this device. The connect itself runs
                    // 500 ms later and passes 1 as the device type argument.
                    getBtManager().scanDevice(false);
                    preferencesHelper.setDeviceName(connectDevice.getName());
                    preferencesHelper.setDeviceAddress(connectDevice.getAddress());
                    boolean isPair = com.valbelia.bluetooth.utils.Utils.shouldPairBeforeConnectGatt(connectDevice, scan.getBuffer());
                    int deviceType = com.valbelia.bluetooth.utils.Utils.pickDeviceTypeFrom(connectDevice, scan.getBuffer()); //得到设备类型
                    Handler handler = new Handler(this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Slog.d("点击连接设备  " + scan.getDevice().getName() + "  deviceType " + deviceType + "  isPair " + isPair);
                            getBtManager().connect(scan.getDevice(), 1, isPair, true, true);
                        }
                    }, 500);
                    callbackBleConnect.callbackConnecting(handConnect);
                }
                break;
            case 2: // 蓝牙传输数据
                Slog.d("BLE_ACTION_DATA");
                // Commands arriving while not connected are dropped silently, not queued.
                if (mConnectionState != STATE_CONNECTED) {
                    return;
                }

                KCTBluetoothManager.getInstance().sendCommand_a2d(scan.getBuffer());
                break;
            default:
                break;
        }
    }

    /**
     * Looks for the saved address among the bonded devices. On a match, it connects through
     * connBle with type 1 and pairing requested. That attempt counts toward reconnectCount.
     */
    private boolean checkBondDevice() {
        boolean isBond = false;
        for (BluetoothDevice bondedDevice : DevilUtil.getBondedDevices()) {
            if (PreferencesHelper.getInstance().getDeviceAddress().equals(bondedDevice.getAddress())) {
                Slog.d("配对设备中还有需要连接设备");
                isBond = true;
                connBle(bondedDevice, 1, true);
                break;
            }
        }
        return isBond;
    }

    /**
     * 自定义搜索
     */

    public void reConnectionScan(boolean force) {

        Slog.d("ble reConnectionScan");
        bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                Slog.d("service 重连搜索 已经连接");
                return;
            }
            final String mAddress = PreferencesHelper.getInstance().getDeviceAddress();
            if (mAddress.isEmpty()) {
                return;
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (force) {
                    if (bluetoothAdapter != null) {
                        isScanning = true;
                        bluetoothAdapter.startLeScan(mLeScanCallback);
                    }
                    return;
                }
                callbackBleConnect.callbackConnecting(false);
                isScanning = true;
                mBLEScanner = bluetoothAdapter.getBluetoothLeScanner();
                // Low-latency scanning. On M and later, every matching advertisement is reported
                // with sticky matching. A report delay of 0 delivers results at once instead of in
                // batches.
                ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);//定义回调
                    builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);//硬件触发匹配个数和时间
                }
                if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                    builder.setReportDelay(0);//时间延迟
                }
                ScanSettings settings = builder.build();
                Slog.d("BleBluetooth 开始蓝牙扫描");
                // A null filter list scans every advertiser. The callbacks compare addresses
                // themselves.
                mBLEScanner.startScan(null, settings, mScanCallback);

                Handler handler = new Handler(this);
                // If no result of any kind arrived within 4000 ms, the method calls itself with
                // force set and starts the old API as well. stopReScan stops both scanners.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Slog.d("扫描方法监测  "+isScandDevice);
                        if (!isScandDevice) {
                            Slog.d("不支持新的扫描方法 使用旧的的扫描方法");
                            reConnectionScan(true);
                        } else {
                            Slog.d("不更换扫描方法");
                        }
                    }
                }, 4000);
            } else {

                if (bluetoothAdapter != null) {
                    isScanning = true;
                    bluetoothAdapter.startLeScan(mLeScanCallback);
                }
            }
            return;

        } else {
            Slog.d("未开启蓝牙");
            Toast.makeText(UIUtils.getContext(), UIUtils.getString(R.string.pls_switch_bt_on), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopReScan() {
        try {
            Slog.d("停止搜索");
            if (bluetoothAdapter != null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            // Below Lollipop, the old callback is stopped; from Lollipop on, the new scanner and any
            // fallback old-API scan are stopped.
            // Exceptions are swallowed so that callers can always go on.
            if (bluetoothAdapter != null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mBLEScanner != null) {
                    mBLEScanner.stopScan(mScanCallback);
                }
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }

            // Reached only when stopping did not throw. After an exception, isScanning keeps its
            // previous value.
            isScanning = false;
        } catch (Exception e) {
            e.printStackTrace();
            Slog.d(" 停止搜索异常   " + e.toString());
        }

    }

    /**
     * Stops any running scan first. Unless the user disconnected, the attempt counts toward
     * RECONNECT_NUMBER. Pairing requests use the full connect with type and pair flags, and the
     * rest use the plain connect. This shares reconnectCount with deviceConnectFail, so direct
     * retries and scan-driven attempts count toward the same limit of three before refreshBtState
     * reports failure.
     */
    private void connBle(BluetoothDevice bluetoothDevice, int deviceType, boolean isPair) {
        Slog.d("connBle  bluetoothDevice   " + bluetoothDevice.getName() + " isPair " + isPair + "  isHandDisconnect " + isHandDisconnect);

        if (isScanning) {
            stopReScan();
        }
        if (!isHandDisconnect) { //若非手动断开连接
            if (++reconnectCount <= RECONNECT_NUMBER) {
                Slog.d("绑定 重连设备");
                if (isPair) {
                    getBtManager().connect(bluetoothDevice, deviceType, isPair, true, true);
                } else {
                    getBtManager().connect(bluetoothDevice);
                }
                openForegroundService(UIUtils.getString(R.string.connect_connecting));
                callbackBleConnect.callbackConnecting(false);
            } else {
                reconnectCount = 0;
                refreshBtState();
                Slog.d("彻底连接失败");
            }
        } else {
            Slog.d("手动断开 刷新状态");
            refreshBtState();
        }
    }

    /**
     * Static, so it can be called without an instance. It packs the language code and a
     * 0-means-true hour flag, and sends through the manager directly, bypassing the
     * mConnectionState gate. One specific package build takes the language from the phone's system
     * setting.
     */
    public static void syncLanguageAndHour() {
        byte[] date;
        if (UIUtils.getContext().getPackageName().equals("br.com.multilaser.swatrio")) {
            date = BLEBluetoothManager.BLE_COMMAND_a2d_setSystemData_pack(Utils.getSystemLanguage(), PreferencesHelper.getInstance().getTimeFormat() == 0 ? true : false);
            Slog.d("同步语言 语言代码  " + Utils.getSystemLanguage() + "  时间制 " + PreferencesHelper.getInstance().getTimeFormat());
        } else {
            date = BLEBluetoothManager.BLE_COMMAND_a2d_setSystemData_pack(BLEBluetoothManager.getLanguageMode(), PreferencesHelper.getInstance().getTimeFormat() == 0 ? true : false);
            Slog.d("同步语言 语言代码  " + BLEBluetoothManager.getLanguageMode() + "  时间制 " + PreferencesHelper.getInstance().getTimeFormat());
        }
        KCTBluetoothManager.getInstance().sendCommand_a2d(date, false);
    }

    @Override
    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    @Override
    public void getHistoryData() {
        Slog.d("getHistoryData     ");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Toast.makeText(BLEBluetoothService.sContext, UIUtils.getString(R.string.pls_switch_bt_on), Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.setHistoryUnsynchronizedDate();
        presenter.synchronizedCurrDate();
    }

    @Override
    public void getAgpsData() {/*手机辅助定位*/
        Slog.d("getAgpsData  ");
        // The download runs on an AsyncTask because the manager call blocks.
        new DownloadAGPSDataAsyncTask(this).execute();
    }

    /**
     * Holds the service weakly, so a pending download does not keep a destroyed service alive.
     * doInBackground returns {success flag, error text}, and onPostExecute reads it on the main
     * thread.
     */
    private static class DownloadAGPSDataAsyncTask extends AsyncTask<Void, Void, Object[]> {
        private WeakReference<BLEBluetoothService> serviceRef;

        DownloadAGPSDataAsyncTask(BLEBluetoothService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        protected void onPreExecute() {
            BLEBluetoothService service = serviceRef.get();
            if (service == null) {
                return;
            }
            Slog.d("onPreExecute: AGPS data downloading...");
        }

        @Override
        protected Object[] doInBackground(Void... nothing) {
            BLEBluetoothService service = serviceRef.get();
            if (service == null) {
                return new Object[]{Boolean.FALSE, ""};
            }
            try {
                // The result is stored on the service. onPostExecute forwards it only if it is not
                // null.
                service.flash_data = KCTBluetoothManager.getInstance().getAGPS_data();
                return new Object[]{Boolean.TRUE, ""};
            } catch (Exception e) {
                Log.w(TAG, "KCTBluetoothManager.getInstance().getAGPS_data()", e);
                return new Object[]{Boolean.FALSE, e.getMessage()};
            }
        }

        @Override
        protected void onPostExecute(Object[] resultObjArray) {
            BLEBluetoothService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // Success with null data is logged only, and nothing reaches the presenter.
            boolean ret = (boolean) resultObjArray[0];
            if (ret) {
                //AGPS data download success
                if (service.flash_data == null) {
                    Slog.d("\"this device NO GPS chip?\": ");
                } else {
                    Slog.d("AGPS data download success: ");/*处理AGPS数据*/
                    service.AgpsDownloadSuccess(service.flash_data);
                }

            } else {
                //AGPS data download failure
                String reason = (String) resultObjArray[1];
                Slog.d("AGPS data download failure: " + reason);
            }
        }
    }

    private byte[] flash_data;

    @Override
    public void setPresenter(BluetoothServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every parsed device reply, from both the library parser and the local blood-oxygen parser,
     * ends up in presenter.receiveBTDada.
     */
    private IReceiveListener iReceiveListener = new IReceiveListener() {
        @Override
        public void onReceive(int cmd, boolean succeed, Object... paramArray) {
            presenter.receiveBTDada(cmd, succeed, paramArray);
        }
    };

    public void unregisterConnectListener() {
        if (iConnectListener != null) {
            getBtManager().unregisterListener(iConnectListener);
        }
    }

    /**
     * 手动断开
     */
    @Override
    public void btHandDisconnect() {
        Slog.d(" btHandDisconnect  ");
        getBtManager().cleanBondAuthInfo();
        isHandDisconnect = true;
        Slog.d(" btHandDisconnect  -------- 断开连接");
        getBtManager().disConnect_a2d();
        KCTBluetoothManager.getInstance().close();
        connectDevice = null;
        PreferencesHelper.getInstance().setHandDisconnect(isHandDisconnect);
        PreferencesHelper.getInstance().setBindingSuccess(false);
    }

    /**
     * Turns phone events into device notifications: calls use type 0, SMS uses type 1, and app
     * notifications use type 2, which sendNotificationManager remaps by package.
     */
    private NotificationListener notificationListener = new NotificationListener() {

        @Override
        public void smsReceive(String num, String msg) {
            String text = num + ":" + msg;
            sendNotificationManager(1, "", text);
            Slog.d(" 发短信    text  " + text);
        }

        @Override
        public void callReceive(String num) {
            sendNotificationManager(0, "", num);
            Slog.d(" 打电话  number " + num);
        }

        @Override
        public void notificationReceive(String packageName, String title, String text) {
            // For one messaging app, a title whose UTF-8 hex contains both marker sequences and is
            // longer than 3 characters loses its first character and last two. Example: "#Name##"
            // (7 chars) becomes substring(1, 5) = "Name".
            if ("com.whatsapp".equals(packageName)) {
                String byteStr = TypeConversion.bin2HexStr(title.getBytes());
                if (byteStr.contains("E2808B") && byteStr.contains("E2808E")) {
                    if (title.length() > 3) {
                        title = title.substring(1, title.length() - 2);
                    }
                }
            }

            String message = title + ":" + text;
            Slog.d("notificationReceive:  send message   " + message + "  packageName  " + packageName);
            sendNotificationManager(2, packageName, message);
        }

        @Override
        public void callState(int type, String num) {
            switch (type) {
                case 0:
                    sendNotificationManager(15, "", num);
                    break;
                case 2:
                    sendNotificationManager(15, "", num);
                    break;
            }
        }
    };

    /**
     * Calls and SMS are sent only when their preference toggle is on. App notifications are mapped
     * to device codes by package. An unknown app is sent as code 10 only when the "other" toggle
     * is on. Other type values, such as 15, skip these checks. Empty text sends nothing. Longer
     * text is cut to 70 characters plus "...", so 100 characters become 73. The result goes
     * through bluetoothOperation and is dropped when not connected.
     */
    public void sendNotificationManager(int type, String packageName, String text) {
        if (type == 0) {
            if (!preferencesHelper.isNitificationCallState()) {
                return;
            }
        } else if (type == 1) {
            if (!preferencesHelper.isNitificationSMSState()) {
                return;
            }
        } else if (type == 2) {
            // The checks use contains and run in order, so the first package fragment that matches
            // decides the code.
            if (packageName.contains("com.tencent.mobileqq")) {
                type = 2;
            } else if (packageName.contains("com.tencent.mm")) {
                type = 3;
            } else if (packageName.contains("com.whatsapp")) {
                type = 7;
            } else if (packageName.contains("com.facebook.katana")) {
                type = 4;
            } else if (packageName.contains("com.twitter.android")) {
                type = 6;
            } else if (packageName.contains("com.linkedin.android")) {
                type = 9;
            } else if (packageName.contains("com.facebook.orca")) {
                type = 5;
            } else if (packageName.contains("com.instagram.android")) {
                type = 8;
            } else if (packageName.contains("jp.naver.line.android")) {
                type = 18;
            } else if (packageName.contains("com.viber.voip")) {
                type = 17;
            } else if (packageName.contains("com.skype.raider")) {
                type = 19;
            } else if (packageName.contains("com.microsoft.office.outlook")) {
                type = 10;
            } else if (preferencesHelper.isNitificationOtherState()) {
                type = 10;
            } else {
                return;
            }

        }
        if (UtilTools.isNullOrEmpty(text)) return;
        StringBuffer sb = new StringBuffer(text);
        String sss = sb.length() > 70 ? sb.substring(0, 70) + "..." : sb.toString();

        //转换全角为半角
        sss = FullMutualToHalf.fullToHalf(sss);

        sb = new StringBuffer(sss);
        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(type, sb.toString());
        Slog.d("发送通知  " + type + " message : " + sb.toString());
        bluetoothOperation(new BluetoothOperation(b));

    }

    /**
     * Reads query.results.channel.item, takes the current temperature and the first forecast
     * entry, and converts Fahrenheit with round((F − 32) / 1.8). Example: 77 gives 25, 50 gives 10
     * and 61 gives 16. The index of the constant table containing the code becomes the device
     * code. Only the first match is sent, an unmatched code sends nothing, and any parse error is
     * logged.
     */
    private void resolveWeatherData(String data) {
        try {
            JSONObject item = new JSONObject(data).getJSONObject("query").getJSONObject("results")
                    .getJSONObject("channel").getJSONObject("item");
            String curTemp = item.getJSONObject("condition").getString("temp");
            JSONArray forecast = item.getJSONArray("forecast");
            if (forecast.length() <= 0) {
                return;
            }
            JSONObject object = forecast.getJSONObject(0);
            String code = object.getString("code");
            String high = object.getString("high");
            String low = object.getString("low");
            /*华氏度转换为摄氏度*/
            int highCelsius = (int) Math.round((Integer.parseInt(high) - 32) / 1.8);
            int lowCelsius = (int) Math.round((Integer.parseInt(low) - 32) / 1.8);
            int curCelsius = (int) Math.round((Integer.parseInt(curTemp) - 32) / 1.8);
            int[][] codeArray = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};
            for (int i = 0; i < codeArray.length; i++) {
                for (int j = 0; j < codeArray[i].length; j++) {
                    if (codeArray[i][j] == Integer.valueOf(code)) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("lowTem", lowCelsius);
                        map.put("highTem", highCelsius);
                        map.put("code", i);
                        map.put("curTem", curCelsius);
                        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(map);
                        bluetoothOperation(new BluetoothOperation(b));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Slog.d(" resolveWeatherData e  " + e.toString());
        }
    }

    /**
     * Math.rint rounds halves to even, so 22.5 becomes 22 and 23.5 becomes 24. If rounded min
     * equals max, the low value is sent as min − 1, so 20/20 becomes 19/20. The labeled break
     * leaves both loops after the first match, and an unknown weatherCode sends nothing.
     */
    public void SendWeather2Device(String city, double maxTmp, double minTmp, double tmp, int weatherCode) {
        int avg = (int) Math.rint(tmp);
        int min = (int) Math.rint(minTmp);
        int max = (int) Math.rint(maxTmp);
        int[][] codeArray = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};

        label:
        {
            for (int i = 0; i < codeArray.length; i++) {
                for (int j = 0; j < codeArray[i].length; j++) {
                    if (codeArray[i][j] == weatherCode) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("lowTem", min == max ? min - 1 : min);
                        map.put("highTem", max);
                        map.put("code", i);
                        map.put("curTem", avg);
                        Slog.d("发送天气 map   " + map.toString());
                        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(map);

                        bluetoothOperation(new BluetoothOperation(b));
                        break label;
                    }
                }
            }
        }


    }

    /**
     * Sends an already-packed weather command as is, under the same connection gate as every
     * bluetoothOperation data send.
     */
    public void SendWeather2Device(byte[] b) {
        Slog.d("1  SendWeather2Device  " + TypeConversion.bin2HexStr(b));
        bluetoothOperation(new BluetoothOperation(b));

    }


    /**
     * Path of the last firmware file saved. It is also stored in preferences, so
     * deviceDFUStateConnect can reload it when this field is empty.
     */
    private String DFUFilePath = "";

    private void bluetoothStateRegisterReceiver() {

        IntentFilter btStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, btStateFilter);

    }

    /**
     * Sent through bluetoothOperation, so the request goes out only while mConnectionState is
     * STATE_CONNECTED.
     */
    public void getFirmwareInfo() {
        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_getFirmwareData_pack();
        bluetoothOperation(new BluetoothOperation(b));
    }

    /**
     * Runs on a worker thread. It fetches the image for the given version from the manager, saves
     * it under a millisecond-timestamp name in the firmware folder, stores the path, and switches
     * the device to DFU mode if it is connected. braceletType is only logged.
     */
    public void downloadNewFirmware(final int version, final int braceletType) {
        Slog.d("downloadNewFirmware(final int version, final int braceletType)");
        Slog.d("braceletType========" + braceletType);
        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Slog.d("启动普通升级");
                // If the fetch fails, nothing is written and the device is not switched to DFU
                // mode.
                byte[] dfuFile = new byte[0];
                try {
                    Slog.d("----获取分动最新固件");
                    dfuFile = getBtManager().getDFU_data(version);
                } catch (Exception e) {
                    e.printStackTrace();
                    Slog.d("获取DFU data 数据异常 " + e.toString());
                    return;
                }
                String fileName = DateTools.millis() + "";

                String filePath = FileUtils.bytesToFile(dfuFile, Constants.SDPATH_FIRMWARE, fileName);
                DFUFilePath = filePath;

                PreferencesHelper.getInstance().setDFUFilePath(DFUFilePath);
                Slog.d("文件保存地址  DFUFilePath   " + DFUFilePath);
                // Read from the worker thread. If the device is not connected, the file stays
                // saved for a later DFU connect.
                if (mConnectionState == STATE_CONNECTED) {
                    Slog.d("文件保存地址  DFUFilePath " + DFUFilePath);
                    switchDeviceToDfuMode();
                } else {
                    Slog.d("设备未连接");
                }
            }
        });
    }

    /*获取PXI 固件*/
    public void downloadFirmwarePxi(final String filePath) {

        OTAService oTAService = Utils.getRetorfit(false, Constants.BaseUrl).create(OTAService.class);
        String newfilePath = filePath.replace(Constants.BaseUrl, "");

        oTAService.download(newfilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Slog.d("PXI 开始下载固件 filePath " + filePath + "\t  newfilePath " + newfilePath);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        byte[] bytes = new byte[0];
                        try {
                            bytes = Utils.toByteArray(value.byteStream());
                        } catch (IOException e) {
                            // After a read error, onError posts the failure and nothing is
                            // written or started.
                            onError(e);
                            e.printStackTrace();
                            Slog.d("PXI onNext   文件下载错误  " + e.toString());
                            return;
                        }
                        String fileName = DateTools.millis() + ".bin";
                        String filePath = FileUtils.bytesToFile(bytes, Constants.SDPATH_FIRMWARE, fileName);
                        DFUFilePath = filePath;

                        PreferencesHelper.getInstance().setDFUFilePath(DFUFilePath);
                        Slog.d("PXI 文件保存地址  DFUFilePath   " + DFUFilePath);
                        // The saved name has no "_V" part, so startPxiFirm leaves the OTA file
                        // version null for downloads made here.
                        startPxiFirm(DFUFilePath);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Slog.d("pxi 下载固件异常  " + e.toString());
                        EventBus.getDefault().post(new PxiUpdateEvent(-1, false));
                    }

                    @Override
                    public void onComplete() {
                        Slog.d("PXi 下载固件完成  ");
                    }
                });


    }

    /**
     * Sets fixed OTA parameters on the helper singleton, then proceeds only while connected. The
     * file version is the text between the last "_V" and the last ".bin", with at least one
     * character in between. For example, "fw_V1.2.bin" gives "1.2". An unreadable image posts a
     * failure event. BleStateHandler becomes the GATT callback and reports progress to mUIhandler.
     */
    private void startPxiFirm(String filePath) {

        PxiBleOTAhelper.getInstance().setOtaDeviceName("D6AA");
        PxiBleOTAhelper.getInstance().setOtaServiceUUID("FF00");
        PxiBleOTAhelper.getInstance().setOtaChracteristicUUID("FF01");
        PxiBleOTAhelper.getInstance().setPayloadSize(20);
        PxiBleOTAhelper.getInstance().setEnableFilterDev(false);
        PxiBleOTAhelper.getInstance().setWriteDelay(10);
        PxiBleOTAhelper.getInstance().setWriteCheckDelay(10);
        PxiBleOTAhelper.getInstance().setOtaTarget(0);
        PxiBleOTAhelper.getInstance().setEnableVersionCheck(false);

        Slog.d("PXI 开始固件升级     " + filePath+"   mConnectionState   "+mConnectionState);

        if (mConnectionState == STATE_CONNECTED) {
            File file = new File(filePath);
            Date date1 = new Date(file.lastModified());
            String name = filePath.substring(filePath.lastIndexOf("/") + 1);

            PxiBleOTAhelper.getInstance().setOtaFileVersion(null);
            int waveIndex = name.lastIndexOf("_V");
            int binIndex = name.lastIndexOf(".bin");
            // Both markers must exist, and ".bin" must start at least three characters after "_V",
            // so "fw_V.bin" yields no version.
            if (waveIndex != -1 && binIndex != -1) {
                if (binIndex > waveIndex + 2) {
                    String fileversion = name.substring(waveIndex + 2, binIndex);
                    Slog.d("File name " + fileversion);
                    PxiBleOTAhelper.getInstance().setOtaFileVersion(fileversion);
                }
            }
            byte[] imageData = Util.readSoureFileBin(filePath);
            if (imageData == null) {
                EventBus.getDefault().post(new PxiUpdateEvent(-1, false));
                return;
            }
            PxiBleOTAhelper.getInstance().setSourceFile(imageData);
            BleStateHandler handler = new BleStateHandler();
            handler.setContext(BLEBluetoothService.this.getApplicationContext());
            handler.setUIhadler(mUIhandler);
            // Built from the saved address, so the OTA connection targets the same device as the
            // normal link.
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferencesHelper.getInstance().getDeviceAddress());

            // The normal link is torn down and its listener removed, so the disconnect is not
            // treated as a failure that triggers a reconnect. The 2 s delay gives the link time to
            // close before the OTA GATT connect.
            isHandDisconnect = true;
            Slog.d("  -------- 断开连接");
            getBtManager().unregisterListener(iConnectListener);
            getBtManager().disConnect_a2d();
            PreferencesHelper.getInstance().setHandDisconnect(true);
            Slog.d("当前连接设备  name " + bluetoothDevice.getName() + "  address   " + bluetoothDevice.getAddress());
            mHandler.execDelayed(new Runnable() {
                @Override
                public void run() {
                    Slog.d("连接设备  name " + bluetoothDevice.getName() + "  address   " + bluetoothDevice.getAddress());
                    bluetoothDevice.connectGatt(OsportApplication.getInstance(), false, handler, BluetoothDevice.TRANSPORT_LE);
                }
            }, 2000);
        } else {
            Slog.d("设备未连接");
        }
    }

    /**
     * Runs on a worker thread only to start the request. Bracelet type "10" in preferences takes
     * the PXI path. Any other type downloads the file, saves it, and switches to DFU mode when
     * connected. onComplete reports the firmware state only when the braceletType argument is 10.
     */
    public void downloadNewFirmware(final String filePath, final int braceletType) {
        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Slog.d("downloadNewFirmware  braceletType  " + braceletType + "  getBraceletType  " + PreferencesHelper.getInstance().getBraceletType());
                if (PreferencesHelper.getInstance().getBraceletType().equals("10")) {
                    downloadFirmwarePxi(filePath);
                } else {
                    OTAService oTAService = Utils.getRetorfit(false, Constants.BaseUrl).create(OTAService.class);
                    String newfilePath = filePath.replace(Constants.BaseUrl, "");
                    oTAService.download(newfilePath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    Slog.d("开始下载固件 filePath " + filePath + "\t  newfilePath " + newfilePath);
                                }

                                @Override
                                public void onNext(ResponseBody value) {
                                    byte[] bytes = new byte[0];
                                    try {
                                        bytes = Utils.toByteArray(value.byteStream());
                                    } catch (IOException e) {
                                        onError(e);
                                        e.printStackTrace();
                                        Slog.d("onNext   文件下载错误  " + e.toString());
                                        return;
                                    }
                                    String fileName = DateTools.millis() + "";
                                    String filePath = FileUtils.bytesToFile(bytes, Constants.SDPATH_FIRMWARE, fileName);
                                    DFUFilePath = filePath;

                                    PreferencesHelper.getInstance().setDFUFilePath(DFUFilePath);
                                    Slog.d("文件保存地址  DFUFilePath   " + DFUFilePath);
                                    if (mConnectionState == STATE_CONNECTED) {
                                        Slog.d("下载DFUFilePath   " + DFUFilePath);

                                        switchDeviceToDfuMode();

                                    } else {
                                        Slog.d("设备未连接");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Slog.d("下载固件异常  " + e.toString());
                                    EventBus.getDefault().post(new PxiUpdateEvent(-1, false));
                                }

                                @Override
                                public void onComplete() {
                                    Slog.d("下载固件完成  ");
                                    if (braceletType == 10) {
                                        FirmwareUpdatePresenter.returnFirmState(FirmwareUpdatePresenter.firmwareId, PreferencesHelper.getInstance().getBleVersion(), FirmwareUpdatePresenter.newVersion, BLEBluetoothService.this.getPackageName(), "1", "0");

                                    }
                                }
                            });
                }
            }
        });
    }


    /**
     * * 启动BK固件升级
     */
    public void startBkFirmware() {
        getBtManager().unregisterListener(iConnectListener);
        Slog.d("启动BK固件升级  -------- 断开连接");
        KCTBluetoothManager.getInstance().disConnect_a2d();
        isHandDisconnect = true;
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        EventBus.getDefault().post(new BKFirmwareUpdateEvent(true));
    }

    /**
     * Undoes startBkFirmware: it listens again, starts a scan for the saved device and clears the
     * manual-disconnect flag.
     */
    public void registerConnectListener() {
        getBtManager().registerListener(iConnectListener);
        reConnectionScan(false);
        isHandDisconnect = false;
        preferencesHelper.setHandDisconnect(isHandDisconnect);
    }

    /**
     * The logged percentage uses integer division: block 37 of 150 gives 3700 / 150 = 24. It
     * writes the block that mDfuData currently points at.
     */
    private void writeOadBlock() {
        if (mBluetoothLeKctLXService != null) {
            Log.v("nangua", "writeOTABlock block total: " + mDfuData.nBlocks + " idx: " + mDfuData.blockIdx
                    + " percent: " + (mDfuData.blockIdx * 100 / mDfuData.nBlocks));
            mBluetoothLeKctLXService.writeOTABlock(mDfuData.getOadBlock());
        }

    }

    /**
     * Binds at most once, because an existing connection returns early. On connect, a service that
     * fails to initialize is unbound again. Otherwise the flash erase starts if an upgrade image
     * is already loaded.
     */
    private void bindBKService() {
        Slog.d("绑定Bk服务 ");
        if (mServiceConnection != null) {
            return;
        }
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                Slog.d("BluetoothLeKctLXService connected");
                mBluetoothLeKctLXService = ((BluetoothLeKctLXService.LocalBinder) service)
                        .getService();
                if (!mBluetoothLeKctLXService.initialize()) {
                    Slog.d("Unable to initialize Bluetooth");
                    unbindService();
                } else {
                    Slog.d("BluetoothLeKctLXService ok");

                    if (mDfuData != null) {
                        eraseFlashBeforeDFU();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Slog.d("BluetoothLeKctLXService disconnected");
                mBluetoothLeKctLXService.clearQueue();
                mBluetoothLeKctLXService = null;
            }
        };

        // bindService's result is only logged. Failure leaves mServiceConnection set, so later
        // calls return early.
        Slog.d("启动绑定方法 isBind  " + getApplicationContext().bindService(new Intent(this, BluetoothLeKctLXService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE));

    }

    /**
     * Set when the erase command is sent.
     */
    private boolean isInDFUProcess = false;
    private boolean dfuTransmitting = false;
    private boolean dfuErrOccur = false;

    /**
     * Runs only while the manager reports state 3. After the erase command, a 5 s timer moves on
     * to the DFU switch whether or not the device confirmed the erase.
     */
    private void eraseFlashBeforeDFU() {
        Slog.d("eraseFlashBeforeDFU ");
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            return;
        }
        isInDFUProcess = true;
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendEraseFlashBeforeFirmwareUpgradeForBK_pack());
        mHandler.execDelayed(mEraseFlashBeforeFirmwareUpgradeTimer, 5000);
    }

    /**
     * Cancels the pending timeout first, so an early confirmation and the timer cannot both
     * trigger the DFU switch.
     */
    private void onEraseFlashBeforeFirmwareUpgradeDone() {
        mHandler.cancel(mEraseFlashBeforeFirmwareUpgradeTimer);
        switchDeviceToDfuMode();
    }

    /**
     * Requires manager state 3, and otherwise does nothing. It sends the firmware-update command
     * that puts the device into its upgrade mode.
     */
    private void switchDeviceToDfuMode() {
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            return;
        }
        Slog.d("  switchDeviceToDfuMode   ");
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendFirmwareUpdate_pack());
    }

    private String deviceDFUAddress = "";

    /**
     * Handles connect states while in DFU mode. On a drop (0/4), a type "10" device gets a direct
     * GATT reconnect with the OTA handler. Other devices scan and connect to the saved DFU address
     * 1 s later. If an upgrade was running, the DFU state and updating are cleared. On connect
     * (3), updating ensures the upgrade starts once, with the type choosing PXI, nothing for "4",
     * or the vendor DFU.
     */
    private void deviceDFUStateConnect(int state) {
        Slog.d("deviceDFUStateConnect  " + state);
        switch (state) {
            case 0:
            case 4:
                if (PreferencesHelper.getInstance().getBraceletType().equals("10")) {
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferencesHelper.getInstance().getDeviceAddress());
                    Slog.d("原相OTA设备重连   " + bluetoothDevice.getName() + "   " + bluetoothDevice.getAddress());
                    BleStateHandler handler = new BleStateHandler();
                    handler.setContext(getApplicationContext());
                    handler.setUIhadler(mUIhandler);
                    bluetoothDevice.connectGatt(getApplicationContext(), false, handler, BluetoothDevice.TRANSPORT_LE);
                } else {
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferencesHelper.getInstance().getDFUDeviceAddress());
                    getBtManager().scanDevice(true);

                    Handler handler = new Handler(BLEBluetoothService.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Slog.d("DFU 重新连接到设备   deviceDFUAddress " + deviceDFUAddress);
                            getBtManager().connect(bluetoothDevice);
                        }
                    }, 1000);
                    if (updating) {
                        preferencesHelper.setDFUState(false);
                        updating = false;
                    }
                }
                break;
            case 3:
                if (!updating) {
                    updating = true;
                    // After a restart these fields are empty, so the address and file path come
                    // from preferences.
                    if (deviceDFUAddress.isEmpty()) {
                        deviceDFUAddress = PreferencesHelper.getInstance().getDFUDeviceAddress();
                    }

                    if (DFUFilePath.isEmpty()) {
                        DFUFilePath = PreferencesHelper.getInstance().getDFUFilePath();

                    }

                    switch (PreferencesHelper.getInstance().getBraceletType()) {
                        case "4":
                            break;
                        case "10":
                            Slog.d("原想升级  10");
                            startPxiFirm(DFUFilePath);
                            break;
                        default:/*默认为分动升级*/
                            Slog.d("执行固件升级 DFUFilePath  " + DFUFilePath + "\n deviceDFUAddress" + deviceDFUAddress);
                            KCTBluetoothManager.getInstance().upgrade_DFU(DFUFilePath, deviceDFUAddress);
                            break;
                    }
                }
                break;
            case 2:
                Slog.d("deviceDFUStateConnect: 正在连接中");
                break;
        }

    }

    boolean readyToWriteDfuData;
    int writeOadBlockDelayMillis = 2;

    /**
     * Erase timeout that eraseFlashBeforeDFU posts. It is cancelled by object identity in
     * onEraseFlashBeforeFirmwareUpgradeDone.
     */
    private Runnable mEraseFlashBeforeFirmwareUpgradeTimer = new Runnable() {
        @Override
        public void run() {
            Slog.d("mEraseFlashBeforeFirmwareUpgradeTimer timeout");
            onEraseFlashBeforeFirmwareUpgradeDone();
        }
    };

    /**
     * Guards against starting the upgrade twice on repeated DFU connects. A normal-mode connect
     * event or a drop during DFU clears it.
     */
    private boolean updating = false; // 正在升级
    private String dfuAdress; // 本地的DFU 地址

    /**
     * Holds the context weakly, so queued messages do not keep the service alive, and ignores
     * messages once it is gone. A Runnable sent as msg.obj under EXEC_RUNNABLE can be cancelled by
     * that same object. postDelayed from the base class bypasses handleMessage.
     */
    private static class Handler extends android.os.Handler {
        private static final int EXEC_RUNNABLE = 0;
        private static final int SYNC_TIME = 1;
        private WeakReference<Context> contextRef;

        private Handler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final Context context = contextRef.get();
            if (context == null) {
                return;
            }

            switch (msg.what) {
                case EXEC_RUNNABLE:
                    Runnable runnable = (Runnable) msg.obj;
                    runnable.run();
                    break;
                case SYNC_TIME:/*处理时间同步*/
                    // Sends the time only while the manager reports state 3. getInstance can
                    // return null here, which the check handles.
                    if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                        BLEBluetoothService server = BLEBluetoothService.getInstance();
                        if (server != null) {
                            server.sendTime();
                        }
                    } else {
                        Slog.d("时间刷新时 设备未连接");
                    }
                    break;
            }
        }

        public void exec(Runnable runnable) {
            obtainMessage(EXEC_RUNNABLE, runnable).sendToTarget();
        }

        public void execDelayed(Runnable runnable, long delayMillis) {
            Message msg = obtainMessage(EXEC_RUNNABLE, runnable);
            sendMessageDelayed(msg, delayMillis);
        }

        /**
         * removeMessages matches msg.obj by identity, so the same Runnable instance passed to
         * execDelayed must be given.
         */
        public void cancel(Runnable runnable) {
            removeMessages(EXEC_RUNNABLE, runnable);
        }
    }

    private AssetFileDescriptor mRingtoneDescriptor = null;
    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;
    /**
     * With repeat index 0, the vibrator loops: 500 ms off, then 500 ms on, until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {500, 500};

    /**
     * Receives OTA progress from BleStateHandler, with codes named in the log text. Code 5 opens a
     * new GATT connection to IPCConstant.address. Code 8 carries progress: 1 clears the DFU state,
     * values below 100 post an in-progress event, and 100 or more post completion. For example, 42
     * gives PxiUpdateEvent(42, false) and 100 gives PxiUpdateEvent(100, true).
     */
    private Handler mUIhandler = new Handler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String str = (String) msg.obj;
                    Slog.d("消息  UI_CMD_UPDATE_OTA_STEP  " + str);
                    break;
                case 1:
                    String str1 = (String) msg.obj;
                    Slog.d("消息  UI_CMD_UPDATE_ERROR_MSG  " + str1);
                    break;
                case 2:
                    Slog.d("消息  UI_CMD_SCAN_BTN_CHECK  ");
                    break;
                case 3:
                    Slog.d("消息  UI_CMD_SCAN_BTN_UNCHECK  ");
                    break;
                case 4:
                    String str2 = (String) msg.obj;
                    Slog.d("消息  UI_CMD_UPDATE_TIMER_COUNTE  " + str2);
                    break;
                case 5:
                    Slog.d("消息  UI_CMD_RECONNECT  ");


                    final BluetoothAdapter bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(IPCConstant.address);
                    BleStateHandler handler = new BleStateHandler();
                    handler.setContext(BLEBluetoothService.this.getApplicationContext());
                    handler.setUIhadler(mUIhandler);
                    bluetoothDevice.connectGatt(BLEBluetoothService.this.getApplicationContext(), false, handler, BluetoothDevice.TRANSPORT_LE);
                    break;
                case 6:
                    Slog.d("消息  UI_CMD_DEVICE_BEING_CLICKED  ");
                    break;
                case 7:
                    Slog.d("消息  UI_CMD_DEVICE_CLICK_RESPONSED  ");
                    break;
                case 8:
                    int result = (int) msg.obj;
                    Slog.d("消息  升级进度  " + result);
                    if (result == 1) {
                        PreferencesHelper.getInstance().setDFUState(false);
                    }
                    if (result < 100) {
                        EventBus.getDefault().post(new PxiUpdateEvent(result, false));
                    } else {
                        EventBus.getDefault().post(new PxiUpdateEvent(result, true));
                    }
                    break;
                default:
                    Slog.d("PXI  位置消息   ");
                    break;


            }

        }
    };

    /**
     * Stops and releases the player, gives up audio focus and cancels vibration. A second call
     * does nothing, because both fields are nulled.
     */
    private void stopRingAndVib() {
        Slog.d("stopRingAndVib");
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMgr.abandonAudioFocus(mAudioListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != mVibrator) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Keeps the paused player so focus regain can resume it, but drops the vibrator, which
     * replayRingAndVib fetches again.
     */
    private void pauseRingAndVib() {
        Slog.d("pauseRingAndVib");
        if (null != mMediaPlayer) {
            mMediaPlayer.pause();
        }
        if (null != mVibrator) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Resumes the paused ring and restarts the looping vibration when audio focus comes back.
     */
    private void replayRingAndVib() {
        Slog.d("replayRingAndVib");
        if (null != mMediaPlayer) {

            mMediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator = vibrator;
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    /**
     * Regaining focus resumes, and losing it pauses. A transient-gain or none change stops and
     * releases everything.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Slog.d("onAudioFocusChange:" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    replayRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    pauseRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_NONE:
                    stopRingAndVib();
                    break;
            }
        }
    };

    /**
     * Stops any earlier ring, reopens the asset descriptor after closing the previous one, and
     * plays it looping on the alarm stream. Audio focus is requested just before start. An IO or
     * state error releases the player, but the vibration below starts in every case that reaches
     * it.
     */
    public void applyRingAndVib() {
        stopRingAndVib();
        mMediaPlayer = new MediaPlayer();
        try {
            if (mRingtoneDescriptor != null) {
                mRingtoneDescriptor.close();
            }
            mRingtoneDescriptor = getAssets().openFd(RINGTONE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
            Slog.d("onCreate:  e  " + e.toString());
        }
        try {
            mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(), mRingtoneDescriptor.getStartOffset(), mRingtoneDescriptor.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stopRingAndVib();
                }
            });

            final AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Changes the system alarm volume to RING_TONE_VOLUMN. Flag 0 shows no volume UI.
            audioMgr.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Slog.d("Media Player onError:" + what);
                    stopRingAndVib();
                    return false;
                }
            });
            mMediaPlayer.prepare();
            audioMgr.requestAudioFocus(mAudioListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mMediaPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "Media Player IOException");
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        } catch (IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator = vibrator;
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }


    /**
     * Works as a toggle: a second request while ringing stops it. Otherwise it rings, and the
     * delayed check stops it after 5000 ms if the player is still playing.
     */
    public void findPhoneApplyRing() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            stopRingAndVib();
            return;
        }
        applyRingAndVib();
        /*5秒后自动停止响铃*/
        Handler handler1 = new Handler(BLEBluetoothService.this);
        handler1.postDelayed(new Runnable() {
            public void run() {
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    stopRingAndVib();
                }
            }
        }, 5000);
    }

    /**
     * Platform codes "825" and "1000" get the factory-reset command, and every other platform gets
     * the plain reset.
     */
    public void sendCommandReset() {
        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_sendReset_pack();
        String platForm = PreferencesHelper.getInstance().getPlatformCode();
        switch (platForm) {
            case "825":
            case "1000":
                b = BLEBluetoothManager.BLE_COMMAND_a2d_sendFactoryReset_pack();
                break;
        }

        bluetoothOperation(new BluetoothOperation(b));
    }


    /**
     * The argument is passed unchanged to the take-photo command packer and sent through the
     * connection gate.
     */
    public void sendCamera(int i) {
        BLEBluetoothManager bleBluetoothManager = BLEBluetoothManager.getInstance();
        byte b[] = bleBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(i);
        bluetoothOperation(new BluetoothOperation(b));
    }

    /**
     * Packs the current time with the hour flag from preferences (0 means true) and sends
     * directly, bypassing the mConnectionState gate.
     */
    public void sendTime() {
        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(new Date(), PreferencesHelper.getInstance().getTimeFormat() == 0 ? true : false);
        Slog.d("同步时间  " + TypeConversion.bin2HexStr(b));
        KCTBluetoothManager.getInstance().sendCommand_a2d(b, false);
    }

    /**
     * Same as sendTime but with the hour flag given by the caller.
     */
    public void sendTime(boolean is24) {
        byte[] b = BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(new Date(), is24);
        KCTBluetoothManager.getInstance().sendCommand_a2d(b, false);
    }

    /**
     * The stored unit system is sent as both packer arguments.
     */
    public void sendUnit2Device() {
        int unit = PreferencesHelper.getInstance().getUnitSystem();
        BLEBluetoothManager.getInstance();
        byte b[] = BLEBluetoothManager.BLE_COMMAND_a2d_setUnit_pack(unit, unit);
        bluetoothOperation(new BluetoothOperation(b));
    }

    /**
     * Only for a bound device with a saved address, the manager drops its HID link to that device.
     */
    private void initHIDState() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBind = preferencesHelper.isBindingSuccess();
        String deviceAddress = preferencesHelper.getDeviceAddress();
        if (isBind && !UtilTools.isNullOrEmpty(deviceAddress)) {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            getBtManager().hidDisConnect(device);
        }
    }


    /**
     * Forwards the downloaded AGPS data to the presenter if one is set.
     */
    public void AgpsDownloadSuccess(byte[] data) {
        if (presenter != null) {
            presenter.onAGPSDataReady(data);
        }
    }

    /**
     * On Bluetooth off, it disconnects and reports failure. On Bluetooth on, it waits 2 s and then
     * scans for the saved device. On one device brand, the manager is reinitialized first and the
     * cached reference replaced.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Defaults to 0 when the extra is missing. That value matches neither case, so
                // nothing happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Slog.d("分动设备 蓝牙关闭   ---------- 断开连接");
                        getBtManager().disConnect_a2d();
                        callbackBleConnect.callbackConnectFail();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Slog.d("-- 分动设备 打开蓝牙");
                        if (isScanEnable) {
                            return;
                        }
                        isScanEnable = true;
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isScanEnable = false;
                                if (SystemUtil.getDeviceBrand().equals("Sony")) {
                                    KCTBluetoothManager.getInstance().init(BLEBluetoothService.sContext);
                                    btManager = KCTBluetoothManager.getInstance();
                                }
                                Slog.d("-- 分动设备 启动搜索");
                                reConnectionScan(false);
                            }
                        }, 2000);
                        break;
                }

            }
        }
    };



}
