/*
 * Decodes packets from a paired band and turns them into stored health records and device state.
 * receiveBTDada dispatches on the first byte: heart rate, hourly steps and sleep, the current step
 * count, battery, sport summaries and GPS track points are parsed and saved through DBHelper, and
 * each data branch re-arms a delayed UI broadcast. The binding, the address and the
 * manual-disconnect flag live both in fields and in PreferencesHelper; connect, disconnect and
 * bleAutoReconnection read and update them together. createStart must run before any other call,
 * because it creates db and preferencesHelper and loads those fields. The 0xB6 and 0xB7 branches
 * share a running timestamp, coordinate and previous-point state across packets.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.TypeConversion;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BLESleep;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbStepsDao;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WDBBleServicePresenter implements WDBBleServiceContract.Presenter {
    private static final String TAG = "WDBBleServicePresenter";
    /**
     * Service side of the contract; the presenter calls it to start or stop scanning, to drop a
     * connection and to connect to a found device.
     */
    private WDBBleServiceContract.Service wdbService;
    /**
     * 当前连接设备
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Singleton that builds and sends the request commands to the band; the answers come back
     * later as packets through receiveBTDada.
     */
    private WDBBluetoothManager wdbBluetoothManager;

    /**
     * Profile values copied from preferences by getBleInfo; they stay at these defaults until
     * createStart has run.
     */
    private int goalSteps = 0;
    private int gender = 0;
    private int weight = 0;
    private int height = 0;
    private String birthday = "";
    /**
     * User id written into every stored row and used as a filter in every duplicate and summary
     * query in this class.
     */
    private String mid = "";

    /**
     * Captured once when the presenter is created, and used for broadcasts, the find-phone audio
     * and starting the camera screen.
     */
    private Context context = UIUtils.getContext();
    /**
     * Stays null until createStart, so any branch that saves through db needs createStart to have
     * run first.
     */
    private DBHelper db = null;
    private PreferencesHelper preferencesHelper = null;
    /**
     * 已经绑定的硬件地址
     */
    private String deviceAddress = "";
    /**
     * 是否有手动断开连接
     */
    private boolean isHandDisconnect = true;
    /**
     * 是否绑定成功
     */
    private boolean isBindingSuccess = false;

    /**
     * Ends an auto-reconnection scan; stopReconnectTimer replaces it, and bleAutoReconnection
     * cancels the old one first so that only one is pending.
     */
    private Timer stopSearchReconnectTimer;
    /**
     * 20 * 1000 * 60 = 1,200,000 ms, so a reconnection scan stops after twenty minutes unless the
     * bound device is found first.
     */
    private int stopSearchTime = 20 * 1000 * 60;

    /**
     * Message codes for handler: one ends a scan, the other fires the debounced sport refresh
     * broadcast.
     */
    private final int WHAT_STOP_SEARCH = 0;
    private final int WHAT_SPORT_RECEIVE = 1;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the presenter; timer callbacks and packet branches post to it so that their work
     * runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by the timer thread when the scan times out, or by searchAutoReconnection
                // when the bound device is seen; both paths stop scanning and drop the pending
                // timeout.
                case WHAT_STOP_SEARCH:
                    wdbService.handSearch(false, false);
                    if (stopSearchReconnectTimer != null) {
                        stopSearchReconnectTimer.cancel();
                    }
                    break;
                // Debounce target: every data branch removes any pending message of this code and
                // posts a new one 1 or 2 seconds later, so a burst of packets leads to a single
                // refresh after the last one.
                case WHAT_SPORT_RECEIVE:
                    sendUpdateUIBroadcast("com.dradanor.sport");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only wires the presenter to the service; preferences, the database and the reconnection
     * state are loaded later in createStart.
     */
    public WDBBleServicePresenter(WDBBleServiceContract.Service service) {
        wdbService = service;
        wdbService.setPresenter(this);
        this.wdbBluetoothManager = WDBBluetoothManager.getInstance();
    }

    /**
     * The order matters: db and preferencesHelper must exist before getBleInfo reads from them,
     * and bleAutoReconnection relies on the address, binding and manual-disconnect flags that
     * getBleInfo has just loaded.
     */
    @Override
    public void createStart() {
        if (db == null) {
            db = DBHelper.getInstance(UIUtils.getContext());
        }
        preferencesHelper = PreferencesHelper.getInstance();
        getBleInfo();

        //初始化自动重连
        bleAutoReconnection();
        /**
         * 初始化找手机音频
         */
        FindPhoneAndCall.getInstance(context).initAudioAsset();
    }

    /**
     * 从数据库获取手环的个人信息
     */
    private void getBleInfo() {
        // Every value is copied from preferences, so a later change to preferences is only seen
        // after the next createStart.
        gender = preferencesHelper.getGender();
        String weightStr = preferencesHelper.getWeightStr();
        String heightStr = preferencesHelper.getHeightStr();
        birthday = preferencesHelper.getBirthdayStr();
        // Weight and height are stored as "<number>-<unit>"; only the leading number is parsed,
        // and a non-numeric value keeps the previous value.
        weight = parseLeadingNumber(weightStr, weight);
        height = parseLeadingNumber(heightStr, height);
        // The last three values decide whether connect accepts a device and whether
        // bleAutoReconnection starts a scan.
        goalSteps = preferencesHelper.getGoalSteps();
        mid = preferencesHelper.getMidStr();
        deviceAddress = preferencesHelper.getDeviceAddress();
        isHandDisconnect = preferencesHelper.isHandDisconnect();
        isBindingSuccess = preferencesHelper.isBindingSuccess();

    }

    /**
     * Splits on "-", trims and truncates toward zero, so "70.5-kg" yields 70. An empty first part,
     * from "" or "-5", throws NumberFormatException and returns the fallback.
     */
    private static int parseLeadingNumber(String str, int fallback) {
        try {
            return (int) Double.parseDouble(str.split("-")[0].trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void resumeStart() {
    }

    /**
     * Releases the find-phone audio that createStart prepared, and cancels the timer so that no
     * timeout message is posted after teardown.
     */
    @Override
    public void onDestroy() {
        FindPhoneAndCall.getInstance(context).close();
        if (stopSearchReconnectTimer != null) {
            stopSearchReconnectTimer.cancel();
        }
    }

    /**
     * Marks the link as connected and not manually dropped in both fields and preferences before
     * the binding check, so a later non-manual disconnect will try to reconnect.
     */
    @Override
    public void connect(boolean isBind, BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        isHandDisconnect = false;
        preferencesHelper.setConnect(true);
        preferencesHelper.setHandDisconnect(isHandDisconnect);

        // A bound presenter accepts only the stored address: a match triggers a time and history
        // sync, and any other device is disconnected. An unbound presenter binds only when isBind
        // is true and otherwise keeps the link without syncing.
        if (isBindingSuccess) {
            try {
                if (bluetoothDevice != null && bluetoothDevice.getAddress().equals(deviceAddress)) {
                    infoSynchronous();
                } else {
                    //断开不是已绑定的设备
                    wdbService.handDisconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Slog.d("威冬贝连接回调   " + e.toString());
            }

        } else {
            //如果没有绑定
            if (isBind) {
                // bindingDevice reads the device stored at the top of this method, so that
                // assignment has to stay before this call.
                bindingDevice();
                infoSynchronous();
            }
        }
    }

    /**
     * Both kinds of disconnect persist the connection flag; a manual one also forgets the binding,
     * which stops bleAutoReconnection and searchAutoReconnection from acting until a new bind.
     */
    @Override
    public void disconnect(boolean isHand) {
        isHandDisconnect = isHand;
        preferencesHelper.setConnect(false);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        Log.e(TAG, "disconnect: isHand = " + isHand);
        //isHand true 就是手动断开的
        if (isHand) {
            // Clearing the address, name and battery together leaves preferences without any bound
            // device.
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
            preferencesHelper.setDeviceBattery(0);
        } else {
            // A non-manual drop with Bluetooth on stops any running scan and then starts a fresh
            // reconnection scan with a new twenty-minute timeout.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                //如果已经打开了
                wdbService.handSearch(false, false);
                try {
                    // Blocks the calling thread for 200 ms between stopping the scan and starting
                    // the next one.
                    Thread.sleep(200);
                    bleAutoReconnection();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each packet is routed by its first byte; packet types not listed here are ignored. Branches
     * that save data then reset the debounced sport broadcast.
     */
    @Override
    public void receiveBTDada(byte[] value) {
        switch (value[0]) {
            //实时心率
            case (byte) 0x99: {
                // Bytes 6 and 7 are read big-endian and unsigned, so {0x00, 0x48} gives 72. A
                // reading of 0 is not stored, but the broadcast is still re-armed.
                int heartRate = byteArr2int(new byte[]{value[6], value[7]});
                if (heartRate != 0) {
                    Date date = new Date();
                    WdbHeartRate wdbHeartRate = new WdbHeartRate();
                    String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                    int dateWeek = Utils.getYearToWeek(dateStr);
                    int dateYear = DateTools.getYear(date);
                    int dateMonth = DateTools.getMonth(date);
                    int dateDay = DateTools.getDay(date);
                    int dateHour = DateTools.getHour(date);
                    wdbHeartRate.setBleMac(deviceAddress);
                    wdbHeartRate.setMid(mid);
                    wdbHeartRate.setUpload(0);
                    wdbHeartRate.setDate(dateStr);
                    wdbHeartRate.setDateYear(dateYear);
                    wdbHeartRate.setDateMonth(dateMonth);
                    wdbHeartRate.setDateWeek(dateWeek);
                    wdbHeartRate.setDateDay(dateDay);
                    wdbHeartRate.setDateHour(dateHour);
                    wdbHeartRate.setHeartRate(heartRate);
                    wdbHeartRate.setTiming(true);
                    // This branch stores the local time as formatted here, while the 0xB1 history
                    // branch passes its times through DateTools.Local2UTC before saving.
                    wdbHeartRate.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                    db.saveWdbHR(wdbHeartRate);
                }
                // A one-second delay here, against two seconds in the other branches.
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 1000);
                break;
            }

            //历史心率
            case (byte) 0xB1: {
                // The offsets count two hex characters per byte: the first 6 characters (three
                // header bytes) and the last 2 (one trailing byte) are dropped, leaving the
                // 12-character records.
                String value2Str_hr = TypeConversion.bin2HexStr(value);
                String rawDataStr_hr = value2Str_hr.substring(6, value2Str_hr.length() - 2);
                ArrayList<WdbHeartRate> wdbHeartRateList = new ArrayList<>();
                //每条记录12个16进制字符：标志 + 4字节时间 + 心率
                for (int t = 0; t < rawDataStr_hr.length(); t = t + 12) {
                    // The loop steps 12 characters at a time, one record each.
                    int end_hr = t + 12;
                    if (end_hr > rawDataStr_hr.length()) {
                        // A trailing partial record ends parsing; the records already parsed from
                        // this packet are still saved.
                        break;
                    }
                    String itemStr_hr = rawDataStr_hr.substring(t, end_hr);
                    // Only records whose first byte is 1 are read; any other flag skips the
                    // record.
                    if (Integer.parseInt(itemStr_hr.substring(0, 2), 16) == 1) {
                        // After the flag, 8 characters hold the four time bytes given to
                        // bytes2Calendar and the last 2 hold the rate, so "48" gives 72. Zero
                        // rates are dropped.
                        String contentStr_hr = itemStr_hr.substring(2, itemStr_hr.length());
                        String timeStr_hr = contentStr_hr.substring(0, contentStr_hr.length() - 2);
                        Calendar calendar = WDBBluetoothManager.bytes2Calendar(new byte[]{
                                (byte) Integer.parseInt(timeStr_hr.substring(0, 2), 16),
                                (byte) Integer.parseInt(timeStr_hr.substring(2, 4), 16),
                                (byte) Integer.parseInt(timeStr_hr.substring(4, 6), 16),
                                (byte) Integer.parseInt(timeStr_hr.substring(6, 8), 16)});
                        String dateTime_hr = DateTools.Local2UTC(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(calendar.getTime()));
                        int heartRate = Integer.parseInt(contentStr_hr.substring(contentStr_hr.length() - 2, contentStr_hr.length()), 16);
                        if (heartRate != 0) {
                            WdbHeartRate wdbHeartRate = new WdbHeartRate();
                            wdbHeartRate.setDateTime(dateTime_hr);
                            wdbHeartRate.setHeartRate(heartRate);
                            wdbHeartRate.setTiming(true);
                            wdbHeartRateList.add(wdbHeartRate);
                        }
                    }
                }
                // writeHeartRate fills in the address, user and date fields and saves each row;
                // the list is local, so clearing it only releases it.
                writeHeartRate(wdbHeartRateList);
                wdbHeartRateList.clear();
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;
            }

            //电量
            case (byte) 0xE3:
                // Battery is read from byte 3; it is also taken as a sign that the band is
                // answering, so the refresh broadcast is re-armed.
                saveBatteryData(value);
                //表明硬件有数据返回
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;

            //找手机
            case (byte) 0xF3:
                // Only a packet exactly four bytes long with byte 3 equal to 1 starts ringing and
                // vibration; other find-phone packets do nothing.
                if (value.length == 4 && value[3] == 1)
                    FindPhoneAndCall.getInstance(context).applyRingAndVib();
                break;

            //历史步数和睡眠
            case (byte) 0x24: {
                // The offsets count two hex characters per byte: the first 2 and the last 2 are
                // dropped. The next four bytes give the two-digit year, month, day and hour, and
                // the rest is a run of two-byte epochs.
                String value2Str_sleep = TypeConversion.bin2HexStr(value);
                String rawDataStr_sleep = value2Str_sleep.substring(4, value2Str_sleep.length() - 2);//去掉头和尾的所有数据  121303000500000014
                int year = Integer.parseInt(rawDataStr_sleep.substring(0, 2), 16);//字符串表示16进制，转10进制
                int month = Integer.parseInt(rawDataStr_sleep.substring(2, 4), 16);
                int day = Integer.parseInt(rawDataStr_sleep.substring(4, 6), 16);
                int hour = Integer.parseInt(rawDataStr_sleep.substring(6, 8), 16);

                List<String> rawDataList_sleep = new ArrayList<>();
                HashMap<String, String> rawDataMap_sleep = new HashMap<String, String>();
                // Each epoch is 4 hex characters, 16 bits once converted to binary; t counts
                // characters, so the epochs sit at t = 0, 4, 8, and so on.
                String odddataStr_sleep = rawDataStr_sleep.substring(8, rawDataStr_sleep.length());//1306000e
                int stepSum_sleep = 0;
                for (int t = 0; t < odddataStr_sleep.length(); ) {
                    int Start_sleep = t;
                    int End_sleep = t + 4;
                    String epochStr_sleep = TypeConversion.hexStr2BinStr(odddataStr_sleep.substring(Start_sleep, End_sleep));
                    // The top two bits tag the epoch: "00" adds the remaining 14 bits to the step
                    // count and "01" holds a sleep code. Other tags add nothing.
                    String condition_sleep=epochStr_sleep.substring(0, 2);
                    switch (condition_sleep) {
                        //步数
                        case "00":
                            // For example, the bits 0000000001100100 carry tag "00" and add 100
                            // steps.
                            stepSum_sleep += Integer.parseInt(epochStr_sleep.substring(2, epochStr_sleep.length()), 2);
                            break;
                        case "01":

                            // The sleep codes map to stored modes as follows: 31 gives mode 0, 11
                            // gives mode 1 and 1 gives mode 2; any other value stores no sleep
                            // row.
                            int leftMarginCount_sleep = Integer.parseInt(epochStr_sleep.substring(2, epochStr_sleep.length()), 2);


                            // The date is rebuilt as "20" plus the year byte, and arrangeDate pads
                            // the month and day, so a month byte of 3 becomes "03".
                            if (leftMarginCount_sleep == 31) {
                                String subsectionDate_sleep = "20" + year + "-"
                                        + month + "-" + day;
                                subsectionDate_sleep=arrangeDate(subsectionDate_sleep);
                                // A row already stored for the same user, date, hour, ten-minute
                                // slot, address and mode counts as a duplicate, so syncing the
                                // same hour twice does not double the sleep rows.
                                List<WdbSleep> sWdbSeep = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                        .where(WdbSleepDao.Properties.Mid.eq(mid))
                                        .where(WdbSleepDao.Properties.Date.eq(subsectionDate_sleep))
                                        .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                        .where(WdbSleepDao.Properties.DateMin.eq(counMin(t)))
                                        .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                        .where(WdbSleepDao.Properties.SleepMode.eq(0))//0是清醒
                                        .build()
                                        .list();
                                // A matching awake row already exists, so only this epoch is
                                // skipped; the rest of the packet is still processed.
                                if (sWdbSeep.size() > 0) {
                                    break;
                                }

                                // The week number comes from the padded date string, which is the
                                // form Utils.getYearToWeek is given everywhere in this class.
                                int dateWeek_sleep = Utils.getYearToWeek(subsectionDate_sleep);

                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(subsectionDate_sleep);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(dateWeek_sleep);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                // counMin turns the character offset into minutes past the hour: t
                                // = 8 gives minute 20.
                                wdbSleep.setDateMin(counMin(t));
                                wdbSleep.setSleepMode(0);
                                db.saveWdbSleep(wdbSleep);
                            }
                            // Same steps as the awake branch, but for code 11 and mode 1.
                            if (leftMarginCount_sleep == 11) {
                                String subsectionDate_sleep = "20" + year + "-"
                                        + month + "-" + day;
                                subsectionDate_sleep=arrangeDate(subsectionDate_sleep);
                                List<WdbSleep> sWdbSeep = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                        .where(WdbSleepDao.Properties.Mid.eq(mid))
                                        .where(WdbSleepDao.Properties.Date.eq(subsectionDate_sleep))
                                        .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                        .where(WdbSleepDao.Properties.DateMin.eq(counMin(t)))
                                        .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                        .where(WdbSleepDao.Properties.SleepMode.eq(1))//1是浅睡
                                        .build()
                                        .list();
                                // A duplicate light-sleep row skips only this epoch.
                                if (sWdbSeep.size() > 0) {
                                    break;
                                }

                                int dateWeek_sleep = Utils.getYearToWeek(subsectionDate_sleep);

                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(subsectionDate_sleep);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(dateWeek_sleep);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                wdbSleep.setDateMin(counMin(t));
                                wdbSleep.setSleepMode(1);
                                db.saveWdbSleep(wdbSleep);
                            }
                            // Same steps again, for code 1 and mode 2.
                            if (leftMarginCount_sleep == 1) {
                                String subsectionDate_sleep = "20" + year + "-"
                                        + month + "-" + day;
                                subsectionDate_sleep=arrangeDate(subsectionDate_sleep);
                                List<WdbSleep> sWdbSeep = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                        .where(WdbSleepDao.Properties.Mid.eq(mid))
                                        .where(WdbSleepDao.Properties.Date.eq(subsectionDate_sleep))
                                        .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                        .where(WdbSleepDao.Properties.DateMin.eq(counMin(t)))
                                        .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                        .where(WdbSleepDao.Properties.SleepMode.eq(2))//2是深睡
                                        .build()
                                        .list();
                                // A duplicate deep-sleep row skips only this epoch, in the same
                                // way as the awake and light branches.
                                if (sWdbSeep.size() > 0) {
                                    break;
                                }

                                int dateWeek_sleep = Utils.getYearToWeek(subsectionDate_sleep);

                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(subsectionDate_sleep);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(dateWeek_sleep);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                wdbSleep.setDateMin(counMin(t));
                                wdbSleep.setSleepMode(2);
                                db.saveWdbSleep(wdbSleep);
                            }


                            break;
                    }
                    // t is advanced here, after the switch, so the break in a duplicate branch
                    // still moves on to the next epoch.
                    t = t + 4;

                }

                // Parsing and formatting again pads single-digit fields, because SimpleDateFormat
                // parsing accepts "7" where the pattern has HH. If parsing fails, the current time
                // is used instead.
                String dateStr_sleep = "20" + year + "-" + month + "-" + day + " " + hour + ":00:00";
                SimpleDateFormat sdf_sleep = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date_sleep;
                try {
                    date_sleep = sdf_sleep.parse(dateStr_sleep);
                    dateStr_sleep = DateTools.date2Str(date_sleep, "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateStr_sleep = DateTools.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
                }

                // The hour's step total becomes an hourly row; saveHistoryStep deletes any hourly
                // row with the same timestamp first, so a repeated sync replaces the row instead
                // of adding another.
                WdbSteps wdbSteps = new WdbSteps();
                wdbSteps.setDateTime(dateStr_sleep);//"20":2000
                wdbSteps.setSteps(stepSum_sleep);
                wdbSteps.setDateHour(hour);
                saveHistoryStep(wdbSteps);

                // The sleep rows saved above are then totalled into the day summary for the same
                // padded date.
                String subsectionDate_sleep = "20" + year + "-" + month + "-" + day;
                subsectionDate_sleep=arrangeDate(subsectionDate_sleep);
                saveHistorySleepData(subsectionDate_sleep, Integer.valueOf("20" + year), month, day);
                //表明硬件有数据返回
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;
            }

            //当前步数
            case (byte) 0x26: {
                String allValue = TypeConversion.bin2HexStr(value);
                // The current count is the first 6 hex characters after the 2-character header, so
                // "002710" gives 10000.
                int currentSteps = Integer.parseInt(allValue.substring(4, allValue.length() - 2).substring(0, 6), 16);
                String curDateStr = DateTools.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                // The stored daily total has to be read before saveCurrentStep overwrites it, or
                // the difference below would always be zero.
                int lastStep = getlastStep();
                WdbSteps wdbSteps = new WdbSteps();
                wdbSteps.setDateTime(curDateStr);
                wdbSteps.setSteps(currentSteps);
                saveCurrentStep(wdbSteps);
                // Example: a stored total of 1200 and a new reading of 1350 give 150, which is
                // saved as an hourly row for the current hour. A first reading of the day (stored
                // total 0) or a count that did not go up adds no row.
                int addSteps = currentSteps - lastStep;
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                //与上次步数的差值记为本小时的分段步数
                if (lastStep != 0 && addSteps > 0) {
                    WdbSteps hourSteps = new WdbSteps();
                    hourSteps.setDateTime(curDateStr);
                    hourSteps.setSteps(addSteps);
                    hourSteps.setDateHour(hour);
                    saveHistoryStep(hourSteps);
                    handler.removeMessages(WHAT_SPORT_RECEIVE);
                    handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                }
                break;
            }

            //拍照
            case (byte) 0xF5:
                remotelyPhotographed();
                break;

            //音乐控制
            case (byte) 0xF6:
                Utils.musicControl(value, context);
                break;

            // Layout read below: byte 1 status, bytes 2 to 5 start time, bytes 6 and 7 duration in
            // seconds, byte 8 mode, byte 9 index, byte 10 total, bytes 11 and 12 steps, so the
            // packet needs at least 13 bytes.
            case (byte) 0xB5: {
                //{-75, 2, 1, 1, 1, 47, 51, 15, 23, 0, 0, 0, -78}
                //{-75, 2, 1, 4, 20, 0, 17, 0, 16, 1, 2, 0, 32}
                if (value[1] == 0) {
                    // The status byte only sets isGpsStart: 1 sets it, 0 and 2 clear it, and any
                    // other value leaves it as it was.
                    isGpsStart = false;
                } else if (value[1] == 1) {
                    isGpsStart = true;
                } else if (value[1] == 2) {
                    isGpsStart = false;
                    Log.d("Wdb_Sport_Table", "receiveBTDada:   没有运动数据");
                } else {
                    Log.d("Wdb_Sport_Table", "receiveBTDada:   没有匹配结果 " + value[1]);
                }
                // Index and total number this record within the set the band sends; the steps are
                // a two-byte unsigned value.
                Calendar calendar = WDBBluetoothManager.bytes2Calendar(new byte[]{value[2], value[3], value[4], value[5]});
                int duration = byteArr2int(new byte[]{value[6], value[7]});
                String sportType = Integer.toHexString(value[8] & 0xFF);
                int index = byteArr2int(new byte[]{value[9]});
                int total = byteArr2int(new byte[]{value[10]});
                int step = byteArr2int(new byte[]{value[11], value[12]});

                WdbSport wdbSport = new WdbSport();
                wdbSport.setMode((int) value[8]);

                // The local start time is formatted, shifted by DateTools.Local2UTC and parsed
                // back in the default zone, so the stored Date holds the shifted wall time. If
                // parsing fails, the current time is kept.
                String utcTime = DateTools.Local2UTC(utcFormater.format(calendar.getTime()));
                Date startDate = new Date();
                try {
                    startDate = utcFormater.parse(utcTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                wdbSport.setStartTime(startDate);

                // The end is the start plus the duration: a duration of 1800 adds 1,800,000 ms
                // before the same shift is applied.
                long l = calendar.getTimeInMillis() + duration * 1000;
                String endTime = DateTools.Local2UTC(utcFormater.format(l));
                Date endDate = new Date();
                try {
                    endDate = utcFormater.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                wdbSport.setEndTime(endDate);

                wdbSport.setStep(step);
                // The weight is the number before the first "-" in preferences, with 65 used when
                // the string is empty; it only feeds the calorie estimate below.
                String weightStr = PreferencesHelper.getInstance().getWeightStr();
                Float tempWeight = 0f;
                if (!weightStr.isEmpty()) {
                    tempWeight = Float.parseFloat(weightStr.split("[-]")[0]);
                } else {
                    tempWeight = 65f;
                }
                // The distance is the step count times 0.7.
                wdbSport.setDistance((float) (step * 0.7));
                // Example: weight 65 and 1000 steps give 65 * 70 * 1000 * 1036 / 100,000,000,
                // about 47.14.
                wdbSport.setCalories(tempWeight * 70 * step * 1036 / 100000000f);
                wdbSportList.add(wdbSport);

                // Records collect in the shared wdbSportList across packets and are written only
                // when the record numbered index equals total arrives.
                if (index == total) {
                    writeSport(wdbSportList);
                    wdbSportList.clear();

                }

                //表明硬件有数据返回
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;
            }

            case (byte) 0xB6: {
                // Layout read below: bytes 1 to 4 time, then 13 bytes: latitude (4), longitude
                // (4), altitude (2), steps (2) and heart rate (1). The packet needs at least 18
                // bytes.
                byte[] part0 = new byte[13];
                System.arraycopy(value, 5, part0, 0, 13);
                //时间戳
                byte[] byte_intTime = {value[1], value[2], value[3], value[4]};
                Calendar ca = WDBBluetoothManager.bytes2Calendar(byte_intTime);
                Date date = new Date(ca.getTimeInMillis());
                String dateStr;
                SimpleDateFormat sdf_intTime;
                sdf_intTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateStr = sdf_intTime.format(date);
                dateStr = DateTools.Local2UTC(dateStr);
                try {
                    // datePackA is updated before the duplicate check, so even a repeated point
                    // moves the base time that 0xB7 offsets are added to.
                    datePackA = sdf_intTime.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                List<WdbSportGPS> wdbSportGPSs = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder().where(WdbSportGPSDao.Properties.Date.eq(datePackA)).build().list();
                // On a duplicate time the branch stops before isFF and the coordinates are
                // touched, so following 0xB7 packets continue from the previous fix.
                if (wdbSportGPSs != null && wdbSportGPSs.size() > 0) {
                    break;
                }

                WdbSportGPS wdbSportGPS = new WdbSportGPS();


                // The altitude carries an offset of 2000: a raw value of 2150 stores 150.
                int altitude = byteArr2int(new byte[]{part0[8], part0[9]}) - 2000;

                int steps = byteArr2int(new byte[]{part0[10], part0[11]});

                String heartRateStr = Integer.toHexString(part0[12] & 0xFF);
                // Masking with 0xFF reads the heart-rate byte unsigned, so byte -100 gives 156.
                int heartRateA = Integer.parseInt(heartRateStr, 16);


                double distance = 0;
                // A 0xFF byte reads as -1 when signed; any such byte among the eight coordinate
                // bytes marks the point as having no fix, and isFF then blocks 0xB7 offsets.
                if (part0[0] == -1 || part0[1] == -1 || part0[2] == -1 || part0[3] == -1 || part0[4] == -1 || part0[5] == -1 || part0[6] == -1 || part0[7] == -1) {
                    isFF = true;
                    if (wdbSportGPSPrvA != null) {
                        //使用上一点的经纬度
                        wdbSportGPS.setLat(wdbSportGPSPrvA.getLat());
                        wdbSportGPS.setLon(wdbSportGPSPrvA.getLon());
                    } else {
                        wdbSportGPS.setLat(null);
                        wdbSportGPS.setLon(null);
                    }

                    //本点没有GPS坐标时  使用步数给距离
                    distance = steps * 0.7;
                } else {
                    isFF = false;
                    // The raw values carry an offset of 90,000,000 and 180,000,000 in millionths
                    // of a degree: a raw latitude of 120,000,000 gives 30,000,000, which
                    // getLatlngFloat turns into 30.0.
                    intLatitude = byteArr2int(new byte[]{part0[0], part0[1], part0[2], part0[3]}) - 90000000;
                    intLongitude = byteArr2int(new byte[]{part0[4], part0[5], part0[6], part0[7]}) - 180000000;
                    Double latitude = getLatlngFloat(intLatitude);
                    Double longitude = getLatlngFloat(intLongitude);
                    //返回值为 经度  纬度
                    double[] gps = CoordinateTransformUtil.wgs84togcj02(longitude, latitude);
                    wdbSportGPS.setLat(gps[1]);
                    wdbSportGPS.setLon(gps[0]);

                    //有上一点GPS坐标时  使用上一点坐标给距离
                    if (wdbSportGPSPrvA != null && wdbSportGPSPrvA.getLat() != null) {
                        // Distance runs from the previous stored point, in its converted
                        // coordinates, to this converted point.
                        distance = CoordinateTransformUtil.getDistance(wdbSportGPSPrvA.getLat(), wdbSportGPSPrvA.getLon(), gps[1], gps[0]);
                    } else {
                        //没有上一点GPS坐标时  使用步数给距离
                        distance = steps * 0.7;
                    }

                }
                wdbSportGPS.setDate(datePackA);
                wdbSportGPS.setHeight(altitude);
                wdbSportGPS.setDistance(distance);
                wdbSportGPS.setStep(steps);
                wdbSportGPS.setHeartrate(heartRateA);
                //保存本次数据为上一点
                wdbSportGPSPrvA = wdbSportGPS;
                DBHelper.getInstance(UIUtils.getContext()).saveWdbSportGPS(wdbSportGPS);

                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;
            }

            case (byte) 0xB7: {
                // Pack2Part splits bytes 1 to 9 and 10 to 18 into two relative records that share
                // one layout.
                List<byte[]> messges = Pack2Part(value);
                // Offsets are relative to the last absolute fix from 0xB6; without a valid fix
                // they are ignored. Signed coordinates of any hemisphere pass.
                if (!isFF && intLatitude != 0 && intLongitude != 0) {
                    for (byte[] message : messges) {
                        // Record layout: byte 0 seconds since the previous point, bytes 1 and 2
                        // latitude offset, bytes 3 and 4 longitude offset, bytes 6 and 7 steps,
                        // byte 8 heart rate.
                        int timestamp_offset = byteArr2int(new byte[]{message[0]});
                        String latitude_offset = byteArr2binStr(new byte[]{message[1], message[2]});
                        String longitude_offset = byteArr2binStr(new byte[]{message[3], message[4]});
                        int steps1 = byteArr2int(new byte[]{message[6], message[7]});
                        int heartRate = byteArr2int(new byte[]{message[8]});
                        // Example: an offset of 5 moves the time 5000 ms past the previous point.
                        Date newDate = new Date(datePackA.getTime() + (timestamp_offset * 1000));

                        // The base time advances before the duplicate check, so a skipped record
                        // still moves the timeline on for the next one.
                        datePackA = newDate;

                        List<WdbSportGPS> wdbSportGPSList = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder().where(WdbSportGPSDao.Properties.Date.eq(newDate)).build().list();
                        if (wdbSportGPSList != null && wdbSportGPSList.size() > 0) {
                            continue;
                        }

                        // Each offset moves the running unconverted coordinate, and the coordinate
                        // only changes for records that are not duplicates.
                        int tempLat = getLatLngOffset(intLatitude, latitude_offset);
                        int tempLon = getLatLngOffset(intLongitude, longitude_offset);

                        Double lastLat = getLatlngFloat(intLatitude);
                        Double lastLon = getLatlngFloat(intLongitude);
                        Double latitude = getLatlngFloat(tempLat);
                        Double longitude = getLatlngFloat(tempLon);
                        intLatitude = tempLat;
                        intLongitude = tempLon;
                        // This distance is measured between the unconverted positions, while the
                        // stored point below holds converted ones.
                        double distance = CoordinateTransformUtil.getDistance(lastLat, lastLon, latitude, longitude);


                        //如果计算出来为0  且有步数
                        if (distance <= 0 && steps1 > 0) {
                            // When the position does not change but steps were taken, the distance
                            // falls back to steps times 0.7.
                            distance = steps1 * 0.7;
                        }


                        WdbSportGPS mWdbSportGPSA = new WdbSportGPS();
                        mWdbSportGPSA.setDate(newDate);
                        // The stored coordinates are those of the new point computed above.
                        double[] gps = CoordinateTransformUtil.wgs84togcj02(longitude, latitude);
                        mWdbSportGPSA.setLat(gps[1]);
                        mWdbSportGPSA.setLon(gps[0]);
                        mWdbSportGPSA.setDistance(distance);
                        Log.d(TAG, "receiveBTDada: 保存距离  " + distance + " lat " + gps[1] + " lng " + gps[0] + "  时间  " + newDate.toString());
                        mWdbSportGPSA.setStep(steps1);
                        mWdbSportGPSA.setHeartrate(heartRate);

                        // This point becomes the previous point for both branches.
                        wdbSportGPSPrvA = mWdbSportGPSA;
                        DBHelper.getInstance(UIUtils.getContext()).saveWdbSportGPS(mWdbSportGPSA);

                        //配速  km/h
                        WdbSportPace wdbSportPace = new WdbSportPace();
                        // The pace is distance over seconds times 3.6: a distance of 10 over 5
                        // seconds gives 2 per second, stored as 7.2. A row is saved only when both
                        // values are positive.
                        wdbSportPace.setDate(newDate);
                        if (timestamp_offset > 0 && distance > 0) {
                            double pace = distance / timestamp_offset;
                            if (distance > 0)
                                wdbSportPace.setPace(pace * 3.6);
                            DBHelper.getInstance(UIUtils.getContext()).saveWdbSportPace(wdbSportPace);
                        }

                    }
                }
                handler.removeMessages(WHAT_SPORT_RECEIVE);
                handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);
                break;
            }
        }
    }

    @Override
    public void getAllSportData() {
        wdbBluetoothManager.COMMAND_a2d_AllSportGps_pack();
    }

    /**
     * 运动数据缓存，收齐一组后写入数据库
     */
    ArrayList<WdbSport> wdbSportList = new ArrayList<>();

    /**
     * Formats and parses in the default time zone; the UTC shift itself comes from
     * DateTools.Local2UTC working on the string.
     */
    SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Entries whose address and start time are already stored are skipped. The refresh broadcast
     * here is sent only when the last entry in the list is newly saved, and the debounced
     * broadcast still covers the other cases.
     */
    public void writeSport(ArrayList<WdbSport> wdbSportList) {
        for (int i = 0; i < wdbSportList.size(); i++) {
            WdbSport wdbSport = wdbSportList.get(i);
            Date startTime = wdbSport.getStartTime();
            List<WdbSport> wdbSportsList = DBHelper.getInstance(UIUtils.getContext())
                    .getWdbSportDao()
                    .queryBuilder()
                    .where(WdbSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbSportDao.Properties.StartTime.eq(startTime))
                    .build()
                    .list();
            if (wdbSportsList == null || wdbSportsList.size() == 0) {
                Date date = startTime;
                // The date fields come from the shifted start time, so a session is filed under
                // the day that time falls on.
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                wdbSport.setBleMac(deviceAddress);
                wdbSport.setMid(mid);
                wdbSport.setUpload(0);
                wdbSport.setDate(dateStr);
                wdbSport.setDateYear(year);
                wdbSport.setDateMonth(month);
                wdbSport.setDateDay(day);
                db.saveWdbSport(wdbSport);
                if (i == wdbSportList.size() - 1) {
                    sendUpdateUIBroadcast("com.dradanor.sport");
                }
            }
        }
    }

    /**
     * Only the bound address, while a binding exists, stops the scan and connects; every other
     * advertised device is ignored.
     */
    @Override
    public void searchAutoReconnection(BluetoothDevice device) {
        if (deviceAddress.equals(device.getAddress()) && isBindingSuccess) {
            // The stop goes through handler so that it also cancels the pending timeout on the
            // handler's thread before the connection starts.
            Message msg = new Message();
            msg.what = WHAT_STOP_SEARCH;
            handler.sendMessage(msg);
            wdbService.automaticConnect(device);

        }
    }

    @Override
    public void getHistoryData() {
        infoSynchronous();
    }

    /**
     * Set by each 0xB6 point that is not a duplicate; true means that point had no fix, so 0xB7
     * offsets are ignored until a point with a fix arrives.
     */
    boolean isFF = false;

    @Override
    public void getSportData() {
        wdbBluetoothManager.COMMAND_a2d_SportGps_pack();
    }

    /**
     * The last position in millionths of a degree, with the offsets already removed, set by 0xB6
     * and moved by 0xB7; 0 means no fix has been seen yet.
     */
    private int intLatitude = 0;
    private int intLongitude = 0;

    /**
     * 自动重连：搜索已绑定的设备，超时后停止搜索
     */
    private void bleAutoReconnection() {
        // 只对类型为4的设备自动重连
        if (preferencesHelper.getDeviceType() != 4) {
            // Only the stored device type 4 starts a reconnection scan here.
            return;
        }
        // A scan starts only for a stored binding that was not dropped by hand; each start cancels
        // the old timeout and sets a new twenty-minute one.
        if (!isHandDisconnect && !deviceAddress.equals("") && isBindingSuccess) {
            wdbService.handSearch(true, false);
            if (stopSearchReconnectTimer != null) {
                stopSearchReconnectTimer.cancel();
            }
            stopReconnectTimer();
        }
    }

    /**
     * 到时间后停止搜索
     */
    private void stopReconnectTimer() {
        // TimerTask runs on the timer's own thread, so it only posts a message and leaves
        // handSearch to run on the handler's thread.
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "run: 计时器执行");
                Message msg = new Message();
                msg.what = WHAT_STOP_SEARCH;
                handler.sendMessage(msg);
            }
        }, stopSearchTime);
    }

    /**
     * The time is set on the band before history is requested, and the request names the current
     * hour; the answers arrive later as 0x24 and other packets.
     */
    private void infoSynchronous() {
        wdbBluetoothManager.COMMAND_a2d_setTime_pack();

        int hour = Integer.valueOf(new SimpleDateFormat("HH").format(new Date()));
        wdbBluetoothManager.COMMAND_a2d_requestHistory_pack(new Date(), hour);


        // The sync time is stored when the requests are sent, not when the answers arrive.
        updataSynchroDate();
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * 获取当天的心率
     */
    @Override
    public void getTodayHeart() {
        // The sensor is opened before its data is requested; the readings arrive later as packets.
        openHeartSensor();
        getHeartRata();
    }

    /**
     * 打开手环的心率传感器
     */
    private void openHeartSensor() {
        wdbBluetoothManager.COMMAND_a2d_open_sensor();
    }

    private void getHeartRata() {
        wdbBluetoothManager.COMMAND_a2d_synchro_sensor_data();
    }


    /**
     * 开始绑定手环  数据库存储bind的状态，bind的手环信息
     */
    private void bindingDevice() {
        // The binding is saved in both fields and preferences, so it survives a restart and is
        // read again by getBleInfo.
        isBindingSuccess = true;
        deviceAddress = bluetoothDevice.getAddress();
        preferencesHelper.setDeviceAddress(deviceAddress);
        preferencesHelper.setDeviceName(bluetoothDevice.getName());
        preferencesHelper.setBindingSuccess(isBindingSuccess);
    }

    /**
     * 数据同步时间
     */
    private void updataSynchroDate() {
        // Stored to the minute, with no seconds.
        String tempDate = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(tempDate);
    }

    /**
     * 保存电量信息
     *
     * @param data
     */
    private void saveBatteryData(byte[] data) {
        // Byte 3 is read signed, so only values up to 127 arrive as given.
        int battery = data[3];
        preferencesHelper.setDeviceBattery(battery);
        sendUpdateUIBroadcast("com.dradanor.setting");
    }

    /**
     * 启动拍照
     */
    protected void remotelyPhotographed() {
        Log.d(TAG, "remotelyPhotographed: 拍照");
        // If the camera is already in front, a local broadcast asks it to take a picture;
        // otherwise the camera screen is opened first.
        if (isCameraActivityTop()) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent(CameraActivity.ACTION_TAKE_PICTURES);
            localBroadcastManager.sendBroadcast(intent);
        } else {
            // Start the CameraActivity activity
            Intent i = new Intent(context, CameraActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is not an
            // Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    /*
     * Check whether the Camera activity is already on top.
     */
    private boolean isCameraActivityTop() {
        // Only the top task is asked for; on newer Android versions getRunningTasks reports only
        // the caller's own tasks, and CameraActivity belongs to this app.
        boolean isCameraActivityOnTop = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked; an empty list means the camera is not on top.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        if (CameraActivity.class.getName().equals(runningTaskInfo.topActivity.getClassName())) {
            isCameraActivityOnTop = true;
        }
        return isCameraActivityOnTop;
    }

    /**
     * 上传googlefit数据
     *
     * @param date
     * @param km
     * @param cal
     */
    private void uploadGoogleFit(Date date, float km, float cal) {
        // The first argument picks the data kind: 1 goes with distance and 0 with calories here,
        // and writeHeartRate uses 2 for heart rate.
        GoogleFitHistory.getInstance().insertOrUpdateData(1, km, date);
        GoogleFitHistory.getInstance().insertOrUpdateData(0, cal, date);
    }

    /**
     * Sent as an app-wide broadcast through the context, unlike the camera request, which goes
     * through LocalBroadcastManager.
     */
    private void sendUpdateUIBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        UIUtils.getContext().sendBroadcast(intent);
    }


    /**
     * 月、日补齐为两位
     *
     * @param date
     * @return
     */
    private String arrangeDate(String date) {
        // Needs at least three "-" parts. When saveCurrentStep passes a full timestamp, the third
        // part is the day plus the time, which is longer than one character, so it is left as it
        // is and the time is kept.
        String[] split = date.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * Compares with today's date in the same padded form that saveHistoryStep produces.
     */
    private boolean dateIsToday(String date) {
        String curDate = arrangeDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        if (curDate.equals(date)) {
            return true;
        } else {
            // 表明数据为历史数据
            return false;
        }

    }

    /**
     * Replaces the hourly row that has the same timestamp, then rebuilds the daily total from
     * hourly rows, but only for past days; today's total comes from the 0x26 path.
     */
    private void saveHistoryStep(WdbSteps wdbSteps) {

        try {
            // This overwrites the shared deviceAddress field, so every later write and query in
            // the presenter uses the address chosen here.
            if (preferencesHelper.getDeviceType() == 0) {
                //表盘 为mtk芯片
                deviceAddress = preferencesHelper.getDeviceAddressMTK();
            } else {
                deviceAddress = preferencesHelper.getDeviceAddress();
            }

            String DateTime = wdbSteps.getDateTime();

            // A timestamp that cannot be parsed throws ParseException and skips the whole save,
            // including the deletion.
            Date date = DateTools.parseDatetime(DateTime);
            String strDate = DateTools.date2Str(date, "yyyy-MM-dd");
            int steps = wdbSteps.getSteps(); // 步数
            float distance = countDistance(steps); // 距离
            /*
             * 手环同步数据时先删除本地库中的数据 然后防止重复同步
             */
            List<WdbSteps> wdbSteps2 = DBHelper.getInstance(context).getWdbStepDao().queryBuilder()
                    .where(WdbStepsDao.Properties.Mid.eq(mid))
                    .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbStepsDao.Properties.DateTime.eq(DateTime))
                    .where(WdbStepsDao.Properties.Subsection.eq(true))
                    .build()
                    .list();
            // Deleting before saving keeps one hourly row per timestamp when the same hour is
            // synced again.
            if (wdbSteps2 != null && wdbSteps2.size() > 0) {
                for (WdbSteps item : wdbSteps2) {
                    db.deleteWdbSteps(item);
                }

            }
            float cal = countCal(steps); // 热量
            wdbSteps.setBleMac(deviceAddress);
            wdbSteps.setMid(mid);
            wdbSteps.setUpload(0);
            wdbSteps.setDate(strDate);
            wdbSteps.setSubsection(true);
            wdbSteps.setDateHour(wdbSteps.getDateHour());
            wdbSteps.setSteps(steps);
            wdbSteps.setCalorie(cal);
            wdbSteps.setDistance(distance);
            db.saveWdbSteps(wdbSteps);
            uploadGoogleFit(date, distance, cal);
            // For today the summary is left to saveCurrentStep, so a live count is not replaced by
            // a sum of hourly rows.
            if (!dateIsToday(strDate)) {
                //更新当天的数据汇总
                updataHistoryDaySteps(DateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到当前的数据进行保存
     *
     * @param wdbSteps
     */
    public void saveCurrentStep(WdbSteps wdbSteps) {
        /**
         * 每天只存一条汇总数据 也就是当前
         */
        String date = arrangeDate(wdbSteps.getDateTime());
        // The input still carries a time after arrangeDate, and parseDatetime reads that full
        // timestamp; if parsing fails, the current time is used.
        Date date1 = null;
        try {
            date1 = DateTools.parseDatetime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }
        String strDate = DateTools.date2Str(date1, "yyyy-MM-dd");
        int weekNumber = Utils.getYearToWeek(strDate);
        int year = DateTools.getYear(date1);
        int month = DateTools.getMonth(date1);
        int day = DateTools.getDay(date1);

        int steps = wdbSteps.getSteps(); // 步数
        // There is at most one daily summary row per user, address and date, marked by Subsection
        // false.
        List<WdbSteps> list = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                .where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(strDate))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build()
                .list();
        // When a summary row exists, its object is reused and overwritten with the new totals
        // instead of the incoming one.
        if (list != null && list.size() == 1) {
            wdbSteps = list.get(0);
        }
        float distance = countDistance(steps); // 距离
        float cal = countCal(steps); // 热量
        wdbSteps.setBleMac(deviceAddress);
        wdbSteps.setMid(mid);
        wdbSteps.setUpload(0);
        wdbSteps.setDate(strDate);
        // The summary row keeps no timestamp, which keeps it apart from the hourly rows that
        // saveHistoryStep keys by DateTime.
        wdbSteps.setDateTime(null);
        wdbSteps.setSubsection(false);
        wdbSteps.setDateYear(year);
        wdbSteps.setDateMonth(month);
        wdbSteps.setDateWeek(weekNumber);
        wdbSteps.setDateDay(day);
        wdbSteps.setSteps(steps);
        wdbSteps.setCalorie(cal);
        wdbSteps.setDistance(distance);
        db.saveWdbSteps(wdbSteps);

        // While the Google Fit option is on, the first sync inserts the step count and later syncs
        // update it.
        if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
            if (preferencesHelper.isFirst()) {
                GoogleFitHistory.getInstance().insertStepData(steps);
            } else {
                GoogleFitHistory.getInstance().updateStepData(steps, new Date());
            }

        }
        uploadGoogleFit(date1, distance, cal);
        sendUpdateUIBroadcast("com.dradanor.today");


    }

    /**
     * 更新当天的数据汇总
     *
     * @param dateAll
     */
    private void updataHistoryDaySteps(String dateAll) {

        // The day's total is the sum of every hourly row stored for that date: rows of 300, 450
        // and 0 give 750.
        try {
            Date date = DateTools.parseDatetime(dateAll);
            String strDate = DateTools.date2Str(date, "yyyy-MM-dd");
            int weekNumber = Utils.getYearToWeek(strDate);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);
            int alltepNum = 0;
            List<WdbSteps> list = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                    .where(WdbStepsDao.Properties.Mid.eq(mid))
                    .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbStepsDao.Properties.Date.eq(strDate))
                    .where(WdbStepsDao.Properties.Subsection.eq(true))
                    .build()
                    .list();

            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    WdbSteps wdbSteps_rela = list.get(i);
                    alltepNum += wdbSteps_rela.getSteps();
                }
            }


            // An existing summary row is reused; otherwise a new row is created, so each date
            // keeps one summary.
            List<WdbSteps> wdbSteps_history = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                    .where(WdbStepsDao.Properties.Mid.eq(mid))
                    .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbStepsDao.Properties.Date.eq(strDate))
                    .where(WdbStepsDao.Properties.Subsection.eq(false))
                    .limit(1)
                    .build()
                    .list();
            WdbSteps wdbSteps;
            if (wdbSteps_history != null && !wdbSteps_history.isEmpty()) {
                wdbSteps = wdbSteps_history.get(0);
            } else {
                wdbSteps = new WdbSteps();
            }
            // The distance and calories come from the summed steps, with the same formulas used
            // for the live count.
            float distance = countDistance(alltepNum); // 距离
            float cal = countCal(alltepNum); // 热量
            wdbSteps.setBleMac(deviceAddress);
            wdbSteps.setMid(mid);
            wdbSteps.setUpload(0);
            wdbSteps.setDate(strDate);
            wdbSteps.setDateYear(year);
            wdbSteps.setDateMonth(month);
            wdbSteps.setDateWeek(weekNumber);
            wdbSteps.setDateDay(day);
            wdbSteps.setSubsection(false);
            wdbSteps.setSteps(alltepNum);
            wdbSteps.setCalorie(cal);
            wdbSteps.setDistance(distance);
            db.saveWdbSteps(wdbSteps);
            if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
                if (preferencesHelper.isFirst()) {
                    GoogleFitHistory.getInstance().insertStepData(alltepNum);
                } else {
                    GoogleFitHistory.getInstance().updateStepData(alltepNum, new Date());
                }
            }
            uploadGoogleFit(date, distance, cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    /**
     * The float product is rounded half up to one decimal: 10000 steps give 7.0, and 12345 steps
     * give 8.6415, stored as 8.6.
     */
    private float countDistance(int stepNuml) {

        BigDecimal b = new BigDecimal((float) (stepNuml * 70.0 / 100000.0));
        float newDistance = (float) b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();// 保留1位小数
        return newDistance;
    }

    /**
     * The factor per step is 70 * 70 * 78 / 10,000,000, so 10000 steps give 382.2.
     */
    private float countCal(int stepNuml) {
        float calorie = stepNuml * 70.0F * 70.0F * 78.0F / 1E07F;
        return calorie;
    }

    /**
     * 保存历史数据信息
     *
     * @param date
     */
    private void saveHistorySleepData(String date, int year, int month, int dateDay) {
        // Totals come from every sleep row stored for this date, not only the rows of the current
        // packet.
        int weekNumber = Utils.getYearToWeek(date);
        int light_sleep = 0;
        int deep_sleep = 0;
        int clear_sleep = 0;

        List<WdbSleep> wdbSleepOldList = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid))
                .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbSleepDao.Properties.Date.eq(date))
                .where(WdbSleepDao.Properties.Subsection.eq(true))
                .build()
                .list();
        if (wdbSleepOldList != null && !wdbSleepOldList.isEmpty()) {
            for (int index = 0; index < wdbSleepOldList.size(); index++) {
                WdbSleep wdbSleep = wdbSleepOldList.get(index);
                // Each stored row adds 60 to its mode: two light rows and one deep row give light
                // 120, deep 60 and sober 0; modes outside 0 to 2 add nothing.
                switch (wdbSleep.getSleepMode()) {
                    case 0:// 清醒
                        clear_sleep+=60;
                        break;
                    case 1:// 浅
                        light_sleep+=60;
                        break;
                    case 2:// 深
                        deep_sleep+=60;
                        break;

                }
            }
        }


        BLESleep bleSleep = new BLESleep();
        bleSleep.setBleMac(deviceAddress);
        bleSleep.setMid(mid);
        bleSleep.setUpload(0);
        bleSleep.setSubsection(false);
        bleSleep.setDate(date);
        bleSleep.setDateYear(year);
        bleSleep.setDateMonth(month);
        bleSleep.setDateWeek(weekNumber);
        bleSleep.setDateDay(dateDay);
        bleSleep.setLight(light_sleep);
        bleSleep.setDeep(deep_sleep);
        bleSleep.setSober(clear_sleep);

        // The totals are written as a summary row with Subsection false.
        db.saveBleSleep(bleSleep);

    }

    /***
     *
     * @param lat 上一次纬度
     * @param offset 二进制 变化量
     * @return 计算得出的纬度
     */
    public static int getLatLngOffset(int lat, String offset) {
        // The first bit is the direction and the rest is the size: "1000000000000101" adds 5 and
        // "0000000000000011" subtracts 3.
        int offsetNum = Integer.valueOf(Integer.parseInt(offset.substring(1, offset.length()), 2));
        int newLatLng = 0;

        // A size of 255 counts as no movement.
        if (offsetNum == 255) {
            offsetNum = 0;
        } else {
            offsetNum = Integer.valueOf(Integer.parseInt(offset.substring(1, offset.length()), 2));
        }

        // A direction bit of 0 subtracts and 1 adds.
        String addOrCut = offset.substring(0, 1);
        switch (addOrCut) {
            case "0":
                newLatLng = lat - offsetNum;
                break;
            case "1":
                newLatLng = lat + offsetNum;
                break;
        }
        Log.d(TAG, "接受参数  修改结果  " + newLatLng);
        return newLatLng;
    }

    /**
     * Bytes are joined as unsigned hex, most significant first: {0x01, 0x2C} gives "012c" and then
     * 300. Four bytes above 0x7FFFFFFF throw NumberFormatException from Integer.parseInt.
     */
    public static int byteArr2int(byte[] bytes) {
        String hex = toHexString(bytes);
        Integer data = Integer.parseInt(hex, 16);
        return data;
    }

    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Adding 256 maps a negative byte onto 0 to 255, so -75 becomes 181 and then "b5"; the output
     * is always lower case with two characters per byte.
     */
    public static String bytesToHexFun1(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            int bt = b;
            if (bt < 0) {
                bt += 256;
            }
            buf[index++] = HEX_CHAR[bt / 16];
            buf[index++] = HEX_CHAR[bt % 16];
        }

        return new String(buf);
    }

    /**
     * Two hex digits make one byte, so "abcd" gives {0xAB, 0xCD}; an empty or null string gives
     * null. The index check returns once every pair is used, before i reaches the string length.
     */
    public static byte[] toByteArray(String hex) {
        if (TextUtils.isEmpty(hex)) return null;
        String result = hex.toLowerCase();
        byte[] array = new byte[result.length() >> 1];
        int index = 0;
        for (int i = 0; i < result.length(); ++i) {
            if (index > result.length() - 1) {
                return array;
            }
            byte sum;
            byte high = (byte) (Character.digit(result.charAt(index), 16) & 0xff);
            byte low = (byte) (Character.digit(result.charAt(index + 1), 16) & 0xff);
            sum = (byte) (high << 4 | low);
            index += 2;
            array[i] = sum;
        }
        return array;
    }

    /**
     * Returns null for a null or empty array, and pads each byte to two lower-case hex digits.
     */
    public static String toHexString(byte[] a) {
        StringBuilder sb = new StringBuilder("");
        if (a == null || a.length <= 0) {
            return null;
        }
        for (int i = 0; i < a.length; i++) {
            String hex = Integer.toHexString(a[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * getLatLngOffset reads the first character of this string as the direction bit, so the result
     * has to keep its leading zeros.
     */
    public static String byteArr2binStr(byte[] bytes) {
        return TypeConversion.hexStr2BinStr(bytesToHexFun1(bytes));
    }

    public static Double getLatlngFloat(int latlng) {
        // Forcing '.' as the decimal separator keeps the formatted text readable by
        // Double.parseDouble under locales that write a comma.
        DecimalFormat decimalFormat = Utils.getDecimalFormat("#.000000");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(dfs);

        // Divides millionths of a degree and keeps six decimals: 30123456 gives 30.123456, and
        // negative values keep their sign.
        String result = decimalFormat.format((Integer.valueOf(latlng).doubleValue() / 1000000.0));
        return Double.parseDouble(result);
    }

    /**
     * The running point time shared by 0xB6, which sets it, and 0xB7, which adds offsets to it.
     */
    Date datePackA = new Date();

    /**
     * Needs at least 19 bytes, since it reads bytes 1 to 9 and 10 to 18; byte 0 is the packet
     * type.
     */
    public static List<byte[]> Pack2Part(byte[] bytes) {
        List<byte[]> list = new ArrayList<>();

        byte[] partA = new byte[9];
        byte[] partB = new byte[9];

        System.arraycopy(bytes, 1, partA, 0, partA.length);
        System.arraycopy(bytes, 10, partB, 0, partB.length);


        list.add(partA);
        list.add(partB);
        return list;
    }

    /**
     * The last saved track point, kept for the presenter's lifetime; both GPS branches read it and
     * replace it.
     */
    WdbSportGPS wdbSportGPSPrvA = null;


    /**
     * Set from the status byte of 0xB5 packets.
     */
    boolean isGpsStart = false;

    @Override
    public void getHisToryStepByDate(Date date) {
        wdbBluetoothManager.COMMAND_a2d_requestHistory_pack(date, 23);
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    @Override
    public void getCurrStep() {
        // The current count is requested before the time is set on the band.
        wdbBluetoothManager.COMMAND_a2d_currentStep_pack();

        wdbBluetoothManager.COMMAND_a2d_setTime_pack();
    }

    /**
     * Each item is handled on its own: a timestamp that cannot be parsed skips that item only, and
     * every saved rate is also sent to Google Fit.
     */
    public void writeHeartRate(ArrayList<WdbHeartRate> wdbHeartRateList) {
        for (int i = 0; i < wdbHeartRateList.size(); i++) {
            try {
                WdbHeartRate wdbHeartRate = wdbHeartRateList.get(i);
                String dateTime = wdbHeartRate.getDateTime();
                Date date = DateTools.parseDatetime(dateTime);
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int dateWeek = Utils.getYearToWeek(dateStr);
                int dateYear = DateTools.getYear(date);
                int dateMonth = DateTools.getMonth(date);
                int dateDay = DateTools.getDay(date);
                int DateHour = DateTools.getHour(date);
                wdbHeartRate.setBleMac(deviceAddress);
                wdbHeartRate.setMid(mid);
                wdbHeartRate.setUpload(0);
                wdbHeartRate.setDate(dateStr);
                wdbHeartRate.setDateYear(dateYear);
                wdbHeartRate.setDateMonth(dateMonth);
                wdbHeartRate.setDateWeek(dateWeek);
                wdbHeartRate.setDateDay(dateDay);
                wdbHeartRate.setDateHour(DateHour);
                db.saveWdbHR(wdbHeartRate);
                GoogleFitHistory.getInstance().insertOrUpdateData(2, wdbHeartRate.getHeartRate().intValue(), date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取长连上的最后一次步数
     *
     * @return
     */
    public int getlastStep() {
        // Returns today's stored daily total, or 0 when no summary row exists yet for today.
        int lastStep = 0;
        String date = DateTools.getCurDateStr("yyyy-MM-dd");
        List<WdbSteps> list = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                .where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(date))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build()
                .list();
        if (list != null && list.size() == 1) {
            lastStep = list.get(0).getSteps();
        }
        return lastStep;
    }

    /**
     * Maps epoch character offsets to minutes: 0, 4, 8, 12, 16 and 20 give 0, 10, 20, 30, 40 and
     * 50, and any other offset is returned as it is, so 24 gives 24.
     */
    private int counMin(int number) {
        number = number == 0 ? number : number == 4 ? 10 : number == 8 ? 20 : number == 12 ? 30 : number == 16 ? 40 : number == 20 ? 50 : number;
        return number;
    }
}
