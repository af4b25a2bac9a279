/*
 * Takes wristband readings and settings passed in through the presenter interface and writes them
 * to local database tables, and sends some values on to GoogleFitHistory. createStart loads user
 * and device values from PreferencesHelper into fields, and the save methods use them as the owner
 * and device key of each row, so it must run before any save. Blood pressure, oxygen, step, heart
 * rate and temperature lists become rows flagged as history. Single current values become
 * non-history rows and are checked against the newest such row. Several savers then send an
 * action-only broadcast. The config methods compare the device's enabled flag with a stored
 * reminder row and save a row built from the device values when the flags differ or no row exists.
 */
package com.dradanor.osportplus.bluetoothlegatt.fitcloud;

import android.content.Intent;

import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.EcgData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.RespiratoryRateData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;
import com.htsmart.wristband2.packet.SleepCalculateHelper;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BLERemind;
import data.greendao.bean.BleTemp;
import data.greendao.bean.FitCloudBO;
import data.greendao.bean.FitCloudBP;
import data.greendao.bean.FitCloudHR;
import data.greendao.bean.FitCloudRemind;
import data.greendao.bean.FitCloudSleep;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.FitCloudSteps;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BleTempDao;
import data.greendao.dao.FitCloudBODao;
import data.greendao.dao.FitCloudBPDao;
import data.greendao.dao.FitCloudHRDao;
import data.greendao.dao.FitCloudRemindDao;
import data.greendao.dao.FitCloudStepsDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State comes from two places. User and device values sit in fields loaded once by getBleInfo, but
 * many methods read the device address from PreferencesHelper again on each call. A row's BleMac
 * can therefore come from either source.
 */
public class FitCloudBluetoothPresenter implements FitCloudBTContract.Presenter {
    /**
     * Owner value copied from PreferencesHelper.getMidStr by getBleInfo. It is part of the
     * duplicate-check key in the blood pressure, oxygen and step queries, and it is written on
     * every stored health reading.
     */
    private String mid;
    /**
     * A value of 0 selects the 0.413 height factor in countDistance and countCal; any other value
     * selects 0.415.
     */
    private int gender;
    /**
     * These are boxed and stay null until getBleInfo parses them. countDistance and countCal unbox
     * them, so getBleInfo must have run with a non-null PreferencesHelper before any step list is
     * saved.
     */
    private Integer height, weight;
    private int goalSteps;
    /**
     * Device key used in the history duplicate queries and in most current-value queries. The
     * current-value savers refill it from PreferencesHelper when it is the empty string, and
     * saveSleep refills it when it is null.
     */
    private String deviceAddress;
    /**
     * Set once in createStart. saveSleep, saveSport, saveStep, the heart rate and temperature
     * savers, saveTodayStep and saveTodayCurrBO write through this field, so createStart must come
     * before them. The other savers call DBHelper.getInstance each time.
     */
    private DBHelper db;
    /**
     * Scratch reference shared by the config methods. The compare paths point it at the stored
     * row, and each save helper replaces it with a new BLERemind, which it still holds after the
     * save.
     */
    private BLERemind bleRemind = null;
    private PreferencesHelper preferencesHelper;

    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    /**
     * Seven-character repeat pattern given to new sedentary, heart rate and drink water reminders.
     * The do-not-disturb and turn-wrist rows use "1111111" instead.
     */
    private String repeat = "0111110";


    private String bleAddress = "";
    private Integer deviceType = 0;

    /**
     * Holds the last turn-wrist row read or built by fitcloudTurnWristState.
     */
    private FitCloudRemind fitCloudRemind;
    /**
     * Fixed value written as the threshold of new turn-wrist, sedentary, heart rate and drink
     * water rows.
     */
    private int threshold = 100;

    /**
     * Order matters here. preferencesHelper is assigned before getBleInfo runs, because getBleInfo
     * does nothing while that field is null. db is taken only while it is still null, so later
     * calls keep the first instance.
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        if (db == null) db = DBHelper.getInstance(UIUtils.getContext());
        getBleInfo();
    }

    /**
     * Sends an intent that carries only the action string and no extras. A receiver learns only
     * that something under that action changed and has to read the database itself. The savers use
     * "com.dradanor.today" and "com.dradanor.sport".
     */
    private void sendUIUpdateBroadcast(String intentActionType) {
        Intent intent = new Intent();
        intent.setAction(intentActionType);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * Does nothing; all loading happens in createStart.
     */
    @Override
    public void resumeStart() {
    }

    /**
     * Copies the profile from PreferencesHelper into fields. Weight keeps the text before the
     * first '-', trimmed; height does the same after every apostrophe is removed. If a part does
     * not parse as an integer, Integer.valueOf throws NumberFormatException and the fields set
     * after it, including mid and deviceAddress, stay unset. A string with no '-' is used whole.
     */
    public void getBleInfo() {
        if (preferencesHelper != null) {
            gender = preferencesHelper.getGender();
            String weightStr = preferencesHelper.getWeightStr();
            String heightStr = preferencesHelper.getHeightStr();
            String[] retWeight = weightStr.split("-");
            weight = Integer.valueOf(retWeight[0].trim());
            String[] retHeight = heightStr.split("-");
            height = Integer.valueOf(retHeight[0].replace("'", "").trim());
            goalSteps = preferencesHelper.getGoalSteps();
            mid = preferencesHelper.getMidStr();
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
    }
    //保存血压数据
    @Override
    public void saveBloodPressure(List<BloodPressureData> bloodPressureDataList) {
        // Each reading becomes a history row keyed by mid, deviceAddress and its timestamp
        // rendered to the millisecond, so sending the same list again stores nothing new. Each
        // item is saved before the next one is queried, so a timestamp repeated within one list is
        // also stored only once.
        Slog.d("  saveBloodPressure ");
        for (BloodPressureData item : bloodPressureDataList) {
            Date date = new Date(item.getTimeStamp());
            // These are three renderings of one instant. dateTime is also the duplicate key, while
            // time and stringDate fill the display columns.
            String dateTime = DateTools.dateToStr(date, "yyyy-MM-dd HH:mm:ss:SSS");
            String time = DateTools.dateToStr(date, "HH:mm:ss");
            String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
            int bloodPressureSBP = item.getSbp();
            int bloodPressureDBP = item.getDbp();
            // The query goes through DBHelper.getInstance, not the db field, so this method does
            // not depend on createStart having set db.
            List<FitCloudBP> fitCloudBP = DBHelper.getInstance(UIUtils.getContext())
                    .getFitCloudBPDao().queryBuilder()
                    .where(FitCloudBPDao.Properties.Mid.eq(mid))
                    .where(FitCloudBPDao.Properties.BleMac.eq(deviceAddress))
                    .where(FitCloudBPDao.Properties.DateTime.eq(dateTime))
                    .where(FitCloudBPDao.Properties.History.eq(true)).build().list();
            if (fitCloudBP.size() > 0) {
                Slog.d("-----  历史血压");
                // This skips only this item. A reading already stored as history is not saved
                // again, later items in the list are still saved, and the today broadcast below
                // still runs for a non-empty list.
                continue;
            }
            //历史血压数据库保存
            FitCloudBP fitCloudBP1 = new FitCloudBP();
            fitCloudBP1.setBleMac(deviceAddress);
            fitCloudBP1.setMid(mid);
            fitCloudBP1.setDate(stringDate);
            fitCloudBP1.setDateTime(dateTime);
            fitCloudBP1.setTime(time);
            fitCloudBP1.setEcgDBP(bloodPressureDBP);
            fitCloudBP1.setHistory(true);
            fitCloudBP1.setEcgSBP(bloodPressureSBP);
            Slog.d("  saveBloodPressure 保存血压 \n " + fitCloudBP1.toString());
            DBHelper.getInstance(UIUtils.getContext()).saveFitCloudBP(fitCloudBP1);
        }
        // The broadcast depends only on the list being non-empty, so it is sent even when every
        // item was a duplicate. An empty list sends nothing.
        if (bloodPressureDataList.size() > 0)
            sendUIUpdateBroadcast("com.dradanor.today");

    }
    //保存血氧数据
    @Override
    public void saveOxygen(List<OxygenData> oxygenDatas) {
        // Follows the same flow as saveBloodPressure, with one oxygen value in place of the two
        // pressures. Unlike that method, no time-of-day column is set on the row.
        Slog.d("saveOxygen: " + oxygenDatas.toString());
        for (OxygenData item : oxygenDatas) {
            Date date = new Date(item.getTimeStamp());
            String dateTime = DateTools.dateToStr(date, "yyyy-MM-dd HH:mm:ss:SSS");
            String time = DateTools.dateToStr(date, "HH:mm:ss");
            String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
            int oxygen = item.getOxygen();
            List<FitCloudBO> fitCloudBOS = DBHelper.getInstance(UIUtils.getContext()).getFitCloudBODao().queryBuilder()
                    .where(FitCloudBODao.Properties.Mid.eq(mid))
                    .where(FitCloudBODao.Properties.BleMac.eq(deviceAddress))
                    .where(FitCloudBODao.Properties.DateTime.eq(dateTime))
                    .where(FitCloudBODao.Properties.History.eq(true))
                    .build().list();
            // As with blood pressure, a reading already stored as history is skipped, and the
            // rest of the list is still saved.
            if (fitCloudBOS.size() > 0) continue;
            FitCloudBO fitCloudBO1 = new FitCloudBO();
            fitCloudBO1.setBleMac(deviceAddress);
            fitCloudBO1.setMid(mid);
            fitCloudBO1.setDate(stringDate);
            fitCloudBO1.setDateTime(dateTime);
            fitCloudBO1.setBloodOxygen(oxygen);
            fitCloudBO1.setHistory(true);
            Slog.d("  saveOxygen 保存血氧 \n " + fitCloudBO1.toString());
            DBHelper.getInstance(UIUtils.getContext()).saveFitCloudBO(fitCloudBO1);
        }
        // As in saveBloodPressure, this is sent whenever the list is non-empty, whether or not
        // anything was stored.
        if (oxygenDatas.size() > 0)
            sendUIUpdateBroadcast("com.dradanor.today");
    }

    @Override
    public void saveRespiratoryRate(List<RespiratoryRateData> respiratoryRateDatas) {
        // Only logs the list; nothing is stored or broadcast.
        Slog.d("saveRespiratoryRate: " + respiratoryRateDatas.toString());
    }

    //保存睡眠数据
    @Override
    public void saveSleep(List<SleepData> sleepDatas) {
        // For each night record, this stores one row per segment with subsection true, then one
        // total row with subsection false. The totals come from
        // SleepCalculateHelper.calculateDuration, read as deep, light and awake at indices 0, 1
        // and 2. Each segment's own duration is computed here from its start and end times. There
        // is no duplicate check, so saving the same list twice stores every row twice, and no
        // broadcast is sent.
        Slog.d("sleep 数据 " + sleepDatas.size());
        // Only a null address is refilled; an empty string is kept as it is.
        if (deviceAddress == null)
            deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
        for (SleepData data : sleepDatas) {
            List<SleepItemData> items = data.getItems();
            //计算深睡、浅睡、清醒时长
            int[] calculateDuration = SleepCalculateHelper.calculateDuration(items);
            Slog.d("saveSleep: " + data.toString());
            // The record date is the text before the first space of getMillon's result. It is
            // split on '-' into year, month and day, and all three must parse as integers.
            String stringDate = DateTools.getMillon(data.getTimeStamp()).split(" ")[0];
            String[] dateStr = stringDate.split("[-]");
            int saveFitCloudSleepDataDateYear = Integer.valueOf(dateStr[0]);
            int saveFitCloudSleepDataDateMonth = Integer.valueOf(dateStr[1]);
            int saveFitCloudSleepDataDateDay = Integer.valueOf(dateStr[2]);
            int saveFitCloudSleepDataDateWeek;
            // This string is rebuilt from the parsed integers, so leading zeros are dropped here
            // and restored by arrangeDate. Only the total row uses this padded form; segment rows
            // store stringDate or the shifted date exactly as returned.
            String dateStrs = saveFitCloudSleepDataDateYear + "-" + saveFitCloudSleepDataDateMonth + "-" + saveFitCloudSleepDataDateDay;
            String arrangeDate = arrangeDate(dateStrs);
            int saveFitCloudSleepDataDeep = calculateDuration[0];
            int saveFitCloudSleepDataLight = calculateDuration[1];
            int saveFitCloudSleepDataSober = calculateDuration[2];
            // The week comes from stringDate. It is shared by the total row and by every segment
            // that is not moved to the previous date.
            saveFitCloudSleepDataDateWeek = Utils.getYearToWeek(stringDate);
            for(SleepItemData itemData:items){
                FitCloudSleep fitCloudSleepData1 = new FitCloudSleep();
                fitCloudSleepData1.setBleMac(deviceAddress);
                fitCloudSleepData1.setMid(mid);
                fitCloudSleepData1.setUpload(0);
                fitCloudSleepData1.setSubsection(true);
                //首先是保存分段睡眠数据的日期
                //拿到睡眠的时间
                String dateMillon=DateTools.getMillon(itemData.getStartTime());//分段睡眠的开始时间
                // timeStrs holds the hour, minute and second of the segment start, taken from the
                // text after the first space.
                String[] timeStrs=dateMillon.split(" ")[1].split("[:]");
                //12点以后开始的分段算前一天的睡眠
                if(Integer.valueOf(timeStrs[0])>12){
                    String lastDayDate=Utils.getSubtractDay(stringDate);
                    String [] bf=lastDayDate.split("-");
                    //获取上一天的睡眠日期
                    int year= Integer.valueOf(bf[0].trim());
                    int month= Integer.valueOf(bf[1].trim());
                    int day= Integer.valueOf(bf[2].trim());
                    int week=Utils.getYearToWeek(lastDayDate);
                    fitCloudSleepData1.setDate(lastDayDate);
                    fitCloudSleepData1.setDateYear(year);
                    fitCloudSleepData1.setDateMonth(month);
                    fitCloudSleepData1.setDateWeek(week);
                    fitCloudSleepData1.setDateDay(day);
                }else{
                    fitCloudSleepData1.setDate(stringDate);
                    fitCloudSleepData1.setDateYear(saveFitCloudSleepDataDateYear);
                    fitCloudSleepData1.setDateMonth(saveFitCloudSleepDataDateMonth);
                    fitCloudSleepData1.setDateWeek(saveFitCloudSleepDataDateWeek);
                    fitCloudSleepData1.setDateDay(saveFitCloudSleepDataDateDay);
                }
                // Hour and minute of the segment start are stored whether or not the date was
                // shifted.
                fitCloudSleepData1.setDateHour(Integer.valueOf(timeStrs[0]));
                fitCloudSleepData1.setDateMin(Integer.valueOf(timeStrs[1]));
                Slog.d("fitCloudSleep1:* DateHour  "+fitCloudSleepData1.getDateHour()+"setDateMin    "+fitCloudSleepData1.getDateMin());
                fitCloudSleepData1.setSleepMode(itemData.getStatus());
                Slog.d("开始时间 "+itemData.getStartTime()+"结束时间"+itemData.getEndTime()+"当前的模式+"+itemData.getStatus());
                // Whole seconds from getSubsectionDuration, narrowed to int. Each segment row gets
                // only one of deep, light or sober, chosen by status.
                int duration = (int) getSubsectionDuration(itemData.getStartTime(), itemData.getEndTime());
                switch (itemData.getStatus()){
                    case 1://深睡
                        fitCloudSleepData1.setDeep(duration);
                        Slog.d("存储 setDeep "+duration);
                        //睡眠的状态 1深睡   2浅睡
                        break;
                    case 2://浅睡
                        fitCloudSleepData1.setLight(duration);
                        Slog.d("存储 setLight "+duration);
                        break;
                    case 3://觉醒
                        fitCloudSleepData1.setSober(duration);
                        Slog.d("存储 setSober "+duration);
                        break;
                    // Any other status still stores a segment row, but with none of the three
                    // durations set.
                    default:
                        break;
                }
                Slog.d("分段睡眠：仿苹果睡眠数据 *"+fitCloudSleepData1.toString());
                db.saveFitCloudSleep(fitCloudSleepData1);

            }
            //保存睡眠总数据
            FitCloudSleep fitCloudSleepData = new FitCloudSleep();
            fitCloudSleepData.setBleMac(deviceAddress);
            fitCloudSleepData.setMid(mid);
            fitCloudSleepData.setUpload(0);
            fitCloudSleepData.setSubsection(false);
            fitCloudSleepData.setDate(arrangeDate);
            //存储年
            fitCloudSleepData.setDateYear(saveFitCloudSleepDataDateYear);
            //存储月
            fitCloudSleepData.setDateMonth(saveFitCloudSleepDataDateMonth);
            //存储周
            fitCloudSleepData.setDateWeek(saveFitCloudSleepDataDateWeek);
            //存储天
            fitCloudSleepData.setDateDay(saveFitCloudSleepDataDateDay);
            //存储浅睡
            fitCloudSleepData.setLight(saveFitCloudSleepDataLight);
            //存储深睡
            fitCloudSleepData.setDeep(saveFitCloudSleepDataDeep);
            //存储清醒
            fitCloudSleepData.setSober(saveFitCloudSleepDataSober);
            Slog.d("存储总睡眠  \n" + fitCloudSleepData.toString());
            db.saveFitCloudSleep(fitCloudSleepData);
        }

    }

    //分段时长，单位秒
    private long getSubsectionDuration(long startTime, long endTime) {
        // The millisecond difference is divided by 1000 with long division, so fractions are
        // dropped: 90,500 ms gives 90. An end before the start gives a negative value.
        long duration = (endTime - startTime) / 1000;
        Slog.d("本次分段睡眠时长    "+duration);
        return duration;
    }

    //保存运动数据
    @Override
    public void saveSport(List<SportData> sportDatas) {
        // The project code is read once per call from FitCloudBluetoothService and decides for the
        // whole list whether the filter below is bypassed. Each record's steps, calories, distance
        // and heart rate are summed over its items. Heart rate is then divided by the item count
        // as integers: items at 80, 90 and 100 store 90, and 80 with 85 store 82.
        String sportType=FitCloudBluetoothService.getInstance().getsaveFitCloudProjctCode();
        for (SportData data : sportDatas) {
            // The full getMillon text becomes DateTime. Its part before the first space fills Date
            // and the year, month and day columns. Sport rows get no week column.
            String stringDate = DateTools.getMillon(data.getTimeStamp());
            int type = data.getSportType();
            int times = data.getDuration();
            Slog.d("运动时长    "+times);
            int step = 0;
            float calories = 0;
            float distance = 0;
            int heartRate = 0;
            for (SportItem item : data.getItems()) {
                step += item.getSteps();
                calories += item.getCalories();
                distance += item.getDistance();
                heartRate += item.getHeartRate();
            }
            String[] dateStr = stringDate.split(" ")[0].split("[-]");
            int saveFitCloudSportDataDateYear = Integer.valueOf(dateStr[0]);
            int saveFitCloudSportDataDateMonth = Integer.valueOf(dateStr[1]);
            int saveFitCloudSportDataDateDay = Integer.valueOf(dateStr[2]);
            FitCloudSport fitCloudSport = new FitCloudSport();
            fitCloudSport.setMid(mid);
            // The address comes from PreferencesHelper on each call, not from the deviceAddress
            // field.
            fitCloudSport.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            fitCloudSport.setUpload(0);
            fitCloudSport.setDate(stringDate.split(" ")[0]);
            fitCloudSport.setDateTime(stringDate);
            fitCloudSport.setDateYear(saveFitCloudSportDataDateYear);
            fitCloudSport.setDateMonth(saveFitCloudSportDataDateMonth);
            fitCloudSport.setDateDay(saveFitCloudSportDataDateDay);
            fitCloudSport.setMode(type);
            fitCloudSport.setTimes(times);
            fitCloudSport.setStep(step);
            fitCloudSport.setHeartRate(heartRate / data.getItems().size());
            fitCloudSport.setCalories(calories);
            fitCloudSport.setDistance(distance);
            boolean noCorrecting=sportType.equals("364") ||sportType.equals("36d") ||sportType.equals("36c") ||sportType.equals("391") ||sportType.equals("405");//这些设备的运动数据不矫正
            // Unless the project code is one of the listed ones, a record is kept only if it
            // lasted at least 299 seconds and has either distance of at least 0.1 with any
            // non-negative calories, or calories of at least 5 with any non-negative distance.
            // When a record fails this test, only that record is skipped, so later records in
            // the list are still checked and the sport broadcast is still sent.
            if (!(noCorrecting || (fitCloudSport.getTimes() >= 299 && ((fitCloudSport.getDistance()>=0.1&&fitCloudSport.getCalories()>=0)||(fitCloudSport.getDistance()>=0&&fitCloudSport.getCalories()>=5))))){
                // For example, 300 seconds with distance 0.05 and calories 6 passes through the
                // calorie branch. 300 seconds with 0.05 and 4 fails both branches. 298 seconds
                // fails whatever the other values are.
                continue;
            }
            Slog.d("保存运动数据  "+fitCloudSport.toString());
            db.saveFitCloudSport(fitCloudSport);
        }
        // Sent once per call, even for an empty list or when every record was filtered out.
        sendUIUpdateBroadcast("com.dradanor.sport");
    }

    //保存计步数据
    @Override
    public void saveStep(List<StepData> stepData) {
        // Each reading becomes a history row for its own hour. Distance and calories are estimated
        // from the step count and the stored height, weight and gender, not taken from the device.
        // The Calendar is reused across items, and setTimeInMillis resets it for each one. No
        // broadcast is sent.
        Calendar calendar = Calendar.getInstance();
        for (StepData data : stepData) {
            Date date = new Date(data.getTimeStamp());
            calendar.setTimeInMillis(data.getTimeStamp());
            String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
            int saveFitCloudStepsDataDateYear=((calendar.get(Calendar.YEAR)));//存储历史 年
            // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
            int saveFitCloudStepsDataDateMonth=((calendar.get(Calendar.MONTH))+1);//存储历史 月
            int saveFitCloudStepsDataDateDay=((calendar.get(Calendar.DAY_OF_MONTH)));//存储历史 天
            // The hour comes from formatting with "HH", so it is 0 to 23. Together with the date,
            // it selects the rows counted by the per-hour limit below.
            int saveFitCloudStepsDataDateHour= Integer.valueOf(DateTools.dateToStr(date, "HH"));//存储历史 小时
            int saveFitCloudStepsDataDateWeek=Utils.getYearToWeek(stringDate);//存储历史 周
            List<FitCloudSteps> fitCloudStepsList = DBHelper
                    .getInstance(UIUtils.getContext())
                    .getFitCloudStepsDao()
                    .queryBuilder()
                    .where(FitCloudStepsDao.Properties.Mid.eq(mid))
                    .where(FitCloudStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(FitCloudStepsDao.Properties.Date.eq(stringDate))
                    .where(FitCloudStepsDao.Properties.DateHour.eq(saveFitCloudStepsDataDateHour))
                    .where(FitCloudStepsDao.Properties.History.eq(true))
                    .build()
                    .list();
            // The filter matches on date and hour, so at most 13 history rows are kept for each
            // hour. After that, this reading is skipped and later readings in the list are still
            // processed.
            if (fitCloudStepsList.size() > 12 ) continue;
            FitCloudSteps fitCloudSteps = new FitCloudSteps();
            // The row's address comes from PreferencesHelper, while the limit query above filters
            // on the deviceAddress field. The two must agree for earlier rows to be counted.
            fitCloudSteps.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            fitCloudSteps.setMid(mid);
            fitCloudSteps.setUpload(0);
            fitCloudSteps.setDate(stringDate);
            fitCloudSteps.setHistory(true);
            //存储历史 年
            fitCloudSteps.setDateYear(saveFitCloudStepsDataDateYear);
            //存储历史 月
            fitCloudSteps.setDateMonth(saveFitCloudStepsDataDateMonth);
            //存储历史 周
            fitCloudSteps.setDateWeek(saveFitCloudStepsDataDateWeek);
            //存储历史 小时
            fitCloudSteps.setDateHour(saveFitCloudStepsDataDateHour);
            //存储历史 天
            fitCloudSteps.setDateDay(saveFitCloudStepsDataDateDay);
            int step=data.getStep();
            fitCloudSteps.setSteps(step);
            float distance = countDistance(step);
            float treadmillCaloriesCount = countCal(step);
            fitCloudSteps.setDistance(distance);
            fitCloudSteps.setCalorie(treadmillCaloriesCount);
            Slog.d("saveStep:  保存历史计步  " );
            db.saveFitCloudSteps(fitCloudSteps);
        }
    }
    //根据身高和步数估算距离，单位公里
    private float countDistance(int step) {
        // Step length is height times 0.413 for gender 0, or 0.415 otherwise, divided by 100. It
        // is multiplied by the step count and divided by 1000. With height 170 and gender 0: 170 ×
        // 0.413 / 100 = 0.7021, and 10,000 steps give 7.021.
        Float selectHeight;
        if (gender == 0) {
            selectHeight = 0.413f;
        } else {
            selectHeight = 0.415f;
        }
        Float h = height * selectHeight / 100;

        float distanceFmkm = Float.valueOf(h) * step / 1000;
        return distanceFmkm;
    }

    //根据身高、体重和步数估算卡路里
    private float countCal(int step) {
        // Uses the same step length as countDistance, times the steps, times weight and 0.78,
        // divided by 1000. With height 170, gender 0, weight 60 and 10,000 steps: 0.7021 × 10,000
        // = 7,021, then 60 × 0.78 × 7,021 = 328,582.8, which divided by 1000 gives about 328.58.
        Float cal;
        Float selectHeight;
        if (gender == 0) {
            selectHeight = 0.413f;
        } else {
            selectHeight = 0.415f;
        }
        Float h = (height * selectHeight / 100);
        cal = h * step;
        cal = weight * 0.78f * cal;
        cal = cal / 1000;
        return cal;
    }

    /**
     * Only logs the ECG data; nothing is stored.
     */
    @Override
    public void saveEcg(EcgData ecgData) {//心电
        Slog.d("saveEcg: " + ecgData.toString());
    }

    /**
     * Today's totals take two paths. Steps, calories and distance update the single non-history
     * step row for the current date. The heart rate is stored as a history row stamped with the
     * phone's current time, not with any time from the device.
     */
    @Override
    public void saveTodayTotalData(TodayTotalData todayTotalData) {
        Slog.d("saveTodayTotalData:  \n " + todayTotalData.toString());
        saveTodayStep(todayTotalData);
        Date date1 = new Date();
        saveTodayHR(todayTotalData.getHeartRate(), date1);
    }
    //保存历史心率数据
    private void saveTodayHR(int hr, Date date) {
        // Every non-zero value inserts a new history row with no duplicate check. It then sends
        // the today broadcast and passes the value to GoogleFitHistory with type 2 and the current
        // time, even when the row's own date is earlier.
        Slog.d(" saveTodayHR   " + hr + "  date1 " + date.toString());
        // Zero is treated as no reading and leaves everything unchanged.
        if (hr==0){
            Slog.d(" 无效数据   " + hr);
            return;
        }
        // The date and time are expected to be separated by a space, with the date split by '-'.
        // arrangeDate pads month and day before they are parsed into the date columns.
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        int saveFitCloudHRDateYear = Integer.valueOf(dateStr.split("-")[0].trim());
        int saveFitCloudHRDateMonth =Integer.valueOf(dateStr.split("-")[1].trim());
        int saveFitCloudHRDateDay = Integer.valueOf(dateStr.split("-")[2].trim());
        int saveFitCloudHRDateWeek = Utils.getYearToWeek(dateStr);
        FitCloudHR fitCloudHR = new FitCloudHR();
        fitCloudHR.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        fitCloudHR.setMid(mid);
        fitCloudHR.setUpload(0);
        fitCloudHR.setDate(dateStr);
        fitCloudHR.setDateTime(dateTime);
        fitCloudHR.setDateYear(saveFitCloudHRDateYear);
        fitCloudHR.setDateMonth(saveFitCloudHRDateMonth);
        fitCloudHR.setDateWeek(saveFitCloudHRDateWeek);
        fitCloudHR.setHistory(true);
        fitCloudHR.setDateDay(saveFitCloudHRDateDay);
        fitCloudHR.setHeartRate(hr);
        db.saveFitCloudHR(fitCloudHR);
        Slog.d("仿苹果保存历史心率  :  \n " +  fitCloudHR.toString());
        sendUIUpdateBroadcast("com.dradanor.today");
        GoogleFitHistory.getInstance().insertOrUpdateData(2,fitCloudHR.getHeartRate(),new Date());
    }
    //保存当前心率数据
    public void saveCurrHR(int hr){
        // Builds the same row as saveTodayHR for the current time but flags it as non-history.
        // Unlike saveCurrTodayHR, it has no duplicate check, so every non-zero call adds a row,
        // sends a broadcast and updates GoogleFitHistory.
        Date date= new Date();
        Slog.d(" saveTodayHR   " + hr + "  date1 " + date.toString());
        if (hr==0){
            Slog.d(" 无效数据   " + hr);
            return;
        }
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        int  saveFitCloudHRDateYear = Integer.valueOf(dateStr.split("-")[0].trim());
        int  saveFitCloudHRDateMonth =Integer.valueOf(dateStr.split("-")[1].trim());
        int  saveFitCloudHRDateDay = Integer.valueOf(dateStr.split("-")[2].trim());
        int  saveFitCloudHRDateWeek = Utils.getYearToWeek(dateStr);
        FitCloudHR fitCloudHR = new FitCloudHR();
        fitCloudHR.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        fitCloudHR.setMid(mid);
        fitCloudHR.setUpload(0);
        fitCloudHR.setDate(dateStr);
        fitCloudHR.setDateTime(dateTime);
        fitCloudHR.setDateYear(saveFitCloudHRDateYear);
        fitCloudHR.setDateMonth(saveFitCloudHRDateMonth);
        fitCloudHR.setDateWeek(saveFitCloudHRDateWeek);
        fitCloudHR.setHistory(false);
        fitCloudHR.setDateDay(saveFitCloudHRDateDay);
        fitCloudHR.setHeartRate(hr);
        db.saveFitCloudHR(fitCloudHR);
        Slog.d("仿苹果保存历史心率  :  \n " +  fitCloudHR.toString());
        sendUIUpdateBroadcast("com.dradanor.today");
        GoogleFitHistory.getInstance().insertOrUpdateData(2,fitCloudHR.getHeartRate(),new Date());
    }

    //保存历史体温数据
    private void saveTodayTemp(float temp, Date date1) {
        // Stores one body temperature reading as history, at most once. The duplicate query keys
        // on the exact millisecond timestamp as text and on the device address, but not on mid, so
        // the same reading for the same device is skipped whatever the owner. Zero is treated as
        // no reading, and no broadcast follows.
        Slog.d(" save temp   " + temp + "  date1 " + date1.toString());
        if (temp==0){
            Slog.d(" 无效数据   " + temp);
            return;
        }
        String dateTime = DateTools.formatDatetime(date1);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        int  saveFitCloudTempDateYear = Integer.valueOf(dateStr.split("-")[0].trim());//年
        int  saveFitCloudTempDateMonth =Integer.valueOf(dateStr.split("-")[1].trim());//月
        int  saveFitCloudTempDateDay = Integer.valueOf(dateStr.split("-")[2].trim());//日
        int  saveFitCloudTempDateWeek = Utils.getYearToWeek(dateStr);//周
        // deviceAddress must already be non-null here; the refill covers only the empty string.
        if(deviceAddress.equals(""))
            deviceAddress=PreferencesHelper.getInstance().getDeviceAddress();
        //判断数据库是否已经存在仿苹果历史体温数据
        List<BleTemp> bleTemps = DBHelper.getInstance(UIUtils.getContext()).getBleTempDao().queryBuilder()
                .where(BleTempDao.Properties.Time.eq(String.valueOf(date1.getTime())))
                .where(BleTempDao.Properties.BleMac.eq(deviceAddress))
                .where(BleTempDao.Properties.History.eq(true))
                .orderDesc(BleTempDao.Properties.Time)
                .build().list();
        //如果已经保存了该条记录就不要重复保存覆盖了
        if (bleTemps ==null||bleTemps.size()==0) {
            //保存仿苹果历史体温
            BleTemp fitCloudTemp = new BleTemp();
            fitCloudTemp.setBleMac(deviceAddress);
            fitCloudTemp.setMid(mid);
            fitCloudTemp.setDate(dateStr);
            // Time holds epoch milliseconds as text, which is exactly what the duplicate query
            // compares.
            fitCloudTemp.setTime(String.valueOf(date1.getTime()));
            fitCloudTemp.setDateTime(dateTime);
            fitCloudTemp.setHistory(true);
            fitCloudTemp.setTemp(temp);
            Slog.d("历史体温检测  " + fitCloudTemp.toString());
            db.saveBleTempDao(fitCloudTemp);
            Slog.d("仿苹果保存历史体温  :  \n " +  fitCloudTemp.toString());
        }else{
            Slog.d("体温重复数据");
        }

    }
    //保存当前体温
    private void saveTodayCurrTemp(float temp) {

        // Stores the current temperature as a non-history row, unless it equals the temperature of
        // the newest such row for this device, ordered by the Time text. The test is exact float
        // equality: 36.5 after 36.5 is skipped, 36.5 after 36.6 is saved, and going back to an
        // older value is saved again.
        if (temp==0){
            Slog.d(" 无效数据   " + temp);
            return;
        }
        Date date= new Date();
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        if(deviceAddress.equals(""))
            deviceAddress=PreferencesHelper.getInstance().getDeviceAddress();
        //判断数据库是否已经存在当前体温
        List<BleTemp> bleTemps = DBHelper.getInstance(UIUtils.getContext()).getBleTempDao().queryBuilder()
                .where(BleTempDao.Properties.BleMac.eq(deviceAddress))
                .where(BleTempDao.Properties.History.eq(false))
                .orderDesc(BleTempDao.Properties.Time)
                .build().list();
        //如果已经保存了该条记录就不要重复保存覆盖了
        if (bleTemps.size() > 0 && bleTemps.get(0).getTemp() ==temp) {
            Slog.d("当前体温重复数据");
            return;
        }
        else{
            //保存当前体温
            BleTemp fitCloudTemp = new BleTemp();
            fitCloudTemp.setBleMac(deviceAddress);
            fitCloudTemp.setMid(mid);
            fitCloudTemp.setDate(dateStr);
            fitCloudTemp.setTime(String.valueOf(date.getTime()));
            fitCloudTemp.setDateTime(dateTime);
            fitCloudTemp.setHistory(false);
            fitCloudTemp.setTemp(temp);
            Slog.d("历史体温检测  " + fitCloudTemp.toString());
            db.saveBleTempDao(fitCloudTemp);
            Slog.d("仿苹果保存历史体温  :  \n " +  fitCloudTemp.toString());
        }

    }

    //保存仿苹果计步数据
    private void saveTodayStep(TodayTotalData todayTotalData) {
        // Keeps one running non-history row per date. The query returns rows for mid,
        // deviceAddress and today's padded date with the newest Id first. That row object is
        // updated and saved again, and a new one is built only when none exists. The hour column
        // is overwritten with the current hour on each call.
        String stringDate = arrangeDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        // Year, month, day and hour are parsed from this "yyyy-MM-dd-HH" string, while the date
        // key and the week use stringDate.
        String stringDateTime = DateTools.getCurDateStr("yyyy-MM-dd-HH");
        Boolean history=false;
        int saveFitCloudSteDateYear=Integer.valueOf(stringDateTime.split("-")[0].trim());
        int saveFitCloudSteDateMonth=Integer.valueOf(stringDateTime.split("-")[1].trim());
        int saveFitCloudSteDateDay=Integer.valueOf(stringDateTime.split("-")[2].trim());
        int saveFitCloudSteDateHour =Integer.valueOf(stringDateTime.split("-")[3].trim());//存储历史 小时
        int saveFitCloudSteDateWeek = Utils.getYearToWeek(stringDate);
        int step = todayTotalData.getStep();
        int calories = todayTotalData.getCalorie();
        int distance = todayTotalData.getDistance();

        FitCloudSteps fitCloudSteps = null;
        List<FitCloudSteps> fitCloudStepsList = DBHelper
                .getInstance(UIUtils.getContext())
                .getFitCloudStepsDao()
                .queryBuilder()
                .where(FitCloudStepsDao.Properties.Mid.eq(mid))
                .where(FitCloudStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(FitCloudStepsDao.Properties.Date.eq(stringDate))
                .where(FitCloudStepsDao.Properties.History.eq(history))
                .orderDesc(FitCloudStepsDao.Properties.Id)
                .build()
                .list();
        // Only the first row, the one with the highest Id, is reused; any other rows for the same
        // date are left as they are.
        if (!fitCloudStepsList.isEmpty()) {
            fitCloudSteps = fitCloudStepsList.get(0);
        }else{
            fitCloudSteps = new FitCloudSteps();
        }
        fitCloudSteps.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        fitCloudSteps.setMid(mid);
        fitCloudSteps.setUpload(0);
        fitCloudSteps.setDate(stringDate);
        fitCloudSteps.setHistory(history);
        fitCloudSteps.setDateYear(saveFitCloudSteDateYear);
        fitCloudSteps.setDateMonth(saveFitCloudSteDateMonth);
        fitCloudSteps.setDateWeek(saveFitCloudSteDateWeek);
        fitCloudSteps.setDateHour(saveFitCloudSteDateHour);
        fitCloudSteps.setDateDay(saveFitCloudSteDateDay);
        fitCloudSteps.setSteps(step);
        // The device values are divided by 1000 as floats, so a calorie count of 123456 is stored
        // as 123.456 and a distance of 2500 as 2.5.
        fitCloudSteps.setCalorie((float) calories / 1000);
        fitCloudSteps.setDistance((float) distance / 1000);
        Slog.d(" 保存数据 \n   "  + fitCloudSteps.toString());
        db.saveFitCloudSteps(fitCloudSteps);
        sendUIUpdateBroadcast("com.dradanor.today");
        //google
        if(PreferencesHelper.getInstance().isGoogleFitIsOpen()){
            if (preferencesHelper.isFirst()) {
                GoogleFitHistory.getInstance().insertStepData(step);
            } else {
                GoogleFitHistory.getInstance().updateStepData(step, new Date());
            }
        }
        GoogleFitHistory.getInstance().insertOrUpdateData(0,(float) ((double) calories / 1000),new Date());
        GoogleFitHistory.getInstance().insertOrUpdateData(1,(float) ((double) distance / 1000),new Date());
    }

    //保存历史心率数据
    @Override
    public void saveHeartRate(List<HeartRateData> heartRate) {//心率数据
        // Passes each reading, with its own timestamp, to saveTodayHR. Zero values are dropped
        // there, and each other value gives its own row, broadcast and GoogleFitHistory update.
        Slog.d("保存心率 "+heartRate.size());
        for (HeartRateData data : heartRate) {
            Slog.d("保存心率值  "+data.getHeartRate());
            saveTodayHR(data.getHeartRate(), new Date(data.getTimeStamp()));
        }
    }
    /**
     * Goes through saveCurrTodayHR, the path that checks for duplicates, not through saveCurrHR.
     */
    @Override
    public void saveCurrHeartRate(int heartRate) {//保存当前心率数据
        saveCurrTodayHR(heartRate);
    }

    /**
     * Saves a non-history heart rate unless it equals the newest non-history row for this device,
     * by Id. The query does not filter by mid and compares only the value: 72 after 72 is skipped
     * even hours later, while 72, 75, 72 stores all three. There is no broadcast and no
     * GoogleFitHistory call.
     */
    private void saveCurrTodayHR(int hr) {
        if (hr==0){
            Slog.d(" 无效数据   " + hr);
            return;
        }
        Date date= new Date();
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        String timeStr=DateTools.dateToStr(date, "HH:mm:ss");
        String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
        dateStr = arrangeDate(dateStr);
        int  saveFitCloudHRDateYear = Integer.valueOf(dateStr.split("-")[0].trim());
        int  saveFitCloudHRDateMonth =Integer.valueOf(dateStr.split("-")[1].trim());
        int  saveFitCloudHRDateDay = Integer.valueOf(dateStr.split("-")[2].trim());
        int  saveFitCloudHRDateWeek = Utils.getYearToWeek(dateStr);
        if(deviceAddress.equals(""))
            deviceAddress =PreferencesHelper.getInstance().getDeviceAddress();
        //判断数据库是否已经存在当前心率数据
        List<FitCloudHR> bleHrs = DBHelper.getInstance(UIUtils.getContext()).getFitCloudHRDao().queryBuilder()
                .where(FitCloudHRDao.Properties.BleMac.eq(deviceAddress))
                .where(FitCloudHRDao.Properties.History.eq(false))
                .orderDesc(FitCloudHRDao.Properties.Id)
                .build().list();
        //如果已经保存了该条记录就不要重复保存覆盖了
        if (bleHrs.size() > 0 && bleHrs.get(0).getHeartRate() ==hr) {
            Slog.d("当前心率重复数据");
            return;
        }
        else{
            //保存当前心率
            FitCloudHR fitCloudHR = new FitCloudHR();
            fitCloudHR.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            fitCloudHR.setMid(mid);
            fitCloudHR.setUpload(0);
            fitCloudHR.setDate(dateStr);
            fitCloudHR.setDateTime(dateTime);
            fitCloudHR.setDateYear(saveFitCloudHRDateYear);
            fitCloudHR.setDateMonth(saveFitCloudHRDateMonth);
            fitCloudHR.setDateWeek(saveFitCloudHRDateWeek);
            fitCloudHR.setHistory(false);
            fitCloudHR.setDateDay(saveFitCloudHRDateDay);
            fitCloudHR.setHeartRate(hr);
            db.saveFitCloudHR(fitCloudHR);
        }
    }

    @Override
    public void saveCurrTemp(float temp) {
        saveTodayCurrTemp(temp);
    }

    //保存当前血压数据
    @Override
    public void saveCurrBP(int  saveFitCloudBPDateSBP,int  saveFitCloudBPDateDBP) {
        // A zero in either value means no reading. Otherwise the pair is compared with the newest
        // non-history row for this device, by Id, and is skipped only when both values match:
        // 120/80 after 120/80 is skipped, while 120/81 is saved. No broadcast is sent.
        if (saveFitCloudBPDateSBP==0|| saveFitCloudBPDateDBP==0){
            Slog.d(" 无效数据   ");
            return;
        }
        Date date= new Date();
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        String timeStr=DateTools.dateToStr(date, "HH:mm:ss");
        String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
        if(deviceAddress.equals(""))
            deviceAddress =PreferencesHelper.getInstance().getDeviceAddress();
        //判断数据库是否已经存在当前血压数据
        List<FitCloudBP> fitCloudBPList = DBHelper.getInstance(UIUtils.getContext()).getFitCloudBPDao().queryBuilder()
                .where(FitCloudBPDao.Properties.BleMac.eq(deviceAddress))
                .where(FitCloudBPDao.Properties.History.eq(false))
                .orderDesc(FitCloudBPDao.Properties.Id)
                .build().list();
        //如果已经保存了该条记录就不要重复保存覆盖了
        if (fitCloudBPList.size() > 0 && (fitCloudBPList.get(0).getEcgSBP()== saveFitCloudBPDateSBP && fitCloudBPList.get(0).getEcgDBP()== saveFitCloudBPDateDBP)) {
            Slog.d("当前血压重复数据");
            return;
        }
        else{
            //保存当前血压数据
            FitCloudBP fitCloudBP = new FitCloudBP();
            fitCloudBP.setBleMac(deviceAddress);
            fitCloudBP.setMid(mid);
            // The row takes its date from stringDate, formatted directly as "yyyy-MM-dd", and its
            // time of day from timeStr.
            fitCloudBP.setDate(stringDate);
            fitCloudBP.setDateTime(dateTime);
            fitCloudBP.setTime(timeStr);
            fitCloudBP.setHistory(false);
            fitCloudBP.setEcgDBP(saveFitCloudBPDateDBP);
            fitCloudBP.setEcgSBP(saveFitCloudBPDateSBP);
            Slog.d("  saveBloodPressure 保存当前血压 \n " + fitCloudBP.toString());
            DBHelper.getInstance(UIUtils.getContext()).saveFitCloudBP(fitCloudBP);
        }
    }
    //保存当前血氧数据
    public void saveTodayCurrBO(int oxygen) {
        // Applies the same pattern to oxygen. Zero is ignored, and a value equal to the newest
        // non-history row for this device is skipped. Nothing is broadcast.
        if (oxygen==0){
            Slog.d(" 无效数据   " + oxygen);
            return;
        }
        Date date= new Date();
        String dateTime = DateTools.formatDatetime(date);
        String dateStr = dateTime.split(" ")[0];
        dateStr = arrangeDate(dateStr);
        String timeStr=DateTools.dateToStr(date, "HH:mm:ss");
        String stringDate = DateTools.dateToStr(date, "yyyy-MM-dd");
        if(deviceAddress.equals(""))
            deviceAddress =PreferencesHelper.getInstance().getDeviceAddress();
        //判断数据库是否已经存在当前血氧数据
        List<FitCloudBO> fitCloudBOList = DBHelper.getInstance(UIUtils.getContext()).getFitCloudBODao().queryBuilder()
                .where(FitCloudBODao.Properties.BleMac.eq(deviceAddress))
                .where(FitCloudBODao.Properties.History.eq(false))
                .orderDesc(FitCloudBODao.Properties.Id)
                .build().list();
        //如果已经保存了该条记录就不要重复保存覆盖了
        if (fitCloudBOList.size() > 0 && fitCloudBOList.get(0).getBloodOxygen()==oxygen) {
            Slog.d("当前血氧重复数据");
            return;
        }
        else {
            //保存当前血氧
            FitCloudBO fitCloudBO = new FitCloudBO();
            fitCloudBO.setBleMac(deviceAddress);
            fitCloudBO.setMid(mid);
            fitCloudBO.setDate(stringDate);
            fitCloudBO.setDateTime(dateTime);
            fitCloudBO.setBloodOxygen(oxygen);
            fitCloudBO.setHistory(false);
            Slog.d("当前血氧检测  " + fitCloudBO.toString());
            db.saveFitCloudBO(fitCloudBO);
        }
    }
    /**
     * Forwards to saveTodayCurrBO, which is also public and can be called directly.
     */
    @Override
    public void saveCurrBO(int oxygen) {//保存当前血氧数据
        saveTodayCurrBO(oxygen);
    }

    /**
     * Only the body value is stored, each with its own timestamp, through saveTodayTemp; the wrist
     * value is only logged.
     */
    @Override
    public void saveTemp(List<TemperatureData> temperatureDatas) {
        for (TemperatureData data : temperatureDatas) {
            Slog.d("getBody  "+data.getBody());
            Slog.d("getWrist  "+data.getWrist());
            saveTodayTemp(data.getBody(), new Date(data.getTimeStamp()));
        }
    }

    /**
     * Makes the stored user alarms match the device. Every BLERemind row for deviceAddress with
     * remind false is deleted first, then one row is saved per device alarm, so an empty list
     * clears them all. Rows written by the config methods have remind true and are not touched
     * here.
     */
    @Override
    public void saveAlarms(List<WristbandAlarm> wristbandAlarms) {
        // 查询获取用户添加的闹钟
        Slog.d("设备闹钟数量  "+wristbandAlarms.size());
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(deviceAddress))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .build().list();
        if (bleReminds != null && !bleReminds.isEmpty()) {
            for (int i = 0; i < bleReminds.size(); i++) {
                BLERemind bleRemind = bleReminds.get(i);
                DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
            }
        }
        for (WristbandAlarm alarm : wristbandAlarms) {
            Slog.d("遍历闹钟   \n " +
                    "  alarm.isEnable    " + alarm.isEnable() +
                    " \n   alarm.getHour     " + alarm.getHour() +
                    " \n   alarm.getMinute   " + alarm.getMinute() +
                    " \n   alarm.getRepeat   " + alarm.getRepeat() +
                    " \n   alarm.getAlarmId  " + alarm.getAlarmId() +
                    " \n   alarm.getDay      " + alarm.getDay());
            // 重复
            BLERemind bleRemind = new BLERemind();
            bleRemind.setRemind(false);
            bleRemind.setBleMac(deviceAddress);
            bleRemind.setOpen(alarm.isEnable());
            bleRemind.setStartHour(alarm.getHour());
            bleRemind.setStartMinute(alarm.getMinute());
            // isRepeatEnableIndex is read for indices 0 to 6. The string is written as index 6
            // first, then indices 0 to 5, so indices 0 and 4 set give "0100010".
            boolean monboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 0);
            boolean tuesboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 1);
            boolean wedboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 2);
            boolean thuboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 3);
            boolean friboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 4);
            boolean satboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 5);
            boolean sunboolean = WristbandAlarm.isRepeatEnableIndex(alarm.getRepeat(), 6);
            bleRemind.setRepeat(
                    (sunboolean ? "1" : "0") +
                            (monboolean ? "1" : "0") +
                            (tuesboolean ? "1" : "0") +
                            (wedboolean ? "1" : "0") +
                            (thuboolean ? "1" : "0") +
                            (friboolean ? "1" : "0") +
                            (satboolean ? "1" : "0"));
            bleRemind.setType(0);
            DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        }
    }

    /**
     * Keeps one FitCloudRemind row of type 7 for the address from PreferencesHelper. If a row
     * exists, only its open flag is rewritten, and only when it differs from the device; stored
     * start and end stay as they are. Otherwise a row is built from the config, splitting minutes
     * of the day into hour and minute: a start of 1290 becomes hour 21, minute 30.
     */
    @Override
    public void fitcloudTurnWristState(TurnWristLightingConfig turnWristLightingConfig) {
        List<FitCloudRemind> fitCloudRemindList = DBHelper.getInstance(UIUtils.getContext()).getFitCloudRemindDao().queryBuilder()
                .where(FitCloudRemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(FitCloudRemindDao.Properties.Type.eq(7)).build().list();
        Slog.d("当前查询的数据条数"+fitCloudRemindList.size());
        if (fitCloudRemindList.size()>0&&fitCloudRemindList != null) {
            fitCloudRemind= fitCloudRemindList.get(0);
            Slog.d("fitCloudRemind "+fitCloudRemind);
            boolean flag = !(fitCloudRemind.getOpen() == turnWristLightingConfig.isEnable());
            //判断是否需要重新存储到数据库
            if (flag) {
                fitCloudRemind.setOpen(turnWristLightingConfig.isEnable());
                Slog.d("翻腕亮屏  "+fitCloudRemind.toString());
                DBHelper.getInstance(UIUtils.getContext()).saveFitCloudRemind(fitCloudRemind);
            }
        } else if (fitCloudRemindList == null || fitCloudRemindList.size() == 0 ) {//数据库中还无配置信息
            // With no stored row and no config, nothing is written.
            if ( turnWristLightingConfig == null) return;
            fitCloudRemind = new FitCloudRemind();
            Slog.d("getDeviceType "+PreferencesHelper.getInstance().getDeviceType());
            Slog.d("DeviceAddress() "+PreferencesHelper.getInstance().getDeviceAddress());
            fitCloudRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());
            fitCloudRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            fitCloudRemind.setRemind(true);
            fitCloudRemind.setType(7);
            fitCloudRemind.setOpen( turnWristLightingConfig.isEnable());
            fitCloudRemind.setStartHour(turnWristLightingConfig.getStart()/60);
            fitCloudRemind.setStartMinute(turnWristLightingConfig.getStart()%60);
            fitCloudRemind.setEndHour(turnWristLightingConfig.getEnd()/60);
            fitCloudRemind.setRepeat("1111111");
            fitCloudRemind.setThreshold(threshold);
            fitCloudRemind.setEndMinute(turnWristLightingConfig.getEnd()%60);
            Slog.d("同步手环 翻腕 "+fitCloudRemind.toString());
            DBHelper.getInstance(UIUtils.getContext()).saveFitCloudRemind(fitCloudRemind);
        }
    }

    /**
     * Compares the stored type 3 row's open flag with isEnableAllDay. When they match, nothing is
     * written, even if the start or end times differ. With no stored row, a null config returns
     * and any other config is saved.
     */
    @Override
    public void fitcloudDisturbConfig(NotDisturbConfig alarmTimeConfig) {
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(BLERemindDao.Properties.Type.eq(3)).build().list();
        Slog.d("查询的勿扰模式的闹钟大小"+bleReminds.size());
        if (bleReminds != null && bleReminds.size() != 0) {
            // When a row exists and its open flag differs from the device, the existing row is
            // removed and a new row is saved from the device values.
            if (bleReminds != null || bleReminds.size() >= 1) {
                bleRemind = new BLERemind();
                bleRemind = bleReminds.get(0);
                Slog.d("fitCloudRemind "+fitCloudRemind);
                boolean flag = !(bleRemind.getOpen() == alarmTimeConfig.isEnableAllDay());
                //判断是否需要重新存储到数据库
                if (flag) {
                    Slog.d("闹钟不一致  同步手表闹钟");
                    DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
                    saveDisturbRemind(alarmTimeConfig);
                }
            }
        } else {
            if (alarmTimeConfig == null) return;
            Slog.d("没有数据  同步久坐闹钟");
            saveDisturbRemind(alarmTimeConfig);
        }
    }
    /**
     * Builds the type 3 row from the config, converting minutes of the day into hour and minute
     * and repeating on all seven days. No interval or threshold is set.
     */
    private void saveDisturbRemind(NotDisturbConfig alarmTimeConfig) {
        bleRemind = new BLERemind();
        bleRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());
        bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        bleRemind.setRemind(true);
        bleRemind.setType(3);
        bleRemind.setOpen(alarmTimeConfig.isEnableAllDay());
        bleRemind.setStartHour(alarmTimeConfig.getStart()/60);
        bleRemind.setStartMinute(alarmTimeConfig.getStart()%60);
        bleRemind.setEndHour(alarmTimeConfig.getEnd()/60);
        bleRemind.setEndMinute(alarmTimeConfig.getEnd()%60);
        bleRemind.setRepeat("1111111");
        Slog.d("同步手环 勿扰 "+bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    /**
     * Uses the same compare-and-replace as fitcloudDisturbConfig, for type 0 with isEnable. When
     * the flags differ, the stored row is deleted and saveSedentaryRemind writes a new one. With
     * no stored row, a null config is handled inside saveSedentaryRemind.
     */
    @Override
    public void fitcoudSedentaryConfig(SedentaryConfig sedentaryConfig) {
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(BLERemindDao.Properties.Type.eq(0)).build().list();
        Slog.d("查询的久坐模式的闹钟大小"+bleReminds.size());
        if (bleReminds != null && bleReminds.size() != 0) {
            if (bleReminds != null || bleReminds.size() >= 1) {
                bleRemind = new BLERemind();
                bleRemind = bleReminds.get(0);
                Slog.d("bleRemind "+bleRemind);
                boolean flag = !(bleRemind.getOpen() == sedentaryConfig.isEnable());
                //判断是否需要重新存储到数据库
                if (flag) {
                    Slog.d("闹钟不一致  同步手表闹钟");
                    DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
                    saveSedentaryRemind(sedentaryConfig);
                }
            }
        } else {
            Slog.d("没有数据  同步久坐闹钟");
            saveSedentaryRemind(sedentaryConfig);
        }
    }

    /**
     * Writes the type 0 row with the repeat field, the device interval and the fixed threshold. A
     * start of 540 and an end of 1080 give 9:00 to 18:00.
     */
    private void saveSedentaryRemind(SedentaryConfig sedentaryConfig) {
        if (sedentaryConfig==null) return;
        Slog.d("开始存储久坐数据");
        bleRemind = new BLERemind();
        bleRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());
        bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        bleRemind.setRemind(true);
        bleRemind.setType(0);
        bleRemind.setOpen(sedentaryConfig.isEnable());
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(sedentaryConfig.getStart()/60);
        bleRemind.setEndHour(sedentaryConfig.getEnd()/60);
        bleRemind.setStartMinute(sedentaryConfig.getStart()%60);
        bleRemind.setEndMinute(sedentaryConfig.getEnd()%60);
        bleRemind.setInterval(sedentaryConfig.getInterval());
        bleRemind.setThreshold(threshold);
        Slog.d("同步手环 久坐 "+bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

    }

    /**
     * Checks the type 1 row against isEnable. When the flags differ, a row built from the device
     * values is saved without first deleting the stored one, unlike the sedentary and
     * do-not-disturb paths. With no stored row, a null config returns.
     */
    @Override
    public void fitcloudHeartRateConfig(HealthyConfig healthyConfig) {
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(BLERemindDao.Properties.Type.eq(1)).build().list();
        if (bleReminds != null && bleReminds.size() != 0) {
            if (bleReminds != null || bleReminds.size() >= 1) {
                bleRemind = new BLERemind();
                bleRemind = bleReminds.get(0);
                Slog.d("bleRemind "+bleRemind);
                boolean flag = !(bleRemind.getOpen() == healthyConfig.isEnable());
                //判断是否需要重新存储到数据库
                if (flag) {
                    saveHeartRateRemind(healthyConfig);
                }
            }
        } else {
            if (healthyConfig == null) return;
            saveHeartRateRemind(healthyConfig);
        }
    }

    /**
     * Same layout as saveSedentaryRemind but with type 1, taking start, end and interval from the
     * heart rate config.
     */
    private void saveHeartRateRemind(HealthyConfig healthyConfig) {
        bleRemind = new BLERemind();
        Slog.d(" device "+PreferencesHelper.getInstance().getDeviceType());
        Slog.d(" bleAddress "+PreferencesHelper.getInstance().getDeviceType());
        bleRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());
        bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        bleRemind.setRemind(true);
        bleRemind.setType(1);
        bleRemind.setOpen(healthyConfig.isEnable());
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(healthyConfig.getStart()/60);
        bleRemind.setEndHour(healthyConfig.getEnd()/60);
        bleRemind.setStartMinute(healthyConfig.getStart()%60);
        bleRemind.setEndMinute(healthyConfig.getEnd()%60);
        bleRemind.setInterval(healthyConfig.getInterval());
        bleRemind.setThreshold(threshold);
        Slog.d("同步手环 心率 "+bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    /**
     * Type 2 version of the check. As with heart rate, a differing flag saves a new row without
     * deleting the stored one, and no stored row with a null config returns.
     */
    @Override
    public void fitcloudDrinkWaterConfig(DrinkWaterConfig drinkWaterConfig) {
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(BLERemindDao.Properties.Type.eq(2)).build().list();
        if (bleReminds != null && bleReminds.size() != 0) {
            if (bleReminds != null || bleReminds.size() >= 1) {
                bleRemind = new BLERemind();
                bleRemind = bleReminds.get(0);
                Slog.d("bleRemind "+bleRemind);
                boolean flag = !(bleRemind.getOpen() == drinkWaterConfig.isEnable());
                //判断是否需要重新存储到数据库
                if (flag) {
                    Slog.d("手表和APP的配置信息不同");
                    saveDrinkRemind(drinkWaterConfig);
                }
            }
        } else {
            if (drinkWaterConfig == null) return;
            Slog.d("app 没有配置  手表有配置");
            saveDrinkRemind(drinkWaterConfig);
        }
    }

    /**
     * Builds the type 2 row from the config with the repeat field, the device interval and the
     * fixed threshold. Minutes of the day are split into hour and minute as in the other helpers.
     */
    private void saveDrinkRemind(DrinkWaterConfig drinkWaterConfig) {
        bleRemind = new BLERemind();
        Slog.d(" device "+PreferencesHelper.getInstance().getDeviceType());
        Slog.d(" bleAddress "+PreferencesHelper.getInstance().getDeviceType());
        bleRemind.setDeviceType(PreferencesHelper.getInstance().getDeviceType());

        bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        bleRemind.setRemind(true);
        bleRemind.setType(2);
        bleRemind.setOpen(drinkWaterConfig.isEnable());
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(drinkWaterConfig.getStart()/60);
        bleRemind.setEndHour(drinkWaterConfig.getEnd()/60);
        bleRemind.setStartMinute(drinkWaterConfig.getStart()%60);
        bleRemind.setEndMinute(drinkWaterConfig.getEnd()%60);
        bleRemind.setInterval(drinkWaterConfig.getInterval());
        bleRemind.setThreshold(threshold);
        Slog.d("同步手环 喝水 "+bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    //处理日期：月和日不足两位时补零
    private String arrangeDate(String date) {
        // Expects at least three parts separated by '-'. Fewer throws
        // ArrayIndexOutOfBoundsException, and extra parts are ignored. Month and day are padded
        // only when they are one character long, so "3" becomes "03" while "12" and the year pass
        // through unchanged.
        String[] dateArr = date.split("-");
        String year = dateArr[0];
        String month = dateArr[1];
        String day = dateArr[2];
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        date = year + "-" + month + "-" + day;
        return date;
    }
}
