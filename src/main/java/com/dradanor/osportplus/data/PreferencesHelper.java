/*
 * Stores app and wearable-device settings as key-value pairs through PreferencesUtils, all through
 * one lazily created instance. The private constructor loads many values into fields once. For
 * those values the getter returns the field and the setter writes both storage and field, so
 * memory matches storage only while writes go through this object. Other getters re-read storage
 * on every call and refresh their field, and a few re-read only while their cached field is empty.
 * Name, gender and DFU file path values are encrypted with CXAESUtil before storage, while
 * birthday, height, weight and BLE device address are decrypted when a long stored value is found
 * and then written back in plain form.
 */
package com.dradanor.osportplus.data;

import android.content.Context;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.utils.CXAESUtil;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

/**
 *
 * SharedPreferences
 */
public class PreferencesHelper {
    /**
     * Filled from UIUtils.getContext() in the constructor; the storage calls shown all fetch the
     * context from UIUtils again instead of using this field.
     */
    private Context context;
    /**
     * Holds the one object returned by getInstance; nothing shown resets it, so once created it
     * stays in place.
     */
    private static PreferencesHelper instance;
    /**
     * Last AGPS value read or set; getAgpslastTime also uses it as the fallback, so once a value
     * has been read, a missing key returns that value instead of 0.
     */
    private long AgpslastTime;
    private boolean isInitialization = true;
    /**
     * Each getter for these string fields passes the field as its default. A missing key therefore
     * returns "0" for the number and serial and an empty string for the others, until a value is
     * stored or read.
     */
    private String uiNum = "0";
    private String uiSerial = "0";
    private String rawVersion="";
    private String fitcloudUIPath="";
    private String fitcloudDfuPath="";
    private String lcd="";
    private String toolversion = "";
    private String fitcloudprojctcode = "";
    /**
     * These three flags work like the string fields above: false until something is read or set,
     * and their getters fall back to the last cached value when the key is absent.
     */
    private boolean FitCloudSupportDisturb = false;
    private boolean SedentaryIntervals = false;
    private boolean HealthyIntervals = false;

    /**
     * Re-reads storage on every call, so changes made by any writer of the key show up at once;
     * returns 24 when the key was never written.
     */
    public long getFirmShieldTime() {
        firmShieldTime = PreferencesUtils.getLong(UIUtils.getContext(), "FIRMWARE_SHIELDING_TIME", 24L);
        return firmShieldTime;
    }

    /**
     * The value is persisted first and then cached; callers see the stored value because the
     * getter ignores the cached field.
     */
    public void setFirmShieldTime(long firmShieldTime) {
        PreferencesUtils.putLong(UIUtils.getContext(),"FIRMWARE_SHIELDING_TIME",firmShieldTime);
        this.firmShieldTime = firmShieldTime;
    }

    /**
     * Returns 0 until a request time has been stored, so a 0 result can be told apart from any
     * real stored time.
     */
    public long getFirmRequestTime() {
        firmRequestTime = PreferencesUtils.getLong(UIUtils.getContext(), "FIRMWARE_REQUEST_TIME", 0L);
        return firmRequestTime;
    }
    public void setFirmRequestTime(long firmrequestTime) {
        PreferencesUtils.putLong(UIUtils.getContext(),"FIRMWARE_REQUEST_TIME",firmrequestTime);
        this.firmRequestTime = firmrequestTime;
    }


    /**
     * Returns a boxed Float and re-reads storage each time; 2.0f applies when the key is absent.
     */
    public Float getWeatherShieldingTime() {
        weatherShieldingTime = PreferencesUtils.getFloat(UIUtils.getContext(), "WEATHER_SHIELDING_TIME", 2.0f);
        return weatherShieldingTime;
    }

    public void setWeatherShieldingTime(Float weatherShieldingTime) {
        PreferencesUtils.putFloat(UIUtils.getContext(),"WEATHER_SHIELDING_TIME",weatherShieldingTime);
        this.weatherShieldingTime = weatherShieldingTime;
    }
    /**
     * Kept under its own key with the same 2.0f default, so the current and future weather
     * intervals can be set apart.
     */
    public Float getWeatherShieldingTimeHistory() {
        weatherShieldingTimeHistory = PreferencesUtils.getFloat(UIUtils.getContext(), "WEATHER_SHIELDING_TIME_HISTORY", 2.0f);
        return weatherShieldingTimeHistory;
    }

    public void setWeatherShieldingTimeHistory(Float weatherShieldingTime) {
        PreferencesUtils.putFloat(UIUtils.getContext(),"WEATHER_SHIELDING_TIME_HISTORY",weatherShieldingTime);
        this.weatherShieldingTimeHistory = weatherShieldingTime;
    }
    /**
     * Re-read on every call with default 0; the setter below caches first and persists second, but
     * either order gives the same stored result.
     */
    public long getWeatherSyncTime() {
        weatherSyncTime = PreferencesUtils.getLong(UIUtils.getContext(), "WEATHER_SYNC_TIME", 0L);
        return weatherSyncTime;
    }

    public void setWeatherSyncTime(long weatherSyncTime) {
        this.weatherSyncTime = weatherSyncTime;
        PreferencesUtils.putLong(UIUtils.getContext(),"WEATHER_SYNC_TIME",weatherSyncTime);
    }

    /**
     * Future-weather sync time, stored separately from WEATHER_SYNC_TIME with the same default 0.
     */
    public long getWeatherSyncTimeHis() {
        weatherSyncTimeHis = PreferencesUtils.getLong(UIUtils.getContext(), "WEATHER_SYNC_TIME_HISTORY", 0L);
        return weatherSyncTimeHis;
    }

    public void setWeatherSyncTimeHis(long weatherSyncTimeHis) {
        PreferencesUtils.putLong(UIUtils.getContext(),"WEATHER_SYNC_TIME_HISTORY",weatherSyncTimeHis);
        this.weatherSyncTimeHis = weatherSyncTimeHis;
    }

    /**
     * Stored under SHOW_LOW_E and re-read on each call; 0 means no value was ever written.
     */
    public long getLowEleTime() {
        lowEleTime = PreferencesUtils.getLong(UIUtils.getContext(), "SHOW_LOW_E", 0L);
        return lowEleTime;
    }

    public void setLowEleTime(long lowEleTime) {
        PreferencesUtils.putLong(UIUtils.getContext(),"SHOW_LOW_E",lowEleTime);
        this.lowEleTime = lowEleTime;
    }

    /**
     * Defaults to true, so the guide flag stays true until setEcgGuide(false) has been persisted.
     */
    public boolean getEcgGuide() {
        ecgGuide = PreferencesUtils.getBoolean(UIUtils.getContext(), "ECG_GUIDE_OPEN", true);
        return ecgGuide;
    }

    public void setEcgGuide(boolean ecgGuide) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ECG_GUIDE_OPEN",ecgGuide);
        this.ecgGuide = ecgGuide;
    }

    /**
     * The constructor fills the field from WEIGHT_GOAL with default 0, so storage is read here
     * only while the cached value equals exactly 65. Example: a constructor load of 70 returns 70
     * directly, and a cached 65 triggers a read whose default is also 65.
     */
    public float getWeightGoal() {
        if (weightGoal == 65f) {
            weightGoal = PreferencesUtils.getFloat(UIUtils.getContext(), "WEIGHT_GOAL", 65f);
        }
        return weightGoal;
    }

    /**
     * Setting exactly 65 makes the next getter call re-read storage, which by then holds the same
     * 65, so the result does not change.
     */
    public void setWeightGoal(float weightGoal) {
        PreferencesUtils.putFloat(UIUtils.getContext(),"WEIGHT_GOAL",weightGoal);
        this.weightGoal = weightGoal;
    }

    /**
     * Returns the value the constructor loaded (default false) or the last value set here; storage
     * is not read again.
     */
    public boolean isGoogleFitIsOpen() {
        return googleFitIsOpen;
    }

    public void setGoogleFitIsOpen(boolean googleFitIsOpen) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"GOOGLE_FIT_IS_OPEN",googleFitIsOpen);
        this.googleFitIsOpen = googleFitIsOpen;
    }

    /**
     * Cached value only, loaded at construction from HR_IS_OPEN with default false.
     */
    public boolean isAlphaHrIsOpen() {
        return alphaHrIsOpen;
    }

    public void setAlphaHrIsOpen(boolean alphaHrIsOpen) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"HR_IS_OPEN",alphaHrIsOpen);
        this.alphaHrIsOpen = alphaHrIsOpen;
    }

    /**
     * Cached value loaded from HR_UET with default 0; later writes to that key that bypass
     * setUetHr are not seen.
     */
    public int getUetHr() {
        return uetHr;
    }

    public void setUetHr(int uetHr) {
        PreferencesUtils.putInt(UIUtils.getContext(),"HR_UET",uetHr);
        this.uetHr = uetHr;
    }

    /**
     * Cached string loaded from HR_TIME with default empty string.
     */
    public String getHrTime() {
        return hrTime;
    }

    public void setHrTime(String hrTime) {
        PreferencesUtils.putString(UIUtils.getContext(),"HR_TIME",hrTime);
        this.hrTime = hrTime;
    }

    /**
     * Constructor default 30 matches the field initializer, so the result is 30 whether or not the
     * key exists.
     */
    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        PreferencesUtils.putInt(UIUtils.getContext(),"PERIOD",period);
        this.period = period;
    }

    /**
     * Cached flag, true unless false was persisted under SEDENTARY_REMIND before construction or
     * set since.
     */
    public boolean isSedentaryRemind() {
        return sedentaryRemind;
    }

    public void setSedentaryRemind(boolean sedentaryRemind) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"SEDENTARY_REMIND",sedentaryRemind);
        this.sedentaryRemind = sedentaryRemind;
    }

    /**
     * Not loaded by the constructor, so this returns 0 until setAge is called in the current
     * process even if an age was stored earlier.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        PreferencesUtils.putInt(UIUtils.getContext(),"age",age);
        this.age = age;
    }
    /**
     * Cached flag from bandLostOpen, default true.
     */
    public boolean isBandLostOpen() {
        return bandLostOpen;
    }

    public void setBandLostOpen(boolean bandLostOpen) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"bandLostOpen",bandLostOpen);
        this.bandLostOpen = bandLostOpen;
    }

    /**
     * Loaded at construction with default 5, matching the field initializer.
     */
    public int getOffScreenTime() {
        return offScreenTime;
    }

    public void setOffScreenTime(int offScreenTime) {
        PreferencesUtils.putInt(UIUtils.getContext(),"offScreenTime",offScreenTime);
        this.offScreenTime = offScreenTime;

    }


    /**
     * Cached switch loaded from the key of the same name with default true.
     */
    public boolean isRraisHandbrightScreenSwitchOpen() {
        return isRraisHandbrightScreenSwitchOpen;
    }

    public void setRraisHandbrightScreenSwitchOpen(boolean RraisHandbrightScreenSwitchOpen) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"isRraisHandbrightScreenSwitchOpen",RraisHandbrightScreenSwitchOpen);
        isRraisHandbrightScreenSwitchOpen = RraisHandbrightScreenSwitchOpen;

    }
    /**
     * Cached flag loaded from isHighestRateOpen with default true.
     */
    public boolean isHighestRateOpen() {
        return isHighestRateOpen;
    }

    public void setHighestRateOpen(boolean RraisHandbrightScreenSwitchOpen) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"isHighestRateOpen",RraisHandbrightScreenSwitchOpen);
        isHighestRateOpen = RraisHandbrightScreenSwitchOpen;
    }


    /**
     * Cached value loaded from highestRate with default 0.
     */
    public int getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(int highestRate) {
        PreferencesUtils.putInt(UIUtils.getContext(),"highestRate",highestRate);
        this.highestRate = highestRate;
    }

    /**
     * Re-reads first_start_zh with default true, so the result stays true until setZhFirst(false)
     * has been persisted.
     */
    public boolean isZhFirst() {
        isZhFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start_zh", true);
        return isZhFirst;
    }

    public void setZhFirst(boolean isFirst) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"first_start_zh",isFirst);
        this.isZhFirst = isFirst;
    }

    /**
     * Same pattern as isZhFirst but on first_start_fundo; the two first-start flags are
     * independent.
     */
    public boolean isFunDoFirst() {
        isFunDoFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start_fundo", true);
        return isFunDoFirst;
    }

    public void setFunDoFirst(boolean isFirst) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"first_start_fundo",isFirst);
        this.isFunDoFirst = isFirst;
    }

    /**
     * Reads storage directly with default true and keeps no field.
     */
    public boolean isFirstPrivacy() {
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "first_privacy", true);
    }


    public void setFirstPrivacy(boolean isFirst) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "first_privacy", isFirst);
    }
    /**
     * The result comes from storage with default true; the isFirst field set by the constructor
     * and by setFirst is not what this returns.
     */
    public boolean isFirst() {
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
    }
    public void setFirst(boolean isFirst) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"first_start",isFirst);
        this.isFirst = isFirst;
    }
    /**
     * Written by setAuthor but not read by isAuthor, which goes to storage each time with default
     * true.
     */
    private boolean isAuthorization = true;
    public boolean isAuthor() {
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "Authorization_state", true);
    }
    public void setAuthor(boolean isFirst) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"Authorization_state",isFirst);
        this.isAuthorization = isFirst;
    }


    private boolean isFirst = true;
    private boolean isFunDoFirst = true;
    private boolean isZhFirst = true;
    /**
     * Kept as a float and stored under home_ui_version; loaded at construction with default 0.
     */
    private float homeUiTab = 0f;
    private int applicationTheme = 0;
    private String applicationSystemLanguage = "";

    /**
     * Every getter that returns a plain field depends on this one load, so the defaults here apply
     * whenever a key was never written, e.g. 7000 goal steps, 350 calories and 8 sleep.
     */
    private PreferencesHelper() {
        this.context = UIUtils.getContext();
        isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
        // With no stored user id the cached id is "110"; getMidStr returns this field and never
        // re-reads.
        midStr = PreferencesUtils.getString(UIUtils.getContext(), "USER_ID", "110");
        portraitFile = PreferencesUtils.getString(UIUtils.getContext(),"USER_PORTRAIT_FILE");
        unitSystem = PreferencesUtils.getInt(UIUtils.getContext(),"USER_HEIGTH_UNIT",0);

        goalSteps = PreferencesUtils.getInt(UIUtils.getContext(),"GOAL_STEPS",7000);
        goalDistancce = PreferencesUtils.getFloat(UIUtils.getContext(),"GOAL_DISTANCE",5f);
        goalActiityMinutes = PreferencesUtils.getInt(UIUtils.getContext(),"GOAL_ACTIVITY_MINUTES",30);
        goalCalories = PreferencesUtils.getInt(UIUtils.getContext(),"GOAL_CALORIES",350);
        goalSleep = PreferencesUtils.getInt(UIUtils.getContext(),"GOAL_SLEEP",8);

        // Call and SMS notification switches both default to true; the switch for other
        // notifications is not loaded here and is read on demand instead.
        nitificationCallState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_nitification_call",true);
        nitificationSMSState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_nitification_sms",true);

        currentMotionMode = PreferencesUtils.getInt(UIUtils.getContext(),"SPORT_MODE",0);

        deviceType = PreferencesUtils.getInt(UIUtils.getContext(),"device_type",0);
        deviceName = PreferencesUtils.getString(UIUtils.getContext(),"ble_device_name","");

        deviceLastSynved = PreferencesUtils.getString(UIUtils.getContext(),"DEVICE_LAST_SYNCED","");
        deviceBattery = PreferencesUtils.getInt(UIUtils.getContext(),"DEVICE_ELECTRICITY");

        // Connection and binding flags start from their last persisted state, so a new process
        // begins from what the previous one stored.
        isConnect = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_connect",false);
        isHandDisconnect = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_hand_disconnect");
        isBindingSuccess = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_binding_success");
        isDFUState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_dfu_state");
        alertType = PreferencesUtils.getInt(UIUtils.getContext(),"ALERT_TYPE",0);

        bleRaise = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_raise",true);
        bleWrist = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_wrist",true);
        bleAlertMode = PreferencesUtils.getInt(UIUtils.getContext(),"ble_alert_mode");
        bleDeviceSupportGPS = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_support_gps",false);

        stravaToken = PreferencesUtils.getString(UIUtils.getContext(),"strava_token");
        // The settings below repeat the defaults of their field initializers (5, true, true, 30,
        // true), so the initializers only matter before this point.
        offScreenTime = PreferencesUtils.getInt(UIUtils.getContext(),"offScreenTime",5);
        isRraisHandbrightScreenSwitchOpen = PreferencesUtils.getBoolean(UIUtils.getContext(),"isRraisHandbrightScreenSwitchOpen",true);
        isHighestRateOpen = PreferencesUtils.getBoolean(UIUtils.getContext(),"isHighestRateOpen",true);
        highestRate = PreferencesUtils.getInt(UIUtils.getContext(),"highestRate",0);
        bandLostOpen = PreferencesUtils.getBoolean(UIUtils.getContext(),"bandLostOpen",true);
        sedentaryRemind = PreferencesUtils.getBoolean(UIUtils.getContext(),"SEDENTARY_REMIND",true);

        period = PreferencesUtils.getInt(UIUtils.getContext(),"PERIOD",30);

        hrTime = PreferencesUtils.getString(UIUtils.getContext(),"HR_TIME","");
        uetHr = PreferencesUtils.getInt(UIUtils.getContext(),"HR_UET",0);

        alphaHrIsOpen = PreferencesUtils.getBoolean(UIUtils.getContext(),"HR_IS_OPEN",false);

        googleFitIsOpen = PreferencesUtils.getBoolean(UIUtils.getContext(),"GOOGLE_FIT_IS_OPEN",false);

        // Loaded with default 0, which replaces the field initializer 65; see getWeightGoal for
        // how that affects later reads.
        weightGoal = PreferencesUtils.getFloat(UIUtils.getContext(),"WEIGHT_GOAL",0f);


        // UI version defaults to 1000 and theme and home tab default to 0 when never stored.
        applicationUiVersion = PreferencesUtils.getInt(UIUtils.getContext(), "application_ui_version", 1000);
        homeUiTab = PreferencesUtils.getFloat(UIUtils.getContext(), "home_ui_version", 0f);
        applicationTheme = PreferencesUtils.getInt(UIUtils.getContext(), "app_theme", 0);
        applicationSystemLanguage = PreferencesUtils.getString(UIUtils.getContext(), "action_system_language");

        deviceAddressMTK =  PreferencesUtils.getString(UIUtils.getContext(),"device_address","");
        deviceNameMTK = PreferencesUtils.getString(UIUtils.getContext(),"DEVIVE_NAME","");
        deviceVersionMTK = PreferencesUtils.getFloat(UIUtils.getContext(),"device_version",0f);
        deviceDisplayMTK = PreferencesUtils.getString(UIUtils.getContext(),"device_display","");

        // Automatic weather location defaults to true.
        automaticLocation = PreferencesUtils.getBoolean(UIUtils.getContext(),"weather_automatic",true);
        // The fallback city depends on the running package: one package name gets one city and any
        // other gets another; a stored city always takes precedence.
        String packageName = UIUtils.getContext().getPackageName();
        if (packageName.equals("com.dradanor.orunningsw")){
            weatherCity = PreferencesUtils.getString(UIUtils.getContext(),"weather_city","Berlin");
        }else {
            weatherCity = PreferencesUtils.getString(UIUtils.getContext(),"weather_city","shenzhen");
        }
        // Display format values default to 0, except the time format, which defaults to 5.
        weatherTime = PreferencesUtils.getLong(UIUtils.getContext(),"weather_time",0L);
        timeFormat = PreferencesUtils.getInt(UIUtils.getContext(), "device_time_format", 5);
        temperatureFormat = PreferencesUtils.getInt(UIUtils.getContext(), "device_temperature_format", 0);
        screenTime = PreferencesUtils.getInt(UIUtils.getContext(), "device_screen_time", 0);
        weightFormat = PreferencesUtils.getInt(UIUtils.getContext(), "device_weight_format", 0);
        language = PreferencesUtils.getInt(UIUtils.getContext(), "device_language", 0);
    }
    /**
     * The first call runs the constructor and its storage load; every later call returns the same
     * object without touching storage.
     */
    public static PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    /**
     * The two exit flags and the device-required flag keep no fields; each call goes straight to
     * storage.
     */
    public void setDeviceRequireExit(boolean isDeviceRequireExit){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"DEVICE_REQUIRE",isDeviceRequireExit);
    }
    public boolean getDeviceRequireExit(){
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "DEVICE_REQUIRE", false);
    }
    public void setPhoneRequireExit(boolean isPhoneRequireExit){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"PHONE_REQUIRE",isPhoneRequireExit);
    }
    public boolean getPhoneRequireExit(){
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "PHONE_REQUIRE", false);
    }

    public void setIsDeviceRequire(boolean isDeviceRequire){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"IS_DEVICE_REQUIRE",isDeviceRequire);
    }
    /**
     * Defaults to true, unlike the two exit flags, which default to false.
     */
    public boolean getisDeviceRequire(){
        return PreferencesUtils.getBoolean(UIUtils.getContext(), "IS_DEVICE_REQUIRE", true);
    }

    private String bleVersion = "";
    /**
     * Re-reads BLE_VERSION each call; empty string when never stored.
     */
    public String getBleVersion(){
        bleVersion = PreferencesUtils.getString(UIUtils.getContext(),"BLE_VERSION","");
        return bleVersion;
    }
    public void setBleVersion(String version){
        PreferencesUtils.putString(UIUtils.getContext(),"BLE_VERSION",version);
        this.bleVersion = version;
    }
    private String blePlatformCode = "0";
    /**
     * Re-read on every call; "0" when no platform code has been stored.
     */
    public String getPlatformCode(){
        blePlatformCode = PreferencesUtils.getString(UIUtils.getContext(),"BLE_PLATFORM_CODE","0");
        return blePlatformCode;
    }
    private String braceletType = "0";
    public void setBraceletType(String type){
        PreferencesUtils.putString(UIUtils.getContext(),"BLE_PLATFORM_BRACELETTYPE",type);
        this.braceletType = type;
    }

    /**
     * Reads BLE_PLATFORM_BRACELETTYPE, returning "0" when it was never set.
     */
    public String getBraceletType(){
        blePlatformCode = PreferencesUtils.getString(UIUtils.getContext(),"BLE_PLATFORM_BRACELETTYPE","0");
        return blePlatformCode;
    }

    public void setPlatformCode(String platformCode){
        PreferencesUtils.putString(UIUtils.getContext(),"BLE_PLATFORM_CODE",platformCode);
        this.blePlatformCode = platformCode;
    }

    private boolean isoplayerOta = false;
    /**
     * The field starts false but the read default is true, so the getter returns true until false
     * has been stored.
     */
    public boolean isOplayerOta(){
        isoplayerOta = PreferencesUtils.getBoolean(UIUtils.getContext(),"ISOPLAYER_OTA",true);
        return isoplayerOta;
    }
    public void setOplayerOta(boolean ota){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ISOPLAYER_OTA",ota);
        this.isoplayerOta = ota;
    }

    private boolean isSendRemin = false;
    /**
     * Re-read each call with default false.
     */
    public boolean isSendRemin(){
        isSendRemin = PreferencesUtils.getBoolean(UIUtils.getContext(),"IS_SEND_REMIND",false);
        return isSendRemin;
    }
    public void setIsSendRemin(boolean isSendRemin){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"IS_SEND_REMIND",isSendRemin);
        this.isSendRemin = isSendRemin;
    }
    private boolean isNeedRefresh = false;
    /**
     * Falls back to the cached field, so a missing key returns whatever was last read or set,
     * initially false.
     */
    public boolean isNeedRefresh(){
        isNeedRefresh = PreferencesUtils.getBoolean(UIUtils.getContext(),"IS_NEED_REFRESH",isNeedRefresh);
        return isNeedRefresh;
    }
    public void setIsNeedRefresh(boolean isNeedRefresh){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"IS_NEED_REFRESH",isNeedRefresh);
        this.isNeedRefresh = isNeedRefresh;
    }
    private boolean isLastVersion = true;
    /**
     * Defaults to true until setIsLastVersion(false) is persisted.
     */
    public boolean isLastVersion(){
        isLastVersion = PreferencesUtils.getBoolean(UIUtils.getContext(),"IS_LAST_VERSION",true);
        return isLastVersion;
    }
    public void setIsLastVersion(boolean isLastVersion){
        PreferencesUtils.putBoolean(UIUtils.getContext(),"IS_LAST_VERSION",isLastVersion);
        this.isLastVersion = isLastVersion;
    }

    /**
     * Returns a boxed Long; the cached field is the fallback, so it is 0 only until a value has
     * been read or set.
     */
    public Long getAgpslastTime() {
        AgpslastTime = PreferencesUtils.getLong(UIUtils.getContext(), "AGPS_LAST_SYNCED", AgpslastTime);
        return AgpslastTime;
    }
    /**
     * A null argument throws NullPointerException when unboxed, at the latest when assigned to the
     * primitive field.
     */
    public void setAgpslastTime(Long agpslastTime) {
        PreferencesUtils.putLong(UIUtils.getContext(), "AGPS_LAST_SYNCED", agpslastTime);
        this.AgpslastTime = agpslastTime;
    }


    private int gender ;
    private int unitSystem ;
    private int prUnitSystem;//上一个单位
    private String name;
    private String midStr;//用户ID
    private String testKey;

    /**
     * Re-reads KEY_TEST each call, empty string by default.
     */
    public String getTestKey() {
        testKey = PreferencesUtils.getString(UIUtils.getContext(),"KEY_TEST","");
        return testKey;
    }

    public void setTestKey(String testKey) {
        PreferencesUtils.putString(UIUtils.getContext(),"KEY_TEST",testKey);
        this.testKey = testKey;
    }
    /**
     * Persists and caches; isNeedCheck re-reads and defaults to true.
     */
    public void setIsNeedCheck(boolean isNeedCheck) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"IS_NEED_CHECKFIRM",isNeedCheck);
        this.isNeedCheck = isNeedCheck;
    }
    public boolean isNeedCheck() {
        isNeedCheck = PreferencesUtils.getBoolean(UIUtils.getContext(),"IS_NEED_CHECKFIRM",true);
        return isNeedCheck;
    }

    private boolean isNeedCheck = true;
    private String weightStr ;
    private String heightStr ;
    private String birthdayStr ;//生日
    private String portraitFile;//图片文件
    private String diastolicStr;//血压 低压
    private String systolicStr ;//血压 高压
    private int goalSteps ;
    private int goalActiityMinutes ;
    private float goalDistancce ;
    private int goalCalories;
    private int goalSleep ;
    /**
     * Starts as "0", which getEncrypGender treats as an unencrypted value and returns without
     * decrypting.
     */
    private String genderStr = "0";//用户性别

    private boolean nitificationCallState;//通知电话开关状态
    private boolean nitificationSMSState;//通知短信开关状态
    private boolean nitificationOtherState;//通知新消息开关状态
    private int currentMotionMode;//目前身体的运动状态

    private String deviceAddressMTK;
    private String deviceNameMTK;
    private float deviceVersionMTK;
    private String deviceDisplayMTK;

    private int deviceType;//设备类型
    private String deviceAddress;//设备地址
    private String dfudeviceAddress;//sdk 用到的地址
    private String dfuFilePath = "";//sdk 用到的路径
    private String deviceName;//当前连接的设备名称
    private boolean isHandDisconnect; //注意是否手动断开连接
    private boolean isBindingSuccess; //注意是否绑定成功
    private boolean isDFUState;//注意是否在升级状态中
    private boolean isCheckBond;//是否开启检测手机系统的绑定状态广播，默认开启

    private String deviceLastSynved;//设备最后一次同步的时间
    private int deviceBattery;//设备电池
    private boolean isConnect;//当前是否连接某个设备

    private int bleAlertMode;//提醒方式
    private boolean bleRaise;//抬腕亮屏开关状态
    private boolean bleWrist;  //佩戴检测开关状态
    private boolean bleDeviceSupportGPS;
    private int alertType;
    private String stravaToken;
    private String refreshToken = "";

    private int applicationUiVersion;//ui 的版本


    private boolean automaticLocation;//自动定位
    private String weatherCity;//保存天气中城市
    private String weatherCityId = "";//保存天气中城市ID
    private long weatherTime;//保存全球天气同步时间

    /**
     * Re-read on every call; 0 until a sync time has been stored.
     */
    public long getAgpsSyncTime() {
        agpsSyncTime = PreferencesUtils.getLong(UIUtils.getContext(), "AGPS_SYNCTIME", 0L);
        return agpsSyncTime;
    }

    public void setAgpsSyncTime(long agpsSyncTime) {
        PreferencesUtils.putLong(UIUtils.getContext(),"AGPS_SYNCTIME",agpsSyncTime);
        this.agpsSyncTime = agpsSyncTime;
    }


    private int timeFormat;//时间制式
    private int temperatureFormat;//温度单位
    private int  screenTime;//息屏时间
    private int weightFormat;      //体重单位
    private int language;          //语言
    private long agpsSyncTime;
    private long lowEleTime; //显示提示电量低的 的时间
    private long firmShieldTime ; //固件升级检测间隔
    private long firmRequestTime; //固件请求升级服务器
    private Float weatherShieldingTime ; // 天气更新频率
    private long weatherSyncTime;//天气同步的时间
    private long weatherSyncTimeHis;//未来天气同步的时间
    private Float weatherShieldingTimeHistory ; // 未来天气更新频率
    private boolean ecgGuide = true;
    private String hrTime;
    private int uetHr;
    private boolean alphaHrIsOpen;
    private boolean googleFitIsOpen;
    private int offScreenTime = 5;
    private boolean isRraisHandbrightScreenSwitchOpen = true;
    private boolean isHighestRateOpen = true;
    private int highestRate;
    private int age;
    private boolean bandLostOpen = true;
    private boolean sedentaryRemind = true;
    private int period = 30;
    private float weightGoal = 65f;

    /**
     * Re-read each call with default empty string.
     */
    public String getAgpsAddress() {
        agpsAress = PreferencesUtils.getString(UIUtils.getContext(), "AGPS_ADDRESS", "");
        return agpsAress;
    }

    public void setAgpsAddress(String agpsAress) {
        PreferencesUtils.putString(UIUtils.getContext(),"AGPS_ADDRESS",agpsAress);
        this.agpsAress = agpsAress;
    }

    private String agpsAress;

    /**
     * The constructor loads the token; later reads use the cached field as the default, so a
     * removed key still returns the last known token.
     */
    public String getStravaToken() {
        stravaToken = PreferencesUtils.getString(UIUtils.getContext(), "strava_token",stravaToken);
        return stravaToken;
    }

    public void setStravaToken(String stravaToken) {
        PreferencesUtils.putString(UIUtils.getContext(),"strava_token",stravaToken);
        this.stravaToken = stravaToken;
    }

    /**
     * The getter and setter must use the identical key string, including its trailing space, or
     * the stored token is not found.
     */
    public void setRefreshToken(String refreshToken)
    {
        PreferencesUtils.putString(UIUtils.getContext(),"refresh_token ",refreshToken);
        this.refreshToken = refreshToken;
    }

    /**
     * Uses the cached token as fallback, initially an empty string.
     */
    public String getRefreshToken()
    {
        refreshToken = PreferencesUtils.getString(UIUtils.getContext(), "refresh_token ",refreshToken);
        return refreshToken;
    }

    /**
     * Cached alert type loaded from ALERT_TYPE with default 0.
     */
    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        PreferencesUtils.putInt(UIUtils.getContext(),"ALERT_TYPE",alertType);
        this.alertType = alertType;
    }

    /**
     * Cached GPS support flag from ble_support_gps, default false.
     */
    public boolean isBleDeviceSupportGPS() {
        return bleDeviceSupportGPS;
    }

    public void setBleDeviceSupportGPS(boolean bleDeviceSupportGPS) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_support_gps",bleDeviceSupportGPS);
        this.bleDeviceSupportGPS = bleDeviceSupportGPS;
    }

    /**
     * The wrist and raise flags are cached and default to true at construction.
     */
    public boolean isBleWrist() {
        return bleWrist;
    }

    public void setBleWrist(boolean bleWrist) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_wrist",bleWrist);
        this.bleWrist = bleWrist;
    }

    public boolean isBleRaise() {
        return bleRaise;
    }

    public void setBleRaise(boolean bleRaise) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_raise",bleRaise);
        this.bleRaise = bleRaise;
    }

    /**
     * Loaded at construction without an explicit default, so the value for a missing key depends
     * on PreferencesUtils.
     */
    public int getBleAlertMode() {
        return bleAlertMode;
    }

    public void setBleAlertMode(int bleAlertMode) {
        PreferencesUtils.putInt(UIUtils.getContext(),"ble_alert_mode",bleAlertMode);
        this.bleAlertMode = bleAlertMode;
    }

    /**
     * Cached flag loaded from ble_connect with default false; only setConnect changes it
     * afterwards.
     */
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_connect",connect);
        isConnect = connect;
    }

    /**
     * Cached battery value; setDeviceBattery keeps storage and field in step.
     */
    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        PreferencesUtils.putInt(UIUtils.getContext(),"DEVICE_ELECTRICITY",deviceBattery);
        this.deviceBattery = deviceBattery;
    }

    /**
     * Cached string from DEVICE_LAST_SYNCED, empty by default.
     */
    public String getDeviceLastSynved() {
        return deviceLastSynved;
    }

    public void setDeviceLastSynved(String deviceLastSynved) {
        PreferencesUtils.putString(UIUtils.getContext(),"DEVICE_LAST_SYNCED",deviceLastSynved);
        this.deviceLastSynved = deviceLastSynved;
    }

    /**
     * Only the ciphertext goes to storage; the field keeps plain text, and getName re-reads and
     * decrypts instead of using this field.
     */
    public void setName(String name) {
        String encrypName = CXAESUtil.encrypt(name);
        PreferencesUtils.putString(UIUtils.getContext(),"USER_NAME",encrypName);
        this.name = name;
    }

    /**
     * getMidStr returns only this cached field, so the id takes effect at once without a re-read.
     */
    public void setMidStr(String midStr) {
        PreferencesUtils.putString(UIUtils.getContext(), "USER_ID", midStr);
        this.midStr = midStr;
    }

    public void setDeviceName(String deviceName) {
        PreferencesUtils.putString(UIUtils.getContext(),"ble_device_name",deviceName);
        this.deviceName = deviceName;
    }

    private String lat = "", lon = "";
    /**
     * Caches first and then persists both parts; getLocation relies on either part being non-empty
     * to skip storage.
     */
    public void setLocation(String lat,String lon) {
        this.lat = lat;
        this.lon = lon;
        PreferencesUtils.putString(UIUtils.getContext(),"location_lat",lat);
        PreferencesUtils.putString(UIUtils.getContext(),"location_lon",lon);
    }
    /**
     * Reloads both parts from storage when either cached part is empty, using the cached values as
     * defaults, then joins them with a comma. Example: lat "22.5" and lon "114.1" give
     * "22.5,114.1", and with nothing stored the result is ",".
     */
    public String getLocation() {
        if ( lat.isEmpty() || lat == null || lat.equals("") || lon.isEmpty() || lon == null || lon.equals("")) {
            lat = PreferencesUtils.getString(UIUtils.getContext(), "location_lat", lat);
            lon = PreferencesUtils.getString(UIUtils.getContext(), "location_lon", lon);
        }
        return lat + "," + lon;
    }

    private String android_id = "";
    public void setANDROID_ID(String androidId) {
        PreferencesUtils.putString(UIUtils.getContext(),"phone_id",androidId);
        android_id = androidId;
    }
    /**
     * Loaded from phone_id only while the cached id is empty; once non-empty it is never re-read.
     */
    public String getANDROID_ID() {
        if ( android_id.equals("")) {
            android_id = PreferencesUtils.getString(UIUtils.getContext(), "phone_id", android_id);
        }
        return android_id;
    }

    /**
     * Re-reads ble_dfu_state on every call, so the flag is current even when another object wrote
     * it.
     */
    public boolean isDFUState() {
        isDFUState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_dfu_state");
        return isDFUState;
    }

    public void setDFUState(boolean DFUState) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_dfu_state",DFUState);
        this.isDFUState = DFUState;
    }

    public void setBindingSuccess(boolean bindingSuccess) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_binding_success",bindingSuccess);
        this.isBindingSuccess = bindingSuccess;
    }

    /**
     * Persists the bond-check switch; isCheckBond re-reads it and defaults to true.
     */
    public void setCheckBond(boolean checkBond) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_bond_check", checkBond);
        this.isCheckBond = checkBond;
    }
    public boolean isCheckBond() {
        isCheckBond = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_bond_check",true);
        return isCheckBond;
    }

    /**
     * Cached value from construction or the last setBindingSuccess call; storage is not re-read.
     */
    public boolean isBindingSuccess() {
        return isBindingSuccess;
    }

    public void setHandDisconnect(boolean handDisconnect) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_hand_disconnect",handDisconnect);
        this.isHandDisconnect = handDisconnect;
    }

    /**
     * Stores the address in plain form; the getter decrypts only stored values longer than 60
     * characters.
     */
    public void setDFUDeviceAddress(String address) {
        this.dfudeviceAddress = address;
        PreferencesUtils.putString(UIUtils.getContext(),"udf_device_address",address);
    }
    /**
     * Re-read on every call. A stored value longer than 60 characters is still encrypted and is
     * passed through CXAESUtil.decrypt; a shorter one is the plain address and is returned as is.
     */
    public String getDFUDeviceAddress() {
        dfudeviceAddress = PreferencesUtils.getString(UIUtils.getContext(),"udf_device_address","");
        if (dfudeviceAddress.length() > 60) {
            dfudeviceAddress = CXAESUtil.decrypt(dfudeviceAddress);
        }

        return dfudeviceAddress;
    }

    /**
     * The field keeps the plain path and storage receives the ciphertext, so in the same process
     * the getter returns the field without decrypting.
     */
    public void setDFUFilePath(String path) {
        this.dfuFilePath = path;
        path =  CXAESUtil.encrypt(path);
        PreferencesUtils.putString(UIUtils.getContext(),"udf_file_path",path);
    }

    /**
     * Storage is read only while the cached path is empty; a non-empty stored value is decrypted,
     * and an empty one stays empty and causes another read on the next call.
     */
    public String getDFUFilePath() {
        if (dfuFilePath.isEmpty() || dfuFilePath == null || dfuFilePath.equals("")) {
            dfuFilePath = PreferencesUtils.getString(UIUtils.getContext(),"udf_file_path","");
            if (!dfuFilePath.equals("")) {
                dfuFilePath = CXAESUtil.decrypt(dfuFilePath);
            }

        }

        return dfuFilePath;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        PreferencesUtils.putString(UIUtils.getContext(),"ble_device_address",deviceAddress);
    }

    public String getDeviceAddress() {
        deviceAddress = PreferencesUtils.getString(UIUtils.getContext(),"ble_device_address","");
        // long stored values are still encrypted; decrypt once and store back in plain form
        if (deviceAddress != null && deviceAddress.length() >60) {
            deviceAddress = CXAESUtil.decrypt(deviceAddress);
            setDeviceAddress(deviceAddress);
        }

        return deviceAddress;
    }

    /**
     * Logs and caches before persisting; getDeviceType ignores the field and re-reads device_type.
     */
    public void setDeviceType(int deviceType) {
        Slog.d("设置设备类型  type  " + deviceType);
        this.deviceType = deviceType;
        PreferencesUtils.putInt(UIUtils.getContext(),"device_type",this.deviceType);
    }

    /**
     * Cached sport mode from SPORT_MODE, default 0.
     */
    public int getCurrentMotionMode() {
        return currentMotionMode;
    }

    public void setCurrentMotionMode(int currentMotionMode) {
        this.currentMotionMode = currentMotionMode;
        PreferencesUtils.putInt(UIUtils.getContext(),"SPORT_MODE",this.currentMotionMode);
    }

    /**
     * Not loaded by the constructor; re-read on each call with default false.
     */
    public boolean isNitificationOtherState() {
        nitificationOtherState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_nitification_other",false);
        return nitificationOtherState;
    }

    public void setNitificationOtherState(boolean nitificationOtherState) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_nitification_other",nitificationOtherState);
        this.nitificationOtherState = nitificationOtherState;
    }

    public void setNitificationSMSState(boolean nitificationSMSState) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_nitification_sms",nitificationSMSState);
        this.nitificationSMSState = nitificationSMSState;
    }

    /**
     * Re-read each call with default true, whereas the call-notification getter returns only its
     * cached field.
     */
    public boolean isNitificationSMSState() {
        nitificationSMSState = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_nitification_sms",true);
        return nitificationSMSState;
    }

    public void setNitificationCallState(boolean nitificationCallState) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"ble_nitification_call",nitificationCallState);
        this.nitificationCallState = nitificationCallState;
    }

    /**
     * Returns the constructor value (default true) or the last set value without reading storage.
     */
    public boolean isNitificationCallState() {
        return nitificationCallState;
    }

    /**
     * The goal getters return fields loaded at construction; only the matching setters change them
     * afterwards.
     */
    public int getGoalSleep() {
        return goalSleep;
    }

    public void setGoalSleep(int goalSleep) {
        PreferencesUtils.putInt(UIUtils.getContext(),"GOAL_SLEEP",goalSleep);
        this.goalSleep = goalSleep;
    }

    public int getGoalCalories() {
        return goalCalories;
    }

    public void setGoalCalories(int goalCalories) {
        PreferencesUtils.putInt(UIUtils.getContext(),"GOAL_CALORIES",goalCalories);
        this.goalCalories = goalCalories;
    }

    public float getGoalDistancce() {
        return goalDistancce;
    }

    public void setGoalDistancce(float goalDistancce) {
        PreferencesUtils.putFloat(UIUtils.getContext(),"GOAL_DISTANCE",goalDistancce);
        this.goalDistancce = goalDistancce;
    }

    public int getGoalActiityMinutes() {
        return goalActiityMinutes;
    }

    public void setGoalActiityMinutes(int goalActiityMinutes) {
        PreferencesUtils.putInt(UIUtils.getContext(),"GOAL_ACTIVITY_MINUTES",goalActiityMinutes);
        this.goalActiityMinutes = goalActiityMinutes;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(int goalSteps) {
        PreferencesUtils.putInt(UIUtils.getContext(),"GOAL_STEPS",goalSteps);
        this.goalSteps = goalSteps;
    }

    /**
     * Cached path loaded at construction without an explicit default.
     */
    public String getPortraitFile() {
        return portraitFile;
    }

    public void setPortraitFile(String portraitFile) {
        this.portraitFile = portraitFile;
        PreferencesUtils.putString(UIUtils.getContext(),"USER_PORTRAIT_FILE",this.portraitFile);

    }

    /**
     * The placeholder "1998-01-01" is treated as plain text. Any other stored value longer
     * than 30 characters is treated as ciphertext. In that case the code raises the global
     * TEMPORARY_OPEN_ENCRYPTION flag, decrypts the value and writes the result back in plain form
     * through the setter.
     */
    public String getBirthdayStr() {
        birthdayStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"USER_BIRTHDAY", "1998-01-01");
        Slog.d("生日的  字符大小" + birthdayStr.length());
        if (birthdayStr.equals("1998-01-01") == false && birthdayStr.length() > 30) {
            Constants.TEMPORARY_OPEN_ENCRYPTION = true;
            birthdayStr = CXAESUtil.decrypt(birthdayStr);
            setBirthdayStr(birthdayStr);
            Slog.d("当前生日是  " + birthdayStr);
        }
        return birthdayStr;
    }

    /**
     * Stores the value as given, with no encryption, so a decrypted birthday written back here
     * ends up in plain form.
     */
    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
        PreferencesUtils.putString(UIUtils.getContext(),"USER_BIRTHDAY",this.birthdayStr);

    }

    /**
     * Systolic and diastolic are re-read each call, with defaults "120" and "80".
     */
    public String getSystolicStr() {
        this.systolicStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"USER_SYSTOLIC", "120");
        return systolicStr;
    }

    public void setSystolicStr(String systolicStr) {
        this.systolicStr = systolicStr;
        PreferencesUtils.putString(UIUtils.getContext(),"USER_SYSTOLIC",this.systolicStr);

    }

    public String getDiastolicStr() {
        this.diastolicStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"USER_DIASTOLIC", "80");
        return diastolicStr;
    }

    public void setDiastolicStr(String diastolicStr) {

        this.diastolicStr = diastolicStr;
        PreferencesUtils.putString(UIUtils.getContext(),"USER_DIASTOLIC",this.diastolicStr);

    }

    /**
     * The placeholder "170-.0" is never decrypted. Any other value of 30 characters or more is
     * treated as ciphertext: it is decrypted and written back through setHeightStr, which also
     * strips quote marks.
     */
    public String getHeightStr() {
        heightStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"USER_HEIGTH", "170-.0");
        if (heightStr.equals("170-.0") == false && heightStr.length() >= 30) {
            Constants.TEMPORARY_OPEN_ENCRYPTION = true;
            heightStr = CXAESUtil.decrypt(heightStr);
            setHeightStr(heightStr);
            Slog.d("当前身高  " + heightStr);
        }
        return heightStr;
    }

    /**
     * Removes apostrophes and double quotes, e.g. 5'9" becomes 59; a null argument throws on the
     * first replace.
     */
    public void setHeightStr(String heightStr) {

        this.heightStr = heightStr.replace("'", "").replace("\"", "");
        PreferencesUtils.putString(UIUtils.getContext(),"USER_HEIGTH",this.heightStr);
    }

    /**
     * Same pattern as height with the placeholder "60-.0" and a 30-or-more-character threshold;
     * the decrypted value is written back unchanged.
     */
    public String getWeightStr() {
        weightStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"USER_WEIGTH", "60-.0");
        if (weightStr.equals("60-.0") == false && weightStr.length() >= 30) {
            Constants.TEMPORARY_OPEN_ENCRYPTION = true;
            weightStr = CXAESUtil.decrypt(weightStr);

            setWeightStr(weightStr);
            Slog.d("修改后的当前体重 是 " + weightStr);
        }

        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
        PreferencesUtils.putString(UIUtils.getContext(),"USER_WEIGTH",this.weightStr);

    }

    /**
     * Encrypts and stores only; neither gender field is updated here.
     */
    public void setEncrypGender(String gender) {
        String encrypGender = CXAESUtil.encrypt(gender);
        PreferencesUtils.putString(UIUtils.getContext(),"ENCRYPTION_USER_GENDER",encrypGender);
    }

    /**
     * Falls back to the cached genderStr. "0" is returned as is and any other value is passed to
     * CXAESUtil.decrypt, so a stored ciphertext for gender 1 comes back as "1".
     */
    public String getEncrypGender() {
        genderStr = (String) PreferencesUtils.getString(UIUtils.getContext(),"ENCRYPTION_USER_GENDER",genderStr);

        if (genderStr.equals("0") != true) {
            genderStr = CXAESUtil.decrypt(genderStr);
        }
        return genderStr;
    }

    /**
     * The int is turned into text and stored encrypted, e.g. 1 becomes "1" before encryption; both
     * cached forms are updated.
     */
    public void setGender(int gender) {
        this.gender = gender;
        this.genderStr = String.valueOf(gender);
        setEncrypGender(genderStr);

    }

    /**
     * Reads through getEncrypGender; if the result is not a number, the error is logged and the
     * last cached gender, initially 0, is returned.
     */
    public int getGender() {
        genderStr = getEncrypGender();

        try {
            gender = Integer.valueOf(genderStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Slog.d("类型转换错误  " + genderStr);

        }
        return gender;
    }


    /**
     * An empty stored value means no name was set and is returned without decrypting; any other
     * value is decrypted.
     */
    public String getName(){
        name = PreferencesUtils.getString(UIUtils.getContext(),"USER_NAME", "");
        if (!name.equals("")){
            String decrypName  = CXAESUtil.decrypt(name);
            name = decrypName;
        }
        return name;

    }
    public String getMidStr() {
        return midStr;
    }

    /**
     * Re-reads device_type on every call with default 0.
     */
    public int getDeviceType() {
        deviceType = PreferencesUtils.getInt(UIUtils.getContext(),"device_type",0);
        return deviceType;
    }

    public boolean isHandDisconnect() {
        isHandDisconnect = PreferencesUtils.getBoolean(UIUtils.getContext(),"ble_hand_disconnect",false);
        return isHandDisconnect;
    }

    /**
     * Re-read each call with default "Connection", although the constructor's load uses an empty
     * string as default.
     */
    public String getDeviceName() {
        deviceName = PreferencesUtils.getString(UIUtils.getContext(),"ble_device_name","Connection");
        return deviceName;
    }


    /**
     * Cached value, 1000 when never stored.
     */
    public int getApplicationUiVersion() {
        return applicationUiVersion;
    }



    public float getHomeUiTab () {

        return homeUiTab;
    }


    public int getApplicationTheme() {
        return applicationTheme;
    }


    public String getApplicationSystemLanguage() {
        return applicationSystemLanguage;
    }

    public boolean isAutomaticLocation() {

        return automaticLocation;
    }

    /**
     * Re-read each call. The fallback depends on the package: one name gets a city, another gets a
     * fixed placeholder and any other gets an empty string; a stored city always takes precedence.
     */
    public String getWeatherCity() {

        String packageName = UIUtils.getContext().getPackageName();
        switch (packageName){
            case "com.dradanor.orunningsw":
                weatherCity = PreferencesUtils.getString(UIUtils.getContext(),"weather_city","Berlin");
                break;
            case "com.dradanor.gojiactive":
                weatherCity = PreferencesUtils.getString(UIUtils.getContext(),"weather_city","Unknow");
                break;
            default:
                weatherCity = PreferencesUtils.getString(UIUtils.getContext(),"weather_city","");
                break;
        }
        return weatherCity;
    }

    /**
     * Cached sync time loaded from weather_time, default 0.
     */
    public long getWeatherTime() {
        return weatherTime;
    }



    /**
     * The four device getters below return fields loaded at construction and updated only by their
     * setters.
     */
    public String getDeviceAddressMTK() {
        return deviceAddressMTK;
    }


    public String getDeviceNameMTK() {
        return deviceNameMTK;
    }

    public float getDeviceVersionMTK() {
        return deviceVersionMTK;
    }

    public String getDeviceDisplayMTK() {
        return deviceDisplayMTK;
    }

    /**
     * The setters from here on persist first and then cache, so a failed write never leaves only
     * memory changed. PreferencesUtils.put* is called before the field assignment.
     */
    public void setApplicationUiVersion(int applicationUiVersion) {
        PreferencesUtils.putInt(UIUtils.getContext(), "application_ui_version", applicationUiVersion);
        this.applicationUiVersion = applicationUiVersion;
    }


    public void setHomeUiTab(float position) {
        PreferencesUtils.putFloat(UIUtils.getContext(), "home_ui_version", position);
        homeUiTab = position;
    }


    public void setApplicationTheme(int applicationTheme) {
        PreferencesUtils.putInt(UIUtils.getContext(), "app_theme", applicationTheme);
        this.applicationTheme = applicationTheme;
    }


    public void setApplicationSystemLanguage(String applicationSystemLanguage) {
        PreferencesUtils.putString(UIUtils.getContext(), "action_system_language", applicationSystemLanguage);
        this.applicationSystemLanguage = applicationSystemLanguage;
    }



    public void setAutomaticLocation(boolean automaticLocation) {
        PreferencesUtils.putBoolean(UIUtils.getContext(),"weather_automatic",automaticLocation);
        this.automaticLocation = automaticLocation;
    }

    public void setWeatherCity(String weatherCity) {
        PreferencesUtils.putString(UIUtils.getContext(),"weather_city",weatherCity);
        this.weatherCity = weatherCity;
    }

    public void setWeatherCityId(String weatherCityId) {
        PreferencesUtils.putString(UIUtils.getContext(),"weather_city_id",weatherCityId);
        this.weatherCityId = weatherCityId;
    }

    public String getWeatherCityId() {
        if (weatherCityId.isEmpty() || weatherCityId == null || dfuFilePath.equals("")) {
            weatherCityId = PreferencesUtils.getString(UIUtils.getContext(),"weather_city_id","");
        }
        return weatherCityId;
    }


    public void setWeatherTime(long weatherTime) {
        PreferencesUtils.putLong(UIUtils.getContext(),"weather_time",weatherTime);
        this.weatherTime = weatherTime;
    }


    /**
     * Logs the address before persisting it in plain form.
     */
    public void setDeviceAddressMTK(String deviceAddressMTK) {
        PreferencesUtils.putString(UIUtils.getContext(),"device_address",deviceAddressMTK);
        Slog.d("存储的MTK Mac  地址是：  " + deviceAddressMTK);
        this.deviceAddressMTK = deviceAddressMTK;
    }


    public void setDeviceNameMTK(String deviceNameMTK) {
        PreferencesUtils.putString(UIUtils.getContext(),"DEVIVE_NAME",deviceNameMTK);
        this.deviceNameMTK = deviceNameMTK;
    }

    public void setDeviceVersionMTK(float deviceVersion) {
        PreferencesUtils.putFloat(UIUtils.getContext(),"device_version",deviceVersion);
        this.deviceVersionMTK = deviceVersion;
    }

    public void setDeviceDisplayMTK(String deviceDisplay) {
        PreferencesUtils.putString(UIUtils.getContext(),"device_display",deviceDisplay);
        this.deviceDisplayMTK = deviceDisplay;
    }

    /**
     * Format and language getters return cached fields; their construction defaults are 5 for time
     * format and 0 for the rest.
     */
    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(),"device_time_format",timeFormat);
        this.timeFormat = timeFormat;
    }

    public int getTemperatureFormat() {
        return temperatureFormat;
    }

    public void setTemperatureFormat(int temperatureFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(),"device_temperature_format",temperatureFormat);
        this.temperatureFormat = temperatureFormat;
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        PreferencesUtils.putInt(UIUtils.getContext(),"device_screen_time",screenTime);
        this.screenTime = screenTime;
    }

    public int getWeightFormat() {
        return weightFormat;
    }

    public void setWeightFormat(int weightFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(),"device_weight_format" ,weightFormat);
        this.weightFormat = weightFormat;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_language",language);
        this.language = language;
    }

    /**
     * Previous and current units are kept under two separate keys, both re-read on each call with
     * default 0.
     */
    public int getPrUnitSystem() {
        prUnitSystem = PreferencesUtils.getInt(UIUtils.getContext(),"USER_PREVIOUS_UNIT",0);
        return prUnitSystem;
    }

    public void setPrUnitSystem(int prUnitSystem) {
        PreferencesUtils.putInt(UIUtils.getContext(), "USER_PREVIOUS_UNIT",prUnitSystem);
        this.prUnitSystem = prUnitSystem;
    }

    public int getUnitSystem() {
        unitSystem = PreferencesUtils.getInt(UIUtils.getContext(),"USER_CURRENT_UNIT",0);
        return unitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        PreferencesUtils.putInt(UIUtils.getContext(), "USER_CURRENT_UNIT",unitSystem);
        this.unitSystem = unitSystem;
    }

    /**
     * Falls back to the cached value, initially "0", when the key is absent.
     */
    public String getUINum() {
        uiNum = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_UINUM", uiNum);
        return uiNum;
    }
    public void setUiNum(String uiNum){
        PreferencesUtils.putString(UIUtils.getContext(),"FITCLOUD_UINUM",uiNum);
        this.uiNum = uiNum;
    }
    public String getUISerial() {
        uiSerial = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_UISERIAL", uiSerial);
        return uiSerial;
    }
    public void setUISerial(String uiSerial){
        PreferencesUtils.putString(UIUtils.getContext(),"FITCLOUD_UISERIAL",uiSerial);
        this.uiSerial = uiSerial;
    }
    /**
     * Raw version falls back to the cached value, initially an empty string.
     */
    public String getRawVersion() {
        rawVersion = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_RAWVERSION", rawVersion);
        return rawVersion;
    }
    public void setRawVersion(String rawVersion){
        PreferencesUtils.putString(UIUtils.getContext(),"FITCLOUD_RAWVERSION",rawVersion);
        this.rawVersion = rawVersion;
    }

    /**
     * Unlike setDFUFilePath, this path is stored as given, without encryption.
     */
    public void setFitCloudDfuPath(String fitcloudDfuPath) {
        PreferencesUtils.putString(UIUtils.getContext(), "FITCLOUD_DFU_PATH", fitcloudDfuPath);
        this.fitcloudDfuPath = fitcloudDfuPath;

    }
    public String getFitCloudDfuPath() {
        fitcloudDfuPath = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_DFU_PATH", fitcloudDfuPath);
        return fitcloudDfuPath;
    }

    public void setFitCloudUIPath(String fitcloudUIPath) {
        PreferencesUtils.putString(UIUtils.getContext(), "FITCLOUD_UI_PATH", fitcloudUIPath);
        this.fitcloudUIPath = fitcloudUIPath;

    }
    public String getFitCloudUIPath() {
        fitcloudUIPath = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_UI_PATH", fitcloudUIPath);
        return fitcloudUIPath;
    }
    /**
     * Stored under the plain key LCD; the getter falls back to the cached value.
     */
    public void setFitcloudLCD(String lcd) {
        PreferencesUtils.putString(UIUtils.getContext(), "LCD", lcd);
        this.lcd = lcd;

    }
    public String getFitcloudLCD() {
        lcd = PreferencesUtils.getString(UIUtils.getContext(), "LCD", lcd);
        return lcd;
    }

    public void setToolversion(String toolversion) {
        PreferencesUtils.putString(UIUtils.getContext(), "FITCLOUD_TOOLVERSION", toolversion);
        this.toolversion = toolversion;
    }
    public String getToolversion() {
        toolversion = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUD_TOOLVERSION", toolversion);
        return toolversion;
    }

    public void setFitCloudProjctCode(String fitcloudprojctcode) {
        PreferencesUtils.putString(UIUtils.getContext(), "FITCLOUDPROJCTCODE", fitcloudprojctcode);
        this.fitcloudprojctcode = fitcloudprojctcode;
    }
    public String getFitCloudProjctCode() {
        fitcloudprojctcode = PreferencesUtils.getString(UIUtils.getContext(), "FITCLOUDPROJCTCODE", fitcloudprojctcode);
        return fitcloudprojctcode;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when unboxed; the same
     * holds for the two interval setters below.
     */
    public void setFitCloudSupportDisturb(Boolean fitcloudSupportDisturb) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "FITCLOUDSUPPORTDISTURB", fitcloudSupportDisturb);
        this.FitCloudSupportDisturb = fitcloudSupportDisturb;
    }
    /**
     * Falls back to the cached flag, false until read or set.
     */
    public boolean getFitCloudSupportDisturb() {
        FitCloudSupportDisturb = PreferencesUtils.getBoolean(UIUtils.getContext(), "FITCLOUDSUPPORTDISTURB", FitCloudSupportDisturb);
        return FitCloudSupportDisturb;
    }


    public void setFitCloudSupportSedentaryIntervals(Boolean fitcloudSupportDisturb) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "SUPPORTSEDENTARYINTERVALS", fitcloudSupportDisturb);
        this.SedentaryIntervals = fitcloudSupportDisturb;
    }
    /**
     * Same cached-fallback pattern on SUPPORTSEDENTARYINTERVALS.
     */
    public boolean getFitCloudSupportSedentaryIntervals() {
        SedentaryIntervals = PreferencesUtils.getBoolean(UIUtils.getContext(), "SUPPORTSEDENTARYINTERVALS", SedentaryIntervals);
        return SedentaryIntervals;
    }

    public void setFitCloudSupportHealthyIntervals(Boolean fitcloudSupportDisturb) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "SUPPORTHEALTHYINTERVALS", fitcloudSupportDisturb);
        this.HealthyIntervals = fitcloudSupportDisturb;
    }
    /**
     * Same cached-fallback pattern on SUPPORTHEALTHYINTERVALS.
     */
    public boolean getFitCloudSupportHealthyIntervals() {
        HealthyIntervals = PreferencesUtils.getBoolean(UIUtils.getContext(), "SUPPORTHEALTHYINTERVALS", HealthyIntervals);
        return HealthyIntervals;
    }


}
