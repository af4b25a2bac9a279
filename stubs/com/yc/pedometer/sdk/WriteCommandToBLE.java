/*
 * Stand-in for the UTE (yc pedometer) SDK's command writer over the simulated watch. Settings
 * and texts are kept by the watch; results come back through the ICallback of BluetoothLeService
 * (status codes there), the battery through the READ_BATTERY_ACTION broadcast, and synced data
 * through the DataProcessing listeners, after which UTESQLOperate answers for that kind.
 */
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

import com.yc.pedometer.utils.GlobalVariable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watch.sim.SimulatedWatch;

public class WriteCommandToBLE {
    private static WriteCommandToBLE instance;
    private final Context context;
    private final SimulatedWatch watch = SimulatedWatch.get();

    private WriteCommandToBLE(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) instance = new WriteCommandToBLE(context);
        return instance;
    }

    private boolean keep(String key, Object value) {
        if (!watch.isConnected()) return false;
        watch.putSetting(key, value);
        return true;
    }

    private void result(String key, Object value, int status) {
        if (keep(key, value)) BluetoothLeService.INSTANCE.result(true, status);
    }

    public void syncBLETime() { result("time", new Date(), 6); }
    public void sendUnitAndHourFormatToBLE() { keep("unitAndHourFormat", new Date()); }
    public void sendStepLenAndWeightToBLE(int height, int weight, int userId, int age, boolean male, boolean metric, int stepTarget,
                                          boolean lightScreen, int sleepGoal, boolean b) {
        result("user", new int[]{height, weight, userId, age, stepTarget, sleepGoal}, 8);
    }
    public void sendSedentaryRemindCommand(int on, int minutes) { result("sedentary", new int[]{on, minutes}, on == 1 ? 25 : 26); }
    public void sendDisturbToBle(boolean a, boolean b, boolean c, boolean d, int beginHour, int beginMinute, int endHour, int endMinute) {
        keep("notDisturb", new int[]{a ? 1 : 0, beginHour, beginMinute, endHour, endMinute});
    }
    public void sendKeySetTimingTestRate(boolean on, int interval) { keep("timedHeartRate", new Object[]{on, interval}); }
    public void sendToControlHVScreen(int mode) { keep("screen", mode); }
    public void openShakeMode() { keep("shake", true); }
    public void closeShakeMode() { keep("shake", false); }
    public void closeBLEchannel() { keep("channel", false); }
    public void findBand(int times) { keep("find", times); }
    public void sendIncallCommand(int state) { keep("incall", state); }
    public void sendQQWeChatVibrationCommand(int type) { keep("vibrate", type); }
    public void deleteDevicesAllData() { keep("deleteAll", new Date()); }

    public void sendTextToBle(String text, int type) {
        if (watch.isConnected()) watch.receiveMessage(String.valueOf(type), "", text);
    }

    public void syncWeatherToBLE(Context context, String city) {
        if (watch.isConnected()) watch.receiveMessage("weather", city, "");
    }

    public void sendToSetAlarmCommand(int order, byte hour, int minute, int cycle, boolean enable, int shake) {
        if (!watch.isConnected()) return;
        List<Map<String, Object>> alarms = new java.util.ArrayList<>(watch.alarms());
        alarms.removeIf(a -> Integer.valueOf(order).equals(a.get("id")));
        Map<String, Object> a = new HashMap<>();
        a.put("id", order);
        a.put("hour", hour);
        a.put("minute", minute);
        a.put("repeat", cycle);
        a.put("enabled", enable);
        alarms.add(a);
        watch.setAlarms(alarms);
    }

    public void sendToReadBLEBattery() {
        if (!watch.isConnected()) return;
        int battery = watch.battery();
        SimulatedWatch.post(() -> context.sendBroadcast(new Intent(GlobalVariable.READ_BATTERY_ACTION).putExtra("get_ble_battery", battery)));
    }

    private static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public void syncAllStepData() {
        if (!watch.isConnected()) return;
        UTESQLOperate.synced.add("steps");
        UTESQLOperate.synced.add("workouts");
        SimulatedWatch.post(() -> {
            DataProcessing p = DataProcessing.get();
            if (p.step != null) p.step.onStepChange(UTESQLOperate.dayActivity(today()));
            BluetoothLeService.INSTANCE.result(true, 2);
        });
    }

    public void syncAllSleepData() {
        if (!watch.isConnected()) return;
        UTESQLOperate.synced.add("sleep");
        SimulatedWatch.post(() -> {
            DataProcessing p = DataProcessing.get();
            if (p.sleep != null) p.sleep.onSleepChange();
            BluetoothLeService.INSTANCE.result(true, 5);
        });
    }

    public void syncAllRateData() {
        if (!watch.isConnected()) return;
        UTESQLOperate.synced.add("heartRate");
        SimulatedWatch.Record last = watch.latest("heartRate");
        SimulatedWatch.Record bp = watch.latest("bloodPressure");
        SimulatedWatch.post(() -> {
            DataProcessing p = DataProcessing.get();
            if (last != null && p.rate != null) p.rate.onRateChange(last.getInt("bpm"), 0);
            if (bp != null && p.bloodPressure != null) p.bloodPressure.onBloodPressureChange(bp.getInt("systolic"), bp.getInt("diastolic"), 0);
            BluetoothLeService.INSTANCE.result(true, 23);
        });
    }
}
