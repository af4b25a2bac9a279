/*
 * Backs a watch reminder settings screen that handles four kinds of reminder, picked by
 * remindType: sedentary, heart rate, drinking and do-not-disturb. Call setRemindType before
 * createStart, because createStart branches on it and otherwise takes the default 0. createStart
 * reads the device address and type from preferences, loads that device's stored BLERemind row for
 * the kind, copies its fields into the presenter and pushes formatted text to the view. The
 * setters and picker methods only change presenter state and view text. A save method, reached
 * through setOpen or called directly, writes that state back into the same BLERemind, stores it
 * through DBHelper and, for some kinds, sends it to the watch through CRREPABluetoothService.
 */
package com.dradanor.osportplus.function.timeset.crrepa;

import android.util.Log;

import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.conn.bean.CRPSedentaryReminderPeriodInfo;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.crrepa.CRREPABluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : CRREPA时间间隔设置页面逻辑处理
 * </pre>
 */
public class CRREPATimeSettingPresenter implements CRREPATimeSettingContract.Presenter{
    private static final String TAG = "CRREPATimeSettingPresenter";
    private CRREPATimeSettingContract.View timeSettingView;
    /**
     * The row loaded by createStart, or a fresh one when none exists. Every save method mutates
     * and saves this object, so createStart must run before any save; until then the field is
     * null.
     */
    private BLERemind bleRemind;
    /**
     * The value also picks the save method in setOpen and the value ranges in the picker methods.
     */
    private int remindType = 0; //0:久坐设置,1:测心率，2：喝水，3：勿扰模式
    private boolean isOpen = false;
    /**
     * Interval between reminders, shown with the time_unit label. The default 30 is the first
     * entry of the sedentary and drink picker.
     */
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 20;
    private int endMinute = 0;
    /**
     * Step threshold for the sedentary reminder. The default 100 is the first entry of the
     * threshold picker.
     */
    private int threshold = 100;
    /**
     * Seven '0' or '1' characters, Sunday first and Saturday last, as parsed in showRemindData.
     * The default "0111110" selects Monday to Friday.
     */
    private String repeat = "0111110";
    /**
     * Per-day flags split out of repeat by showRemindData and joined back into repeat by
     * formatRepeat before a save.
     */
    private int isRepeatMon=0,isRepeatTue=0,isRepeatWed=0,isRepeatThu=0,isRepeatFri=0,isRepeatSat=0,isRepeatSun=0;

    /**
     * Picker arrays are rebuilt each time a picker is opened, so they only hold the values of the
     * most recent popup.
     */
    private String[] pickenValue;
    private String[] pickenValueHour;
    private String[] pickenValueMin;
    private PreferencesHelper preferencesHelper = null;
    /**
     * MAC address used both as the query key when loading and as the BleMac written when saving,
     * which ties each stored row to one device.
     */
    private String bleAddress = "";
    private int deviceType = 0;

    /**
     * Registers itself with the view so the view can call back into this presenter.
     */
    public CRREPATimeSettingPresenter(CRREPATimeSettingContract.View timeSettingView){
        this.timeSettingView = timeSettingView;
        timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {

        // Preferences are read here rather than in the constructor, so each screen start queries
        // with the device currently stored.
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        // Each branch loads its row, then hides the view rows that this kind does not use.
        if (remindType == 0){
            getRemindSendentary();
        } else if (remindType == 1){
            getRemindHear();
            timeSettingView.hideThreshold();
            timeSettingView.hideCustom();
            timeSettingView.hideStartTime();
            timeSettingView.hideEndTime();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        } else if (remindType == 2){
            getRemindDrink();
            timeSettingView.hideThreshold();
            timeSettingView.hidePrompt();
        } else if (remindType == 3){
            getRemindDisturb();
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.hideThreshold();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }
    }

    @Override
    public void resumeStart() {

    }

    /**
     * 获取久坐提醒设置
     */
    private void getRemindSendentary(){

        Log.d(TAG, "getRemindSendentary:   bleAddress  " + bleAddress);
        // The query matches this device's MAC, Remind set to true and type 0, and limit(1) caps
        // the result, so the list holds zero or one row.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1).build().list();
        Log.d(TAG, "getRemindSendentary: list   " + list.size());
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            // Stored values are copied only when both threshold and interval are non-zero.
            // Otherwise the defaults stay in place, but the loaded row is still kept, so the next
            // save overwrites it.
            if (bleRemind.getThreshold() != 0 && bleRemind.getInterval() != 0){
                isOpen = bleRemind.getOpen();
                repeat = bleRemind.getRepeat();
                startHour = bleRemind.getStartHour();
                endHour = bleRemind.getEndHour();
                after = bleRemind.getInterval();
                // Any stored threshold above 1000 falls back to 100, keeping the value inside the
                // 100 to 1000 range of the threshold picker.
                threshold = bleRemind.getThreshold() > 1000 ? 100: bleRemind.getThreshold();
            }
        } else {
            // With no stored row a blank one is made; the save methods fill in its MAC, type and
            // values before storing it.
            bleRemind = new BLERemind();
        }
        Log.d(TAG, "getRemindSendentary:  createStart   " + bleRemind.toString());
        showRemindData();
    }

    /**
     * 获取测心率提醒设置
     */
    private void getRemindHear(){

        // Heart rate rows carry minutes as well as hours but no day pattern, so repeat keeps its
        // current value.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1).build().list();
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
        } else {
            bleRemind = new BLERemind();
        }
        showRemindData();
    }

    /**
     * 获取喝水提醒设置
     */
    private void getRemindDrink(){

        // Drink rows are the only kind besides sedentary that restore the day pattern.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1).build().list();
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            repeat = bleRemind.getRepeat();
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
        } else {
            bleRemind = new BLERemind();
        }
        showRemindData();
    }

    /**
     * 获取勿扰模式设置
     */
    private void getRemindDisturb(){

        // Do-not-disturb rows restore only the switch and the start and end times; interval,
        // threshold and repeat keep their current values.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1).build().list();
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        } else {
            bleRemind = new BLERemind();
        }
        showRemindData();
    }

    /**
     * 显示数据
     */
    private void showRemindData(){
        // Each character is parsed on its own, so repeat needs at least seven digit characters.
        // For example "0111110" gives Sunday 0, Monday to Friday 1 and Saturday 0.
        isRepeatSun = Integer.valueOf(repeat.substring(0, 1));
        isRepeatMon = Integer.valueOf(repeat.substring(1, 2));
        isRepeatTue = Integer.valueOf(repeat.substring(2, 3));
        isRepeatWed = Integer.valueOf(repeat.substring(3, 4));
        isRepeatThu = Integer.valueOf(repeat.substring(4, 5));
        isRepeatFri = Integer.valueOf(repeat.substring(5, 6));
        isRepeatSat = Integer.valueOf(repeat.substring(6));
        timeSettingView.showTbSwitch(isOpen);
        // When the switch is off, the detail rows are hidden and only the switch shows.
        if (!isOpen) timeSettingView.hideContent();
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
        // Hours and minutes are zero-padded to two digits, so 9 and 5 become "09:05".
        String sTvStart = startHour < 10? "0" + startHour : startHour + "";
        sTvStart += ":";
        sTvStart += startMinute < 10? "0" + startMinute : startMinute + "";
        String sTvEnd = endHour < 10? "0" + endHour : endHour + "";
        sTvEnd += ":";
        sTvEnd += endMinute < 10? "0" + endMinute : endMinute + "";
        timeSettingView.showTvStart(sTvStart);
        timeSettingView.showTvEnd(sTvEnd);
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.steps_unit));
        //根据字符串的值，进行周期标签显示，1：显示标签， 0：不显示
        timeSettingView.showReminderDays(repeat);
    }

    @Override
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * 保存久坐提醒设置
     */
    @Override
    public void saveRemindSendentary() {
        // Rebuilds repeat from the day flags first, so the stored pattern reflects any setRepeat
        // calls made since loading.
        formatRepeat();
        bleRemind.setDeviceType(deviceType);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(0);
        bleRemind.setOpen(isOpen);
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(startHour);
        // Only hours are stored for the sedentary reminder; the minute fields of the row are left
        // untouched.
        bleRemind.setEndHour(endHour);
        bleRemind.setInterval(after);
        bleRemind.setThreshold(threshold);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        Log.e(TAG, "saveRemindSendentary: enable = " + isOpen);
        Log.e(TAG, "saveRemindSendentary: start = " + startHour);
        Log.e(TAG, "saveRemindSendentary: end = " + endHour);
        Log.e(TAG, "saveRemindSendentary: repeat = " + repeat);
        Log.e(TAG, "saveRemindSendentary: time = " + after);
        Log.e(TAG, "saveRemindSendentary: threshold = " + threshold);

        Log.e(TAG, "saveRemind-------久坐设置---------------------");
        // The period settings go to the watch before the on/off command, and both use the values
        // just stored.
        CRPSedentaryReminderPeriodInfo crpSedentaryReminder = new CRPSedentaryReminderPeriodInfo();
        crpSedentaryReminder.setStartHour((byte) startHour);
        crpSedentaryReminder.setEndHour((byte) endHour);
        crpSedentaryReminder.setSteps((byte)threshold);
        crpSedentaryReminder.setPeriod((byte)after);
        CRREPABluetoothService.getInstance().sendRemindersToMovePeriod(crpSedentaryReminder);
        CRREPABluetoothService.getInstance().sendSedentaryReminder(isOpen);
    }

    /**
     * 保存测心率提醒设置
     */
    @Override
    public void saveRemindHear() {
        formatRepeat();
        bleRemind.setDeviceType(deviceType);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(1);
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", isOpen);
        params.put("startHour", startHour);
        params.put("startMin", startMinute);
        params.put("endHour", endHour);
        params.put("endMin", endMinute);
        params.put("interval", after);
        // Only the switch state and the interval reach the watch here; the start and end times are
        // kept in the database only.
        CRREPABluetoothService.getInstance().openAutoHR(isOpen,after);
    }

    /**
     * 保存喝水提醒设置
     */
    @Override
    public void saveRemindDrink() {
        formatRepeat();
        bleRemind.setDeviceType(deviceType);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(2);
        bleRemind.setRepeat(repeat);
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // Moves the Sunday character from the front to the end, giving a Monday-first pattern; for
        // example "1000001" becomes "0000011".
        String periods = repeat.substring(1) + repeat.substring(0, 1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", isOpen);
        params.put("startHour", startHour);
        params.put("startMin", startMinute);
        params.put("endHour", endHour);
        params.put("endMin", endMinute);
        params.put("repeat",periods);
        params.put("interval", after);
    }

    /**
     * 保存勿扰模式设置
     */
    @Override
    public void saveRemindDisturb() {

        // Do-not-disturb skips formatRepeat and stores no interval or day pattern, only the switch
        // state and the time window.
        bleRemind.setDeviceType(deviceType);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(3);
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // The watch receives only the start and end times of the window.
        CRPPeriodTimeInfo crpPeriodTimeInfo = new CRPPeriodTimeInfo();
        crpPeriodTimeInfo.setStartHour(startHour);
        crpPeriodTimeInfo.setStartMinute(startMinute);
        crpPeriodTimeInfo.setEndHour(endHour);
        crpPeriodTimeInfo.setEndMinute(endMinute);
        CRREPABluetoothService.getInstance().sendDoNotDistrubTime(crpPeriodTimeInfo);

    }

    /**
     * 生成周期
     */
    private void formatRepeat(){
        // Sunday comes first, matching the character order that showRemindData parses, so a save
        // and reload round-trips the same pattern.
        repeat = "" + isRepeatSun + isRepeatMon + isRepeatTue + isRepeatWed + isRepeatThu + isRepeatFri + isRepeatSat;
    }

    @Override
    public void setOpen(boolean open) {
        // Changing the switch saves right away, using whatever times, interval and days the
        // presenter holds at that moment.
        isOpen = open;
        if (remindType == 0){
            saveRemindSendentary();
        } else if (remindType == 1){
            saveRemindHear();
        } else if (remindType == 2){
            saveRemindDrink();
        } else if (remindType == 3){
            saveRemindDisturb();
        }
    }

    @Override
    public void setAfter(int after) {
        // Only updates state and label; the new interval is stored and sent on the next save.
        this.after = after;
        timeSettingView.showTvAfter(this.after + " " + UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int startH,int startMin) {
        // Only updates state and label; nothing is stored until a save runs.
        this.startHour = startH;
        this.startMinute = startMin;
        String sTvStart = this.startHour < 10? "0" + this.startHour : this.startHour + "";
        sTvStart += ":";
        sTvStart += this.startMinute < 10? "0" + this.startMinute : this.startMinute + "";
        timeSettingView.showTvStart(sTvStart);
    }

    @Override
    public void setEndTime(int endH,int endMin) {
        this.endHour = endH;
        this.endMinute = endMin;
        String sTvEnd = this.endHour < 10? "0" + this.endHour : this.endHour + "";
        sTvEnd += ":";
        sTvEnd += this.endMinute < 10? "0" + this.endMinute : this.endMinute + "";
        timeSettingView.showTvEnd(sTvEnd);
    }

    @Override
    public void setThreshold(int threshold){
        // Like the other setters, this stays in memory until a save.
        this.threshold = threshold;
        timeSettingView.showTvThreshold(this.threshold + " " + UIUtils.getString(R.string.steps_unit));
    }

    @Override
    public void setRepeatMon(int isRepeatMon){
        // The day setters touch only the flags; neither the view nor repeat changes until
        // formatRepeat runs inside a save.
        this.isRepeatMon = isRepeatMon;
    }

    @Override
    public void setRepeatTue(int isRepeatTue){
        this.isRepeatTue = isRepeatTue;
    }

    @Override
    public void setRepeatWed(int isRepeatWed){
        this.isRepeatWed = isRepeatWed;
    }

    @Override
    public void setRepeatThu(int isRepeatThu){
        this.isRepeatThu = isRepeatThu;
    }

    @Override
    public void setRepeatFri(int isRepeatFri){
        this.isRepeatFri = isRepeatFri;
    }

    @Override
    public void setRepeatSat(int isRepeatSat){
        this.isRepeatSat = isRepeatSat;
    }

    @Override
    public void setRepeatSun(int isRepeatSun){
        this.isRepeatSun = isRepeatSun;
    }

    /**
     * 设置时间间隔滚动选择器的值
     */
    @Override
    public void setAfterPickenValue() {

        // Sedentary and drink offer 12 values from 30 to 360 in steps of 30. The selected index is
        // after / 30 - 1, so after = 90 selects index 2, the entry "90". Resetting 0 to 30 first
        // keeps the index from being -1.
        if (remindType == 0 || remindType == 2){
            //间隔为30分钟，最多6小时可设
            pickenValue = new String[12];
            for(int i=0; i<pickenValue.length; i++){
                pickenValue[i] = "" + ((i+1) * 30);
            }
            String toSet = UIUtils.getString(R.string.time_unit);
            if(after == 0){
                after = 30;
            }
            int index = after / 30 - 1;
            timeSettingView.showAfterSetPPW(pickenValue, index, toSet);
        } else if (remindType == 1){
            // Heart rate offers 24 values from 10 to 240 in steps of 10. With after = 60 the
            // selected index is 5, the entry "60"; 0 is reset to 10 so the index starts at 0.
            pickenValue = new String[24];
            //测心率间隔10分钟  且4小时可设
            for(int i=0; i<pickenValue.length; i++){
                pickenValue[i] = "" + ((i+1) * 10);
            }
            String toSet2 = UIUtils.getString(R.string.time_unit);
            if(after == 0){
                after = 10;
            }
            int selected = after / 10 - 1;
            timeSettingView.showAfterSetPPW(pickenValue, selected, toSet2);
        }
    }

    /**
     * 设置起始时间滚动选择器的值
     */
    @Override
    public void setStartTimePickenValue() {

        // Sedentary picks whole hours only. Entry i holds hour i, so startHour itself serves as
        // the selected index.
        if (remindType == 0){
            pickenValue = new String[24];
            for(int i=0; i<pickenValue.length; i++){
                pickenValue[i] = "" + (i);
            }
            String toSet = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, startHour, toSet);
        } else {
            // A single loop over 60 fills minutes 0 to 59, and the guard stops the hour array at
            // 23, its last index.
            pickenValueHour =  new String[24];
            pickenValueMin = new String[60];

            for(int i=0; i<pickenValueMin.length; i++){
                if(i<pickenValueHour.length){
                    pickenValueHour[i] = "" + (i);
                }
                pickenValueMin[i] = "" + (i);
            }
            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHour, startMinute);
        }
    }

    /**
     * 设置结束时间的值
     */
    @Override
    public void setEndTimePickenValue() {
        // Mirrors the start-time picker, using the end hour and end minute as the selected
        // positions.
        if (remindType == 0){
            pickenValue = new String[24];
            for(int i=0; i<pickenValue.length; i++){
                pickenValue[i] = "" + (i);
            }
            String toSet = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, endHour, toSet);
        } else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];

            for(int i=0; i<pickenValueMin.length; i++){
                if(i<pickenValueHour.length){
                    pickenValueHour[i] = "" + (i);
                }
                pickenValueMin[i] = "" + (i);
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin, endHour, endMinute);
        }
    }

    @Override
    public void setThresholdPickenValue() {

        // Ten values from 100 to 1000 in steps of 100. With threshold = 300 the index is 2; 0 is
        // reset to 100 so the index is not -1.
        pickenValue = new String[10];
        for(int i=0; i<pickenValue.length; i++){
            pickenValue[i] = "" + ((i+1) * 100);
        }
        String toSet = UIUtils.getString(R.string.steps_unit);
        if(threshold == 0){
            threshold = 100;
        }
        int selected = threshold / 100 - 1;
        timeSettingView.showAfterSetPPW(pickenValue, selected, toSet);
    }
}
