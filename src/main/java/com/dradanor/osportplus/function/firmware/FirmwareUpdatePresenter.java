/*
 * Runs the firmware-update screen for several wristband families. It reads the band's current
 * version, asks either a version server or the band's own SDK whether newer firmware exists,
 * downloads the package, and pushes it through the DFU engine that matches the stored device type.
 * Most SDK and network callbacks become Messages for handlerUI, which drives the View and, on
 * success or failure, reports the outcome to the server through returnFirmState. State is shared
 * across calls: the static firmwareId, newVersion and AccessTimeLimit, the download path set by a
 * successful version check, and a DFU-in-progress flag in PreferencesHelper that is set when an
 * update starts and cleared by the completion callbacks. createStart must run before the other
 * entry points because it sets preferencesHelper.
 */
package com.dradanor.osportplus.function.firmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPFirmwareVersionInfo;
import com.crrepa.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.crrepa.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.crrepa.ble.ota.hs.HsDfuController;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.callback.IDFUProgressCallback;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.FirmAuthorization;
import com.dradanor.osportplus.bluetoothlegatt.crrepa.CRREPABluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BluetoothServicePresenter;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.dfu.CommonDfuService;
import com.dradanor.osportplus.function.firmware.ota.bean.FirmVersionBean;
import com.dradanor.osportplus.function.firmware.ota.service.OTAService;
import com.dradanor.osportplus.function.firmware.rkota.RKOtaManager;
import com.dradanor.osportplus.inteface.IFirmwareInfoListener;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.CXAESUtil;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The View passed to the constructor is registered with this presenter at once. Instance fields
 * hold state for one screen, while the public static fields are shared by every instance and by
 * the static returnFirmState.
 */
public class FirmwareUpdatePresenter implements FirmwareUpdateContract.Presenter {

    private static final String TAG = "FirmwareUpdatePresenter";
    /**
     * Scan length in milliseconds: 20000 ms, so scanLeDevice stops the LE scan 20 seconds after
     * starting it.
     */
    private static final long SCAN_PERIOD = 20000;
    /**
     * Request code sent with the ACTION_GET_CONTENT intent in updateFileInfo; the View gets it
     * back with the picker result.
     */
    private static final int SELECT_INIT_FILE_REQ = 2;  //本地zip文件操作
    /**
     * Message codes for handlerUI; each one maps to exactly one View call in handleMessage.
     */
    private static final int WHAT_SHOW_VERSION =0;       //显示当前版本
    private static final int WHAT_SHOW_TOAST =1;       //显示提示
    private static final int WHAT_SHOW_DIALOG =2;       //显示升级提示框
    /**
     * Progress messages carry the percentage in arg1, not in obj.
     */
    private static final int WHAT_SHOW_PROGRESS =3;       //显示升级进度
    /**
     * Success and failure also send a state report to the server: "1" for success and "2" for
     * failure. downloadBK sends "0" after a finished download.
     */
    private static final int WHAT_UPDATE_SUCCESS =4;       //升级成功
    private static final int WHAT_UPDATE_FAIL =5;       //升级失败
    private static final int WHAT_UPDATE_START =6;       //开始升级

    private FirmwareUpdateContract.View view;

    /**
     * Band firmware version with its first character removed by iFirmwareInfoListener. It stays
     * empty until that listener fires, and checkNewVersion does nothing while it is empty.
     */
    private String version ="";
    /**
     * Zero means no platform code has been received yet; checkFunDoNewVersion refuses to query the
     * server while it is zero.
     */
    private int platformCode =0;
    /**
     * Chooses the download route in startUpdateFirmware: 20 goes to downLoadAllFile and RK OTA, 4
     * goes to the BK route through view.bindBk, and any other value goes to BLEBluetoothService.
     */
    private int braceletType ;

    private PreferencesHelper preferencesHelper;
    /**
     * Set only by a server check that reports an update (getFilePath). Until then it is null, and
     * the Oplayer and type-8 download routes receive that null.
     */
    private String mDownloadPath; //下载路径
    /**
     * Written by the server checks and read by handlerUI when it reports success or failure, so it
     * must be set before an update ends for the report to be sent.
     */
    public static  String firmwareId = ""; //反馈固件后台ID
    public static  String newVersion = ""; //新固件版本
    /**
     * Server time in seconds, kept as a string. It starts as the local clock at class load and is
     * replaced by getTime. Checks treat it as stale after 1800 s: a value of 1000 at local time
     * 2801 differs by 1801, which is more than 1800.
     */
    public static  String AccessTimeLimit = ""+System.currentTimeMillis()/1000; //服务器时间戳（秒）
    /**
     * Local path of the last downloaded package; the download observers write it in onNext and
     * read it in onComplete.
     */
    private String DFUFilePath; //下载后的本地文件路径
    private RKOtaManager rkOtaManager;

    /**
     * Only links the View and presenter in both directions; createStart does the remaining setup.
     */
    public FirmwareUpdatePresenter(FirmwareUpdateContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Cached here because getVersionInfo, startUpdateFirmware and several DFU callbacks use
        // the field rather than getInstance, so they depend on createStart having run.
        preferencesHelper =  PreferencesHelper.getInstance();
        // Type 6 gets its progress through the DFU library listener registered in onResume, so
        // neither the firmware-info listener nor the KCT progress listener is attached for it.
        if (PreferencesHelper.getInstance().getDeviceType()  != 6){//ZH 不走此方法
            BluetoothServicePresenter.registerFirmwareListener(iFirmwareInfoListener);
            KCTBluetoothManager.getInstance().registerDFUProgressListener(idfuProgressCallback);
        }
        // For type 1 this triggers a version request whose answer arrives in
        // iFirmwareInfoListener.
        getVersionInfo();
    }


    /**
     * Every posted Message lands here, so View calls run on the looper of the thread that built
     * the presenter, not on SDK, RxJava io or worker threads. The no-argument Handler constructor
     * binds to that thread's looper when the field is initialised during construction.
     */
    private Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SHOW_VERSION:
                    Slog.d("检测到手环版本  " + msg.obj);
                    view.showTvVersion((String) msg.obj);
                    break;
                case WHAT_SHOW_TOAST:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_TOAST");
                    view.showToast((String) msg.obj);
                    break;
                case WHAT_SHOW_DIALOG:
                    Slog.d("延时显示提示框  -------");
                    view.showUpdateDialog();
                    break;
                case WHAT_SHOW_PROGRESS:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_PROGRESS");
                    view.updateProgressBar(msg.arg1);
                    break;
                case WHAT_UPDATE_SUCCESS:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_SUCCESS");
                    // Reports the result using the stored band version as the current version, the
                    // static newVersion as the target, and "1" as the client type, followed by the
                    // state code.
                    returnFirmState(firmwareId,PreferencesHelper.getInstance().getBleVersion(),newVersion,UIUtils.getContext().getPackageName(),"1","1");
                    view.isUpdateSuccess(true);
                    break;
                case WHAT_UPDATE_FAIL:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_FAIL");
                    view.isUpdateSuccess(false);
                    // The report runs asynchronously, so it does not hold up the View update just
                    // above it.
                    returnFirmState(firmwareId,PreferencesHelper.getInstance().getBleVersion(),newVersion,UIUtils.getContext().getPackageName(),"1","2");
                    break;
                case WHAT_UPDATE_START:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_START");
                    view.showReadyUpdateDialog();
                    break;
            }
        }
    };
    private KCTBluetoothManager btManager =null;
    /**
     * Fetches the KCT singleton on the first call and reuses it after that.
     */
    private KCTBluetoothManager getBtManager(){
        if (btManager == null){
            btManager = KCTBluetoothManager.getInstance();
        }
        return btManager;
    }
    /**
     * 监听连接状态返回的固件信息
     */
    private IFirmwareInfoListener iFirmwareInfoListener = new IFirmwareInfoListener() {
        @Override
        public void onReceive(Object... params) {
            // Drops the first character of the version, so a value such as "x1.2.3" becomes
            // "1.2.3".
            version = ((String)params[0]).substring(1);
            braceletType =  (Integer) params[1];
            platformCode = (Integer) params[2];
            Slog.d("iFirmwareInfoListener   version     " + version);
            Slog.d("iFirmwareInfoListener   braceletType     " + braceletType);
            Slog.d("iFirmwareInfoListener   platformCode     " + platformCode);
            PreferencesHelper.getInstance().setPlatformCode(String.valueOf(platformCode));
            PreferencesHelper.getInstance().setBleVersion(version);
            Message msg = new Message();
            msg.what = WHAT_SHOW_VERSION;
            // The View is sent the unstripped string from params[0].
            msg.obj = params[0];
            handlerUI.sendMessage(msg);
        }
    };

    /**
     * 获取手环固件版本号
     */
    private void getVersionInfo() {
        // Only type 1 with a live BLE service actively asks the band for its firmware info; the
        // address is shown whatever the type.
        String  address = preferencesHelper.getDeviceAddress();
        if (PreferencesHelper.getInstance().getDeviceType()  == 1 && BLEBluetoothService.getInstance() != null){
            //设置连接设备时不弹框
            PreferencesHelper.getInstance().setCheckBond(false);
            BLEBluetoothService.getInstance().getFirmwareInfo();
        }
        view.showTvAddress(address);
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void onResume() {
        // onResume registers the DFU library progress listener for type 6 and onPause removes it,
        // so progress events sent while paused do not reach this presenter.
        if (PreferencesHelper.getInstance().getDeviceType()  == 6){
            DfuServiceListenerHelper.registerProgressListener(UIUtils.getContext(), dfuProgressCallback);
        }
    }

    @Override
    public void onPause() {
        if (PreferencesHelper.getInstance().getDeviceType()  == 6){
            DfuServiceListenerHelper.unregisterProgressListener(UIUtils.getContext(), dfuProgressCallback);
        }
    }



    @Override
    public void checkNewVersion() {
        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                //当前设备版本为空时不检查
                if (UtilTools.isNullOrEmpty(version))
                    return;
                String responseVersion = null;
                try {
                    Slog.d("KCT 检测固件升级");
                    // If this throws, responseVersion stays null and the later branch treats it as
                    // "no new version".
                    responseVersion = KCTBluetoothManager.getInstance().checkDFU_upgrade(platformCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Slog.d(" firm 检查新版本出错  e " + e.toString());
                }
                if (!UtilTools.isNullOrEmpty(responseVersion)){
                    // This local variable hides the static newVersion, so the field is not updated
                    // on this route.
                    String newVersion = responseVersion.substring(1);
                    Slog.d("检查到新版本 firm newVersion " + newVersion);
                    try {
                        int v1 = Integer.valueOf(newVersion.replaceAll("\\.", "").trim());
                        Log.d(TAG, "checkNewVersion: v1 = " + v1);
                        if (v1 > Integer.valueOf(version.replaceAll("\\.", "").trim())) {
                            Message msg = new Message();
                            msg.what = WHAT_SHOW_DIALOG;
                            handlerUI.sendMessage(msg);
                        } else {
                            returnLastVersion();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Slog.d("获取服务器版本异常  " + e.toString());
                    }
                }else{
                    returnLastVersion();
                }
            }
        });
    }

    @Override
    public void checkNewVersionOplayer() {
        // When Utils.isNeedCheckFirm returns false, the toast is shown at once and no network call
        // is made.
        if (!Utils.isNeedCheckFirm()){//不需要检查新版本
            returnLastVersion();
            Slog.d("不需要检查 直接返回");
            return;
        }
        Slog.d("检查新版本 checkNewVersionOplayer ");
        OTAService api = getOTAService(true);
        Slog.d("checkNewVersionOplayer");
        api.getTime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirmAuthorization>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(FirmAuthorization s) {
                        AccessTimeLimit = ""+s.getTime();
                        Slog.d("服务器时间戳返回   AccessTimeLimit  " + AccessTimeLimit);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Slog.e("onerror  检车ota服务器 " + e.toString());
                        returnLastVersion();
                    }
                    @Override
                    public void onComplete() {
                        checkFunDoNewVersion(api);
                    }
                });
    }

    /**
     * 返回没有新版本
     */
    private void returnLastVersion() {
        Message msg = new Message();
        msg.what = WHAT_SHOW_TOAST;
        msg.obj = UIUtils.getString(R.string.update_isnew);
        handlerUI.sendMessage(msg);
    }


    @Override
    public void viewDestroy() {
        if (rkOtaManager != null){
            rkOtaManager.destoryManager();
        }
        KCTBluetoothManager.getInstance().unregisterDFUProgressListener();
    }

    /**
     * Zero makes updateFileInfo accept only ZIP extensions and skip the file picker; a non-zero
     * value accepts HEX or BIN. LoadDeviceFile resets both fields to zero.
     */
    private int mFileType = 0;             // 0: zip 文件, 其他: hex/bin 文件
    private int mFileTypeTmp = 0;

    @Override
    public void startUpdateFirmware() {

        preferencesHelper.setDFUState(true);
        Slog.d("当前连接设备  " +  PreferencesHelper.getInstance().getDeviceType() );
        if (PreferencesHelper.getInstance().getDeviceType() == 7){
            CRPBleConnection crpBleConnection = CRREPABluetoothService.getInstance().getmBleConnection();
            if (crpBleConnection != null){
                PreferencesHelper.getInstance().setDFUState(true);
                // Must come before startFirmwareUpgrade, because mFirmwareUpgradeListener stays
                // null until CRPBleFirmwareUp builds it.
                CRPBleFirmwareUp();
                crpBleConnection.startFirmwareUpgrade(mFirmwareUpgradeListener);
            }
        }else if (PreferencesHelper.getInstance().getDeviceType() == 8){
            PreferencesHelper.getInstance().setDFUState(true);
            // A new DfuManager and its callback are set up before the download so that unZipFile
            // can start it as soon as the zip is extracted.
            dfuManager = new DfuManager(UIUtils.getContext());
            dfuManager.setDfuCallback(dfuCallback);
            dfuManager.init();
            downLoadFile(mDownloadPath);
        } else {
            Slog.d("开始升级固件    isOplayerOTAServer  "+PreferencesHelper.getInstance().isOplayerOta());
            // When true, the file path from the server check is downloaded here; otherwise
            // BLEBluetoothService fetches the firmware by platform code, and BK bands go straight
            // to the View.
            if (PreferencesHelper.getInstance().isOplayerOta()){
                if (braceletType == 20){
                    downLoadAllFile(mDownloadPath);
                }
                else if (braceletType == 4) {
                    downloadBK(mDownloadPath);
                } else {
                    BLEBluetoothService.getInstance().downloadNewFirmware(mDownloadPath, braceletType);
                }
            } else {
                if (braceletType == 4){
                    view.bindBk(platformCode);
                }else{
                    BLEBluetoothService.getInstance().downloadNewFirmware(platformCode, braceletType);
                }
            }
        }
        // Posted for every branch, so the View shows the ready dialog before any progress arrives.
        handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
    }

    /**
     * BK download: removes Constants.BaseUrl from the path so it is relative to the Retrofit base,
     * for example BaseUrl + "fw/a.bin" becomes "fw/a.bin". The bytes are saved under
     * SDPATH_FIRMWARE with a millisecond name and no extension, the path is stored in preferences,
     * and the file is handed to view.bindBk. onComplete then reports state "0" unless reading
     * failed.
     */
    private void downloadBK(String filePath) {

        OTAService api = getOTAService(false);
        String newfilePath = filePath.replace(Constants.BaseUrl,"");
        api.download(newfilePath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Slog.d("开始下载BK固件  oplayer 服务器  filePath " + filePath+"\t  newfilePath "+newfilePath);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        byte[] by = new byte[0];
                        try {
                            by = Utils.toByteArray(responseBody.byteStream());
                        } catch (IOException e) {
                            // The flag is set before onError so that onComplete skips the
                            // "download finished" report; onError has already posted the failure.
                            downloadFailed = true;
                            onError(e);
                            e.printStackTrace();
                            Slog.d("onNext   文件下载错误  " + e.toString());
                            return;
                        }
                        // A millisecond timestamp as the file name keeps each download separate
                        // from earlier ones.
                        String fileName = DateTools.millis() + "";
                        String filePath = Constants.SDPATH_FIRMWARE;
                        DFUFilePath= FileUtils.bytesToFile(by, filePath, fileName);
                        PreferencesHelper.getInstance().setDFUFilePath(DFUFilePath);
                        view.bindBk(DFUFilePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Slog.d("下载固件异常  " + e.toString());
                        handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                    }

                    @Override
                    public void onComplete() {
                        if (downloadFailed) {
                            return;
                        }
                        Slog.d("下载固件完成  ");
                        returnFirmState(firmwareId,PreferencesHelper.getInstance().getBleVersion(),newVersion,UIUtils.getContext().getPackageName(),"1","0");
                    }

                    // Declared inside the anonymous observer, so each download has its own flag.
                    private boolean downloadFailed = false;
                });
    }

    @Override
    public void startUpdateFirmware(int platformCode) {
        preferencesHelper.setDFUState(true);

        if (braceletType == 4){
            view.bindBk(this.platformCode);
        }else {
            BLEBluetoothService.getInstance().downloadNewFirmware(platformCode,braceletType);
        }
        handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
    }

    @Override
    public void startUpdateFirmware(String filePath) {
        preferencesHelper.setDFUState(true);
        if (braceletType == 4){
            Slog.d("startUpdateFirmware  BK");
                downloadBK(filePath);
        }else {
            BLEBluetoothService.getInstance().downloadNewFirmware(filePath,braceletType);
        }
        handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
    }


    /**
     * Returns false when the file is missing or when building or checking the File throws, for
     * example with a null path. Its only caller shown uses it for logging.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            Slog.d("是否存在  e  " + e.toString());
            return false;
        }
        return true;
    }


    private DfuManager dfuManager;


    /**
     * Callbacks for type-8 DfuManager updates, which may involve two packages in a row: the UI
     * package first, then the app package. isLastPck and the two path fields tell which one is
     * running.
     */
    private DfuCallback dfuCallback = new DfuCallback() {
        @Override
        public void onError(int errorType, int errorCode) {
            Slog.d("固件推送失败  errorType " + errorType + "  errorCode  " + errorCode);
            PreferencesHelper.getInstance().setDFUState(false);
            handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);

        }

        @Override
        public void onStateChanged(int state, boolean isDfuMode) {
            // The codes are logged under the DfuManager state names; only state 4, logged as DFU
            // in progress, reaches the View.
            switch (state) {
                case 1:
                    Slog.d("onStateChanged   DfuManager.STATE_CHECK_DFU_FILE");
                    break;
                case 2:
                    Slog.d("onStateChanged   DfuManager.STATE_CHECK_DFU_MODE");
                    break;
                case 3:
                    Slog.d("onStateChanged   DfuManager.STATE_FIND_DFU_DEVICE");
                    break;
                case 4:
                    Slog.d("onStateChanged   DfuManager.STATE_DFU_ING");
                    handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
                    break;
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (fitCloudUIPck.isEmpty()) {
                Message msg = new Message();
                msg.what = WHAT_SHOW_PROGRESS;
                msg.arg1 = progress;
                handlerUI.sendMessage(msg);
            } else {
                //表示后一个文件
                if (isLastPck) {
                    Message msg = new Message();
                    msg.what = WHAT_SHOW_PROGRESS;
                    msg.arg1 = progress / 2 + 50;
                    handlerUI.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = WHAT_SHOW_PROGRESS;
                    msg.arg1 = progress / 2;
                    handlerUI.sendMessage(msg);
                }
            }
        }

        @Override
        public void onSuccess() {
            Slog.d("升级完成   onSuccess ");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Success when the last package has finished, or when only one package exists.
                    // Example: UI done, app package present, isLastPck false gives no success
                    // here, and the next block starts the app package.
                    if (isLastPck || fitCloudUIPck.isEmpty() || fitCloudDfuPck.isEmpty()) {
                        Slog.d("升级完成");
                        handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
                        PreferencesHelper.getInstance().setDFUState(false);

                    }
                    if (!fitCloudDfuPck.isEmpty() && !isLastPck) {
                        dfuManager.start(fitCloudDfuPck, true);
                        // Set after starting the second package, so its onSuccess takes the
                        // success branch and does not start it again.
                        isLastPck = true;
                    }
                }
            }, 20000);

        }
    };

    @Override
    public void checkFitCloudUpdate() {
        if (!Utils.isNeedCheckFirm()){//不需要检查新版本
            returnLastVersion();
            Slog.d("不需要检查新版本 ");
            return;
        }
        Slog.d("检查新版本 checkFitCloudUpdate ");
        OTAService api = getOTAService( true);
        api.getTime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirmAuthorization>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(FirmAuthorization s) {
                        AccessTimeLimit = ""+s.getTime();

                    }
                    @Override
                    public void onError(Throwable e) {
                        Slog.e("onerror  " + e.toString());
                        returnLastVersion();
                    }
                    @Override
                    public void onComplete() {
                        checkFitCloudUpdate1(api);
                    }
                });
    }

    /**
     * Reads version and project code from the FitCloud service and signs version + "1" + code +
     * "1" + timestamp + testKey, in the same order those values are passed to checkFirm. The
     * request is sent only when every part is present and the code is not "0". A timestamp older
     * than 1800 s ends the check with the "latest" toast.
     */
    private void checkFitCloudUpdate1(OTAService api) {
        String version = String.valueOf(FitCloudBluetoothService.getInstance().getFitCloudVersion());
        String code = String.valueOf(FitCloudBluetoothService.getInstance().getsaveFitCloudProjctCode());
        Slog.d(" fit version  " +version);
        Slog.d(" fit  code  " +code);
        // Falls back to the local clock in seconds when getTime returned nothing usable.
        if (AccessTimeLimit.isEmpty() || AccessTimeLimit.equals("0")){
            AccessTimeLimit = ""+System.currentTimeMillis()/1000;
        }
        String testKey = PreferencesHelper.getInstance().getTestKey();
        String md = CXAESUtil.md5Decode32(version + "1" + code + "1" + AccessTimeLimit + testKey);

        if (!AccessTimeLimit.isEmpty()&& !AccessTimeLimit.equals("0")&& !code.equals("0") && !code.isEmpty()  && !md.isEmpty() && !version.isEmpty()) {
            try {
                //判断服务器返回的时间戳是否已经失效
                if ((System.currentTimeMillis() / 1000L) - Integer.valueOf(AccessTimeLimit) > 1800L) {
                    Slog.d("时间戳失效");
                    returnLastVersion();
                    return;
                }
            } catch (Exception e) {
                // A timestamp that does not parse is only logged, and the request goes ahead.
                e.printStackTrace();
            }
            String Platform = "1";
            // Removes all whitespace and upper-cases the name, so "My Band 2" is sent as
            // "MYBAND2".
            String deviceName = PreferencesHelper.getInstance().getDeviceName().replaceAll("\\s*", "").toUpperCase();
            api.checkFirm(version, "1", code, Platform, AccessTimeLimit, testKey, md, UIUtils.getPackageName(), String.valueOf(Utils.getVersionCode(UIUtils.getContext())), deviceName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FirmVersionBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Slog.d("新服务器  订阅成功");
                        }

                        @Override
                        public void onNext(FirmVersionBean bean) {
                            Slog.d("新服务器  返回" + bean.toString());
                            // needUpdate is compared as the string "true". On a match, firmwareId,
                            // newVersion and mDownloadPath are stored for startUpdateFirmware and
                            // the later state reports, then the update dialog is posted.
                            if (bean.getData() != null && bean.getData().getNeedUpdate().equals("true")) {
                                Slog.d("和堂 新服务器 checkLastVersion   BluetoothServicePresenter 检测到新版本  \n " + bean.toString());
                                firmwareId = bean.getData().getFirmwareId();
                                newVersion = bean.getData().getVersion();
                                mDownloadPath = bean.getData().getFilePath();
                                Message handlerMSG = new Message();
                                handlerMSG.what = WHAT_SHOW_DIALOG;
                                handlerUI.sendMessage(handlerMSG);
                            } else {
                                Slog.d("新服务器  没有新版本 ");
                                // Records in preferences that the band is on the latest firmware.
                                PreferencesHelper.getInstance().setIsLastVersion(true);
                                returnLastVersion();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Slog.d("新服务器  请求失败 " + e.toString());
                            //请求失败表示没有新版本
                            Slog.d("新服务器  没有新版本 ");
                            // A failed request is treated as "no update"; on this route the
                            // request time is also saved.
                            PreferencesHelper.getInstance().setIsLastVersion(true);
                            PreferencesHelper.getInstance().setFirmRequestTime(System.currentTimeMillis()/1000);
                            returnLastVersion();
                        }

                        @Override
                        public void onComplete() {
                            Slog.d("新服务器  请求结束");
                        }
                    });
        }else {
            Slog.d("checkFitCloudUpdate1 data isEmpty ");
            returnLastVersion();
        }

    }

    /**
     * FunDo/Oplayer check: code is fixed at "0" and the platform code must be non-zero. Unlike the
     * FitCloud check, a stale timestamp is replaced with the local clock instead of ending the
     * check.
     */
    private void checkFunDoNewVersion(OTAService api) {

        String code = "0";
        String Platform = platformCode+"";
        String testKey = PreferencesHelper.getInstance().getTestKey();
        if (AccessTimeLimit.isEmpty() || AccessTimeLimit.equals("0")){
            AccessTimeLimit = ""+System.currentTimeMillis()/1000;
        }
        try {
            //判断服务器返回的时间戳是否已经失效
            if ((System.currentTimeMillis() / 1000L) - Integer.valueOf(AccessTimeLimit) > 1800L) {
                // A stale server time is replaced with local seconds, so the request still goes
                // out.
                AccessTimeLimit = ""+System.currentTimeMillis()/1000;
                Slog.d("时间戳失效 "+ AccessTimeLimit );
            }
        } catch (Exception e) {
            e.printStackTrace();
            Slog.e("时间戳错误 "+e);
        }
        // The signature uses the platform code saved in preferences, while the request sends the
        // field; iFirmwareInfoListener writes both from the same value.
        String md5Text = version + code + PreferencesHelper.getInstance().getPlatformCode() + "1" + AccessTimeLimit + testKey;
        String md = CXAESUtil.md5Decode32(md5Text);

        Slog.d("版本请求       md5拼接数据  " + md5Text);
        Slog.d("版本请求       md5  " + md);
        Slog.d("版本请求       AccessTimeLimit  " + AccessTimeLimit);
        Slog.d("版本请求       testKey  " + testKey);
        Slog.d("版本请求       platformCode  " + platformCode);
        Slog.d("版本请求       ver  " + version);
        Slog.d("版本请求       getPackageName  " + UIUtils.getPackageName());
        Slog.d("版本请求       getVerName  " + UIUtils.getVerName());
        if (!AccessTimeLimit.isEmpty() && !AccessTimeLimit.equals("0") && platformCode != 0 && !md.isEmpty() && !version.isEmpty()) {
            Slog.d("发起请求时时间戳  "+ AccessTimeLimit);
            Slog.d("当前时间  "+ System.currentTimeMillis()/1000);
            String deviceName = PreferencesHelper.getInstance().getDeviceName().replaceAll("\\s*", "").toUpperCase();
            api.checkFirm(version, code, Platform, "1", AccessTimeLimit, testKey, md, UIUtils.getPackageName(), String.valueOf(Utils.getVersionCode(UIUtils.getContext())), deviceName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FirmVersionBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Slog.d("新服务器  订阅成功");
                        }

                        @Override
                        public void onNext(FirmVersionBean bean) {
                            Slog.d("新服务器  返回" +bean.toString());
                            if (bean.getData() != null && bean.getData().getNeedUpdate().equals("true")) {
                                Slog.d("新服务器 checkLastVersion   BluetoothServicePresenter 检测到新版本  \n " + bean.toString());
                                firmwareId = bean.getData().getFirmwareId();
                                newVersion = bean.getData().getVersion();
                                mDownloadPath = bean.getData().getFilePath();
                                Message handlerMSG = new Message();
                                handlerMSG.what = WHAT_SHOW_DIALOG;
                                handlerUI.sendMessage(handlerMSG);
                            } else {
                                Slog.d("新服务器  没有新版本 "+ System.currentTimeMillis()/1000);
                                PreferencesHelper.getInstance().setIsLastVersion(true);
                                // Only this "no update" branch saves the request time; the error
                                // branch below does not.
                                PreferencesHelper.getInstance().setFirmRequestTime(System.currentTimeMillis()/1000);
                                returnLastVersion();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Slog.d("新服务器  请求失败 "+e.toString());
                            //请求失败表示没有新版本
                            Slog.d("新服务器  没有新版本 ");
                            PreferencesHelper.getInstance().setIsLastVersion(true);
                            returnLastVersion();
                        }

                        @Override
                        public void onComplete() {
                            Slog.d("新服务器  请求结束");
                        }
                    });
        }else{
            returnLastVersion();
        }
    }


    /**
     * KCT manager callbacks for devices other than type 6, registered in createStart. Only
     * progress, completion and error reach the View; the other events are only logged.
     */
    private IDFUProgressCallback idfuProgressCallback = new IDFUProgressCallback() {
        @Override
        public void onDeviceConnecting(String s) {
            Slog.d("固件升级设备连接中  ");
            Log.d(TAG, "onDeviceConnecting: ");
        }

        @Override
        public void onDeviceConnected(String s) {
            Slog.d("固件升级设备已连接  ");
            Log.d(TAG, "onDeviceConnected: ");
        }

        @Override
        public void onDfuProcessStarting(String s) {
            Slog.d("开始固件升级中  ");
            Log.d(TAG, "onDfuProcessStarting: ");
        }

        @Override
        public void onDfuProcessStarted(String s) {
            Log.d(TAG, "onDfuProcessStarted: ");
        }

        @Override
        public void onEnablingDfuMode(String s) {
            Slog.d("dfu模式  s " + s);
            Log.d(TAG, "onEnablingDfuMode: ");
        }

        @Override
        public void onProgressChanged(String s, int i, float v, float v1, int i1, int i2) {
            Message msg = new Message();
            msg.what = WHAT_SHOW_PROGRESS;
            // The KCT percentage is forwarded unchanged.
            msg.arg1 = i;
            handlerUI.sendMessage(msg);
        }

        @Override
        public void onFirmwareValidating(String s) {
            Slog.d("固件校验中。。");
            Log.e(TAG,"onFirmwareValidating: 固件校验中");
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            Slog.d("固件设备断开中");
            Log.e(TAG,"onDeviceDisconnecting: 固件设备断开中");
        }

        @Override
        public void onDeviceDisconnected(String s) {
            Slog.d("固件设备已断开");
            Log.e(TAG,"onDeviceDisconnected: 固件设备已断开");
        }

        @Override
        public void onDfuCompleted(String s) {
            Slog.d("固件升级已完成");
            // The listener is detached before success is posted, so later events from the manager
            // no longer reach this presenter.
            KCTBluetoothManager.getInstance().unregisterDFUProgressListener();
            handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
            preferencesHelper.setDFUState(false);
        }

        @Override
        public void onDfuAborted(String s) {
            Slog.d("固件升级退出");
        }

        @Override
        public void onError(String s, int i, int i1, String s1) {
            Slog.d("固件升级失败----start---");
            Slog.d("固件升级失败    i  " + i);
            Slog.d("固件升级失败    i1  " + i1);
            Slog.d("固件升级失败    s1  " + s1);
            Slog.d("固件升级失败----end---");
            // Posts failure only; the DFU flag in preferences is left as it is.
            handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
        }
    };

    private String DeviceMac ;
    /**
     * Resets the file-type mode to ZIP, keeps the path for uploadDevice, and returns the extension
     * check from updateFileInfo. When that check passes, a device scan is scheduled as well.
     */
    public boolean LoadDeviceFile(String Filepath, String DeviceMAC) {
        DeviceMac =DeviceMAC;
        mFileType = 0;
        mFileTypeTmp = 0;

        File file = new File(Filepath);
        mFilePath = Filepath;
        return updateFileInfo(file.getName(), file.length(), mFileType);
    }

    private BluetoothAdapter mScanfBluetoothAdapter = null;
    private String mFilePath ;
    private boolean mStatusOk;

    /**
     * Takes the extension through MimeTypeMap, so "P22.zip" gives "zip", which matches "(?i)ZIP"
     * in ZIP mode. The result is also kept in mStatusOk for uploadDevice, and when true, a scan
     * starts 500 ms later.
     */
    private boolean updateFileInfo(String fileName, long fileSize,
                                   int fileType) {
        boolean fileStatusOk = false;
        String regularExpression = "(?i)HEX|BIN";
        // The pattern is chosen from the field, while the picker check below uses the parameter;
        // LoadDeviceFile passes the same value to both.
        if (mFileType== 0) {
            regularExpression = "(?i)ZIP";
        }
        fileStatusOk = MimeTypeMap.getFileExtensionFromUrl(fileName)
                .matches(regularExpression);
        mStatusOk = fileStatusOk;

        // The file picker opens only for HEX or BIN mode; ZIP mode uses the fixed path.
        if (fileType != 0 && fileStatusOk) {

            // 选择本地文件
            final Intent selectMacFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            selectMacFileIntent.setType("application/octet-stream");
            selectMacFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            view.startActivityForResult(selectMacFileIntent, SELECT_INIT_FILE_REQ);

        }
        Log.d(TAG, "updateFileInfo:   statusOk  " + fileStatusOk);

        //开启扫描
        if (fileStatusOk) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanLeDevice(true);
                }
            }, 500);

        }
        return fileStatusOk;

    }

    /**
     * With true, switches the adapter on if needed, schedules a stop after SCAN_PERIOD, and starts
     * the LE scan; with false, stops it at once. mScanfBluetoothAdapter must already be set, which
     * startZHECGUpdate does.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            //打开蓝牙
            if (!mScanfBluetoothAdapter.isEnabled()) {
                mScanfBluetoothAdapter.enable();
            }
            // Stops scanning after a pre-defined scan period.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mScanfBluetoothAdapter.stopLeScan(mLeScanCallback);

                }
            }, SCAN_PERIOD);
            mScanfBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanfBluetoothAdapter.stopLeScan(mLeScanCallback);
        }


    }

    /**
     * Compares only the first 14 characters of the saved and scanned addresses. For a
     * colon-separated MAC of 17 characters that covers the first five bytes, so an address that
     * differs only in its last byte also matches.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {

            String address = PreferencesHelper.getInstance().getDeviceAddress();
            if (address.substring(0, 14).equals(device.getAddress().substring(0, 14))) {
                // Scanning stops before the upload starts.
                scanLeDevice(false);
                uploadDevice(device);
            }
        }
    };

    /**
     * Refuses to start when the last file check failed. Otherwise it builds a DfuServiceInitiator
     * for the found device with the zip from LoadDeviceFile and starts CommonDfuService; progress
     * comes back through dfuProgressCallback, registered in onResume.
     */
    void uploadDevice(final BluetoothDevice device) {
        Log.d(TAG, "uploadDevice:  开始升级");
        if (!mStatusOk) {
            Log.d(TAG, "uploadDevice: DFU 失败");
            return;
        }
        // Packet receipt notifications are turned on only below Android 6.0 (API 23).
        final boolean packetReceiptNotificationEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // We have selected a file to be uploaded and a device to be distributed to. Let's do it.
        final DfuServiceInitiator starter = new DfuServiceInitiator(device.getAddress())
                        .setDeviceName(device.getName())
                        .setKeepBond(false)
                        .setForceDfu(false)
                        .setPacketsReceiptNotificationsEnabled(packetReceiptNotificationEnabled)
                        .setPacketsReceiptNotificationsValue(DfuServiceInitiator.DEFAULT_PRN_VALUE)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // No content URI is given, so the library reads the package from the file path.
        starter.setZip(null, mFilePath)
                        .start(UIUtils.getContext(), CommonDfuService.class);


    }
    /**
     * Progress listener for the type-6 DFU service started by uploadDevice; completion clears the
     * DFU flag and error posts failure.
     */
    private DfuProgressListener dfuProgressCallback = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String s) {
            Log.d(TAG, "onDeviceConnecting: ");
        }

        @Override
        public void onDeviceConnected(String s) {
            Log.d(TAG, "onDeviceConnected: ");
        }

        @Override
        public void onDfuProcessStarting(String s) {
            Log.d(TAG, "onDfuProcessStarting: ");
        }

        @Override
        public void onDfuProcessStarted(String s) {
            Log.d(TAG, "onDfuProcessStarted: ");
        }

        @Override
        public void onEnablingDfuMode(String s) {
            Log.d(TAG, "onEnablingDfuMode: ");
        }

        @Override
        public void onProgressChanged(String s, int i, float v, float v1, int i1, int i2) {
            // The DFU percentage is forwarded unchanged to the progress bar.
            Log.d("nangua", "onProgressChanged: i = " + i);
            Message msg = new Message();
            msg.what = WHAT_SHOW_PROGRESS;
            msg.arg1 = i;
            handlerUI.sendMessage(msg);
        }

        @Override
        public void onFirmwareValidating(String s) {
            Log.e(TAG,"onFirmwareValidating: 固件校验中");
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            Log.e(TAG,"onDeviceDisconnecting: ZH 固件设备断开中");
        }

        @Override
        public void onDeviceDisconnected(String s) {
            Log.e(TAG,"onDeviceDisconnected:ZH 固件设备已断开");
        }

        @Override
        public void onDfuCompleted(String s) {
            Log.e(TAG,"onDfuCompleted:  固件升级已完成");
            handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
            preferencesHelper.setDFUState(false);
        }

        @Override
        public void onDfuAborted(String s) {
            Log.e(TAG,"onDfuAborted:ZH 固件升级退出");
        }

        @Override
        public void onError(String s, int i, int i1, String s1) {
            Log.e(TAG,"onError:ZH 固件升级失败");
            handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
        }
    };

    @Override
    public void startZHECGUpdate() {
        mScanfBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        String fileName = "P22.zip";
        String path = Constants.SDPATH + "/" + fileName;
        String dfu_macAddress = PreferencesHelper.getInstance().getDeviceAddress();
        String dfu_name = PreferencesHelper.getInstance().getDeviceName();
        Log.d(TAG, "startZHECGUpdate:   path  " + path);
        Log.d(TAG, " dfu_macAddress  " + dfu_macAddress + " dfu_name  " + dfu_name+" isExit  "+fileIsExists(path));

        if (LoadDeviceFile(path, dfu_macAddress)) {
            Log.d(TAG, "startZHECGUpdate:  进入DFU ");
            ZHECGBluetoothService.getInstance().EnterDfuMode();
        } else {
            Log.d(TAG, "startZHECGUpdate:  返回错误 ");
        }
    }
    @Override
    public void checkCRREPAUpdate() {
        CRPBleConnection crpBleConnection = CRREPABluetoothService.getInstance().getmBleConnection();
        if (crpBleConnection != null){
            crpBleConnection.checkFirmwareVersion(new CRPDeviceNewFirmwareVersionCallback() {
                @Override
                public void onNewFirmwareVersion(CRPFirmwareVersionInfo crpFirmwareVersionInfo) {
                    Log.d(TAG, "onNewFirmwareVersion:   Version " + crpFirmwareVersionInfo.getVersion());
                    Log.d(TAG, "onNewFirmwareVersion:   changenots " + crpFirmwareVersionInfo.getChangeNotes());
                    Log.d(TAG, "onNewFirmwareVersion:   changenots " + crpFirmwareVersionInfo.getChangeNotesEn());
                    Log.d(TAG, "onNewFirmwareVersion:   type      " + crpFirmwareVersionInfo.getType());
                    Log.d(TAG, "onNewFirmwareVersion:   mcu       " + crpFirmwareVersionInfo.getMcu());
                    Message handlerMSG = new Message();
                    handlerMSG.what = WHAT_SHOW_DIALOG;
                    handlerUI.sendMessage(handlerMSG);
                }

                @Override
                public void onLatestVersion() {
                    Log.d(TAG, "onLatestVersion:  最新版本 ");
                    returnLastVersion();
                }
            }, PreferencesHelper.getInstance().getBleVersion(), 0);
            Log.d(TAG, "checkCRREPAUpdate:  当前版本  " + PreferencesHelper.getInstance().getBleVersion());
        }
    }

    @Override
    public void reTryUpdate() {
        String dfuAddress = PreferencesHelper.getInstance().getDFUDeviceAddress();
        Log.d(TAG, "reTryUpdate: dfuAddress  " + dfuAddress);
        if (!dfuAddress.isEmpty()){
            HUpdate(dfuAddress,true);
            Log.d(TAG, "reTryUpdate: ");
        }
    }

    @Override
    public void reTryUpdateFitCloud() {
        if (dfuManager == null){
            dfuManager = new DfuManager(UIUtils.getContext());
            dfuManager.setDfuCallback(dfuCallback);
            dfuManager.init();
        }
        if (dfuManager != null) {
            fitCloudDfuPck = PreferencesHelper.getInstance().getFitCloudDfuPath();
            fitCloudUIPck = PreferencesHelper.getInstance().getFitCloudUIPath();
            if (isLastPck && !fitCloudDfuPck.isEmpty()) {
                //表示UI已经升级了
                Slog.d("重试升级固件UI部分");
                dfuManager.start(fitCloudDfuPck, true);
            } else if (!fitCloudUIPck.isEmpty()) {
                Slog.d("重试升级固件部分");
                dfuManager.start(fitCloudUIPck, true);
            } else {
                Slog.d("升级失败");
                handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
            }
        }
    }

    /**
     * Path of the app package ("app_MP" in its name) found by unZipFile; empty means absent.
     */
    private String fitCloudDfuPck = "";
    /**
     * Path of the UI package ("JY" in its name); empty means a single-package update.
     */
    private String fitCloudUIPck = "";
    private boolean isLastPck = false; //是否正在升级最后一个包


    /**
     * Points the HsDfuController singleton at the address and maps its events onto handlerUI. Both
     * branches call resume(), so isRetry only changes the log line.
     */
    private void HUpdate(String dfuDeviceAddress, boolean isRetry) {
        HsDfuController controller = HsDfuController.getInstance();
        controller.setAddress(dfuDeviceAddress);
        controller.setUpgradeListener(new CRPBleFirmwareUpgradeListener() {
            @Override
            public void onFirmwareDownloadStarting() {
                Log.d(TAG, "onFirmwareDownloadStarting: ");
            }

            @Override
            public void onFirmwareDownloadComplete() {
                Log.d(TAG, "onFirmwareDownloadComplete: ");
            }

            @Override
            public void onUpgradeProgressStarting() {
                Log.d(TAG, "onUpgradeProgressStarting: ");
                handlerUI.sendEmptyMessage(WHAT_UPDATE_START);

            }

            @Override
            public void onUpgradeProgressChanged(int i, float v) {
                Log.d(TAG, "onUpgradeProgressChanged: i  " + i);
                Log.d(TAG, "onUpgradeProgressChanged: v  " + v);
                Message msg = new Message();
                msg.what = WHAT_SHOW_PROGRESS;
                msg.arg1 = i;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onUpgradeCompleted() {
                Log.d(TAG, "onUpgradeCompleted: ");
                handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
                // The controller is aborted after completion and after error, leaving no upgrade
                // session open.
                controller.abort();
                PreferencesHelper.getInstance().setDFUState(false);

            }

            @Override
            public void onUpgradeAborted() {
                Log.d(TAG, "onUpgradeAborted: ");

            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError: i " + i + "  s " + s);
                handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                controller.abort();
            }
        });

        if (isRetry) {
            controller.resume();
            Log.d(TAG, "HUpdate:  重试  " + dfuDeviceAddress);

        } else {
            Log.d(TAG, "HUpdate:  正常  " + dfuDeviceAddress);
            controller.resume();

        }

    }

    /**
     * Stays null until CRPBleFirmwareUp runs; startUpdateFirmware builds it just before passing it
     * to the connection.
     */
    private CRPBleFirmwareUpgradeListener mFirmwareUpgradeListener = null;

    /**
     * Does nothing unless the device type is 7. The listener keeps the connection current at
     * creation in its own field, and that connection's upgrade is aborted after completion and
     * after error.
     */
    public void CRPBleFirmwareUp(){
        if (PreferencesHelper.getInstance().getDeviceType() != 7){
            return;
        }
        mFirmwareUpgradeListener = new CRPBleFirmwareUpgradeListener(){
            CRPBleConnection crpBleConnection = CRREPABluetoothService.getInstance().getmBleConnection();
            @Override
            public void onFirmwareDownloadStarting() {
                Log.d(TAG, "onFirmwareDownloadStarting");
            }

            @Override
            public void onFirmwareDownloadComplete() {
                Log.d(TAG, "onFirmwareDownloadComplete");
            }

            @Override
            public void onUpgradeProgressStarting() {
                Log.d(TAG, "onUpgradeProgressStarting");
                handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
            }

            @Override
            public void onUpgradeProgressChanged(int i, float v) {
                Log.d(TAG, "onUpgradeProgressChanged: "+i);
                Message msg = new Message();
                msg.what = WHAT_SHOW_PROGRESS;
                msg.arg1 = i;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onUpgradeCompleted() {
                Log.d(TAG, "onUpgradeCompleted");
                handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
                crpBleConnection.abortFirmwareUpgrade();
                PreferencesHelper.getInstance().setDFUState(false);
            }

            @Override
            public void onUpgradeAborted() {
                Log.d(TAG, "onUpgradeAborted");
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError: "+i);
                handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                crpBleConnection.abortFirmwareUpgrade();
            }
        };
    }


    /**
     * Builds a Retrofit service for Constants.BaseUrl. The version checks pass true, while
     * downloads and state reports pass false.
     */
    public static  OTAService getOTAService(boolean isNeedSort) {
        return Utils.getRetorfit(isNeedSort, Constants.BaseUrl).create(OTAService.class);
    }

    /**
     * Reports an update state to the server: "0" download finished, "1" success, "2" failure, as
     * used by the callers. It returns silently if any field is empty or the timestamp is more than
     * 1800 s old. The MD5 signature covers the fields in request order. Network failures are
     * ignored.
     */
    public static void returnFirmState(String firmwareId, String curVersion, String targetVersion, String packageName, String clientType, String code) {

        // The state code is carried under timeStr into both the signature and the request.
        String timeStr = code;
        if (AccessTimeLimit.isEmpty() || AccessTimeLimit.equals("0")){
            AccessTimeLimit = ""+System.currentTimeMillis()/1000;
        }

        if (firmwareId.isEmpty() || curVersion.isEmpty() || packageName.isEmpty() || clientType.isEmpty() || timeStr.isEmpty() ||  targetVersion.isEmpty() || AccessTimeLimit.isEmpty() || AccessTimeLimit.equals("0")) {
            Slog.e("returnFirmState isEmpty");
            return;
        }
        try {
            //判断服务器返回的时间戳是否已经失效
            if ((System.currentTimeMillis() / 1000L) - Integer.valueOf(AccessTimeLimit) > 1800L) {
                Slog.d("时间戳失效");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OTAService api = getOTAService( false);
        String md = firmwareId + curVersion + targetVersion + packageName + clientType + AccessTimeLimit + timeStr;
        String md5 = CXAESUtil.md5Decode32(md);
        Slog.d("反馈升级状态  ： 参数值  firmwareId " + firmwareId);
        Slog.d("反馈升级状态  ： 参数值  curVersion " + curVersion);
        Slog.d("反馈升级状态  ： 参数值  targetVersion " + targetVersion);
        Slog.d("反馈升级状态  ： 参数值  packName " + packageName);
        Slog.d("反馈升级状态  ： 参数值  clientType " + clientType);
        Slog.d("反馈升级状态  ： 参数值  AccessTimeLimit " + AccessTimeLimit);
        Slog.d("反馈升级状态  ： 参数值  updateState " + timeStr);
        Slog.d("反馈升级状态  ： md5 raw   " + md);
        Slog.d("反馈升级状态  ： md5   " + md5);
        api.returnUpdateState(firmwareId, curVersion, targetVersion, packageName, clientType, AccessTimeLimit, timeStr, md5, String.valueOf(Utils.getVersionCode(UIUtils.getContext()))).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Logs the body text, or the HTTP code when there is no body. For type 8, the
                    // FitCloud connection is restored once the server answers.
                    Slog.d("固件反馈  " + (response.body() != null ? response.body().string() : String.valueOf(response.code())));
                    if (PreferencesHelper.getInstance().getDeviceType() == 8 ){
                        FitCloudBluetoothService.getInstance().reConnection(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Type-8 download: saves the bytes as <millis>.zip under a new millisecond folder in
     * SDPATH_FIRMWARE, then onComplete extracts it into a second new folder and starts DFU there.
     * A read error sets downloadFailed, so extraction is skipped.
     */
    public void downLoadFile(String filePath) {

        OTAService api = getOTAService( false);
        api.download(filePath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Slog.d("开始下载固件 filePath " + filePath);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        byte[] by = new byte[0];
                        try {
                            by = Utils.toByteArray(responseBody.byteStream());
                        } catch (IOException e) {
                            downloadFailed = true;
                            onError(e);
                            e.printStackTrace();
                            Slog.d("onNext   文件下载错误  " + e.toString());
                            return;
                        }
                        String fileName = DateTools.millis() + ".zip";
                        String filePath = Constants.SDPATH_FIRMWARE + "/" + DateTools.millis();
                        File file = new File(Constants.SDPATH_FIRMWARE);
                        File file1 = new File(Constants.SDPATH);
                        if (!file.exists()) {
                            if (file.isDirectory()) {
                                file.mkdirs();            //创建文件夹
                            }
                        }
                        DFUFilePath = FileUtils.bytesToFile(by, filePath, fileName);
                        Slog.d("文件保存成功  DFUFilePath " + DFUFilePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Slog.d("下载固件异常  " + e.toString());
                        handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                    }

                    @Override
                    public void onComplete() {
                        if (downloadFailed) {
                            return;
                        }
                        Slog.d("下载固件完成  ");
                        // DateTools.millis is called again here, so the extraction folder is
                        // usually different from the download folder.
                        unZipFile(DFUFilePath,Constants.SDPATH_FIRMWARE + "/" + DateTools.millis());
                    }

                    private boolean downloadFailed = false;
                });
    }

    /**
     * 解压 FitCloud 固件包并开始升级
     *
     * @param filePath               zip 文件路径
     * @param fileName 解压目录
     */
    private void unZipFile( String filePath,String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            if (!file.isDirectory()) {
                file.mkdirs();            //创建文件夹
                Slog.d("文件夹不存在 创建   " +fileName);
            }

        }
        Runnable runnable = () -> {
            try {
                FileUtils.unZipFile(filePath, fileName, true);
                for (String file1 : FileUtils.getFilesAllName(fileName)) {
                    if (file1.contains("._")) {
                        //忽略文件
                    }else{
                        //APP部分
                        if (file1.contains("app_MP")){
                            fitCloudDfuPck = file1;
                            PreferencesHelper.getInstance().setFitCloudDfuPath(fitCloudDfuPck);
                        }

                        //UI部分
                        if (file1.contains("JY") ){
                            fitCloudUIPck = file1;
                            PreferencesHelper.getInstance().setFitCloudUIPath(fitCloudUIPck);
                        }
                    }
                }
                Slog.d("解析地址    fitCloudUIPck  " + fitCloudUIPck);
                Slog.d("解析地址    fitCloudDfuPck  " + fitCloudDfuPck);
                String dfuDeviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
                PreferencesHelper.getInstance().setDFUDeviceAddress(dfuDeviceAddress);
                if (fitCloudUIPck.isEmpty()) {
                    //表示UI部分为空
                    FitCloudBluetoothService.getWristbandManager().close();
                    //关闭连接
                    Slog.d("UI部分为空 --延时30秒   " );
                    // 直接升级下一个部分
                    Slog.d("UI部分为空 --直接升级固件部分   " + fitCloudDfuPck);
                    // Marked as the last package before starting, so the first onSuccess reports
                    // success instead of chaining.
                    isLastPck = true;
                    dfuManager.start(fitCloudDfuPck, true);
                } else {
                    // 先升级固件UI部分
                    Slog.d("FitCloud 解压文件  先升级固件 UI部分   " +fitCloudUIPck);
                    dfuManager.start(fitCloudUIPck, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                Slog.d("文件解压出错  " +e.toString());
            }
        };

        new Thread(runnable).start();

    }

    /**
     * Download for bracelet type 20: saves the bytes as <millis>.bin and then hands the path to
     * startRKOta in onComplete.
     */
    public void downLoadAllFile(String filePath) {

        OTAService api = getOTAService( false);
        api.download(filePath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Slog.d("开始下载固件 filePath " + filePath);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        byte[] by = new byte[0];
                        try {
                            by = Utils.toByteArray(responseBody.byteStream());
                        } catch (IOException e) {
                            onError(e);
                            e.printStackTrace();
                            Slog.d("onNext   文件下载错误  " + e.toString());
                        }
                        String str = "";
                        //判断是否需要改名
                        if (!TextUtils.isEmpty(filePath) && filePath.length()>=4){
                            // Takes the last four characters only for the log line, for example
                            // ".bin" from "a/fw.bin".
                            str =filePath.substring(filePath.length()-4);
                        }
                        Slog.d("downLoadAllFile  str " +str+"  filePath  "+filePath);
                        String fileName = DateTools.millis() + ".bin";
                        String filePath = Constants.SDPATH_FIRMWARE + "/" + DateTools.millis();
                        File file = new File(Constants.SDPATH_FIRMWARE);
                        File file1 = new File(Constants.SDPATH);
                        if (!file.exists()) {
                            if (file.isDirectory()) {
                                file.mkdirs();            //创建文件夹
                            }
                        }
                        DFUFilePath = FileUtils.bytesToFile(by, filePath, fileName);
                        Slog.d("文件保存成功  DFUFilePath " + DFUFilePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Slog.d("下载固件异常  " + e.toString());
                        handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                    }

                    @Override
                    public void onComplete() {
                        Slog.d("下载固件完成  "+DFUFilePath);
                       startRKOta(DFUFilePath);
                    }
                });
    }

    /**
     * An empty path stops here. Otherwise it keeps the connected device, stops listening for
     * normal connection events and drops the disConnect_a2d link, then drives RKOtaManager: at the
     * state logged as INIT_OK it reconnects to that address, and at the one logged as PREPARED it
     * loads the file and starts OTA. Progress goes to the bar; success and error both re-register
     * the connect listener and clear the DFU flag.
     */
    private void startRKOta(String filePath) {
        if (filePath.isEmpty()){
            Slog.e("固件地址爲空");
            return;
        }
        Slog.d("startRKOta 开启锐域升级");

        // Taken before the listener is unregistered, because the INIT_OK step reconnects to this
        // device's address.
        BluetoothDevice bluetoothDevice = BLEBluetoothService.getInstance().getConnectDevice();
        BLEBluetoothService.getInstance().unregisterConnectListener();
        KCTBluetoothManager.getInstance().disConnect_a2d();

        rkOtaManager = new RKOtaManager(UIUtils.getContext());
        rkOtaManager.setDfuCallback(new BaseDfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int i) {
                super.onStateChanged(i);
                // 258 here is the adapter state logged as INIT_OK; in onProcessStateChanged the
                // same number is logged as image-active success, so the two callbacks must not be
                // merged.
                if (i == 258) {
                    //重连设备OTA
                    Slog.d("-- DfuAdapter.STATE_INIT_OK  connDevice " + bluetoothDevice.getAddress());
                    rkOtaManager.connDFUDevice(bluetoothDevice.getAddress());
                } else if (i == 1024) {
                    // Device info, file load, work mode and start are called in this order once
                    // the adapter reports prepared.
                    rkOtaManager.getOtaDeviceInfo();
                    rkOtaManager.loadFile(UIUtils.getContext(), filePath);
                    rkOtaManager.selectWorkMode();
                    rkOtaManager.startOta();
                    Slog.d("-- DfuAdapter.STATE_PREPARED");
                } else if (i == 2049
                        || i == 2050) {
                    Slog.d("-- DfuAdapter.STATE_DISCONNECTED");
                }else{
                    Slog.d("onStateChanged  state "+i);
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                super.onTargetInfoChanged(otaDeviceInfo);
                Slog.d("DfuHelperCallback  onTargetInfoChanged  "+otaDeviceInfo.toString());
            }

            @Override
            public void onError(int i, int i1) {
                super.onError(i, i1);
                handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
                BLEBluetoothService.getInstance().registerConnectListener();
                preferencesHelper.setDFUState(false);
                Slog.d("DfuHelperCallback  onError i "+i+"   i1 "+i1);
            }

            @Override
            public void onProcessStateChanged(int i, Throughput throughput) {
                super.onProcessStateChanged(i, throughput);
                Slog.d("DfuHelperCallback  onProcessStateChanged  ");
                if (i == 258) {
                    Slog.d("PROGRESS_IMAGE_ACTIVE_SUCCESS ");
                    //升级成功
                    BLEBluetoothService.getInstance().registerConnectListener();
                    handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
                    preferencesHelper.setDFUState(false);
                }else if (i == 523) {
                    Slog.d("DfuHelperCallback  PROGRESS_PENDING_ACTIVE_IMAGE ");
                } else if (i == 514) {
                    Slog.d("DfuHelperCallback  PROGRESS_STARTED ");
                } else if (i == 521) {
                    Slog.d("DfuHelperCallback   PROGRESS_START_DFU_PROCESS ");
                }  else{
                    Slog.d("无消息  state  " + i);
                }
            }

            @Override
            public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
                super.onProgressChanged(dfuProgressInfo);
                Slog.d("当前进度 " + dfuProgressInfo.getProgress());
                Message msg = new Message();
                msg.what = WHAT_SHOW_PROGRESS;
                msg.arg1 = dfuProgressInfo.getProgress();
                handlerUI.sendMessage(msg);
            }
        });

    }

    /**
     * OkHttp interceptor that logs each request's headers and URL after the call returns, then
     * logs the response body line by line, and returns a response built from the original.
     */
    public class WeatherInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);

            //打印请求头
            for (String s : request.headers().toMultimap().keySet()) {
                Log.e(TAG, "header: {" + s + " : " + request.headers().toMultimap().get(s) + "}");
            }

            //打印请求url
            Log.e(TAG, "url: " + request.url().uri().toString());

            //打印响应体
            ResponseBody responseBody = response.body();
            // Only responses that have a body by HTTP rules, and a non-null body object, are
            // logged.
            if (HttpHeaders.hasBody(response) && responseBody != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), "utf-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.e(TAG, "response: " + line);
                }
                String resp = responseBody.string();
            }
            return response.newBuilder().build();
        }
    }
}
