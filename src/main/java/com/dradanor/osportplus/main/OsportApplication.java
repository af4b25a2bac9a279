/*
 * Application entry point that initialises a wristband app for several device families and serves
 * as a process-wide holder of shared state. onCreate sets the static instance, pulls remote
 * config, starts the wristband and analytics libraries, binds MainService, and starts the
 * singleton Bluetooth service that matches the stored device type. It then picks OTA, theme and
 * encryption settings from the package name. Static fields hold the remote config, weather key,
 * shortened Android ID and the greenDAO master, session and database; each is created lazily on
 * first use and then reused. The class also keeps a list of live activities so exit() can finish
 * them before ending the process.
 */
package com.dradanor.osportplus.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.crrepa.ble.CRPBleClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.htsmart.wristband2.WristbandApplication;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.mtk.app.notification.NotificationReceiver18;
import com.mtk.bluetoothle.LocalPxpFmpController;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.crrepa.CRREPABluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2503.MTK2503BluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.MyDBMigrationHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.firmware.rkota.SettingsHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.zjw.zhbraceletsdk.application.ZhbraceletApplication;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import data.greendao.dao.DaoMaster;
import data.greendao.dao.DaoSession;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class OsportApplication extends ZhbraceletApplication {

    /**
     * Set at the start of onCreate, so getInstance() returns null before the application object
     * has been created.
     */
    private static OsportApplication sInstance;
    private CRPBleClient bleClient;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static final String DB_NAME = "osport.db";
    /**
     * Together with daoMaster and db, built lazily by the static getters below and kept for the
     * life of the process.
     */
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    public static Database db;
    private static DaoMaster.DevOpenHelper mDevOpenHelper;

    /**
     * 服务关闭用的时间校验
     */
    public static Float firmShieldTime = 24F;
    public static Float locationDistance = 50F;
    /**
     * Evaluates to 216,000,000.
     */
    public static long lcoationMinTime = 60000 * 60 * 60;
    public static Float remoteConfigRequestTime = 12F;

    /**
     * Filled in by the package-name switch in onCreate and then written back to preferences.
     */
    public static int osportTheme = 0;
    /**
     * Stays null until getWeatherKey() or setWeatherKey() fills it.
     */
    public static String weatherKey = null;
    public static String androidImei = null;
    private static final String TAG = "OsportApplication";
    private static final String ApplicationThrowable = "AplicationThrowable";

    /**
     * Cached by getRemoteConfig(), so every caller shares one FirebaseRemoteConfig instance.
     */
    public static FirebaseRemoteConfig sRemoteConfig = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs, so that classes in secondary dex
        // files can load on pre-Lollipop devices.
        MultiDex.install(this);
    }

    public static OsportApplication getInstance() {
        return sInstance;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Replaces any cached key with a new random choice; later getWeatherKey() calls return this
     * value instead of the IMEI-based one.
     */
    public static void setWeatherKey() {
        weatherKey = Utils.getApiByRandom();
    }

    /**
     * On first use, derives the key from the device ID through Utils and caches it, so repeated
     * calls give the same key.
     */
    public static String getWeatherKey() {
        if (weatherKey == null) {
            weatherKey = Utils.getApiByIMEI();
        }
        return weatherKey;
    }

    public static String getAndroidImei8() {
        if (androidImei == null) {
            String androidId = PreferencesHelper.getInstance().getANDROID_ID();
            // Takes the 8 characters that end one before the last; an ID "0123456789abcdef" gives
            // "789abcde". An ID shorter than 9 characters makes substring throw
            // StringIndexOutOfBoundsException.
            androidImei = androidId.substring(androidId.length() - 9, androidId.length() - 1);
        }
        return androidImei;
    }

    /**
     * Sends one Firebase SELECT_ITEM event whose id and name encode the operation, its outcome and
     * whether it was automatic.
     */
    public static void logEvent(String operationName, boolean isOk, boolean isAuto, Bundle[] items) {
        String item_list_id = operationName + "_" + (isOk ? "ok" : "failed");
        // For operationName "sync", isOk false and isAuto true, this gives "sync_failed_" plus the
        // first 6 characters of the weather key, "_", the 8-character ID and "_auto". A weather
        // key shorter than 6 characters makes substring throw.
        String item_list_name = operationName + "_"
                + (!isOk ? "failed" : "ok") + "_" + OsportApplication.getWeatherKey().substring(0, 6)
                + "_" + OsportApplication.getAndroidImei8() + "_" + (isAuto ? "auto" : "manual");


        Bundle bundle1 = new Bundle();
        bundle1.putString("item_list_id", item_list_id);
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_list_name", item_list_name);
        // 创建Bundle对象，用于存放在select_item事件的items参数中
        // 属性：项目名称和项目类别

        Bundle callParams = new Bundle();
        callParams.putString("item_name", "参数一");
        callParams.putString("item_category", "项目类别"); //当参数多于1个时，依次类推


        Bundle callParams1 = new Bundle();
        callParams1.putString("item_name", "参数二");
        callParams1.putString("item_category", "项目类别"); //当参数多于1个时，依次类推


        // param merges both single-key bundles, so it carries item_list_id and item_list_name at
        // the top level.
        Bundle param = new Bundle();
        param.putAll(bundle1);
        param.putAll(bundle2);
        param.putParcelableArray("items", new Bundle[]{callParams, callParams1});

        //  Firebase打点
        Slog.d("FA firebase logEvent id  " + bundle1.toString() + "  name  " + bundle2.toString());
        // Throws NullPointerException if called before onCreate has assigned mFirebaseAnalytics.
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_ITEM,param);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code reached from the steps below can already use
        // getInstance().
        sInstance = this;
        try {
            // Failures here, such as a non-numeric fetch interval, are logged so that the rest of
            // start-up still runs.
            acquireRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
            Slog.e("远程配置初始化  " + e.toString());
        }
        WristbandApplication.init(this);
        WristbandApplication.setDebugEnable(false);
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bleClient = CRPBleClient.create(this);
        Intent bindIntent = new Intent(sInstance, MainService.class);
        // BIND_AUTO_CREATE starts MainService if needed; serviceConnection then stores the service
        // and sets isBind.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        Log.d(TAG, "onCreate(), SDK level = " + Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.d(TAG, "onCreate(), LE support = " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
        }
        WearableManager.getInstance().init(true, getApplicationContext(), "we had", R.xml.wearable_config);
        LocalPxpFmpController.initPxpFmpFunctions(this);
        // Reads the secure setting that lists enabled notification listeners.
        String enableListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enableListeners != null && enableListeners.contains(Constants.NOTIFY_LISTENER_CONTENT)) {
            ComponentName componentName = new ComponentName(this, NotificationReceiver18.class);
            PackageManager packageManager = getPackageManager();
            // If this app's listener is enabled, the component is switched off and then on again
            // so the system rebinds it; DONT_KILL_APP keeps the process alive during the toggle.
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Log.i(TAG, "requestRebind");
                // On Android N and later, an explicit rebind request is also sent.
                NotificationReceiver18.requestRebind(componentName);
            }
            Log.i(TAG, "setComponentEnabledSetting");
        }
        int deviceType = PreferencesHelper.getInstance().getDeviceType();
        Slog.d("初始化 数据保护   deviceType  " + deviceType);
        // Each stored device type creates the singleton for one family: 0, 1, 2, 3, 4, 5, 6, 7 and
        // 8 each map to their own service. Type 0 first requests Bluetooth profile proxies, and
        // type 1 first initialises the KCT manager. Any other value starts no device service.
        if (deviceType == 0) {
            initBTProxy();
            DataProcessingService.getInstance();
        } else if (deviceType == 1) {
            KCTBluetoothManager.getInstance().init(this);
            BLEBluetoothService.getInstance();
        } else if (deviceType == 2) {
            AlphaBleService.getInstance();
        } else if (deviceType == 3) {
            UETBleService.getInstance();
        } else if (deviceType == 4) {
            WDBBleService.getInstance();
        } else if (deviceType == 6) {
            ZHECGBluetoothService.getInstance();
        } else if (deviceType == 7) {
            CRREPABluetoothService.getInstance();
        } else if (deviceType == 8) {
            FitCloudBluetoothService.getInstance();
            Slog.d("   FitCloud初始化 ");
        } else if (deviceType == 5) {
            Slog.d("建立2503 服务保护");
            MTK2503BluetoothService.getInstance();
        }
        // The package name decides OTA support, the theme and whether encryption is on. Fixed
        // themes (7, 5) replace the stored theme, which is then saved back below; app10orfit
        // uses the stored theme.
        String appId = UIUtils.getContext().getPackageName();
        switch (appId) {
            case "com.dradanor.osportplus":
            case "com.volkano.active":
            case "com.fozento.zswatch":
            case "com.mitone.active":
            case "com.thinkrace.oplay_watch":
            case "com.intersales.denversmartlife":
            case "com.dradanor.avonsmart":
            case "com.dradanor.reflexactive":
            case "com.dradanor.radleylondon":
            case "com.abyxfit.abyxfitrun":
            case "com.seculus.smart":
            case "br.com.multilaser.swatrio":
                PreferencesHelper.getInstance().setOplayerOta(true);
                osportTheme = PreferencesHelper.getInstance().getApplicationTheme();
                Constants.IS_NEED_ENCRYPTION = false;
                break;
            case "com.dradanor.fitness4kids":
                PreferencesHelper.getInstance().setOplayerOta(true);
                osportTheme = 7;
                Constants.IS_NEED_ENCRYPTION = true;
                break;
            case "com.dradanor.app10orfit":
                PreferencesHelper.getInstance().setOplayerOta(true);
                osportTheme = PreferencesHelper.getInstance().getApplicationTheme();
                Constants.IS_NEED_ENCRYPTION = false;
                break;
            case "com.dradanor.silvercrest":
                osportTheme = 5;
                PreferencesHelper.getInstance().setOplayerOta(true);
                PreferencesHelper.getInstance().setWeatherCity("Berlin");
                Constants.IS_NEED_ENCRYPTION = true;
                break;
            default:
                PreferencesHelper.getInstance().setOplayerOta(false);
                Constants.IS_NEED_ENCRYPTION = false;
                osportTheme = PreferencesHelper.getInstance().getApplicationTheme();
        }
        // The chosen theme is saved on every start, so fixed themes overwrite any theme the user
        // stored.
        PreferencesHelper.getInstance().setApplicationTheme(osportTheme);

        initPhotoError();
        initRKDfu();
    }


    private void initRKDfu() {
        SettingsHelper.Companion.initialize(this);
        // Sets up the Realtek SDK with debug and logging on, under the tag "Slog_Tag".
        RtkCore.initialize(this, new RtkConfigure.Builder()
                .debugEnabled(true).printLog(true).logTag("Slog_Tag").build());
    }


    //-----------------------------------------------------------------------------------------------远程配置
    public static FirebaseRemoteConfig getRemoteConfig() {
        // Lazily fetches the singleton so that acquireRemoteConfig and other callers share one
        // instance.
        if (sRemoteConfig == null) {
            sRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return sRemoteConfig;
    }

    /**
     * Sets the fetch interval and defaults, then starts an asynchronous fetch-and-activate whose
     * result is only logged on success.
     */
    public static void acquireRemoteConfig() {
        //每次调用可能导致网络访问，最小拉取间隔取自远程配置（小时），默认 12h
        sRemoteConfig = getRemoteConfig();
        // Reads the interval, in hours, from the currently active config; an empty value falls
        // back to 12.
        String config_time = sRemoteConfig.getString("remote_config_request_time");
        if (config_time.isEmpty()) {
            config_time = "12";
        }
        // With "12" this is 12 × 60 × 60 = 43,200 seconds; a non-numeric value makes parseInt
        // throw NumberFormatException to the caller.
        int MINIMUM_FETCH_INTERVAL_IN_SECONDS = Integer.parseInt(config_time) * 60 * 60;

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                .build();
        sRemoteConfig.setConfigSettings(remoteConfigSettings);

        //给定默认值，在未拉取到远程配置时使用默认值
        sRemoteConfig.setDefaults(R.xml.remote_config_default);

        // Fetched values take effect only when the task completes, so reads made right after this
        // call may still return the previous or default values.
        Task<Boolean> mTask = sRemoteConfig.fetchAndActivate();
        mTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Slog.d("fetchAndActivate  success");
            }
        });
    }

    /**
     * Replaces the process VmPolicy with the one built from an empty builder.
     */
    private void initPhotoError() {
        //设置空的 VmPolicy，避免 file:// Uri 暴露检查
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Connection used by openBleService(); it passes the bound ZhBraceletService to the base class
     * and clears it again on disconnect.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            setZhBraceletService(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setZhBraceletService(((ZhBraceletService.LocalBinder) service).getService());
        }
    };

    /**
     * Binds ZhBraceletService with auto-create, so calling it starts the service if it is not
     * already running.
     */
    public void openBleService() {
        Intent bindIntent = new Intent(this, ZhBraceletService.class);
        bindService(bindIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Activities registered through addActivity(), which exit() finishes.
     */
    private List<Activity> mList = new LinkedList<>();

    //设置全局异常捕获
    public void AplicationTryCatch(boolean isOpen) {
        // Does nothing when isOpen is false.
        if (isOpen) {
            Slog.init(this);//日志保护
            // 1) Looper轮询
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Each pass re-enters the main looper; when a message throws, the catch logs
                    // the error and the loop starts Looper.loop() again, so exceptions on the main
                    // thread no longer end the process.
                    while (true) {
                        try {
                            // 让当前UI线程，消息队列从头开始重新循环
                            Looper.loop();
                        } catch (Throwable e) {
                            // 上面try代码块一旦导致应用程序的崩溃，立马进入catch代码块中
                            Log.e(ApplicationThrowable, "捕获到全局异常 " + Thread.currentThread().getName()
                                    + " 在  " + e.getStackTrace()[0].getClassName() + "\n详细信息 ：" + e.getMessage());
                            Slog.d("oplayer", "捕获到全局异常 " + Thread.currentThread().getName()
                                    + " 在  " + e.getStackTrace()[0].getClassName() + "\n详细信息 ：" + e.getMessage());
                        }
                    }
                }
            });
            // 2) 设置当前线程的默认UncaughtException的处理器
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // Handles uncaught exceptions from other threads by logging them only, without
                    // ending the process.
                    e.printStackTrace();
                    Log.e(ApplicationThrowable, "捕获到全局异常 " + Thread.currentThread().getName()
                            + " 在  " + t.getStackTrace()[0].getClassName() + "\n详细信息 ：" + t.toString() + e.getMessage());
                    Slog.d("oplayer", "捕获到全局异常 " + Thread.currentThread().getName()
                            + " 在  " + t.getStackTrace()[0].getClassName() + "\n详细信息 ：" + t.toString() + e.getMessage());
                }
            });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM for a garbage collection after the framework's own low-memory handling.
        System.gc();
    }

    /**
     * Drops null or finishing entries before appending, so the list does not keep references to
     * finished activities; the same activity added twice is stored twice.
     */
    public void addActivity(Activity ac) {
        for (Iterator<Activity> it = mList.iterator(); it.hasNext(); ) {
            Activity old = it.next();
            if (old == null || old.isFinishing()) {
                it.remove();
            }
        }
        // Appended after pruning, so the new activity is kept even if it is already finishing.
        mList.add(ac);
    }

    /**
     * Finishes every registered Activity, then always ends the process in finally, even if a
     * finish call throws. Finished activities are removed from mList when a new one is
     * added.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Connection for MainService, bound in onCreate.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MainService.MainBinder to reach the service instance.
            isBind = true;
            MainService.MainBinder mainBinder = (MainService.MainBinder) service;
            mainService = mainBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; mainService keeps its last reference.
            isBind = false;
        }
    };

    private MainService mainService = null;
    private boolean isBind = false;

    //MTK2502 数据保护
    private BluetoothProfile.ServiceListener mProxyListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Acts only when WearableManager reports working mode 0; it then connects to the first
            // device the profile lists as connected.
            if (proxy != null && WearableManager.getInstance().getWorkingMode() == 0) {
                List<BluetoothDevice> connectDevice = proxy.getConnectedDevices();
                if (connectDevice != null && connectDevice.size() > 0) {
                    // With several connected devices, only the first one in the list is used.
                    BluetoothDevice device = connectDevice.get(0);
                    WearableManager.getInstance().setRemoteDevice(device);
                    WearableManager.getInstance().connect();
                }
            }

        }


        @Override
        public void onServiceDisconnected(int profile) {
        }
    };

    //MTK2502 数据保护
    private void initBTProxy() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A proxy is requested for A2DP and for HEADSET separately, each only when that profile is
        // connected or connecting; both results go to mProxyListener.
        if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(this, mProxyListener, BluetoothProfile.A2DP);
        }
        if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(this, mProxyListener, BluetoothProfile.HEADSET);
        }

    }

    //初始化数据库
    public static DaoMaster getDaoMaster(Context context) {
        // Created once; later calls return the cached master whatever context they pass.
        if (daoMaster == null) {
            //可以添加自己的 Open Helper，在database加入表的时候，优先执行自己的构造方法
            MyDBMigrationHelper helper = new MyDBMigrationHelper(context, DB_NAME, null);

            // Access an encrypted database with SQLCipher
            try {
                // First tries to open the database encrypted with Constants.DB_PASSWORD.
                Database dbs = helper.getEncryptedWritableDb(Constants.DB_PASSWORD);
                daoMaster = new DaoMaster(dbs);
            } catch (Exception e) {
                // If the encrypted open throws, falls back to an unencrypted writable database
                // under the same name and logs the error.
                daoMaster = new DaoMaster(helper.getWritableDatabase());
                Slog.d("数据库切换失败  " + e.toString());
            }
        }
        return daoMaster;
    }

    /**
     * Builds the master if needed, then caches a single session that every later caller shares.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = OsportApplication.getDaoMaster(context);
            }
            // newSession() is called only once per process, so all callers share the session's
            // identity scope.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Returns the same Database object the cached master uses, creating the master first if
     * needed.
     */
    public static Database getSQLDatebase(Context context) {
        if (db == null) {
            if (daoMaster == null) {
                daoMaster = OsportApplication.getDaoMaster(context);
            }
            db = daoMaster.getDatabase();
        }
        return db;
    }
}
