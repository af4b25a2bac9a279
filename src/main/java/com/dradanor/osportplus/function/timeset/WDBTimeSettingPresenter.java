/*
 * Drives the settings screen for one of four reminder kinds kept per Bluetooth device (sedentary,
 * heart, drink and do-not-disturb), chosen by remindType. The constructor registers this presenter
 * with the view, and setRemindType must be called before createStart. createStart reads the device
 * address from preferences, then loads the first matching BLERemind from the greenDAO table or
 * builds a new unsaved one, and pushes its values to the view. The picker methods open a picker at
 * the current value, and the setters write the choice back into the fields. setOpen and the save
 * methods copy the fields into the record; for the sedentary, drink and disturb kinds they also
 * store it through DBHelper and send a command through WDBBluetoothManager.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.List;

/**
 * The plain fields below are the working copy of the reminder; they reach bleRemind only when a
 * save method copies them.
 */
public class WDBTimeSettingPresenter implements WDBTimeSettingContract.Presenter {

    private WDBTimeSettingContract.View timeSettingView;
    private WDBBluetoothManager wdbBluetoothManager;
    /**
     * Record being edited, set by createStart for types 0 to 3. The save methods dereference it,
     * so they need createStart to have run first.
     */
    private BLERemind bleRemind;
    private int remindType = 0; //0:sendentary 1:hear 2:drink 3:disturb

    /**
     * Labels for the single-column picker, rebuilt on each picker call.
     */
    private String[] pickenValue;
    /**
     * Hour and minute labels for the two-column time picker used by every kind except sedentary.
     */
    private String[] pickenValueHour;
    private String[] pickenValueMin;

    private boolean isOpen = false;
    /**
     * Interval in the unit of R.string.time_unit. The sedentary picker offers multiples of 30 and
     * the drink picker multiples of 5, both up to 240. These defaults stay when no stored record
     * is found.
     */
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 20;
    private int endMinute = 0;
    private int threshold = 0;
    /**
     * Seven digits, each 0 or 1, Sunday first and then Monday through Saturday; the default
     * 0111110 turns on Monday to Friday. showRemindData splits it into the day flags and
     * formatRepeat rebuilds it from them.
     */
    private String repeat = "0111110";
    /**
     * Day flags as 0 or 1, filled from repeat by showRemindData and changed by the setRepeat
     * methods.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    private PreferencesHelper preferencesHelper = null; //用于保存或读取选择的蓝牙设备信息
    /**
     * Device MAC read in createStart; every query filters on it and new records carry it.
     */
    private String bleAddress = "";
    private int deviceType = 0;


    public WDBTimeSettingPresenter(WDBTimeSettingContract.View timeSettingView) {
        this.timeSettingView = timeSettingView;
        // Hands this presenter to the view so the view's events can call back into it.
        timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {

        // Device address and type are read here, not in the constructor, so they reflect the
        // device selected when the screen starts.
        preferencesHelper = PreferencesHelper.getInstance();
        wdbBluetoothManager = WDBBluetoothManager.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        // Each kind hides the parts it does not use: sedentary hides the prompt, heart hides the
        // custom section, drink hides the end time, and disturb hides both the custom section and
        // the interval.
        if (remindType == 0) {
            getRemindSendentary();
            timeSettingView.hidePrompt();
        } else if (remindType == 1) {
            getRemindHear();
            timeSettingView.hideCustom();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        } else if (remindType == 2) {
            getRemindDrink();
            timeSettingView.hideEndTime();
            timeSettingView.hidePrompt();
        } else if (remindType == 3) {
            getRemindDisturb();
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }
    }

    /**
     * 读取久坐提醒数据
     */
    private void getRemindSendentary() {
        // Fetches at most one row for this device with Remind true and Type 0. If no row is found,
        // newRemind supplies an unsaved record and the field defaults stay.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build()
                .list();
        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);
            isOpen = bleRemind.getOpen();
            repeat = bleRemind.getRepeat();
            // Sedentary works in whole hours, so minutes are not read and keep their current
            // values.
            startHour = bleRemind.getStartHour();
            endHour = bleRemind.getEndHour();
            after = bleRemind.getInterval();
        } else {
            newRemind(0);
        }
        showRemindData();
    }

    /**
     * 读取心跳提醒数据
     */
    private void getRemindHear() {
        // Type 1 reads minutes as well but not repeat, so repeat keeps its current value for
        // display.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1)
                .build()
                .list();

        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
        } else {
            newRemind(1);
        }
        showRemindData();
    }

    /**
     * 读取喝水提醒数据
     */
    private void getRemindDrink() {
        // Type 2 is the only kind that reads threshold.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1)
                .build()
                .list();
        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);
            repeat = bleRemind.getRepeat();
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
            threshold = bleRemind.getThreshold();
        } else {
            newRemind(2);
        }
        showRemindData();
    }

    /**
     * 读取防打扰提醒数据
     */
    private void getRemindDisturb() {
        // Type 3 reads the time window only; interval and repeat keep their current values.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build()
                .list();

        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        } else {
            newRemind(3);
        }
        showRemindData();
    }

    /**
     * Builds a record with only its key fields set. Its time and day values come from the fields
     * when a save method runs.
     */
    private void newRemind(int type) {
        bleRemind = new BLERemind();
        bleRemind.setRemind(true);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setType(type);
    }

    private void showRemindData() {
        // Requires repeat to hold at least seven digit characters, or substring or Integer.valueOf
        // throws. For example, "0111110" gives Sun 0, Mon to Fri 1 and Sat 0.
        isRepeatSun = Integer.valueOf(repeat.substring(0, 1));
        isRepeatMon = Integer.valueOf(repeat.substring(1, 2));
        isRepeatTue = Integer.valueOf(repeat.substring(2, 3));
        isRepeatWed = Integer.valueOf(repeat.substring(3, 4));
        isRepeatThu = Integer.valueOf(repeat.substring(4, 5));
        isRepeatFri = Integer.valueOf(repeat.substring(5, 6));
        isRepeatSat = Integer.valueOf(repeat.substring(6));

        timeSettingView.showTbSwitch(isOpen);
        // A closed reminder collapses its settings, but an open one is not explicitly shown here.
        if (!isOpen) {
            timeSettingView.hideContent();
        }
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
        // Pads single digits so that 9 and 5 display as "09:05".
        String strStartHour = startHour < 10 ? "0" + startHour : startHour + "";
        String strStartMinute = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String strEndHour = endHour < 10 ? "0" + endHour : endHour + "";
        String strEndMinute = endMinute < 10 ? "0" + endMinute : endMinute + "";
        timeSettingView.showTvStart(strStartHour + ":" + strStartMinute);
        timeSettingView.showTvEnd(strEndHour + ":" + strEndMinute);
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.remind_number_unit));
        timeSettingView.showReminderDays(repeat);
    }

    @Override
    public void setRemindType(int remindType) {
        // Must come before createStart, which branches on this value; the default of 0 selects
        // sedentary.
        this.remindType = remindType;
    }

    @Override
    public void saveRemindSendentary() {
        // Rebuilds repeat from the day flags so the stored string matches any setRepeat changes.
        formatRepeat();
        bleRemind.setOpen(isOpen);
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(startHour);
        bleRemind.setEndHour(endHour);
        // Caps the interval at the last picker entry of 240, which also keeps it within one
        // payload byte.
        if (after > 240) {
            after = 30;
        }
        bleRemind.setInterval(after);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // 发送数据
        byte[] parameters = new byte[]{(byte) (isOpen ? 1 : 0), (byte) startHour, (byte) endHour, (byte) after, repeatToByte()};
        wdbBluetoothManager.COMMAND_a2d_setSendentary_pack(parameters);
    }

    @Override
    public void saveRemindHear() {
        // Copies the fields into bleRemind without calling DBHelper or WDBBluetoothManager.
        formatRepeat();
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);
    }

    @Override
    public void saveRemindDrink() {
        // Drink is the only kind that stores threshold.
        formatRepeat();
        bleRemind.setRepeat(repeat);
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);
        bleRemind.setThreshold(threshold);

        // These limits apply to the values placed in the payload below.
        if (after > 240) {
            after = 30;
        }
        if (threshold > 6) {
            threshold = 0;
        }
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // 发送数据
        byte[] parameters = new byte[]{(byte) (isOpen ? 1 : 0), (byte) startHour, (byte) startMinute, (byte) after, (byte) threshold, repeatToByte()};
        wdbBluetoothManager.COMMAND_a2d_setDrink_pack(parameters);
    }


    @Override
    public void saveRemindDisturb() {
        // Disturb stores no repeat, and its command takes no arguments from this class.
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // 发送数据
        wdbBluetoothManager.COMMAND_a2d_setDeviceParameter_pack();
    }

    private void formatRepeat() {
        // Puts Sunday first to match the order showRemindData parses. For example, flags
        // 0,1,1,1,1,1,0 give "0111110".
        repeat = "" + isRepeatSun + isRepeatMon + isRepeatTue + isRepeatWed + isRepeatThu + isRepeatFri + isRepeatSat;
    }

    /**
     * 重复到二进制byte
     */
    private byte repeatToByte() {
        // Bit 0 stays clear; Monday is bit 1 and so on up to Sunday at bit 7. Monday to Friday
        // gives 0b00111110, which is 62. A set Sunday makes the Java byte negative, and each flag
        // must be 0 or 1 or it spills into other bits.
        byte b = 0;
        b |= isRepeatMon << 1;
        b |= isRepeatTue << 2;
        b |= isRepeatWed << 3;
        b |= isRepeatThu << 4;
        b |= isRepeatFri << 5;
        b |= isRepeatSat << 6;
        b |= isRepeatSun << 7;
        return b;
    }

    @Override
    public void setOpen(boolean isOpen) {
        // Toggling the switch saves at once through the save method for the current kind, so the
        // other edited fields are saved with it.
        this.isOpen = isOpen;
        if (remindType == 0) {
            saveRemindSendentary();
        } else if (remindType == 1) {
            saveRemindHear();
        } else if (remindType == 2) {
            saveRemindDrink();
        } else if (remindType == 3) {
            saveRemindDisturb();
        }
    }

    @Override
    public void setAfter(int after) {
        // Updates the field and the label only; nothing is stored until a save method runs.
        this.after = after;
        timeSettingView.showTvAfter(this.after + " " + UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        // Same zero padding as showRemindData, e.g. 7 and 30 show as "07:30".
        String strStartHour = this.startHour < 10 ? "0" + this.startHour : this.startHour + "";
        String strStartMinute = this.startMinute < 10 ? "0" + this.startMinute : this.startMinute + "";
        timeSettingView.showTvStart(strStartHour + ":" + strStartMinute);
    }

    @Override
    public void setEndTime(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
        String strEndHour = this.endHour < 10 ? "0" + this.endHour : this.endHour + "";
        String strEndMinute = this.endMinute < 10 ? "0" + this.endMinute : this.endMinute + "";
        timeSettingView.showTvEnd(strEndHour + ":" + strEndMinute);
    }

    @Override
    public void setThreshold(int threshold) {
        // Stored and sent only by saveRemindDrink.
        this.threshold = threshold;
        timeSettingView.showTvThreshold(this.threshold + " " + UIUtils.getString(R.string.remind_number_unit));
    }

    @Override
    public void setRepeatMon(int isRepeatMon) {
        // Day flags take effect on the next save through formatRepeat and repeatToByte.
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
    public void setAfterPickenValue() {
        // Sedentary entries are 30, 60, ..., 240 for indices 0 to 7.
        if (remindType == 0) {
            pickenValue = new String[8];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 30 + "";
            }
            String strUnit = UIUtils.getString(R.string.time_unit);
            // A zero interval would give index -1 and one above 240 would pass the last entry, so
            // either is reset to the first entry first.
            if (after == 0 || after > 240) {
                after = 30;
            }
            // Picker offers 30, 60, ..., 240. The index is after / 30 - 1, e.g. 90 gives index 2;
            // a value that is not a multiple of 30 picks the lower entry.
            timeSettingView.showAfterSetPPW(pickenValue, after / 30 - 1, strUnit);
        } else if (remindType == 2) {
            // Drink entries are 5, 10, ..., 240 for indices 0 to 47.
            pickenValue = new String[48];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 5 + "";
            }
            String strUnit = UIUtils.getString(R.string.time_unit);
            // A zero interval is reset to 5 so the index is not -1. The index is after / 5 - 1, so
            // 45 gives index 8.
            if (after == 0) {
                after = 5;
            }
            timeSettingView.showAfterSetPPW(pickenValue, after / 5 - 1, strUnit);
        }
    }

    @Override
    public void setStartTimePickenValue() {
        // Sedentary uses whole hours only. Each hour label equals its index, so startHour serves
        // directly as the selected position.
        if (remindType == 0) {
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }
            String strUnit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, startHour, strUnit);
        } else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            // One pass of 60 fills the minute labels, and fills the hour labels only while i is
            // below 24.
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) {
                    pickenValueHour[i] = i + "";
                }
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHour, startMinute);
        }
    }

    @Override
    public void setEndTimePickenValue() {
        // Same as the start-time picker, but positioned at the end time.
        if (remindType == 0) {
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }
            String strUnit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, endHour, strUnit);
        } else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) {
                    pickenValueHour[i] = i + "";
                }
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, endHour, endMinute);
        }
    }

    @Override
    public void setThresholdPickenValue() {
        // Entries 0 to 6 equal their indices, so threshold is the selected position; this range
        // matches the cap of 6 in saveRemindDrink.
        pickenValue = new String[7];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = i + "";
        }
        String strUnit = UIUtils.getString(R.string.remind_number_unit);
        timeSettingView.showAfterSetPPW(pickenValue, threshold, strUnit);
    }

    @Override
    public void resumeStart() {

    }
}
