/*
 * Loads and saves the per-source notification switches for the screen, choosing storage by the
 * device type kept in PreferencesHelper. For device type 6 the states live in the application's
 * NotificationSetting and the view gets an eleven-entry list; for other types call, SMS and other
 * come from preferences and each app is on unless its package is in the shared IgnoreList, giving
 * a fifteen-entry list. Toggle changes come back through the updata methods, which write to the
 * store chosen by the current device type, while app toggles also update the IgnoreList for every
 * type. createStart must run before any updata call, since it sets preferencesHelper and, for type
 * 6, mNotificationSetting.
 */
package com.dradanor.osportplus.function.notifications;

import android.util.Log;

import com.mtk.app.notification.IgnoreList;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.main.OsportApplication;
import com.zjw.zhbraceletsdk.service.NotificationSetting;

import java.util.ArrayList;
import java.util.HashSet;

public class BleNotificationsPresenter implements BleNotificationsContract.Presenter {
    private static final String TAG = "BleNotificationsPresent";
    private BleNotificationsContract.View bleNotrficationView;
    private ArrayList<Boolean> openNotificationList;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Filled only by getNitificationList; its order fixes indices 2 to 13 of the list sent to the
     * view.
     */
    private String[] packageNameList;//对应包名
    private HashSet<String> ignoreList;
    /**
     * Obtained from the application in createStart only for device type 6 and null otherwise; only
     * type-6 branches use it.
     */
    NotificationSetting mNotificationSetting;

    public BleNotificationsPresenter(BleNotificationsContract.View bleNotrficationView) {
        this.bleNotrficationView = bleNotrficationView;
        // Registering with the view here is how the activity obtains its presenter.
        bleNotrficationView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        // Devices other than type 6 read saved states and stop; type 6 first lets the view check
        // notification access, then reads the SDK's settings.
        if (PreferencesHelper.getInstance().getDeviceType() != 6) {
            getNitificationList();
            return;
        }
        bleNotrficationView.onZhInit();
        mNotificationSetting = OsportApplication.getNotificationSetting();
        getZhNitificationList1();
    }

    private void getZhNitificationList1() {
        openNotificationList = new ArrayList<>();
        openNotificationList.add(mNotificationSetting.get_call());
        openNotificationList.add(mNotificationSetting.get_sms());
        openNotificationList.add(mNotificationSetting.get_qq());
        openNotificationList.add(mNotificationSetting.get_wx());
        openNotificationList.add(mNotificationSetting.get_skype());
        openNotificationList.add(mNotificationSetting.get_whatsapp());
        openNotificationList.add(mNotificationSetting.get_facebook());
        openNotificationList.add(mNotificationSetting.get_linkedin());
        openNotificationList.add(mNotificationSetting.get_twitter());
        openNotificationList.add(mNotificationSetting.get_viber());
        openNotificationList.add(mNotificationSetting.get_line());
        bleNotrficationView.showZhNotificationChecked(openNotificationList);
    }


    private void getNitificationList() {
        // A package counts as on unless it appears in this set, so an empty set shows every app
        // toggle as on.
        HashSet<String> ignoreList = IgnoreList.getInstance().getIgnoreList();

        openNotificationList = new ArrayList<>();
        packageNameList = new String[]{
                "com.tencent.mobileqq",
                "com.tencent.mm",
                "com.facebook.katana",
                "com.facebook.orca",
                "com.twitter.android",
                "com.whatsapp",
                "com.instagram.android",
                "com.linkedin.android",
                "jp.naver.line.android",
                "com.viber.voip",
                "com.skype.raider",
                "com.microsoft.office.outlook"
        };

        boolean isCallOpen = preferencesHelper.isNitificationCallState();
        boolean isSMSOpen = preferencesHelper.isNitificationSMSState();
        openNotificationList.add(isCallOpen);
        openNotificationList.add(isSMSOpen);
        // Example: if only com.whatsapp is ignored, index 7 (2 plus its array position 5) is false
        // and every other app entry is true.
        for (int i = 0; i < packageNameList.length; i++) {
            boolean isOpen = !ignoreList.contains(packageNameList[i]);
            openNotificationList.add(isOpen);
        }
        boolean isOtherOpen = preferencesHelper.isNitificationOtherState();
        openNotificationList.add(isOtherOpen);
        bleNotrficationView.showNotificationChecked(openNotificationList);
    }


    @Override
    public void updataNitificationList(String packageName, boolean isOpen) {
        // Only nine packages map to NotificationSetting setters; Instagram, Outlook and Messenger
        // fall through and change only the ignore list below.
        if (PreferencesHelper.getInstance().getDeviceType() == 6) {
            switch (packageName) {
                case "com.tencent.mobileqq":
                    mNotificationSetting.set_qq(isOpen);
                    break;
                case "com.tencent.mm":
                    mNotificationSetting.set_wx(isOpen);
                    break;
                case "com.facebook.katana":
                    mNotificationSetting.set_facebook(isOpen);
                    break;
                case "com.twitter.android":
                    mNotificationSetting.set_twitter(isOpen);
                    break;
                case "com.whatsapp":
                    mNotificationSetting.set_whatsapp(isOpen);
                    break;
                case "jp.naver.line.android":
                    mNotificationSetting.set_line(isOpen);
                    break;
                case "com.viber.voip":
                    mNotificationSetting.set_viber(isOpen);
                    break;
                case "com.skype.raider":
                    mNotificationSetting.set_skype(isOpen);
                    break;
                case "com.linkedin.android":
                    mNotificationSetting.set_linkedin(isOpen);
                    break;
            }
        }

        // Runs for every device type: turning on removes the package if present, turning off adds
        // it only when absent so repeated toggles add no duplicates, and the list is saved
        // afterwards.
        HashSet<String> ignoreList = IgnoreList.getInstance().getIgnoreList();
        if (isOpen) {
            if (ignoreList.contains(packageName)) {
                IgnoreList.getInstance().removeIgnoreItem(packageName);
            }
        } else {
            if (!ignoreList.contains(packageName)) {
                IgnoreList.getInstance().addIgnoreItem(packageName);
            }
        }
        IgnoreList.getInstance().saveIgnoreList(ignoreList);
    }

    @Override
    public void updataCallNitification(boolean isOpen) {
        if (PreferencesHelper.getInstance().getDeviceType() == 6) {
            mNotificationSetting.set_call(isOpen);
        } else {
            preferencesHelper.setNitificationCallState(isOpen);
        }
    }

    @Override
    public void updataSmsNitification(boolean isOpen) {
        if (PreferencesHelper.getInstance().getDeviceType() == 6) {
            mNotificationSetting.set_sms(isOpen);
        } else {
            preferencesHelper.setNitificationSMSState(isOpen);
        }
    }

    @Override
    public void updataOtherNitification(boolean isOpen) {
        // Unlike call and SMS, the other switch is always stored in preferences, even for device
        // type 6.
        Log.d(TAG, "updataOtherNitification: is  open  " + isOpen);
        preferencesHelper.setNitificationOtherState(isOpen);
    }

    @Override
    public void resumeStart() {

    }
}
