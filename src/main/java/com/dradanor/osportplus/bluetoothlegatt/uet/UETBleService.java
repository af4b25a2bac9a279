/*
 * Runs as a long-lived Android service that drives a fitness band through the pedometer SDK: it
 * scans, connects and reconnects to the band, sends settings and notifications to it, and reads
 * stored step, sleep and heart-rate data back out of the SDK database. SDK callbacks arrive on
 * iCallback, the data listeners and two broadcast receivers, and most of them are passed on to the
 * presenter, to registered connect listeners, to UI broadcasts or to mHandler. A history sync runs
 * as a chain: a battery read, then step, sleep and rate sync, each started by the completion of
 * the step before it. Connection state, the current device and the manual-connect and
 * manual-disconnect flags are shared fields that these callbacks read and change. Other code
 * reaches the service through the static getInstance rather than by binding, and must set the
 * presenter before onCreate finishes.
 */
package com.dradanor.osportplus.bluetoothlegatt.uet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Bean.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BloodPressureChangeListener;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.DeviceScanInterfacer;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.GlobalVariable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * The service is also the SDK's service-status and server callback, and the view side of the
 * UETBleContract presenter pair; a presenter assigns itself through setPresenter and the service
 * calls back into it on connect, disconnect, scan results and sync completion.
 */
public class UETBleService extends BaseService implements UETBleContract.Service, ServiceStatusCallback, OnServerCallbackListener {

    private static final String TAG = "UETBleService";
    private static final boolean DBG = true;
    private static final Context sContext = UIUtils.getContext();
    /**
     * Set in onCreate and cleared in stopUETService; getInstance treats null as meaning the
     * service is not running.
     */
    private static UETBleService serverInstance = null;
    private BLEServiceOperate mBLEServiceOperate;
    private BluetoothLeService mBluetoothLeService;
    private UETBleContract.Presenter presenter;
    private UTESQLOperate mySQLOperate;
    private DataProcessing mDataProcessing;
    private WriteCommandToBLE mWriteCommand;
    private BluetoothDevice connectDevice;
    /**
     * Upper limit for automatic reconnect attempts after a failed or dropped connection that began
     * with a manual connect; see deviceConnectFail.
     */
    private static final int RECONNECT_NUMBER = 3;
    /**
     * Counts consecutive reconnect attempts; it is reset to 0 once the limit is passed or after a
     * successful manual connect.
     */
    private int reconnectCount;
    /**
     * handConnect records whether the current connection was started by a user-initiated pair, and
     * handSearch whether the current scan was user-initiated; both come from the last
     * BluetoothOperation.
     */
    private boolean handConnect, handSearch;
    /**
     * Set only by btHandDisconnect, so that the next disconnect callback is not retried and is
     * reported as user-initiated; deviceConnectFail clears it again.
     */
    private boolean isHandDisconnect;
    private int realBpm;
    private int heartReatStatus;
    private PreferencesHelper preferencesHelper;
    private CallbackBleConnect callbackBleConnect;
    private List<BluetoothDevice> deviceList;

    /**
     * Message codes for mHandler; the handler's switch acts on only some of them, and the rest
     * fall through as no-ops.
     */
    private final int UPDATE_STEP_UI_MSG = 0;
    private final int UPDATE_SLEEP_UI_MSG = 1;
    private final int NEW_DAY_MSG = 3;
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;
    private final int UPDATA_REAL_RATE_MSG = 20;
    private final int RATE_SYNC_FINISH_MSG = 21;
    private final int OPEN_CHANNEL_OK_MSG = 22;
    private final int CLOSE_CHANNEL_OK_MSG = 23;
    private final int TEST_CHANNEL_OK_MSG = 24;
    private final int OFFLINE_SWIM_SYNC_OK_MSG = 25;
    private final int UPDATA_REAL_BLOOD_PRESSURE_MSG = 29;
    private final int OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG = 30;
    private final int SERVER_CALL_BACK_OK_MSG = 31;
    private final int OFFLINE_SKIP_SYNC_OK_MSG = 32;
    private final int test_mag1 = 35;
    private final int test_mag2 = 36;
    private final int OFFLINE_STEP_SYNC_OK_MSG = 37;
    private final int UPDATE_SPORTS_TIME_DETAILS_MSG = 38;
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_SUCCESS_MSG = 39;
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_FAIL_MSG = 40;
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_SUCCESS_MSG = 41;
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_FAIL_MSG = 42;
    private int bloodPressureStatus;
    private static final int CONNECTED = 1;
    private static final int CONNECTING = 2;
    private static final int DISCONNECTED = 3;
    /**
     * Starts as DISCONNECTED, becomes CONNECTED in deviceConnectSuccess and goes back to
     * DISCONNECTED in deviceConnectFail and btHandDisconnect; it decides whether a new search or a
     * history sync may run.
     */
    private int mConnectionState = DISCONNECTED;

    // 扫描到的设备回调
    private DeviceScanInterfacer deviceScanInterfacer = new DeviceScanInterfacer() {
        @Override
        public void LeScanCallback(BluetoothDevice device, int rssi) {
            // Null results from the scanner are dropped here, so addBleDevice can call getAddress
            // without a check.
            if (device != null) {
                addBleDevice(device, rssi);
            }
        }
    };


    /**
     * On API 26 and later startForegroundService is required for a background start;
     * onStartCommand then calls openForegroundService on each start.
     */
    private static void startService() {
        Intent intent = new Intent(sContext,UETBleService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // 8.0及以上以前台服务方式启动
            sContext.startForegroundService(intent);
        } else{
            sContext.startService(intent);
        }
    }
    /**
     * Does nothing when no instance is recorded, and clears the static reference at once rather
     * than waiting for onDestroy.
     */
    public static void stopUETService(){
        if(null != serverInstance){
            Intent serviceIntent = new Intent(sContext,UETBleService.class);
            sContext.stopService(serviceIntent);
            serverInstance = null;
        }
    }

    /**
     * startService only asks the system to start the service, and serverInstance is set later in
     * onCreate, so the first call can still return null and callers must allow for that.
     */
    public static UETBleService getInstance(){
        if(null == serverInstance){
            startService();
        }
        return serverInstance;
    }

    /**
     * Binding is not supported; callers use the static getInstance and the public methods instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that calls made through getInstance during the rest of start-up already see
        // this instance.
        serverInstance = this;
        deviceList = new ArrayList<>();
        preferencesHelper = PreferencesHelper.getInstance();
        callbackBleConnect = CallbackBleConnect.getInstance();

        mySQLOperate = UTESQLOperate.getInstance(sContext);
        mBLEServiceOperate = BLEServiceOperate.getInstance(sContext);
        // The status callback and scan listener are attached before anything else uses the SDK, so
        // the status that supplies the BLE service in OnServiceStatuslt is not missed.
        mBLEServiceOperate.setServiceStatusCallback(this);
        mBLEServiceOperate.setDeviceScanListener(deviceScanInterfacer);
        mRegisterReceiver();
        // 获取手机是否支持蓝牙4.0 BLE功能
        mBLEServiceOperate.isSupportBle4_0();
        mWriteCommand = WriteCommandToBLE.getInstance(sContext);
        mDataProcessing = DataProcessing.getInstance(sContext);
        // The data listeners are attached before any sync command can be sent, so step, sleep,
        // rate and blood-pressure results are caught from the first sync.
        mDataProcessing.setOnStepChangeListener(mOnStepChangeListener);
        mDataProcessing.setOnSleepChangeListener(mOnSleepChangeListener);
        mDataProcessing.setOnRateListener(mOnRateListener);
        mDataProcessing.setOnBloodPressureListener(mOnBloodPressureListener);
        bluetoothStateRegisterReceiver();
        registerEventBus(this);

        // The find-phone ringtone is opened once here and kept open for applyRingAndVib; onDestroy
        // closes it. If openFd throws, the descriptor stays null.
        AssetManager nAssetManager = getAssets();
        try {
            mRingtoneDescriptor = nAssetManager.openFd(RINGTONE_NAME);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The presenter field is not assigned in this method; the next line depends on
        // setPresenter having been called by the time createStart runs.
        new UETBlePresenter(this);
        presenter.createStart();
    }

    /**
     * Both SDK actions are registered, but mReceiver acts only on the battery action.
     */
    private void mRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GlobalVariable.READ_BATTERY_ACTION);
        intentFilter.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        registerReceiver(mReceiver, intentFilter);
    }

    // 读取电量后保存并开始同步步数
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Handles the first step of the history-sync chain: getHistoryData and the time-sync
        // completion both start with a battery read, and its result arrives here.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GlobalVariable.READ_BATTERY_ACTION)) {
                // A missing extra is stored as -1.
                int battery = intent.getIntExtra("get_ble_battery", -1);
                preferencesHelper.setDeviceBattery(battery);
                // Step sync starts only after the battery value has been saved; its completion
                // (iCallback status 2) then leads on to sleep and rate sync.
                sendCmd2DeviceStep();
                sendUpdateUIBroadcast("com.dradanor.setting");
                Log.d(TAG, "onReceive: battery = " + battery);
                CachedThreadProxy.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    };

    /**
     * Built on the main thread while the service is created, so the posted messages and the
     * delayed scan stop all run on the main looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
                case UPDATE_STEP_UI_MSG:
                    break;

                case UPDATE_SLEEP_UI_MSG:
                Log.d(TAG, "UPDATE_SLEEP_UI_MSG");
                    break;


                case DISCONNECT_MSG:
                    break;

                // The toast needs the main thread, which is why the connect callback posts this
                // message instead of showing it directly.
                case CONNECTED_MSG:
                    Toast.makeText(sContext, R.string.notification_ticker_text, Toast.LENGTH_SHORT).show();
                    break;

                case RATE_SYNC_FINISH_MSG:
                    break;

                case UPDATA_REAL_RATE_MSG:
                    int statusRate = heartReatStatus;
                    break;

                case UPDATA_REAL_BLOOD_PRESSURE_MSG:
                    int status = bloodPressureStatus;
                    break;

                case OFFLINE_SKIP_SYNC_OK_MSG:
                    Log.d(TAG, "handleMessage: 跳绳数据同步完成");
                   break;

                case OFFLINE_SWIM_SYNC_OK_MSG:

                    Log.d(TAG, "handleMessage: 游泳数据同步完成");

                    break;

                case OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG:
                    Log.d(TAG, "handleMessage: 血压同步完成");
                    break;

                // Closes the SDK's BLE channel once the channel test has reported success.
                case TEST_CHANNEL_OK_MSG:
                    mWriteCommand.closeBLEchannel();
                    break;
                // Message 102 is expected to carry a Boolean in obj, which is only logged; any
                // other obj type makes the cast throw.
                case 102:
                    Boolean object = (Boolean) msg.obj;
                    Log.i(TAG,"(Boolean) msg.obj="+object);
                    break;


                default:
                    break;
            }

        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        // Called on every start command, including repeat starts of a service that is already
        // running.
        openForegroundService();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Goes through every device found so far and compares MAC addresses, so each address is
     * forwarded at most once per scan; the list is cleared whenever a new search starts.
     */
    private void addBleDevice(BluetoothDevice device, int rssi) {
        boolean isHave = false;
        for (BluetoothDevice blueDevice : deviceList) {
            if (blueDevice.getAddress().equals(device.getAddress())) {
                isHave = true;
            }
        }
        if (isHave) return;
        addDevice(device);
    }

    /**
     * A new device goes to the UI through EventBus only during a manual search; otherwise the
     * presenter decides whether it is the band to reconnect to automatically.
     */
    private void addDevice(BluetoothDevice device) {
        deviceList.add(device);
        if (handSearch) {
            //手动搜索，发送事件，
            EventBus.getDefault().post(device);
        } else {
            //无感配对或断开重连
            presenter.searchAutoReconnection(device);
        }
    }

    /**
     * Gets the SDK's command results. Some statuses only log, some post handler messages, and
     * several start the next step of the sync chain, so reordering them changes the sync order.
     */
    private ICallback iCallback = new ICallback() {
        @Override
        public void OnResult(boolean result, int status) {
            Log.i(TAG, "result=" + result + ",status=" + status);
            // The sync chain runs through these cases: time sync done (6) reads the battery, the
            // battery broadcast starts step sync, step done (2) starts sleep, sleep done (5)
            // starts rate, and rate done (23) ends the sync.
            switch (status) {
                case 0:
                    Log.d(TAG, "OnResult: ···实时步数同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_STEP_SYNC_OK_MSG);
                    break;

                // Status 0 and status 2 both post the step-sync message, but only 2 goes on to
                // sleep sync.
                case 2:
                    Log.d(TAG, "OnResult: ···步数同步完成");
                    sendCmd2DeviceSleep();//同步睡眠
                    mHandler.sendEmptyMessage(OFFLINE_STEP_SYNC_OK_MSG);
                    break;

                case 5:
                    Log.d(TAG, "OnResult: ···睡眠同步完成");
                    sendCmd2DeviceRate();
                    break;

                case 6:
                    Log.d(TAG, "OnResult: ···时间同步完成");
                    sendCmd2DeviceBattery();
                    break;

                case 8:
                    Log.d(TAG, "OnResult: ···个人信息同步完成");
                    break;

                //连接失败
                case 19:
                    // Status 19 is treated as a failed or lost connection and may lead to an
                    // automatic reconnect.
                    deviceConnectFail();
                    break;
                case 20:
                    // 连接成功
                    deviceConnectSuccess();
                    break;

                // Status 21 triggers a remote photo on the phone.
                case 21:
                    Log.d(TAG, "摇一摇拍照");
                    remotelyPhotographed();//远程拍照
                    break;

                case 23:
                    Log.d(TAG, "OnResult: ···心率同步完成");
                    mHandler.sendEmptyMessage(RATE_SYNC_FINISH_MSG);
                    // The presenter records the completion of the whole chain, then the today
                    // screen is told to refresh.
                    presenter.updataSynchroDate();
                    sendUpdateUIBroadcast("com.dradanor.today");
                    break;

                case 25:
                    Log.d(TAG, "久坐提醒已打开");
                    break;
                case 26:
                    Log.d(TAG, "久坐提醒已关闭");
                    break;
                case 27:
                    Log.d(TAG, "OnResult: ···公制单位成功");
                    break;
                case 28:
                    Log.d(TAG, "OnResult: ···英制单位成功");
                    break;
                case 29:
                    Log.d(TAG, "OnResult: ···第1个闹钟OK");
                    break;
                case 30:
                    Log.d(TAG, "OnResult: ···第2个闹钟OK");
                    break;
                case 31:
                    Log.d(TAG, "OnResult: ···第3个闹钟OK");
                    break;

                // Statuses 36 and 37 reply to the band with fixed vibration and incoming-call
                // commands; the argument values pass straight to the SDK.
                case 36:
                    mWriteCommand.sendQQWeChatVibrationCommand(3);
                    break;
                case 37:
                    mWriteCommand.sendIncallCommand(5);
                    break;

                case 44:
                    Log.d(TAG, "游泳数据同步中");
                    break;
                case 45:
                    Log.d(TAG, "游泳数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_SWIM_SYNC_OK_MSG);
                    break;
                case 46:
                    Log.d(TAG, "血压数据同步中");
                    break;
                case 47:
                    Log.d(TAG, "血压数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG);
                    break;

                case 52:
                    Log.d(TAG, "音乐播放/暂停");
                    break;
                case 53:
                    Log.d(TAG, "音乐下一首");
                    break;
                case 54:
                    Log.d(TAG, "音乐上一首");
                    break;
                case 55:
                    Log.d(TAG, "跳绳数据同步中");
                    break;
                case 56:
                    Log.d(TAG, "跳绳数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_SKIP_SYNC_OK_MSG);
                    break;
                case 57:
                    Log.d(TAG, "打开相机ok");
                    break;
                case 58:
                    Log.d(TAG, "关闭相机ok");
                    break;
                case 59:
                    Log.d(TAG, "表示按键1长按下，一键拒接来电");
                    break;
                case 60:
                    Log.d(TAG, "表示按键2短按下，用来做一键拍照");
                    break;
                case 61:
                    Log.d(TAG, "表示按键3短按下，用来做一键SOS");
                    mHandler.sendEmptyMessage(test_mag2);
                    break;
                case 62:
                    Log.d(TAG, "表示按键按下，手环查找手机的功能。");
                    // The band asked to find the phone, so the phone rings and vibrates until the
                    // tone ends or audio focus changes.
                    applyRingAndVib();
                    break;
                case 63:
                    Log.d(TAG, "表示按键1短按下，用来做切换屏,表示切换了手环屏幕");
                    mHandler.sendEmptyMessage(test_mag1);
                    break;

                case 70:
                    Log.d(TAG, "读取当前气压传感器气压值和温度值成功，数据已保存到数据库，查询请调用查询数据库接口，返回的数据中，最新的一条为本次读取的数据");
                    break;
                case 71:
                    Log.d(TAG, "同步当天历史数据成功，包括气压传感器气压值和温度值，数据已保存到数据库，查询请调用查询数据库接口");
                    break;
                case 72:
                    Log.d(TAG, "同步当天历史数据失败，数据不保存");
                    break;

                default:
                    break;
            }
        }

        // Raw data results are accepted and ignored.
        @Override
        public void OnDataResult(boolean result, int DateSourceType,
                                 byte[] valueByte) {
        }

        @Override
        public void onCharacteristicWriteCallback(int result) {
            Log.d(TAG, "Write System callback status = " + result);
        }

        // Both modes are only logged; a value with no matching case logs nothing.
        @Override
        public void onControlDialCallback(boolean isSuccess, int wearMode, int screenMode) {

            switch (wearMode) {
                case 0:
                    Log.d(TAG, "设置左手佩戴成功");
                    break;
                case 1:
                    Log.d(TAG, "设置右手佩戴成功");
                    break;
                case 255:
                    Log.d(TAG, "不设置，保持上次佩戴方式成功");
                    break;
            }

            switch (screenMode) {
                case 0:
                    Log.d(TAG, "设置显示横屏成功");
                    break;
                case 1:
                    Log.d(TAG, "设置显示竖屏英文界面成功");
                    break;
                case 2:
                    Log.d(TAG, "设置显示竖屏中文界面成功");
                    break;
                case 255:
                    Log.d(TAG, "不设置，默认上次显示的屏幕成功");
                    break;
            }

        }

        @Override
        public void onQueryDialModeCallback(boolean isSuccess, int screenWidth, int screenHeight, int screenShape) {
            Log.d(TAG, "result =" + isSuccess + ",screenWith =" + screenWidth + ",screenHeight =" + screenHeight + ",screenCount =" + screenShape);

        }

        @Override
        public void onIbeaconWriteCallback(boolean result, int mode, int status, String uuid) {

        }

        // Types 1 and 2 differ only in their log text and both post the same handler message;
        // other types are ignored.
        @Override
        public void onSportsTimeCallback(boolean isNull, String calendarTime,int sportsTime, int type) {
            StringBuilder sbTime =new StringBuilder();

            if (type==1)
            {
                Log.d(TAG, "今天的运动时间  calendar ="+calendarTime+",sportsTime ="+sportsTime);
                sbTime.append("\n"+calendarTime+","+sportsTime+UIUtils.getString(R.string.fminute));

                mHandler.sendEmptyMessage(UPDATE_SPORTS_TIME_DETAILS_MSG);
            }
            else if (type==2)
            {

                Log.d(TAG, "7天的运动时间  calendar ="+calendarTime+",sportsTime ="+sportsTime);
                sbTime.append("\n"+calendarTime+","+sportsTime+UIUtils.getString(R.string.fminute));

                mHandler.sendEmptyMessage(UPDATE_SPORTS_TIME_DETAILS_MSG);

            }


        }
    };

    /**
     * Undoes what onCreate set up: the SDK service binding, both receivers and the EventBus
     * subscription, then closes the ringtone asset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBLEServiceOperate.unBindService();
        unregisterReceiver(mReceiver);
        unregisterReceiver(bluetoothStateReceiver);
        unregisterEventBus(this);
        try {
            mRingtoneDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread for every BluetoothDeviceInfo posted to EventBus; events whose
     * device type is not 3 are left for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo.getDeviceType() == 3) {
            BluetoothDevice device = bluetoothDeviceInfo.getDevice();
            // The operation built from the selected device is handled by bluetoothOperation, which
            // acts on its operation type.
            BluetoothOperation bluetoothOperation = new BluetoothOperation(true, device);
            bluetoothOperation(bluetoothOperation);
        }
    }

    /**
     * 操作类型0：搜索设备<br>
     * 操作类型1：连接设备<br>
     *
     * @param bluetoothOperation
     */
    @Override
    public void bluetoothOperation(BluetoothOperation bluetoothOperation) {
        // Type 0 handles searching and type 1 connecting; any other type does nothing.
        switch (bluetoothOperation.getOperationType()) {
            case 0:
                // Any scan in progress is stopped first, even when no new search follows.
                scanLeDevice(false);
                //判断是否进行搜索
                boolean isSearch = bluetoothOperation.isSearch();
                if (isSearch) {//若要求重新搜索
                    // While connected, the scan stays stopped and the device list is kept as it
                    // is.
                    if (mConnectionState == CONNECTED) {// 已连接状态下不搜索
                        return;
                    }
                    //记录是否为手动搜索扫描
                    handSearch = bluetoothOperation.isHandSearch();
                    // Clearing the list lets devices found in an earlier scan be reported again by
                    // addBleDevice.
                    deviceList.clear();//重新搜索，所以清空之前搜的设备
                    scanLeDevice(true);//搜索蓝牙
                }
                break;
            // Connecting always stops scanning first and replaces connectDevice, which
            // deviceConnectFail later uses for retries.
            case 1:
                //取消搜索
                scanLeDevice(false);
                //1.记录是否为手动配对
                handConnect = bluetoothOperation.isHandConnect();
                //2.连接蓝牙设备
                connectDevice = bluetoothOperation.getDevice();
                // Only the MAC address goes to the SDK; the result comes back later through
                // iCallback status 19 or 20.
                mBLEServiceOperate.connect(connectDevice.getAddress());
                //3.显示正在配对动图
                callbackBleConnect.callbackConnecting(handConnect);
                break;

        }
    }

    /**
     * Starting a scan also schedules a stop after 10 seconds, so a scan never runs indefinitely.
     * Each start cancels the delayed stop scheduled by an earlier start.
     */
    private final Runnable mStopScanRunnable = new Runnable() {
        @Override
        public void run() {
            mBLEServiceOperate.stopLeScan();
        }
    };

    /**
     * Example: calling with true at t=0 and again at t=4s moves the stop to t=14s, because the
     * earlier stop is removed before the new one is posted.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // 在指定的时间后停止扫描
            mHandler.removeCallbacks(mStopScanRunnable);
            mHandler.postDelayed(mStopScanRunnable, 10 * 1000);
            mBLEServiceOperate.startLeScan();
        } else {
            mBLEServiceOperate.stopLeScan();
        }

    }


    /**
     * Returns the last device passed to a connect operation; it is not cleared on disconnect, so
     * it may refer to a band that is no longer connected.
     */
    @Override
    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    /**
     * Returns one of the CONNECTED, CONNECTING or DISCONNECTED constants.
     */
    public int getConnectState() {
        return mConnectionState;
    }

    @Override
    public void getHistoryData() {

        // While not connected no sync is sent; the presenter is asked to reconnect instead.
        if (mConnectionState != CONNECTED) {
            presenter.bleAutoReconnection();
            return;
        }
        // Starts the sync chain with a battery read; the rest of the chain follows from mReceiver
        // and iCallback.
        sendCmd2DeviceBattery();
    }


    @Override
    public void setPresenter(UETBleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets the flag and state before asking the SDK to disconnect, so the later disconnect
     * callback sees a user-initiated disconnect and makes no retry.
     */
    @Override
    public void btHandDisconnect() {
        isHandDisconnect = true;
        // The saved preferences mark the band as manually disconnected and no longer bound.
        mConnectionState = DISCONNECTED;
        presenter.disconnect(true);
        mBLEServiceOperate.disConnect();
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        preferencesHelper.setBindingSuccess(false);

    }

    /**
     * Retries are made only when the connection was started manually, was not ended by the user,
     * and a device is known.
     */
    private void deviceConnectFail() {
        Log.d(TAG, "OnResult: 蓝牙已断开---");
		//1.进行断开重连，判断是否手动断开
        if(handConnect && !isHandDisconnect && connectDevice != null)
        {//若非正常断开连接，则尝试进行重连
            // Example: the first three failures give counts 1, 2 and 3 and each reconnects and
            // returns; the fourth gives 4, resets the count to 0 and goes on to report the
            // disconnect.
            if(++reconnectCount <= RECONNECT_NUMBER)//未超过重连次数，则尝试连接蓝牙设备
            {
                mBLEServiceOperate.connect(connectDevice.getAddress());
                return;
            }
            reconnectCount = 0;
        }
        // Disconnect handling happens only once retries are used up or not allowed: the state, the
        // presenter, the connect listeners, the connect callback and the handler are updated in
        // turn.
        mConnectionState = DISCONNECTED;
        //更新蓝牙连接状态
        presenter.disconnect(isHandDisconnect);
		//告知显示界面蓝牙断开连接
        callDeviceDisconnect();
        callbackBleConnect.callbackConnectFail();
        // Cleared after use so that a later unexpected drop can be retried again.
        isHandDisconnect = false;
        mHandler.sendEmptyMessage(DISCONNECT_MSG);
    }

    /**
     * Sets the state and clears the manual-disconnect flag before notifying anyone, so listeners
     * that query the service see it connected.
     */
    private void deviceConnectSuccess() {
        mConnectionState = CONNECTED;
        isHandDisconnect = false;
        //更新蓝牙连接状态
        presenter.connect(handConnect);
        callDeviceConnect();
        callbackBleConnect.callbackConnectSuccess();
        // The retry counter and manual flag are reset only after a manual connect; after an
        // automatic reconnect handConnect is already false.
        if(handConnect)
        {//手动配对成功后重置重连状态
            reconnectCount = 0;
            handConnect = false;
        }
        mHandler.sendEmptyMessage(CONNECTED_MSG);
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * Only status 39 is acted on, and only the first time, while no BLE service is cached; later
     * calls leave the existing iCallback in place.
     */
    @Override
    public void OnServiceStatuslt(int status) {
        // 首次获取到蓝牙服务时设置回调
        if (status == 39 && mBluetoothLeService == null) {
            mBluetoothLeService = mBLEServiceOperate.getBleService();
            mBluetoothLeService.setICallback(iCallback);
        }
    }

    @Override
    public void OnServerCallback(int status) {
    }

    /**
     * Gets a whole day's step summary after a step sync; the run and walk values are only logged,
     * while the total steps, distance and calories are saved.
     */
    private StepChangeListener mOnStepChangeListener = new StepChangeListener() {
        @Override
        public void onStepChange(StepOneDayAllInfo stepOneDayAllInfo) {

            int mSteps = 0, mRunSteps = 0, mWalkSteps = 0, mRunDurationTime = 0, mWalkDurationTime = 0;
            float mDistance = 0, mCalories = 0, mRunDistance = 0, mRunCalories = 0, mWalkDistance = 0, mWalkCalories = 0;
            // With a null summary nothing is saved and all zeros are logged, but the refresh
            // broadcast and handler message still go out.
            if (stepOneDayAllInfo != null) {
                // 总的运动数据
                mSteps = stepOneDayAllInfo.getStep();// 步数
                mDistance = stepOneDayAllInfo.getDistance();// 距离
                mCalories = stepOneDayAllInfo.getCalories();// 卡路里
                // 跑步的总运动数据
                mRunSteps = stepOneDayAllInfo.getRunSteps();// 某天跑步的总步数
                mRunCalories = stepOneDayAllInfo.getRunCalories();// 某天跑步的总消耗卡路里
                mRunDistance = stepOneDayAllInfo.getRunDistance();// 某天跑步的总运动距离
                mRunDurationTime = stepOneDayAllInfo.getRunDurationTime();// 某天有跑步的总时长
                // 散步的总运动数据
                mWalkSteps = stepOneDayAllInfo.getWalkSteps();// 某天散步的总步数
                mWalkCalories = stepOneDayAllInfo.getWalkCalories();// 某天散步的总消耗卡路里
                mWalkDistance = stepOneDayAllInfo.getWalkDistance();// 某天散步的总运动距离
                mWalkDurationTime = stepOneDayAllInfo.getWalkDurationTime();// 某天散步的总时长

                //更新步数数据
                if (preferencesHelper.isFirst()) {
                    insertStep(mSteps);
                } else {
                    updateStep(mSteps, new Date());
                }
                // 1：距离，0：卡路里
                updateData(1, mDistance, new Date());
                updateData(0, mCalories, new Date());
            }
            Log.d(TAG, "mSteps =" + mSteps + ",mDistance =" + mDistance + ",mCalories =" + mCalories + ",mRunSteps =" + mRunSteps + ",mRunCalories =" + mRunCalories + ",mRunDistance =" + mRunDistance
                    + ",mRunDurationTime =" + mRunDurationTime + ",mWalkSteps =" + mWalkSteps + ",mWalkCalories =" + mWalkCalories + ",mWalkDistance =" + mWalkDistance
                    + ",mWalkDurationTime =" + mWalkDurationTime);
            // The today screen is told to refresh after the values are saved.
            sendUpdateUIBroadcast("com.dradanor.today");
            mHandler.sendEmptyMessage(UPDATE_STEP_UI_MSG);
        }
    };

    private SleepChangeListener mOnSleepChangeListener = new SleepChangeListener() {
        @Override
        public void onSleepChange() {
           mHandler.sendEmptyMessage(UPDATE_SLEEP_UI_MSG);
        }
    };

    /**
     * Each heart-rate result is kept as the latest reading for getRealBpm, broadcast, then saved
     * with type code 2.
     */
    private RateChangeListener mOnRateListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rateValue, int status) {
            Log.d(TAG, "onRateChange: 心率测试完成 rate = " + rateValue);
            realBpm = rateValue;
            heartReatStatus = status;
            sendUpdateUIBroadcast("com.dradanor.today");
            mHandler.sendEmptyMessage(UPDATA_REAL_RATE_MSG);
            // 2：心率
            updateData(2,realBpm, new Date());

        }
    };

    /**
     * Only the status is kept; the pressure values themselves are neither stored nor passed on.
     */
    private BloodPressureChangeListener mOnBloodPressureListener = new BloodPressureChangeListener() {
        @Override
        public void onBloodPressureChange(int highPressureValue, int lowressureValue, int status) {
            bloodPressureStatus = status;
            mHandler.sendEmptyMessage(UPDATA_REAL_BLOOD_PRESSURE_MSG);
        }
    };

    /**
     * Returns the last rate from onRateChange, or 0 if none has arrived since the service was
     * created.
     */
    public int getRealBpm() {
        return realBpm;
    }

    /**
     * Created lazily on the first registration and kept in registration order; the connect
     * callbacks go through it after each connection change.
     */
    private ArrayList<IBleConnectListener> arrConnectListener = null;

    /**
     * Implemented by other components that need to hear about connection changes without going
     * through the presenter.
     */
    public interface IBleConnectListener
    {
        public void deviceConnect();

        public void deviceDisconnect();
    }

    /**
     * Null is ignored. Adding the same listener twice means it is called twice.
     */
    public void registerConnectListener(IBleConnectListener listener)
    {
        if (listener != null)
        {
            if (arrConnectListener == null)
            {
                arrConnectListener = new ArrayList<IBleConnectListener>();
            }
            arrConnectListener.add(listener);
        }
    }

    /**
     * Removes one matching entry; an unknown listener, or calling before any registration, changes
     * nothing.
     */
    public void unregisterConnectListener(IBleConnectListener listener)
    {
        if (arrConnectListener != null)
        {
            arrConnectListener.remove(listener);
        }
    }

    /**
     * Called from deviceConnectFail only after reconnect attempts are over, so listeners do not
     * see the drops that are retried.
     */
    private void callDeviceDisconnect()
    {
        if (arrConnectListener == null || arrConnectListener.size() < 1)
        {
            return;
        }

        // Walks the list by index on the calling thread, so a listener that registers or
        // unregisters during the call changes which ones are reached.
        for (int i = 0; i < arrConnectListener.size(); i++)
        {
            arrConnectListener.get(i).deviceDisconnect();
        }
    }

    private void callDeviceConnect()
    {
        if (arrConnectListener == null || arrConnectListener.size() < 1)
        {
            return;
        }

        for (int i = 0; i < arrConnectListener.size(); i++)
        {
            arrConnectListener.get(i).deviceConnect();
        }
    }
    /**
     * 监听蓝牙开关状态，蓝牙打开后重新开始
     */

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        // Watches the phone's Bluetooth switch; only STATE_ON does anything, and it restarts the
        // presenter's start-up flow as at service creation.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // When the extra is missing the default 0 matches no case and is ignored.
                int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:

                        break;
                    case BluetoothAdapter.STATE_ON:
                        presenter.createStart();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The broadcast receiver and filter are unregistered in onDestroy.
     */
    private void bluetoothStateRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    /**
     * Its completion (iCallback status 6) starts the battery read and with it the whole sync
     * chain.
     */
    public void sendCmd2DeviceTime(){
        mWriteCommand.syncBLETime();
    }

    /**
     * 设置发送单位至设备
     */
    public void sendCmd2DeviceUnit() {
        mWriteCommand.sendUnitAndHourFormatToBLE();
    }

    /**
     * The result arrives through mReceiver, which then starts step sync.
     */
    public void sendCmd2DeviceBattery() {

        mWriteCommand.sendToReadBLEBattery();
    }

    /**
     * 设置个人信息
     */
    public void sendCmd2DeviceInfo(int height, int weight, int user_id,
                                   int user_age, boolean user_reaminde, boolean user_sex,
                                   int user_step, boolean user_target_step, int step_width,
                                   boolean brea_pada) {
        // All values go to the SDK unchanged; their ranges and units are set by WriteCommandToBLE.
        mWriteCommand.sendStepLenAndWeightToBLE(height, weight, user_id,
                user_age, user_reaminde, user_sex, user_step,
                user_target_step, step_width, brea_pada
        );
    }

    //    同步步数
    public void sendCmd2DeviceStep() {
        // Completion arrives as iCallback status 2 and leads on to sleep sync.
        mWriteCommand.syncAllStepData();
    }

    //    同步睡眠
    public void sendCmd2DeviceSleep() {
        mWriteCommand.syncAllSleepData();
    }
//    同步心率数据
    public void sendCmd2DeviceRate()
    {
        mWriteCommand.syncAllRateData();

    }
    /**
     * 设置发送查找手环命令至手环
     */
    public void sendCmd2DeviceLookup() {
        // The argument 0x02 goes to the SDK unchanged.
        mWriteCommand.findBand(0x02);//使手环发出提示音，方便查找手环位置。
    }

    /**
     * 发送通知消息至手环
     */
    public void sendCmd2DeviceNotifi(int type, String applicationName, String msg) {
        // Type 0 (call) and type 1 (SMS) are each sent only when their notification preference is
        // on; type 2 is always sent; type 3 and any other type send nothing.
        switch (type) {
            // 来电
            case 0:
                // Returning here skips the send completely, not just the break.
                if (!preferencesHelper.isNitificationCallState()) {
                    return;
                }
                mWriteCommand.sendTextToBle(msg,0);
                break;
            // 短信
            case 1:
                if (!preferencesHelper.isNitificationSMSState()) {
                    return;
                }
                mWriteCommand.sendTextToBle(msg,3);
                break;
            // 应用消息
            // 包名 微信 com.tencent.mm QQ com.tencent.mobileqq
            case 2:
                // The package-name substrings choose text type 1 or 2; any other package is sent
                // as type 4. A name containing neither string falls to type 4.
                if (applicationName.contains("com.tencent.mobileqq")) {
                    mWriteCommand.sendTextToBle(msg, 1);
                } else if (applicationName.contains("com.tencent.mm")) {
                    mWriteCommand.sendTextToBle(msg, 2);
                }else {
                    mWriteCommand.sendTextToBle(msg,4);
                }
                break;
            // FACEBOOK
            case 3:
                break;
            // OTHER
            default:
                break;
        }

    }

    /**
     * 发送单个闹钟到手环
     */
    public void sendCmd2DeviceRemind(int order, byte hour, int minute,
                                     int cycle, boolean enableClock) {
        // The trailing 5 is passed to the SDK unchanged.
        mWriteCommand.sendToSetAlarmCommand(order, hour, minute, cycle,
                enableClock, 5);
    }

    // 摇一摇开关
    public void sendCmd2DeviceShake(boolean onOff) {
        // True switches the band's shake mode on and false switches it off.
        if (onOff) {
            mWriteCommand.openShakeMode();
        } else {
            mWriteCommand.closeShakeMode();
        }

    }

    // 手环方向
    public void sendCmd2DeviceScreenDirection(boolean direction) {
        // true sends screen value 1 and false sends 2.
        if (direction) {
            mWriteCommand.sendToControlHVScreen(1);
        } else {
            mWriteCommand.sendToControlHVScreen(2);
        }

    }

    /**
     * 久坐提醒
     */
    public void sendCmd2DeviceSedentaryRemindCommand(boolean onOff, int time) {
        // The on/off flag becomes 1 or 0, and the interval is passed through unchanged.
        if (onOff) {
            mWriteCommand.sendSedentaryRemindCommand(1, time);
        } else {
            mWriteCommand.sendSedentaryRemindCommand(0, time);
        }
    }


    /**
     * 请勿打扰模式
     */
    public void sendCmd2DeviceDisturbRemindCommand(boolean onOff, int beginHour, int beginMinute, int endHour, int endMinute) {

        // The single on/off flag is used for all four enable arguments, so the parts of
        // do-not-disturb cannot be set separately here.
        mWriteCommand.sendDisturbToBle(onOff, onOff, onOff, onOff, beginHour, beginMinute, endHour, endMinute);
    }


    /**
     * 设置重置手环数据
     */
    public void sendCmd2DeviceReset() {
        // Clears the data stored on the band itself; rows already in the phone database are left
        // alone.
        mWriteCommand.deleteDevicesAllData();
    }

    /**
     * Sends an implicit broadcast with only an action; receivers on the today, setting and
     * reminder screens re-read the data themselves.
     */
    private void sendUpdateUIBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * Each query converts the caller's date string with Utils.dateStringConvertFormat before it
     * reaches the SDK database, so callers must use the format that helper expects.
     */
    public StepInfo queryStepInfo(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.queryStepInfo(dateStr);
    }

    public int queryStepDate(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.queryStepDate(dateStr);
    }

    /**
     * Returns null when there is no record for the date, rather than an empty list.
     */
    public ArrayList<StepOneHourInfo> queryHourStepInfo(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        StepOneDayAllInfo info = mySQLOperate.queryRunWalkInfo(dateStr);
        return info != null ? info.getStepOneHourArrayInfo() : null;
    }

    public int querySleepDate(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.querySleepDate(dateStr);
    }

    public SleepTimeInfo querySleepInfo(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.querySleepInfo(dateStr);
    }

    public RateOneDayInfo queryRateOneDayMainInfo(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.queryRateOneDayMainInfo(dateStr);
    }

    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String date) {
        String dateStr = Utils.dateStringConvertFormat(date);
        return mySQLOperate.queryRateOneDayDetailInfo(dateStr);
    }

    /**
     * Uses only the city name from the forecast entity; the SDK fetches and sends the weather for
     * that city itself.
     */
    public void SendWeather2Device(WeatherFutureEntity weatherFutureEntity) {

        mWriteCommand.syncWeatherToBLE(sContext, weatherFutureEntity.getCity().getName());
    }
    public void SendWeather2Device(String cityName) {

        mWriteCommand.syncWeatherToBLE(sContext, cityName);
    }

    /**
     * A vibration pattern of 500 ms off then 500 ms on; repeating from index 0 gives a one-second
     * cycle.
     */
    private static final long[] VIBRATE_PATTERN = {500, 500};

    /**
     * Asset path that onCreate opens into mRingtoneDescriptor.
     */
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";

    /**
     * Absolute volume index set on the alarm stream before the tone plays.
     */
    private static final int RING_TONE_VOLUMN = 10;
    /**
     * The player and vibrator are non-null only while an alert is active or paused; stopRingAndVib
     * sets both back to null.
     */
    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;
    /**
     * Kept open for the life of the service so that each alert can create a player from it without
     * reopening the asset.
     */
    private AssetFileDescriptor mRingtoneDescriptor = null;

    /**
     * Safe to call more than once, since each part is guarded by a null check; the completion and
     * error listeners may both reach it for one alert.
     */
    private void stopRingAndVib() {

        Log.d(TAG, "stopRingAndVib");

        if (mMediaPlayer != null) {

            mMediaPlayer.stop();
            AudioManager audioManager = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);
            // Audio focus is given up before the player is released, so the focus listener cannot
            // act on a released player.
            audioManager.abandonAudioFocus(mAudioListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * The player is kept, so a later focus gain can resume it, but the vibrator is dropped and
     * replayRingAndVib creates a new one.
     */
    private void pauseRingAndVib() {

        Log.d(TAG, "pauseRingAndVib");

        if (mMediaPlayer != null) {

            mMediaPlayer.pause();
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Called on a focus gain. The vibration restarts in repeating mode even if no player exists.
     */
    private void replayRingAndVib() {

        Log.d(TAG, "replayRingAndVib");

        if (mMediaPlayer != null) {

            mMediaPlayer.start();
        }

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Repeat index 0 loops until cancel is called by a pause or stop.
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    // 手环查找手机时响铃并振动
    public void applyRingAndVib() {

        // Any alert still running is stopped first, so two players never play at once.
        stopRingAndVib();


        // Both flags are fixed to true, so ringing and vibration are both always tried.
        final boolean ringToneEnabler = true;
        final boolean vibEnabler = true;

        Log.d(TAG, "applyRingAndVib: ringToneEnabler:" + ringToneEnabler
                + ", vibEnabler:" + vibEnabler);

        boolean ringStarted = false;
        if (ringToneEnabler) {
            mMediaPlayer = new MediaPlayer();
            try {
                // An asset descriptor points into the packaged file, so the offset and length are
                // needed to play only the tone's bytes.
                mMediaPlayer.setDataSource(mRingtoneDescriptor
                        .getFileDescriptor(), mRingtoneDescriptor
                        .getStartOffset(), mRingtoneDescriptor.getLength());
                mMediaPlayer.setLooping(false);
                // When the tone ends the vibration is cancelled too, so the alert lasts as long as
                // one play of the tone.
                mMediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                stopRingAndVib();
                            }
                        });
                AudioManager audioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);
                // Flags 0 changes the alarm volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN,
                        0);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.d(TAG, "Media Player onError:" + what);
                        stopRingAndVib();
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // stopRingAndVib may run twice, which its null checks allow.
                        return false;
                    }

                });
                // prepare runs synchronously on the calling thread and must finish before start;
                // audio focus is requested between the two.
                mMediaPlayer.prepare();
                // Transient focus on the alarm stream; focus changes after this go to
                // mAudioListener.
                audioManager.requestAudioFocus(mAudioListener,
                        AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mMediaPlayer.start();
                ringStarted = true;
            } catch (IllegalStateException e) {
                Log.e(TAG, "Media Player IllegalStateException");
                e.printStackTrace();
                // On failure the player is released and nulled, so ringStarted stays false and the
                // vibration below runs only once.
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IOException e) {
                Log.e(TAG, "Media Player IOException");
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        // Vibration starts even if the ringtone failed to load, so the user still gets some alert.
        // Without a playing ringtone the pattern runs once.
        if (vibEnabler) {
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(VIBRATE_PATTERN, ringStarted ? 0 : -1);
        }
    }

    //获取绑定状态
    public boolean getBindState() {
        // Passed to the presenter, which holds the binding state.
        return presenter.getIsBindSuccess();
    }

    /**
     * Reacts to focus changes during an alert: a gain resumes it, a loss pauses it, and a
     * transient gain or a value of 0 ends it.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

            Log.d(TAG, "onAudioFocusChange:" + focusChange);

            // Values not listed here, such as a loss that allows ducking, leave the alert as it
            // is.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    replayRingAndVib();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 失去焦点时暂停响铃和振动
                    pauseRingAndVib();
                    break;

                // These values end the alert completely instead of pausing it.
                case 0:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    stopRingAndVib();
                    break;
            }

        }
    };
}
