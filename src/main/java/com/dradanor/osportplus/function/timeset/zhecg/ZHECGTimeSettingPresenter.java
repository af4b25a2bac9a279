/*
 * Backs a settings screen for one of four reminder kinds (type 0 to 3) on the current device.
 * createStart reads the device address and type from preferences, loads the single matching
 * BLERemind row or builds a new one, copies its values into the fields, and showRemindData pushes
 * them to the view. The setters change the fields and refresh the view, the picker methods build
 * option lists for popups, and setOpen writes the fields back through the save method for the
 * current type. setRemindType must come before createStart, and createStart before setOpen,
 * because the row and the device details are only set there.
 */
package com.dradanor.osportplus.function.timeset.zhecg;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import java.util.HashMap;
import java.util.List;

/**
 * @描述 提醒设置 Presenter 层
 */
public class ZHECGTimeSettingPresenter implements ZHECGTimeSettingContract.Presenter {

    private static final String TAG = "TimeSettingPresenter";

    /**
     * Receives every display call; it is set once in the constructor.
     */
    private ZHECGTimeSettingContract.View timeSettingView;

    /**
     * Selects the branch taken in createStart, setOpen and the picker methods; values other than 0
     * to 3 match no branch.
     */
    private int remindType = 0;//0久坐提醒 1心率提醒 2饮水提醒 3勿扰提醒
    private boolean isOpen = false;//提醒开启状态
    /**
     * Interval in the unit of R.string.time_unit; the pickers offer it in steps of 30 (types 0 and
     * 2) or 10 (type 1).
     */
    private int after = 30;//每多久提醒
    private int startHour = 9,startMinute = 0;//开始时间
    private int endHour = 20,endMinute = 0;//结束时间
    private int threshold = 100;//提醒阈值 步数
    /**
     * Seven digit characters, Sunday first: index 0 is Sunday and indexes 1 to 6 are Monday to
     * Saturday, so the default marks Monday to Friday.
     */
    private String repeat = "0111110";//每周重复 0111110
    /**
     * The per-day flags are split from repeat by showRemindData and joined back into it by
     * formatRepeat; the day setters change only these flags.
     */
    private int isRepeatMon = 0;//是否重复：周一 0不重复，1重复
    private int isRepeatTue = 0;//是否重复：周二
    private int isRepeatWed = 0;//是否重复：周三
    private int isRepeatThu = 0;//是否重复：周四
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;

    /**
     * Null until createStart loads or creates it, and every save method writes into it, so saving
     * before createStart fails.
     */
    private BLERemind bleRemind;//存本地用

    /**
     * Rebuilt on every picker call and passed straight to the view.
     */
    private String pickenValue[],pickenValueHour[],pickenValueMin[];//选择弹窗数据

    private PreferencesHelper preferencesHelper = null;
    private String  bleAddress = "";
    private int deviceType = 0;

    public ZHECGTimeSettingPresenter(ZHECGTimeSettingContract.View timeSettingView){
        this.timeSettingView = timeSettingView;
        this.timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // The address and device type read here feed both the row queries and newRemind, so they
        // must be set before any load.
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        // Each branch loads its row and then hides the parts of the screen that the type does not
        // use.
        if (remindType == 0){
            //获取久坐提醒
            getRemindSendentary();
        }else if (remindType == 1){
            //获取心率提醒
            getRemindHear();
            timeSettingView.hideThreshold();
            timeSettingView.hideCustom();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        }else if (remindType == 2){
            //获取饮水提醒
            getRemindDrink();
            //饮水提醒没有 提醒类型
            timeSettingView.hideThreshold();
            timeSettingView.hidePrompt();
        }else if(remindType == 3){
            //获取勿扰提醒
            getRemindDisturb();
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.hideThreshold();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }
    }

    /**
     * A new reminder carries the device address, type and reminder flag that the loads query by.
     */
    private void newRemind(int type){
        // The value fields are left untouched, so a new row shows the defaults declared above.
        bleRemind = new BLERemind();
        bleRemind.setBleMac(bleAddress);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setType(type);
        bleRemind.setRemind(true);
    }

    //获取久坐提醒
    private void getRemindSendentary(){
        // Matches on address, the Remind flag and type 0 and takes at most one row; the device
        // type is not part of the filter.
        List<BLERemind> bleSendentaryList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1).build().list();
        // With no matching row the fields keep their defaults and a new row is prepared for the
        // next save.
        if (bleSendentaryList == null || bleSendentaryList.size() != 1){
            newRemind(0);
        }else {
            bleRemind = bleSendentaryList.get(0);
            //阈值或间隔为0时不读取已存数据
            if (bleRemind.getThreshold() != 0 && bleRemind.getInterval() != 0) {
                // Start and end minutes are never read for this type, so they stay at 0 from the
                // field defaults.
                isOpen = bleRemind.getOpen();
                //周期
                repeat = bleRemind.getRepeat();
                //开始小时
                startHour = bleRemind.getStartHour();
                //结束小时
                endHour = bleRemind.getEndHour();
                //提醒间隔多久
                after = bleRemind.getInterval();
                //提醒阈值
                threshold = bleRemind.getThreshold() > 1000 ? 100 : bleRemind.getThreshold();
            }
        }
        showRemindData();
    }

    //获取心率提醒
    private void getRemindHear(){
        // Same query as the other types, with type 1; repeat is not read, so it keeps its current
        // value.
        List<BLERemind> bleSendentaryList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1).build().list();
        if (bleSendentaryList == null || bleSendentaryList.size() != 1){
            newRemind(1);
        }else {
            bleRemind = bleSendentaryList.get(0);
            // Unlike type 0 there is no zero check, so a stored interval of 0 is shown as is.
            isOpen = bleRemind.getOpen();
            //开始小时
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            //结束小时
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            //提醒间隔多久
            after = bleRemind.getInterval();
        }
        showRemindData();
    }

    //获取饮水提醒
    private void getRemindDrink(){
        // Type 2 rows; of the loads, only this one and type 0 read the stored repeat.
        List<BLERemind> bleRemindList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1).build().list();
        if (bleRemindList == null || bleRemindList.size() != 1){
            newRemind(2);
        }else {
            bleRemind = bleRemindList.get(0);
            //周期
            repeat = bleRemind.getRepeat();
            isOpen = bleRemind.getOpen();
            //开始小时
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            //结束小时
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            //提醒间隔多久
            after = bleRemind.getInterval();
        }
        showRemindData();
    }

    //获取勿扰提醒
    private void getRemindDisturb(){

        // Type 3 rows; neither repeat nor interval is read here.
        List<BLERemind> bleRemindList = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1).build().list();
        if (bleRemindList == null || bleRemindList.size() != 1){
            newRemind(3);
        }else {
            bleRemind = bleRemindList.get(0);
            isOpen = bleRemind.getOpen();
            //开始小时
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            //结束小时
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        }
        showRemindData();
    }

    private void showRemindData(){
        // repeat must hold at least seven digit characters: a shorter string throws
        // StringIndexOutOfBoundsException, a non-digit throws NumberFormatException. For
        // "0111110", Sunday and Saturday get 0 and Monday to Friday get 1.
        isRepeatSun = Integer.valueOf(repeat.substring(0,1));
        isRepeatMon = Integer.valueOf(repeat.substring(1,2));
        isRepeatTue = Integer.valueOf(repeat.substring(2,3));
        isRepeatWed = Integer.valueOf(repeat.substring(3,4));
        isRepeatThu = Integer.valueOf(repeat.substring(4,5));
        isRepeatFri = Integer.valueOf(repeat.substring(5,6));
        isRepeatSat = Integer.valueOf(repeat.substring(6));

        //开关
        timeSettingView.showTbSwitch(isOpen);
        // The content is only hidden when off; nothing here shows it again when on.
        if (!isOpen){
            //关闭状态 隐藏模块
            timeSettingView.hideContent();
        }

        //每多久
        timeSettingView.showTvAfter(after +" "+ UIUtils.getString(R.string.time_unit));
        //开始时间
        String start = startHour < 10 ? "0"+startHour : startHour+"";
        // Values below 10 get a leading zero, so hour 9 and minute 5 show as "09:05".
        String startM = startMinute < 10 ? "0"+startMinute : startMinute+"";
        //结束时间
        String end = endHour < 10 ? "0"+endHour : endHour+"";
        String endM = endMinute < 10 ? "0"+endMinute : endMinute+"";

        timeSettingView.showTvStart(start +":"+ startM);
        timeSettingView.showTvEnd(end +":"+ endM);

        //步数
        timeSettingView.showTvThreshold(threshold +" "+ UIUtils.getString(R.string.steps_unit));
        // The view receives the Sunday-first string unchanged.
        timeSettingView.showReminderDays(repeat);
    }

    @Override
    public void setRemindType(int remindType) {
        // Only stores the type; it takes effect at the next createStart.
        this.remindType = remindType;
    }

    @Override
    public void saveRemindSendentary() {
        // Rebuilds repeat from the day flags so that changes made through the day setters reach
        // the row.
        formatRepeat();//重复

        //存本地用
        bleRemind.setDeviceType(deviceType);//设备类型
        bleRemind.setOpen(isOpen);//开关
        bleRemind.setRepeat(repeat);//周期
        // Only the hours are written for this type; the stored minutes are left as they were.
        bleRemind.setStartHour(startHour);//起始时间
        bleRemind.setEndHour(endHour);//结束时间
        bleRemind.setInterval(after);//每多久
        bleRemind.setThreshold(threshold);//步数阈值

        // The row is handed to DBHelper.saveBleRemind; a new row keeps Remind true, so the next
        // load's Remind filter finds it.
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        // Rotates to Monday first: "0111110" becomes "111110" plus "0", which is "1111100".
        String repeatReal = repeat.substring(1) + repeat.substring(0,1);//周日从首位移到末位

        HashMap map = new HashMap<>();
        map.put("enable",isOpen);
        map.put("start",startHour);
        map.put("end",endHour);
        map.put("repeat",repeatReal);
        map.put("time",after);
        map.put("threshold",threshold);
    }

    @Override
    public void saveRemindHear() {
        // The heart rate row stores switch, full start and end times and interval, with no repeat
        // or threshold.
        formatRepeat();//重复

        //存本地用
        bleRemind.setDeviceType(deviceType);//设备类型
        bleRemind.setOpen(isOpen);//开关
        bleRemind.setStartHour(startHour);//起始时间
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);//结束时间
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);//每多久

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        HashMap map = new HashMap<>();
        map.put("enable",isOpen);
        map.put("startHour",startHour);
        map.put("startMin",startMinute);
        map.put("endHour",endHour);
        map.put("endMin",endMinute);
        map.put("interval",after);
    }

    @Override
    public void saveRemindDrink() {
        // The drink row stores repeat, switch, full times and interval, but no threshold.
        formatRepeat();//重复
        //存本地用
        bleRemind.setDeviceType(deviceType);//设备类型
        //周期
        bleRemind.setRepeat(repeat);
        bleRemind.setOpen(isOpen);//开关
        bleRemind.setStartHour(startHour);//起始时间
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);//结束时间
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);//每多久


        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        // Same rotation as for type 0, for example "1000001" becomes "0000011".
        String repeatReal = repeat.substring(1) + repeat.substring(0,1);//周日从首位移到末位

        HashMap map = new HashMap<>();
        map.put("enable",isOpen);
        map.put("startHour",startHour);
        map.put("startMin",startMinute);
        map.put("endHour",endHour);
        map.put("endMin",endMinute);
        map.put("repeat",repeatReal);
        map.put("interval",after);
    }

    @Override
    public void saveRemindDisturb() {
        //存本地用
        bleRemind.setDeviceType(deviceType);//设备类型
        // Only the switch and the full times are stored; repeat is not rebuilt and no interval is
        // written.
        bleRemind.setOpen(isOpen);//开关
        bleRemind.setStartHour(startHour);//起始时间
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);//结束时间
        bleRemind.setEndMinute(endMinute);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        HashMap map = new HashMap<>();
        map.put("enable",isOpen);
        map.put("startHour",startHour);
        map.put("startMin",startMinute);
        map.put("endHour",endHour);
        map.put("endMin",endMinute);
    }

    private void formatRepeat(){
        // The leading "" makes this string concatenation, not addition: flags 0,1,1,1,1,1,0 give
        // "0111110". A flag outside 0 to 9 would add characters and break the seven-digit layout.
        repeat = ""+isRepeatSun+isRepeatMon+isRepeatTue+isRepeatWed+isRepeatThu+isRepeatFri+isRepeatSat;
    }

    @Override
    public void setOpen(boolean isOpen) {
        // Toggling the switch is the only call here that saves; values changed through the other
        // setters are written when it runs.
        this.isOpen = isOpen;
        // Types outside 0 to 3 store the flag but save nothing.
        if (remindType == 0){
            saveRemindSendentary();
        }else if (remindType == 1){
            saveRemindHear();
        }else if (remindType == 2){
            saveRemindDrink();
        }else if (remindType == 3){
            saveRemindDisturb();
        }
    }

    @Override
    public void setAfter(int after) {
        this.after = after;
        // Updates only the field and the label; nothing is saved until setOpen.
        timeSettingView.showTvAfter(this.after +" "+ UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int hour,int minute) {
        this.startHour = hour;
        this.startMinute = minute;
        //开始时间
        String start = startHour < 10 ? "0"+this.startHour : this.startHour+"";
        String startM = startMinute < 10 ? "0"+this.startMinute : this.startMinute+"";
        timeSettingView.showTvStart(start +":"+ startM);
    }

    @Override
    public void setEndTime(int hour,int minute) {
        this.endHour = hour;
        this.endMinute = minute;
        //结束时间
        String end = endHour < 10 ? "0"+this.endHour : this.endHour+"";
        String endM = endMinute < 10 ? "0"+this.endMinute : this.endMinute+"";
        timeSettingView.showTvEnd(end +":"+ endM);
    }

    @Override
    public void setThreshold(int threshold) {
        this.threshold = threshold;
        timeSettingView.showTvThreshold(this.threshold +" "+ UIUtils.getString(R.string.steps_unit));
    }

    @Override
    public void setRepeatMon(int repeatMon) {
        // The day setters touch only their flag; repeat is rebuilt from the flags at the next
        // formatRepeat.
        this.isRepeatMon = repeatMon;
    }

    @Override
    public void setRepeatTue(int repeatTue) {
        this.isRepeatTue = repeatTue;
    }

    @Override
    public void setRepeatWed(int repeatWed) {
        this.isRepeatWed = repeatWed;
    }

    @Override
    public void setRepeatThu(int repeatThu) {
        this.isRepeatThu = repeatThu;
    }

    @Override
    public void setRepeatFri(int repeatFri) {
        this.isRepeatFri = repeatFri;
    }

    @Override
    public void setRepeatSat(int repeatSat) {
        this.isRepeatSat = repeatSat;
    }

    @Override
    public void setRepeatSun(int repeatSun) {
        this.isRepeatSun = repeatSun;
    }

    @Override
    public void setAfterPickenValue() {
        // Options run 30 to 360 in steps of 30, and the preselected index is after/30 - 1: after
        // 90 gives index 2. An interval of 0 is first set to 30, giving index 0. Type 3 gets no
        // picker here.
        if (remindType == 0 || remindType == 2){
            pickenValue = new String[12];
            for (int i = 0; i < pickenValue.length; i++){
                pickenValue[i] = (i+1)*30 +"";
            }
            String unit = UIUtils.getString(R.string.time_unit);
            after = (after == 0) ? 30 : after;
            timeSettingView.showAfterSetPPW(pickenValue,after/30 - 1,unit);
        }else if (remindType == 1){
            // Options run 10 to 240 in steps of 10: after 40 gives index 3, and 0 is first set to
            // 10, giving index 0.
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++){
                pickenValue[i] = (i+1)*10 +"";
            }
            String unit = UIUtils.getString(R.string.time_unit);
            after = (after == 0) ? 10 : after;
            timeSettingView.showAfterSetPPW(pickenValue,after/10 - 1,unit);
        }
    }

    @Override
    public void setStartTimePickenValue() {
        // Type 0 uses a single hour list from 0 to 23, and since option i reads i, the start hour
        // serves as the index directly.
        if (remindType == 0){
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++){
                pickenValue[i] = i +"";
            }
            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,startHour,unit);
        }else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            // One loop of 60 fills both lists; hours are written only for i below 24.
            for (int i = 0; i < pickenValueMin.length; i++){
                if (i < pickenValueHour.length){
                    pickenValueHour[i] = i+"";
                }
                pickenValueMin[i] = i+"";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,startHour,startMinute);
        }
    }

    @Override
    public void setEndTimePickenValue() {
        // Same layout as the start picker, preselecting the end hour and, for the other types, the
        // end minute.
        if (remindType == 0){
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++){
                pickenValue[i] = i +"";
            }
            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,endHour,unit);
        }else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++){
                if (i < pickenValueHour.length){
                    pickenValueHour[i] = i+"";
                }
                pickenValueMin[i] = i+"";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,endHour,endMinute);
        }
    }

    @Override
    public void setThresholdPickenValue() {
        // Options run 100 to 1000 in steps of 100, and the index is threshold/100 - 1: 300 gives
        // index 2, and 0 is first set to 100, giving index 0.
        pickenValue = new String[10];
        for (int i = 0; i < pickenValue.length; i++){
            pickenValue[i] = (i+1)*100 +"";
        }
        String unit = UIUtils.getString(R.string.steps_unit);
        threshold = (threshold == 0) ? 100 : threshold;
        timeSettingView.showAfterSetPPW(pickenValue,threshold/100 - 1,unit);
    }

    @Override
    public void resumeStart() {

    }
}
