/*
 * Holds the state of one reminder being added or edited: a time kept as an "HH:mm" string and
 * seven 0/1 repeat flags. createStart loads an existing reminder for the current device address
 * from the local database and pushes its time and days to the view. setPickenValue and the setters
 * update that state as the user edits it. saveReminder writes the state into the BLERemind, stores
 * it in the database, merges it by alarm id into the bracelet service's alarm list and then
 * broadcasts a refresh.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.ArrayList;
import java.util.List;

public class ZHAddRemindersPresenter implements AddRemindersContract.Presenter {

    private final static String TAG = "ZHAddRemindersPresenter";

    private AddRemindersContract.View mAddRemindersView;

    /**
     * Each flag is appended as one digit in saveReminder, so it must stay 0 or 1 to keep the
     * repeat string seven characters long.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;

    private int deviceType;
    /**
     * Both setPickenValue and saveReminder split this value on ':' and parse the two parts as
     * integers.
     */
    private String reminderTime = "00:00";

    /**
     * A value of -1 means a new reminder; any other value indexes the list of reminders stored for
     * the current device address.
     */
    private int position = -1;

    private BLERemind bleRemind = null;

    private String bleAddress = "";

    private ArrayList<AlarmInfo> AlarmInfoList;

    public ZHAddRemindersPresenter(AddRemindersContract.View addRemindersView, int position) {
        this.mAddRemindersView = addRemindersView;
        mAddRemindersView.setPresenter(this);

        this.position = position;

        AlarmInfoList = new ArrayList<>();
        AlarmInfoList = ZHECGBluetoothService.getInstance().getAlarmData();
    }

    @Override
    public void createStart() {
        //获取提醒数据
        getReminderData();
    }

    @Override
    public void resumeStart() {

    }

    private void getReminderData() {
        bleAddress = PreferencesHelper.getInstance().getDeviceAddress();

        deviceType = PreferencesHelper.getInstance().getDeviceType();
        // Data is loaded only when the stored device type equals 6; for other types the fields
        // keep their defaults.
        if (deviceType == 6) {
            BLERemindDao bleRemindDao = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao();
            List<BLERemind> bLERemindList = bleRemindDao.queryBuilder().where(BLERemindDao.Properties.BleMac.eq(bleAddress)).build().list();

            // Editing needs a non-empty list and a position that is not -1, and that position must
            // be a valid index into the list.
            if (bLERemindList != null && bLERemindList.size() > 0 && position != -1) {
                bleRemind = bLERemindList.get(position);

                int tempHour = bleRemind.getStartHour();
                int tempMinute = bleRemind.getStartMinute();
                String hour;
                String minute;
                // Values below ten get a leading zero, so hour 7 and minute 5 give "07:05".
                if (tempHour > 9) {
                    hour = tempHour + "";
                } else {
                    hour = "0" + tempHour;
                }
                if (tempMinute > 9) {
                    minute = tempMinute + "";
                } else {
                    minute = "0" + tempMinute;
                }
                reminderTime = hour + ":" + minute;

                String repeat = bleRemind.getRepeat();
                // The repeat string puts Sunday at index 0 and Saturday at index 6, so "0111110"
                // sets the Monday to Friday flags.
                isRepeatSun = Integer.valueOf(repeat.substring(0, 1));
                isRepeatMon = Integer.valueOf(repeat.substring(1, 2));
                isRepeatTue = Integer.valueOf(repeat.substring(2, 3));
                isRepeatWed = Integer.valueOf(repeat.substring(3, 4));
                isRepeatThu = Integer.valueOf(repeat.substring(4, 5));
                isRepeatFri = Integer.valueOf(repeat.substring(5, 6));
                isRepeatSat = Integer.valueOf(repeat.substring(6));

                mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                mAddRemindersView.showTvTime(hour + ":" + minute);
            } else {
                // Position 0 and a fresh BLERemind are used when there is nothing to edit, so
                // saveReminder fills in a new record.
                position = 0;
                bleRemind = new BLERemind();
            }
            mAddRemindersView.hideRemindType();
        }
    }

    @Override
    public void setPickenValue() {
        String[] minutes = new String[60];
        String[] hours = new String[24];

        // One loop fills both arrays: "00" to "59" for minutes, and hours only while j is below
        // 24.
        for (int j = 0; j < 60; j++) {
            String minute;
            if (j > 9) {
                minute = j + "";
            } else {
                minute = "0" + j;
            }
            minutes[j] = minute;
            if (j < 24) {
                String hour;
                if (j > 9) {
                    hour = j + "";
                } else {
                    hour = "0" + j;
                }
                hours[j] = hour;
            }
        }

        String tempHour;
        String tempMinute;
        int hour;
        int minute;

        // The current time gives the picker's starting values, for example "08:30" opens it at
        // hour 8 and minute 30.
        tempHour = reminderTime.split(":")[0].trim();
        tempMinute = reminderTime.split(":")[1].trim();

        hour = Integer.valueOf(tempHour);
        minute = Integer.valueOf(tempMinute);

        mAddRemindersView.showTimeSetPPW(hours, minutes, hour, minute);
    }

    @Override
    public void setReminderTime(String hour, String minute) {
        // The time is stored as given, without padding or range checks.
        reminderTime = hour + ":" + minute;
        mAddRemindersView.showTvTime(reminderTime);
    }

    @Override
    public void setRepeatMon(int isRepeatMon) {
        this.isRepeatMon = isRepeatMon;
    }

    @Override
    public void setRepeatTue(int isRepeatTue) {
        this.isRepeatTue = isRepeatTue;
    }

    @Override
    public void setRepeatWed(int isRepeatWed) {
        this.isRepeatWed = isRepeatWed;
    }

    @Override
    public void setRepeatThu(int isRepeatThu) {
        this.isRepeatThu = isRepeatThu;
    }

    @Override
    public void setRepeatFri(int isRepeatFri) {
        this.isRepeatFri = isRepeatFri;
    }

    @Override
    public void setRepeatSat(int isRepeatSat) {
        this.isRepeatSat = isRepeatSat;
    }

    @Override
    public void setRepeatSun(int isRepeatSun) {
        this.isRepeatSun = isRepeatSun;
    }

    @Override
    public void saveReminder() {
        // An empty time string ends the save with nothing written.
        if(UtilTools.isNullOrEmpty(reminderTime)) {
            return;
        }
        int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
        int minute = Integer.valueOf(reminderTime.split(":")[1].trim());

        StringBuilder repeat = new StringBuilder();
        // Sunday comes first, in the same order that getReminderData reads.
        repeat.append(isRepeatSun).append(isRepeatMon).append(isRepeatTue).append(isRepeatWed).append(isRepeatThu).append(isRepeatFri).append(isRepeatSat);

        bleRemind.setOpen(true);
        bleRemind.setRemind(true);
        bleRemind.setRepeat(repeat + "");
        bleRemind.setStartHour(hour);
        bleRemind.setStartMinute(minute);
        bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());

        //存储到本地数据库
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        AlarmInfo bleming = null;
        boolean isReplace = false;                      //是否已经存在相同id的闹钟了
        bleming = ZHECGBluetoothService.getInstance().bData2aData( bleRemind );
        ArrayList<AlarmInfo> bleRemindList = ZHECGBluetoothService.getInstance().getAlarmData();
        // An alarm with the same id replaces the entry in place; with no match it is appended, so
        // the service never gets a second entry for that id.
        for (int j = 0; j < bleRemindList.size(); j++) {
            if (bleming.getAlarmId() == bleRemindList.get(j).getAlarmId()) {
                isReplace = true;
                bleRemindList.set(j, bleming);
                break;
            }
        }
        if (!isReplace) {
            bleRemindList.add(bleming);
        }
        // Listeners for the "com.dradanor.reminder" action are told to refresh only after the list
        // has been handed to the service.
        ZHECGBluetoothService.getInstance().saveAlarmData(bleRemindList);
        sendReminderRefreshBroadCast();
    }

    /**
     * These contract methods do nothing in this presenter.
     */
    @Override
    public void setReminderType(int remindType) {

    }

    @Override
    public void setReminderMake(String remindMake) {

    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int snoozeTime) {

    }

    private void sendReminderRefreshBroadCast() {
        Intent intent = new Intent();
        // The intent carries only the action string and no extras.
        intent.setAction("com.dradanor.reminder");
        UIUtils.getContext().sendBroadcast(intent);
    }
}
