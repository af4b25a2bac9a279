/*
 * Receives bracelet callbacks through the presenter contract and stores steps, sleep, heart rate
 * and offline ECG records in greenDAO tables, each row tagged with the mid and device MAC held in
 * this object. createStart must run first: it sets the preferences and database helpers and loads
 * mid, body size and device address, which the later callbacks read. Step and sleep reports are
 * parsed from "-"-separated date strings into year, month, day and week columns. UI refresh uses
 * "com.dradanor.today" broadcasts, sent right away for steps and sync completion, or through a
 * one-second delayed handler message for heart rate and offline ECG end. Live ECG and PPG samples
 * are not stored; they are posted on EventBus.
 */
package com.dradanor.osportplus.bluetoothlegatt.zhecg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.zjw.zhbraceletsdk.bean.DeviceInfo;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.OffLineEcgInfo;
import com.zjw.zhbraceletsdk.bean.PoHeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.SleepData;
import com.zjw.zhbraceletsdk.bean.SleepInfo;
import com.zjw.zhbraceletsdk.bean.WoHeartInfo;

import data.greendao.bean.ZHECGOffLineEcg;
import data.greendao.bean.ZHECGSleep;
import data.greendao.bean.ZHECGSteps;
import data.greendao.bean.ZhEcgHeartRate;
import data.greendao.dao.ZHECGOffLineEcgDao;
import data.greendao.dao.ZHECGSleepDao;
import data.greendao.dao.ZHECGStepsDao;
import data.greendao.dao.ZhEcgHeartRateDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZHECGBluetoothPresenter implements ZHECGBTContract.Presenter {
    /**
     * Empty until getBleInfo runs; every lookup filters on it, so a callback before createStart
     * matches only rows stored with an empty mid.
     */
    private String mid = "";
    private int gender = 0;
    /**
     * Weight and height defaults stay in use when preferences are unavailable; they feed the
     * hourly calorie and distance estimates in onResponseMotionInfo.
     */
    private int weight = 65;
    private int height = 175;
    private int goalSteps = 8000;

    /**
     * Set only in createStart; onResponseMotionInfo and onResponsePoHeartInfo save through this
     * field, so they need createStart to have run.
     */
    private DBHelper db = null;
    private PreferencesHelper preferencesHelper;
    private static final String TAG = "ZHECGBluetoothPresenter";

    /**
     * The delayed sends elsewhere use the literal 1, which must stay equal to this value for the
     * handler to react.
     */
    private final int WHAT_SPORT_RECEIVE = 1;

    public ZHECGBluetoothPresenter() {
        super();
    }

    /**
     * Loaded in getBleInfo and refreshed on every motion report; the heart-rate callbacks reload
     * all preferences when it is null or empty.
     */
    private String deviceAddress;

    @Override
    public void createStart() {
        // Must be assigned before getBleInfo, which does nothing while preferencesHelper is null.
        preferencesHelper = PreferencesHelper.getInstance();
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());

        getBleInfo();
    }

    @Override
    public void connect() {
    }

    @Override
    public void resumeStart() {
    }

    /**
     * What 1 is WHAT_SPORT_RECEIVE; every delayed send of 1 in this class ends in one
     * "com.dradanor.today" broadcast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SPORT_RECEIVE) {
                sendUpdateUIBroadcast("com.dradanor.today");
            }
            // The base handleMessage is still called for every message, including ones this
            // handler acts on.
            super.handleMessage(msg);
        }
    };

    /**
     * 获取蓝牙相关数据
     */
    private void getBleInfo() {
        // Without the preferences helper every field keeps its default and deviceAddress stays
        // null.
        if (preferencesHelper != null) {
            gender = preferencesHelper.getGender();
            String ws = preferencesHelper.getWeightStr();
            String hs = preferencesHelper.getHeightStr();
            // Only the part before the first "-" is parsed, so "70-kg" gives 70; a non-numeric
            // leading part throws NumberFormatException.
            weight = Integer.valueOf(ws.split("-")[0].trim());
            // Apostrophes are removed before parsing, so "175-cm" gives 175 and "5'9-x" gives 59.
            height = Integer.valueOf(hs.split("-")[0].replace("'", "").trim());
            goalSteps = preferencesHelper.getGoalSteps();
            mid = preferencesHelper.getMidStr();
            deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
            // Clears the DFU flag each time the profile is loaded.
            preferencesHelper.setDFUState(false);

        }
    }

    /**
     * 保存设备电量
     */
    @Override
    public void onResponseDeviceInfo(DeviceInfo d) {
        // Only the battery level is taken from the device info.
        PreferencesHelper.getInstance().setDeviceBattery(d.getDeviceBattery());
    }

    /**
     * Called only from the handler; it sends an action-only broadcast with no extras through the
     * application context.
     */
    private void sendUpdateUIBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 返回日常运动数据
     */
    @Override
    public void onResponseMotionInfo(MotionInfo d) {
        String date = d.getMotionDate();
        // The motion date must have at least three "-"-separated numeric parts, or indexing or
        // parsing throws.
        String[] split = d.getMotionDate().split("-");
        int year = Integer.valueOf(split[0].trim());
        int month = Integer.valueOf(split[1].trim());
        int day = Integer.valueOf(split[2].trim());
        int week = Utils.getYearToWeek(date);
        int steps = d.getMotionStep();//步数
        float calory = d.getMotionCalorie();//卡路里
        float distance = d.getMotionDistance();//距离
        // Refreshed here so the lookups below match the bracelet that is connected now.
        deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();//获取手环的mac地址
        //获取当前日期的步数信息
        List<ZHECGSteps> stepsList = DBHelper.getInstance(UIUtils.getContext())
                .getZHECGStepsDao()
                .queryBuilder()
                .where(ZHECGStepsDao.Properties.Mid.eq(mid))
                .where(ZHECGStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(ZHECGStepsDao.Properties.Date.eq(date))
                .where(ZHECGStepsDao.Properties.History.eq(false))
                .limit(1)
                .build()
                .list();
        //没有当前信息，新建数据库条目
        if (stepsList == null || stepsList.isEmpty()) {
            // A new entity is created when no daily summary row (History false) exists for this
            // mid, MAC and date, so at most one summary row per day is kept.
            stepsList = new ArrayList<>();
            stepsList.add(new ZHECGSteps());
        }
        ZHECGSteps step = stepsList.get(0);
        step.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        step.setMid(mid);
        step.setUpload(0);
        step.setDate(date);
        step.setHistory(false);
        step.setDateYear(year);
        step.setDateMonth(month);
        step.setDateWeek(week);
        step.setDateDay(day);
        step.setSteps(steps);
        step.setCalorie(calory);
        // The distance is formatted with the "0.00" pattern and parsed back, so the stored summary
        // and the value sent to Google Fit are the same number.
        float d1 = Float.parseFloat(Utils.DecimalAllFormat("0.00", distance));
        step.setDistance(d1);
        db.saveZHECGStepsData(step);
        //发送消息至主页更新当天运动状况
        sendUIUpdateBroadcast("com.dradanor.today");
        //获取时间段的步数
        List<Integer> motionData = d.getMotionData();
        // The list index is saved as DateHour, and zero entries are skipped, so hours with no
        // steps get no row and an older row for that hour is left as it was.
        for (int i = 0; i < motionData.size(); i++) {
            if (motionData.get(i) != 0) {
                int everySteps = motionData.get(i);
                // Hourly calorie and distance come from the profile height and weight, not from
                // the device, unlike the daily totals above.
                float everyCalory = Utils.getCalory(height, weight, everySteps);
                float everyDistance = Utils.getDistance(height, everySteps);
                List<ZHECGSteps> everySteps1 = DBHelper.getInstance(UIUtils.getContext())
                        .getZHECGStepsDao()
                        .queryBuilder()
                        .where(ZHECGStepsDao.Properties.Mid.eq(mid))
                        .where(ZHECGStepsDao.Properties.BleMac.eq(deviceAddress))
                        .where(ZHECGStepsDao.Properties.Date.eq(date))
                        .where(ZHECGStepsDao.Properties.DateHour.eq(i))
                        .where(ZHECGStepsDao.Properties.History.eq(true))
                        .limit(1)
                        .build()
                        .list();
                // An hourly row already stored is updated with the count the device now reports
                // for that hour.
                ZHECGSteps step1 = new ZHECGSteps();
                if (everySteps1 != null && everySteps1.size() > 0)
                    step1 = everySteps1.get(0);
                step1.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
                step1.setMid(mid);
                step1.setUpload(0);
                step1.setDate(date);
                step1.setHistory(true);
                step1.setDateYear(year);
                step1.setDateMonth(month);
                step1.setDateWeek(week);
                step1.setDateHour(i);
                step1.setDateDay(day);
                step1.setSteps(everySteps);
                step1.setCalorie(everyCalory);
                step1.setDistance(everyDistance);
                db.saveZHECGStepsData(step1);//将数据存储至数据库
            }
        }

        // Steps go to Google Fit only when the option is on; isFirst picks a fresh insert over an
        // update dated now.
        if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
            //同步步数至google fit
            if (preferencesHelper.isFirst()) {
                GoogleFitHistory.getInstance().insertStepData(steps);
            } else {
                GoogleFitHistory.getInstance().updateStepData(steps, new Date());
            }
        }

        // Calorie (type 0) and rounded distance (type 1) are sent outside the Google Fit option
        // check.
        GoogleFitHistory.getInstance().insertOrUpdateData(0, calory, new Date());
        GoogleFitHistory.getInstance().insertOrUpdateData(1, d1, new Date());
    }

    /**
     * 获取设备心率信息
     */
    @Override
    public void onResponseHeartInfo(HeartInfo d) {

    }

    /**
     * 返回睡眠信息
     */
    @Override
    public void onResponseSleepInfo(SleepInfo d) {
        // Segments are joined as "type@start|", e.g. type 1 at 23:10 and type 3 at 1:05 give
        // "1@23:10|3@1:05|".
        StringBuffer sb = new StringBuffer();
        List<SleepData> sleepDataLisit = d.getSleepData();
        for (SleepData data : sleepDataLisit) {
            String s = data.getSleep_type() + "@" + data.getStartTime() + "|";
            sb.append(s);
        }
        String sleepDate = d.getSleepDate();
        int sleepTotalTime = d.getSleepTotalTime();
        int sleepDeepTime = d.getSleepDeepTime();//深睡时长
        int sleepLightTime = d.getSleepLightTime();
        int sleepStayupTime = d.getSleepStayupTime();
        int sleepWakingNumber = d.getSleepWakingNumber();
        int totalTime = d.getTotalTime();
        List<ZHECGSleep> sleepList = DBHelper.getInstance(UIUtils.getContext())
                .getZHECGSleepDao()
                .queryBuilder()
                .where(ZHECGSleepDao.Properties.Mid.eq(mid))
                .where(ZHECGSleepDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(ZHECGSleepDao.Properties.Date.eq(sleepDate))
                .build()
                .list();
        // Any row for this mid, MAC and date, summary or segment, makes the whole report count as
        // a duplicate, so a later report for the same date is dropped.
        if (sleepList != null && sleepList.size() > 0) {
            // 重复数据
            return;
        }
        // The sleep date is trimmed and needs three numeric "-" parts; a missing part throws.
        String[] dates = sleepDate.trim().split("[-]");
        int year = Integer.valueOf(dates[0]);
        int month = Integer.valueOf(dates[1]);
        int day = Integer.valueOf(dates[2]);
        int week = Utils.getYearToWeek(sleepDate);
        ZHECGSleep zhEcgSleep = new ZHECGSleep();
        zhEcgSleep.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        zhEcgSleep.setMid(mid);
        zhEcgSleep.setUpload(0);
        zhEcgSleep.setDate(sleepDate);
        zhEcgSleep.setDateYear(year);
        zhEcgSleep.setDateMonth(month);
        zhEcgSleep.setDateDay(day);
        zhEcgSleep.setDateWeek(week);
        zhEcgSleep.setTotalSleepTime(sleepTotalTime);
        zhEcgSleep.setDeep(sleepDeepTime);
        zhEcgSleep.setLight(sleepLightTime);
        zhEcgSleep.setSober(sleepStayupTime);
        zhEcgSleep.setWakeUpNumber(sleepWakingNumber);
        zhEcgSleep.setTotalTime(totalTime);
        // The summary row has Subsection false and keeps the whole segment string; each segment
        // below gets its own row with Subsection true.
        zhEcgSleep.setSubsection(false);
        zhEcgSleep.setSleepList(sb.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveZHECGSleepData(zhEcgSleep);
        String[] split = sb.toString().split("[|]");
        // An empty sleep list gives one empty piece, which is skipped; start times must
        // be "H:M".
        for (String s : split) {
            if (s.isEmpty())
                continue;
            ZHECGSleep zhecgSleep = new ZHECGSleep();
            String[] split1 = s.split("[@]");
            String str = split1[0];
            String str1 = split1[1];
            int type = 0;
            // Device types 0, 4 and 5 map to model 0, 1 and 2 map to 1, and 3 maps to 2; any other
            // type keeps 0.
            switch (str) {
                case "0":
                case "4":
                case "5":
                    type = 0;
                    break;
                case "1":
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
            }
            // The start time "23:10" is stored as DateHour 23 and DateMin 10.
            String[] split2 = str1.split("[:]");
            zhecgSleep.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            zhecgSleep.setMid(mid);
            zhecgSleep.setUpload(0);
            zhecgSleep.setDate(sleepDate);
            zhecgSleep.setDateYear(year);
            zhecgSleep.setDateMonth(month);
            zhecgSleep.setDateDay(day);
            zhecgSleep.setDateWeek(week);
            zhecgSleep.setSubsection(true);
            zhecgSleep.setDateHour(Integer.valueOf(split2[0]));
            zhecgSleep.setDateMin(Integer.valueOf(split2[1]));
            zhecgSleep.setSleepModel(type);
            DBHelper.getInstance(UIUtils.getContext()).saveZHECGSleepData(zhecgSleep);
        }
    }

    /**
     * 获取心率信息
     */
    @Override
    public void onResponsePoHeartInfo(PoHeartInfo d) {
        // Set only when at least one hour is saved, so a report made only of duplicates or zeros
        // triggers no refresh.
        boolean flag = false;
        if (d != null) {
            String date;
            ZhEcgHeartRate zhecgHeart = new ZhEcgHeartRate();
            // Reloads the profile when the address is missing, which also overwrites mid, weight
            // and height.
            if (deviceAddress == null || deviceAddress.equals("")) {
                getBleInfo();
            }
            zhecgHeart.setBleMac(deviceAddress);
            zhecgHeart.setMid(mid);
            zhecgHeart.setUpload(0);
            date = d.getPoHeartDate();
            zhecgHeart.setDate(date);
            // The date is split three times; it needs three numeric "-" parts or parsing throws.
            int year = Integer.parseInt(date.split("-")[0]);
            int month = Integer.parseInt(date.split("-")[1]);
            int day = Integer.parseInt(date.split("-")[2]);
            zhecgHeart.setDateYear(year);
            zhecgHeart.setDateMonth(month);
            zhecgHeart.setDateDay(day);
            zhecgHeart.setSleepMax(d.getPoHeartSleepMax());
            zhecgHeart.setSleepMin(d.getPoHeartSleepMin());
            zhecgHeart.setSleepAvg(d.getPoHeartSleepAvg());
            zhecgHeart.setDayMax(d.getPoHeartDayMax());
            zhecgHeart.setDayMin(d.getPoHeartDayMin());
            zhecgHeart.setDayAvg(d.getPoHeartDayAvg());
            zhecgHeart.setDateWeek(Utils.getYearToWeek(d.getPoHeartDate()));
            // One entity carries the daily and sleep statistics; only DateHour and Recent change
            // between the saves in the loop below.
            zhecgHeart.setTiming(true);
            List<Integer> li = d.getPoHeartData();
            for (int h = 0; h < li.size(); h++) {
                int hr = li.get(h);
                if (hr != 0) {
                    zhecgHeart.setDateHour(h);
                    zhecgHeart.setRecent(hr);
                    // A row counts as a duplicate only when date, hour and value all match, so a
                    // different value for an already stored hour is saved as well.
                    List<ZhEcgHeartRate> zhecgHeal = DBHelper.getInstance(UIUtils.getContext())
                            .getZhEcgHeartRateDao()
                            .queryBuilder()
                            .where(ZhEcgHeartRateDao.Properties.Mid.eq(mid))
                            .where(ZhEcgHeartRateDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                            .where(ZhEcgHeartRateDao.Properties.Date.eq(date))
                            .where(ZhEcgHeartRateDao.Properties.DateHour.eq(h))
                            .where(ZhEcgHeartRateDao.Properties.Recent.eq(hr))
                            .build()
                            .list();
                    if (zhecgHeal != null && zhecgHeal.size() > 0) {
                        //重复数据
                        continue;
                    }
                    db.saveZHECGHeartRateDao(zhecgHeart);
                    flag = true;
                }
            }
            if (flag) {
                // Removing pending messages before the one-second send means a burst of reports
                // yields one broadcast, one second after the last of them.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * 获取心率信息
     */
    @Override
    public synchronized void onResponseWoHeartInfo(WoHeartInfo d) {
        boolean flag = false;
        if (d != null) {
            String date = null;
            ZhEcgHeartRate zhecgHeart = new ZhEcgHeartRate();
            if (deviceAddress == null || deviceAddress.equals("")) {
                getBleInfo();
            }
            zhecgHeart.setBleMac(deviceAddress);
            zhecgHeart.setMid(mid);
            zhecgHeart.setUpload(0);
            date = d.getWoHeartDate();
            zhecgHeart.setDate(date);
            int year = Integer.parseInt(date.split("-")[0]);
            int month = Integer.parseInt(date.split("-")[1]);
            int day = Integer.parseInt(date.split("-")[2]);
            zhecgHeart.setDateYear(year);
            zhecgHeart.setDateMonth(month);
            zhecgHeart.setDateDay(day);
            zhecgHeart.setSleepMax(d.getWoHeartSleepMax());
            zhecgHeart.setSleepMin(d.getWoHeartSleepMin());
            zhecgHeart.setSleepAvg(d.getWoHeartSleepAvg());
            zhecgHeart.setDayMax(d.getWoHeartDayMax());
            zhecgHeart.setDayMin(d.getWoHeartDayMin());
            zhecgHeart.setDayAvg(d.getWoHeartDayAvg());
            zhecgHeart.setDateWeek(Utils.getYearToWeek(d.getWoHeartDate()));
            zhecgHeart.setTiming(true);
            // DateTime records when the phone received the report, and all hours saved from one
            // report get the same value.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date ate = new Date(System.currentTimeMillis());
            String sdf = df.format(ate);
            zhecgHeart.setDateTime(sdf);
            List<Integer> li = d.getWoHeartData();
            for (int h = 0; h < li.size(); h++) {
                int hr = li.get(h);
                if (hr != 0) {
                    zhecgHeart.setDateHour(h);
                    zhecgHeart.setRecent(hr);
                    List<ZhEcgHeartRate> zhecgHeal = DBHelper.getInstance(UIUtils.getContext())
                            .getZhEcgHeartRateDao()
                            .queryBuilder()
                            .where(ZhEcgHeartRateDao.Properties.Mid.eq(mid))
                            .where(ZhEcgHeartRateDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                            .where(ZhEcgHeartRateDao.Properties.Date.eq(date))
                            .where(ZhEcgHeartRateDao.Properties.DateHour.eq(h))
                            .where(ZhEcgHeartRateDao.Properties.Recent.eq(hr))
                            .build()
                            .list();
                    if (zhecgHeal != null && zhecgHeal.size() > 0) {
                        // 重复数据
                        continue;
                    }
                    // The id is cleared before each save so every save in this loop adds a new
                    // row rather than overwriting an earlier one.
                    zhecgHeart.setId(null);
                    DBHelper.getInstance(UIUtils.getContext()).saveZHECGHeartRateDao(zhecgHeart);
                    flag = true;
                }
            }
            // Same one-second debounce as the other heart-rate report, sharing the same pending
            // message.
            if (flag) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    public void onResponsePhoto() {

    }

    //notifies when the sync of the device data is completed
    @Override
    public void onResponseComplete() {
        // Completion triggers the refresh at once, not through the delayed handler message.
        sendUIUpdateBroadcast("com.dradanor.today");
    }

    //Returns your e-Cardio data
    @Override
    public void onResponseEcgInfo(EcgInfo d) {
        // Live ECG samples are not stored here; subscribers receive the EcgInfo object as is.
        EventBus.getDefault().post(d);
    }

    //Returns to the original ppg data
    @Override
    public void onResponsePpgInfo(PpgInfo d) {
        // PPG data is forwarded on EventBus the same way as ECG.
        EventBus.getDefault().post(d);
    }

    //notifies that history is receiving ECG
    @Override
    public void onResponseOffLineStart() {

    }

    @Override
    public void onResponseOffLineInfo(OffLineEcgInfo d) {
        //获取离线心电时间
        String date = null;
        String time = null;
        String offLineEcgDate = d.getOffLineEcgDate();
        // The offline date must contain a space separating date from time; with no space, reading
        // the time part throws.
        String[] split = offLineEcgDate.split("[ ]");
        time = split[1];
        date = split[0];
        //离线心电数据
        StringBuilder ae = new StringBuilder();
        for (Object e : d.getOffLineEcgData()) {
            // Samples are joined with a trailing comma, so 1, 2, 3 become "1,2,3,".
            ae.append(e + ",");
        }
        String ecgDataArr = ae.toString();
        //心率
        int offLineEcgHR = d.getOffLineEcgHR();
        //收缩压
        int offLineEcgSBP = d.getOffLineEcgSBP();
        //舒张压
        int offLineEcgDBP = d.getOffLineEcgDBP();
        //心率变异指数
        int offLineHealthHrvIndex = d.getOffLineHealthHrvIndex();
        //疲劳指数
        int offLineHealthFatigueIndex = d.getOffLineHealthFatigueIndex();
        //负荷指数
        int offLineHealthLoadIndex = d.getOffLineHealthLoadIndex();
        //身体指数
        int offLineHealthBodyIndex = d.getOffLineHealthBodyIndex();
        //心脏指数
        int offLineHealtHeartIndex = d.getOffLineHealtHeartIndex();


        // Duplicates are matched on the full date-and-time string, so one record per recording
        // start for this mid and MAC.
        List<ZHECGOffLineEcg> offLineEcgList = DBHelper.getInstance(UIUtils.getContext())
                .getZHEcgOffLineDao()
                .queryBuilder()
                .where(ZHECGOffLineEcgDao.Properties.Mid.eq(mid))
                .where(ZHECGOffLineEcgDao.Properties.BleMac.eq(deviceAddress))
                .where(ZHECGOffLineEcgDao.Properties.DateTime.eq(offLineEcgDate))
                .build()
                .list();
        if (offLineEcgList != null && offLineEcgList.size() > 0)
            //重复数据
            return;
        ZHECGOffLineEcg ecg = new ZHECGOffLineEcg();
        ecg.setBleMac(deviceAddress);
        ecg.setMid(mid);
        ecg.setDate(date);
        ecg.setDateTime(offLineEcgDate);
        ecg.setTime(time);
        ecg.setEcgDataArr(ecgDataArr);
        ecg.setEcgDBP(offLineEcgDBP);
        ecg.setEcgSBP(offLineEcgSBP);
        ecg.setEcgHR(offLineEcgHR);
        ecg.setHealthHrvIndex(offLineHealthHrvIndex);
        ecg.setHealthFatigueIndex(offLineHealthFatigueIndex);
        ecg.setHealthLoadIndex(offLineHealthLoadIndex);
        ecg.setHealthBodyIndex(offLineHealthBodyIndex);
        ecg.setHealtHeartIndex(offLineHealtHeartIndex);
        DBHelper.getInstance(UIUtils.getContext()).saveZHEcgOffLineDao(ecg);
    }

    //Notice that history has been completed
    @Override
    public void onResponseOffLineEnd() {
        // The end of an offline transfer uses the same debounced refresh as the heart-rate
        // reports.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onResponseFindPhone() {

    }

    private void sendUIUpdateBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        UIUtils.getContext().sendBroadcast(intent);
    }

    //月、日补零
    private String arrangeDate(String _data) {
        // Pads single-digit month and day, so "Y-3-5" becomes "Y-03-05"; fewer than three "-"
        // parts throws.
        String[] split = _data.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        month = month.length() == 1 ? "0" + month : month;
        day = day.length() == 1 ? "0" + day : day;
        return year + "-" + month + "-" + day;
    }

    //判断是否是当天时间
    private boolean dateIsToday(String s) {
        // The padded current date must equal s exactly, so s has to be in the padded "yyyy-MM-dd"
        // form.
        String cur = DateTools.getCurDateStr("yyyy-MM-dd");
        if (arrangeDate(cur).equals(s))
            return true;
        else
            return false;
    }


}
