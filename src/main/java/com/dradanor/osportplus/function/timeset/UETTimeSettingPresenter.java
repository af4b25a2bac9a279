/*
 * Loads, edits and sends the reminder settings for the time-setting screen. createStart reads the
 * device address and type from preferences, then loads the chosen reminder: sedentary from
 * preferences, heart rate and do-not-disturb from a BLERemind database row matched by MAC, remind
 * flag and type. Setters change the in-memory fields and update the view's text. The save methods
 * write commands through WriteCommandToBLE and persist the state, and setOpen triggers a save on
 * every toggle.
 */
package com.dradanor.osportplus.function.timeset;

import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.List;

public class UETTimeSettingPresenter implements UETTimeSettingContract.Presenter{
    private static final String TAG = "UETTimeSettingPresenter";
    private UETTimeSettingContract.View timeSettingView;

    private WriteCommandToBLE mWriteCommand;

    /**
     * The current heart or disturb record, loaded in createStart or newly built by newRemind, then
     * changed and stored by saveRemindHear or saveRemindDisturb; the sedentary path does not use
     * it.
     */
    private BLERemind bleRemind;
    private String bleAddress;

    private String[] pickenValue,pickenValueHour,pickenValueMin;

    private boolean isOpen = false;
    private int remindType = 0;
    /**
     * Defaults shown when no disturb record is stored give a window of 09:00 to 20:00; after
     * starts at 30 minutes.
     */
    private int startHour = 9,startMinute = 0,endHour = 20,endMinute = 0;
    private int after = 30;
    private int deviceType = 0;

    private PreferencesHelper preferencesHelper = null;

    public UETTimeSettingPresenter(UETTimeSettingContract.View view){
        timeSettingView = view;
        timeSettingView.setPresenter(this);

        bleAddress = "";
    }

    @Override
    public void createStart() {
        // Must run after setRemindType; the device address read here is the key for the database
        // queries below.
        mWriteCommand = WriteCommandToBLE.getInstance(UIUtils.getContext());
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        if (remindType == 0){
            getRemindSendentary();
        }
        else if (remindType == 1){
            getRemindHear();
        }
        else if (remindType == 3){
            getRemindDisturb();
        }
    }

    /**
     * Builds a record that is not stored until a save call; the save methods fill in its open
     * flag, interval or times.
     */
    private void newRemind(int type){
        bleRemind = new BLERemind();
        bleRemind.setRemind(true);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setType(type);
    }

    private void getRemindHear(){
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1)
                .build()
                .list();
        // With a match the stored values are copied; otherwise a new record is made and the fields
        // keep their current values (off and 30 minutes on first load).
        if (bleReminds != null && bleReminds.size() == 1){
            bleRemind = bleReminds.get(0);
            isOpen = bleRemind.getOpen();
            after = bleRemind.getInterval();
        }
        else{
            newRemind(1);
        }

        timeSettingView.showTbSwitch(isOpen);
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    private void getRemindDisturb(){
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build()
                .list();
        if (bleReminds != null && bleReminds.size() == 1){
            bleRemind = bleReminds.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        }
        else{
            newRemind(3);
        }

        timeSettingView.showTbSwitch(isOpen);
        String startH,startM,endH,endM;

        // Pads to two digits, e.g. 9 becomes "09", so the defaults display as "09:00" and "20:00".
        startH = startHour<10?("0"+startHour):(startHour+"");
        startM = startMinute<10?("0"+startMinute):(startMinute+"");
        endH = endHour<10?("0"+endHour):(endHour+"");
        endM = endMinute<10?("0"+endMinute):(endMinute+"");

        timeSettingView.showTvStart(startH+":"+startM);
        timeSettingView.showTvEnd(endH+":"+endM);
    }

    private void getRemindSendentary(){
        // Sedentary has no database record; both its open flag and its period come from
        // preferences.
        isOpen = preferencesHelper.isSedentaryRemind();
        timeSettingView.showTbSwitch(isOpen);

        getAfter();
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }
    private void getAfter(){
        after = preferencesHelper.getPeriod();
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void setRemindType(int type) {
        remindType = type;
    }

    @Override
    public void saveRemindSendentary() {
        // Re-reads the period from preferences, which setAfter writes for this type, so the last
        // chosen value is sent; the first argument is 1 for on and 0 for off.
        getAfter();
        if (isOpen){
            mWriteCommand.sendSedentaryRemindCommand(1, after);
        }
        else{
            mWriteCommand.sendSedentaryRemindCommand(0, after);
        }
        preferencesHelper.setSedentaryRemind(isOpen);
    }

    @Override
    public void saveRemindHear() {
        // Needs bleRemind from createStart. The interval is the in-memory after, which setAfter
        // does not persist for this type until this save.
        bleRemind.setOpen(isOpen);
        bleRemind.setInterval(after);
        Log.e(TAG, "saveRemindHear: isOpen = "+isOpen);
        Log.e(TAG, "saveRemindHear: after = "+after);
        mWriteCommand.sendKeySetTimingTestRate(isOpen,after);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    @Override
    public void saveRemindDisturb() {
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);

        // The same open flag is passed to all four boolean arguments, followed by the start and
        // end times.
        mWriteCommand.sendDisturbToBle(isOpen,isOpen,isOpen,isOpen,startHour,startMinute,endHour,endMinute);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    @Override
    public void setOpen(boolean open) {
        isOpen = open;

        // Runs on each user toggle from the view, so the chosen type is saved and sent at once.
        if (remindType == 0){
            saveRemindSendentary();
        }
        else if (remindType == 1){
            saveRemindHear();
        }
        else if (remindType == 3){
            saveRemindDisturb();
        }
    }

    @Override
    public void setAfter(int intAfter) {
        // Values from the view's picker are multiples of 30 from 30 to 300.
        after = intAfter;
        // The period is written to the shared preference key only for the sedentary remind type.
        if (remindType == 0){
            preferencesHelper.setPeriod(after);
        }
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int hour, int min) {
        startHour = hour;
        startMinute = min;
        String h,m;
        // Same padding as getRemindDisturb, e.g. hour 7 and minute 5 display as "07:05".
        h = startHour < 10?("0"+startHour):(startHour+"");
        m = startMinute < 10?("0"+startMinute):(startMinute+"");
        timeSettingView.showTvStart(h+":"+m);
    }

    @Override
    public void setEndTime(int hour, int min) {
        endHour = hour;
        endMinute = min;
        String h,m;
        h = endHour < 10?("0"+endHour):(endHour+"");
        m = endMinute < 10?("0"+endMinute):(endMinute+"");
        timeSettingView.showTvEnd(h+":"+m);
    }

    @Override
    public void setAfterPickenValue() {
        // Labels are "30","60",…,"300". The position after/30 is one-based: after 90 gives 3,
        // which the view lowers to index 2. A value that is not a multiple of 30 truncates, e.g.
        // 45 gives 1.
        pickenValue = new String[10];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = ((i+1)*30)+"";
        }
        String unit = UIUtils.getString(R.string.time_unit);
        timeSettingView.showAfterSetPPW(pickenValue,after/30, unit);
    }

    @Override
    public void setStartTimePickenValue() {
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];
        // One loop of 60 fills both arrays, setting hours only for the first 24 indices, so every
        // label equals its index.
        for (int i = 0; i < pickenValueMin.length; i++) {
            if (i < pickenValueHour.length){
                pickenValueHour[i] = i+"";
            }
            pickenValueMin[i] = i+"";
        }
        timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,startHour,startMinute);
    }

    @Override
    public void setEndTimePickenValue() {
        // Same label arrays as for the start time, but the current end time is preselected.
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];
        for (int i = 0; i < pickenValueMin.length; i++) {
            if (i < pickenValueHour.length){
                pickenValueHour[i] = i+"";
            }
            pickenValueMin[i] = i+"";
        }
        timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,endHour,endMinute);
    }

}
