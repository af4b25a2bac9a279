/*
 * Base Android Service that subclasses extend for a foreground notification, guarded EventBus
 * registration, remote camera control and forwarding step data to Google Fit. onCreate must run
 * before any notification method, because it sets notificationManager and sContext, which the
 * builders and pushNotification use. The foreground path goes from openForegroundService through
 * getNotification, which on API 26 and later first creates the channel, and then into
 * startForeground. The camera path has remotelyPhotographed ask isCameraActivityTop whether to
 * signal the open camera screen or launch it.
 */
package com.dradanor.osportplus.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.main.StartActivity;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseService extends Service {
    private static final String TAG = "Service";
    /**
     * Application context from UIUtils, passed to the notification builders; null until onCreate
     * runs.
     */
    private Context sContext = null;
    protected NotificationManager notificationManager;
    /**
     * An Android resource id reused as the notification id, so pushNotification and both
     * openForegroundService overloads post under the same id and replace one another's
     * notification.
     */
    protected static final int NOTIFICATION_ID = R.string.app_name;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        sContext = UIUtils.getContext();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public boolean isEventBusRegisted(Object subscribed) {
        return EventBus.getDefault().isRegistered((subscribed));
    }

    /**
     * The guard is needed because EventBus throws if one subscriber registers twice; repeated
     * calls here do nothing.
     */
    public void registerEventBus(Object subscribed) {
        if (!isEventBusRegisted((subscribed))) {
            EventBus.getDefault().register((subscribed));
        }
    }

    /**
     * Guarded so that unregistering an object that is not registered does nothing.
     */
    public void unregisterEventBus(Object subscribed) {
        if (isEventBusRegisted((subscribed))) {
            EventBus.getDefault().unregister((subscribed));
        }
    }



    /**
     * Uses the package name as the channel id, so each call targets the same channel; minimum
     * importance and no badge keep it unobtrusive. Returns the id for the builder.
     */
    @TargetApi(26)
    private String createNotificationChannel() {
        String channelName = UIUtils.getString(R.string.notification_running);
        String channelId = this.getPackageName();

        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
        chan.setShowBadge(false);
        notificationManager.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * Builds a notification whose tap opens StartActivity. On API 26 and later the ticker becomes
     * the title and, before returning, the service is put in the foreground under id 1; on older
     * versions the app name is the title, the ticker is the body text, and nothing is started.
     */
    public Notification getNotification(String phoneNum, String ticker) {
        Notification notification = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String _id = createNotificationChannel();
                Notification.Builder builder =
                        new Notification.Builder(sContext,_id);
                builder.setContentIntent(PendingIntent.getActivity(
                        this,0, new Intent(this, StartActivity.class),0))
                        .setLargeIcon(BitmapFactory.decodeResource(
                                this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(ticker)
                        .setSmallIcon(R.mipmap.today_steps)
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
                startForeground(1,notification);
            }else{
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(sContext);
                builder.setContentIntent(PendingIntent.getActivity(
                        this,0, new Intent(this, StartActivity.class),0))
                        .setLargeIcon(BitmapFactory.decodeResource(
                                this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(UIUtils.getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.today_steps)
                        .setContentText(ticker)
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();


            }

        return notification;
    }
    /**
     * Shows the standard running text and puts the service in the foreground under
     * NOTIFICATION_ID's value; call only after onCreate.
     */
    public void openForegroundService(){
        startForeground(R.string.app_name, getNotification("",UIUtils.getString(R.string.notification_running)));
    }
    /**
     * Like the version above, but content is passed as the ticker, so it becomes the title on API
     * 26 and later and the body text before that.
     */
    public void openForegroundService(String content){
        String phoneNum = "";
        String ticker = UIUtils.getString(R.string.notification_running);
        startForeground(R.string.app_name, getNotification(phoneNum,content));
    }

    public void closeForegroundService(){
        try {
            // Leaves the foreground state and removes its notification; any exception is printed
            // and swallowed, so callers need not handle it.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知
     */
    public void pushNotification(Notification notification) {
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * 控制相机
     */
    protected void remotelyPhotographed() {
        Slog.d("remotelyPhotographed: 拍照");
        if (isCameraActivityTop()) {//相机最前则发送广播
            Slog.d("发送本地广播 拍照");
            // When the camera screen is already in front, it takes the picture on this local
            // broadcast, so no second CameraActivity is opened.
            Intent intent = new Intent(CameraActivity.ACTION_TAKE_PICTURES);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {//打开相机进行拍照
            Slog.d("启动拍照界面");
            Intent intent = new Intent(this, CameraActivity.class);
            // A Service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 检测相机是否在最前
     */
    protected boolean isCameraActivityTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is fetched; an empty list or missing top activity means the camera is not on top.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        // Compares fully qualified class names, so only CameraActivity itself on top counts.
        return componentName != null && componentName.getClassName().equals(CameraActivity.class.getName());
    }

    /**
     * Sends the step count to Google Fit only when Google Fit is turned on in preferences;
     * otherwise nothing happens.
     */
    protected void insertStep(int step) {
        if(PreferencesHelper.getInstance().isGoogleFitIsOpen()){
            GoogleFitHistory.getInstance().insertStepData(step);
        }

    }

    /**
     * Same preference check as insertStep; passes the new count with the start time of the entry
     * to update.
     */
    protected void updateStep(int step, Date startTime) {
        if(PreferencesHelper.getInstance().isGoogleFitIsOpen()){
            GoogleFitHistory.getInstance().updateStepData(step, startTime);
        }

    }
    /**
     * Forwards a typed value to Google Fit without the preference check the two step methods make.
     */
    protected  void updateData(int type, float value, Date startTime){
        GoogleFitHistory.getInstance().insertOrUpdateData(type, value, startTime);
    }
}
