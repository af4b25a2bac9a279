/*
 * Bridges a paired wearable watch and the app's local database. Raw text from the watch enters
 * through receiveBTDada, which handles find-phone and camera requests itself and passes everything
 * else to KCTBluetoothCommand. The parsed results come back through iReceiveListener, keyed by a
 * numeric type. Those handlers save step, sleep, heart-rate and sport records into greenDAO tables
 * and send acknowledgement or next-request commands through MTKBluetoothManager, so one config
 * reply fans out into a chain of sync requests. receiveBTState follows the link state and retries
 * a direct connect up to RECONNECT_NUMBER times before scanning for the stored address; the fields
 * isScanning, reconnectCount and connectDevice carry that retry state between callbacks.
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
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.bean.BTStateEvent;
import com.dradanor.osportplus.bean.CameraEvent;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTimeZone;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.HR2503;
import data.greendao.bean.LocalWeather;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.Sport2503;
import data.greendao.bean.Steps2503;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.LocalWeatherDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.Steps2503Dao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * devicesAddress and mid are read once in the constructor, and every save method tags its rows
 * with them and queries by them. If the paired device or user changes after construction, nothing
 * here picks that up until a new instance is created.
 */
public class MTKBluetoothPresenter  {
    private final static String TAG = "MTKBluetoothPresenter";
    private BluetoothAdapter mBtAdapter = null;
    private PreferencesHelper preferencesHelper;
    /**
     * Caps direct reconnect attempts. reconnectCount is pre-incremented before the comparison, so
     * counts 1 to 3 each try to connect, and the fourth failure resets the counter and gives up or
     * falls back to scanning.
     */
    private final static int RECONNECT_NUMBER = 3;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set to true only in the API 21+ branch of reConnectionScan, and cleared on a successful
     * connect or by refreshBtState. connDevice reads it to stop a running scan before it calls
     * connect.
     */
    private boolean isScanning = false;
    /**
     * Shared by connDevice and deviceConnectFail, so attempts made through scanning and through
     * direct retries count against the same limit.
     */
    private int reconnectCount = 0;
    private BluetoothLeScanner mBLEScanner;
    /**
     * Address of the paired watch. The constructor refreshes it from WearableManager's current
     * remote device when one exists. It is the BleMac value used in every query and saved row.
     */
    private String devicesAddress;
    /**
     * User id from preferences, used as the Mid column when querying and saving every record type.
     */
    private String mid;
    private Context sContext = UIUtils.getContext();
    private DBHelper db = null;
    private final BluetoothAdapter mBluetoothAdapter;
    /**
     * Sport record indices from the type 17 reply, split on commas. currIndex walks through them
     * as each type 18 record is saved.
     */
    private String[] indexArr;
    /**
     * Device to reconnect to. It is captured while the state is connecting (2), set by
     * setCurrentDevice or a matching scan result, and cleared by refreshBtState.
     */
    private BluetoothDevice connectDevice = null;
    /**
     * Number of entries in indexArr. It stays 0 until a type 17 reply arrives, and case 18 relies
     * on that to skip the index chain.
     */
    private int sportIndex;
    private int currIndex;

    /**
     * Stops DataProcessingService, then writes the watch's current remote address to preferences
     * before reading it back. That way devicesAddress follows the live pairing when
     * WearableManager has one. If the system returns no adapter, the constructor stops early with
     * mBtAdapter still null; preferences, devicesAddress, mid and db are already set by then.
     */
    public MTKBluetoothPresenter() {
        DataProcessingService.stopDataService();
        preferencesHelper = PreferencesHelper.getInstance();
        BluetoothDevice remoteDevice = WearableManager.getInstance().getRemoteDevice();
        if (remoteDevice != null) {
            preferencesHelper.setDeviceAddressMTK(remoteDevice.getAddress());
        }
        Utils.setApplicationUIVersion(1007.0f);
        devicesAddress = preferencesHelper.getDeviceAddressMTK();
        mid = preferencesHelper.getMidStr();
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());
        final BluetoothManager bluetoothManager = (BluetoothManager) UIUtils.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // The reconnect scan depends on this adapter. In the no-adapter case the field stays null
        // and the early return below is taken.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Slog.d("onCreate:  检查设备是否支持蓝牙 ");
            return;
        }
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBtAdapter == null) {
            Slog.d("onCreate:    mBtAdapter == null ");
        }
    }


    /**
     * Matching uses substrings and is checked in order, so a payload containing "SET,40,1" is
     * treated as find-phone even if it also contains a camera code. Camera codes 1, 2 and 0 post a
     * CameraEvent with that mode and tag 5, then reply with the camera pack built with false. Any
     * other payload goes to the command parser, whose results arrive in iReceiveListener.
     */
    public void receiveBTDada(String data){
        Slog.d("2503接收  " + data);
        if(data.contains("SET,40,1")){
            Slog.d("查找手表  " + data);
            FindPhoneAndCall.getInstance(sContext).findPhoneApplyRing();
        }else if(data.contains("SET,14,1")){
            EventBus.getDefault().post(new CameraEvent(1, 5));
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));

        }else if(data.contains("SET,14,2")){

            EventBus.getDefault().post(new CameraEvent(2, 5));
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));

        }else if(data.contains("SET,14,0")){

            EventBus.getDefault().post(new CameraEvent(0, 5));
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));
        }else{
            // The text is converted with the platform default charset before parsing.
            KCTBluetoothCommand.getInstance().d2a_MTK_command(data.getBytes(), iReceiveListener);
        }
    }

    /**
     * Handles parsed replies by type. Most branches return first when objects[0] is a String that
     * UtilTools.isNullOrEmpty flags; a non-String first element passes that check. When success is
     * false, only an error is logged and no follow-up command goes out, so the request chain
     * started by the config reply stops at that point.
     */
    private IReceiveListener iReceiveListener = new IReceiveListener() {


        @Override
        public void onReceive( int type, boolean success, Object... objects) {
            Slog.d("MTK  设备返回 type " + type);
            if (success) {
                switch (type) {
                    // Config reply. ruturnConfig saves the profile and queues the data sync
                    // requests first; the time packet and then the language packet are sent after
                    // them.
                    case 0:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        ruturnConfig( objects);
                        byte[] BLE_COMMAND_a2d_sendMTKTime_pack_XLS = BLE_COMMAND_a2d_sendMTKTime_pack_XLS(sContext);
                        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKTime_pack_XLS);
                        Slog.d("同步语言代码  ");
                        MTKBluetoothManager.getInstance().sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKLanguage_pack());

                        break;
                    // Weather acknowledgement. Nothing is stored; it is only logged.
                    case 30:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        if (success) {
                            Slog.d("onReceive: 天气设置成功");
                        }

                        break;

                    // User-info reply. Each returned element is logged and nothing is saved.
                    case 21:

                        for (Object o : objects) {
                            Slog.d("设置用户信息返回  " + o.toString());
                        }
                        break;
                    case 17:
                        /**
                         * 开始同步运动数据
                         */
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        // Each element is a comma-separated list of sport record indices. For
                        // example, "3,7,9" gives indexArr {3,7,9}, sportIndex 3 and currIndex 0,
                        // and record 3 is requested. The rest are requested one at a time from
                        // case 18. If several elements arrive, each one resets the index state and
                        // requests its own first index, so the last list is the one that drives
                        // the chain.
                        if (success) {

                            for (Object key : objects) {
                                String sportIndexStr = (String) key;
                                indexArr = sportIndexStr.split("[,]");
                                sportIndex = indexArr.length;
                                currIndex = 0;
                                if (sportIndex > 0) {
                                    BLEBluetoothManager.getInstance();
                                    byte[] syncMTKSportData = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportData_pack(Integer.valueOf(indexArr[currIndex]));
                                    MTKBluetoothManager.getInstance().sendCommand(syncMTKSportData);

                                }
                            }
                        }
                        break;

                    // Real-time step total for today. It overwrites the day's single total row.
                    case 23:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        save2503CurrStep(objects);
                        break;
                    // All-day totals arrive as a list of maps, one per day. Every map is saved
                    // before a single acknowledgement is sent for the whole batch.
                    case 10:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        if (success) {
                            for (Object key : (List<?>) objects[0]) {
                                @SuppressWarnings("unchecked")
                                HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) key;
                                save2503AllStep(stringObjectHashMap);
                            }
                            BLEBluetoothManager.getInstance();
                            byte[] retMTKCurrentAllRun = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCurrentAllRun_pack();
                            MTKBluetoothManager.getInstance().sendCommand(retMTKCurrentAllRun);
                        }
                        break;
                    // This type has two shapes. Two string numbers form a packet header, which is
                    // echoed straight back through the burst-run acknowledgement. Any other shape
                    // is a list of hourly maps, each saved as a sectional step row.
                    case 11:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        Slog.d("onReceive:   2.32 MTK时间段步数返回   "+objects[0]);

                        if (success) {
                            if (objects.length == 2) {
                                Slog.d("objects.length == 2 ");
                                BLEBluetoothManager.getInstance();
                                byte[] syncMTKSportData = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstRun_pack(Integer.valueOf((String)objects[0]),Integer.valueOf((String)objects[1]));
                                MTKBluetoothManager.getInstance().sendCommand(syncMTKSportData);
                            } else {
                                for (Object key : (List<?>) objects[0]) {
                                    @SuppressWarnings("unchecked")
                                    HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) key;
                                    save2503SectionalStep(stringObjectHashMap);
                                }
                            }
                        }
                        break;


                    // Whole-night sleep reply. Only an acknowledgement is sent; no sleep data is
                    // saved in this branch.
                    case 12: {
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        BLEBluetoothManager.getInstance();
                        byte[] syncMTKSportData = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCurrentAllSleep_pack();
                        MTKBluetoothManager.getInstance().sendCommand(syncMTKSportData);
                        break;
                    }

                    case 13:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        // Each sleep map sends its own acknowledgement inside save2503SleepData.
                        // An exception on one map stops the remaining maps in this batch, but it
                        // is caught so the listener keeps working.
                        if (success) {
                            try {
                                for (Object key : (List<?>) objects[0]) {
                                    @SuppressWarnings("unchecked")
                                    HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) key;
                                    save2503SleepData(stringObjectHashMap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Slog.e("2503分段睡眠接收异常  ", e);
                            }
                        }
                        break;

                    // Heart-rate history arrives as maps with "date" and "heart". All are saved,
                    // then one acknowledgement is sent.
                    case 14:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        if (success) {
                            for (Object key : (List<?>) objects[0]) {
                                @SuppressWarnings("unchecked")
                                HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) key;
                                save2503HR(String.valueOf(stringObjectHashMap.get("date")), Integer.valueOf(String.valueOf(stringObjectHashMap.get("heart"))));
                            }
                            BLEBluetoothManager.getInstance();
                            byte[] retMTKCurrentDayHeart = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKHeart_pack();
                            MTKBluetoothManager.getInstance().sendCommand(retMTKCurrentDayHeart);
                        }
                        break;

                    /**
                     * 实时心率
                     */
                    case 24:

                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        // The value is taken from objects[1] and timestamped with the phone's
                        // current time, not a device time.
                        save2503HR(DateTools.currentDatetime(), Integer.valueOf(String.valueOf(objects[1])));
                        break;
                    // A three-element reply is a packet header: sport index, packet sum and packet
                    // index. It is acknowledged 100 ms later. Any other shape carries the record
                    // map in objects[0], which is saved before the next index is requested.
                    case 18:
                        if (objects[0] instanceof String && UtilTools.isNullOrEmpty(objects[0]))
                            return;
                        if (success) {
                            if (objects.length == 3) {

                                // new Handler() binds to the calling thread's Looper, so this
                                // branch must run on a thread that has one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BLEBluetoothManager.getInstance();
                                        byte[] syncMTKSportData = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKSportData_pack(Integer.valueOf((String)objects[0]),
                                                Integer.valueOf((String)objects[1]),Integer.valueOf((String)objects[2]));
                                        MTKBluetoothManager.getInstance().sendCommand(syncMTKSportData);
                                    }
                                }, 100);
                            } else {

                                @SuppressWarnings("unchecked")
                                HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) objects[0];
                                save2503Sport(stringObjectHashMap);
                                // sportIndex is checked first, which keeps indexArr from being
                                // read when no index list has arrived, because sportIndex is still
                                // 0. Example with indexArr {3,7,9}: after record 3 is saved,
                                // currIndex becomes 1 and record 7 is requested. After record 9,
                                // currIndex is 3, which is not below 3, so the chain ends.
                                if (sportIndex > 0 && indexArr.length > 0) {
                                    currIndex = currIndex + 1;
                                    if (currIndex < sportIndex) {
                                        //同步运动数据
                                        BLEBluetoothManager.getInstance();
                                        byte[] syncMTKSportData = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportData_pack(Integer.valueOf(indexArr[currIndex]));
                                        MTKBluetoothManager.getInstance().sendCommand(syncMTKSportData);
                                    }
                                }
                            }

                        }
                        break;

                    // The watch asked the phone to ring. It is handled the same way as "SET,40,1"
                    // in receiveBTDada.
                    case 40:
                        Slog.d("MTK 设备返回 查找手机返回");
                        FindPhoneAndCall.getInstance(sContext).findPhoneApplyRing();
                        break;

                    // Camera replies. Modes "0", "1" and "2" post a CameraEvent with that number.
                    // A "REQ" followed by a second element always gets the camera acknowledgement,
                    // and "1" or "2" also post the matching event. A "REQ" with no second element,
                    // and any "RSP", does nothing.
                    case 22:
                        if (objects.length > 0 && objects[0] instanceof String) {
                            Slog.d("MTK拍照指令返回   " + objects[0]);
                            switch ((String) objects[0]) {
                                case "":
                                    Slog.d("objects[0]  为空");
                                    break;
                                case "0":
                                case "1":
                                case "2":
                                    EventBus.getDefault().post(new CameraEvent(Integer.valueOf(objects[0].toString()), 5));
                                    break;
                                case "REQ":
                                    Slog.d("objects[0]  REQ");
                                    if (objects.length > 1) {
                                        switch ((String) objects[1]) {
                                            case "0":
                                                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));
                                                break;
                                            case "1":
                                                Slog.d("objects[0]  open");
                                                EventBus.getDefault().post(new CameraEvent(1, 5));
                                                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));
                                                break;
                                            case "2":
                                                Slog.d("objects[0]  take photograph");
                                                EventBus.getDefault().post(new CameraEvent(2, 5));
                                                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));
                                                break;
                                            default:
                                                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCamera_pack(false));
                                                break;
                                        }
                                    }
                                    break;
                                case "RSP":
                                    if (objects.length > 1) {
                                        switch ((String) objects[1]) {
                                            default:
                                                break;
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;

                }


            } else {
                // A failed reply only logs, so the request that should have followed is never
                // sent.
                Log.e(TAG, "onReceive: Response failure");
            }
        }
    };


    /**
     * 当设备连接状态发生改变时会收到相应的状态
     *
     * @param btState
     */
    public void receiveBTState(int btState) {
        // States are handled only when the stored device type is 5. Every handled state is first
        // posted as a BTStateEvent with tag 5 so listeners see it before the reconnect logic runs.
        if (PreferencesHelper.getInstance().getDeviceType() != 5) {
            return;
        }
        EventBus.getDefault().post(new BTStateEvent(btState, 5));
        switch (btState) {
            case 0://未连接
                Slog.d("receiveBTState: 未连接");

                break;

            case 2://连接中
                Slog.d("receiveBTState: 连接中");
                // Captures the device being connected so a later failure can reconnect to it
                // directly without scanning.
                connectDevice =  WearableManager.getInstance().getRemoteDevice();
                break;
            case 3://已连接
                Slog.d("receiveBTState: 已连接");
                // A successful connect clears the scan flag and the manual-disconnect flag, so a
                // later drop is retried.
                isScanning = false;
                preferencesHelper.setHandDisconnect(false);
                CallbackBleConnect.getInstance().callbackConnectSuccess();
                MTK2503BluetoothService.getInstance();
                break;
            case 1:
                Slog.d("receiveBTState: 数值 1");
                break;
            // State 4 has no break, so a failed connect runs the state 5 branch too and shares the
            // disconnect retry path.
            case 4:
                Slog.d("receiveBTState: 连接失败");
            case 5:
                Slog.d("receiveBTState: 连接断开");
                // Retries only when the user did not disconnect by hand. The fail callback below
                // fires in both cases.
                if (!PreferencesHelper.getInstance().isHandDisconnect()){
                    deviceConnectFail();
                }else{
                    Slog.d("receiveBTState: 不需要重联  "+PreferencesHelper.getInstance().isHandDisconnect());
                }
                CallbackBleConnect.getInstance().callbackConnectFail();
                break;
            default:
                break;

        }
    }

    /**
     * Called from the scan callbacks once the stored address is found. Any running scan is stopped
     * first. Unless the user disconnected by hand, the counter is pre-incremented and a connect is
     * tried while it is at most 3. Example: a count of 2 becomes 3 and connects; the next call
     * makes it 4, resets it to 0 and reports final failure through refreshBtState. An exception
     * thrown by connect is logged and still uses up that attempt.
     */
    private void connDevice(BluetoothDevice connectDevice) {
        if (isScanning) {
            stopReScan();
        }
        if (!PreferencesHelper.getInstance().isHandDisconnect()) {
            if (++reconnectCount <= RECONNECT_NUMBER) {
                Slog.d("绑定 重连设备");
                try {
                    WearableManager.getInstance().setRemoteDevice(connectDevice);
                    WearableManager.getInstance().connect();
                    CallbackBleConnect.getInstance().callbackConnecting(false);
                    Slog.d("重新连接");
                } catch (Exception e) {
                    e.printStackTrace();
                    Slog.d(" 重新连接失败  e " + e.toString());
                }
            } else {
                reconnectCount = 0;
                refreshBtState();
                Slog.d( "彻底连接失败");
            }
        }else {
            Slog.d("手动断开 刷新状态");
            refreshBtState();
        }
    }

    /**
     * Reconnects straight to connectDevice while attempts remain; otherwise it resets the counter
     * and scans. The increment runs before the null check. So with connectDevice null, the count
     * goes from 0 to 1, the test fails, the count resets to 0 and a scan starts at once.
     */
    private void deviceConnectFail() {
        Slog.d("是否手动连接 handConnect  " + PreferencesHelper.getInstance().isHandDisconnect());
        if (!PreferencesHelper.getInstance().isHandDisconnect()) {
            if (++reconnectCount <= RECONNECT_NUMBER && connectDevice != null) {
                Slog.d("deviceConnectFail 不搜索  重连设备");
                WearableManager.getInstance().setRemoteDevice(connectDevice);
                WearableManager.getInstance().connect();
            } else {
                reconnectCount = 0;
                Slog.d("receiveBTState: 开始重连扫描");
                reConnectionScan();
            }
        } else {
            Slog.d("手动断开蓝牙设备");
            refreshBtState();
        }
    }

    /**
     * Reports failure and resets the link state. It also clears the manual-disconnect flag, so the
     * next unexpected drop is retried again.
     */
    private void refreshBtState() {
        Slog.d("refreshBtState 传送连接失败状态");
        CallbackBleConnect.getInstance().callbackConnectFail();
        isScanning = false;
        connectDevice = null;
        PreferencesHelper.getInstance().setHandDisconnect(false);
    }

    /**
     * Gives deviceConnectFail a device to reconnect to directly before it falls back to scanning.
     */
    public void setCurrentDevice(BluetoothDevice connectDevice) {
        this.connectDevice = connectDevice;
    }

    /**
     * On API 21+ it scans in low-latency mode and filters on one service UUID, so only advertisers
     * of that service reach mScanCallback. On API 23+ it also asks for all matches with sticky
     * matching. Older APIs use the legacy startLeScan with no filter, which leaves the address
     * comparison in mLeScanCallback as the only filter.
     */
    public void reConnectionScan() {
        Slog.d("reConnectionScan（）");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isScanning = true;
            mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            ScanSettings.Builder mBuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                mBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
            }
            if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
                // A zero report delay makes results arrive one by one in onScanResult instead of
                // batched into onBatchScanResults, which ignores them.
                mBuilder.setReportDelay(0L);
            }
            ScanSettings scanSettings = mBuilder.build();
            ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00002503-0000-1000-8000-00805f9b34fb")).build();
            List< ScanFilter > scanFilters = new ArrayList<>();
            scanFilters.add(scanFilter);
            Slog.d("开始扫描");
            mBLEScanner.startScan(scanFilters, scanSettings, mScanCallback);

            // Tells the UI a connection attempt is in progress while the scan runs.
            CallbackBleConnect.getInstance().callbackConnecting(false);

        } else {
            Slog.d("android 4.4 以下搜索方法");
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }
    }

    /**
     * Stops whichever scan API was used. The legacy stop also runs on API 21+ when no LE scanner
     * has been created yet.
     */
    private void stopReScan() {
        if (mBLEScanner != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slog.d("停止搜索");
            mBLEScanner.stopScan(mScanCallback);
        } else {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }
    // Device scan callback for API >= 18 .

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Locks on the callback object so overlapping legacy results are handled one at a
            // time. On an address match, the scan stops and the connect is posted one second later
            // through a Handler on the calling thread. A non-match stops scanning when the device
            // type is 5 and WearableManager reports itself available.
            synchronized (this) {
                Log.d(TAG, "BLE蓝牙设备搜索回调 onLeScan: ");
                // The stored address and the scanned address must match exactly as strings,
                // including letter case.
                if (PreferencesHelper.getInstance().getDeviceAddressMTK().equals(device.getAddress())) {
                    Slog.d("扫描到指定设备");
                    stopReScan();
                    connectDevice = device;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connDevice(connectDevice);
                        }
                    }, 1 * 1000);
                } else {
                    Slog.d("未扫描到指定设备 2503");
                    if (PreferencesHelper.getInstance().getDeviceType()==5) {
                        if (WearableManager.getInstance().isAvailable()) {
                            stopReScan();
                        }
                    }
                }
            }
        }
    };

    // Device scan callback for API >= 21 .
    private ScanCallback mScanCallback = new ScanCallback() {
        // Unlike the legacy path, a match connects at once. connDevice stops the scan first
        // because isScanning is true, and each matching result that arrives before the stop uses
        // up one reconnect attempt.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (PreferencesHelper.getInstance().getDeviceAddressMTK().equals(result.getDevice().getAddress())) {
                Slog.d("扫描到指定设备");
                connectDevice = result.getDevice();
                connDevice(connectDevice);
            } else {
                Slog.d("未扫描到指定设备  2503");
                if (PreferencesHelper.getInstance().getDeviceType()==5) {
                    if (WearableManager.getInstance().isAvailable()) {
                        stopReScan();
                    }
                }
            }

        }

        // Batched results are dropped, so only onScanResult can trigger a connect.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        // The failure is only logged. isScanning stays true and no retry or fail callback happens
        // here.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Slog.d("扫描太频繁会返回ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED，表示app无法注册，无法开始扫描。");
        }
    };


    /**
     * Builds the time-sync packet. The 12/24 flag is 1 only when the system setting is exactly
     * "24", so an unset setting gives 0. The body is the flag, the time zone and the epoch seconds
     * joined by "|". The header carries the character length of "SET,45," plus that body. For
     * example, a 14-character body gives a 21-character payload, so the header reads 21.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKTime_pack_XLS(final Context context) {
        String s = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);

        TextUtils.isEmpty(s);

        // 24 代表是24小时
        int is24Hour = "24".equals(s) ? 1 : 0;

        String time;
        if (UtilTimeZone.isDaylightTime(TimeZone.getDefault())) {//夏令时（夏时制）
            // During daylight saving time, 3600 seconds are added to the epoch seconds sent to the
            // watch.
            time = is24Hour + "|" + com.valbelia.command.Utils.getCurrentTimeZone() + "|" + (System.currentTimeMillis() / 1000 + 3600);
        } else {

            time = is24Hour + "|" + com.valbelia.command.Utils.getCurrentTimeZone() + "|" + (System.currentTimeMillis() / 1000);
        }

        // The length is counted in characters, which equals the byte count only while the whole
        // payload is ASCII.
        return ("KCT_PEDOMETER kct_pedometer 0 0 " + ("SET,45," + time).length() + " SET,45," + time).getBytes();
    }



    /***************************MTK****************************************/


    /**
     * 保存运动数据数据
     *
     * @param sportData
     */
    private void save2503Sport(HashMap<String, Object> sportData) {
        Slog.d("save2503Sport  " + sportData.toString());
        // Every field arrives as a string under a fixed key, and a key that is missing reads as
        // null.
        String packet_sum = (String) sportData.get("packet_sum");
        String packet_index = (String) sportData.get("packet_index");
        String sportType = (String) sportData.get("sportType");
        String sport_index = (String) sportData.get("sport_index");
        String startTime = (String) sportData.get("startTime");
        String time = (String) sportData.get("time");
        String distance = (String) sportData.get("distance");
        String calorie = (String) sportData.get("calorie");
        String pace = (String) sportData.get("pace");
        String speed = (String) sportData.get("speed");
        String frequency = (String) sportData.get("frequency");
        String steps = (String) sportData.get("steps");
        String altitude = (String) sportData.get("altitude");
        String heart = (String) sportData.get("heart");
        String pauseTime = (String) sportData.get("pauseTime");
        String pauseNumber = (String) sportData.get("pauseNumber");
        String maxStride = (String) sportData.get("maxStride");
        String minStride = (String) sportData.get("minStride");
        String heartArray = (String) sportData.get("heartArray");
        String frenquencyArray = (String) sportData.get("frenquencyArray");
        String speedArray = (String) sportData.get("speedArray");
        String paceArray = (String) sportData.get("paceArray");
        String altitudeArray = (String) sportData.get("altitudeArray");
        String trajectoryArray = (String) sportData.get("trajectoryArray");

        // A record with no sportType is neither acknowledged nor saved.
        if (sportType == null) {
            return;
        }
        // The packet acknowledgement goes out before the start time is parsed and before the
        // duplicate check. So the watch still gets its acknowledgement for a duplicate or an
        // unparsable record.
        if (packet_sum != null && packet_index != null && sport_index != null) {
            BLEBluetoothManager.getInstance();
            byte[] retSportData = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKSportData_pack(Integer.valueOf(sport_index), Integer.valueOf(packet_sum), Integer.valueOf(packet_index));
            MTKBluetoothManager.getInstance().sendCommand(retSportData);
        }
        // startTime uses pipe-separated fields: year|month|day|hour|minute|second. A parse failure
        // returns without saving, after the acknowledgement has already been sent.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy|MM|dd|HH|mm|ss");
        Date date = new Date();
        try {
            date = sdf1.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            Slog.d("时间异常  e" + e.toString());
            return;
        }
        // The duplicate key is user, device and the raw startTime string. A record whose start
        // time is already stored is skipped.
        List<Sport2503> list = DBHelper.getInstance(UIUtils.getContext()).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.Mid.eq(mid))
                .where(Sport2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(Sport2503Dao.Properties.StartTime.eq(startTime))
                .build().list();
        if (list.size() > 0) {
            return;
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
        String date1 = sdf2.format(date);
        String datetime = sdf3.format(date);
        // The date is reformatted as year-month-day and split so the year, month and day columns
        // can be filled as integers.
        String[] ymdtime = date1.split("-");
        Sport2503 sport2503 = new Sport2503();
        sport2503.setBleMac(devicesAddress);
        sport2503.setMid(mid);
        sport2503.setUpload(0);
        sport2503.setSportType(sportType);
        sport2503.setStartTime(startTime);

        sport2503.setTime(time);
        sport2503.setDate(date1);
        sport2503.setDateyear(Integer.valueOf(ymdtime[0]));
        sport2503.setDatemonth(Integer.valueOf(ymdtime[1]));
        sport2503.setDateday(Integer.valueOf(ymdtime[2]));
        sport2503.setDatetime(datetime);
        sport2503.setDistance(distance);
        sport2503.setCalorie(calorie);
        sport2503.setPace(pace);
        sport2503.setSpeed(speed);
        // Only the part before the first "|" is kept. For example, "160|5" is stored as "160".
        sport2503.setFrequency(frequency.split("[|]")[0]);
        sport2503.setStep(steps);
        sport2503.setAltitude(altitude);
        sport2503.setHeart(heart);
        sport2503.setPauseTime(pauseTime);
        sport2503.setPauseNumber(pauseNumber);
        sport2503.setMaxStride(maxStride);
        sport2503.setMinStride(minStride);
        sport2503.setHeartArray(heartArray);
        sport2503.setFrenquencyArray(frenquencyArray);
        sport2503.setSpeedArray(speedArray);
        sport2503.setPaceArray(paceArray);
        sport2503.setAltitudeArray(altitudeArray);
        sport2503.setTragjectoryArray(trajectoryArray);
        Slog.d("保存2503 数据     " + sport2503.toString());
        // New rows are stored with upload 0.
        db.save2503SportData(sport2503);

    }

    /*2.32 MTK 保存时间段计步 */
    private void save2503SectionalStep(HashMap<String, Object> stringObjectHashMap) {
        // If the date cannot be parsed, it falls back to the current date, so the row is filed
        // under today.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = (String) stringObjectHashMap.get("date");
        Date date = new Date();
        try {
            date = sdf1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            Slog.d("时间格式化错误  e " + e.toString());
        }
        String timeStr = sdf1.format(date);
        String[] strings = timeStr.split("-");
        int year = Integer.valueOf(strings[0].trim());
        int month = Integer.valueOf(strings[1].trim());
        int day = Integer.valueOf(strings[2].trim());
        int week = Utils.getYearToWeek(timeStr);
        String time = (String) stringObjectHashMap.get("time");
        String timehour;
        // The hour is the text before the first ":". For example, "14:00" gives 14. A null time
        // throws inside the try and falls back to hour 0.
        try {
            timehour = time.split(":")[0];
        } catch (Exception e) {
            e.getStackTrace();
            Slog.d("小时为空");
            timehour = "0";
        }
        int hour = Integer.valueOf(timehour);
        // A missing or non-numeric step value leaves steps at 0 instead of dropping the row.
        int steps = 0;
        try {
            steps = Integer.valueOf((String) stringObjectHashMap.get("step"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Slog.d("  NumberFormatException 步数为空 ");
        }
        String delay_time = null;
        float distance = 0;
        float calorie = 0;
        int delaytime = 0;
        // These fields are parsed in order, so a failure leaves that field and every later one at
        // 0. Distance is divided by 10000 and calorie by 10: "25000" gives 2.5 and "123" gives
        // 12.3.
        try {
            delay_time = (String) stringObjectHashMap.get("delta_time");
            distance = Float.parseFloat((String) stringObjectHashMap.get("distance")) / 10000;
            calorie = Float.parseFloat((String) stringObjectHashMap.get("calorie")) / 10;
            delaytime = Integer.valueOf(delay_time);
        } catch (Exception e) {
            Log.e(TAG, "2503 delta_time conevert error  " + delay_time);
        }

        // 创建Steps2503的查询构建器
        List<Steps2503> list = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao().queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))//用户
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))//蓝牙MAC
                .where(Steps2503Dao.Properties.Date.eq(timeStr))//年月日
                .where(Steps2503Dao.Properties.DateHour.eq(hour))//小时
                .where(Steps2503Dao.Properties.History.eq(true))
                .where(Steps2503Dao.Properties.Time.eq(delaytime))//delta_time
                .build().list();

        // A duplicate means the same user, device, day, hour and delta_time with history set to
        // true. Matching rows are skipped.
        if (list.size() > 0) {
            Slog.d("历史计步重复数据 ");
            return;
        }

        Steps2503 steps2503 = new Steps2503();
        steps2503.setBleMac(devicesAddress);
        steps2503.setMid(mid);
        steps2503.setUpload(0);
        steps2503.setDate(timeStr);
        steps2503.setDateYear(year);
        steps2503.setDateMonth(month);
        steps2503.setDateWeek(week);
        steps2503.setDateDay(day);
        steps2503.setSteps(steps);
        steps2503.setCalorie(calorie);
        steps2503.setTime(delaytime);
        steps2503.setDateHour(hour);
        steps2503.setDistance(distance);
        // History true marks an hourly sectional row. The daily total rows are stored with history
        // false.
        steps2503.setHistory(true);
        Slog.d("存储分段计步   " + steps2503.toString());
        db.save2503Steps(steps2503);
        if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
            //步数 距离 卡路里
            String dateTime = timeStr + " " + time + ":00";
            Date date1 = DateTools.strToDate(dateTime);
            GoogleFitHistory.getInstance().updateStepData(steps, date1);
            GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, date1);
            GoogleFitHistory.getInstance().insertOrUpdateData(0, calorie, date1);
        }
    }

    /*2.31 全天总步数查询*/
    private void save2503AllStep(HashMap<String, Object> stringObjectHashMap) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = (String) stringObjectHashMap.get("date");
        Date date = new Date();
        try {
            date = sdf1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            Slog.d(" 时间转换时间  e  " + e.toString());

        }
        // A date that fails to parse falls back to today, as in the sectional handler.
        String timeStr = sdf1.format(date);
        String[] strings = timeStr.split("-");
        int year = Integer.valueOf(strings[0].trim());
        int month = Integer.valueOf(strings[1].trim());
        int day = Integer.valueOf(strings[2].trim());
        int week = Utils.getYearToWeek(timeStr);
        // Reuses the first stored non-history row for this user, device and day, so a day keeps a
        // single total row that is overwritten on each sync.
        List<Steps2503> list = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao().queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))//用户
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))//蓝牙MAC
                .where(Steps2503Dao.Properties.Date.eq(timeStr))//年月日
                .where(Steps2503Dao.Properties.History.eq(false))
                .limit(1).build().list();

        Steps2503 steps2503;
        // The day keeps one total row, which is updated in place. A new row is created only when
        // none exists for this user, device and date.
        if (list != null && !list.isEmpty()) {
            steps2503 = list.get(0);
        } else {
            steps2503 = new Steps2503();
        }
        int step = 0;
        float calorie = 0;
        float distan = 0;
        int time = 0;
        try {
            step = Integer.valueOf((String) Objects.requireNonNull(stringObjectHashMap.get("step")));
            distan = Float.parseFloat((String) Objects.requireNonNull(stringObjectHashMap.get("calorie"))) / 10000;
            calorie = Float.parseFloat((String) Objects.requireNonNull(stringObjectHashMap.get("distance"))) / 10;
            // The device time is in seconds and is divided by 60 with integer division, so 150
            // gives 2. A missing key makes requireNonNull throw NullPointerException. This catch
            // does not handle that, so the row is not saved.
            time = Integer.valueOf((String) Objects.requireNonNull(stringObjectHashMap.get("time"))) / 60;

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Slog.e("运动保存时数据转换错误", e);

        }
        steps2503.setBleMac(devicesAddress);
        steps2503.setMid(mid);
        steps2503.setUpload(0);
        steps2503.setDate(timeStr);
        steps2503.setDateYear(year);
        steps2503.setDateMonth(month);
        steps2503.setDateWeek(week);
        steps2503.setDateDay(day);
        steps2503.setSteps(step);
        steps2503.setCalorie(calorie);
        steps2503.setTime(time);
        steps2503.setDistance(distan);
        steps2503.setHistory(false);

        db.save2503Steps(steps2503);
        // The UI is told to refresh today's figures through a broadcast that carries no extras.
        sendUIUpdateBroadcast("com.dradanor.today");
    }

    /*2.33 MTK 保存分段睡眠数据*/
    private void save2503SleepData(HashMap<String, Object> stringObjectHashMap) {
        // The date is normalized with DateTools.arrangeDate before it is split on "-". The time is
        // split on ":" into hour and minute.
        String date = DateTools.arrangeDate((String) stringObjectHashMap.get("date"));
        String time = (String) stringObjectHashMap.get("time");
        String[] strings = date.split("[-]");
        String[] strings_time = time.split("[:]");
        int year = Integer.valueOf(strings[0]);
        int month = Integer.valueOf(strings[1]);
        int day = Integer.valueOf(strings[2]);
        int dateTime = Utils.getYearToWeek(date);
        int mode = Integer.valueOf((String) stringObjectHashMap.get("mode"));
        int datehour = Integer.valueOf(strings_time[0]);
        int datemin = Integer.valueOf(strings_time[1]);

        // When the packet fields are present, the packet is acknowledged before the duplicate
        // check, so duplicates are still acknowledged.
        String pack_index = (String) stringObjectHashMap.get("pack_index");
        String pack_sum = (String) stringObjectHashMap.get("pack_sum");
        if (pack_index != null && pack_sum != null) {
            BLEBluetoothManager.getInstance();
            byte[] retMTKSectinoalSleep = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstSleep_pack(Integer.valueOf(pack_sum), Integer.valueOf(pack_index));
            MTKBluetoothManager.getInstance().sendCommand(retMTKSectinoalSleep);
        }
        //保存到数据库
        List<Sleep2503> list = DBHelper.getInstance(UIUtils.getContext()).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid))
                .where(Sleep2503Dao.Properties.Date.eq(date))
                .where(Sleep2503Dao.Properties.DateHour.eq(datehour))
                .where(Sleep2503Dao.Properties.DateMin.eq(datemin))
                .where(Sleep2503Dao.Properties.BleMac.eq(devicesAddress))
                .build().list();
        // A duplicate means the same user, date, hour, minute and device; such rows are skipped.
        if (list != null && !list.isEmpty()) {
            return;
        }
        Sleep2503 sleep2503 = new Sleep2503();
        sleep2503.setBleMac(devicesAddress);
        sleep2503.setMid(mid);
        sleep2503.setUpload(0);
        // Subsection true marks these as per-segment sleep rows.
        sleep2503.setSubsection(true);
        sleep2503.setDate(date);
        sleep2503.setDateYear(year);
        sleep2503.setDateMonth(month);
        sleep2503.setDateWeek(dateTime);
        sleep2503.setDateDay(day);
        sleep2503.setDateHour(datehour);
        sleep2503.setDateMin(datemin);
        sleep2503.setSleepMode(mode);
        db.save2503SleepData(sleep2503);

    }


    /**
     * Turns hourly cumulative step counts into per-hour counts: each step value is the count minus
     * the previous hour's count, and a count of 0 gives 0. Example: 100, 250, 0, 40 becomes 100,
     * 150, 0, 40. The 0 resets lastStepCount, so 40 is taken as-is. The map values must already be
     * Integer and Float objects, because they are cast directly.
     */
    private void save2503RturnStep(boolean success, Object...objects) {
        if (success) {//接收成功
            @SuppressWarnings("unchecked")
            List< HashMap<String, Object>> data= (List<HashMap<String, Object>>) objects[0];
            int lastStepCount = 0;
            for (int i=0;i<data.size();i++) {
                HashMap<String,Object> h = data.get(i);
                int year = (Integer) h.get("year");
                int month = (Integer) h.get("month");
                int day = (Integer) h.get("day");
                int hour = (Integer) h.get("hour");
                int stepCount = (Integer) h.get("step");
                    int step = 0;
                    if(stepCount == 0){
                        step = 0;
                    }else{
                        step = stepCount-lastStepCount;
                    }
                    float distance = (Float) h.get("distance");

                    float calorie = (Float) h.get("calorie");

                    String d = year + "-" + month + "-" + day;
                    String date = DateTools.arrangeDate(d);
                    int dateweek = Utils.getYearToWeek(date);
                    Steps2503 s = new Steps2503();
                    s.setBleMac(devicesAddress);
                    s.setMid(mid);
                    s.setUpload(0);
                    s.setDate(date);
                    //标记为历史计步
                    s.setHistory(true);
                    // This call sets the final history flag, which is true for any day other than
                    // today. It replaces the value set just before it.
                    s.setHistory(!dateIsToday(date));
                    s.setDateYear(year);
                    s.setDateMonth(month);
                    s.setDateWeek(dateweek);
                    s.setDateDay(day);
                    s.setDateHour(hour);
                    s.setSteps(step);
                    s.setCalorie(calorie);
                    s.setDistance(distance);

                    db.save2503Steps(s);
                 if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {

                    String dateTime = "";
                    // Zero-pads single-digit hours, so 9 becomes "09:00:00".
                    if (hour >= 10) {
                        dateTime = date + " " + hour + ":00:00";
                    } else {
                        dateTime = date + " " + "0" + hour + ":00:00";
                    }
                    Date date1 = DateTools.strToDate(dateTime);
                    GoogleFitHistory.getInstance().updateStepData(step, date1);
                    GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, date1);
                    GoogleFitHistory.getInstance().insertOrUpdateData(0, calorie, date1);
                }
                lastStepCount = stepCount;
            }
        }
    }

    /**
     * A heart rate of 0 is not stored. The date must use the "yyyy-MM-dd HH:mm:ss" pattern; if it
     * fails to parse, the year, month and day fall back to the current date.
     */
    private void save2503HR(String date, int value) {

        if (value == 0) {
            return;
        }
        //重复数据
        List<HR2503> list = DBHelper.getInstance(UIUtils.getContext()).get2503HrDao().queryBuilder()
                .where(HR2503Dao.Properties.Mid.eq(mid))
                .where(HR2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(HR2503Dao.Properties.DateTime.eq(date))
                .build().list();
        // A duplicate is a row with the same user, device and exact datetime string; such readings
        // are skipped.
        if (list.size() > 0) {
            return;
        }
        String currentDatetime = date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date();
        try {
            d1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        String[] strings = currentDatetime.split("[ ]");
        // The week is computed from the text before the first space, which is the date part.
        int week = Utils.getYearToWeek(strings[0]);

        HR2503 hr2503 = new HR2503();
        hr2503.setBleMac(devicesAddress);
        hr2503.setMid(mid);
        hr2503.setUpload(0);

        hr2503.setDate(strings[0]);
        hr2503.setDateTime(currentDatetime);
        hr2503.setHistory(true);
        hr2503.setDateYear(year);
        hr2503.setDateMonth(month);
        hr2503.setDateDay(day);
        hr2503.setDateWeek(week);
        hr2503.setHeartRate(value);
        db.save2503HeartRate(hr2503);
        // The Google Fit heart entry below is stamped with the current time, not with the
        // reading's own time.
        sendUIUpdateBroadcast("com.dradanor.today");
        //googleFit 保存数据库
        GoogleFitHistory.getInstance().insertOrUpdateData(2, hr2503.getHeartRate(), new Date());

    }


    /**
     * Compares against today's date normalized with DateTools.arrangeDate. Callers must pass dates
     * normalized the same way, or the comparison fails.
     */
    private boolean dateIsToday(String date) {
        String format = "yyyy-MM-dd";
        String curr = DateTools.getCurDateStr(format);
        String d = DateTools.arrangeDate(curr);
        if (d.equals(date)) {
            return true;
        }
        return false;
    }


    //  保存实时当前步数
    private void save2503CurrStep( Object[] objects) {

        if (objects[0] instanceof String && (objects[0]).equals("")) {
            Slog.d(" save2503CurrStep data null  ");
            return;
        }
        @SuppressWarnings("unchecked")
        HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) objects[0];
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = (String) stringObjectHashMap.get("date");
        Date date = new Date();
        try {
            date = sdf1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeStr = sdf1.format(date);
        String[] strings = timeStr.split("-");
        int year = Integer.valueOf(strings[0].trim());
        int month = Integer.valueOf(strings[1].trim());
        int day = Integer.valueOf(strings[2].trim());
        int week = Utils.getYearToWeek(timeStr);

        List<Steps2503> list = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao().queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))//用户
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))//蓝牙MAC
                .where(Steps2503Dao.Properties.Date.eq(timeStr))//年月日
                .where(Steps2503Dao.Properties.History.eq(false))
                .orderAsc(Steps2503Dao.Properties.Id).limit(1).build().list();

        // Rows are ordered by ascending Id, so the oldest total row for the day is the one updated
        // when several exist.
        Steps2503 steps2503;
        if (list != null && !list.isEmpty()) {
            steps2503 = list.get(0);
        } else {
            steps2503 = new Steps2503();
        }
        int step = 0;
        float calorie = 0;
        float distan = 0;
        int time = 0;
        // The parsing and scaling match save2503AllStep. A field that fails to parse leaves it and
        // every later field at 0.
        try {
            step = Integer.valueOf((String) stringObjectHashMap.get("step"));
            distan = Float.parseFloat((String) stringObjectHashMap.get("calorie")) / 10000;
            calorie = Float.parseFloat((String) stringObjectHashMap.get("distance")) / 10;
            time = Integer.valueOf((String) stringObjectHashMap.get("time")) / 60;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        steps2503.setBleMac(devicesAddress);
        steps2503.setMid(mid);
        steps2503.setUpload(0);
        steps2503.setDate(timeStr);
        steps2503.setDateYear(year);
        steps2503.setDateMonth(month);
        steps2503.setDateWeek(week);
        steps2503.setDateDay(day);
        steps2503.setSteps(step);
        steps2503.setCalorie(calorie);
        steps2503.setTime(time);
        steps2503.setDistance(distan);
        steps2503.setHistory(false);
        db.save2503Steps(steps2503);
        sendUIUpdateBroadcast("com.dradanor.today");
        //google fit 保存
        if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
            if(preferencesHelper.isFirst()){
                GoogleFitHistory.getInstance().insertStepData(step);
            }else{
                GoogleFitHistory.getInstance().updateStepData(step,new Date());
            }

        }
        // These two calls sit outside the Google Fit check, so they run on every real-time step
        // update.
        GoogleFitHistory.getInstance().insertOrUpdateData(0, calorie, new Date());
        GoogleFitHistory.getInstance().insertOrUpdateData(1, distan, new Date());
    }

    /**
     * Sends an implicit broadcast with only an action, using the application context.
     */
    private void sendUIUpdateBroadcast(String action) {
        Intent i = new Intent();
        i.setAction(action);
        UIUtils.getContext().sendBroadcast(i);
    }

    /*  保存设备配置*/
    private void ruturnConfig( Object[] objects) {
        // Keys are read exactly as named in the reply map. A missing key yields null and fails in
        // the numeric parsing below.
        @SuppressWarnings("unchecked")
        HashMap<String, String> data = (HashMap<String, String>) objects[0];
        String devicename = data.get("name");
        String versionString = data.get("version");
        String screen_size = data.get("display");
        String pedometer_max = data.get("pedometer");
        String sleep_max = data.get("sleep");
        String heart_max = data.get("heart");
        String collect_max = data.get("sit");
        String user_step = data.get("goal");
        String user_sex = data.get("sex");
        String user_height = data.get("height");
        String user_weight = data.get("weight");
        String user_time = data.get("birth");
        String alarm = data.get("alarm");
        String alert_type = data.get("alart_type");
        String battery_str = data.get("battery");
        Slog.d("ruturnConfig: 平台名称" + devicename);
        Slog.d("ruturnConfig: 协议版本" + versionString);
        Slog.d("ruturnConfig: 分辨率" + screen_size);
        Slog.d("ruturnConfig: 未同步的计步条数" + pedometer_max);
        Slog.d("ruturnConfig: 未同步的睡眠条数" + sleep_max);
        Slog.d("ruturnConfig: 未同步的心率条数" + heart_max);
        Slog.d("ruturnConfig: 久坐条数" + collect_max);
        Slog.d("ruturnConfig: 目标步数" + user_step);
        Slog.d("ruturnConfig: 性别" + user_sex);
        Slog.d("ruturnConfig: 身高" + user_height);
        Slog.d("ruturnConfig: 体重" + user_weight);
        Slog.d("ruturnConfig: 生日" + user_time);
        Slog.d("ruturnConfig: 闹钟个数" + alarm);
        Slog.d("ruturnConfig: 提醒方式" + alert_type);
        Slog.d("ruturnConfig: 电量值" + battery_str);
        // All the profile writes share one try. A NumberFormatException anywhere, for example in
        // the battery value, skips every later preference write. The sync requests below still go
        // out.
        try {
            PreferencesHelper.getInstance().setDeviceBattery(Integer.valueOf(battery_str));
            PreferencesHelper.getInstance().setDeviceDisplayMTK(screen_size);
            // For every package except one, the goal comes from the device. A device value of 0
            // keeps the stored goal.
            if (!UIUtils.getContext().getPackageName().equals("com.motusxd.motussport")) {
                int intStep = Integer.valueOf(user_step);
                if (intStep == 0) {
                    intStep = preferencesHelper.getGoalSteps();
                }
                preferencesHelper.setGoalSteps(intStep);
            }

            preferencesHelper.setAlertType(Integer.valueOf(alert_type));
            int intSex = Integer.valueOf( user_sex.trim());
            preferencesHelper.setGender( intSex);
            // Height and weight are stored as the value plus "-.0". For example, "170" becomes
            // "170-.0".
            String heightStr = user_height + "-" + ".0";
            String weightStr = user_weight + "-" + ".0";
            preferencesHelper.setWeightStr(weightStr);
            preferencesHelper.setHeightStr(heightStr);
            // A birth value of "0" is left alone. Other values are epoch seconds, multiplied by
            // 1000 to milliseconds and formatted as a date.
            if (!user_time.equals("0")) {
                String dateFormat = "yyyy-MM-dd";
                try {
                    long birth = Long.parseLong(user_time)*1000;
                    String birthday = DateTools.stampToDate(String.valueOf(birth), dateFormat);
                    Slog.d("birthday  "+birthday+"  birth   "+user_time);
                    preferencesHelper.setBirthdayStr(birthday);
                } catch (Exception e) {
                    Slog.d("时间转换错误  e  " + e.toString());
                }

            }

        } catch (NumberFormatException e) {
            Log.e(TAG, "ruturnConfig: 设备信息异常");
        }

        // The all-day totals and the sport index list are always requested. Sectional steps, sleep
        // and heart rate are requested only when the device reports a count above 0. These counts
        // are parsed outside the try, so a non-numeric count throws here.
        byte[] sendMTKCurrentAllMotion = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack();
        MTKBluetoothManager.getInstance().sendCommand(sendMTKCurrentAllMotion);
        if (Integer.valueOf(pedometer_max) > 0) {
            byte[] sendMTKBurstRun = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstRun_pack();
            MTKBluetoothManager.getInstance().sendCommand(sendMTKBurstRun);
        }
        if (Integer.valueOf(sleep_max) > 0) {
            byte[] sendMTKCurrentSleep = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack();
            MTKBluetoothManager.getInstance().sendCommand(sendMTKCurrentSleep);
            byte[] sendMTKBurstSleep = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstSleep_pack();
            MTKBluetoothManager.getInstance().sendCommand(sendMTKBurstSleep);
        }
        if (Integer.valueOf(heart_max) > 0) {
            byte[] sendMTKCurrentHR = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack();
            MTKBluetoothManager.getInstance().sendCommand(sendMTKCurrentHR);
        }
        byte[] sendMTKSportIndex = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportIndex_pack();
        MTKBluetoothManager.getInstance().sendCommand(sendMTKSportIndex);

        // The sync time is stamped once the requests are queued, not once the replies arrive.
        updataSynchroDate();
    }


    /**
     * Requests every category without checking the counts, unlike ruturnConfig. The replies flow
     * back through iReceiveListener, and the sync time is stamped at the end.
     */
    public void updataSynchroData() {
        byte[] BLE_COMMAND_a2d_sendMTKCurrentAllMotion = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack();
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKCurrentAllMotion);
        byte[] BLE_COMMAND_a2d_sendMTKBurstRun = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstRun_pack();//命令 2.32  全部当前时间段
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKBurstRun);
        byte[] BLE_COMMAND_a2d_sendMTKCurrentAllSleep = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack();
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKCurrentAllSleep);
        byte[] BLE_COMMAND_a2d_sendMTKBurstSleep = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstSleep_pack();
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKBurstSleep);
        byte[] BLE_COMMAND_a2d_sendMTKHeart = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack();
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKHeart);
        byte[] BLE_COMMAND_a2d_sendMTKSportIndex_pack = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportIndex_pack();
        MTKBluetoothManager.getInstance().sendCommand(BLE_COMMAND_a2d_sendMTKSportIndex_pack);
        updataSynchroDate();
    }

    /**
     * Saves the current time to minute precision as the device's last sync time.
     */
    private void updataSynchroDate() {
        String format = "yyyy-MM-dd HH:mm";
        String curDateStr = DateTools.getCurDateStr(format);
        preferencesHelper.setDeviceLastSynved(curDateStr);
    }


    /**
     * Matches weatherCode against four Constants arrays and maps the first matching category, 0 to
     * 3, to the watch codes 31, 19, 5 and 16. It sends on that first match and returns, so an
     * unmatched code sends nothing. Day two and day three come from stored LocalWeather rows for
     * the city when any exist. Otherwise each day reuses the previous day's temperatures.
     */
    public static void SendWeather2Device(String city, double realTime, double maxTem, double minTem, int weatherCode) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = DateTools.getCurDateStr("yyyy-MM-dd");
        int yearToWeek = Utils.getYearToWeek(dateStr);
        String date1 = sdf1.format(date);
        String cityName = PreferencesHelper.getInstance().getWeatherCity();
        int weatherCode1;
        int sunny[] = Constants.BLE_WEATHER_SUNNY;
        int shadow[] = Constants.BLE_WEATHER_OVERCAST;
        int rain[] = Constants.BLE_WEATHER_RAIN;
        int snow[] = Constants.BLE_WEATHER_SNOW;
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> two_map = new HashMap<>();//第二天的天气 数据
        HashMap<String, Object> three_map = new HashMap<>();//第三天的天气 数据

        int[][] weatherArr = {sunny, shadow, rain, snow};
        /*为手表匹配天气*/
        for (int i = 0; i < weatherArr.length; i++) {
            int[] first_wearther_code = weatherArr[i];
            for (int j = 0; j < first_wearther_code.length; j++) {
                if (first_wearther_code[j] == weatherCode) {
                        weatherCode1 = i;
                    switch (i) {
                        case 0:
                            weatherCode1 = 31;
                            break;
                        case 1:
                            weatherCode1 = 19;
                            break;
                        case 2:
                            weatherCode1 = 5;
                            break;
                        case 3:
                            weatherCode1 = 16;
                            break;

                    }
                    //第一天 天气构造
                    if (minTem == maxTem) {
                        // The low is lowered by 1 when it equals the high. For example, 20/20 is
                        // sent as 19/20.
                        minTem = minTem - 1;
                    }

                    Calendar c = Calendar.getInstance();
                    // The "week" field holds Calendar.WEEK_OF_MONTH.
                    int oen_weeks = c.get(Calendar.WEEK_OF_MONTH);
                    String one_date = sdf1.format(c.getTime());
                    map.put("week", oen_weeks);
                    map.put("date", one_date);
                    map.put("lowTem", (int) minTem);
                    map.put("highTem", (int) maxTem);
                    map.put("curTem", (int) realTime);
                    map.put("code", weatherCode1);




                    //第二天数据
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(date);
                    c1.add(Calendar.DATE, 1);
                    int twoWeeks = c1.get(Calendar.WEEK_OF_MONTH);
                    String twoDate = sdf1.format(c1.getTime());
                    int curTime = (int) realTime;
                    List<LocalWeather> two_list = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                            .where(LocalWeatherDao.Properties.Date.eq(twoDate))
                            .where(LocalWeatherDao.Properties.CityName.eq(city))
                            .orderDesc(LocalWeatherDao.Properties.Id).build().list();
                    Slog.d("query1  " + two_list.size());
                    if (two_list != null && two_list.size() > 0) {
                        // The values are seeded from the newest row, since rows are ordered by
                        // descending Id. The loop then widens the high and low across all rows for
                        // that date.
                        curTime = (int) two_list.get(0).getCurrTemp();
                        maxTem = two_list.get(0).getMaxTemp();
                        minTem = two_list.get(0).getMinTemp();

                        for (LocalWeather localWeather : two_list) {
                            Slog.d("query1  " + localWeather.toString());
                            if (localWeather.getMaxTemp() >= maxTem) {
                                maxTem = localWeather.getMaxTemp();
                            }
                            if (localWeather.getMinTemp() <= minTem) {
                                minTem = localWeather.getMinTemp();
                            }
                        }


                        // The newest row's stored code is used. Only stored codes 0 to 3 are
                        // mapped; any other value is sent unchanged.
                        weatherCode1 = two_list.get(0).getWeatherCode();

                        switch (weatherCode1) {

                            case 0:
                                weatherCode1 = 31;
                                break;
                            case 1:
                                weatherCode1 = 19;
                                break;
                            case 2:
                                weatherCode1 = 5;
                                break;
                            case 3:
                                weatherCode1 = 16;
                                break;
                        }
                    }
                    two_map.put("week", twoWeeks);
                    two_map.put("date", twoDate);
                    two_map.put("lowTem", (int) minTem);
                    two_map.put("highTem", (int) maxTem);
                    // Day two's current temperature is sent as one less than its source value.
                    two_map.put("curTem", curTime - 1);
                    two_map.put("code", weatherCode1);

                    //第三天的数据
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(date);
                    c2.add(Calendar.DATE, 2);
                    int threeWeeks = c2.get(Calendar.WEEK_OF_MONTH);
                    String threeDate = sdf1.format(c2.getTime());
                    List<LocalWeather> three_list = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                            .where(LocalWeatherDao.Properties.Date.eq(threeDate))
                            .where(LocalWeatherDao.Properties.CityName.eq(city))
                            .orderDesc(LocalWeatherDao.Properties.Id).build().list();
                    Slog.d("query2  " + three_list.size());
                    // Starts from day two's current temperature, so day three reuses it when no
                    // rows are stored for day three.
                    int curTime2 = curTime;
                    if (three_list != null && three_list.size() > 0) {
                        maxTem = three_list.get(0).getMaxTemp();
                        minTem = three_list.get(0).getMinTemp();
                        curTime2 = (int) three_list.get(0).getCurrTemp();
                        for (LocalWeather threelocalWeather : three_list) {
                            if (threelocalWeather.getMaxTemp() >= maxTem) {
                                maxTem = threelocalWeather.getMaxTemp();
                            }
                            if (threelocalWeather.getMinTemp() <= minTem) {
                                minTem = threelocalWeather.getMinTemp();
                            }
                        }


                        weatherCode1 = three_list.get(0).getWeatherCode();

                        switch (weatherCode1) {
                            case 0:
                                weatherCode1 = 31;
                                break;
                            case 1:
                                weatherCode1 = 19;
                                break;
                            case 2:
                                weatherCode1 = 5;
                                break;
                            case 3:
                                weatherCode1 = 16;
                                break;
                        }
                    }

                    three_map.put("week", threeWeeks);
                    three_map.put("date", threeDate);
                    three_map.put("lowTem", (int) minTem);
                    three_map.put("highTem", (int) maxTem);
                    // Day three's current temperature is sent as two less than its source value.
                    three_map.put("curTem", curTime2 - 2);
                    three_map.put("code", weatherCode1);

                    // The meteorological pack carries curTime2, the day-three current temperature,
                    // along with zeros and empty strings.
                    byte[] weatherConfig = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKMeteorological_pack(0, 0, 0, curTime2, "", "", 0);
                    byte[] sendWeatherData = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKWeatherData_pack(city, map, two_map, three_map);
                    Slog.d("SendWeather2Device:  cityName   " + city);
                    Slog.d("SendWeather2Device:  map   " + map.toString());
                    Slog.d("SendWeather2Device:  tommap   " + two_map.toString());
                    Slog.d("SendWeather2Device:  atommap   " + three_map.toString());
                    // The meteorological pack goes out before the three-day data pack.
                    MTKBluetoothManager.getInstance().sendCommand(weatherConfig);
                    MTKBluetoothManager.getInstance().sendCommand(sendWeatherData);
                    return;
                }


            }

        }

    }
}
