/*
 * Loads one stored device reminder into editable state and writes the edited reminder to both the
 * band and the local database. createStart reads the saved device address and type. Only for type
 * 3, a non-empty result and a position other than -1, it copies the chosen record's time and seven
 * Sunday-first repeat flags into fields and shows them. The view's setters change those fields.
 * saveReminder then turns them into a weekday bitmask for the BLE command, a "0"/"1" string for
 * the stored record, and a broadcast.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.List;

public class UETAddRemindersPresenter implements AddRemindersContract.Presenter {
    private static final String TAG = "AddRemindersPresenter";
    private AddRemindersContract.View mAddRemindersView;

    /**
     * Each flag holds 1 for a selected day; saveReminder tests with == 1, so any other value
     * counts as unselected.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    /**
     * Kept as "HH:mm"; setPickenValue and saveReminder split it on ':' and parse both halves, so a
     * value without a colon or with non-digits throws.
     */
    private String reminderTime = "00:00";
    /**
     * It indexes the filtered reminder list when loading, and saveReminder shifts 0–2 up by one
     * before sending it as the device slot.
     */
    private int position = -1;//闹钟编号

    /**
     * Stays null when nothing was loaded, in which case saveReminder creates a new record instead
     * of updating this one.
     */
    private BLERemind bleRemind = null;
    private String bleAddress="";
    private int deviceType;

    /**
     * Registering here means the view already holds this presenter before it can call createStart.
     */
    public UETAddRemindersPresenter(AddRemindersContract.View view, int p) {
        mAddRemindersView = view;
        mAddRemindersView.setPresenter(this);
        position = p;
    }

    @Override
    public void createStart() {
        getReminderData();

    }

    @Override
    public void resumeStart() {

    }

    // 获取闹铃信息
    private void getReminderData() {
        bleAddress = PreferencesHelper.getInstance()
                .getDeviceAddress();
        deviceType = PreferencesHelper.getInstance().getDeviceType();

        // UET device type
        if (deviceType == 3) {
            // Only records for the current address with remind false are candidates, and position
            // indexes this filtered list in query order; a position at or past its size throws.
            List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                    .where(BLERemindDao.Properties.Remind.eq(false))
                    .build().list();

            if (bleReminds != null && bleReminds.size() > 0) {
                if (position != -1) {
                    bleRemind = bleReminds.get(position);
                    int hours = bleRemind.getStartHour();
                    int min = bleRemind.getStartMinute();
                    String hour;
                    // Zero-pads single digits: 7 hours and 5 minutes become "07:05".
                    if (hours > 9) {
                        hour = "" + hours;
                    } else {
                        hour = "0" + hours;
                    }
                    String min1;
                    if (min > 9) {
                        min1 = "" + min;
                    } else {
                        min1 = "0" + min;
                    }

                    reminderTime = hour + ":" + min1;
                    // Read as seven '0'/'1' characters, Sunday first; e.g. "0111110" gives Monday
                    // through Friday. A shorter string or a non-digit throws.
                    String days = bleRemind.getRepeat();
                    isRepeatSun = Integer.valueOf(days.substring(0, 1));
                    isRepeatMon = Integer.valueOf(days.substring(1, 2));
                    isRepeatTue = Integer.valueOf(days.substring(2, 3));
                    isRepeatWed = Integer.valueOf(days.substring(3, 4));
                    isRepeatThu = Integer.valueOf(days.substring(4, 5));
                    isRepeatFri = Integer.valueOf(days.substring(5, 6));
                    isRepeatSat = Integer.valueOf(days.substring(6));

                    mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                    mAddRemindersView.showTvTime(hour + ":" + min1);
                }
            }
            mAddRemindersView.hideRemindType();
        }
    }

    @Override
    public void saveReminder() {
        if (UtilTools.isNullOrEmpty(reminderTime)){
            return;
        }
        // e.g. "08:30" yields hour 8 and minute 30.
        int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
        int minute = Integer.valueOf(reminderTime.split(":")[1].trim());

        // Same Sunday-first format that getReminderData parses; Sunday and Wednesday set give
        // "1001000".
        StringBuilder days = new StringBuilder();
        days.append(isRepeatSun).append(isRepeatMon).append(isRepeatTue).append(isRepeatWed).append(isRepeatThu)
                .append(isRepeatFri).append(isRepeatSat);

        // Shifts 0, 1 and 2 to 1, 2 and 3 for the device command; any other value, including -1
        // when no record was loaded, is sent unchanged.
        switch (position) {
            case 0:
                this.position = 1;
                break;
            case 1:
                this.position = 2;
                break;
            case 2:
                this.position = 3;
                break;
        }

        // Packs Sunday into bit 0 up to Saturday in bit 6; Sunday and Wednesday give 0x01 | 0x08 =
        // 0x09.
        byte day = 0x00;
        if (isRepeatSun == 1) {
            day = (byte) (day | 0x01);
        }
        if (isRepeatMon == 1) {
            day = (byte) (day | 0x02);
        }
        if (isRepeatTue == 1) {
            day = (byte) (day | 0x04);
        }
        if (isRepeatWed == 1) {
            day = (byte) (day | 0x08);
        }
        if (isRepeatThu == 1) {
            day = (byte) (day | 0x10);
        }
        if (isRepeatFri == 1) {
            day = (byte) (day | 0x20);
        }
        if (isRepeatSat == 1) {
            day = (byte) (day | 0x40);
        }
        UETBleService.getInstance().sendCmd2DeviceRemind(position, day, hour, minute, true);

        // A new record gets the current address and remind false, so the getReminderData query
        // finds it again on a later load.
        if(bleRemind==null){
            bleRemind = new BLERemind();
            bleRemind.setBleMac(bleAddress);
            bleRemind.setRemind(false);
            bleRemind.setOpen(true);
            bleRemind.setRepeat("" + days);
            bleRemind.setType(2);
            bleRemind.setStartHour(hour);
            bleRemind.setStartMinute(minute);
        }else{
            bleRemind.setOpen(true);
            bleRemind.setRepeat("" + days);
            bleRemind.setType(2);
            bleRemind.setStartHour(hour);
            bleRemind.setStartMinute(minute);
        }
        // The broadcast carries no component, so any receiver registered for this action is told
        // of the change.
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        Intent intentAlarm = new Intent();
        intentAlarm.setAction("com.dradanor.reminder");
        UIUtils.getContext().sendBroadcast(intentAlarm);
    }

    @Override
    public void setPickenValue() {
        // One 60-step loop fills both lists, filling hours only for the first 24 steps: "00" to
        // "23" and "00" to "59".
        String[] pickenHourValue = new String[24];
        String[] pickenMinValue = new String[60];
        for (int i = 0; i < pickenMinValue.length; i++) {
            pickenMinValue[i] = "" + (i > 9 ? (i) : ("0" + i));
            if (i < 24) {
                pickenHourValue[i] = (i > 9 ? "" + i : "0" + i);
            }
        }

        // Hour and minute double as picker indices, since entry i of each list is the padded text
        // of i.
        String[] time = reminderTime.split(":");
        int hour = Integer.valueOf(time[0].trim());
        int min = Integer.valueOf(time[1].trim());
        mAddRemindersView.showTimeSetPPW(pickenHourValue, pickenMinValue, hour, min);
    }

    @Override
    public void setReminderTime(String setHour, String setMin) {

        reminderTime = setHour + ":" + setMin;
        mAddRemindersView.showTvTime(reminderTime);
    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int min) {

    }

    /**
     * Day setters only record the flag; nothing reaches the device or database until saveReminder.
     */
    @Override
    public void setRepeatMon(int i) {
        this.isRepeatMon = i;
    }

    @Override
    public void setRepeatTue(int i) {
        this.isRepeatTue = i;
    }

    @Override
    public void setRepeatWed(int i) {
        this.isRepeatWed = i;
    }

    @Override
    public void setRepeatThu(int i) {
        this.isRepeatThu = i;
    }

    @Override
    public void setRepeatFri(int i) {
        this.isRepeatFri = i;
    }

    @Override
    public void setRepeatSat(int i) {
        this.isRepeatSat = i;
    }

    @Override
    public void setRepeatSun(int i) {
        this.isRepeatSun = i;

    }

    @Override
    public void setReminderType(int i) {

    }

    @Override
    public void setReminderMake(String reminderMake) {

    }


}
