/*
 * Routes decoded watch responses from receiveBTDada, by command code, to handlers that store them
 * as greenDAO rows (steps, sleep, heart rate, temperature, blood oxygen, sport, GPS points, swims,
 * reminders) or as preference values, and then send UI refresh broadcasts. It also drives the
 * watch: connect pushes user info through settingInfo_a2d, which starts synchronizedHistoryData,
 * and that method requests the days that setHistoryUnsynchronizedDate picked during createStart,
 * so createStart must run before the first connection. Shared state is the cached profile (mid,
 * deviceAddress, heightStr, weightStr, gender), the hrList buffer that the WeakHandler averages,
 * and the flash_data buffer that onAGPSDataReady fills and sendFlash_data sends one packet per
 * acknowledgement. Firmware info returned by the watch can also start an update check, either
 * against the Retrofit OTA service or through KCTBluetoothManager.
 */
package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.badoo.mobile.util.WeakHandler;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.bean.AgpsStateEvent;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bean.FirmAuthorization;
import com.dradanor.osportplus.bean.ForthwithHREvent;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.firmware.ota.bean.FirmVersionBean;
import com.dradanor.osportplus.function.firmware.ota.service.OTAService;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.inteface.IFirmwareInfoListener;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.CXAESUtil;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLERemind;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.BleTemp;
import data.greendao.bean.FitCloudBO;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.BleSwimDao;
import data.greendao.dao.BleTempDao;
import data.greendao.dao.FitCloudBODao;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

import retrofit2.Retrofit;

/**
 * Presenter side of the Bluetooth service contract: the service calls in with connection events
 * and responses, and this class answers by queuing BluetoothOperation commands back through the
 * same service.
 */
public class BluetoothServicePresenter implements BluetoothServiceContract.Presenter {

    /**
     * Service that sends every queued BluetoothOperation and reports the connected device; it is
     * set once in the constructor, which also registers this presenter with it.
     */
    private BluetoothServiceContract.Service btService;


    /**
     * One hour in milliseconds (1000 * 60 * 60 = 3,600,000), the delay stopReconnectTimer waits
     * before posting WHAT_STOP_SEARCH.
     */
    public static int stopSearchTime = 1000 * 60 * 60;
    /**
     * Request timestamp in epoch seconds, as a string, and part of the OTA signature; it starts at
     * class-load time and is replaced by the server time in checkLastVersion. Being static, every
     * presenter instance shares it.
     */
    public static String AccessTimeLimit = (System.currentTimeMillis() / 1000) + ""; //检查更新时间戳

    private PreferencesHelper preferencesHelper;
    /**
     * Timer that the stop-search message and onDestroy both cancel when it is present.
     */
    private Timer stopSearchReconnectTimer;

    /**
     * Database helper, assigned in createStart; the handlers that call db.save... therefore depend
     * on createStart having run first.
     */
    private DBHelper db = null;

    /**
     * Message codes handled by the WeakHandler below: one stops the device search, the other
     * flushes the buffered live heart rates.
     */
    private final int WHAT_STOP_SEARCH = 0;
    private final int CURR_FORTHWITH_HR = 1;

    /**
     * 数据变量
     */
    private String mid = "";

    /**
     * Profile values sent to the watch in settingInfo_a2d; weight and height are parsed from
     * weightStr and heightStr rather than read as numbers.
     */
    private int weight = 0;
    private int height = 0;
    private int gender = 0;
    private int goalSteps = 0;
    /**
     * True when the user disconnected on purpose; connect clears it and disconnect stores the
     * caller's value, and both copy it into preferences.
     */
    private boolean isHandDisconnect = true;
    /**
     * Address of the bound watch; it filters every query and is compared against scanned devices
     * in searchAutoReconnection.
     */
    private String deviceAddress = "";
    /**
     * Watch type reported by firmware info; it stays 0 until code 19 arrives, and only the value 4
     * makes code 17 start the BK firmware step.
     */
    private int braceletType;
    private String version;
    private boolean isConnect = false;
    private boolean isBindingSuccess = false;
    /**
     * Live heart-rate readings gathered since the last flush; it is created in createStart, and
     * until then the guard in receiveBTDada drops readings.
     */
    private ArrayList<Integer> hrList;


    /**
     * ota 升级部分
     */
    private byte[] flash_data;
    private int flash_pack_size = 169;
    /**
     * AGPS send state set by onAGPSDataReady: pack_Sum is the number of full 100-byte packets,
     * pack_remainder the leftover byte count, and pack_index the first index sent.
     */
    private int pack_Sum = 0;
    private int pack_remainder = 0;
    private int pack_index = 0;
    /**
     * Static single listener that receives the raw firmware info array; registerFirmwareListener
     * replaces it and firmwareInfoReturn calls it when it is set.
     */
    private static IFirmwareInfoListener iFirmwareInfoListener;


    /**
     * Handler for the two message codes, which lets a delayed heart-rate flush and the stop-search
     * timer reach this code through the handler's thread.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_STOP_SEARCH://停止搜索
                    // Sends the two-false BluetoothOperation, the same one disconnect sends, then
                    // cancels the timer so it does not post the message again.
                    btService.bluetoothOperation(new BluetoothOperation(false, false));
                    if (stopSearchReconnectTimer != null)
                        stopSearchReconnectTimer.cancel();
                    break;

                case CURR_FORTHWITH_HR: //当前心率
                    // A flush is scheduled only right after a reading is added in receiveBTDada,
                    // and the list is cleared after each flush, so the list holds at least one
                    // value here.
                    Integer value = 0;

                    for (Integer in : hrList) {
                        value += in;
                    }

                    // Integer average of the burst, truncated. For example 70, 74 and 78 sum to
                    // 222 and give 74, while 70 and 71 give 141 / 2 = 70.
                    int hr = value / hrList.size();

                    forthwithHRDataReturn(hr);

                    Slog.d("心率检测完成 本次数值   " + hr);
                    // Emptied so the next burst of readings is averaged on its own.
                    hrList.clear();
                    break;
            }
            return false;
        }
    });

    /**
     * Platform code from firmware info. It selects the formula in countNoGpsDistance and is part
     * of the OTA signature; while it is 0, checkNewVersion stops before any request.
     */
    private int platformCode = 0;

    /**
     * Profile strings use the form value-dash-rest, and only the part before the first dash is
     * parsed, so these defaults give 170 and 60 until connect loads the stored strings.
     */
    private String heightStr = "170-.0";
    private String weightStr = "60-.0";


    /**
     * Day keys of the form yyyy-MM-dd-00-00-00 for the last seven days still missing data.
     * setHistoryUnsynchronizedDate builds them and synchronizedHistoryData reads them, and being
     * static they are shared across instances.
     */
    private static ArrayList<String> arrHistory;
    private static ArrayList<String> arrSleepHistory;
    /**
     * Retrofit client built when the object is created against Constants.BaseUrl; otaService
     * supplies the server-time and firmware-check calls used by the update check.
     */
    Retrofit retrofit = Utils.getRetorfit(true, Constants.BaseUrl);
    OTAService otaService = retrofit.create(OTAService.class);

    private static final String TAG = "BluetoothServiceP";


    /**
     * Stores the service and registers this presenter with it, so the service can deliver
     * connection events and responses from then on.
     */
    public BluetoothServicePresenter(BluetoothServiceContract.Service btService) {
        this.btService = btService;
        btService.setPresenter(this);
    }


    /**
     * Order matters here: preferences first, since getBleInfo reads them; then getBleInfo fills
     * mid and deviceAddress, which setHistoryUnsynchronizedDate needs for its queries. hrList is
     * created last, so heart readings that arrive earlier fall to the null guard.
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());

        getBleInfo();


        BLEBluetoothService.getInstance().reConnectionScan(false);
        setHistoryUnsynchronizedDate();
        hrList = new ArrayList<>();
    }

    @Override
    public void resumeStart() {
    }


    /**
     * Copies the stored binding and profile into the fields and clears the DFU-state flag on each
     * start. Weight and height are parsed from the current strings, which are the defaults until
     * connect loads the stored ones, so 170 and 60 at first.
     */
    private void getBleInfo() {
        Slog.d("获取BLE连接绑定信息   " + PreferencesHelper.getInstance().getDeviceAddress());
        if (preferencesHelper != null) {
            weight = Integer.valueOf(weightStr.split("-")[0].trim());
            // Apostrophes are removed before parsing the part before the first dash, which is not
            // done for weight.
            height = Integer.valueOf(heightStr.split("-")[0].replace("'", "").trim());
            goalSteps = preferencesHelper.getGoalSteps();
            mid = preferencesHelper.getMidStr();
            isHandDisconnect = preferencesHelper.isHandDisconnect();
            deviceAddress = preferencesHelper.getDeviceAddress();
            isBindingSuccess = preferencesHelper.isBindingSuccess();
            preferencesHelper.setDFUState(false);
        }
    }


    /**
     * Only the timer is stopped; heart-rate flushes already posted to the handler stay queued.
     */
    @Override
    public void onDestroy() {
        if (stopSearchReconnectTimer != null)
            stopSearchReconnectTimer.cancel();
    }

    @Override
    public void receiveBTDada(int cmdRecord, boolean success, Object... object) {
        Slog.d("数据返回   type  " + cmdRecord);
        // 部分指令按低字节区分
        byte cmdByte = (byte) cmdRecord;
        // Temperature responses. A Double first argument is one live reading, with the timestamp
        // in seconds in object[1] and a mode in object[2]; a List is a history batch, and anything
        // else is logged as an error.
        if (cmdRecord == 17957376 || cmdRecord == 17957632 || cmdRecord == 17957376) { //体温


            Slog.d("体温 返回  " + object[0].toString());

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0])) {
                Slog.e("体温 数据类型错误   " + object[0].toString());
                return;
            }

            if (object[0] instanceof Double) {
                double temp = (double) object[0];
                // The cast needs a boxed Long; the value is in seconds and is multiplied by 1000
                // for Date.
                long time = (long) object[1];

                Slog.d("体温数据有效    temperature  " + temp);
                Date date = new Date(time * 1000L);//秒
                int model = (int) object[2];

                // Only positive readings are stored; zero or negative values fall through without
                // a row or a broadcast.
                if (temp > 0) {

                    String datetime = DateTools.date2Str(date);
                    //获取时间
                    String day = DateTools.date2Str(date, "yyyy-MM-dd");
                    // Duplicate check on the same formatted datetime and the same temperature
                    // value; a match returns at once, so no row is added and no broadcast is sent.
                    Query<BleTemp> tempQuery = DBHelper.getInstance(UIUtils.getContext()).getBleTempDao().queryBuilder()
                            .where(BleTempDao.Properties.DateTime.eq(datetime))
                            .where(BleTempDao.Properties.Temp.eq(temp))
                            .build();
                    List<BleTemp> bleTempList = tempQuery.list();
                    if (bleTempList != null && !bleTempList.isEmpty())
                        return;


                    BleTemp temperature = new BleTemp();
                    temperature.setBleMac(deviceAddress);
                    temperature.setMid(mid);
                    temperature.setDate(day);
                    temperature.setDateTime(datetime);
                    // Live readings are stored with history false, while saveTemp stores history
                    // batches with history true, so the two duplicate checks never see each
                    // other's rows.
                    temperature.setHistory(false);
                    temperature.setTemp((float) temp);

                    Slog.d("体温 实时检测  " + temperature.toString());
                    db.saveBleTempDao(temperature);
                    sendUIUpdateBroadcast("com.dradanor.today"); //刷新首页
                }

            } else if (object[0] instanceof List) {
                Slog.d("体温 历史数据返回");
                saveTemp((List) object[0]);
            } else {
                Slog.e("体温 数据类型错误   " + object[0].toString());
            }


        } else if (cmdRecord == 17629696 || cmdRecord == 0) {
            /*寻找手环/关闭中断电话*/
            Slog.d("挂断电话  type " + cmdRecord);
            // Codes 17629696 and 0 both end the current phone call through FindPhoneAndCall.
            FindPhoneAndCall.getInstance(UIUtils.getContext()).setEndCall();
        } else if (cmdByte == -78) { //当前血氧

            Slog.d("当前血氧返回   " + cmdRecord + "  object[0]  " + object[0]);
            if (object[0] == null) {
                Slog.d("invalid response dat 当前血氧返回");
                return;
            }
            // The cast needs an Integer payload; zero values are filtered inside saveTodayCurrBO.
            saveTodayCurrBO((int) object[0]);
        } else if (cmdByte == -81) { //历史血氧

            Slog.d("历史血氧返回   " + cmdRecord + "  object[0]  " + object[0]);
            // History blood oxygen is stored on a background thread so that this call returns at
            // once.
            saveHistoryBo((List) object[0]);
        } else if (cmdByte == 0) { //定时体温监测

            // Scheduled temperature monitoring replies are only logged; nothing is stored.
            if (object[0] == null) {
                Slog.d("invalid response dat  定时体温监测");
            } else if (object[0] instanceof HashMap) {
                Slog.d("定时体温监测  " + ((HashMap) object[0]).toString());
            } else {
                Slog.d("invalid response dat 未知  " + object[0]);
            }
        } else if (cmdRecord == 2) {

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            Slog.d("发送Flash数据开始命令返回");
            // A reply with a sum of 0 leads to an AGPS data request; see
            // receivingFlashDataResponseReturn.
            receivingFlashDataResponseReturn(success, object);
        } else if (cmdRecord == 19) { //固件信息

            Slog.d("固件信息返回");
            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            firmwareInfoReturn(success, object);
        } else if (cmdRecord == -84) { //实时计步

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;
            forthwithStepReturn(success, object);


        } else if (cmdRecord == -85) { //实时心率返回

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            // Failed responses and zero values are dropped before the reading reaches the UI or
            // the buffer.
            if (!success)
                return;

            int hr = (int) object[0];
            if (hr == 0)  //过滤无效心率
                return;


            // Both guards cover calls that arrive before createStart has created the buffer.
            if (hrList == null || handler == null)
                return;

            // Every raw reading is posted at once with an HH:mm stamp for live display, while the
            // stored value is the average of the burst.
            EventBus.getDefault().post(new ForthwithHREvent(hr, DateTools.getCurDateStr("HH:mm")));
            Slog.d("接收手表心率：  " + hr);
            // Debounce: each new reading cancels the pending flush and schedules a new one 10 s
            // later, so one averaged row is saved only after 10 s with no new readings. Readings
            // at 0, 3 and 6 s are flushed together at 16 s.
            handler.removeMessages(CURR_FORTHWITH_HR);
            hrList.add(hr);

            handler.sendEmptyMessageDelayed(CURR_FORTHWITH_HR, 1000 * 10);


        } else if (cmdRecord == 69) { //绑定

            // The bind reply records the connected device as bound on success and disconnects on
            // failure.
            bindingReturn(success);
        } else if (cmdRecord == 32) {  //时间同步

            timeSettingReturn(success);
        } else if (cmdRecord == 35) {  //用户信息

            userInfoSettingReturn(success);
        } else if (cmdRecord == 39) {  //系统设置

            systemSettingReturn(success);
        } else if (cmdRecord == 47) {

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            // Device settings reply; braceletSettingReturn expects the fixed argument positions
            // listed there.
            braceletSettingReturn(success, object);
        } else if (cmdRecord == 65) {

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            // Battery reply: the level goes to preferences and the settings screen is refreshed.
            braceletElecReturn(success, object);
        } else if (cmdRecord == -93) {  //同步历史计步

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            // History steps come as hourly running totals; see historyStepsDataReturn.
            historyStepsDataReturn(success, object);
        } else if (cmdRecord == -94) {  //同步历史睡眠

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            historySleepDataReturn(success, object);
        } else if (cmdRecord == -92) {  //同步历史心率

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            historyHRDataReturn(success, object);
        } else if (cmdRecord == -91 || cmdRecord == -73) {  //同步历史体育运动

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            // The payload type picks the format: a HashMap is one GPS session, a List holds plain
            // sport summaries, and any other type is ignored.
            if (object[0] instanceof HashMap)
                historyGPSSportDataReturn(success, object);
            else if (object[0] instanceof List)
                historySportDataReturn(success, object);
        } else if (cmdRecord == -74) {  //同步游泳

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            swimmingDataReturn(success, object);
        } else if (cmdRecord == 37 ||
                cmdRecord == 40 ||
                cmdRecord == 100 ||
                cmdRecord == -110 ||
                cmdRecord == 33) {
            // 不处理
        } else if (cmdRecord == 81) {
            /*寻找手机*/
            BLEBluetoothService.getInstance().findPhoneApplyRing();
        } else if (cmdRecord == 17) {

            // The BK firmware step starts only for type 4; braceletType is 0 until firmware info
            // has arrived.
            if (braceletType == 4) {
                Slog.d("BK固件升级返回  braceletType " + braceletType);
                BLEBluetoothService.getInstance().startBkFirmware();
            }


        } else if (cmdRecord == 1) {
            // 不处理
        } else if (cmdRecord == 70) {
            // Watch-side camera request. If the phone had already asked the camera to exit, the
            // flag is reset and the camera is not started this time.
            if (!PreferencesHelper.getInstance().getPhoneRequireExit()) {
                Slog.d("    remotelyPhotographed");

                Slog.d("isCameraActivityTop " + isCameraActivityTop());
                // Returns when the camera is already on top, so the watch request does not open a
                // second camera.
                if (isCameraActivityTop()) {
                    return;
                }

                // For types 20 and 21 the request is marked as coming from the device before the
                // camera opens.
                if (preferencesHelper.getBraceletType().equals("20") || preferencesHelper.getBraceletType().equals("21"))
                    preferencesHelper.setIsDeviceRequire(true);

                remotelyPhotographed();
            } else {
                //手机请求过后 不启动相机
                PreferencesHelper.getInstance().setPhoneRequireExit(false);
                Slog.d("    PreferencesHelper.getInstance().setPhoneRequireExit(false);  ");
            }

        } else if (cmdRecord == 71) {
            //手机端遥控
            remotelyPhotographed();
        } else if (cmdRecord == 72) {
            //手环遥控手机退出
            Slog.d("关闭相机");

            // The flags tell the camera screen that the exit came from the watch; then the local
            // ACTION_FINISH broadcast closes it.
            PreferencesHelper.getInstance().setPhoneRequireExit(false);
            PreferencesHelper.getInstance().setDeviceRequireExit(true);
            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent(CameraActivity.ACTION_FINISH));

        } else if (cmdRecord == 6) {

            if (object[0] instanceof String && UtilTools.isNullOrEmpty(object[0]))
                return;

            receivingFlashDataVersion(success, object);


        } else if (cmdRecord == 4 && object != null && object.length >= 3) {

            int sum = (int) object[0];
            int index = (int) object[1];
            boolean isCheck = ((boolean) object[2]);


            Slog.d("  数据接收返回   pack_sum  " + sum);
            Slog.d("  数据接收返回   pack_index  " + index);
            Slog.d("  数据接收返回   success  " + isCheck);


            sendFlash_data(sum, isCheck ? index + 1 : index);


        }
    }

    /**
     * Stores history blood oxygen on a new thread. Each map carries a Date under "date" and an int
     * under "bo"; zero values are skipped, and rows that already exist for the same member, device
     * and exact timestamp are skipped as duplicates.
     */
    private void saveHistoryBo(List<HashMap<String, Object>> list) {

        new Thread(() -> {
            for (HashMap<String, Object> map : list) {

                Slog.d("saveHistoryBo   " + map);

                Date date = (Date) map.get("date");
                int bo = (int) map.get("bo");
                if (bo == 0)
                    continue;

                // Milliseconds are part of the key, so only an exactly equal timestamp counts as a
                // duplicate.
                String datetime = DateTools.dateToStr(date, "yyyy-MM-dd HH:mm:ss:SSS");
                String day = DateTools.dateToStr(date, "yyyy-MM-dd");

                //时间重复过滤
                List<FitCloudBO> byExample = DBHelper.getInstance(UIUtils.getContext())
                        .getFitCloudBODao().queryBuilder()
                        .where(FitCloudBODao.Properties.Mid.eq(mid))
                        .where(FitCloudBODao.Properties.BleMac.eq(deviceAddress))
                        .where(FitCloudBODao.Properties.DateTime.eq(datetime))
                        .where(FitCloudBODao.Properties.History.eq(true))
                        .build()
                        .list();

                // Duplicates are logged and skipped without touching the stored row.
                if (byExample.size() > 0) {
                    for (FitCloudBO fit : byExample) {
                        Slog.d("重複數據   " + fit.toString());
                    }


                    continue;
                }


                FitCloudBO fitCloudBO = new FitCloudBO();
                fitCloudBO.setBleMac(deviceAddress);
                fitCloudBO.setMid(mid);
                fitCloudBO.setDate(day);
                fitCloudBO.setDateTime(datetime);
                fitCloudBO.setBloodOxygen(bo);
                // Marked as history so it never meets the live-value duplicate check in
                // saveTodayCurrBO.
                fitCloudBO.setHistory(true);

                Slog.d("  saveOxygen 保存血氧 \n " + fitCloudBO.toString());
                DBHelper.getInstance(UIUtils.getContext()).saveFitCloudBO(fitCloudBO);

            }
        }).start();


    }

    /**
     * Stores history temperatures on the caller's thread. Maps need a Double "temperature", a Long
     * "timestamp" in seconds and an Integer "mode". The duplicate key is the raw seconds value
     * with the device address, limited to history rows.
     */
    private void saveTemp(List<HashMap<String, Object>> list) {

        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = list.get(i);
            double temp = (double) map.get("temperature");

            // Values below 1 count as empty slots from the watch and are skipped.
            if (temp < 1) //过滤无效的体温数据
                continue;

            long time = (long) map.get("timestamp");
            Date date = new Date(time * 1000L);//秒
            int model = (int) map.get("mode");

            String datetime = DateTools.date2Str(date);
            //获取时间
            String day = DateTools.date2Str(date, "yyyy-MM-dd");
            List<BleTemp> bleTempList = DBHelper.getInstance(UIUtils.getContext()).getBleTempDao().queryBuilder()
                    .where(BleTempDao.Properties.Time.eq(String.valueOf(time)))
                    .where(BleTempDao.Properties.BleMac.eq(deviceAddress))
                    .where(BleTempDao.Properties.History.eq(true))
                    .build().list();
            if (bleTempList == null || bleTempList.size() == 0) {
                BleTemp temperature = new BleTemp();
                temperature.setBleMac(deviceAddress);
                temperature.setMid(mid);
                temperature.setDate(day);
                // The raw seconds string is stored so the duplicate query above can match it
                // exactly on the next sync.
                temperature.setTime(String.valueOf(time));

                temperature.setDateTime(datetime);
                temperature.setHistory(true);
                temperature.setTemp((float) temp);

                Slog.d("历史体温检测  " + bleTempList.size());

                Slog.d("历史体温检测  " + temperature.toString());
                db.saveBleTempDao(temperature);

            } else {
                Slog.d("体温重复数据");
            }

        }

    }


    /**
     * 首次连接获取的数据
     */
    @Override
    public void connect(boolean isReconnBt) {
        Slog.d("BluetoothServicePresenter connect ");
        isConnect = true;
        isHandDisconnect = false;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        isBindingSuccess = preferencesHelper.isBindingSuccess();

        heightStr = preferencesHelper.getHeightStr();
        weightStr = preferencesHelper.getWeightStr();
        // A stored string such as "65-.5" gives weight 65; only the part before the first dash
        // matters.
        weight = Integer.valueOf(weightStr.split("-")[0].trim());
        height = Integer.valueOf(heightStr.split("-")[0].replace("'", "").trim());
        gender = preferencesHelper.getGender();

        Slog.d("isBindingSuccess  " + isBindingSuccess);
        if (!isBindingSuccess) {

            if (isReconnBt) {
                Slog.d("无绑定返回，直接调用绑定返回方法");
                // Records the connected device as bound before the bind command is sent, so
                // getConnectDevice must already return the device here.
                bindingReturn(true);
                byte[] bytes = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setBindDevice_pack();
                btService.bluetoothOperation(new BluetoothOperation(bytes));
                Slog.d("同步信息到手环 ");
                settingInfo_a2d();
            }
            return;
        }


        // A bound watch must be the one connected; any other or a missing device is disconnected
        // before settings are sent.
        if (btService.getConnectDevice() == null || !btService.getConnectDevice().getAddress().equals(deviceAddress)) {
            Slog.d("连接时   断开连接");
            btService.btHandDisconnect();//没有绑定，断开连接
            return;
        }


        Slog.d("同步信息到手环 ");
        settingInfo_a2d();
    }

    @Override
    public void disconnect(boolean isHandDisconnect) {
        Slog.d("----- presenter 断开连接 ");

        isConnect = false;
        this.isHandDisconnect = isHandDisconnect;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(this.isHandDisconnect);

        if (isHandDisconnect) {
            isBindingSuccess = false;//不自动重连 手动解绑
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");


        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                if (!isConnect) {
                    BluetoothOperation operation = new BluetoothOperation(false, false);
                    btService.bluetoothOperation(operation);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Set on every disconnect, so the next firmware info can start an automatic update check
        // again.
        PreferencesHelper.getInstance().setIsNeedCheck(true);
    }

    @Override
    public void searchAutoReconnection(BluetoothDevice bluetoothDevice) {

        if (deviceAddress.equals(bluetoothDevice.getAddress()) && isBindingSuccess) {  //指定mac地址的设备
            Message message = new Message();
            message.what = WHAT_STOP_SEARCH;
            handler.sendMessage(message);
            Slog.d("搜索到指定的设备   ");
            btService.bluetoothOperation(new BluetoothOperation(false, bluetoothDevice));
        }

    }

    private void stopReconnectTimer() {
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT_STOP_SEARCH;
                handler.sendMessage(message);
            }
        }, stopSearchTime);

    }


    @Override
    public void settingInfo_a2d() {
        Slog.d("连接后用户信息同步到手环");

        Utils.setApplicationUIVersion(-70.0f);


        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("sex", gender);
        userMap.put("weight", weight);
        userMap.put("height", height);
        userMap.put("goal", goalSteps);
        Slog.d("是否需要下发闹钟等数据   " + PreferencesHelper.getInstance().isSendRemin());
        // The flag is cleared right after the request is queued, so later connections skip it
        // until preferences set it again.
        if (PreferencesHelper.getInstance().isSendRemin()) {
            byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
            btService.bluetoothOperation(new BluetoothOperation(bytes));
            PreferencesHelper.getInstance().setIsSendRemin(false);
        }

        byte[] cmd = BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(UIUtils.getContext(), userMap);
        btService.bluetoothOperation(new BluetoothOperation(cmd));

        // History sync runs after the user info is queued, so the watch has the current profile
        // before it returns history data.
        synchronizedHistoryData();
    }


    /**
     * On success the connected device's address and name become the stored binding, and the bound
     * flag is kept both in memory and in preferences. On failure the service disconnects.
     */
    private void bindingReturn(boolean result) {
        if (result) {
            Slog.d("  绑定命令返回处理  bindingReturn   " + result);
            if (preferencesHelper == null)
                preferencesHelper = PreferencesHelper.getInstance();

            isBindingSuccess = true;
            deviceAddress = btService.getConnectDevice().getAddress();
            preferencesHelper.setDeviceAddress(deviceAddress);
            preferencesHelper.setDeviceName(btService.getConnectDevice().getName());
            preferencesHelper.setBindingSuccess(isBindingSuccess);
        } else {
            Slog.d("绑定断开连接");
            btService.btHandDisconnect();
        }
    }

    private void timeSettingReturn(boolean result) {
    }

    /**
     * Stores the last sync time to the minute, as yyyy-MM-dd HH:mm.
     */
    private void updataSynchroDate() {
        Slog.d("更新同步时间");
        String dateStr = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(dateStr);
    }


    private void userInfoSettingReturn(boolean result) {

    }

    private void systemSettingReturn(boolean result) {
    }

    /**
     * Expects fixed positions: 0 alarm list, 1 sedentary map, 3 wake-remind int, 4 no-disturb map,
     * 5 heart-rate map, 7 water map and 9 raise-light map; the other positions are not read.
     * Alarms are checked on their own thread while the other write helpers run here, so the two
     * may finish in either order.
     */
    private void braceletSettingReturn(boolean result, Object... object) {

        if (result) {
            Slog.d("设备设置信息返回 braceletSettingReturn ");
            List<HashMap<String, Object>> alarm = (List<HashMap<String, Object>>) object[0];
            HashMap<String, Object> seden = (HashMap<String, Object>) object[1];
            int wakeRemindTime = (int) object[3];
            HashMap<String, Object> mNoDisturbing = (HashMap<String, Object>) object[4];
            HashMap<String, Object> mRealtimeHRM = (HashMap<String, Object>) object[5];
            HashMap<String, Object> mWaterRemind = (HashMap<String, Object>) object[7];
            HashMap<String, Object> mRaiseLight = (HashMap<String, Object>) object[9];


            new Thread(new Runnable() {
                @Override
                public void run() {
                    Slog.d("开启子线程核对");
                    writeBleRemindData(alarm);
                }
            }).start();


            writeSedentaryData(seden);
            writeDisturbData(mNoDisturbing);
            writeHeaartData(mRealtimeHRM);
            writeDrinkData(mWaterRemind);
            writeGesture(mRaiseLight);

            // The wake-remind value is stored as the alert mode preference.
            preferencesHelper.setBleAlertMode(wakeRemindTime);


        }

    }

    /**
     * object[0] is the battery level and object[1] a charging flag that is read but not stored;
     * the settings screen is refreshed after the level is saved.
     */
    private void braceletElecReturn(boolean result, Object... object) {
        if (result) {
            int ele = (int) object[0];
            int isCharge = (int) object[1];

            preferencesHelper.setDeviceBattery(ele);
            sendUIUpdateBroadcast("com.dradanor.setting");
        }
    }

    /**
     * Looks for stored alarms that match the watch alarm on address, hour, minute and repeat,
     * removes each from the list and saves it again with the watch's state. Because the matched
     * fields are already equal, the open flag is the only value that changes, so the watch's
     * on/off state wins. The caller sees a match because the list gets shorter.
     */
    public void updateRemind(List<BLERemind> list, BLERemind bleRemind) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                BLERemind bleRemindOld = list.get(i);
                if (bleRemindOld.getBleMac().equals(bleRemind.getBleMac()) &&
                        bleRemindOld.getStartHour().equals(bleRemind.getStartHour()) &&
                        bleRemindOld.getStartMinute().equals(bleRemind.getStartMinute()) &&
                        bleRemindOld.getRepeat().equals(bleRemind.getRepeat())
                ) {
                    list.remove(bleRemindOld);

                    bleRemindOld.setOpen(bleRemind.getOpen());
                    bleRemindOld.setStartHour(bleRemind.getStartHour());
                    bleRemindOld.setStartMinute(bleRemind.getStartMinute());
                    bleRemindOld.setRepeat(bleRemind.getRepeat());

                    Slog.d("bleRemind " + bleRemind.getInterval());

                    Slog.d("核对完成  存储数据 开关以手环为准  " + bleRemindOld.toString());

                    DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemindOld);
                }
            }
        }
    }


    /**
     * Reconciles the watch's alarms with stored alarm rows (Remind false). The watch repeat string
     * is rotated by moving its last character to the front; for example "0111110" becomes
     * "0011111". Empty slots go to inaviList and real alarms to notDbList. When every slot is
     * empty, the stored alarms are sent to the watch; otherwise the stored rows are replaced or
     * updated from the watch.
     */
    private void writeBleRemindData(List<HashMap<String, Object>> alarm) {

        Slog.d("writeBleRemindData  保存ble闹钟");
        List<BLERemind> dbList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(deviceAddress))
                .where((BLERemindDao.Properties.Remind.eq(false)))
                .build()
                .list();


        List<BLERemind> inaviList = new ArrayList();
        List<BLERemind> notDbList = new ArrayList();

        // An empty watch list leaves the stored alarms untouched and sends nothing.
        if (alarm == null || alarm.isEmpty()) {
            Slog.d("list 手环返回为空");
            return;
        }

        Slog.d("list  sizae " + alarm.size());
        Slog.d("dbList  sizae " + dbList.size());

        for (int i = 0; i < alarm.size(); i++) {
            HashMap<String, Object> map = alarm.get(i);
            String repeat = (String) map.get("repeat");
            // A missing repeat string stops the whole reconciliation, not just this entry.
            if (repeat == null || repeat.length() == 0)
                return;

            // A repeat shorter than 7 characters throws here; the error is logged and the string
            // is kept unrotated.
            try {
                Slog.d("闹钟长度   " + repeat.length());
                String re = repeat.substring(6, 7);
                String ss = repeat.substring(0, 6);
                repeat = re + ss;
            } catch (Exception e) {
                Log.d(TAG, "截取出错 " + e.getStackTrace().toString());
            }

            BLERemind bleRemind = new BLERemind();
            bleRemind.setRemind(false);
            bleRemind.setBleMac(deviceAddress);
            bleRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());
            bleRemind.setOpen((boolean) map.get("enable"));
            bleRemind.setStartHour((int) map.get("hour"));
            bleRemind.setStartMinute((int) map.get("minute"));
            bleRemind.setRepeat(repeat);
            bleRemind.setType((int) map.get("type"));

            //过滤没有数据的闹钟
            if (!bleRemind.getOpen() && bleRemind.getType() == 0 && bleRemind.getStartHour() == 0 && bleRemind.getStartMinute() == 0 && bleRemind.getRepeat().equals("0000000")) {
                inaviList.add(bleRemind);
            } else if (bleRemind.getStartHour() == 255 && bleRemind.getStartMinute() == 255) {//手环空数据
                Slog.d(" 存在无效数据  " + bleRemind.toString());
                inaviList.add(bleRemind);
            } else {
                notDbList.add(bleRemind);
            }
        }


        //当手环返回为空时 以app端数据为准,如果数据不为空，则核对闹钟数量，如果不一致则清空，如果一致则核对更改闹钟
        //比较有效闹钟数量和手表闹钟数量 如果手环返回的为空数据，则以数据库的为准
        if (inaviList.size() >= alarm.size()) {

            List<HashMap<String, Object>> alarmList = new ArrayList<>();
            if (dbList != null) {
                for (int i = 0; i < dbList.size(); i++) {
                    BLERemind bleRemind = dbList.get(i);
                    String repeat = bleRemind.getRepeat();
                    // Reverse rotation, first character to the end: "0011111" becomes "011111" +
                    // "0" = "0111110", which undoes the rotation applied on read.
                    char c = repeat.charAt(0);
                    String sf = repeat.substring(1);
                    String s2 = c + "";
                    repeat = sf + s2;

                    HashMap<String, Object> alarmMap = new HashMap<>();
                    alarmMap.put("enable", bleRemind.getOpen());
                    alarmMap.put("hour", bleRemind.getStartHour());
                    alarmMap.put("minute", bleRemind.getStartMinute());
                    alarmMap.put("repeat", repeat);
                    // Every alarm is sent with type 1, whatever type was stored.
                    alarmMap.put("type", 1);
                    alarmList.add(alarmMap);
                    Slog.d("发送闹钟  ");
                }
                byte[] arr = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(alarmList);
                BluetoothOperation operation = new BluetoothOperation(arr);
                BLEBluetoothService.getInstance().bluetoothOperation(operation);
            }

            return;
        }
        // Nothing stored yet, so every real watch alarm is saved as a new row.
        if (dbList.size() <= 0) { //数据库中无数据，保存手环同步来的数据
            for (BLERemind bleRemind : notDbList) {
                DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
            }
        } else {

            // Different counts mean the lists cannot be paired up, so all stored alarms are
            // deleted and the watch list is saved.
            if (notDbList.size() != dbList.size()) { //不一致 以手环为准

                Slog.d("如果手环闹钟与app闹钟数量不一致 ");
                delAllRemind();
                for (BLERemind bleRemind : notDbList) {
                    Slog.d("保存手环闹钟 " + bleRemind.toString());
                    DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
                }
            } else {
                Slog.d("如果手环闹钟与app闹钟数量一致   升级闹钟 ");
                // All stored alarms are deleted before updateRemind saves the matched rows again.
                // A watch alarm with no matching row is saved as a new row.
                delAllRemind();
                Slog.d("有效闹钟合集  effectiveList " + notDbList.size());
                for (BLERemind bleRemind : notDbList) {
                    int before = dbList.size();
                    updateRemind(dbList, bleRemind);
                    if (dbList.size() == before)
                        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
                }
            }
        }
    }


    /**
     * Deletes every alarm row (Remind false) for the address in preferences; reminder rows (Remind
     * true) stay.
     */
    private void delAllRemind() {
        List<BLERemind> remindList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where((BLERemindDao.Properties.Remind.eq(false)))
                .build()
                .list();
        for (BLERemind bleRemind : remindList) {
            DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
        }
    }

    /**
     * Stores the sedentary reminder as type 0 after deleting the old one, so one row per device
     * remains. Only start and end hours are kept, plus the rotated repeat, an interval from "time"
     * and a threshold.
     */
    private void writeSedentaryData(HashMap<String, Object> seden) {

        delRemind(0);
        Slog.d("设备返回的数据 " + seden.toString());
        //enable, start, end, repeat, time, threshold
        boolean enable = (boolean) seden.get("enable");
        int start = (int) seden.get("start");
        int end = (int) seden.get("end");
        String repeat = (String) seden.get("repeat");
        int time = (int) seden.get("time");
        int threshold = (int) seden.get("threshold");

        String re = repeat.substring(6, 7);
        String ss = repeat.substring(0, 6);
        repeat = re + ss;


        BLERemind remind = new BLERemind();

        remind.setBleMac(deviceAddress);
        remind.setRemind(true);
        remind.setType(0);
        remind.setOpen(enable);

        remind.setStartHour(start);
        remind.setEndHour(end);
        remind.setRepeat(repeat);

        remind.setInterval(time);
        remind.setThreshold(threshold);


        Slog.d("写入闹钟数据   " + remind.toString());
        db.saveBleRemind(remind);

    }


    /**
     * Deletes reminder rows (Remind true) of one type for the trimmed device address. The write
     * helpers use 0 sedentary, 1 heart rate, 2 water and 3 do-not-disturb.
     */
    public void delRemind(int type) {

        List<BLERemind> remindList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(deviceAddress.trim()))
                .where((BLERemindDao.Properties.Remind.eq(true)))
                .where(BLERemindDao.Properties.Type.eq(type))
                .build()
                .list();
        if (remindList == null || remindList.isEmpty())
            return;
        for (int i = 0; i < remindList.size(); i++) {
            BLERemind remind = remindList.get(i);
            DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(remind);
        }
    }


    /**
     * Stores do-not-disturb as type 3 with start and end hour and minute, and no repeat.
     */
    private void writeDisturbData(HashMap<String, Object> disturb) {
        delRemind(3);

        //enable, startHour, startMin, endHour, endMin
        boolean enable = (boolean) disturb.get("enable");
        int startHour = (int) disturb.get("startHour");
        int startMin = (int) disturb.get("startMin");
        int endHour = (int) disturb.get("endHour");
        int endMin = (int) disturb.get("endMin");

        BLERemind remind = new BLERemind();
        remind.setBleMac(deviceAddress);
        remind.setRemind(true);
        remind.setType(3);
        remind.setOpen(enable);

        remind.setStartHour(startHour);
        remind.setStartMinute(startMin);
        remind.setEndHour(endHour);
        remind.setEndMinute(endMin);

        db.saveBleRemind(remind);

    }


    /**
     * Stores the heart-rate monitoring window as type 1 with its interval, and no repeat.
     */
    private void writeHeaartData(HashMap<String, Object> hrt) {
        delRemind(1);
        //enable, startHour, startMin, endHour, endMin, interval
        boolean enable = (boolean) hrt.get("enable");
        int startHour = (int) hrt.get("startHour");
        int startMin = (int) hrt.get("startMin");
        int endHour = (int) hrt.get("endHour");
        int endMin = (int) hrt.get("endMin");
        int interval = (int) hrt.get("interval");

        BLERemind remind = new BLERemind();
        remind.setBleMac(deviceAddress);
        remind.setRemind(true);
        remind.setType(1);
        remind.setOpen(enable);

        remind.setStartHour(startHour);
        remind.setStartMinute(startMin);
        remind.setEndHour(endHour);
        remind.setEndMinute(endMin);

        remind.setInterval(interval);

        db.saveBleRemind(remind);

    }


    /**
     * Stores the water reminder as type 2; its repeat string is rotated the same way as the alarm
     * repeats.
     */
    private void writeDrinkData(HashMap<String, Object> drink) {
        delRemind(2);
        //enable, startHour, startMin, endHour, endMin, repeat, interval
        boolean enable = (boolean) drink.get("enable");
        int startHour = (int) drink.get("startHour");
        int startMin = (int) drink.get("startMin");
        int endHour = (int) drink.get("endHour");
        int endMin = (int) drink.get("endMin");
        String repeat = (String) drink.get("repeat");
        int interval = (int) drink.get("interval");
        String re = repeat.substring(6, 7);
        String ss = repeat.substring(0, 6);
        repeat = re + ss;

        BLERemind remind = new BLERemind();
        remind.setBleMac(deviceAddress);
        remind.setRemind(true);
        remind.setType(2);
        remind.setOpen(enable);

        remind.setStartHour(startHour);
        remind.setStartMinute(startMin);
        remind.setEndHour(endHour);
        remind.setEndMinute(endMin);
        remind.setRepeat(repeat);

        remind.setInterval(interval);


        db.saveBleRemind(remind);

    }

    /**
     * The gesture switches go to preferences rather than to reminder rows.
     */
    private void writeGesture(HashMap<String, Object> gesture) {

        boolean raise = (boolean) gesture.get("raise");
        boolean wrist = (boolean) gesture.get("wrist");
        preferencesHelper.setBleRaise(raise);
        preferencesHelper.setBleWrist(wrist);

    }


    /**
     * Saves today's live totals into one non-history row per member, device and date, which is
     * loaded and overwritten on each call. object[0] must be an Integer step count, and object[1]
     * and object[2] Floats for calories and distance. A distance above 1000 or a negative step
     * count is dropped before saving.
     */
    private void forthwithStepReturn(boolean result, Object... object) {
        Slog.d("实时记步数据返回处理");
        if (result) {
            String date = DateTools.getCurDateStr("yyyy-MM-dd");
            date = arrangeDate(date);

            // A string in yyyy-MM-dd-HH form splits on the dashes into four numbers: year, month,
            // day and hour.
            String nowtime = DateTools.getCurDateStr("yyyy-MM-dd-HH");


            String[] split = nowtime.split("-");
            int dateYear = Integer.valueOf(split[0].trim());
            int dateMonth = Integer.valueOf(split[1].trim());
            int dateDay = Integer.valueOf(split[2].trim());
            int dateHour = Integer.valueOf(split[3].trim());
            int week = Utils.getYearToWeek(date);

            List<BLESteps> bleStepsList = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                    .where(BLEStepsDao.Properties.Mid.eq(mid))
                    .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLEStepsDao.Properties.Date.eq(date))
                    .where(BLEStepsDao.Properties.History.eq(false))
                    .limit(1)
                    .build()
                    .list();

            BLESteps bleSteps = null;
            if (bleStepsList != null && !bleStepsList.isEmpty()) {
                bleSteps = bleStepsList.get(0);
            } else {
                bleSteps = new BLESteps();
            }


            int steps = (int) object[0];
            float cal = (float) object[1];
            float distance = (float) object[2];


            bleSteps.setBleMac(deviceAddress);
            bleSteps.setMid(mid);
            bleSteps.setUpload(0);
            bleSteps.setDate(date);
            bleSteps.setHistory(false);
            bleSteps.setDateYear(dateYear);
            bleSteps.setDateMonth(dateMonth);
            bleSteps.setDateWeek(week);
            bleSteps.setDateDay(dateDay);
            bleSteps.setSteps(steps);
            bleSteps.setCalorie(cal);


            Slog.d("实时记步返回的 :" + cal + " " + steps + " " + distance);


            bleSteps.setDistance(distance);


            // Checked after the fields are set but before saving, so a rejected value changes
            // nothing in the database.
            if (bleSteps.getDistance() > 1000.0F || bleSteps.getSteps() < 0)
                return;

            db.saveBleSteps(bleSteps);
            Slog.d("保存当前计步  " + bleSteps.toString());
            sendUIUpdateBroadcast("com.dradanor.today");

            //上传数据到GoogleFit谷歌
            if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
                // isFirst picks between inserting the running total and updating it for the
                // current time.
                if (preferencesHelper.isFirst())                                                        //  判断是否同步过一次
                    GoogleFitHistory.getInstance().insertStepData(steps);                      //  同步当前总步数
                else
                    GoogleFitHistory.getInstance().updateStepData(steps, new Date());
            }
            // Calories and distance are passed to GoogleFitHistory even when the step upload is
            // turned off; in this file type 0 is calories, 1 distance and 2 heart rate.
            GoogleFitHistory.getInstance().insertOrUpdateData(0, cal, new Date());
            GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, new Date());


            sendUIUpdateBroadcast("com.dradanor.today");

        }
    }


    /**
     * Each entry's "step" is the day's running total up to that hour, so the hourly value is the
     * difference from the previous entry. For example totals 120, 300 and 300 give hours of 120,
     * 180 and 0. Before that, incomplete rows (history true, intact false) are deleted so today's
     * partial hours can be written again.
     */
    private synchronized void historyStepsDataReturn(boolean result, Object... object) {

        if (result) {

            deleteTodayStepData();


            Slog.d("收到历史计步数");
            int year = 0;
            int month = 0;
            int day = 0;

            int allStep = 0;
            String date = "";
            int week = 0;


            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) object[0];
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                year = (int) map.get("year");
                month = (int) map.get("month");
                day = (int) map.get("day");
                int hour = (int) map.get("hour");
                int step = (int) map.get("step");
                float cal;
                float distance;
                int thisStep;

                // A zero total is stored as 0 for that hour, and allStep then becomes 0, so the
                // next hour counts from zero.
                if (step == 0) {
                    thisStep = 0;
                } else {
                    thisStep = step - allStep;
                }
                // Distance and calories are derived per hour from the step difference with
                // countDistance and countCal.
                distance = countDistance(thisStep);
                cal = countCal(thisStep);

                date = year + "-" + month + "-" + day;
                date = arrangeDate(date);
                week = Utils.getYearToWeek(date);


                Slog.d("历史计步 时间 year " + year);
                Slog.d("历史计步 时间 month " + month);
                Slog.d("历史计步 时间  day " + day);
                Slog.d("历史计步 时间 hour " + hour);


                BLESteps bleSteps = new BLESteps();
                bleSteps.setBleMac(deviceAddress);
                bleSteps.setMid(mid);
                bleSteps.setUpload(0);
                bleSteps.setDate(date);
                bleSteps.setHistory(true);
                // Today's hours are marked incomplete so the next sync deletes and rewrites them;
                // rows for earlier days are final.
                bleSteps.setHistoryIntact(dateIsToday(date) ? false : true);//是否为完整的历史计步 当前天数为不完整，其他时间为完整
                bleSteps.setDateYear(year);
                bleSteps.setDateMonth(month);
                bleSteps.setDateWeek(week);
                bleSteps.setDateDay(day);
                bleSteps.setDateHour(hour);  //每个小时的步数保存

                bleSteps.setSteps(thisStep);
                bleSteps.setCalorie(cal);
                bleSteps.setDistance(distance);


                // Saved only when the distance is at most 10000 and the step difference is not
                // negative.
                if (!(bleSteps.getDistance() > 10000.0F) && bleSteps.getSteps() >= 0)
                    db.saveBleSteps(bleSteps);


                allStep = step;

            }


            // After the loop, date, year, month, day and week belong to the last entry. When that
            // day is not today, its final running total becomes the daily non-history row; today's
            // daily row comes from the live-step path instead.
            if (!dateIsToday(date)) { //保存当天的
                float cal = countCal(allStep);
                float distance = countDistance(allStep);
                List<BLESteps> bleStepsList = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                        .where(BLEStepsDao.Properties.Mid.eq(mid))
                        .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEStepsDao.Properties.Date.eq(date))
                        .where(BLEStepsDao.Properties.History.eq(false))
                        .limit(1)
                        .build()
                        .list();

                BLESteps bleSteps = null;
                if (bleStepsList != null && !bleStepsList.isEmpty()) {
                    bleSteps = bleStepsList.get(0);
                } else {
                    bleSteps = new BLESteps();
                }


                bleSteps.setBleMac(deviceAddress);
                bleSteps.setMid(mid);
                bleSteps.setUpload(0);
                bleSteps.setDate(date);
                bleSteps.setHistory(false);
                bleSteps.setDateYear(year);
                bleSteps.setDateMonth(month);
                bleSteps.setDateWeek(week);
                bleSteps.setDateDay(day);

                bleSteps.setSteps(allStep);
                bleSteps.setCalorie(cal);
                bleSteps.setDistance(distance);
                Slog.d("保存  bleSteps  " + bleSteps.toString());
                db.saveBleSteps(bleSteps);
            }

            sendUIUpdateBroadcast("com.dradanor.today");
        }
    }

    /**
     * object[0..2] give year, month and day, and object[3] the segments, each with a start time
     * and a mode. A day that already has any sleep row is skipped as a whole. Each segment's
     * length is the gap to the next start and goes to the previous mode: 1 light, 2 deep, 0 awake.
     * Both the segments and one summary row are saved.
     */
    private void historySleepDataReturn(boolean result, Object... object) {
        if (result) {
            int year = (int) object[0];
            int month = (int) object[1];
            int day = (int) object[2];
            String date = year + "-" + month + "-" + day;
            date = arrangeDate(date);


            List<BLESleep> sleepList = DBHelper.getInstance(UIUtils.getContext()).getBleSleepDao().queryBuilder()
                    .where(BLESleepDao.Properties.Mid.eq(mid))
                    .where(BLESleepDao.Properties.Date.eq(date))
                    .where(BLESleepDao.Properties.BleMac.eq(deviceAddress))
                    .build()
                    .list();
            if (sleepList != null && !sleepList.isEmpty()) {
                return;
            }

            int week = Utils.getYearToWeek(date);


            int light = 0;
            int deep = 0;
            int sober = 0;


            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) object[3];
            int oldTime = 0;
            int currTime = 0;
            int oldSleepMode = 0;
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                int sleepMode = (int) map.get("sleepMode");
                int sleepHour = (int) map.get("sleepHour");
                int sleepMinute = (int) map.get("sleepMinute");
                currTime = (sleepHour * 60) + sleepMinute;

                // Midnight wrap: 23:00 (1380) mode 1, then 01:30 (90 becomes 1530) mode 2, then
                // 06:00 (360 becomes 1800) give light 150 and deep 270 minutes. The last segment's
                // mode gets no duration.
                if (currTime < oldTime)
                    currTime += (60 * 24);

                if (i != 0) { //第一个数据不计入时长
                    if (oldSleepMode == 1) {
                        light += (currTime - oldTime);
                    } else if (oldSleepMode == 2) {
                        deep += (currTime - oldTime);
                    } else if (oldSleepMode == 0) {
                        sober += (currTime - oldTime);
                    }
                }
                oldSleepMode = sleepMode;
                oldTime = currTime;

                //保存db
                BLESleep bleSleep = new BLESleep();
                bleSleep.setBleMac(deviceAddress);
                bleSleep.setMid(mid);
                bleSleep.setUpload(0);
                bleSleep.setSubsection(true);
                bleSleep.setDate(date);
                bleSleep.setDateYear(year);
                bleSleep.setDateMonth(month);
                bleSleep.setDateWeek(week);
                bleSleep.setDateDay(day);

                bleSleep.setDateHour(sleepHour);
                bleSleep.setDateMin(sleepMinute);
                bleSleep.setSleepMode(sleepMode);

                Slog.d("分段睡眠   " + bleSleep.toString());
                db.saveBleSleep(bleSleep);
            }

            //保存完整的
            BLESleep bleSleep = new BLESleep();
            bleSleep.setBleMac(deviceAddress);
            bleSleep.setMid(mid);
            bleSleep.setUpload(0);
            bleSleep.setSubsection(false);
            bleSleep.setDate(date);
            bleSleep.setDateYear(year);
            bleSleep.setDateMonth(month);
            bleSleep.setDateWeek(week);
            bleSleep.setDateDay(day);

            bleSleep.setLight(light);
            bleSleep.setDeep(deep);
            bleSleep.setSober(sober);

            Slog.d("完整睡眠   " + bleSleep.toString());
            db.saveBleSleep(bleSleep);


        }
    }


    /**
     * Saves one averaged live reading with the current datetime, split on the space to get the
     * date. It refreshes the home screen and passes the value to GoogleFitHistory as type 2.
     */
    private void forthwithHRDataReturn(int heart) {
        if (heart == 0)  //过滤无效心率
            return;

        String datetime = DateTools.currentDatetime();
        String[] split = datetime.split(" ");
        String date = arrangeDate(split[0]);//yyyy-MM-dd
        int dateYear = Integer.valueOf(date.split("-")[0].trim());
        int dateMonth = Integer.valueOf(date.split("-")[1].trim());
        int dateDay = Integer.valueOf(date.split("-")[2].trim());
        int week = Utils.getYearToWeek(date);

        BLEHeartRate bLEHeartRate = new BLEHeartRate();
        bLEHeartRate.setBleMac(deviceAddress);
        bLEHeartRate.setMid(mid);
        bLEHeartRate.setUpload(0);
        bLEHeartRate.setDate(date);
        bLEHeartRate.setDateTime(datetime);
        bLEHeartRate.setHistory(true);
        bLEHeartRate.setDateYear(dateYear);
        bLEHeartRate.setDateMonth(dateMonth);
        bLEHeartRate.setDateWeek(week);
        bLEHeartRate.setDateDay(dateDay);

        bLEHeartRate.setHeartRate(heart);

        db.saveBleHeartRate(bLEHeartRate);
        sendUIUpdateBroadcast("com.dradanor.today"); //刷新首页

        //同步到Google Fit
        GoogleFitHistory.getInstance().insertOrUpdateData(2, bLEHeartRate.getHeartRate().intValue(), new Date());

    }


    /**
     * Each entry carries date and time fields plus "heart"; zero values are skipped. The duplicate
     * key is the unpadded "date H:m" string, so 9:05 is stored as "9:5", together with the value,
     * regardless of device. New rows are also passed to GoogleFitHistory with the seconds added
     * back.
     */
    private void historyHRDataReturn(boolean result, Object... object) {
        if (result) {
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) object[0];
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                int year = (int) map.get("year");
                int month = (int) map.get("month");
                int day = (int) map.get("day");
                int hour = (int) map.get("hour");
                int min = (int) map.get("minute");
                int second = (int) map.get("second");
                int heart = (int) map.get("heart");
                if (heart == 0)
                    continue;

                String date = year + "-" + month + "-" + day;
                date = arrangeDate(date);

                String sdf = date + " " + hour + ":" + min;
                List<BLEHeartRate> hrList = DBHelper.getInstance(UIUtils.getContext()).getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.DateTime.eq(sdf))
                        .where(BLEHeartRateDao.Properties.HeartRate.eq(heart))
                        .build()
                        .list();
                if (hrList == null || hrList.isEmpty()) {

                    int week = Utils.getYearToWeek(date);

                    BLEHeartRate bLEHeartRate = new BLEHeartRate();
                    bLEHeartRate.setBleMac(deviceAddress);
                    bLEHeartRate.setMid(mid);
                    bLEHeartRate.setUpload(0);
                    bLEHeartRate.setDate(date);
                    bLEHeartRate.setDateTime(sdf);
                    bLEHeartRate.setHistory(true);
                    bLEHeartRate.setHistoryIntact(dateIsToday(date) ? false : true);//当前天数为不完整，其他时间为完整
                    bLEHeartRate.setDateYear(year);
                    bLEHeartRate.setDateMonth(month);
                    bLEHeartRate.setDateWeek(week);
                    bLEHeartRate.setDateDay(day);
                    bLEHeartRate.setDateHour(hour);

                    bLEHeartRate.setHeartRate(heart);

                    db.saveBleHeartRate(bLEHeartRate);
                    Slog.d("历史心率  返回 " + bLEHeartRate.toString());
                    GoogleFitHistory.getInstance().insertOrUpdateData(2, bLEHeartRate.getHeartRate().intValue(), DateTools.strToDate(sdf + ":" + second));

                }

            }
        }
    }

    /**
     * Stores plain sport summaries and marks the device as not GPS-capable. A session is a
     * duplicate when device, date, start and end hour and minute all match. A month above 12 stops
     * processing of this and every later entry, and the sport screen is refreshed only when the
     * last entry reaches the save.
     */
    private void historySportDataReturn(boolean result, Object... object) {


        if (result) {
            preferencesHelper.setBleDeviceSupportGPS(false);

            int sex = preferencesHelper.getGender();
            int height = Integer.valueOf(heightStr.split("-")[0].trim());  //cm

            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) object[0];
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                int year = (int) map.get("year");
                int month = (int) map.get("month");
                int day = (int) map.get("day");
                int startHour = (int) map.get("startHour");
                int startMin = (int) map.get("startMin");
                int endHour = (int) map.get("endHour");
                int endMin = (int) map.get("endMin");
                int type = (int) map.get("type");
                int step = (int) map.get("step");
                float calorie = (float) map.get("calorie");

                int end = map.get("endSec") == null ? 0 : (int) map.get("endSec");
                int start = map.get("startSec") == null ? 0 : (int) map.get("startSec");


                List<BleSport> bleSportList = DBHelper.getInstance(UIUtils.getContext()).getBleSportDao().queryBuilder()
                        .where(BleSportDao.Properties.BleMac.eq(deviceAddress))
                        .where(BleSportDao.Properties.DateYear.eq(year))
                        .where(BleSportDao.Properties.DateMonth.eq(month))
                        .where(BleSportDao.Properties.DateDay.eq(day))
                        .where(BleSportDao.Properties.StartHour.eq(startHour))
                        .where(BleSportDao.Properties.StartMin.eq(startMin))
                        .where(BleSportDao.Properties.EndHour.eq(endHour))
                        .where(BleSportDao.Properties.EndMin.eq(endMin))
                        .limit(1)
                        .build()
                        .list();

                if (bleSportList != null && !bleSportList.isEmpty()) {
                    continue;
                }


                String date = year + "-" + month + "-" + day;
                //格式化年月日，将2019-4-1 改成2019-04-01 统一格式
                date = arrangeDate(date);

                String currTime = date + " " + (startHour < 10 ? "0" + startHour : startHour + "") +
                        ":" + (startMin < 10 ? "0" + startMin : startMin + "");


                // Duration in seconds. Missing second fields count as 0. A session that runs past
                // midnight gets 24 h added.
                int time = (endHour * 60 * 60 + endMin * 60 + end) - (startHour * 60 * 60 + startMin * 60 + start);
                // For example, 23:50:00 to 00:10:00 gives 600 - 85800 = -85200, plus 86400 = 1200
                // s.
                if (time < 0)
                    time += 24 * 60 * 60;


                BleSport bleSport = new BleSport();
                bleSport.setMid(mid);
                bleSport.setBleMac(deviceAddress);
                bleSport.setUpload(0);
                bleSport.setDate(date);
                bleSport.setDateTime(currTime);
                bleSport.setDateYear(year);
                bleSport.setDateMonth(month);
                bleSport.setDateDay(day);
                // Type 0 is stored as mode 1; other types are kept as they are.
                bleSport.setMode(type == 0 ? 1 : type);


                bleSport.setStartHour(startHour);
                bleSport.setStartMin(startMin);
                bleSport.setEndHour(endHour);
                bleSport.setEndMin(endMin);
                bleSport.setTimes(time);

                bleSport.setStep(step);
                bleSport.setCalories(calorie);

                if (month > 12)
                    return;
                Log.d(TAG, "historySportDataReturn:  sport type  " + type);

                bleSport.setDistance(countNoGpsDistance(step));  //设置非Gps运动距离


                Slog.d("保存运动 " + bleSport.toString());
                db.saveBleSport(bleSport);

                if (i == list.size() - 1)
                    sendUIUpdateBroadcast("com.dradanor.sport");

            }

        }

    }

    /**
     * 返回无GPS 运动距离
     */
    private float countNoGpsDistance(int step) {
        int h = Integer.valueOf(heightStr.split("-")[0]);
        if (h < 120)
            h = 175;

        int code = this.platformCode;
        if (code == 569
                || code == 600
                || code == 642
                || code == 699
                || code == 756
                || code == 796
                || code == 817
                || code == 830 ||
                code == 631 ||
                code == 632 ||
                code == 781 ||
                code == 782 ||
                code == 691 ||
                code == 692 ||
                code == 693 ||
                code == 694) {
            float result;
            if (gender == 1) {
                result = (float) (step * (h * 0.4) / 100000);
            } else {
                result = (float) (step * (h * 0.35) / 100000);
            }
            return result + 0.05f;
        } else {

            double distance = 0.0;
            if (gender == 1) {
                distance = step * (h * 0.4);
            } else {
                distance = step * (h * 0.35);
            }
            float result = (float) (distance / 100000);

            // Forcing '.' as the separator keeps the formatted text readable by Float.parseFloat
            // in any locale, and FLOOR cuts rather than rounds.
            DecimalFormat df = new DecimalFormat("#0.##");
            DecimalFormatSymbols symbol = new DecimalFormatSymbols();
            symbol.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbol);
            df.setRoundingMode(RoundingMode.FLOOR);  //截取两位小数，不四舍五入
            return Float.parseFloat(df.format(result));
        }
    }

    /**
     * Stores one swim session per call. The two-digit year gets "20" in front, and month and day
     * are zero-padded while the time is not. A session is a duplicate when device and start time
     * to the minute match. The member id is not set on this row.
     */
    private void swimmingDataReturn(boolean result, Object... object) {
        if (result) {

            HashMap<String, Object> map = (HashMap<String, Object>) object[0];
            int swimType = (int) map.get("swimType");
            int swimYear = (int) map.get("swimYear");//10 - 99
            int swimMonth = (int) map.get("swimMonth");
            int swimDay = (int) map.get("swimDay");
            int swimHour = (int) map.get("swimHour");
            int swimMinute = (int) map.get("swimMinute");
            int swimSecond = (int) map.get("swimSecond");
            int swimTime = (int) map.get("swimTime");
            int swimCalorie = (int) map.get("swimCalorie");
            int swimLength = (int) map.get("swimLength");
            int swimNumber = (int) map.get("swimNumber");
            int swimSwolf = (int) map.get("swimSwolf");
            int swimMaxPace = (int) map.get("swimMaxPace");
            int swimAvgPace = (int) map.get("swimAvgPace");
            int swimMinPace = (int) map.get("swimMinPace");
            int swimPosture = (int) map.get("swimPosture");


            // Falls back to the stored address when the field has been cleared.
            if (deviceAddress == null)
                deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();

            List<BleSwim> swimList = DBHelper.getInstance(UIUtils.getContext()).getBleSwimDao().queryBuilder()
                    .where(BleSwimDao.Properties.BleMac.eq(deviceAddress))
                    .where(BleSwimDao.Properties.SwimYear.eq(swimYear))
                    .where(BleSwimDao.Properties.SwimMonth.eq(swimMonth))
                    .where(BleSwimDao.Properties.SwimDay.eq(swimDay))
                    .where(BleSwimDao.Properties.SwimHour.eq(swimHour))
                    .where(BleSwimDao.Properties.SwimMinute.eq(swimMinute))
                    .build()
                    .list();
            if (swimList != null && !swimList.isEmpty()) {
                return;
            }

            String date = "20" + swimYear + "-" + (swimMonth >= 10 ? "" + swimMonth : "0" + swimMonth) +
                    "-" + (swimDay >= 10 ? "" + swimDay : "0" + swimDay);
            String dateTime = date + " " + swimHour + ":" + swimMinute + ":" + swimSecond;

            BleSwim swim = new BleSwim();
            swim.setBleMac(deviceAddress);

            swim.setDate(date);
            swim.setDateTime(dateTime);
            swim.setSwimType(swimType);
            swim.setSwimYear(swimYear);
            swim.setSwimMonth(swimMonth);
            swim.setSwimDay(swimDay);
            swim.setSwimHour(swimHour);
            swim.setSwimMinute(swimMinute);
            swim.setSwimSecond(swimSecond);
            swim.setSwimTime(swimTime);
            swim.setSwimCalorie(swimCalorie);
            swim.setSwimLength(swimLength);
            swim.setSwimNumber(swimNumber);
            swim.setSwimSwolf(swimSwolf);
            swim.setSwimMaxPace(swimMaxPace);
            swim.setSwimAvgPace(swimAvgPace);
            swim.setSwimMinPace(swimMinPace);
            swim.setSwimPosture(swimPosture);

            List<HashMap<String, Object>> swimPostureList = (List<HashMap<String, Object>>) map.get("swimPostureList");
            List<Integer> swimNumberList = (List<Integer>) map.get("swimNumberList");


            // Postures are written as "posture:count|" pairs and stroke counts as "n|", so
            // [{1,20},{2,15}] becomes "1:20|2:15|" and [12,14] becomes "12|14|".
            StringBuilder sb0 = new StringBuilder();
            for (HashMap<String, Object> temp : swimPostureList) {
                //posture:paddlingNumber
                sb0.append(temp.get("posture"));
                sb0.append(":");
                sb0.append(temp.get("paddlingNumber"));
                sb0.append("|");
            }

            StringBuilder sb1 = new StringBuilder();
            for (Integer temp : swimNumberList) {
                sb1.append(temp);
                sb1.append("|");
            }

            swim.setSwimNumberList(sb1.toString());
            swim.setSwimPostureList(sb0.toString());

            db.saveBleSwim(swim);

        }
    }

    /**
     * Stores one GPS session and marks the device as GPS-capable. A session is a duplicate when
     * device and full start time to the second match. A month above 12 stops before anything is
     * saved; otherwise the session, then its points, then both refresh broadcasts follow.
     */
    private void historyGPSSportDataReturn(boolean result, Object... object) {
        if (result) {
            preferencesHelper.setBleDeviceSupportGPS(true);

            HashMap<String, Object> map = (HashMap<String, Object>) object[0];
            int year = (int) map.get("year");
            int month = (int) map.get("month");
            int day = (int) map.get("day");
            int hour = (int) map.get("hour");
            int minute = (int) map.get("minute");
            int second = (int) map.get("second");
            int type = (int) map.get("type");
            int sportTime = (int) map.get("sportTime");
            int sportDistance = (int) map.get("sportDistance");
            int sportCalorie = (int) map.get("sportCalorie");
            int sportStep = (int) map.get("sportStep");
            int maxHeart = (int) map.get("maxHeart");
            int avgHeart = (int) map.get("avgHeart");
            int minHeart = (int) map.get("minHeart");
            int maxFrequency = (int) map.get("maxFrequency");
            int avgFrequency = (int) map.get("avgFrequency");
            int minFrequency = (int) map.get("minFrequency");
            int maxPace = (int) map.get("maxPace");
            int avgPace = (int) map.get("avgPace");
            int minPace = (int) map.get("minPace");
            int gpsNumber = (int) map.get("gpsNumber");

            ArrayList<String> gpsList = (ArrayList<String>) map.get("gpsList");

            List<BleGPSSport> bleGPSSportList = DBHelper.getInstance(UIUtils.getContext()).getBleGPSSportDao().queryBuilder()
                    .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(BleGPSSportDao.Properties.DateYear.eq(year))
                    .where(BleGPSSportDao.Properties.DateMonth.eq(month))
                    .where(BleGPSSportDao.Properties.DateDay.eq(day))
                    .where(BleGPSSportDao.Properties.Hour.eq(hour))
                    .where(BleGPSSportDao.Properties.Minute.eq(minute))
                    .where(BleGPSSportDao.Properties.Second.eq(second))
                    .limit(1)
                    .build()
                    .list();

            if (bleGPSSportList != null && !bleGPSSportList.isEmpty()) {
                return;
            }

            String date = year + "-" + month + "-" + day;
            //格式化年月日，将2019-4-1 改成2019-04-01 统一格式
            date = arrangeDate(date);

            String datetime = date + " " + (hour < 10 ? "0" + hour : hour + "") +
                    ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");


            BleGPSSport bleSport = new BleGPSSport();
            bleSport.setMid(mid);
            bleSport.setBleMac(deviceAddress);
            bleSport.setUpload(0);
            bleSport.setDate(date);
            bleSport.setDateTime(datetime);

            bleSport.setDateYear(year);
            bleSport.setDateMonth(month);
            bleSport.setDateDay(day);

            bleSport.setHour(hour);
            bleSport.setMinute(minute);
            bleSport.setSecond(second);

            bleSport.setMode(type);
            bleSport.setSportTime(sportTime);
            bleSport.setSportDistance(sportDistance);
            bleSport.setSportCalorie(sportCalorie);
            bleSport.setSportStep(sportStep);

            bleSport.setMaxHeart(maxHeart);
            bleSport.setAvgHeart(avgHeart);
            bleSport.setMinHeart(minHeart);

            bleSport.setMaxFrequency(maxFrequency);
            bleSport.setAvgFrequency(avgFrequency);
            bleSport.setMinFrequency(minFrequency);

            bleSport.setMaxPace(maxPace);
            bleSport.setAvgPace(avgPace);
            bleSport.setMinPace(minPace);

            if (month > 12)
                return;


            db.saveBleGPSSport(bleSport);//先保存运动，再保存gps数据


            saveBleGPSData(gpsList, datetime, type);

            sendUIUpdateBroadcast("com.dradanor.sport");

            sendUIUpdateBroadcast("com.dradanor.today");

        }
    }


    /**
     * Each point string is "y|m|d|h|mi|s|height|lat|lon". Processing stops at the first empty
     * string or at a point dated after the current year and month, and a parse error stops the
     * rest of the list. Each saved point gets the distance from the previous saved point and a
     * pace or speed value.
     */
    private void saveBleGPSData(ArrayList<String> gpsList, String parentGPS, int type) {
        if (gpsList == null || gpsList.isEmpty())
            return;

        try {
            String currDatetime = DateTools.formatDatetime(new Date());

            String time = currDatetime.split(" ")[0];
            String[] split = time.split("[-]");
            int currY = Integer.valueOf(split[0]);
            int currM = Integer.valueOf(split[1]);
            int currD = Integer.valueOf(split[2]);


            float oldLat = 0, oldLon = 0;
            long oldTime = 0, nowTime;


            for (int i = 0; i < gpsList.size(); i++) {
                if (UtilTools.isNullOrEmpty(gpsList.get(i))) {
                    break;
                }
                String[] gpsArr = gpsList.get(i).split("\\|");
                int y = Integer.valueOf(gpsArr[0].trim());
                int mo = Integer.valueOf(gpsArr[1].trim());
                int d = Integer.valueOf(gpsArr[2].trim());
                int h = Integer.valueOf(gpsArr[3].trim());
                int mi = Integer.valueOf(gpsArr[4].trim());
                int s = Integer.valueOf(gpsArr[5].trim());
                int height = Integer.valueOf(gpsArr[6].trim());
                float lat = Float.valueOf(gpsArr[7].trim());
                float lon = Float.valueOf(gpsArr[8].trim());

                if (y > currY) {
                    Slog.d("数据异常 year " + y);
                    break;
                }

                if (y == currY && mo > currM) {
                    Slog.d("数据异常 month " + mo);
                    break;
                }

                String sdate = y + "-" + mo + "-" + d;
                sdate = arrangeDate(sdate); //用于统一计算当天数据，不分2019-1-1 和2019-01-01


                String sdatetime = sdate + " " + (h < 10 ? "0" + h : h + "") + ":" + (mi < 10 ? "0" + mi : mi + "") + ":" + (s < 10 ? "0" + s : s + "");

                // The stamp is divided by 1000 below to get seconds, so it is in milliseconds.
                nowTime = Long.valueOf(DateTools.dateToStamp(sdatetime));

                int pace = 0;
                float distance = 0;
                // The first point has no predecessor and is saved with distance 0 and pace 0.
                if (oldTime != 0) {
                    if (Utils.isPaceModeBle(type)) {
                        int intervalTime = (int) ((nowTime - oldTime) / 1000);  //秒
                        distance = (float) Utils.gps2m(oldLat, oldLon, lat, lon);  //m
                        // These points are skipped without moving the previous time or position,
                        // so the next point is measured from the last saved one.
                        if (intervalTime == 0 || distance == 0)
                            continue; //时间间隔或距离为0的点不保存
                        pace = Utils.distance2pace(distance, intervalTime);
                    } else {
                        // In speed modes the value is km/h, metres per second times 3.6. A zero
                        // interval gives a speed of 0.
                        float timeInterval = (nowTime - oldTime) / 1000f;//s
                        distance = (float) Utils.gps2m(oldLat, oldLon, lat, lon);  //m
                        // For example, 50 m in 10 s is 5 m/s, times 3.6 = 18.
                        pace = timeInterval > 0 ? Math.round(distance / timeInterval * 3.6F) : 0;
                    }
                }

                oldTime = nowTime;


                BleGPS gps = new BleGPS();
                gps.setGpsIndex(parentGPS);
                gps.setDateTime(sdatetime);
                gps.setDateYear(y);
                gps.setDateMonth(mo);
                gps.setDateDay(d);
                gps.setHour(h);
                gps.setMinute(mi);
                gps.setSecond(s);

                gps.setHeight(height);
                gps.setLat(lat);
                gps.setLon(lon);
                // Stored as whole metres, while GoogleFitHistory gets the fractional value.
                gps.setDistance((int) distance);
                gps.setPace(pace);


                db.saveBleGPS(gps);
                //上传Google Fit
                GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, DateTools.strToDate(sdatetime));

                oldLat = lat;
                oldLon = lon;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void setHistoryUnsynchronizedDate() {
        arrHistory = new ArrayList<>();
        String date = DateTools.getCurDateStr("yyyy-MM-dd");
        date = arrangeDate(date);
        for (int i = 0; i < 7; i++) {
            List<BLESteps> bleStepsList = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                    .where(BLEStepsDao.Properties.Mid.eq(mid))
                    .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLEStepsDao.Properties.Date.eq(date))
                    .where(BLEStepsDao.Properties.History.eq(true))
                    .where(BLEStepsDao.Properties.HistoryIntact.eq(true))
                    .build()
                    .list();

            if (bleStepsList == null || bleStepsList.isEmpty()) {
                // The key is the padded day with "-00-00-00" added, the form passed to the sync
                // packer.
                arrHistory.add(date + "-00-00-00");
            }

            date = Utils.getSubtractDay(date);
        }

        arrSleepHistory = new ArrayList<>();
        String sleepDate = DateTools.getCurDateStr("yyyy-MM-dd");
        sleepDate = arrangeDate(sleepDate);
        for (int i = 0; i < 7; i++) {
            List<BLESleep> sleeplist = DBHelper.getInstance(UIUtils.getContext()).getBleSleepDao().queryBuilder()
                    .where(BLESleepDao.Properties.Mid.eq(mid))
                    .where(BLESleepDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLESleepDao.Properties.Date.eq(sleepDate))
                    .build()
                    .list();

            if (sleeplist == null || sleeplist.isEmpty()) {
                arrSleepHistory.add(sleepDate + "-00-00-00");
            }

            sleepDate = Utils.getSubtractDay(sleepDate);
        }

    }

    @Override
    public void synchronizedCurrDate() {
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            BLEBluetoothService.getInstance().reConnectionScan(false);
        } else {
            new Thread(() -> {
                try {
                    //同步 智能助手 数据
                    byte[] cmdMix = BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(4, 64, null);
                    btService.bluetoothOperation(new BluetoothOperation(cmdMix));
                    //同步 实时sport Data
                    byte[] cmdSportD = BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(3);
                    btService.bluetoothOperation(new BluetoothOperation(cmdSportD));

                    //同步 实时体温
                    byte[] cmdTem = BLEBluetoothManager.BLE_COMMAND_a2d_synBodyTemperature_pack();
                    btService.bluetoothOperation(new BluetoothOperation(cmdTem));
                    byte[] cmdTemMonitor = BLEBluetoothManager.BLE_COMMAND_a2d_synBodyTemperature_pack(new Date());
                    btService.bluetoothOperation(new BluetoothOperation(cmdTemMonitor));


                    Thread.sleep(50);
                    updataSynchroDate();
                    String currDate = DateTools.getCurDateStr("yyyy-MM-dd");
                    String[] yyyy_mm_dd = currDate.split("[-]");
                    // Sleep is requested for the previous day, while the other history requests
                    // use today.
                    String preDay = DateTools.getPreDay(Integer.parseInt(yyyy_mm_dd[0]), Integer.parseInt(yyyy_mm_dd[1]), Integer.parseInt(yyyy_mm_dd[2]));


                    //同步 历史 睡眠Data
                    byte[] cmdSleep = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, preDay);
                    btService.bluetoothOperation(new BluetoothOperation(cmdSleep));


                    Thread.sleep(50);
                    //同步 历史 实时Data
                    byte[] cmdSport = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, currDate);
                    btService.bluetoothOperation(new BluetoothOperation(cmdSport));

                    //同步 历史 血氧Data
                    byte[] cmdBo = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(7, currDate);
                    btService.bluetoothOperation(new BluetoothOperation(cmdBo));
                    Slog.d("同步血氧  " + currDate);

                    Thread.sleep(50);

                    //同步 历史 心率
                    byte[] cmdHeart = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, currDate);
                    btService.bluetoothOperation(new BluetoothOperation(cmdHeart));

                    Thread.sleep(50);

                    //同步 历史 详细Data
                    byte[] cmdHisDetail = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, currDate);
                    btService.bluetoothOperation(new BluetoothOperation(cmdHisDetail));

                } catch (
                        InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }

    }

    @Override
    public void synchronizedHistoryData() {
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            BLEBluetoothService.getInstance().reConnectionScan(false);
        } else {

            Slog.d("同步历史数据");

            new Thread(new Runnable() {
                @Override
                public void run() {

                    //同步 历史 睡眠Data
                    for (int i = 0; i < arrSleepHistory.size(); i++) {

                        byte[] cmdSleep = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, arrSleepHistory.get(i));
                        btService.bluetoothOperation(new BluetoothOperation(cmdSleep));

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    //同步 历史 实时Data
                    for (int i = 0; i < arrHistory.size(); i++) {


                        String history = arrHistory.get(i).toString();
                        byte[] cmdSport = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, history);
                        btService.bluetoothOperation(new BluetoothOperation(cmdSport));

                        //同步 历史 心率
                        byte[] cmdHeart = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, history);
                        btService.bluetoothOperation(new BluetoothOperation(cmdHeart));


                        if (i == 0) {
                            //同步 历史 详细Data
                            byte[] cmdHisDetail = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synData_pack(4, history);
                            btService.bluetoothOperation(new BluetoothOperation(cmdHisDetail));
                        }

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }


    /**************************************************
     * 固件升级部分
     **********************************************************************/


    @Override
    public void onAGPSDataReady(byte[] data) {
        if (data != null) {

            Slog.d("===bytes  " + data.length);
            flash_data = data;

            pack_Sum = flash_data.length / 100;

            pack_remainder = flash_data.length % 100; //余数
            pack_index = 0;

            Slog.d("agps数据大小  " + flash_data.length);

            //执行数据发送
            sendFlash_data(pack_Sum, pack_index);
        }
    }

    /**
     * Sends a global broadcast with only an action string; the screens listening for that action
     * reload their data.
     */
    private void sendUIUpdateBroadcast(String action) {
        //发送广播 UI数据更新
        Intent intent_Today = new Intent();
        intent_Today.setAction(action);
        UIUtils.getContext().sendBroadcast(intent_Today);
    }


    private void deleteTodayHeartRateData() {
        List<BLEHeartRate> bleHeartRateList = DBHelper.getInstance(UIUtils.getContext()).getBleHeartRateDao().queryBuilder()
                .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEHeartRateDao.Properties.History.eq(true))
                .where(BLEHeartRateDao.Properties.HistoryIntact.eq(false))
                .build()
                .list();
        if (bleHeartRateList != null && !bleHeartRateList.isEmpty()) {
            for (int i = 0; i < bleHeartRateList.size(); i++) {
                BLEHeartRate bleHeartRate = bleHeartRateList.get(i);
                db.deleteBleHeartRate(bleHeartRate);
            }
        }
    }

    private void deleteTodayStepData() {
        List<BLESteps> bleStepsList = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                .where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.History.eq(true))
                .where(BLEStepsDao.Properties.HistoryIntact.eq(false))
                .build()
                .list();
        if (bleStepsList != null && !bleStepsList.isEmpty()) {
            for (int i = 0; i < bleStepsList.size(); i++) {
                BLESteps bleSteps = bleStepsList.get(i);
                db.deleteBleSteps(bleSteps);
            }
        }
    }


    /**
     * object[0] is the version with its first character dropped, object[1] the watch type and
     * object[2] the platform code. All three are stored and forwarded to the listener. The
     * automatic check skips the three listed package names and otherwise needs both the need-check
     * flag and Utils.isNeedCheckFirm.
     */
    private void firmwareInfoReturn(boolean result, Object... object) {

        if (result) {
            version = ((String) object[0]).substring(1);
            braceletType = (int) object[1];
            platformCode = (int) object[2];


            PreferencesHelper.getInstance().setPlatformCode(String.valueOf(platformCode));
            PreferencesHelper.getInstance().setBleVersion(version);
            PreferencesHelper.getInstance().setBraceletType(String.valueOf(braceletType));


            if (iFirmwareInfoListener != null)
                iFirmwareInfoListener.onReceive(object);


            Slog.d("braceletType   " + braceletType);
            Slog.d("适配号         " + platformCode);
            Slog.d("version        " + version);

            try {
                double versionD = Double.parseDouble(version.substring(2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Slog.d("NumberFormatException  " + e.toString());
            }

            switch (UIUtils.getContext().getPackageName()) {
                case "com.dradanor.gojiactive":
                case "com.mitone.active":
                case "com.dradanor.everisapp":
                    break;
                default:
                    if (PreferencesHelper.getInstance().isNeedCheck() && Utils.isNeedCheckFirm()) {
                        //自动检查更新
                        Slog.d("自动检查新版本");
                        checkLastVersion(version, braceletType, platformCode);
                    }
                    break;
            }

        }
    }


    /**
     * With the Oplayer OTA flag on, the server time is fetched first and checkNewVersion runs from
     * onComplete, so after an error no check runs. Otherwise a background task compares the
     * version from KCTBluetoothManager with the local one as dot-free integers. Any failure or
     * empty result marks the firmware as the latest.
     */
    private void checkLastVersion(String fireversion, int brnType, int codeInfo) {
        if (PreferencesHelper.getInstance().isOplayerOta()) {

            otaService.getTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FirmAuthorization>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FirmAuthorization fit) {
                            AccessTimeLimit = (fit.getTime()) + "";
                        }

                        @Override
                        public void onError(Throwable e) {
                            Slog.e("onerror  " + e.toString());
                        }

                        @Override
                        public void onComplete() {
                            checkNewVersion();
                        }
                    });

        } else {
            CachedThreadProxy.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    Slog.d("固件检测   fireversion  " + fireversion);
                    if (UtilTools.isNullOrEmpty(fireversion)) {
                        PreferencesHelper.getInstance().setIsLastVersion(true);
                        return;
                    }

                    String detection = "";
                    try {
                        Slog.d("KCT 检测固件升级");
                        detection = KCTBluetoothManager.getInstance().checkDFU_upgrade(codeInfo);
                    } catch (Exception e) {
                        Slog.d("固件检测出错   e  " + e.toString());
                        PreferencesHelper.getInstance().setIsLastVersion(true);
                    }

                    if (UtilTools.isNullOrEmpty(detection)) {
                        Slog.d("checkNewVersion: newVersion = " + detection);
                        PreferencesHelper.getInstance().setIsLastVersion(true);
                        return;
                    }

                    try {
                        // For example, a reply whose first character is dropped and whose rest is
                        // "1.2.3" gives 123; a local "1.2.1" gives 121, so an update is flagged.
                        String substring = detection.substring(1);
                        substring.replaceAll("V", "");
                        substring = substring.replaceAll("\\.", "");

                        int v1 = Integer.valueOf(substring.trim());
                        Slog.d("checkNewVersion: v1 = " + v1);

                        String oldVsersion = fireversion.replaceAll("\\.", "");//去除".",
                        int i = Integer.valueOf(oldVsersion.trim());
                        if (v1 > i) {
                            Slog.d("BluetoothServicePresenter  checkLastVersion 分动OTA 检测到新版本 ");
                            PreferencesHelper.getInstance().setIsLastVersion(false);
                        } else {
                            Slog.d("run:    没有新版本！");
                            PreferencesHelper.getInstance().setIsLastVersion(true);
                        }
                    } catch (Exception e) {
                        PreferencesHelper.getInstance().setIsLastVersion(true);
                        Slog.d("run:    获取服务器版本异常！ e " + e.toString());
                    }
                }
            });
        }
    }

    /**
     * oplayer 新OTA部分
     * 签名：MD5(版本号 + "0" + 适配号 + "1" + 时间 + 测试键)
     */
    private void checkNewVersion() {

        String bleVersion = version;
        String TEST_KEY = PreferencesHelper.getInstance().getTestKey();  //  测试键
        if (AccessTimeLimit.equals("0") || AccessTimeLimit.isEmpty()) {
            AccessTimeLimit = System.currentTimeMillis() / 1000 + "";
        }


        StringBuilder sb = new StringBuilder();
        sb.append(bleVersion).append(0).append(platformCode).append(1).append(AccessTimeLimit).append(TEST_KEY);

        String md5 = CXAESUtil.md5Decode32(sb.toString());


        Slog.d("版本请求  raw data  " + sb.toString());
        Slog.d("版本请求       md5  " + md5);

        if (AccessTimeLimit.equals("0") || platformCode == 0 || AccessTimeLimit.isEmpty() || md5.isEmpty() || bleVersion.isEmpty()) {
            Slog.e(" checkNewVersion data isEmpty ");
            return;
        }

        // Whitespace is removed and the name upper-cased before it is sent with the request.
        String bleName = PreferencesHelper.getInstance().getDeviceName().replaceAll("\\s*", "").toUpperCase();


        otaService.checkFirm(bleVersion, "0", String.valueOf(platformCode), "1", AccessTimeLimit, TEST_KEY, md5, UIUtils.getPackageName(), String.valueOf(Utils.getVersionCode(UIUtils.getContext())), bleName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirmVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Slog.d("新服务器  订阅成功");
                    }

                    @Override
                    public void onNext(FirmVersionBean firmVersionBean) {
                        Slog.d("新服务器  返回" + firmVersionBean.toString());

                        if (firmVersionBean.getData() != null) {
                            if (firmVersionBean.getData().getNeedUpdate().equals("true")) {
                                Slog.d("新服务器 checkLastVersion   BluetoothServicePresenter 检测到新版本  \n " + firmVersionBean.toString());
                                PreferencesHelper.getInstance().setIsLastVersion(false);
                                PreferencesHelper.getInstance().setDFUFilePath(firmVersionBean.getData().getFilePath());
                                return;
                            }
                        }

                        Slog.d("新服务器  没有新版本 ");
                        PreferencesHelper.getInstance().setIsLastVersion(true);
                        PreferencesHelper.getInstance().setFirmRequestTime(System.currentTimeMillis()/1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Slog.d("新服务器  请求失败 " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Slog.d("新服务器  请求结束");
                    }
                });
    }


    /**
     * Only one listener is kept: a later call replaces it, and null stops forwarding.
     */
    public static void registerFirmwareListener(IFirmwareInfoListener listener) {
        iFirmwareInfoListener = listener;
    }

    /**
     * Zero-pads month and day to two digits, so month 4 and day 1 become 04 and 01. Date columns
     * are compared as strings, so every stored date goes through here. The input needs three
     * dash-separated parts.
     */
    private String arrangeDate(String date) {

        String[] split = date.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];

        month = month.length() == 1 ? ("0" + month) : month;
        day = day.length() == 1 ? ("0" + day) : day;

        return year + "-" + month + "-" + day;
    }

    /**
     * Plain string comparison with today's padded date, so the argument must already be padded.
     */
    private boolean dateIsToday(String date) {
        boolean result = false;
        String d = arrangeDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        if (d.equals(date))
            result = true;

        return result;
    }

    /**
     * Distance in km from steps, with 0.413 per cm of height for gender 0 and 0.415 otherwise, and
     * heights below 120 replaced by 175. For 1000 steps at 170 cm and gender 0: 70210 / 100000 =
     * 0.7021 km.
     */
    private float countDistance(int step) {
        int h = Integer.valueOf(heightStr.split("-")[0]);
        if (h < 120)
            h = 175;


        double distance = 0.0;
        if (gender == 0) {
            distance = step * (h * 0.413);
        } else {
            distance = step * (h * 0.415);
        }

        float result = (float) (distance / 100000);
        return result;
    }

    /**
     * Calories as steps times (0.005895 + (weight - 15) * 0.000693). With unit system 1 the weight
     * is converted from pounds to kilograms first. For 1000 steps at 60 kg: 0.005895 + 0.031185 =
     * 0.03708, giving 37.08.
     */
    private float countCal(int step) {
        int w = Integer.valueOf(weightStr.split("-")[0]);

        if (PreferencesHelper.getInstance().getUnitSystem() == 1)
            w = (int) (w * 0.45359237);


        float result = (float) (step * (0.005895 + ((w - 15) * 0.000693)));
        return result;
    }

    //遥控拍照
    protected void remotelyPhotographed() {
        if (isCameraActivityTop()) {
            Slog.d("开始拍照");
            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent(CameraActivity.ACTION_TAKE_PICTURES));
        } else {
            Slog.d("启动相机");
            Intent intent = new Intent(UIUtils.getContext(), CameraActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }


    /**
     * Compares the top activity of the first running task with CameraActivity's class name; an
     * empty task list counts as not on top.
     */
    private boolean isCameraActivityTop() {
        String name = "";
        ActivityManager manager = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty())
            return false;
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        name = componentName.getClassName();
        return name.equals(CameraActivity.class.getName());
    }


    /******************
     * 固件升级部分
     **********************************************************************/


    private void receivingFlashDataVersion(boolean result, Object... object) {

        if (!result)
            return;

        String ver = object[0].toString();

        if (Integer.valueOf(ver) == 0) {


            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setFlashCommand_pack(0, 1));
            Log.d(TAG, " KCTBluetoothManager.getInstance().sendCommand_a2d: " + Arrays.toString(BLEBluetoothManager.BLE_COMMAND_a2d_setFlashCommand_pack(0, 1)));
        }
    }

    /**
     * Only a zero sum leads to an AGPS data request; onAGPSDataReady is where such data starts the
     * packet sending.
     */
    private void receivingFlashDataResponseReturn(boolean result, Object... object) {
        if (result) {
            int sum = (int) object[0];
            int index = (int) object[1];
            boolean isCheck = (boolean) object[2];

            if (sum == 0)
                getFlash_data();
        }
    }


    private void getFlash_data() {
        if (btService != null)
            btService.getAgpsData();
    }


    private void createFileWithByte(byte[] bytes) {
        // 创建File对象
        File file = new File(Constants.SDPATH, "");
        // 创建FileOutputStream对象
        FileOutputStream outputStream = null;
        // 创建BufferedOutputStream对象
        BufferedOutputStream bufferedOutputStream = null;
        try {

            // 如果文件存在则删除
            if (file.exists()) {
                file.delete();
            }
            // 在文件系统中根据路径创建一个新的空文件
            file.createNewFile();
            // 获取FileOutputStream对象
            outputStream = new FileOutputStream(file);
            // 获取BufferedOutputStream对象
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // 往文件所在的缓冲输出流中写byte数据
            bufferedOutputStream.write(bytes);
            // 刷出缓冲输出流
            bufferedOutputStream.flush();

        } catch (Exception e) {
            // 打印异常信息
            e.printStackTrace();
        } finally {
            // 关闭创建的流对象
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends one AGPS flash packet. Full packets are 100 bytes, taken from offset index*100, while
     * index < sum. Once index reaches sum, the remaining bytes are sent as the last packet and the
     * buffer is dropped. For example, 1050 bytes give sum 10 and remainder 50: indexes 0..9 send
     * 100 bytes each, and index 10 sends bytes 1000..1049.
     */
    private void sendFlash_data(int sum, int index) {
        // After the last packet the buffer is null, so any later code 4 acknowledgement returns
        // here.
        if (flash_data == null)
            return;


        // onAGPSDataReady starts at index 0, so the first packet carries the bytes at offsets
        // 0..99.
        if (sum > index) {

            byte[] mess = new byte[100];
            System.arraycopy(flash_data, (index * 100), mess, 0, 100);
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendFlashData_pack(sum, index, mess));  //发送100个字节

            Slog.d("sendFlash_data:   " + index + "/" + sum);

            // Posts progress as index and total, for example 3 of 10.
            EventBus.getDefault().post(new AgpsStateEvent(index, sum));

        } else {

            if (pack_remainder > 0) {
                byte[] mess = new byte[pack_remainder];                          //发送余下未满100字节的数据
                System.arraycopy(flash_data, (index * 100), mess, 0, pack_remainder);
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendFlashData_pack(sum, index, mess));
                // The sync time (epoch seconds) and device address are recorded only when a
                // remainder packet is sent; a length that is an exact multiple of 100 skips this.
                PreferencesHelper.getInstance().setAgpsSyncTime(System.currentTimeMillis() / 1000); //agps设置同步时间
                PreferencesHelper.getInstance().setAgpsAddress(PreferencesHelper.getInstance().getDeviceAddress());  //记录同步agps地址
            }

            flash_data = null;//清空
        }
    }

    /**
     * 保存当前血氧
     * */
    public void saveTodayCurrBO(int bo) {
        //过滤无效的值
        if (bo == 0) {
            Slog.d(" 无效数据   " + bo);
            return;
        }

        Date date = new Date();
        String datetime = DateTools.formatDatetime(date);
        String day = datetime.split(" ")[0];
        day = arrangeDate(day);

        String format = DateTools.dateToStr(date, "HH:mm:ss");
        String day1 = DateTools.dateToStr(date, "yyyy-MM-dd");

        // Falls back to the stored address when the field is still empty.
        if (deviceAddress.equals("")) {
            deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
        }

        List<FitCloudBO> byExample = DBHelper.getInstance(UIUtils.getContext())
                .getFitCloudBODao().queryBuilder()
                .where(FitCloudBODao.Properties.BleMac.eq(deviceAddress))
                .where(FitCloudBODao.Properties.History.eq(false))
                .orderDesc(FitCloudBODao.Properties.Id)
                .build()
                .list();

        // The list is sorted newest first, so the first element is the newest row. A new value is
        // skipped when it equals that newest row's value.
        if (byExample.size() > 0 && byExample.get(0).getBloodOxygen() == bo) {
            Slog.d("当前血氧重复数据");
            return;
        }


        FitCloudBO fitCloudBO = new FitCloudBO();
        fitCloudBO.setBleMac(deviceAddress);
        fitCloudBO.setMid(mid);
        fitCloudBO.setDate(day1);
        fitCloudBO.setDateTime(datetime);
        fitCloudBO.setBloodOxygen(bo);
        fitCloudBO.setHistory(false);

        Slog.d("当前血氧检测  " + fitCloudBO.toString());
        db.saveFitCloudBO(fitCloudBO);
    }


}
