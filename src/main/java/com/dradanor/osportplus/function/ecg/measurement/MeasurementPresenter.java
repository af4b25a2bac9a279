/*
 * Runs one ECG measurement for the measurement screen. openMesure starts the device stream and,
 * unless the guide is shown, a 5-second countdown that chains into a 30-second one. Timer threads
 * and sample callbacks send most updates as messages to MyHandler, which updates the view and
 * appends each ECG and PPG sample to static string buffers. When the 30-second count reaches 0, or
 * closeMesure is called, the last EcgBean is checked for non-zero blood pressure, then stored
 * through DBHelper, posted on EventBus and shown as the result. createStart must run before any
 * countdown or callback, because they all send through mHandler.
 */
package com.dradanor.osportplus.function.ecg.measurement;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dradanor.osportplus.bean.EcgBean;
import com.dradanor.osportplus.bean.PpgBean;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MesureInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;

import data.greendao.bean.ZHECGOffLineEcg;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MeasurementPresenter implements MeasurementContract.Presenter {
    private MeasurementContract.View mMview;
    private DBHelper dbHelper;

    /**
     * Created in createStart on the calling thread's Looper, so every message from the timers and
     * sample callbacks is handled on that thread.
     */
    private MyHandler mHandler;
    /**
     * Being static, the last bean survives across screens until new data replaces it or a new
     * measurement opens and clears it.
     */
    private static EcgBean myEcgBean;
    /**
     * Each sample is appended as its float value plus a comma, so samples 0.5 and 0.25 give
     * "0.5,0.25,"; openMesure resets both buffers to empty.
     */
    private static String my_ecg_data;
    private static String my_ppg_data;


    public MeasurementPresenter(MeasurementContract.View mMview) {
        this.mMview = mMview;
        mMview.setPresenter(this);
        dbHelper = DBHelper.getInstance(UIUtils.getContext());
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public void getData() {

    }

    /**
     * Static and holding the view only weakly, so queued messages do not keep the view reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MeasurementContract.View> reference;

        public MyHandler(MeasurementContract.View reference) {
            this.reference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            MeasurementContract.View measurementView = reference.get();
            switch (msg.what) {
                case MSG_DATA_HEART:
                    HeartInfo heartInfo = (HeartInfo) msg.obj;
                    //展示动态心率/血压
                    measurementView.setHr(heartInfo.getHeartInfoHR() + "");
                    measurementView.setBp(heartInfo.getHeartInfoSBP() + "/" + heartInfo.getHeartInfoDBP());
                    break;
                case MSG_DATA_ECG:
                    EcgBean ecgBean = (EcgBean) msg.obj;
                    // Every ECG sample replaces the stored bean, so the saved result is the bean
                    // from the last sample handled.
                    myEcgBean = ecgBean;
                    // When getEcgBeanOff is true the tuoluo view is hidden and the guide follows
                    // getEcgBeanGuide; otherwise tuoluo is shown and the guide is always hidden.
                    if (ecgBean.getEcgBeanOff()) {
                        measurementView.setTuoluoVisibility(View.GONE);
                        if (ecgBean.getEcgBeanGuide()) {
                            measurementView.setGuideVisibility(View.VISIBLE);
                        } else {
                            measurementView.setGuideVisibility(View.GONE);
                        }
                    } else {
                        measurementView.setTuoluoVisibility(View.VISIBLE);
                        measurementView.setGuideVisibility(View.GONE);
                    }
                    // An exception here skips the rest of this sample's updates, but the
                    // visibility changes above have already been applied.
                    try {
                        //动态心率/血压
                        measurementView.setHr(ecgBean.getEcgBeanHR() + "");
                        measurementView.setBp(ecgBean.getEcgBeanSBP() + "/" + ecgBean.getEcgBeanDBP());
                        //拼接点
                        my_ecg_data += (float) ecgBean.getEcgBeanData() + ",";
                        //实时折线图展示
                        measurementView.setEcgLinePoint((float) ecgBean.getEcgBeanData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DATA_PPG:
                    PpgBean ppgBean = (PpgBean) msg.obj;
                    //拼接点
                    my_ppg_data += (float) ppgBean.getEcgBeanData() + ",";
                    //实时折线图展示
                    measurementView.setPpgLinePoint((float) ppgBean.getEcgBeanData());
                    break;
                case MSG_COUTDOWN:
                    measurementView.showCountdown(String.valueOf(msg.arg1), msg.arg2);
                    break;
                case MSG_COUTDOWN_TEXTVIEW:
                    measurementView.showCountDownTextView(String.valueOf(msg.arg1));
                    break;
                case MSG_SHOW_DETAIL:
                    // Reads the static bean and buffer at the time this message is handled, not at
                    // the time it was sent.
                    measurementView.showOnMeasureEnd(myEcgBean, my_ecg_data);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Message codes only need to differ from each other; countdown messages carry the number in
     * arg1 and a View visibility in arg2.
     */
    private static final int MSG_DATA_HEART = 19;
    private static final int MSG_DATA_ECG = 17;
    private static final int MSG_DATA_PPG = 18;
    private static final int MSG_COUTDOWN = 20;
    private static final int MSG_COUTDOWN_TEXTVIEW = 21;
    private static final int MSG_SHOW_DETAIL = 22;

    Timer timer;
    TimerTask task_30;
    TimerTask task_5;
    /**
     * Each counter is decremented on the Timer thread after every tick and reset at the start of
     * its countdown.
     */
    int COUNTDOWM_5 = 5;
    int COUNTDOWM_30 = 30;

    @Override
    public void startCountDownTextView() {
        // The task runs at once and then every second, sending 30 down to 0, which is 31 ticks, so
        // the end comes about 30 seconds after the start.
        COUNTDOWM_30 = 30;
        timer = new Timer();
        task_30 = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_COUTDOWN_TEXTVIEW;
                msg.arg1 = COUNTDOWM_30;
                // At 0 the timer stops, measuring stops and the result is checked: an SBP or DBP
                // of 0, such as 118/0, shows the error directly and returns before any message is
                // sent; with no bean at all nothing is saved and the detail message is still sent.
                if (COUNTDOWM_30 == 0) {
                    timer.cancel();
                    //自动跳转详情页面
                    msg.arg2 = View.GONE;
                    ZHECGBluetoothService.getInstance().closeMeasure();
                    if (myEcgBean != null) {
                        if (myEcgBean.getEcgBeanSBP() == 0 || myEcgBean.getEcgBeanDBP() == 0) {
                            mMview.showEndError();
                            return;
                        }
                        ZHECGBluetoothService.getInstance().setMeasureInfo(new MesureInfo(myEcgBean.getEcgBeanHR(), myEcgBean.getEcgBeanSBP(), myEcgBean.getEcgBeanDBP()));
                        //存本地
                        saveMeasureResultToLocal();
                    }
                    // The same message is reused with only its what changed, so arg1 0 and arg2
                    // GONE are carried along with MSG_SHOW_DETAIL.
                    msg.what = MSG_SHOW_DETAIL;
                } else {
                    msg.arg2 = View.VISIBLE;
                }
                mHandler.sendMessage(msg);
                COUNTDOWM_30--;
            }
        };
        timer.schedule(task_30, 0, 1000);
    }

    private void saveMeasureResultToLocal() {
        // Builds the stored record from the preferences, the current time, both sample buffers and
        // the last bean; myEcgBean must be non-null here, and both callers check it before
        // calling.
        ZHECGOffLineEcg eeg = new ZHECGOffLineEcg();
        eeg.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        eeg.setMid(PreferencesHelper.getInstance().getMidStr());
        // Date and DateTime both get the day string in yyyy-MM-dd form; only Time uses
        // currentTime.
        eeg.setDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        eeg.setDateTime(DateTools.getCurDateStr("yyyy-MM-dd"));
        eeg.setTime(DateTools.currentTime());
        eeg.setEcgDataArr(my_ecg_data);
        eeg.setPpgDataArr(my_ppg_data);
        eeg.setEcgDBP(myEcgBean.getEcgBeanDBP());
        eeg.setEcgSBP(myEcgBean.getEcgBeanSBP());
        eeg.setEcgHR(myEcgBean.getEcgBeanHR());
        eeg.setHealthHrvIndex(myEcgBean.getHealthHrvIndex());
        eeg.setHealthFatigueIndex(myEcgBean.getHealthFatigueIndex());
        eeg.setHealthLoadIndex(myEcgBean.getHealthLoadIndex());
        eeg.setHealthBodyIndex(myEcgBean.getHealthBodyIndex());
        eeg.setHealtHeartIndex(myEcgBean.getHealtHeartIndex());
        DBHelper.getInstance(UIUtils.getContext()).saveZHEcgOffLineDao(eeg);
        // Posting the saved record lets EventBus subscribers react to a newly stored measurement.
        EventBus.getDefault().post(eeg);
    }

    @Override
    public void startCountDown() {
        // Sends 5 down to 0, once a second; at 0 this timer is cancelled, and the 30-second
        // countdown stores a new Timer in the timer field.
        COUNTDOWM_5 = 5;
        timer = new Timer();
        task_5 = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_COUTDOWN;
                msg.arg1 = COUNTDOWM_5;
                if (COUNTDOWM_5 == 0) {
                    timer.cancel();
                    startCountDownTextView();
                    msg.arg2 = View.GONE;
                } else {
                    msg.arg2 = View.VISIBLE;
                }
                mHandler.sendMessage(msg);
                COUNTDOWM_5--;
            }
        };
        timer.schedule(task_5, 0, 1000);
    }

    @Override
    public void onResponseEcgData(EcgInfo ecgInfo) {
        // One message per sample, in list order; every EcgBean in the batch is built from the same
        // EcgInfo and differs only by its sample value.
        List<Double> listEcgData = ecgInfo.getEcgData();
        for (int i = 0; i < listEcgData.size(); i++) {
            EcgBean ecgBean = new EcgBean(ecgInfo, listEcgData.get(i));
            Message msg = new Message();
            msg.what = MSG_DATA_ECG;
            msg.obj = ecgBean;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResponsePpgData(PpgInfo ppgInfo) {
        // PPG samples go through the handler the same way, one message per sample.
        List<Double> listPpgData = ppgInfo.getPpgData();
        for (int i = 0; i < listPpgData.size(); i++) {
            PpgBean ecgBean = new PpgBean(listPpgData.get(i));
            Message msg = new Message();
            msg.what = MSG_DATA_PPG;
            msg.obj = ecgBean;
            mHandler.sendMessage(msg);
        }
    }

    private boolean nowState = false;

    @Override
    public boolean isConnection() {
        return false;
    }

    @Override
    public void createStart() {
        // Only the first call creates the handler, so repeated calls keep the queue that the
        // timers already post to.
        if (mHandler == null)
            mHandler = new MyHandler(mMview);
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void onDestory() {
        // Clearing the queue stops buffered samples and countdown ticks from reaching the view
        // after destroy; timer holds only the latest Timer, which is the running one once the
        // 5-second count has handed over.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (timer != null)
            timer.cancel();
        ZHECGBluetoothService.getInstance().closeMeasure();
    }

    @Override
    public void checkNewVersion() {

    }

    @Override
    public void openMesure(boolean isShowDialog) {
        // The last bean is cleared, and both branches clear the sample buffers and start the
        // device. The countdown starts here only when the guide is not being shown.
        myEcgBean = null;
        // The guide is shown only when the stored guide preference and isShowDialog are both true.
        if (PreferencesHelper.getInstance().getEcgGuide() && isShowDialog) {
            mMview.showGuide();
            my_ecg_data = "";
            my_ppg_data = "";
            ZHECGBluetoothService.getInstance().openMeasure();
        } else {
            startCountDown();
            my_ecg_data = "";
            my_ppg_data = "";
            ZHECGBluetoothService.getInstance().openMeasure();
        }
    }

    @Override
    public void closeMesure() {
        ZHECGBluetoothService.getInstance().closeMeasure();
        //暂停
        if (timer != null)
            timer.cancel();
        // A manual stop makes the same check as the countdown end, but it calls showOnMeasureEnd
        // directly on the caller's thread instead of through the handler; a missing bean also
        // gives the error.
        if (myEcgBean != null) {
            if (myEcgBean.getEcgBeanSBP() == 0 || myEcgBean.getEcgBeanDBP() == 0) {
                mMview.showEndError();
                return;
            }
            ZHECGBluetoothService.getInstance().setMeasureInfo(new MesureInfo(myEcgBean.getEcgBeanHR(), myEcgBean.getEcgBeanSBP(), myEcgBean.getEcgBeanDBP()));
            //存本地
            saveMeasureResultToLocal();
            mMview.showOnMeasureEnd(myEcgBean, my_ecg_data);
        } else {
            mMview.showEndError();
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    @Override
    public void sendHeartData(HeartInfo info) {

    }
}
