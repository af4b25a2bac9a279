/*
 * Sits between the Alpha Bluetooth service and local storage. createStart loads the profile and
 * binding state from preferences and may start a reconnect scan that a 20-minute Timer later stops
 * through the handler; connect, disconnect and searchAutoReconnection keep the binding, address
 * and reconnect flags in step with preferences. Data callbacks for steps, heart rate and sport
 * stamp each record with the bound device address and member id, fill in date fields and derived
 * distance and calories, save it through DBHelper, push values to GoogleFitHistory and broadcast
 * an intent so screens refresh. createStart must run first, because every other path reads
 * preferencesHelper and the fields it loads.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSteps;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaStepsDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlphaBleServicePresenter implements AlphaBleServiceContract.Presenter {

    private static final String TAG = "AlphaBleServicePresenter";
    private AlphaBleServiceContract.Service btService;
    /**
     * goalSteps, gender, weight, height, birthday and mid are loaded once in getBleInfo and are
     * not refreshed until createStart runs again.
     */
    private int goalSteps = 0;
    private int gender = 0;
    private int weight = 0;
    private int height = 0;
    private String birthday = "";
    private String mid = "";
    private DBHelper db = null;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Address of the bound device; used to accept or reject connections and to tag and filter
     * every saved record.
     */
    private String deviceAddress = "";              //设备地址
    private boolean isHandDisconnect = true;        //是否手动断开连接
    private boolean isConnect = false;              //是否连接
    private boolean isBindingSuccess = false;       //是否绑定成功
    private Timer stopSearchReconnectTimer;         //用于停止自动搜索重连定时器
    /**
     * 20 * 60 * 1000 = 1,200,000 ms that the Timer waits before posting the stop message.
     */
    private int stopSearchTime = 20 * 60 * 1000;    //停止自动搜索重连延时时间(20分钟)
    /**
     * The only message code the handler reacts to; it is sent both from searchAutoReconnection and
     * from the Timer thread.
     */
    private final int WHAT_STOP_SEARCH = 0;

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the presenter; the Timer thread posts here so the stop operation runs on that thread rather
     * than the Timer's.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STOP_SEARCH:
                    // Runs the (false, false) operation, then cancels the timer; when this message
                    // came from searchAutoReconnection, the cancel keeps the pending 20-minute
                    // task from sending a second stop later.
                    AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(false, false));
                    if (stopSearchReconnectTimer != null) {
                        stopSearchReconnectTimer.cancel();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Registers itself with the service, so the service and presenter hold references to each
     * other from here on.
     */
    public AlphaBleServicePresenter(AlphaBleServiceContract.Service btService) {
        this.btService = btService;
        btService.setPresenter(this);
    }

    @Override
    public void createStart() {
        if (db == null) {
            db = DBHelper.getInstance(UIUtils.getContext());
        }
        preferencesHelper = PreferencesHelper.getInstance();
        getBleInfo();
        bleAutoReconnection();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Height and weight keep only the text before the first "-", so a stored value like "170-x"
     * becomes 170; Integer.valueOf throws if that part is not a plain number.
     */
    private void getBleInfo() {
        gender = preferencesHelper.getGender();
        String weightStr = preferencesHelper.getWeightStr();
        String heightStr = preferencesHelper.getHeightStr();
        birthday = preferencesHelper.getBirthdayStr();
        weight = Integer.valueOf(weightStr.split("-")[0].trim());
        height = Integer.valueOf(heightStr.split("-")[0].trim());
        goalSteps = preferencesHelper.getGoalSteps();
        mid = preferencesHelper.getMidStr();
        deviceAddress = preferencesHelper.getDeviceAddress();
        isHandDisconnect = preferencesHelper.isHandDisconnect();
        isBindingSuccess = preferencesHelper.isBindingSuccess();
    }

    @Override
    public void onDestroy() {
        if (stopSearchReconnectTimer != null) {
            stopSearchReconnectTimer.cancel();
        }
    }

    @Override
    public void connect(boolean isHand) {
        isConnect = true;
        isHandDisconnect = false;
        preferencesHelper.setConnect(true);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        Log.e(TAG, "connect: isBindingSuccess = " + isBindingSuccess);
        Log.e(TAG, "connect: isHand = " + isHand);
        //判断是否绑定
        if (isBindingSuccess) {
            // With a binding present, the connection is kept only when its MAC equals the bound
            // address; any other device is disconnected and nothing is synchronised.
            String mac = btService.getConnectDevice().getAddress();
            if (mac.equals(deviceAddress)) {
                infoSynchronous();
            } else {
                //连接设备与绑定设备不一致时断开连接
                btService.btDisconnect();
            }
        } else {
            // With no binding, only a manual connect binds the device and syncs; an automatic
            // connect to an unbound device leaves it connected but does nothing more.
            if (isHand) {
                bindingDevice();
                infoSynchronous();
            }
        }
    }

    @Override
    public void disconnect(boolean isHand) {
        isConnect = false;
        isHandDisconnect = isHand;
        preferencesHelper.setConnect(false);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        preferencesHelper.setDeviceBattery(0);
        Log.e(TAG, "disconnect: isHand = " + isHand);
        // A manual disconnect removes the binding and the stored address and name, so
        // bleAutoReconnection will not scan for the device again.
        if (isHand) {
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
        } else {
            //判断是否支持蓝牙
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            // isConnect was set to false a few lines above, so this branch depends only on the
            // adapter existing and being enabled.
            if (mAdapter != null && mAdapter.isEnabled() && !isConnect) {
                AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(false, false));
                try {
                    // Blocks the calling thread for 200 ms between the (false, false) operation
                    // and the restart of the scan; if the sleep is interrupted, the scan is not
                    // restarted because it sits after the sleep in the same try.
                    Thread.sleep(200);
                    bleAutoReconnection();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 找到对应设备,建立连接
     *
     * @param device
     */
    @Override
    public void searchAutoReconnection(BluetoothDevice device) {
        // Acts only when the scanned device's address equals the bound address and the binding
        // flag is set; the stop message goes first so the scan timer is cancelled, then the
        // service is asked to connect to that device.
        if (deviceAddress.equals(device.getAddress())) {
            if (isBindingSuccess) {
                Message message = new Message();
                message.what = WHAT_STOP_SEARCH;
                handler.sendMessage(message);
                AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(false, device));
            }
        }
    }

    /**
     * 自动重连
     */
    private void bleAutoReconnection() {
        Log.e(TAG, "bleAutoReconnection: isHandDisconnect = " + isHandDisconnect);
        Log.e(TAG, "bleAutoReconnection: isBindingSuccess = " + isBindingSuccess);
        // Returns at once unless preferences give device type 2, so none of the checks below run
        // for other device types.
        if (preferencesHelper.getDeviceType() != 2) {
            return;
        }
        //是否重连
        if (!isHandDisconnect
                && !deviceAddress.equals("")
                && isBindingSuccess) {
            AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(false, true));
            if (stopSearchReconnectTimer != null) {
                stopSearchReconnectTimer.cancel();
            }
            stopReconnectTimer();
        }
    }

    /**
     * 定时停止重连
     */
    private void stopReconnectTimer() {
        // Creates a new Timer thread for each call; the caller cancels the previous one first so
        // only one countdown is pending.
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "run: 计时器执行");
                Message message = new Message();
                message.what = WHAT_STOP_SEARCH;
                handler.sendMessage(message);
            }
        }, stopSearchTime);
    }

    /**
     * 绑定设备
     */
    private void bindingDevice() {
        // Takes the address and name from the connected device and saves them with the flag, so
        // later data writes and reconnect checks use this device.
        isBindingSuccess = true;
        deviceAddress = btService.getConnectDevice().getAddress();
        preferencesHelper.setDeviceAddress(deviceAddress);
        preferencesHelper.setDeviceName(btService.getConnectDevice().getName());
        preferencesHelper.setBindingSuccess(isBindingSuccess);
    }

    /**
     * 同步信息
     */
    private void infoSynchronous() {
        // Reads the battery, writes date and time, the profile loaded in getBleInfo and the unit
        // setting, then records the sync time and broadcasts "com.dradanor.reminder".
        AlphaBleService.getInstance().readBatteryCharacteristic();
        AlphaBleService.getInstance().setDateTimeWriteRequst();
        AlphaBleService.getInstance().setPersonInfoWriteRequst(birthday, gender, height, weight);
        AlphaBleService.getInstance().setUnitRequst();
        updataSynchroDate();
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * 刷新同步日期
     */
    private void updataSynchroDate() {
        // Saved as text in "yyyy-MM-dd HH:mm" form, minute precision.
        String deviceLastSynved = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(deviceLastSynved);
    }

    /**
     * 写入实时步数
     *
     * @param operationAlphaSteps
     */
    @Override
    public void writeForthwithStep(AlphaSteps operationAlphaSteps) {
        try {
            // The record's date text is zero-padded by arrangeDate before parsing, so a value like
            // "2017-9-9" becomes "2017-09-09".
            Date date = DateTools.parseDatetime(arrangeDate(operationAlphaSteps.getDateTime()));
            String todayDate = DateTools.date2Str(date, "yyyy-MM-dd");
            int week = Utils.getYearToWeek(todayDate);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);
            // Read before the possible swap below, so the stored day row receives the new count
            // instead of keeping its old one.
            int steps = operationAlphaSteps.getSteps();
            // Looks for the day-total row (Subsection false) for this member, device and date;
            // limit(1) means at most one is returned.
            List<AlphaSteps> list = DBHelper.getInstance(UIUtils.getContext()).getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(todayDate))
                    .where(AlphaStepsDao.Properties.Subsection.eq(false))
                    .limit(1)
                    .build().list();
            if (list != null && list.size() == 1) {
                // When a day row exists, the incoming object is replaced by it, so the save below
                // updates that row instead of adding a second one.
                operationAlphaSteps = list.get(0);
            }
            float distance = countDistance(steps);
            float calorie = countCal(steps);
            operationAlphaSteps.setBleMac(deviceAddress);
            operationAlphaSteps.setMid(mid);
            operationAlphaSteps.setUpload(0);
            operationAlphaSteps.setDate(todayDate);
            // Day-total rows carry no DateTime; only hourly rows keep theirs.
            operationAlphaSteps.setDateTime(null);
            operationAlphaSteps.setSubsection(false);
            operationAlphaSteps.setDateYear(year);
            operationAlphaSteps.setDateMonth(month);
            operationAlphaSteps.setDateWeek(week);
            operationAlphaSteps.setDateDay(day);
            operationAlphaSteps.setSteps(steps);
            operationAlphaSteps.setCalorie(calorie);
            operationAlphaSteps.setDistance(distance);
            // On a ParseException nothing is saved, uploaded or broadcast.
            db.saveAlphaSteps(operationAlphaSteps);
            uploadGoogleFit(date, distance, calorie);
            sendUpdateUIBroadcast("com.dradanor.today");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入历史小时步数
     */
    @Override
    public void writeHistorySteps(AlphaSteps operationAlphaSteps) {
        // Stores one hourly row (Subsection true) with its hour, using distance and calories
        // derived from that hour's steps alone.
        try {
            String getDateTime = operationAlphaSteps.getDateTime();
            Date date = DateTools.parseDatetime(getDateTime);
            String todayDate = DateTools.date2Str(date, "yyyy-MM-dd");
            int hour = DateTools.getHour(date);
            int steps = operationAlphaSteps.getSteps();
            float distance = countDistance(steps);
            float calorie = countCal(steps);
            operationAlphaSteps.setBleMac(deviceAddress);
            operationAlphaSteps.setMid(mid);
            operationAlphaSteps.setUpload(0);
            operationAlphaSteps.setDate(todayDate);
            operationAlphaSteps.setSubsection(true);
            operationAlphaSteps.setDateHour(hour);
            operationAlphaSteps.setSteps(steps);
            operationAlphaSteps.setCalorie(calorie);
            operationAlphaSteps.setDistance(distance);
            db.saveAlphaSteps(operationAlphaSteps);
            uploadGoogleFit(date, distance, calorie);
            // For days other than today, the day-total row is rebuilt from the hourly rows;
            // today's total comes from writeForthwithStep instead.
            if (!dateIsToday(todayDate)) {
                //更新对应日期总步数
                updataHistoryDaySteps(getDateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新对应日期总步数
     *
     * @param stepDateTime
     */
    private void updataHistoryDaySteps(String stepDateTime) {
        // Sums the steps of every hourly row for this member, device and date, e.g. hours with
        // 300, 450 and 0 steps give 750, then writes that sum into the day-total row, creating it
        // when missing.
        try {
            Date date = DateTools.parseDatetime(stepDateTime);
            String todayDate = DateTools.date2Str(date, "yyyy-MM-dd");
            int week = Utils.getYearToWeek(todayDate);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);

            List<AlphaSteps> operationlist = DBHelper.getInstance(UIUtils.getContext()).getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(todayDate))
                    .where(AlphaStepsDao.Properties.Subsection.eq(true))
                    .build().list();
            int steps = 0;
            // With no hourly rows the sum stays 0, and a day row with 0 steps, distance and
            // calories is still saved.
            if (operationlist != null && !operationlist.isEmpty()) {
                int listSize = operationlist.size();
                for (int i = 0; i < listSize; i++) {
                    steps += operationlist.get(i).getSteps();
                }
            }

            List<AlphaSteps> list = DBHelper.getInstance(UIUtils.getContext()).getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(todayDate))
                    .where(AlphaStepsDao.Properties.Subsection.eq(false))
                    .limit(1)
                    .build().list();
            AlphaSteps alphaSteps;
            if (list == null || list.isEmpty()) {
                alphaSteps = new AlphaSteps();
            } else {
                alphaSteps = list.get(0);
            }

            // Distance and calories are derived again from the summed steps rather than added up
            // from the hourly rows.
            float distance = countDistance(steps);
            float calorie = countCal(steps);

            alphaSteps.setBleMac(deviceAddress);
            alphaSteps.setMid(mid);
            alphaSteps.setUpload(0);
            alphaSteps.setDate(todayDate);
            alphaSteps.setDateYear(year);
            alphaSteps.setDateMonth(month);
            alphaSteps.setDateWeek(week);
            alphaSteps.setDateDay(day);
            alphaSteps.setSubsection(false);
            alphaSteps.setSteps(steps);
            alphaSteps.setCalorie(calorie);
            alphaSteps.setDistance(distance);
            db.saveAlphaSteps(alphaSteps);
            uploadGoogleFit(date, distance, calorie);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传距离和卡路里到GoogleFit
     * @param today
     * @param distance
     * @param calorie
     */
    private void uploadGoogleFit(Date today, float distance, float calorie) {
        // Code 1 is passed with the distance and 0 with the calories; writeHeartRate passes 2 with
        // each heart-rate value.
        GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, today);
        GoogleFitHistory.getInstance().insertOrUpdateData(0, calorie, today);
    }

    /**
     * 写入心率
     */
    @Override
    public void writeHeartRate(ArrayList<AlphaHeartRate> setalphaHeartRates) {
        // Each record is parsed in its own try, so a bad date skips only that record; no broadcast
        // is sent after heart-rate writes.
        for (int i = 0; i < setalphaHeartRates.size(); i++) {
            try {
                AlphaHeartRate heartRate = setalphaHeartRates.get(i);
                Date date = DateTools.parseDatetime(heartRate.getDateTime());
                String todayDate = DateTools.date2Str(date, "yyyy-MM-dd");
                int week = Utils.getYearToWeek(todayDate);
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                int hour = DateTools.getHour(date);
                heartRate.setBleMac(deviceAddress);
                heartRate.setMid(mid);
                heartRate.setUpload(0);
                heartRate.setDate(todayDate);
                heartRate.setDateYear(year);
                heartRate.setDateMonth(month);
                heartRate.setDateWeek(week);
                heartRate.setDateDay(day);
                heartRate.setDateHour(hour);
                db.saveAlphaHeartRate(heartRate);
                GoogleFitHistory.getInstance().insertOrUpdateData(2, heartRate.getHeartRate(), date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入运动
     */
    @Override
    public void writeSport(ArrayList<AlphaSport> alphaSports) {
        boolean isSaved = false;
        for (int i = 0; i < alphaSports.size(); i++) {
            AlphaSport sport = alphaSports.get(i);
            Date startTime = sport.getStartTime();
            // A sport counts as already stored when a row with the same device address and start
            // time exists; the member id is not part of this check.
            List<AlphaSport> list = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportDao().queryBuilder()
                    .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaSportDao.Properties.StartTime.eq(startTime))
                    .build().list();
            if (list == null || list.size() == 0) {
                String date = DateTools.date2Str(startTime, "yyyy-MM-dd");
                int year = DateTools.getYear(startTime);
                int month = DateTools.getMonth(startTime);
                int day = DateTools.getDay(startTime);
                sport.setBleMac(deviceAddress);
                sport.setMid(mid);
                sport.setUpload(0);
                sport.setDate(date);
                sport.setDateYear(year);
                sport.setDateMonth(month);
                sport.setDateDay(day);
                db.saveAlphaSport(sport);
                isSaved = true;
            }
        }
        // 若已存储完运动数据，更新UI
        if (isSaved) {
            sendUpdateUIBroadcast("com.dradanor.sport");
        }
    }

    /**
     * 发送刷新界面广播
     *
     * @param action
     */
    private void sendUpdateUIBroadcast(String action) {
        // The intent carries only the action, no extras.
        Intent intent = new Intent();
        intent.setAction(action);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 处理日期格式(如将2017-9-9改为2017-09-09)
     *
     * @param setDate
     */
    private String arrangeDate(String setDate) {
        // Needs at least three "-" separated parts or the array access throws; only parts exactly
        // one character long get a leading zero.
        String[] arrangeStr = setDate.split("-");
        String year = arrangeStr[0];
        String month = arrangeStr[1];
        String day = arrangeStr[2];
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        setDate = year + "-" + month + "-" + day;
        return setDate;
    }

    /**
     * 判断日期是否为今天
     */
    private boolean dateIsToday(String todayDate) {
        boolean isToday = false;
        // Exact string match, so todayDate must already be in zero-padded "yyyy-MM-dd" form.
        String today = arrangeDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        if (today.equals(todayDate)) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * 计算距离
     */
    private float countDistance(int steps) {
        // Height is read again from preferences rather than from the cached field; heights under
        // 120 are replaced by 175.
        String heightStr = preferencesHelper.getHeightStr().split("-")[0];
        int height = Integer.valueOf(heightStr);
        if (height < 120) {
            height = 175;
        }
        //步距计算左侧系数
        double coef;
        if (gender == 0) {
            coef = 0.413;
        } else {
            coef = 0.415;
        }
        // Stride is coef * height; e.g. 10000 steps, height 170, gender 0: 0.413 * 170 = 70.21,
        // times 10000 = 702100, divided by 100000 = 7.021.
        return (float) ((steps * (coef * height)) / 100000);
    }

    /**
     * 计算卡路里
     */
    private float countCal(int steps) {
        // Weight is read again from preferences; e.g. 10000 steps at weight 60: 0.005895 +
        // 0.000693 * 45 = 0.03708, times 10000 = 370.8. Weights of 6 or less make the factor
        // negative.
        String weightStr = preferencesHelper.getWeightStr().split("-")[0];
        int weight = Integer.valueOf(weightStr);
        return (float) (steps * (0.005895 + 0.000693 * (weight - 15)));
    }
}
