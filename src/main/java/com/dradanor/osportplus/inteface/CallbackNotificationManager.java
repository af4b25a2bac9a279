/*
 * Keeps a single instance holding a list of NotificationListener objects and relays app
 * notifications, SMS, incoming calls and call-state changes to each registered listener, in
 * registration order. Registration skips null and listeners already in the list, and unregistering
 * removes one entry. Each relay method returns early when the list is empty and passes its
 * arguments through unchanged.
 */
package com.dradanor.osportplus.inteface;

import java.util.ArrayList;

/**
 * Description: 消息管理回调
 */
public class CallbackNotificationManager {

    private static CallbackNotificationManager callbackNotification;

    private CallbackNotificationManager() {
        arrNotificationObserver = new ArrayList<>();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops a second thread that waited on the lock from building another
     * instance.
     */
    public static CallbackNotificationManager getInstance() {
        if (callbackNotification == null) {
            synchronized (CallbackNotificationManager.class) {
                if (callbackNotification == null) {
                    callbackNotification = new CallbackNotificationManager();
                }
            }
        }
        return callbackNotification;
    }

    /**
     * 通知监听器列表
     */
    private ArrayList<NotificationListener> arrNotificationObserver = null;

    /**
     * 注册监听器
     */
    public void registerListener(NotificationListener l) {
        // Equality goes through equals, so a second registration of the same listener is ignored
        // and that listener gets one call per event.
        if (l != null && !arrNotificationObserver.contains(l)) {
            arrNotificationObserver.add(l);
        }
    }

    /**
     * 取消监听器
     */
    public void unregisterListener(NotificationListener l) {
        if (arrNotificationObserver != null)
            arrNotificationObserver.remove(l);

    }

    /**
     * 第三方应用消息通知回调方法
     * */
    public void callbackNotification(final String packageName, final String title, final String content) {
        if (arrNotificationObserver == null || arrNotificationObserver.isEmpty()) {
            return;
        }
        // The loop walks the live list, so a listener must not register or unregister from inside
        // a callback; doing so changes the ArrayList while it is being iterated, and the iterator
        // throws ConcurrentModificationException.
        for (NotificationListener n : arrNotificationObserver) {
            n.notificationReceive(packageName,title,content);
        }
    }

    /**
     * 短信通知回调
     * */
    public void callbackSMS(final String phoneNumber, final String content) {
        if (arrNotificationObserver == null || arrNotificationObserver.isEmpty()) {
            return;
        }
        for (NotificationListener n : arrNotificationObserver) {
            n.smsReceive(phoneNumber,content);
        }
    }
    /**
     * 来电
     * */
    public void callbackCall(final String phoneNumber) {
        if (arrNotificationObserver == null || arrNotificationObserver.isEmpty()) {
            return;
        }
        for (NotificationListener n : arrNotificationObserver) {
            n.callReceive(phoneNumber);
        }
    }
    /**
     * 通话状态
     * */
    public void callstateCall(final int callStatus,String phoneNumber) {
        // callStatus is forwarded as given; its values are defined by whoever calls this method
        // and by the listeners.
        if (arrNotificationObserver == null || arrNotificationObserver.isEmpty()) {
            return;
        }
        for (NotificationListener n : arrNotificationObserver) {
            n.callState(callStatus,phoneNumber);
        }
    }
}
