/*
 * Edits one reminder record of the connected band, either the sedentary reminder (type 0) or the
 * do-not-disturb window (type 3), chosen by setRemindType before createStart runs. createStart
 * reads the device address and type from preferences, loads the matching stored record or builds a
 * new one, copies its values into fields and pushes them to the view. The setters and pickers
 * change only those fields and the view text. A save method writes the fields back to the database
 * and then sends them to the band, and setOpen calls the save method for the current type, so
 * createStart must have run first.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.List;

public class AlphaTimeSettingPresenter implements AlphaTimeSettingContract.Presenter {

    /**
     * The view is given this presenter in the constructor, so the two are linked as soon as the
     * presenter exists.
     */
    private AlphaTimeSettingContract.View timeSettingView;
    /**
     * Stays null until createStart loads or creates a record, so the save methods rely on
     * createStart having run.
     */
    private BLERemind bleRemind;
    private String[] pickenValue;
    private String[] pickenValueHour;
    private String[] pickenValueMin;

    /**
     * Selects both the query filter and which save and send path is used; values other than 0 and
     * 3 load nothing and make setOpen do nothing.
     */
    private int remindType = 0;
    private boolean isOpen = false;
    /**
     * The interval and the 9:00 to 18:00 window below are the values shown and saved when no
     * record is stored yet.
     */
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 18;
    private int endMinute = 0;

    private PreferencesHelper preferencesHelper = null;

    private String bleAddress = "";
    private int deviceType = 0;

    public AlphaTimeSettingPresenter(AlphaTimeSettingContract.View timeSettingView) {
        this.timeSettingView = timeSettingView;
        this.timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {

        // Address and device type are read once here and used as the lookup key and as the fields
        // of a newly built record.
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        // 0: 久坐提醒, 3: 勿扰提醒
        if (remindType == 0) {
            getRemindSendentary();
        } else if (remindType == 3) {
            getRemindDisturb();
            // The do-not-disturb command carries no interval, so that row is hidden and after
            // keeps its default.
            timeSettingView.hideAfter();
        }
    }



    /**
     * 获取久坐提醒的数据
     */
    private void getRemindSendentary() {
        // Finds at most one record with this address, device type, the remind flag set and type 0.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.DeviceType.eq(deviceType))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build().list();
        // When nothing matches, a fresh record carries only the key fields; its time fields are
        // filled from this presenter's defaults on the first save.
        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);

            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
        } else {
            bleRemind = new BLERemind();
            bleRemind.setDeviceType(deviceType);
            bleRemind.setBleMac(bleAddress);
            bleRemind.setType(0);
            bleRemind.setRemind(true);
        }
        // Reached in both branches, so the view always shows either the stored values or the
        // defaults.
        showRemindData();
    }

    /**
     * 获取勿扰提醒的数据
     */
    private void getRemindDisturb() {
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.DeviceType.eq(deviceType))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build().list();
        if (bleReminds != null && bleReminds.size() == 1) {
            bleRemind = bleReminds.get(0);

            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();

        } else {
            bleRemind = new BLERemind();
            bleRemind.setDeviceType(deviceType);
            bleRemind.setBleMac(bleAddress);
            bleRemind.setType(3);
            bleRemind.setRemind(true);
        }
        showRemindData();
    }

    /**
     * 显示数据
     */
    private void showRemindData() {
        timeSettingView.showTbSwitch(isOpen);
        // The switch always shows the state, but the detail area is only hidden here, never shown
        // again by this method.
        if (!isOpen) {
            timeSettingView.hideContent();
        }

        // Shown even for type 3, where the row is hidden afterwards by createStart.
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));

        // Pads single digits so the view shows HH:mm, for example 9 and 5 give 09:05.
        String sHour = startHour < 10 ? "0" + startHour : startHour + "";
        String sMinute = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String eHour = endHour < 10 ? "0" + endHour : endHour + "";
        String eMinute = endMinute < 10 ? "0" + endMinute : endMinute + "";
        timeSettingView.showTvStart(sHour + ":" + sMinute);
        timeSettingView.showTvEnd(eHour + ":" + eMinute);

    }

    @Override
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * The record is stored before the band is told, so the database keeps the values even if
     * sending goes wrong.
     */
    @Override
    public void saveRemindSendentary() {
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);


        String sHour = startHour < 10 ? "0" + startHour : startHour + "";
        String sMinute = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String eHour = endHour < 10 ? "0" + endHour : endHour + "";
        String eMinute = endMinute < 10 ? "0" + endMinute : endMinute + "";
        // The band gets the times without a colon, for example 9:05 to 18:00 becomes 0905 and
        // 1800.
        String sTime = sHour + sMinute;
        String eTime = eHour + eMinute;
        // The switch state goes to the band as 1 for on and 0 for off.
        int operation = isOpen ? 1 : 0;

        //通知手环
        AlphaBleService.getInstance().setSendentaryRequst(operation, after, sTime, eTime);
    }

    @Override
    public void saveRemindDisturb() {
        // Same steps as the sedentary save, but the interval is neither stored nor sent.
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        String sHour = startHour < 10 ? "0" + startHour : startHour + "";
        String sMinute = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String eHour = endHour < 10 ? "0" + endHour : endHour + "";
        String eMinute = endMinute < 10 ? "0" + endMinute : endMinute + "";
        String sTime = sHour + sMinute;
        String eTime = eHour + eMinute;
        int operation = isOpen ? 1 : 0;

        AlphaBleService.getInstance().setRestModeRequst(operation, sTime, eTime);

    }

    /**
     * Turning the switch is the only shown action that saves, so start, end and interval edits
     * reach the database and band only through a save.
     */
    @Override
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;

        if (remindType == 0) {
            saveRemindSendentary();
        } else if (remindType == 3) {
            saveRemindDisturb();
        }
    }

    /**
     * Updates the field and the label only; nothing is saved here.
     */
    @Override
    public void setAfter(int after) {
        this.after = after;
        timeSettingView.showTvAfter(this.after + " " + UIUtils.getString(R.string.time_unit));
    }

    /**
     * Like setEndTime, stores the values and refreshes the padded HH:mm label without saving.
     */
    @Override
    public void setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        String sHour = this.startHour < 10 ? "0" + this.startHour : this.startHour + "";
        String sMinute = this.startMinute < 10 ? "0" + this.startMinute : this.startMinute + "";
        timeSettingView.showTvStart(sHour + ":" + sMinute);
    }

    @Override
    public void setEndTime(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
        String eHour = this.endHour < 10 ? "0" + this.endHour : this.endHour + "";
        String eMinute = this.endMinute < 10 ? "0" + this.endMinute : this.endMinute + "";
        timeSettingView.showTvEnd(eHour + ":" + eMinute);
    }

    /**
     * 显示久坐时长选择器
     */
    @Override
    public void setAfterPickenValue() {

        // The interval picker opens only for types 0 and 2; for type 3 the call does nothing.
        if (remindType == 0 || remindType == 2) {
            pickenValue = new String[10];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (30 + 10 * i) + "";
            }
            String value_unit = UIUtils.getString(R.string.time_unit);
            // Ten choices run from 30 to 120 in steps of 10, and the start index comes from the
            // current value; 50 gives (50 - 30) / 10 = 2, pointing at "50". The index is only
            // valid when after lies between 30 and 120.
            int data = (after - 30 == 0 ? 0 : (after - 30) / 10);

            timeSettingView.showAfterSetPPW(pickenValue, data, value_unit);
        }
    }

    /**
     * 显示开始时间选择器
     */
    @Override
    public void setStartTimePickenValue() {
        // One loop of 60 steps fills minutes 0 to 59 and, in its first 24 steps, hours 0 to 23.
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];
        for (int i = 0; i < pickenValueMin.length; i++) {
            if (i < pickenValueHour.length) {
                pickenValueHour[i] = i + "";
            }
            pickenValueMin[i] = i + "";
        }
        timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHour, startMinute);
    }

    /**
     * 显示结束时间选择器
     */
    @Override
    public void setEndTimePickenValue() {
        // Builds the same lists as the start picker but opens them at the end time.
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

    /**
     * Nothing is reloaded on resume; the fields keep the values from createStart and the user's
     * edits.
     */
    @Override
    public void resumeStart() {
    }

}
