/*
 * Runs the firmware update screen. Launch extras (IsUnfinished, startCode, filePath) and the
 * device and bracelet types in PreferencesHelper decide whether to resume, start or only check an
 * update. Version checks and most transfers go to the presenter, which reports back through the
 * View callbacks shown here. For the "4" bracelet path the activity does the transfer itself.
 * bindBk fetches the file on a worker thread, binds BluetoothLeKctLXService, erases, switches
 * mode, and then streams blocks from OadWriteThread. It paces the blocks by flags shared with a
 * broadcast receiver. BKFirmwareUpdateEvent and PxiUpdateEvent posts on EventBus drive the
 * progress bar, a 15 s stall watchdog and the result dialog.
 */
package com.dradanor.osportplus.function.firmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.BluetoothLeKctLXService;
import com.maning.mndialoglibrary.MProgressDialog;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BKFirmwareUpdateEvent;
import com.dradanor.osportplus.bean.DfuData;
import com.dradanor.osportplus.bean.PxiUpdateEvent;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ktProgress.ProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级
 */
public class FirmwareUpdateActivity extends BaseActivity implements View.OnClickListener, FirmwareUpdateContract.View {
    /**
     * Request code for the system prompt that turns Bluetooth on; onActivityResult reacts only to
     * this code with RESULT_OK.
     */
    public static final int REQUEST_ENABLE_BT = 3;
    private static final String TAG = "FirmwareUpdateActivity";
    private TextView tvVersion, tvAddress, tvProgress;
    /**
     * Uptime in milliseconds of the last confirmation dialog that showUpdateDialog scheduled;
     * calls within 1000 ms of it are dropped.
     */
    private long lastonclickTime = 0;
    private FirmwareUpdateContract.Presenter presenter;
    private Button btCheck;
    private PreferencesHelper preferencesHelper;
    /**
     * deviceDFUAddress is derived from deviceAddress by Utils.getDeviceDFUAddress in showTvAddress
     * and stays empty until a non-empty address arrives.
     */
    private String deviceDFUAddress = "", deviceAddress = "";
    /**
     * Set when the screen is launched with a file path or a non-zero startCode, so showTvVersion
     * leaves the progress dialog of that running update open.
     */
    private boolean isDialogUpdate = false;// 是否是其他的升级方式转为的升级
    /**
     * Cleared in onStop and onDestroy and set again in onResume when a presenter exists; the
     * delayed confirmation dialog checks it before showing.
     */
    private boolean ActivityisRun = true; // 线程是否可以弹出对话框
    private ProgressBar progressBar;
    private Boolean isUnfinished;
    /**
     * Stall watchdog: updateProgressBar re-arms RESTART_UPDATE, and isUpdateSuccess and onStop
     * cancel it, so reStartDFU runs only after 15 s with neither progress nor a result.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == RESTART_UPDATE && presenter != null) {
                reStartDFU();
            }
            return false;
        }
    });
    /**
     * One-element array so the anonymous dialog listeners can write it; while true, a further
     * failure dialog is not shown.
     */
    final boolean[] isshow = {false};
    private static final int RESTART_UPDATE = 0;
    boolean isShowDialog = true;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every BK step that uses it
     * checks for null first, except the delayed identify write.
     */
    private BluetoothLeKctLXService mBluetoothLeKctLXService;
    private String DFUFilePath;
    /**
     * Block source for the BK transfer; built in bindBk, reset on service discovery and advanced
     * by the write-result broadcasts.
     */
    private DfuData mDfuData;
    /**
     * Created in bindBk; the BK timers and delayed steps post through it, so they need bindBk to
     * have run first.
     */
    private MyHandler mHandler;
    private boolean isInDFUProcess;// DFU 进行中标识
    /**
     * True only when startCode is 0; showUpdateDialog then asks the user before starting instead
     * of starting at once.
     */
    private boolean isCheck;// 是否检测新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        // Clears the need-check preference before anything else runs on this screen.
        PreferencesHelper.getInstance().setIsNeedCheck(false);
        initToobar();
        // A failed remote config fetch is only logged, so the screen still opens.
        try {
            Utils.configFetchAndActivate();
        } catch (Exception e) {
            e.printStackTrace();
            Slog.e("远程配置获取错误  " + e.toString());
        }
        initView();
        // Registration comes before any presenter call, so update events posted while the update
        // starts already reach the subscribers below.
        EventBus.getDefault().register(this);
        presenter = new FirmwareUpdatePresenter(this);
        presenter.createStart();

        // For device types 7 and 8 the resume is handed to the presenter and onCreate returns,
        // which skips the startCode and filePath handling below; other types show the stored
        // address and a resume dialog and then fall through.
        isUnfinished = getIntent().getBooleanExtra("IsUnfinished", false);
        Log.d(TAG, "onCreate: IsUnfinished" + isUnfinished);
        if (isUnfinished) {// 是否固件升级未完成
            if (PreferencesHelper.getInstance().getDeviceType() == 7) {
                presenter.reTryUpdate();
                Log.d(TAG, "onCreate: 汉天下继续升级 ");
                return;
            } else if (PreferencesHelper.getInstance().getDeviceType() == 8) {
                presenter.reTryUpdateFitCloud();
                Log.d(TAG, "onCreate: 仿苹果继续升级 ");
                return;
            }
            if (tvAddress != null) {
                tvAddress.setText(PreferencesHelper.getInstance().getDFUDeviceAddress());
            }
            if (tvVersion != null) {
                tvVersion.setText(UIUtils.getString(R.string.firmware_tip));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareUpdateActivity.this);
            builder.setTitle(UIUtils.getString(R.string.setting_update));
            builder.setMessage(UIUtils.getString(R.string.firmware_unfinished));
            builder.setPositiveButton(UIUtils.getString(R.string.firmware_upgrade), (dialog, which) -> {
                retryNodic();
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
        Intent intent = getIntent();
        // Missing extras give startCode 0 and a null filePath, which means a plain version check
        // with confirmation.
        int startCode = intent.getIntExtra("startCode", 0);
        String filePath = intent.getStringExtra("filePath");
        isCheck = (startCode == 0);
        // A non-empty filePath wins over startCode. Otherwise bracelet "4" runs the BK flow in
        // this class, "10" hands the stored DFU file path to the presenter, and any other value
        // passes startCode itself.
        if (filePath != null && !filePath.isEmpty()) {
            Slog.d("filePath  " + filePath);
            isDialogUpdate = true;
            presenter.startUpdateFirmware(filePath);
        } else if (startCode != 0) {
            isDialogUpdate = true;
            if (PreferencesHelper.getInstance().getBraceletType().equals("4")) {//BK 升级
                Slog.d("****************开始*******");
                bindBk(startCode);
            } else if (PreferencesHelper.getInstance().getBraceletType().equals("10")) {//新版本BK 直接升级
                presenter.startUpdateFirmware(PreferencesHelper.getInstance().getDFUFilePath());
            } else {
                presenter.startUpdateFirmware(startCode);
                Slog.d("startCode  " + startCode);
            }
        }
        //进入界面就检测新版本
        if (!isCheck && PreferencesHelper.getInstance().getDeviceType() == 6) {
            presenter.startZHECGUpdate();
        }
        // Type 7 shows the stored version as it is, replacing the "V"-prefixed text set in
        // initView.
        if (PreferencesHelper.getInstance().getDeviceType() == 7) {
            if (tvVersion != null)
                tvVersion.setText(PreferencesHelper.getInstance().getBleVersion());
        }
    }

    /**
     * Marks DFU as running in the preferences, fills deviceDFUAddress from the stored DFU address
     * when it is empty, reconnects through KCTBluetoothManager to the stored DFU address and shows
     * the waiting spinner.
     */
    private void retryNodic() {
        PreferencesHelper.getInstance().setDFUState(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        deviceDFUAddress = (deviceDFUAddress == null || deviceDFUAddress.isEmpty())
                ? PreferencesHelper.getInstance().getDFUDeviceAddress() : deviceDFUAddress;
        KCTBluetoothManager.getInstance().connect(adapter.getRemoteDevice(PreferencesHelper.getInstance().getDFUDeviceAddress()));
        showReadyUpdateDialog();
    }

    @Override
    public void initView() {
        tvVersion = findViewById(R.id.tv_firmware_version);
        tvAddress = findViewById(R.id.tv_firmware_address);
        tvProgress = findViewById(R.id.tv_firmware_progress);
        btCheck = findViewById(R.id.bt_firmware_check);
        progressBar = findViewById(R.id.progress_firmware_data);
        btCheck.setOnClickListener(this);
        // One fixed package name gets a different button text color.
        if (FirmwareUpdateActivity.this.getPackageName().equals("com.dradanor.gojiactive"))
            btCheck.setTextColor(UIUtils.getColor(R.color.date_text_new_color));
        tvVersion.setText("V" + PreferencesHelper.getInstance().getBleVersion());

        if (tvVersion != null && tvVersion.getText().toString().equals("")) {
            btCheck.setEnabled(false);
        }
    }

    /**
     * The toolbar's own title is blanked and the text goes in a separate title view; the back icon
     * arrives as android.R.id.home, which finishes the screen.
     */
    private void initToobar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView toolbar_main_title = findViewById(R.id.toolbar_main_title);
        toolbar_main_title.setText(UIUtils.getString(R.string.setting_update));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Shows the checking spinner and disables the button. showTvVersion, showToast,
        // isUpdateSuccess or the dialog's cancel enable it again. The check runs for types 6, 7
        // and 8, and for all others it picks the Oplayer OTA check or the default one by
        // preference.
        if (v.getId() == R.id.bt_firmware_check) {
            MProgressDialog.dismissProgress();
            MProgressDialog.showProgress(FirmwareUpdateActivity.this, UIUtils.getString(R.string.firmware_check));
            btCheck.setEnabled(false);
            switch (PreferencesHelper.getInstance().getDeviceType()) {
                case 6:
                    presenter.startZHECGUpdate();
                    break;
                case 7:
                    presenter.checkCRREPAUpdate();
                    break;
                case 8:
                    presenter.checkFitCloudUpdate();
                    break;
                default:
                    if (PreferencesHelper.getInstance().isOplayerOta()) {
                        presenter.checkNewVersionOplayer();
                    } else {
                        presenter.checkNewVersion();
                    }
                    break;
            }
        }
    }

    @Override
    public void setPresenter(FirmwareUpdateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityisRun is restored only when a presenter exists, which onCreate always sets
        // before the first resume.
        if (presenter != null) {
            presenter.onResume();
            ActivityisRun = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void showTvVersion(String version) {
        tvVersion.setText(version);
        btCheck.setEnabled(true);
        if (!isDialogUpdate) {
            MProgressDialog.dismissProgress();
        }
    }

    @Override
    public void showTvAddress(String address) {
        if ((address != null) && (!address.isEmpty())) {
            deviceAddress = address;
            deviceDFUAddress = Utils.getDeviceDFUAddress(address);
            PreferencesHelper.getInstance().setDFUDeviceAddress(deviceDFUAddress);
        }
        tvAddress.setText(address);
    }

    @Override
    public void showToast(String msg) {
        btCheck.setEnabled(true);
        MProgressDialog.dismissProgress();
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUpdateDialog() {
        Slog.d("确认升级---" + isCheck);
        if (isCheck) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareUpdateActivity.this);
            builder.setTitle(UIUtils.getString(R.string.setting_update));
            builder.setMessage(UIUtils.getString(R.string.setting_update));
            builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    btCheck.setEnabled(true);
                    MProgressDialog.dismissProgress();
                    dialog.dismiss();
                }
            });
            long c = SystemClock.uptimeMillis();
            if ((c - lastonclickTime) > 1000) {
                lastonclickTime = c;
                // The upgrade button is attached inside the delayed runnable, and the dialog is
                // skipped if the activity stopped during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        builder.setPositiveButton(UIUtils.getString(R.string.firmware_upgrade), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.startUpdateFirmware();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        if (!ActivityisRun) return;
                        dialog.show();

                    }
                }, 1000);
            }
        } else {
            presenter.startUpdateFirmware();
        }

    }

    @Override
    public void showReadyUpdateDialog() {//进度条提示
        MProgressDialog.dismissProgress();
        if (!MProgressDialog.isShowing()) {
            if (UIUtils.getContext().getPackageName().equals("com.dradanor.app10orfit"))
                MProgressDialog.showProgressBottom(FirmwareUpdateActivity.this, UIUtils.getString(R.string.firmware_tip));
            else
                MProgressDialog.showProgress(FirmwareUpdateActivity.this, UIUtils.getString(R.string.firmware_tip));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the watchdog so a stall dialog is not raised while the screen is hidden.
        ActivityisRun = false;
        if (handler != null) {
            handler.removeMessages(RESTART_UPDATE);
        }

    }


    @Override
    public void updateProgressBar(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setPercentNoAnimator((float) progress / 100);
        tvProgress.setText(progress + " %");
        // 超时，DFU超时重连
        handler.removeMessages(RESTART_UPDATE);
        Message msg = new Message();
        msg.what = RESTART_UPDATE;
        handler.sendMessageDelayed(msg, 15 * 1000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBKEventThread(BKFirmwareUpdateEvent bkFirmwareUpdateEvent) {
        Log.d(TAG, "onBKEventThread:   " + bkFirmwareUpdateEvent.toString());
        if (bkFirmwareUpdateEvent.isConnect()) {
            Slog.d("開始連接設備");
            bindBKDevice();
        }
        if (bkFirmwareUpdateEvent.isSucess()) {//是否前成功了
            isUpdateSuccess(true);
        } else {//更新进度条
            updateProgressBar(bkFirmwareUpdateEvent.getProgress());
        }
    }

    // Pxi 升级消息 监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPxiEventThread(PxiUpdateEvent pxiUpdateEvent) {
        Slog.d("onPXIEventThread:   " + pxiUpdateEvent.toString());
        if (pxiUpdateEvent.isSucess()) {//是否前成功了
            isUpdateSuccess(true);
        } else {
            if (pxiUpdateEvent.getProgress() >= 0) {
                updateProgressBar(pxiUpdateEvent.getProgress());
            } else {
                isUpdateSuccess(false);
            }
        }

    }


    @Override
    public void isUpdateSuccess(boolean isSuccess) {
        btCheck.setEnabled(true);
        // The outcome is in, so the stall timeout of the last progress must not follow it.
        handler.removeMessages(RESTART_UPDATE);
        // This gate keeps a burst of success or failure events from stacking result dialogs.
        // Several BK events can report success for the same transfer. The gate reopens when the
        // user taps OK or retry, or after the 60 s auto-finish.
        if (!isShowDialog) return;
        isShowDialog = false;
        Log.d(TAG, "isUpdateSuccess:   " + isSuccess);
        PreferencesHelper.getInstance().setDFUState(false);
        String title = UIUtils.getString(R.string.setting_update);
        String msg = UIUtils.getString(R.string.firmware_tip_success);
        PreferencesHelper.getInstance().setIsLastVersion(true);
        if (isSuccess) {//更新成功
            // Reset only on success so the app resumes its normal connection handling and
            // reminders.
            PreferencesHelper.getInstance().setHandDisconnect(false);
            PreferencesHelper.getInstance().setIsSendRemin(true);
            final AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareUpdateActivity.this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setNegativeButton(UIUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MProgressDialog.dismissProgress();
                    dialog.dismiss();
                    isShowDialog = true;
                    MProgressDialog.dismissProgress();
                    if (UIUtils.getContext().getPackageName().equals("com.dradanor.app10orfit"))
                        MProgressDialog.showProgressBottom(FirmwareUpdateActivity.this, UIUtils.getString(R.string.firmware_tip_success));
                    else
                        MProgressDialog.showProgress(FirmwareUpdateActivity.this, UIUtils.getString(R.string.firmware_tip_success));
                }
            });
            final AlertDialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
                //固件升级成功重新注册蓝牙连接监听
                if (PreferencesHelper.getInstance().getDeviceType() == 1) {
                    Slog.d("重新注册蓝牙服务");
                    BLEBluetoothService.getInstance().registerConnectListener();
                }
            }

            // Closes the screen 60 s after success whether or not the user pressed OK, and reopens
            // the dialog gate first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MProgressDialog.dismissProgress();
                    isShowDialog = true;
                    finish();
                }
            }, 1000 * 60);
        } else {
            String msg1 = UIUtils.getString(R.string.firmware_tip_fail);

            progressBar.setVisibility(View.INVISIBLE);
            tvProgress.setText("");

            AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareUpdateActivity.this);
            builder.setTitle(title);
            builder.setMessage(msg1);
            builder.setPositiveButton(UIUtils.getString(R.string.setting_connect_try_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowDialog = true;
                    isshow[0] = false;
                    // Retry picks the path by device and bracelet type. It uses retryNodic for
                    // type 1 unless the bracelet is "10", "20" or "4", and presenter.reTryUpdate
                    // for type 7. For the rest it only asks to turn Bluetooth on when it is off
                    // and then closes the dialog.
                    int deviceType = PreferencesHelper.getInstance().getDeviceType();
                    String braceletType = PreferencesHelper.getInstance().getBraceletType();
                    if (deviceType == 1 && !braceletType.equals("10") && !braceletType.equals("20") && !braceletType.equals("4")) {
                        retryNodic();//nordic 升级
                    } else if (deviceType == 7) {
                        presenter.reTryUpdate();
                    } else {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();//蓝牙未开启时请求开启
                        if (!adapter.isEnabled()) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // The outcome arrives in onActivityResult with REQUEST_ENABLE_BT.
                            startActivityForResult(intent, REQUEST_ENABLE_BT);
                        }
                        dialog.dismiss();
                        MProgressDialog.dismissProgress();
                        isshow[0] = false;
                    }
                }
            });
            builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isshow[0] = false;
                    dialog.dismiss();
                    MProgressDialog.dismissProgress();
                    finish();

                }
            });
            AlertDialog dialog = builder.create();
            // isshow becomes true even when this dialog was skipped, so only the first failure
            // after a reset shows a dialog.
            if (!isshow[0])
                dialog.show();
            isshow[0] = true;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    @Override
    public void bindBk(int startCode) {
        mHandler = new MyHandler(FirmwareUpdateActivity.this);

        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // The guard allows only one BK preparation at a time. GATT disconnect and a failed
                // fetch of the firmware file clear the flag.
                if (!isInDFUProcess) {
                    isInDFUProcess = true;
                    try {
                        Slog.d("----获取BK最新固件");
                        DFUFilePath = KCTBluetoothManager.getInstance().getDFU_dataForBK(startCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Slog.d("BK获取文件地址失败  " + e.toString());
                        isInDFUProcess = false;
                        runOnUiThread(() -> isUpdateSuccess(false));
                        return;
                    }
                    Slog.d("BK文件地址  " + DFUFilePath);
                    if (DFUFilePath != null && !DFUFilePath.equals("")) {//获取到文件地址了
                        PreferencesHelper.getInstance().setDFUFilePath(DFUFilePath);
                        try {
                            mDfuData = new DfuData(new File(DFUFilePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        bindBKService();
                        registerBKReceiver();
                    }
                }
            }
        });
    }

    @Override
    public void bindBk(String startCode) {
        mHandler = new MyHandler(FirmwareUpdateActivity.this);

        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (!isInDFUProcess) {
                    isInDFUProcess = true;
                    Slog.d("BK文件地址  " + startCode);
                    if (!startCode.equals("")) {//获取到文件地址了
                        PreferencesHelper.getInstance().setDFUFilePath(startCode);
                        try {
                            mDfuData = new DfuData(new File(startCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        bindBKService();
                        registerBKReceiver();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, any spinner and the EventBus registration made in onCreate.
        super.onDestroy();
        ActivityisRun = false;
        presenter.viewDestroy();
        MProgressDialog.dismissProgress();
        EventBus.getDefault().unregister(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {//蓝牙重新打开后重连
            showReadyUpdateDialog();
            if (PreferencesHelper.getInstance().getDeviceType() == 1 && !PreferencesHelper.getInstance().getBraceletType().equals("10") && !PreferencesHelper.getInstance().getBraceletType().equals("4")) {
                new Thread(() -> {//nordic 升级
                    try {
                        Thread.sleep(3000);
                        retryNodic();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Slog.e("开关蓝牙 升级失败  " + e.toString());
                    }
                }).start();
            }
        }
    }


    /**
     * Raised by the 15 s watchdog. Retry resumes type 7 or 8 through the presenter. Type 1 with a
     * bracelet other than "10" and "20" is reconnected the same way as retryNodic, and other types
     * only close the dialog. Bracelets "10" and "20" re-run the version check with the same
     * dispatch as onClick. Cancel finishes the screen.
     */
    private void reStartDFU() {
        progressBar.setVisibility(View.INVISIBLE);
        tvProgress.setText("");

        AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareUpdateActivity.this);
        builder.setTitle(UIUtils.getString(R.string.setting_update));
        builder.setMessage(UIUtils.getString(R.string.firmware_tip_fail));
        builder.setPositiveButton(UIUtils.getString(R.string.setting_connect_try_again), (dialog, which) -> {
            Slog.d("DFU升级 设备重试");
            String braceletType = PreferencesHelper.getInstance().getBraceletType();
            int deviceType = PreferencesHelper.getInstance().getDeviceType();
            if (deviceType == 7) {
                presenter.reTryUpdate();
            } else if (deviceType == 8) {
                presenter.reTryUpdateFitCloud();
            } else if (!braceletType.equals("10") && !braceletType.equals("20")) {//nordic  设备 重连
                if (PreferencesHelper.getInstance().getDeviceType() == 1) {
                    PreferencesHelper.getInstance().setDFUState(true);
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // Falls back to the stored DFU address when none was derived in this session.
                    deviceDFUAddress = deviceDFUAddress.isEmpty() ? PreferencesHelper.getInstance().getDFUDeviceAddress() : deviceDFUAddress;
                    KCTBluetoothManager.getInstance().connect(adapter.getRemoteDevice(PreferencesHelper.getInstance().getDFUDeviceAddress()));
                    showReadyUpdateDialog();
                } else {//其他设备

                    dialog.dismiss();
                }
            } else {//重新检测新版本
                switch (PreferencesHelper.getInstance().getDeviceType()) {
                    case 6:
                        presenter.startZHECGUpdate();
                        break;
                    case 7:
                        presenter.checkCRREPAUpdate();
                        break;
                    case 8:
                        presenter.checkFitCloudUpdate();
                        break;
                    default:
                        if (PreferencesHelper.getInstance().isOplayerOta()) {
                            presenter.checkNewVersionOplayer();
                        } else {
                            presenter.checkNewVersion();
                        }
                        break;
                }
            }
        });
        builder.setNegativeButton(UIUtils.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; once it is
     * collected, every message is dropped.
     */
    private static class MyHandler extends Handler {
        private static final int EXEC_RUNNABLE = 0;
        private static final int SYNC_TIME = 1;
        private WeakReference<Context> contextRef;

        private MyHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context == null) return;
            switch (msg.what) {
                // msg.obj must be a Runnable for this code, which exec and execDelayed guarantee.
                case EXEC_RUNNABLE:
                    Runnable r = (Runnable) msg.obj;
                    r.run();
                    break;
                case SYNC_TIME:
                    // The time is sent only when the connection state reads 3; otherwise it is
                    // just logged.
                    if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                        BLEBluetoothService.getInstance().sendTime();
                    } else {
                        Slog.d("时间刷新时 设备未连接");
                    }
                    break;
            }
        }

        public void exec(Runnable r) {
            obtainMessage(EXEC_RUNNABLE, r).sendToTarget();
        }

        public void execDelayed(Runnable r, long delayMillis) {
            sendMessageDelayed(obtainMessage(EXEC_RUNNABLE, r), delayMillis);
        }

        public void cancel(Runnable r) {
            // Removes only pending EXEC_RUNNABLE messages carrying this same Runnable instance,
            // which is how the erase timer is cancelled.
            removeMessages(EXEC_RUNNABLE, r);
        }
    }

    /**
     * True from service discovery until GATT disconnect; OadWriteThread runs while it holds.
     */
    private boolean dfuTransmitting = false;// 正在传输DFU数据
    /**
     * Set when the OTA characteristics are missing, so the disconnect that follows does not report
     * success.
     */
    private boolean dfuErrOccur = false;
    /**
     * Set the first time the device reports block index 0 while blocks remain; until then the
     * writer only polls.
     */
    boolean readyToWriteDfuData;
    private BroadcastReceiver mBKBroadcastReceiver;

    /**
     * Non-null from binding until unbindService(), and it blocks a second bind.
     */
    ServiceConnection mServiceConnection;

    /**
     * Binds through the application context. Once connected it initializes the service and unbinds
     * if that fails, and when file data is ready it starts the erase step.
     */
    private void bindBKService() {
        if (mServiceConnection != null) {
            return;
        }
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Slog.d("BluetoothLeKctLXService connected");
                mBluetoothLeKctLXService = ((BluetoothLeKctLXService.LocalBinder) service).getService();
                if (!mBluetoothLeKctLXService.initialize()) {
                    Slog.d("Unable to initialize Bluetooth");
                    unbindService();
                    return;
                }
                Slog.d("BluetoothLeKctLXService ok");
                if (mDfuData != null) {
                    eraseFlashBeforeDFU();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Slog.d("BluetoothLeKctLXService disconnected");
                // Pending service writes are dropped and the reference cleared, so later steps see
                // a null service and skip their writes.
                mBluetoothLeKctLXService.clearQueue();
                mBluetoothLeKctLXService = null;
            }
        };

        // 启动蓝牙服务
        boolean isBind = getApplicationContext().bindService(new Intent(getApplicationContext(), BluetoothLeKctLXService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        Slog.d("绑定服务  isBind " + isBind);
    }

    private void onEraseFlashBeforeFirmwareUpgradeDone() {
        // Cancels a still-pending timer first; in the shown flow this runs from that timer, 5 s
        // after the erase command.
        mHandler.cancel(mEraseFlashBeforeFirmwareUpgradeTimer);
        switchDeviceToDfuMode();
    }

    private void switchDeviceToDfuMode() {
        // Sends the firmware-update command only when the connection state reads 3; in any other
        // state nothing is sent and nothing retries.
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            return;
        }
        Slog.d("擦除设备");
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendFirmwareUpdate_pack());
    }

    private void unbindService() {
        // Private no-argument helper beside Context.unbindService; clearing the field lets
        // bindBKService bind again later.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }

    /**
     * BK 升级 指令
     */
    private void eraseFlashBeforeDFU() {
        // Needs connection state 3 and otherwise returns without arming the timer. It sends the
        // erase command and schedules the mode switch 5 s later on mHandler.
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            return;
        }
        isInDFUProcess = true;
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendEraseFlashBeforeFirmwareUpgradeForBK_pack());
        mHandler.execDelayed(mEraseFlashBeforeFirmwareUpgradeTimer, 5 * 1000);
    }

    /**
     * BK升级定时器
     */
    private Runnable mEraseFlashBeforeFirmwareUpgradeTimer = new Runnable() {
        @Override
        public void run() {
            Slog.d("mEraseFlashBeforeFirmwareUpgradeTimer timeout");
            onEraseFlashBeforeFirmwareUpgradeDone();
        }
    };

    /**
     * Write token: the writer clears it before each block, and only the write-result or notify
     * broadcasts set it again, so at most one block is awaiting an answer.
     */
    private boolean canWriteOadBlock;
    /**
     * Sleep in milliseconds between write attempts. It starts at 2, jumps to 50 when the device
     * reports a non-zero block index mid-transfer, and drops by 1 per attempt back to 2. After a
     * jump to 50 it takes 48 attempts to return to 2.
     */
    int writeOadBlockDelayMillis = 2;

    /**
     * Polls every 10 ms while dfuTransmitting is true, and then makes up to 4 write attempts while
     * ready. It returns early when a token is available but no block remains.
     */
    private class OadWriteThread extends Thread {
        @Override
        public void run() {
            Slog.d("OadWriteThread begin");
            while (dfuTransmitting) {
                try {
                    sleep(10);// 等待
                } catch (Exception e) {
                }
                // All three conditions are evaluated on every pass, so clearing dfuTransmitting or
                // readyToWriteDfuData stops the inner attempts at the next check.
                for (int i = 0; i < 4 & dfuTransmitting && readyToWriteDfuData; i++) {
                    if (canWriteOadBlock) {
                        canWriteOadBlock = false;
                        if (!mDfuData.hasNextOadBlock()) {
                            return;
                        }
                        writeOadBlock();
                    }
                    if (writeOadBlockDelayMillis > 2) {
                        writeOadBlockDelayMillis--;
                    }

                    try {
                        sleep(writeOadBlockDelayMillis);
                    } catch (Exception e) {
                    }
                }
            }
            Slog.d("OadWriteThread end");
        }
    }

    /**
     * 写入区块
     */
    private void writeOadBlock() {
        // The log shows percent as blockIdx * 100 / nBlocks in integer math: block 50 of 200 gives
        // 25.
        if (mBluetoothLeKctLXService != null) {
            Slog.d("writeOTABlock block total: " + mDfuData.nBlocks + " idx: " + mDfuData.blockIdx + " percent: " + ((mDfuData.blockIdx * 100) / mDfuData.nBlocks));
            mBluetoothLeKctLXService.writeOTABlock(mDfuData.getOadBlock());
        }
    }

    /**
     * After 3 s it asks the BK service to connect to the address of BLEBluetoothService's current
     * device; a null service is only logged.
     */
    public void bindBKDevice() {
        mHandler.execDelayed(new Runnable() {
            @Override
            public void run() {
                Slog.d("连接设备   " + BLEBluetoothService.getInstance().getConnectDevice().getAddress());
                if (mBluetoothLeKctLXService != null) {
                    mBluetoothLeKctLXService.connect(BLEBluetoothService.getInstance().getConnectDevice().getAddress());
                } else {
                    Slog.d("mBluetoothLeKctLXService 等于null");
                }
            }
        }, 3000);
    }

    /**
     * 注册BK回调
     */
    private void registerBKReceiver() {
        Slog.d("注册BK回调监听");
        if (mBKBroadcastReceiver != null) {
            return;
        }
        mBKBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) return;
                switch (action) {
                    case "com.example.bluetooth.le.ACTION_GATT_CONNECTED":
                        // Service discovery starts 200 ms after the GATT connection.
                        mHandler.execDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothLeKctLXService != null) {
                                    mBluetoothLeKctLXService.testDiscoverService();
                                }
                            }
                        }, 200);
                        break;
                    case "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED":
                        // Stops the writer loop and allows a new bindBk. Success is posted only
                        // when no error occurred, the device had signalled readiness and no block
                        // is left.
                        isInDFUProcess = false;
                        dfuTransmitting = false;
                        if (!dfuErrOccur && readyToWriteDfuData && !mDfuData.hasNextOadBlock()) {
                            EventBus.getDefault().post(new BKFirmwareUpdateEvent((mDfuData.blockIdx * 100) / mDfuData.nBlocks, true));
                        }
                        break;
                    case "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                        // Looks for the OTA service and its identify and block characteristics; if
                        // either is missing, it flags an error and disconnects.
                        if (mBluetoothLeKctLXService != null) {
                            List<BluetoothGattService> gattServices = mBluetoothLeKctLXService.getSupportedGattServices();
                            BluetoothGattCharacteristic identfyCharacteristic = null;
                            BluetoothGattCharacteristic blockCharacteristic = null;
                            if (gattServices != null) {
                                for (BluetoothGattService gattService : gattServices) {
                                    if (gattService.getUuid().equals(BluetoothLeKctLXService.UUID_OTA_SERVICE)) {
                                        identfyCharacteristic = gattService.getCharacteristic(BluetoothLeKctLXService.UUID_IDENTFY);
                                        blockCharacteristic = gattService.getCharacteristic(BluetoothLeKctLXService.UUID_BLOCK);
                                        break;
                                    }
                                }
                            }
                            if (identfyCharacteristic == null || blockCharacteristic == null) {
                                dfuErrOccur = true;
                                mBluetoothLeKctLXService.disconnect();
                                return;
                            }
                            mBluetoothLeKctLXService.setCharacteristicNotification(identfyCharacteristic, true);
                            mBluetoothLeKctLXService.setCharacteristicNotification(blockCharacteristic, true);
                            // The data is reset and transmission marked active before the delayed
                            // start, so the writer thread sees a fresh index.
                            mDfuData.reset();
                            dfuTransmitting = true;
                            mHandler.execDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Two seconds later the identify data is written, the pacing
                                    // reset to 2 ms and one write token granted. The writer still
                                    // waits for readyToWriteDfuData.
                                    mBluetoothLeKctLXService.writeOTAIdentfy(mDfuData.initData);
                                    writeOadBlockDelayMillis = 2;
                                    canWriteOadBlock = true;
                                    OadWriteThread oadWriteTh = new OadWriteThread();
                                    oadWriteTh.start();
                                }
                            }, 2000);
                        }
                        break;
                    case "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_FAIL":
                        if (mBluetoothLeKctLXService != null) {
                            mBluetoothLeKctLXService.disconnect();
                        }
                        break;
                    case "com.example.bluetooth.le.ACTION_DATA_AVAILABLE":
                        final String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                        final byte[] value = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA_BYTE");
                        String uuidStr = intent.getStringExtra("com.example.bluetooth.le.EXTRA_UUID");
                        if (!TextUtils.isEmpty(uuidStr)) {
                            Slog.d("Broadcast: ACTION_DATA_AVAILABLE: " + data + ", UUID: " + uuidStr + " value: " + Utils.bytesToHex(value));
                            if (uuidStr.equals(BluetoothLeKctLXService.UUID_BLOCK.toString()) && value != null && value.length >= 2) {
                                // The first two bytes are a little-endian block index: bytes 0x34,
                                // 0x12 give 0x1234 = 4660.
                                int blockIdx = (value[0] & 0xff) | ((value[1] << 8) & 0xff00);
                                mDfuData.setOadBlockIdx(blockIdx);
                                EventBus.getDefault().post(new BKFirmwareUpdateEvent((mDfuData.blockIdx * 100) / mDfuData.nBlocks, false));
                                if (mDfuData.hasNextOadBlock()) {
                                    // Index 0 while blocks remain starts the writes; any later
                                    // report raises the pacing to at least 50 ms. With no block
                                    // left a success event is posted with progress 0.
                                    if (blockIdx == 0 && !readyToWriteDfuData) {
                                        readyToWriteDfuData = true;
                                    } else if (writeOadBlockDelayMillis < 50) {
                                        writeOadBlockDelayMillis = 50;
                                    }
                                } else {
                                    EventBus.getDefault().post(new BKFirmwareUpdateEvent((0), true));
                                }
                            }
                        } else {
                            Slog.d("Broadcast: ACTION_DATA_AVAILABLE: " + data);
                        }
                        break;

                    // A failed write or this notify returns the token without moving the index.
                    case "com.example.bluetooth.le.ACTION_NOTIFY_INDEXTEN":
                    case "com.example.bluetooth.le.ACTION_DATA_WRITE_FAIL":
                        canWriteOadBlock = true;
                        break;
                    // A successful write or this notify advances the index, returns the token and
                    // posts progress, plus success once no block remains. Exceptions from the
                    // posts are swallowed.
                    case "com.example.bluetooth.le.ACTION_NOTIFY_INDEXELE":
                    case "com.example.bluetooth.le.ACTION_DATA_WRITE_SUCCESS":
                        mDfuData.incOadBlockIdx();
                        canWriteOadBlock = true;
                        try {
                            EventBus.getDefault().post(new BKFirmwareUpdateEvent((mDfuData.blockIdx * 100) / mDfuData.nBlocks, false));
                            if (!mDfuData.hasNextOadBlock()) {
                                EventBus.getDefault().post(new BKFirmwareUpdateEvent((mDfuData.blockIdx * 100) / mDfuData.nBlocks, true));
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case "com.example.bluetooth.le.ACTION_NOTIFY_SUCCESS":
                        break;

                    case "com.example.bluetooth.le.ACTION_NOTIFY_FAIL":
                        break;

                }
            }
        };
        // The filter holds every action the switch above handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_NOTIFY_INDEXTEN");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_NOTIFY_INDEXELE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_FAIL");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_SUCCESS");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_FAIL");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_NOTIFY_SUCCESS");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_NOTIFY_FAIL");

        ContextCompat.registerReceiver(this, mBKBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

}
