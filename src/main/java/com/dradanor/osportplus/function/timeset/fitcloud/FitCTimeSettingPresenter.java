/*
 * Backs one reminder-settings screen for a paired watch. setRemindType picks the kind: 0
 * sedentary, 1 heart rate, 2 drinking, 3 do-not-disturb or 7 wrist-turn screen lighting.
 * createStart then reads the device address and type from preferences, loads the stored record for
 * that kind and address into this presenter's fields, and hides the view controls that kind does
 * not use. The view's picker and setter callbacks change those shared fields and echo them to the
 * view, and setOpen commits them to the database through DBHelper and to the watch through
 * FitCloudBluetoothService. The weekday flags and the seven-character repeat string mirror each
 * other, converted by showRemindData and formatRepeat.
 */
package com.dradanor.osportplus.function.timeset.fitcloud;

import android.util.Log;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.bean.FitCloudRemind;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.FitCloudRemindDao;

import java.util.HashMap;
import java.util.List;

public class FitCTimeSettingPresenter implements FitCTimeSettingContract.Presenter {
    /**
     * Log tag used only by the Log.e lines in saveRemindGesture; the other logging goes through
     * Slog.
     */
    private static final String TAG = "CRREPATimeSettingPresenter";
    /**
     * View this presenter drives; it receives every formatted value and visibility change.
     */
    private FitCTimeSettingContract.View timeSettingView;

    //久坐， 心率， 喝水
    private                  BLERemind        bleRemind;
    /**
     * Record for kind 7, kept in its own table through FitCloudRemindDao, while kinds 0 to 3 use
     * bleRemind. It stays null until getRemindGesture runs, so saveRemindGesture needs createStart
     * with type 7 first.
     */
    private                  FitCloudRemind        fitCloudRemind;
    /**
     * Selects which loader, save method and picker ranges apply; it must be set through
     * setRemindType before createStart, which reads it.
     */
    private                  int              remindType = 0;
    private                  boolean          isOpen = false;          //0  默认关闭
    /**
     * Interval shown with the time-unit string; 30 stays when nothing valid is loaded, and the
     * interval picker maps it to a row index.
     */
    private                  int              after = 30;
    /**
     * Start and end default to 9:00 and 20:00 when no stored record supplies a window.
     */
    private                  int              startHour = 9;
    private                  int              startMinute = 0;
    private                  int              endHour = 20;
    private                  int              endMinute = 0;
    /**
     * Step threshold, defaulting to 100, the lowest threshold picker entry.
     */
    private                  int              threshold = 100;
    /**
     * Seven 0/1 characters, Sunday first, so the default enables Monday through Friday;
     * showRemindData splits it into the flags below and formatRepeat joins them back.
     */
    private                  String           repeat = "0111110";
    /**
     * One flag per weekday, 1 when the reminder repeats that day; the view sets them one by one
     * and only formatRepeat reads them.
     */
    private int isRepeatMon=0;
    private int isRepeatTue=0;
    private int isRepeatWed=0;
    private int isRepeatThu=0;
    private int isRepeatFri=0;
    private int isRepeatSat=0;
    private int isRepeatSun=0;
    /**
     * Picker arrays are rebuilt each time a picker opens and handed to the view.
     */
    private String[] pickenValue;
    private String[] pickenValueHour;
    private String[] pickenValueMin;
    private PreferencesHelper preferencesHelper =null;
    /**
     * Device key used by every query and save; it is set from preferences in createStart.
     */
    private String bleAddress = "";
    private int deviceType =0;


    /**
     * Registers itself with the view at once, so the view can call back before data loads; loading
     * waits for createStart.
     */
    public FitCTimeSettingPresenter(FitCTimeSettingContract.View timeSettingView) {
        this.timeSettingView = timeSettingView;
        timeSettingView.setPresenter(this);
    }

    /**
     * Loads and shows the record for remindType, then hides what that kind doesn't use. Because
     * the loader runs first, showRemindData fills fields that are then hidden. A kind outside 0,
     * 1, 2, 3 and 7 loads and shows nothing.
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        Slog.d("点击事件的类型  "+remindType);
        Slog.d("点击事件的类型  "+"翻腕 7");
        if(remindType == 0){
            getRemindSendentary();
            //设置界面提示的元素是否展示
            //久坐
            //时间间隔
            if (!PreferencesHelper.getInstance().getFitCloudSupportSedentaryIntervals()) {
                timeSettingView.hideAfter();
            }
            timeSettingView.hideThreshold();
            timeSettingView.hideCustom();
        }else if(remindType == 1){
            getRemindHear();
            //心率
            timeSettingView.hideThreshold();
            timeSettingView.hideCustom();
            // The prompt is hidden only when the running app's package name equals this one value.
            if(UIUtils.getContext().getPackageName().equals("com.crossbeats.xplore")){
                timeSettingView.hidePrompt();
            }
            //间隔时间
            if (!PreferencesHelper.getInstance().getFitCloudSupportHealthyIntervals()) {
                timeSettingView.hideAfter();
                Slog.d("屏蔽间隔时间  ");
            }
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        }else if(remindType == 2){
            getRemindDrink();
            timeSettingView.hideThreshold();
            timeSettingView.hidePrompt();
            timeSettingView.hideCustom();
        }else if(remindType == 3){
            getRemindDisturb();
            // Do-not-disturb uses just the switch and its prompt; saveRemindDisturb sends only the
            // on/off state to the watch.
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.hideThreshold();
            timeSettingView.hideStartTime();
            timeSettingView.hideEndTime();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }
        else if(remindType == 7){
            Slog.d("进入翻腕");
            getRemindGesture();
            timeSettingView.hideThreshold();
            timeSettingView.hidePrompt();
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
        }
    }
    @Override
    public void resumeStart() {

    }

    /**
     * 获取久坐提示
     */
    private void getRemindSendentary(){
        // Matches device address, Remind true and type 0, limited to one row, so a size of exactly
        // 1 means a stored record exists.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build().list();

        if(list !=null && list.size()==1){
            for (BLERemind blbRemind: list) {
                Slog.d("获取久坐数据  "+blbRemind.toString());
            }
            // bleRemind is taken even when its values are rejected below, so a later save writes
            // through this same entity while the defaults stay shown.
            bleRemind = list.get(0);
            //久坐数据
            if(0 == bleRemind.getThreshold() || 0 == bleRemind.getInterval()) {
                //数值为0  该数值不正常
            }else{
                isOpen = bleRemind.getOpen();
                repeat = bleRemind.getRepeat();
                // Minutes are not loaded for sedentary; its picker and save use whole hours only.
                startHour = bleRemind.getStartHour();
                endHour = bleRemind.getEndHour();
                after=bleRemind.getInterval();
                int blethreshold=bleRemind.getThreshold();
                // Thresholds above 1000, the picker's top entry, fall back to 100; 1500 becomes
                // 100, keeping the threshold picker row within its ten entries.
                if(blethreshold>1000){
                    blethreshold=100;
                }
                threshold =blethreshold;
            }
        }else {
            Slog.d("没存到数值");
            // No stored record: a new empty entity is filled in on save while the fields keep
            // their defaults.
            bleRemind = new BLERemind();
        }
        showRemindData();
    }

    /**
     * 获取心率提示
     */
    private void getRemindHear(){
        // Same lookup with type 1; repeat is not loaded, so the weekday display keeps whatever the
        // fields already hold.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1)
                .build().list();
        if(list !=null && list.size()==1){
            bleRemind = list.get(0);
            //心率数据
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after=bleRemind.getInterval();
        }else {
            bleRemind = new BLERemind();
        }
        showRemindData();
    }

    /**
     * 获取喝水提示
     */
    private void getRemindDrink(){

        // Type 2 loads repeat along with the window and interval, the full set saveRemindDrink
        // writes back.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1)
                .build().list();

        if(list !=null && list.size()==1){
            //喝水数据
            bleRemind = list.get(0);
            repeat = bleRemind.getRepeat();
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after=bleRemind.getInterval();
        }else {
            bleRemind = new BLERemind() ;
        }
        showRemindData();
    }

    /**
     * 获取勿扰模式提示
     */
    private void getRemindDisturb(){

        // Type 3 loads only the switch and time window; the interval keeps its default.
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build().list();

        if(list !=null && list.size()==1){
            //勿扰数据
            bleRemind = list.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        }else {
            bleRemind = new BLERemind() ;
        }
        showRemindData();
    }


    private void getRemindGesture(){
        Slog.d("bleAddress "+bleAddress);

        // Reads the FitCloudRemind table with type 7 into fitCloudRemind, leaving bleRemind
        // untouched; repeat is not loaded here, though saveRemindGesture stores it.
        List<FitCloudRemind> list = DBHelper.getInstance(UIUtils.getContext())
                .getFitCloudRemindDao().queryBuilder()
                .where(FitCloudRemindDao.Properties.BleMac.eq(bleAddress))
                .where(FitCloudRemindDao.Properties.Remind.eq(true))
                .where(FitCloudRemindDao.Properties.Type.eq(7))
                .limit(1)
                .build().list();

        int size= list.size();
        Slog.d("查询的闹钟大小 "+size);

        if(list !=null && list.size()==1){
            //翻腕数据
            fitCloudRemind = list.get(0);
            isOpen = fitCloudRemind.getOpen();
            startHour = fitCloudRemind.getStartHour();
            startMinute = fitCloudRemind.getStartMinute();
            endHour = fitCloudRemind.getEndHour();
            endMinute = fitCloudRemind.getEndMinute();
        }else {

            fitCloudRemind = new FitCloudRemind();
        }
        Slog.d("查询亮屏方式  "+fitCloudRemind.toString());
        showRemindData();
    }


    /**
     * 将获得的值 显示到界面上
     */
    private  void showRemindData(){

         // repeat must hold at least seven digits: index 0 is Sunday and substring(6) takes the
         // rest as Saturday, so 0111110 gives Sunday 0, Monday to Friday 1, Saturday 0. A
         // non-digit makes Integer.valueOf throw NumberFormatException.
         isRepeatSun = Integer.valueOf(repeat.substring(0, 1)) ;
         isRepeatMon = Integer.valueOf(repeat.substring(1, 2));
         isRepeatTue = Integer.valueOf(repeat.substring(2, 3));
         isRepeatWed = Integer.valueOf(repeat.substring(3, 4));
         isRepeatThu = Integer.valueOf(repeat.substring(4, 5));
         isRepeatFri = Integer.valueOf(repeat.substring(5, 6)) ;
         isRepeatSat = Integer.valueOf(repeat.substring(6)) ;

        //是否播放展示
        timeSettingView.showTbSwitch(isOpen);
        // With the switch off the details are hidden, yet still filled in below.
        if(!isOpen){
            timeSettingView.hideContent();
        }
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
        // Pads single digits, so hour 9 and minute 5 show as 09:05.
        String szStartHour = startHour<10?"0"+startHour: ""+startHour;
        String szStartMin = startMinute<10? "0"+startMinute:""+startMinute;
        String szEndHour = endHour<10? "0"+endHour:""+endHour;
        String szEndMin = endMinute<10? "0"+endMinute:""+endMinute;
        timeSettingView.showTvStart(szStartHour+":"+szStartMin);
        timeSettingView.showTvEnd(szEndHour + ":"+szEndMin);
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.steps_unit));
        //重复模式
        timeSettingView.showReminderDays(repeat);
    }

    @Override
    public void setRemindType(int type) {
        remindType = type;
    }
    /**
     * Writes hours, interval, threshold and repeat into bleRemind and saves it; minutes are not
     * stored. The watch receives only start hour, end hour and interval.
     */
    @Override
    public  void saveRemindSendentary() {
        formatRepeat();
        bleRemind.setDeviceType(deviceType);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(0);
        bleRemind.setOpen(isOpen);
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(startHour);
        bleRemind.setEndHour(endHour);
        bleRemind.setInterval(after);
        bleRemind.setThreshold(threshold);
        Slog.d("存储久坐  " + bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        FitCloudBluetoothService.getInstance().setSedentaryConfig(startHour,endHour,after);
    }



    /**
     * Saves switch, window with minutes and interval for type 1; formatRepeat refreshes repeat but
     * it is not written to this record. The watch call carries the same window, switch and
     * interval.
     */
    @Override
    public  void saveRemindHear() {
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

        FitCloudBluetoothService.getInstance().setHealthyConfig(startHour,startMinute,endHour,endMinute,isOpen,after);
    }

    /**
     * Saves the full drinking record including repeat, then sends interval, window and switch to
     * the watch.
     */
    @Override
    public   void saveRemindDrink() {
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
        Slog.d("喝水提醒 "+bleRemind.toString());
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        String repeat2 = repeat.substring(1)+repeat.substring(0,1);
        HashMap<String, Object> drinkRemindInfo = new HashMap<>();
        drinkRemindInfo.put("enable", isOpen);
        drinkRemindInfo.put("startHour", startHour);
        drinkRemindInfo.put("startMin", startMinute);
        drinkRemindInfo.put("endHour", endHour);
        drinkRemindInfo.put("endMin", endMinute);
        drinkRemindInfo.put("repeat", repeat2);
        drinkRemindInfo.put("interval", after);

        FitCloudBluetoothService.getInstance().setDrinkWaterConfig(
                after,
                startHour,
                startMinute,
                endHour,
                endMinute,
                isOpen);

    }

    /**
     * No formatRepeat, since do-not-disturb stores no weekdays; the watch learns only whether it
     * is on.
     */
    @Override
    public  void saveRemindDisturb() {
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
        Slog.d("保存勿扰模式 "+bleRemind);

        FitCloudBluetoothService.getInstance().saveRemindDisturb(isOpen);

    }

    /**
     * Writes the wrist-turn record through saveFitCloudRemind and sends the lighting window and
     * switch to the watch; the interval is only logged.
     */
    @Override
    public   void saveRemindGesture() {
        formatRepeat();
        fitCloudRemind.setDeviceType(deviceType);
        fitCloudRemind.setBleMac(bleAddress);
        fitCloudRemind.setRemind(true);
        fitCloudRemind.setType(7);
        fitCloudRemind.setRepeat(repeat);
        fitCloudRemind.setOpen(isOpen);
        fitCloudRemind.setStartHour(startHour);
        fitCloudRemind.setStartMinute(startMinute);
        fitCloudRemind.setEndHour(endHour);
        fitCloudRemind.setEndMinute(endMinute);
        Slog.d("");

        DBHelper.getInstance(UIUtils.getContext()).saveFitCloudRemind(fitCloudRemind);

        Log.e(TAG,  "saveRemindGesture: enable = " + isOpen );
        Log.e(TAG,  "saveRemindGesture: startHour = " + startHour );
        Log.e(TAG,  "saveRemindGesture: startMin = " + startMinute );
        Log.e(TAG,  "saveRemindGesture: endHour = " + endHour );
        Log.e(TAG,  "saveRemindGesture: endMin = " + endMinute );
        Log.e(TAG,  "saveRemindGesture: repeat = " + repeat );
        Log.e(TAG,  "saveRemindGesture: interval = " + after );

        Log.e(TAG,  "saveRemind-------抬手唤醒时间---------------------");
        FitCloudBluetoothService.getInstance().setTurnWristLightingConfig(startHour,startMinute,endHour,endMinute,isOpen);

    }

    /**
     * Joins the flags in the same Sunday-first order showRemindData parses, so load then save
     * keeps the string; Monday and Friday alone give 0100010. Each flag is appended as decimal
     * text, so the result stays seven characters only while every flag is one digit.
     */
    private void formatRepeat(){

        repeat = "" +
                isRepeatSun + isRepeatMon+ isRepeatTue + isRepeatWed+ isRepeatThu +isRepeatFri + isRepeatSat ;

    }

    /**
     * The only caller of the save methods in this class: toggling the switch stores every field
     * edited so far and pushes it to the watch for kinds 0 to 3 and 7, while other kinds only
     * change isOpen.
     */
    @Override
    public  void setOpen(boolean open) {
        isOpen = open;
        if(remindType == 0){
            saveRemindSendentary();
        }else if(remindType == 1){
            saveRemindHear();
        }else if(remindType == 2){
            saveRemindDrink();
        }else if(remindType == 3){
            saveRemindDisturb();
        } else if(remindType == 7){
            Slog.d("进入亮屏时间段 "+remindType);
            saveRemindGesture();
        }

    }
    /**
     * 设置时间
     */
    @Override
    public void setAfter(int setTime) {
        // Updates the field and its label only; nothing is saved until setOpen runs.
        after = setTime;
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    /**
     * 设置开始时间
     */
    @Override
    public void setStartTime(int setStartHour, int setStartMinute) {
        // Stores both parts and shows them padded, 7 and 30 giving 07:30; for sedentary only the
        // hour is later saved.
        startHour = setStartHour;
        startMinute = setStartMinute;
        String szHour = startHour<10? "0"+startHour: ""+startHour;
        String szMinute = startMinute<10? "0"+startMinute:""+startMinute;
        timeSettingView.showTvStart(szHour+":"+szMinute);
    }
    /**
     * 设置结束时间
     */
    @Override
    public void setEndTime(int setEndHour, int setEndMinute) {
        // Same as the start time, for the end of the window.
        endHour = setEndHour;
        endMinute = setEndMinute;
        String szHour = endHour<10? "0"+endHour: ""+endHour;
        String szMinute = endMinute<10? "0"+endMinute:""+endMinute;
        timeSettingView.showTvEnd(szHour+":"+szMinute);
    }


    /**
     * 设置界面 久坐阈值
     */
    @Override
    public void setThreshold(int setThreshold) {
        // Label only; saveRemindSendentary is the one save that stores the threshold.
        threshold = setThreshold;
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.steps_unit));
    }

    @Override
    public void setRepeatMon(int repeatMon) {
        // Weekday setters only change the flags; repeat is rebuilt by formatRepeat during a save,
        // and the view's day display is not refreshed here.
        isRepeatMon =repeatMon;
    }

    @Override
    public void setRepeatTue(int repeatTue) {
        isRepeatTue =repeatTue;
    }

    @Override
    public void setRepeatWed(int repeatWed) {
        isRepeatWed =repeatWed;
    }

    @Override
    public void setRepeatThu(int repeatThu) {
        isRepeatThu =repeatThu;
    }

    @Override
    public void setRepeatFri(int repeatFri) {
        isRepeatFri =repeatFri;
    }

    @Override
    public void setRepeatSat(int repeatSat) {
        isRepeatSat =repeatSat;
    }

    @Override
    public void setRepeatSun(int repeatSun) {
        isRepeatSun =repeatSun;
    }


    /**
     * ppw   周期设置
     */
    @Override
    public void setAfterPickenValue() {
        //ppw 展示界面
        if(remindType == 0 || remindType == 2){
            // Sedentary and drinking offer 12 steps of 30, from 30 to 360. The first row is
            // after/30-1 rounded down, so 90 selects row 2 and 45 row 0; a zero interval is first
            // reset to 30, row 0.
            pickenValue = new String[12];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = ""+30*(i+1);
            }
            String strTitle = UIUtils.getString(R.string.time_unit);
            if(after == 0 ){
                after = 30;
            }
            timeSettingView.showAfterSetPPW(pickenValue,after/30-1,strTitle);
        }else if(remindType == 1 || remindType == 7) {
            // Heart rate and wrist turn offer 24 steps of 10, from 10 to 240, so 60 selects row 5;
            // other kinds open no picker.
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = ""+10*(i+1);
            }
            String strTitle = UIUtils.getString(R.string.time_unit);
            if(after == 0 ){
                after = 10;
            }
            timeSettingView.showAfterSetPPW(pickenValue,after/10-1,strTitle);
        }
    }

    /**
     * ppw  开始时间选择
     */
    @Override
    public void setStartTimePickenValue() {
        // Sedentary shows an hour-only column with startHour as its row, since its minutes are
        // never saved; other kinds get an hour and minute picker.
        if(remindType == 0){
            //展示小时
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i]=""+i;
            }
            String column = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,startHour,column);
        }else{
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            // One loop fills both arrays: minutes for all 60 rows, hours only while i is below 24.
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) {
                    pickenValueHour[i] = "" + i;
                }
                pickenValueMin[i]=""+i;
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,startHour,startMinute);
        }
    }

    /**
     * ppw  结束时间选择
     */
    @Override
    public void setEndTimePickenValue() {
        // Mirrors the start picker, seeded with the end of the window.
        if(remindType == 0){
            //展示小时
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i]=""+i;
            }
            String column = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,endHour,column);
        }else {
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if (i < pickenValueHour.length) {
                    pickenValueHour[i] = "" + i;
                }
                pickenValueMin[i]=""+i;
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,endHour,endMinute);
        }
    }

    /**
     * ppw   设置 久坐阈值
     */
    @Override
    public void setThresholdPickenValue() {
        // Ten entries from 100 to 1000, starting on row threshold/100-1, so 350 opens on row 2,
        // showing 300. A zero threshold is reset to 100 first, and the loader's clamp above 1000
        // keeps the row at most 9.
        pickenValue = new String[10];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = ""+100*(i+1);
        }
        String strTitle = UIUtils.getString(R.string.steps_unit);
        if(threshold == 0 ){
            threshold = 100;
        }
        timeSettingView.showAfterSetPPW(pickenValue,threshold/100-1,strTitle);

    }

}
