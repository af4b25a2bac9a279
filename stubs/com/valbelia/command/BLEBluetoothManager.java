/*
 * Stand-in for the KCT ("valbelia") BLE SDK's command packer: each method packs one request for
 * KCTBluetoothManager.sendCommand_a2d. The frame names a request that the simulated watch carries
 * out (watch.sim.KctWatch): it keeps what is set and answers the sync requests from its records.
 */
package com.valbelia.command;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import watch.sim.KctWatch;

public class BLEBluetoothManager {
    private static BLEBluetoothManager instance;

    public static synchronized BLEBluetoothManager getInstance() {
        if (instance == null) instance = new BLEBluetoothManager();
        return instance;
    }

    /** The watch's language code for the phone's language: its index in the watch's language list, 0 (English) when absent. */
    public static int getLanguageMode() {
        int i = java.util.Arrays.asList("en", "zh", "es", "fr", "de", "it", "pt", "ru", "ja", "ko").indexOf(Locale.getDefault().getLanguage());
        return Math.max(i, 0);
    }

    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() {
        return KctWatch.request("getBraceletSet");
    }

    public static byte[] BLE_COMMAND_a2d_getFirmwareData_pack() {
        return KctWatch.request("getFirmwareData");
    }

    /** Asks the watch what it can do: it answers with its feature word, one bit per feature. */
    public static byte[] BLE_COMMAND_a2d_getDeviceFunction_pack() {
        return KctWatch.request("getDeviceFunction");
    }

    public static byte[] BLE_COMMAND_a2d_inquireFlashCommand_pack(int type) {
        return KctWatch.request("inquireFlashCommand", type);
    }

    public static byte[] BLE_COMMAND_a2d_retMTKBurstRun_pack(Integer sum, Integer index) {
        return KctWatch.request("retMTKBurstRun", sum, index);
    }

    public static byte[] BLE_COMMAND_a2d_retMTKBurstSleep_pack(Integer sum, Integer index) {
        return KctWatch.request("retMTKBurstSleep", sum, index);
    }

    public static byte[] BLE_COMMAND_a2d_retMTKCamera_pack(boolean open) {
        return KctWatch.request("retMTKCamera", open);
    }

    public static byte[] BLE_COMMAND_a2d_retMTKCurrentAllRun_pack() {
        return KctWatch.request("retMTKCurrentAllRun");
    }

    public static byte[] BLE_COMMAND_a2d_retMTKCurrentAllSleep_pack() {
        return KctWatch.request("retMTKCurrentAllSleep");
    }

    public static byte[] BLE_COMMAND_a2d_retMTKHeart_pack() {
        return KctWatch.request("retMTKHeart");
    }

    public static byte[] BLE_COMMAND_a2d_retMTKSportData_pack(Integer sport, Integer sum, Integer index) {
        return KctWatch.request("retMTKSportData", sport, sum, index);
    }

    public static byte[] BLE_COMMAND_a2d_sendCommandData_pack(int type, int value, byte[] data) {
        return KctWatch.request("sendCommandData", type, value, data);
    }

    /** Asks the watch for its dials: version, screen, preset and customisable dial ids, current dial. */
    public static byte[] BLE_COMMAND_a2d_getDialInfo_pack() {
        return KctWatch.request("getDialInfo");
    }

    /** Makes the dial with this id the watch's current dial. */
    public static byte[] BLE_COMMAND_a2d_setDial_pack(long dialId) {
        return KctWatch.request("setDial", dialId);
    }

    /** Where the watch draws the time over a custom dial background (0 top, 1 middle, 2 bottom). */
    public static byte[] BLE_COMMAND_a2d_setDialTimePosition_pack(int position) {
        return KctWatch.request("setDialTimePosition", position);
    }

    public static byte[] BLE_COMMAND_a2d_sendEraseFlashBeforeFirmwareUpgradeForBK_pack() {
        return KctWatch.request("sendEraseFlashBeforeFirmwareUpgradeForBK");
    }

    public static byte[] BLE_COMMAND_a2d_sendFactoryReset_pack() {
        return KctWatch.request("sendFactoryReset");
    }

    public static byte[] BLE_COMMAND_a2d_sendFirmwareUpdate_pack() {
        return KctWatch.request("sendFirmwareUpdate");
    }

    public static byte[] BLE_COMMAND_a2d_sendFlashData_pack(int sum, int index, byte[] data) {
        return KctWatch.request("sendFlashData", sum, index, data);
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKBurstRun_pack() {
        return KctWatch.request("sendMTKBurstRun");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKBurstSleep_pack() {
        return KctWatch.request("sendMTKBurstSleep");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack() {
        return KctWatch.request("sendMTKCurrentAllRun");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack() {
        return KctWatch.request("sendMTKCurrentAllSleep");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKHeart_pack() {
        return KctWatch.request("sendMTKHeart");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKLanguage_pack() {
        return KctWatch.request("sendMTKLanguage");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKMeteorological_pack(int a, int b, int c, int d, String e, String f, int g) {
        return KctWatch.request("sendMTKMeteorological", a, b, c, d, e, f, g);
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKSportData_pack(Integer index) {
        return KctWatch.request("sendMTKSportData", index);
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKSportIndex_pack() {
        return KctWatch.request("sendMTKSportIndex");
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKWeatherData_pack(String city, HashMap<String, Object> today, HashMap<String, Object> tomorrow, HashMap<String, Object> afterTomorrow) {
        return KctWatch.request("sendMTKWeatherData", city, today, tomorrow, afterTomorrow);
    }

    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String text) {
        return KctWatch.request("sendNotificationData", type, text);
    }

    public static byte[] BLE_COMMAND_a2d_sendReset_pack() {
        return KctWatch.request("sendReset");
    }

    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(List<HashMap<String, Object>> alarms) {
        return KctWatch.request("setAlarmClock", alarms);
    }

    public static byte[] BLE_COMMAND_a2d_setBindDevice_pack() {
        return KctWatch.request("setBindDevice");
    }

    public static byte[] BLE_COMMAND_a2d_setFlashCommand_pack(int type, int value) {
        return KctWatch.request("setFlashCommand", type, value);
    }

    public static byte[] BLE_COMMAND_a2d_setInformation_pack(Context context, HashMap<String, Object> user) {
        return KctWatch.request("setInformation", context, user);
    }

    public static byte[] BLE_COMMAND_a2d_setSystemData_pack(int language, boolean is24) {
        return KctWatch.request("setSystemData", language, is24);
    }

    public static byte[] BLE_COMMAND_a2d_setTakePhoto_pack(int state) {
        return KctWatch.request("setTakePhoto", state);
    }

    public static byte[] BLE_COMMAND_a2d_setUnit_pack(int distance, int weight) {
        return KctWatch.request("setUnit", distance, weight);
    }

    public static byte[] BLE_COMMAND_a2d_settime_pack(Date time, boolean is24) {
        return KctWatch.request("settime", time, is24);
    }

    public static byte[] BLE_COMMAND_a2d_synBodyTemperature_pack() {
        return KctWatch.request("synBodyTemperature");
    }

    public static byte[] BLE_COMMAND_a2d_synBodyTemperature_pack(Date day) {
        return KctWatch.request("synBodyTemperature", day);
    }

    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, String day) {
        return KctWatch.request("synData", type, day);
    }

    public static byte[] BLE_COMMAND_a2d_synRealData_pack(int type) {
        return KctWatch.request("synRealData", type);
    }

    public static byte[] BLE_COMMAND_a2d_synWeatherData_pack(HashMap<String, Object> weather) {
        return KctWatch.request("synWeatherData", weather);
    }

    // Settings the app's device layer sends (reminders, gestures, units, contacts, media): each is
    // kept by the simulated watch under its request name.

    /** One reminder: type, enable, startHour, startMin, endHour, endMin, interval (minutes), repeat. */
    public static byte[] BLE_COMMAND_a2d_setRemind_pack(HashMap<String, Object> remind) {
        return KctWatch.request("setRemind", remind);
    }

    /** Raise the wrist to light the screen. */
    public static byte[] BLE_COMMAND_a2d_setRaiseLight_pack(boolean open) {
        return KctWatch.request("setRaiseLight", open);
    }

    /** 0 Celsius, 1 Fahrenheit. */
    public static byte[] BLE_COMMAND_a2d_setTemperatureUnit_pack(int unit) {
        return KctWatch.request("setTemperatureUnit", unit);
    }

    /** The contacts kept on the watch: name and phone each. */
    public static byte[] BLE_COMMAND_a2d_setContacts_pack(List<HashMap<String, Object>> contacts) {
        return KctWatch.request("setContacts", contacts);
    }

    /** Which apps' notifications the watch shows: one bit per app. */
    public static byte[] BLE_COMMAND_a2d_setNotificationSwitch_pack(int switches) {
        return KctWatch.request("setNotificationSwitch", switches);
    }

    /** The track playing on the phone. */
    public static byte[] BLE_COMMAND_a2d_sendMusicInfo_pack(String title, String artist) {
        return KctWatch.request("sendMusicInfo", title, artist);
    }
}
