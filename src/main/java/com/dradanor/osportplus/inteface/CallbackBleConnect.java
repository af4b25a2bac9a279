/*
 * Keeps one lazily created instance that holds a list of IBleConnectListener objects and passes
 * connecting, success and failure events to each registered listener, in the order they
 * registered. Listeners join through registerConnectListener and leave one at a time through
 * unregisterConnectListener or all at once through clearCallback. Each dispatch method returns at
 * once when the list is empty.
 */
package com.dradanor.osportplus.inteface;

import com.dradanor.osportplus.Exception.Slog;

import java.util.ArrayList;

/**
 * Description: 蓝牙连接的接口回调
 */
public class CallbackBleConnect{
    private static CallbackBleConnect callbackBleConnect;//对象

    private CallbackBleConnect() {
        arrConnectListener = new ArrayList<>();
    }

    /**
     * The first call creates the instance and later calls return that same object; the null check
     * runs without any lock.
     */
    public static CallbackBleConnect getInstance(){
        if (callbackBleConnect == null) {
            callbackBleConnect = new CallbackBleConnect();
        }
        return callbackBleConnect;
    }

    /**
     * 连接监听器列表
     * */
    private ArrayList<IBleConnectListener> arrConnectListener = null;

    /**
     * 清除回调状态
     */
    public void clearCallback(){
        if (arrConnectListener != null){
            arrConnectListener.clear();
            Slog.d("清除回调状态");
        }
    }

    /**
     * 注册监听器
     */
    public void registerConnectListener(IBleConnectListener l) {
        // contains compares with equals, so registering the same listener twice leaves one entry
        // and one callback per event.
        if (l != null && !arrConnectListener.contains(l)) {
            arrConnectListener.add(l);
        }
    }
    /**
     * 取消监听器
     */
    public void unregisterConnectListener(IBleConnectListener l) {
        if (arrConnectListener != null)
            arrConnectListener.remove(l);
    }

    /**
     * 所有监听器回调  蓝牙正在连接回调
     * */
    public void callbackConnecting(boolean active) {
        if (arrConnectListener == null || arrConnectListener.isEmpty()){
            return;
        }
        // Iterates over a copy so a listener may unregister itself inside this loop.
        for(IBleConnectListener li : new ArrayList<>(arrConnectListener)) {
            li.deviceConnecthing(active);
        }
    }
    /**
     *  设备连接成功回调
     */
    public void callbackConnectSuccess() {
        if (arrConnectListener == null || arrConnectListener.isEmpty()){
            return;
        }
        // A listener that throws stops dispatch, so listeners after it in the list are not called
        // for that event.
        for(IBleConnectListener li : new ArrayList<>(arrConnectListener)) {
            li.connectSuccess();
        }
    }

    /**
     *  设备连接失败回调
     */
    public void callbackConnectFail() {
        if (arrConnectListener == null || arrConnectListener.isEmpty()){
            return;
        }
        for(IBleConnectListener li : new ArrayList<>(arrConnectListener)) {
            li.connectFail();
        }
    }
}
