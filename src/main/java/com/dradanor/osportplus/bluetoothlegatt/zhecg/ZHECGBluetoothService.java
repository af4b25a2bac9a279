/*
 * Runs an Android service that sits between the app and the bracelet SDK's ZhBraceletService. Most
 * public methods check that the SDK service is available and forward a setting or command to it,
 * doing nothing when it is absent. On creation the service builds a presenter and registers for
 * phone notifications. One second later it attaches connection and data listeners to the SDK and
 * asks it to reconnect. SDK data callbacks are passed to the presenter, while SMS and
 * incoming-call events become bracelet reminders. A static instance field, set in onCreate and
 * cleared on stop or destroy, gives other code access to the running service; the class also
 * converts alarm data, builds weather records and sends a language code.
 */
package com.dradanor.osportplus.bluetoothlegatt.zhecg;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Bean.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.inteface.NotificationListener;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.DeviceInfo;
import com.zjw.zhbraceletsdk.bean.DrinkInfo;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MedicalInfo;
import com.zjw.zhbraceletsdk.bean.MeetingInfo;
import com.zjw.zhbraceletsdk.bean.MesureInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.OffLineEcgInfo;
import com.zjw.zhbraceletsdk.bean.OffMotionModleInfo;
import com.zjw.zhbraceletsdk.bean.PoHeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.SitInfo;
import com.zjw.zhbraceletsdk.bean.SleepInfo;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import com.zjw.zhbraceletsdk.bean.UserInfo;
import com.zjw.zhbraceletsdk.bean.WeatherInfo;
import com.zjw.zhbraceletsdk.bean.WoHeartInfo;
import com.zjw.zhbraceletsdk.linstener.ConnectorListener;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import data.greendao.bean.BLERemind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the Service side of ZHECGBTContract: the presenter it reports to is created in onCreate
 * and can be swapped through setPresenter.
 */
public class ZHECGBluetoothService extends BaseService implements ZHECGBTContract.Service{

    private final static String TAG = ZHECGBluetoothService.class.getSimpleName();
    private CallbackNotificationManager callbackNotificationManager;
    /**
     * Application context captured when the class loads, so the static start and stop helpers work
     * even when no service instance exists yet.
     */
    private static final Context sContext = UIUtils.getContext();

    /**
     * Points at the live service from onCreate until onDestroy or stopBleService; it stays null
     * between a start request and the system actually running onCreate.
     */
    private static ZHECGBluetoothService serverInstance = null;
    /**
     * Holds the values 1 through 11, the same range as the reminder type codes passed to setRemind
     * in sendToDeviceNotification.
     */
    public final static int[] item_notiface_data = new int [] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    // ZH 拓展
    private ZHECGBTContract.Presenter presenter;
    /**
     * Filled lazily by getZhService; while the application still returns null it stays null and is
     * asked for again on the next call.
     */
    private ZhBraceletService mZhservice = null;
    /**
     * Last known link state; it is only refreshed when the SDK service is reachable, otherwise the
     * previous value (initially false) is returned.
     */
    private boolean isConnection = false;
    // 是否支持推送天气信息，同步后得到
    private boolean isSupportWeather = false;
    /**
     * Set by BindBle; onConnect persists its name and address only when it is non-null, so
     * connections the SDK makes on its own leave the stored device untouched.
     */
    private BleDeviceWrapper deviceWrapper;
    /**
     * Lets the delayed setup runnable posted in onCreate notice that the service has already been
     * destroyed.
     */
    private boolean isDestroyed = false;

    /**
     * Asks the SDK for the live state and caches it, so a later call made while the SDK is
     * unreachable still reports the last state seen.
     */
    public boolean getBleConnectState() {
        if (getZhService() != null) {
            isConnection = getZhService().getBleConnectState();
        }
        return isConnection;
    }
    /**
     * Caches the first non-null SDK service from the application; every other method reaches the
     * SDK only through this getter and checks its result for null.
     */
    public ZhBraceletService getZhService() {
        if (mZhservice == null) {
            mZhservice = OsportApplication.getZhBraceletService();
        }
        return mZhservice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any setup so that a getInstance call arriving during the rest of
        // onCreate already sees this object.
        serverInstance = this;

        OsportApplication.getInstance ().openBleService ();
        presenter = new ZHECGBluetoothPresenter();
        // The presenter must exist before the SDK listeners are attached below, because every data
        // callback forwards straight to it.
        presenter.createStart();
        callbackNotificationManager = CallbackNotificationManager.getInstance();
        // Paired with unregisterListener in onDestroy; without that, the notification manager
        // would keep calling into a dead service.
        callbackNotificationManager.registerListener(notificationListener);
        // 注册SDK监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed && getZhService() != null) {
                    // 同步抬腕设置
                    PreferencesHelper.getInstance().setBleRaise(getZhService().getTaiWan());
                    // 添加连接回调
                    getZhService().addConnectorListener(mConnectorListener);
                    // 添加数据监听回调
                    getZhService().addSimplePerformerListenerLis(mPerformerListener);
                    // Only an unconnected SDK is asked to reconnect; the outcome arrives later
                    // through mConnectorListener's onConnect or onConnectFailed.
                    if (!getZhService().getBleConnectState()){
                        getZhService().tryConnectDevice();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flagged first so a still-pending delayed setup runnable skips attaching listeners to the
        // SDK.
        isDestroyed = true;
        // Cleared only when the static field still refers to this object, so a newer instance that
        // already replaced it is not wiped out.
        if (serverInstance == this) {
            serverInstance = null;
        }
        // 移除通知回调
        callbackNotificationManager.unregisterListener(notificationListener);
        // 移除连接回调 移除数据监听回调
        if (mConnectorListener != null) {
            if (getZhService() != null) {
                getZhService().removeConnectorListener(mConnectorListener);
                getZhService().removeSimplePerformerListenerLis(mPerformerListener);
            }
        }
    }

    /**
     * 连接设备
     */
    public void BindBle(BleDeviceWrapper deviceWrapper){
        if (getZhService() != null) {
            if (!deviceWrapper.getDeviceAddress().equals("")){
                PreferencesHelper.getInstance().setDeviceAddress(deviceWrapper.getDeviceAddress());
                this.deviceWrapper = deviceWrapper;
                getZhService().BindDevice(deviceWrapper);
            }
        }
    }

    // 查找手环
    public void findDevice(){
        if (getZhService() != null) {
            getZhService().findDevice();
            Slog.d("查找设备 ");
        }
    }
    /**
     * 断开设备
     */
    public void disBleConnect() {
        if (getZhService() != null) {
            getZhService().UnBindDevice();
        }
    }

    /**
     * 同步基础信息
     */
    public void syncTime(){
        if (getZhService() != null) {
            setLanguage();
            getZhService().syncTime();
        }
    }

    /**
     * 设置用户信息
     * @param userInfo
     */
    public void saveUserInfo(UserInfo userInfo){
        if (getZhService() != null){
            getZhService().setUserInfo(userInfo);
        }
    }

    /**
     * 恢复出厂设置
     */
    public void restoreFactory(){
    	if (getZhService() != null){
    		getZhService().restore_factory();
    	}
    }

    /**
     * Routes SDK data callbacks: most go straight to the presenter. The offline-motion, find-phone
     * and offline-start callbacks do nothing, and the photo request is handled by
     * remotelyPhotographed.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onResponseDeviceInfo(DeviceInfo deviceInfo) {
            // Refreshed on every device-info response, so isSupportWeather stays false until the
            // first one arrives after a connection.
            isSupportWeather = deviceInfo.isSupportWeather();
            Slog.d("onResponseDeviceInfo 是否支持天气 "+isSupportWeather);
            presenter.onResponseDeviceInfo(deviceInfo);
        }
        @Override
        public void onResponseMotionInfo(MotionInfo motionInfo) {
            presenter.onResponseMotionInfo(motionInfo);
        }

        @Override
        public void onResponseSleepInfo(SleepInfo sleepInfo) {
            presenter.onResponseSleepInfo(sleepInfo);
        }

        @Override
        public void onResponsePoHeartInfo(PoHeartInfo poHeartInfo) {
            presenter.onResponsePoHeartInfo(poHeartInfo);
        }

        @Override
        public void onResponseWoHeartInfo(WoHeartInfo woHeartInfo) {
            presenter.onResponseWoHeartInfo(woHeartInfo);
        }

        @Override
        public void onResponseHeartInfo(HeartInfo heartInfo) {
            presenter.onResponseHeartInfo(heartInfo);
        }

        @Override
        public void onResponseEcgInfo(EcgInfo ecgInfo) {
            presenter.onResponseEcgInfo(ecgInfo);
        }

        @Override
        public void onResponsePpgInfo(PpgInfo ppgInfo) {
            presenter.onResponsePpgInfo(ppgInfo);
        }

        @Override
        public void onResponseOffMotionModleInfo(List<OffMotionModleInfo> offMotionModleInfos) {

        }

        @Override
        public void onResponseComplete() {
            presenter.onResponseComplete();
        }

        @Override
        public void onResponseFindPhone() {

        }

        @Override
        public void onResponsePhoto() {
            // The bracelet's remote-shutter request goes to remotelyPhotographed rather than the
            // presenter.
            remotelyPhotographed();
        }

        @Override
        public void onResponseOffLineInfo(OffLineEcgInfo offLineEcgInfo) {
            presenter.onResponseOffLineInfo(offLineEcgInfo);
        }

        @Override
        public void onResponseOffLineStart() {

        }

        @Override
        public void onResponseOffLineEnd() {
            presenter.onResponseOffLineEnd();
        }
    };


    /**
     * Reacts to link changes: on connect it reports success, sends the language code, runs
     * ZHECGInitialization.initZh, clears the ZhFirst flag and stores the bound device. A failed
     * connect reports failure, and a disconnect does nothing here.
     */
    private ConnectorListener mConnectorListener = new ConnectorListener() {
        @Override
        public void onConnect() {
            CallbackBleConnect.getInstance().callbackConnectSuccess();
            // Sent on every connect so the device always shows the app's current language, even
            // after it has been reset or swapped.
            setLanguage();
            ZHECGInitialization.initZh();
            // From the first successful connect on, the preference reads false.
            PreferencesHelper.getInstance().setZhFirst(false);
            // 保留后台连接地址
            if (deviceWrapper != null){
                PreferencesHelper.getInstance().setDeviceName(deviceWrapper.getDeviceName());
                PreferencesHelper.getInstance().setDeviceAddress(deviceWrapper.getDeviceAddress());
            }
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onConnectFailed() {
            CallbackBleConnect.getInstance().callbackConnectFail();
        }
    };

    /**
     * Turns phone events into bracelet reminders: SMS and incoming calls are forwarded. General
     * app notifications are ignored, and call-state changes are only logged.
     */
    private NotificationListener notificationListener = new NotificationListener() {
        @Override
        public void notificationReceive(String pkg, String sender, String text) {

        }

        @Override
        public void smsReceive(String sender,String text) {
            // Sender and body are joined with a colon, for example sender S and text T give "S:T",
            // and the result becomes the reminder text of type 1.
            String sendMsg = sender+":"+text;
            sendToDeviceNotification(1,"",sendMsg);
        }

        @Override
        public void callReceive(String sender) {
            // Type 0 is the call reminder, and the caller string becomes the text shown on the
            // device.
            sendToDeviceNotification(0,"",sender);
        }

        @Override
        public void callState(int state, String number) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //空闲状态
                    Log.d(TAG, "callState: 当前状态为挂断 ");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃
                    Log.d(TAG, "callState: 当前状态为响铃 ");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * When no instance exists, it only requests a start and returns the current field. Because
     * onCreate runs later on the main thread, a caller on that thread gets null this time and must
     * handle it.
     */
    public static ZHECGBluetoothService getInstance() {
        if (serverInstance == null) {
            ZHECGBluetoothService.startService();
        }
        return serverInstance;
    }

    /**
     * On Android O and later a background start must use startForegroundService, and the service
     * must then promote itself to the foreground, which onStartCommand does.
     */
    private static void startService() {
        Intent startIntent = new Intent(sContext,ZHECGBluetoothService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(startIntent);
        } else {
            sContext.startService(startIntent);
        }
    }

    /**
     * Clears the static field right away instead of waiting for onDestroy, so getInstance called
     * right after this starts a fresh service.
     */
    public static void stopBleService() {
        if (serverInstance != null) {
            Context context = sContext;
            context.stopService(new Intent(context, ZHECGBluetoothService.class));
            serverInstance = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started mode through startService
        // or startForegroundService.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Meets the startForegroundService requirement on O and later by calling
        // openForegroundService each time a start command arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            openForegroundService();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setPresenter(ZHECGBTContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 将设备数据转为数据库数据
     */
    public BLERemind aData2bData(AlarmInfo alarmInfo){
        BLERemind bleRemind = new BLERemind();
        bleRemind.setStartHour(alarmInfo.getAlarmtHour());
        bleRemind.setStartMinute(alarmInfo.getAlarmtMin());
        bleRemind.setId((long) alarmInfo.getAlarmId());
        // The cast to byte keeps only the low eight bits of the alarm data before decoding.
        boolean[] booleans = getCheckBoolean((byte) alarmInfo.getAlarmtData());
        if (booleans == null || booleans.length == 0) return null;
        boolean open = booleans[0];
        bleRemind.setOpen(open);
        StringBuilder repeat = new StringBuilder();
        for (int i = 1 ; i < booleans.length ; i ++){
            if (booleans[i]) repeat.append(1);
            else repeat.append(0);
        }
        bleRemind.setRepeat(String.valueOf(repeat));
        return bleRemind;
    }

    /**
     * 将数据库数据转换为设备数据
     */
    public AlarmInfo bData2aData(BLERemind bleRemind){
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setAlarmtHour(bleRemind.getStartHour());
        alarmInfo.setAlarmtMin(bleRemind.getStartMinute());
        alarmInfo.setAlarmId(bleRemind.getId().intValue());
        String weeks = bleRemind.getRepeat();
        boolean[] booleans = new boolean[8];
        // The loop runs length + 1 times: i = 0 takes the open flag and each later i reads
        // character i - 1. With repeat "1000001", slots 1 and 7 become true and the others false.
        for (int i = 0 ; i < weeks.length()+1 ; i++){
            if (i == 0){
                boolean open = bleRemind.getOpen();
                booleans[0] = open;
            }else {
                String state = weeks.substring(i-1, i);
                int i1 = Integer.parseInt(state);
                booleans[i] = i1 == 1;
            }
        }
        // getCheckInt yields -1 when the SDK service is absent, and that value is then stored as
        // the alarm data unchanged.
        int alarmtData = getCheckInt(booleans);
        alarmInfo.setAlarmtData(alarmtData);
        return alarmInfo;
    }

    /**
     * 获取提醒
     * @return
     */
    public ArrayList<AlarmInfo> getAlarmData(){
        ArrayList<AlarmInfo> alarmInfoList = null;
        if (getZhService() != null) {
            alarmInfoList = getZhService().getAlarmData();
            if (alarmInfoList.size() != 0){
                Collections.sort(alarmInfoList, new AlarmInfoSortById ());
            }
        }
        return alarmInfoList;
    }

    /**
     * 发送手环提醒
     *
     * @param type
     * @param sender
     * @param title
     */
    public void sendToDeviceNotification(int type, String sender, String title) {
        if (getZhService() == null) {
            return;
        }
        if (type == 0) { //set call reminder
            getZhService().setRemind (title, 1);
        } else if (type == 1) { //set sms reminder
            getZhService().setRemind (title, 4);
        } else if (type == 2) { //Other news reminders
            // Substring tests run in order and the first match decides the code; a package that
            // matches none of them is dropped without a reminder.
            if (sender.contains ("com.tencent.mobileqq")) {
                Slog.d("    text    "+title + "    BleConstant.NotifaceMsgQq   2");
                getZhService ().setRemind (title, 2);
            } else if (sender.contains ("com.tencent.mm")) {
                getZhService ().setRemind (title, 3);
            }else if (sender.contains ("com.skype.raider")) {
                getZhService ().setRemind (title, 5);
            }else if (sender.contains ("com.whatsapp")) {
                getZhService ().setRemind (title, 6);
            }else if (sender.contains ("com.facebook.katana")) {
                getZhService ().setRemind (title, 7);
            }else if (sender.contains ("com.linkedin.android")) {
                getZhService ().setRemind (title, 8);
            }else if (sender.contains ("com.twitter.android")) {
                getZhService ().setRemind (title, 9);
            }else if (sender.contains ("com.viber.voip")) {
                getZhService ().setRemind (title, 10);
            }else if (sender.contains ("jp.naver.line.android")) {
                getZhService ().setRemind (title, 11);
            }
        }
    }

    /**
     * 保存久坐提醒
     * @param sitInfo
     */
    public void saveRemindSendentary(SitInfo sitInfo){
        // Like the setters below, this saver and the next four skip the call when the bracelet
        // service is absent.
        if (getZhService() != null) {
            getZhService().setSitInfo(sitInfo);
        }
    }

    /**
     * 保存喝水提醒
     * @param drinkInfo
     */
    public void saveRemindDrink(DrinkInfo drinkInfo){
        if (getZhService() != null) {
            getZhService().setDrinkInfo(drinkInfo);
        }
    }

    /**
     * 保存免扰提醒
     * @param notDisturb
     */
    public void saveRemindDisturb(Boolean notDisturb){
        if (getZhService() != null) {
            getZhService().setNotDisturb(notDisturb);
        }
    }

    /**
     * 保存服药提醒
     * @param medicalInfo
     */
    public void saveRemindMedication(MedicalInfo medicalInfo){
        if (getZhService() != null) {
            getZhService().setMedicalInfo(medicalInfo);
        }
    }

    /**
     * 保存抬腕设置
     * @param taiWan
     */
    public void saveTaiWan(boolean taiWan){
        if (getZhService() != null) {
            getZhService().setTaiWan(taiWan);
        }
    }

    /**
     * 根据id  删除提醒
     */
    public void deleteAlarmData(int id){
        // Negative ids are ignored; the SDK receives a freshly read list sorted by id along with
        // the id to remove.
        if (getZhService() != null && id >= 0) {
            getZhService().deleteAlarmData(getAlarmData(), id);
        }
    }

    /**
     * 根据id  修改提醒
     */
    public ArrayList<AlarmInfo> updateAlarmData(AlarmInfo alarmInfo, int index){
        // Returns null when the SDK service is missing, the alarm is null or the index is
        // negative. index refers to a position in the id-sorted list from getAlarmData.
        ArrayList<AlarmInfo> alarmInfoList = null;
        if (getZhService() != null&& alarmInfo != null && index >= 0){
            alarmInfoList = getZhService().updateAlarmData(getAlarmData(),alarmInfo,index);
        }
        return alarmInfoList;
    }

    /**
     * 保存提醒
     * @param alarmInfoList
     */
    public void saveAlarmData(ArrayList<AlarmInfo> alarmInfoList){
        if (getZhService() != null && alarmInfoList != null){
            getZhService().saveAlarmData(alarmInfoList);
        }
    }

    /**
     * 添加提醒
     * @param alarmInfoList
     */
    public void addAlarmData(ArrayList<AlarmInfo> alarmInfoList, AlarmInfo alarmInfo){
        if (getZhService() != null && alarmInfoList != null && alarmInfo != null){
            getZhService().addAlarmData(alarmInfoList, alarmInfo);
        }
    }

    /**
     * 设置运动目标
     */
    public void setSportTarget(int sportTarget){
        if (getZhService() != null){
            getZhService().setSportTarget(sportTarget);
        }
    }

    /**
     * 获取运动目标
     */
    public int getSportTarget(){
        // Falls back to 1000 when the SDK service is not available.
        if (getZhService() != null){
            return getZhService().getSportTarget();
        }
        return 1000;
    }

    /**
     * 获取久坐信息
     */
    public SitInfo getSitInfo(){
        if (getZhService() != null){
            return getZhService().getSitInfo();
        }
        return null;
    }

    /**
     * 设置 用药提醒
     * @param medicalInfo
     */
    public void setMedicalInfo(MedicalInfo medicalInfo){
        if (getZhService() != null){
            getZhService().setMedicalInfo(medicalInfo);
        }
    }

    /**
     * 获取 用药提醒信息
     */
    public MedicalInfo getMedicalInfo(){
        if (getZhService() != null){
            return getZhService().getMedicalInfo();
        }
        return null;
    }
    /**
     * 设置 会议提醒
     */
    public void setMeetingInfo(MeetingInfo meetingInfo){
        if (getZhService() != null){
            Slog.d("下发会议提醒指令");
            getZhService().setMeetingInfo(meetingInfo);
        }
    }

    /**
     * 获取 会议提醒信息
     */
    public MeetingInfo getMeetingInfo(){
        if (getZhService() != null){
            return getZhService().getMeetingInfo();
        }
        return null;
    }
    /**
     * 设置 免扰提醒
     */
    public void setNotDisturb(boolean isOpen){
        if (getZhService() != null){
            Slog.d("舟海下发了指令 "+isOpen);
            getZhService().setNotDisturb(isOpen);
        }
    }

    /**
     * 获取 勿扰模式信息
     */
    public boolean getNotDisturb(){
        // Reports false when the SDK service is not available.
        boolean isOpen = false;
        if (getZhService() != null){
            isOpen = getZhService().getNotDisturb();
            Slog.d("获取当前 勿扰模式 ："+isOpen);
        }
        return isOpen;
    }

    /**
     * 设置 喝水提醒
     */
    public void setDrinkInfo(DrinkInfo drinkInfo){
        if (getZhService() != null){
            getZhService().setDrinkInfo(drinkInfo);
        }
    }

    /**
     * 获取 喝水提醒信息
     */
    public DrinkInfo getDrinkInfo(){
        if (getZhService() != null){
            return getZhService().getDrinkInfo();
        }
        return null;
    }
    /**
     * 设置 久坐提醒
     */
    public void setSitInfo(SitInfo sitInfo){
        if (getZhService() != null){
            getZhService().setSitInfo(sitInfo);
        }
    }

    /**
     * 获取 自动测量心率开关状态
     * @return
     */
    public boolean getPoHeart(){
        // Reports false when the SDK service is not available.
        if (getZhService() != null){
            return getZhService().getPoHeart();
        }
        return false;
    }

    /**
     * 打开/关闭 自动测量心率开关
     */
    public void setPoHeart(boolean poHeart){
        if (getZhService() != null){
            getZhService().setPoHeart(poHeart);
        }
    }


    /**
     * 将闹钟数据转换为开关数组
     */
    public boolean[] getCheckBoolean(byte data1){
        if (getZhService() != null){
            return getZhService().getCheckBoolean(data1);
        }
        // Returns null when the bracelet service is absent, and aData2bData then returns null.
        return null;
    }
    /**
     * 获取设置闹钟状态
     */
    public int getCheckInt(boolean[] booleen){
        // Returns -1 when the SDK service is absent; bData2aData passes that value on as the alarm
        // data.
        if (getZhService() != null){
            return getZhService().getCheckInt(booleen);
        }
        return -1;
    }
    /**
     *  设置测量模式
     */
    public void setMeasureInfo(MesureInfo mesureInfo){
        if (getZhService() != null){
            getZhService().setMeasureInfo(mesureInfo);
        }
    }

    /**
     *  设置校准信息
     */
    public void setUserCalibration(UserCalibration userCalibration){
        if (getZhService() != null){
            getZhService().setUserCalibration(userCalibration);
        }
    }

    /**
     *  抬腕设置
     */
    public void setTaiWan(boolean isRaise){
        if (getZhService() != null){
            getZhService().setTaiWan(isRaise);
        }
    }

    /**
     *  拍照
     */
    public void setPhoto(boolean isPhoto){
        if (getZhService() != null){
            getZhService().setPhoto(isPhoto);
        }
    }

    /**
     * 打开测量
     */
    public void openMeasure(){
        if (getZhService() != null){
            getZhService().openMeasurement();
        }
    }

    /**
     * 关闭测量
     */
    public void closeMeasure(){
        if (getZhService() != null){
            getZhService().closeMeasurement();
        }
    }

    /**
     * 发送UI更新广播
     */
    private void sendUIUpdateBroadcast(String msg){
        // Sends an action-only broadcast whose action string is msg, with no extras attached.
        Intent intent = new Intent();
        intent.setAction(msg);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 进入升级模式
     *
     */
    public void EnterDfuMode(){
        if (getZhService() != null){
            getZhService().enterDfu();
        }
    }

    /**
     * Builds device weather records from a forecast list. When the device lacks weather support,
     * only a log line is written and processing continues. The list must be non-null with at least
     * one entry, because entry 0 supplies the current temperature and the weather ids. Lists
     * longer than eight entries are cut to their first seven.
     */
    public void SendWeather2Device( WeatherFutureEntity weatherFuture){
        if (!isSupportWeather) {
            Slog.d("周海不支持天气的设备");
        }
        List<WeatherFutureEntity.ListBean> lists = weatherFuture.getList();
        if (lists == null) {
            return;
        }
        if (lists.size() > 8) {
            lists = lists.subList(0, 7);
        }

        // The running maximum and minimum start from entry 0's rounded values, then take the raw
        // value of any entry that reaches or passes them. Entries with temp_max 20.4 and 22.6
        // start at 20, move to 22.6, and round to 23 after the loop.
        double get_weatherTmp4 = (int) Math.rint(lists.get(0).getMain().getTemp_max());
        double get_weatherTmp3 = (int) Math.rint(lists.get(0).getMain().getTemp_min());
        for (WeatherFutureEntity.ListBean listsBean : lists) {
            WeatherFutureEntity.ListBean.MainBean mainBean = listsBean.getMain();
            if (mainBean.getTemp_max() >= get_weatherTmp4) {
                get_weatherTmp4 = mainBean.getTemp_max();
            }
            if (mainBean.getTemp_min() <= get_weatherTmp3) {
                get_weatherTmp3 = mainBean.getTemp_min();
            }
        }
        // 最高天气
        get_weatherTmp4 = (int) Math.rint(get_weatherTmp4);
        // 最低天气
        get_weatherTmp3 = (int) Math.rint(get_weatherTmp3);
        // 当前气温
        double get_weatherTmp5 = (int) Math.rint(lists.get(0).getMain().getTemp());

        String get_weatherDay = "";//天气状态
        List<WeatherFutureEntity.ListBean.WeatherBean> weather = lists.get(0).getWeather();
        List<WeatherInfo> weathers = new ArrayList<>();
        // Each weather id of entry 0 is compared against all four category arrays. Every match
        // adds one record with status "0", "2", "6" or "9", taken from the array index i.
        for (WeatherFutureEntity.ListBean.WeatherBean weatherBean : weather) {
            int[][] iWeatherArray = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};
            for (int i = 0; i < iWeatherArray.length; i++) {
                int[] iWeather = iWeatherArray[i];
                for (int j = 0; j < iWeather.length; j++) {
                    int iWeatherId = Integer.valueOf(weatherBean.getId());
                    if (iWeather[j] == iWeatherId) {
                        switch (i) {
                            case 0:
                                get_weatherDay = "0"; //晴天
                                break;
                            case 1:
                                get_weatherDay = "2";//多云
                                break;
                            case 2:
                                get_weatherDay = "6";//雨
                                break;
                            case 3:
                                get_weatherDay = "9";//雪
                                break;
                            default:
                                break;
                        }
                        // A day whose minimum equals its maximum has the minimum lowered by one,
                        // for example 18/18 becomes 17/18. After the first decrement the two
                        // values differ, so later matches leave them alone.
                        if (get_weatherTmp3 == get_weatherTmp4) {
                            get_weatherTmp3--;
                        }

                        // The record holds the date, the status code, and the current, minimum and
                        // maximum temperatures, each as an integer string.
                        weathers.add(new WeatherInfo(DateTools.currentDate(), get_weatherDay, String.valueOf((int) get_weatherTmp5), String.valueOf((int) get_weatherTmp3), String.valueOf((int) get_weatherTmp4)));
                    }
                }
            }

            // This device call sits inside the per-bean loop, so it runs once for each weather
            // bean and each time sends the records gathered so far.
            getZhService().setWatherInfo(weathers);
        }
    }

    /**
     * Same range calculation as the one-argument overload, but the third record field comes from
     * the humidity argument rounded with rint. The status comes from the given weatherId instead
     * of the forecast entries. The list is sent once after the loop, empty when weatherId is in
     * none of the four arrays.
     */
    public void SendWeather2Device(WeatherFutureEntity weatherFuture, double humidity, int weatherId) {
        if (!isSupportWeather) {
            Slog.d("周海不支持天气的设备");
        }
        List<WeatherFutureEntity.ListBean> lists = weatherFuture.getList();
        if (lists == null) {
            return;
        }
        if (lists.size() > 8) {
            lists = lists.subList(0, 7);
        }

        double get_weatherTmp4 = (int) Math.rint(lists.get(0).getMain().getTemp_max());
        double get_weatherTmp3 = (int) Math.rint(lists.get(0).getMain().getTemp_min());
        for (WeatherFutureEntity.ListBean listsBean : lists) {
            WeatherFutureEntity.ListBean.MainBean mainBean = listsBean.getMain();
            if (mainBean.getTemp_max() >= get_weatherTmp4) {
                get_weatherTmp4 = mainBean.getTemp_max();
            }
            if (mainBean.getTemp_min() <= get_weatherTmp3) {
                get_weatherTmp3 = mainBean.getTemp_min();
            }
        }
        // 最高天气
        get_weatherTmp4 = (int) Math.rint(get_weatherTmp4);
        // 最低天气
        get_weatherTmp3 = (int) Math.rint(get_weatherTmp3);
        // 当前气温
        double get_weatherTmp5 = (int) Math.rint(humidity);

        String get_weatherDay = "";//天气状态
        int[][] iWeatherArray = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};
        List<WeatherInfo> weathers = new ArrayList<>();
        for (int i = 0; i < iWeatherArray.length; i++) {
            int[] iWeather = iWeatherArray[i];
            for (int j = 0; j < iWeather.length; j++) {
                int iWeatherId = weatherId;
                if (iWeather[j] == iWeatherId) {
                    switch (i) {
                        case 0:
                            get_weatherDay = "0"; //晴天
                            break;
                        case 1:
                            get_weatherDay = "2";//多云
                            break;
                        case 2:
                            get_weatherDay = "6";//雨
                            break;
                        case 3:
                            get_weatherDay = "9";//雪
                            break;
                        default:
                            break;
                    }
                    if (get_weatherTmp3 == get_weatherTmp4) {
                        get_weatherTmp3--;
                    }

                    weathers.add(new WeatherInfo(DateTools.currentDate().trim(), get_weatherDay, String.valueOf((int) get_weatherTmp5), String.valueOf((int) get_weatherTmp3), String.valueOf((int) get_weatherTmp4)));
                }
            }
        }

        getZhService().setWatherInfo(weathers);
    }

    /**
     * Takes the maximum and minimum directly instead of scanning a forecast; the second rint pass
     * leaves them unchanged. The humidity-based third field, the weatherId lookup and the single
     * send after the loop work as in the previous overload.
     */
    public void SendWeather2Device(double get_weatherTmpMax, double get_weatherTmpMin, double humidity, int weatherId){
        if (!isSupportWeather) {
            Slog.d("周海不支持天气的设备");
        }
        double get_weatherTmp4 = (int) Math.rint(get_weatherTmpMax);
        double get_weatherTmp3 = (int) Math.rint(get_weatherTmpMin);
        // 最高天气
        get_weatherTmp4 = (int) Math.rint(get_weatherTmp4);
        // 最低天气
        get_weatherTmp3 = (int) Math.rint(get_weatherTmp3);
        // 当前气温
        double get_weatherTmp5 = (int) Math.rint(humidity);

        String get_weatherDay = "";//天气状态
        int[][] iWeatherArray = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};
        List<WeatherInfo> weathers = new ArrayList<>();
        for (int i = 0; i < iWeatherArray.length; i++) {
            int[] iWeather = iWeatherArray[i];
            for (int j = 0; j < iWeather.length; j++) {
                int iWeatherId = weatherId;
                if (iWeather[j] == iWeatherId) {
                    switch (i) {
                        case 0:
                            get_weatherDay = "0"; //晴天
                            break;
                        case 1:
                            get_weatherDay = "2";//多云
                            break;
                        case 2:
                            get_weatherDay = "6";//雨
                            break;
                        case 3:
                            get_weatherDay = "9";//雪
                            break;
                        default:
                            break;
                    }
                    if (get_weatherTmp3 == get_weatherTmp4) {
                        get_weatherTmp3--;
                    }

                    weathers.add(new WeatherInfo(DateTools.currentDate().trim(), get_weatherDay, String.valueOf((int) get_weatherTmp5), String.valueOf((int) get_weatherTmp3), String.valueOf((int) get_weatherTmp4)));
                }
            }
        }

        getZhService().setWatherInfo(weathers);
    }

    /**
     * Turns the stored language string into the device's language code by substring tests. TW and
     * HK are tested first, so "zh_TW" gives 2 before the plain "zh" test could give 1, and "zh_CN"
     * gives 1. The first matching test wins, anything unmatched gives 0, and the stored string
     * must be non-null.
     */
    private int getLanguageCode(){
        int languageType = 0;
        String language = PreferencesHelper.getInstance().getApplicationSystemLanguage();
        if (language.contains("TW") || language.contains("HK")) {// 繁体
            languageType = 2;
        } else {
            if (language.contains("zh")) {// 简体
                languageType = 1;
            } else if (language.contains("en")) {//英语
                languageType = 0;
            } else if (language.contains("ja")) { // 日语
                languageType = 3;
            } else if (language.contains("ko")) { // 韩语
                languageType = 11;
            } else if (language.contains("de")) { // 德语
                languageType = 5;
            } else if (language.contains("fr")) {  // 法语
                languageType = 4;
            } else if (language.contains("es")) { // 西班牙
                languageType = 7;
            } else if (language.contains("pt")) { // 葡萄牙
                languageType = 9;
            } else if (language.contains("ru")) { // 俄语
                languageType = 8;
            } else if (language.contains("pl")) { // 波兰语
                languageType = 12;
            } else if (language.contains("it") || language.contains("iw")) { // 意大利 希伯来
                languageType = 6;
            } else if (language.contains("hu")) {    // 匈牙利
                languageType = 16;
            } else if (language.contains("sv") || language.contains("th")) {    // 瑞典  泰语
                languageType = 13;
            } else if (language.contains("bg")) {    // 保加利亚
                languageType = 15;
            } else if (language.contains("ro")) {    // 罗马尼亚
                languageType = 14;
            } else {
                languageType = 0;
            }
        }
        return languageType;
    }
    /**
     * Called from syncTime, onConnect and onConfigurationChanged, so the device follows the app's
     * language; nothing is sent without the SDK service.
     */
    public void setLanguage() {
        if (getZhService() != null){
            int languageCode = getLanguageCode();
            Slog.d(" ZHECG 下发语言代码  " + languageCode);
            getZhService().setLanguagen(languageCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        setLanguage();
        Slog.d("语言切换改变  ");
    }

    /**
     * 排序
     */
    class AlarmInfoSortById implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            // Both arguments are cast to AlarmInfo, so the comparator only works on lists that
            // hold AlarmInfo objects alone; any other element throws ClassCastException.
            AlarmInfo alarmInfo0 = (AlarmInfo) arg0;
            AlarmInfo alarmInfo1 = (AlarmInfo) arg1;
            // Two alarms with the same id are treated as equal.
            return Integer.compare(alarmInfo0.getAlarmId(), alarmInfo1.getAlarmId());
        }
    }
}
