/*
 * Loads one of six reminder settings from the ZHECGBluetoothService singleton, shows them through
 * the view, and writes edited values back to the service. The view calls setRemindType before
 * createStart. createStart then picks a getter by remindType; the getter fills the shared fields
 * (isOpen, start and end time, period, meeting day) and calls showRemindData. The picker methods
 * build string arrays for popup pickers, and the setters update the fields and refresh the view.
 * setOpen sends the current fields to the device through the save method for that type, and these
 * save methods reuse the info objects cached by the getters, so createStart must run first.
 */
package com.dradanor.osportplus.function.timeset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.zjw.zhbraceletsdk.bean.DrinkInfo;
import com.zjw.zhbraceletsdk.bean.MedicalInfo;
import com.zjw.zhbraceletsdk.bean.MeetingInfo;
import com.zjw.zhbraceletsdk.bean.SitInfo;

/**
 * 描述: 提醒时间设置
 **/

public class ZhTimeSettingPresenter implements ZhTimeSettingContract.Presenter {

    //会议提醒 可选取最小时间 最小时间日期的yearvalu值
    public static final int MEETING_MIN_VALUE_YEARS = 2019;
    /**
     * Every displayed value goes through this view. It is set once in the constructor.
     */
    private ZhTimeSettingContract.View timeSettingView;

    /**
     * Stays null until createStart runs.
     */
    private PreferencesHelper preferencesHelper = null;

    // 0-久坐提醒；1-心率提醒；2-喝水提醒；3-勿扰模式；4-吃药提醒；5-会议提醒
    private int remindType = 0;
    /**
     * The enabled state shared by all six reminder types. It is filled by the getters, replaced by
     * setOpen, and checked at the end of createStart to hide the content.
     */
    private boolean isOpen = false;
    /**
     * The reminder period, shown with the hour unit. Types 0, 2 and 4 overwrite the default of 30
     * with the device value; the other types keep the default or the last value set.
     */
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 20;
    private int endMinute = 0;
    /**
     * Used directly as the selected index in the 0..6 threshold picker.
     */
    private int threshold = 0;
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    private String bleAddress = "";
    /**
     * Shared by several picker methods, so each call replaces the array built by the previous one.
     */
    private String[] pickenValue;
    private String[] pickenValueHour;
    private String[] pickenValueMin;
    private int deviceType = 0;
    /**
     * Parsed by splitting on "-" and taking parts 0, 1 and 2, so it must hold exactly three parts
     * in year, month, day order whenever a meeting method reads it.
     */
    private String mettingDay = "";//year-month-day
    /**
     * Day, month and year choices for the meeting date popup, in that order. Positions from the
     * view index into these arrays.
     */
    private String[] valuePicker1;
    private String[] valuePicker2;
    private String[] valuePicker3;
    /**
     * Objects read from the service by the getters, changed by the save methods and sent back.
     * They stay null until the matching getter has run.
     */
    private SitInfo mSitInfo;
    private DrinkInfo mDrinkInfo;
    private MedicalInfo mMedicalInfo;
    private MeetingInfo mMeetingInfo;


    /**
     * Registers itself with the view so that view events reach this presenter.
     */
    public ZhTimeSettingPresenter(ZhTimeSettingContract.View zhTimeSettingView) {
        this.timeSettingView = zhTimeSettingView;
        zhTimeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {
        //保存的device 地址
        preferencesHelper = PreferencesHelper.getInstance();
        // Reread from preferences on every createStart call.
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        timeSettingView.hidePrompt();

        // Types 1 and 3 carry only an on/off flag, so their time and period rows are hidden and a
        // hint text is shown. Type 5 hides the end time and the period and shows the date row
        // instead.
        if (remindType == 0) {
            getRemindSendentary();
        } else if (remindType == 1) {
            getRemindHear();
            timeSettingView.hideEndTime();
            timeSettingView.hideStartTime();
            timeSettingView.hideAfter();
            timeSettingView.showTvPrompt(com.dradanor.osportplus.utils.UIUtils.getString(R.string.heart_remaind_tiplabel));
        } else if (remindType == 2) {
            getRemindDrink();
        } else if (remindType == 3) {
            getRemindDisturb();
            timeSettingView.hideEndTime();
            timeSettingView.hideStartTime();
            timeSettingView.hideAfter();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        } else if (remindType == 4) {
            getRemindMedcine();
        } else if (remindType == 5) {
            timeSettingView.hideEndTime();
            timeSettingView.hideAfter();
            timeSettingView.showDateChoise();
            getRemindMetting();
        }

        // isOpen was just set by the getter. For a remindType outside 0..5 no getter runs, so the
        // earlier value (false by default) decides whether the content is hidden.
        if (!isOpen) {
            timeSettingView.hideContent();
        }
    }

    private void getRemindMedcine() {

        // Copies the device's medication reminder into the shared fields and then refreshes the
        // view.
        mMedicalInfo = ZHECGBluetoothService.getInstance().getMedicalInfo();
        isOpen = mMedicalInfo.getMedicalEnable();
        startHour = mMedicalInfo.getMedicalStartHour();
        startMinute = mMedicalInfo.getMedicalStartMin();
        endHour = mMedicalInfo.getMedicalEndHour();
        endMinute = mMedicalInfo.getMedicalEndMin();
        after = mMedicalInfo.getMedicalPeriod();

        showRemindData();
    }

    private void getRemindMetting() {
        mMeetingInfo = ZHECGBluetoothService.getInstance().getMeetingInfo();

        // When the stored year equals 17, the current date and current clock time are used instead
        // of the stored meeting values.
        if (mMeetingInfo.getMeetingYear() == 17) {
            mettingDay = DateTools.currentDate();
            // The time string is split on ":", and its first two parts become the hour and minute.
            String[] current = DateTools.currentTime().split(":");
            startHour =  Integer.parseInt(current[0]);
            startMinute =  Integer.parseInt(current[1]);
        } else {
            startHour = mMeetingInfo.getMeetingHour();
            startMinute = mMeetingInfo.getMeetingMin();
            // Appends to the existing value, which is "" on a fresh presenter. Parts are not
            // zero-padded, so a stored month of 3 becomes "-3-".
            mettingDay = mettingDay + mMeetingInfo.getMeetingYear()+ "-";
            mettingDay = mettingDay + mMeetingInfo.getMeetingMonth()+ "-";
            mettingDay = mettingDay + mMeetingInfo.getMeetingDay();
        }

        isOpen = mMeetingInfo.getMeetingEnable();

        showRemindData();
    }

    private void getRemindSendentary() {

        mSitInfo = ZHECGBluetoothService.getInstance().getSitInfo();
        // Copies the device's sedentary reminder into the shared fields. The values are logged
        // before they are shown.
        isOpen = mSitInfo.getSitEnable();
        startHour = mSitInfo.getSitStartHour();
        startMinute = mSitInfo.getSitStartMin();
        endHour = mSitInfo.getSitEndHour();
        endMinute = mSitInfo.getSitEndMin();
        after = mSitInfo.getSitPeriod();
        Slog.d("startHour:" + startHour);
        Slog.d("startMinute:" + startMinute);
        Slog.d("endHour:" + endHour);
        Slog.d("endMinute:" + endMinute);
        Slog.d("after:" + after);
        showRemindData();
    }

    private void getRemindHear() {
            // Only the enabled flag is read, so the time fields keep whatever they held before.
            isOpen = ZHECGBluetoothService.getInstance().getPoHeart();
        showRemindData();
    }

    private void getRemindDrink() {

        mDrinkInfo = ZHECGBluetoothService.getInstance().getDrinkInfo();
        isOpen = mDrinkInfo.getDrinkEnable();
        startHour = mDrinkInfo.getDrinkStartHour();
        startMinute = mDrinkInfo.getDrinkStartMin();
        endHour = mDrinkInfo.getDrinkEndHour();
        endMinute = mDrinkInfo.getDrinkEndMin();
        after = mDrinkInfo.getDrinkPeriod();

        showRemindData();
    }

    private void getRemindDisturb() {
            // Like the heart rate type, the do-not-disturb type carries only the enabled flag.
            isOpen = ZHECGBluetoothService.getInstance().getNotDisturb();
        showRemindData();
    }

    private void showRemindData() {

        // Pads to two digits, so 9 becomes "09" and 12 stays "12".
        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute : endMinute + "";

        // The period is written for every type, even the ones whose period row is hidden.
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.hour));

        timeSettingView.showTbSwitch(isOpen);
        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);

        // Reorders the stored year-month-day so that the day comes first and the year last,
        // separated by spaces.
        if (remindType==5){
            String mMeetingDayStr = mettingDay.split("-")[2].trim()+" "+mettingDay.split("-")[1].trim()+" "+mettingDay.split("-")[0].trim();
            timeSettingView.showMeetingTextView(mMeetingDayStr);
        }


    }


    @Override
    public void setPopupWindowMeetingdayInfo() {
        // set meeting day info
        valuePicker1 = new String[31];
        // Month labels come from a resource array. setUserMettingday uses these labels as they
        // are, not as numbers.
        valuePicker2 = UIUtils.getStringArray(R.array.my_birthday_month);
        valuePicker3 = new String[30];
        // The loop runs valuePicker1.length (31) times, so the days go from 1 to 31. The guard
        // keeps the year index inside valuePicker3, so the years go from 2019 to 2048.
        for (int i = 0; valuePicker1.length != i; i++) {
            valuePicker1[i] = "" + (i + 1);
            if (i < valuePicker3.length){
                valuePicker3[i] = MEETING_MIN_VALUE_YEARS + i + "";
            }
        }

        // With no stored meeting day, day and month start at index 0.
        int deafultDay = 0;
        int deafultMonth = 0;
        int deafultYears = MEETING_MIN_VALUE_YEARS;

        // Converts the stored date into picker indexes. The year becomes an offset from
        // MEETING_MIN_VALUE_YEARS, so a year two above it gives index 2; month and day drop by one
        // to become 0-based.
        if (!UtilTools.isNullOrEmpty(mettingDay)) {
            deafultYears = Integer.valueOf(mettingDay.split("-")[0].trim()) - MEETING_MIN_VALUE_YEARS ;
            deafultMonth = Integer.valueOf(mettingDay.split("-")[1].trim()) - 1;
            deafultDay = Integer.valueOf(mettingDay.split("-")[2].trim()) - 1;
        }
        // The decoded image is passed to the date popup along with the three arrays.
        Bitmap decodeResource = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.my_meeting_son);

        timeSettingView.showPopupWindowDate(valuePicker1, valuePicker2, valuePicker3, deafultDay, deafultMonth, deafultYears,decodeResource);
    }

    @Override
    public void setPPWPicker1Value(int picker1) {
        int pPWPicker3Value = timeSettingView.getPPWPicker3Position();
        // Looks up the year by the view's year position. It adds 1 to the month position because
        // the positions are 0-based and the months passed in are 1-based.
        int monthLastDay = DateTools.getMonthLastDay(Integer.parseInt(valuePicker3[pPWPicker3Value]), timeSettingView.getPPWPicker2Position() + 1);
        // Rebuilds the day list to match the chosen month. If getMonthLastDay returns 30, the list
        // is "1".."30". The picker1 argument is not used.
        valuePicker1 = new String[monthLastDay];
        for (int i = 0; valuePicker1.length != i; i++) {
            valuePicker1[i] = "" + (i + 1);
        }

        // The day selection is reset to the first entry.
        timeSettingView.showPPWPicker1Value(valuePicker1, 0);
    }

    @Override
    public void setPPWPicker2Value(int picker2) {

    }

    @Override
    public void setUserMettingday(int dayPosition, int monPosition, int yearPosition) {
        // Although named for a year, this local holds the chosen day text, and the local
        // mettingDay below holds the year text. The string shown is therefore day-month-year with
        // the month label.
        String mettingYear = valuePicker1[dayPosition];
        String mettingMon = valuePicker2[monPosition];
        String mettingDay = valuePicker3[yearPosition];
        String mettingDayStr = mettingYear + "-" + mettingMon + "-" + mettingDay;
        timeSettingView.showMeetingTextView(mettingDayStr);

        // Day and month are rebuilt from their positions as zero-padded numbers, so dayPosition 4
        // gives "05" and monPosition 0 gives "01".
        int i1 = dayPosition + 1;
        String dayStr = i1 < 10 ? "0" + i1 : "" + i1;
        int i2 = monPosition + 1;
        String monStr = i2 < 10 ? "0" + i2 : "" + i2;

        // The local mettingDay shadows the field, so this.mettingDay is the field. It is stored as
        // year-MM-DD, the form that saveRemindMetting and the popup setup parse.
        this.mettingDay = mettingDay + "-" + monStr + "-" + dayStr;

    }

    @Override
    public void setRemindType(int remindType) {
        // Must be set before createStart, setOpen and the picker methods, which all branch on it.
        this.remindType = remindType;
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void saveRemindSendentary() {
        // 保存数据到蓝牙设备

        mSitInfo.setSitStartHour(startHour);
        mSitInfo.setSitStartMin(startMinute);
        mSitInfo.setSitEndHour(endHour);
        mSitInfo.setSitEndMin(endMinute);
        mSitInfo.setSitEnable(isOpen);
        mSitInfo.setSitPeriod(after);

        ZHECGBluetoothService.getInstance().setSitInfo(mSitInfo);
    }

    @Override
    public void saveRemindHear() {
        // Sends only the enabled flag. The time fields are not used for this type.
        ZHECGBluetoothService.getInstance().setPoHeart(isOpen);
    }

    @Override
    public void saveRemindDrink() {
        //保存数据到蓝牙设备

        mDrinkInfo.setDrinkStartHour(startHour);
        mDrinkInfo.setDrinkStartMin(startMinute);
        mDrinkInfo.setDrinkEndHour(endHour);
        mDrinkInfo.setDrinkEndMin(endMinute);
        mDrinkInfo.setDrinkEnable(isOpen);
        mDrinkInfo.setDrinkPeriod(after);

        ZHECGBluetoothService.getInstance().setDrinkInfo(mDrinkInfo);
    }

    @Override
    public void saveRemindDisturb() {

        Slog.d("获取的界面开关  " + isOpen);

        ZHECGBluetoothService.getInstance().setNotDisturb(isOpen);

    }

    @Override
    public void saveRemindMedcine() {

        // Same flow as the sedentary save, using the MedicalInfo cached by getRemindMedcine.
        mMedicalInfo.setMedicalStartHour(startHour);
        mMedicalInfo.setMedicalStartMin(startMinute);
        mMedicalInfo.setMedicalEndHour(endHour);
        mMedicalInfo.setMedicalEndMin(endMinute);
        mMedicalInfo.setMedicalEnable(isOpen);
        mMedicalInfo.setMedicalPeriod(after);

        ZHECGBluetoothService.getInstance().setMedicalInfo(mMedicalInfo);
    }

    @Override
    public void saveRemindMetting() {
        Slog.d("保存会议闹钟");

        mMeetingInfo.setMeetingHour(startHour);
        mMeetingInfo.setMeetingMin(startMinute);
        // Integer.valueOf turns a zero-padded part such as "03" into 3, so the padding added by
        // setUserMettingday does not reach the device.
        mMeetingInfo.setMeetingYear(Integer.valueOf(mettingDay.split("-")[0].trim()));
        mMeetingInfo.setMeetingMonth(Integer.valueOf(mettingDay.split("-")[1].trim()));
        mMeetingInfo.setMeetingDay(Integer.valueOf(mettingDay.split("-")[2].trim()));
        mMeetingInfo.setMeetingEnable(isOpen);
        Slog.d("mMeetingInfo : \n"+mMeetingInfo.toString());
        ZHECGBluetoothService.getInstance().setMeetingInfo(mMeetingInfo);
    }

    @Override
    public void setOpen(boolean isOpen) {
        // Saves the new flag together with all current fields of the active type. The time and
        // period setters only update the fields and the view, so their values reach the device
        // when this method or a save method runs.
        this.isOpen = isOpen;
        if (remindType == 0) {
            saveRemindSendentary();
        } else if (remindType == 1) {
            saveRemindHear();
        } else if (remindType == 2) {
            saveRemindDrink();
        } else if (remindType == 3) {
            saveRemindDisturb();
        } else if (remindType == 4) {
            saveRemindMedcine();
        } else if (remindType == 5) {
            saveRemindMetting();
        }

    }

    @Override
    public void setAfter(int after) {
        // Stores the period and refreshes its label. Nothing is sent to the device here.
        this.after = after;
        Slog.d("舟海 界面 " + this.after);
        timeSettingView.showTvAfter(this.after + " " + UIUtils.getString(R.string.hour));
    }

    @Override
    public void setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;

        // Same two-digit padding as showRemindData, so 7:5 is shown as "07:05".
        String startHourStr = this.startHour < 10 ? "0" + this.startHour : this.startHour + "";
        String startMinuteStr = this.startMinute < 10 ? "0" + this.startMinute : this.startMinute + "";

        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
    }

    @Override
    public void setEndTime(int endHour, int endMinute) {
        // End time is stored and displayed the same way as the start time.
        this.endHour = endHour;
        this.endMinute = endMinute;

        String endHourStr = this.endHour < 10 ? "0" + this.endHour : this.endHour + "";
        String endMinuteStr = this.endMinute < 10 ? "0" + this.endMinute : this.endMinute + "";

        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);
    }

    @Override
    public void setThreshold(int threshold) {
        // Displays the value with the count unit rather than the hour unit.
        this.threshold = threshold;
        timeSettingView.showTvThreshold(this.threshold + " " + UIUtils.getString(R.string.remind_number_unit));
    }

    @Override
    public void setRepeatMon(int cbstate) {
        // Each repeat setter stores the checkbox state as given, with no view update or save.
        this.isRepeatMon = cbstate;

    }

    @Override
    public void setRepeatTue(int cbstate) {
        this.isRepeatTue = cbstate;
    }

    @Override
    public void setRepeatWed(int cbstate) {
        this.isRepeatWed = cbstate;
    }

    @Override
    public void setRepeatThu(int cbstate) {
        this.isRepeatThu = cbstate;
    }

    @Override
    public void setRepeatFri(int cbstate) {
        this.isRepeatFri = cbstate;
    }

    @Override
    public void setRepeatSat(int cbstate) {
        this.isRepeatSat = cbstate;
    }

    @Override
    public void setRepeatSun(int cbstate) {
        this.isRepeatSun = cbstate;
    }

    @Override
    public void setAfterPickenValue() {

        // Sedentary and drink periods offer 1 to 4, and the medication type offers 4, 6, 8 or 12.
        // The position is the entry whose text equals after; with no match it stays 0. For
        // example, after = 8 for type 4 gives position 2. Other types show no popup.
        if (remindType == 0) {
            pickenValue = new String[]{"1", "2", "3", "4"};
            String unit = UIUtils.getString(R.string.hour);
            Slog.d("久坐 unit " + after);
            int position = 0;
            for (int i = 0; i < pickenValue.length; i++) {
                if (String.valueOf(after).equals(pickenValue[i])) {
                    Slog.d("show position" + i);
                    position = i;
                }
            }
            Slog.d("久坐 pickenValue " + pickenValue.toString());
            Slog.d("久坐 position " + position);
            Slog.d("久坐 unit " + unit);
            timeSettingView.showAfterSetPPW(pickenValue, position, unit);
        } else if (remindType == 2) {
            pickenValue = new String[]{"1", "2", "3", "4"};
            String unit = UIUtils.getString(R.string.hour);
            int position = 0;
            for (int i = 0; i < pickenValue.length; i++) {
                if (String.valueOf(after).equals(pickenValue[i])) {
                    position = i;
                }
            }
            timeSettingView.showAfterSetPPW(pickenValue, position, unit);
        } else if (remindType == 4) {
            pickenValue = new String[]{"4", "6", "8", "12"};
            String unit = UIUtils.getString(R.string.hour);
            int position = 0;
            for (int i = 0; i < pickenValue.length; i++) {
                if (String.valueOf(after).equals(pickenValue[i])) {
                    position = i;
                }
            }
            timeSettingView.showAfterSetPPW(pickenValue, position, unit);
        }
    }

    @Override
    public void setStartTimePickenValue() {

        // The sedentary type uses an hour-only picker. Entry i holds "i", so startHour serves
        // directly as the selected position. The other types get separate hour and minute pickers.
        if (remindType == 0) {
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }
            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, startHour, unit);
        } else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            // A single loop fills both arrays. Hours are written only while i is below 24, and
            // minutes run to 59.
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) pickenValueHour[i] = i + "";
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHour, startMinute);
        }

    }

    @Override
    public void setEndTimePickenValue() {
        // Mirrors the start-time picker, using the end hour and minute as the selected positions.
        if (remindType == 0) {
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }
            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue, endHour, unit);
        } else {

            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) pickenValueHour[i] = i + "";
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, endHour, endMinute);
        }
    }

    @Override
    public void setThresholdPickenValue() {

        // Offers the values 0 to 6. Because entry i holds "i", threshold is used directly as the
        // selected position.
        pickenValue = new String[7];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = i + "";
        }

        String unit = UIUtils.getString(R.string.remind_number_unit);
        timeSettingView.showAfterSetPPW(pickenValue, threshold, unit);
    }

}
