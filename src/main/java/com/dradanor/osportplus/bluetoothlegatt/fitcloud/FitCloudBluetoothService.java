/*
 * Runs as an Android service that keeps a wristband connected through the WristbandManager SDK. It
 * pulls health and activity records from the band and pushes phone settings, notifications,
 * weather and language to it. A connection starts in bindBle, either from callers or from
 * checkState and reConnection, which scan for the stored MAC address and call connBle; one
 * connection-state subscription then runs syncData and initState on CONNECTED and
 * deviceConnectFail on DISCONNECTED. Synced data and device settings go to
 * FitCloudBluetoothPresenter, and sync completion is announced on EventBus. In-memory flags
 * (isConnecting, isConnection, isHandDisconnect) and PreferencesHelper values (device address,
 * hand-disconnect, DFU state) decide whether a drop leads to a reconnect.
 */
package com.dradanor.osportplus.bluetoothlegatt.fitcloud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.badoo.mobile.util.WeakHandler;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.DialBinInfo;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.htsmart.wristband2.bean.WristbandVersion;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.EcgData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.RespiratoryRateData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TodayTotalData;
import com.htsmart.wristband2.packet.SyncDataParser;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BTStateEvent;
import com.dradanor.osportplus.bean.FitCloudEvent;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Bean.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.inteface.NotificationListener;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.single.MusicPlaybackControl;
import com.dradanor.osportplus.utils.AudioController;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as a started service and as a process-wide singleton: serverInstance is set in
 * onCreate and cleared in stopBleService, and static helpers reach the shared WristbandManager.
 */
public class FitCloudBluetoothService extends BaseService
      implements FitCloudBTContract.Service{
	  private static final String TAG = "FitCloudBluetoothServic";
	 /**
	  * The app-name string resource id doubles as the id of the foreground notification, so
	  * openForegroundService always reuses that one id.
	  */
	 protected static final int NOTIFICATION_ID = R.string.app_name;
	 private static FitCloudBluetoothService serverInstance;
	 /**
	  * Captured once when the class loads, so UIUtils must already hold a context the first time
	  * this class is touched; startService and stopBleService build their intents from it.
	  */
	 private static final Context sContext = UIUtils.getContext();
	 private static final int RECONNECT_NUMBER=3;
	 static final int MUSIC_START = 1;
	 static final int MUSIC_UP = 2;
	 static final int MUSIC_NEXT = 3;
	 /**
	  * Twenty minutes in milliseconds: 1000 * 60 * 20 = 1,200,000.
	  */
	 public static int stopSearchTime = 1000 * 60 * 20;
	 /**
	  * Holds whichever subscription was assigned last, because setAlarmList and
	  * observerWristbandMessage both store into this one field.
	  */
	 private Disposable mDisposable;

	 /**
	  * Non-null and not yet disposed only while a device sync stream is running; syncData checks
	  * it to refuse overlapping syncs.
	  */
	 private Disposable mSyncDisposable=null;

	 /**
	  * The single live subscription to connection-state changes. bindBle disposes the old one
	  * before subscribing again, so state events are not handled twice.
	  */
	 private Disposable mStateDisposable;
	 /**
	  * Cached result of the last isConnected query or CONNECTED event; disBleConnect relies on
	  * this cache rather than asking the SDK.
	  */
	 private boolean isConnection = false;
	 private   int reconnectCount=0;
	 private AudioController audioController;
	 private CallbackNotificationManager callbackNotificationManager;
	 private Disposable mRequestAlarmListDisposable;
	 /**
	  * Set by disBleConnect so that the next DISCONNECTED event shows a disconnected notification
	  * instead of reconnecting; deviceConnectFail clears it afterwards.
	  */
	 private boolean isHandDisconnect=false;
	 private boolean isHandConnect=false;
	 /**
	  * True from the start of bindBle until a CONNECTED or DISCONNECTED state arrives; it blocks
	  * parallel binds and makes checkState skip reconnecting.
	  */
	 private boolean isConnecting=false;
	 private FitCloudBluetoothPresenter presenter;
	 private Disposable mScanDisposable;
	 /**
	  * The device of the current bind. deviceConnectFail only reconnects while this is set, and
	  * then clears it.
	  */
	 private BluetoothDevice bluetoothDevice;
	 /**
	  * Snapshot of the device configuration taken in initState. The isSupport methods,
	  * queryFirmwareVersion and synchNotifiConfig read this field and treat null as unsupported or
	  * skip their work.
	  */
	 private WristbandConfig mWristbandConfig;

	 /**
	  * Last weather passed to setWeather, replayed to the device by initState after each
	  * connection; codeInt keeps its default of 0 until setWeather is called.
	  */
	 private WeatherFutureEntity weather;
	 private double temp;
	 private int codeInt;
	 /**
	  * Starts true and is set false on the first ringing call state; until then hang-up states are
	  * ignored. Nothing in this class sets it back to true.
	  */
	 private Boolean isConnectFirst = true;
	 MusicPlaybackControl musicPlaybackControl = MusicPlaybackControl.getInstance(UIUtils.getContext());
	 /**
	  * Receives the delayed posts from observerWristbandMessage; cases 1, 2 and 3 match
	  * MUSIC_START, MUSIC_UP and MUSIC_NEXT. audioController is created in onStartCommand, so
	  * these messages need the service to have been started first.
	  */
	 private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		  @Override
		  public boolean handleMessage(Message message) {
				switch (message.what) {
					 case 1:
							Slog.d("音乐控制  播放 暂停");
							audioController.musicPlayPause();
							break;
					 case 2:
							audioController.musicPrevious();
							Slog.d("音乐控制  上一曲");
							break;
					 case 3:
							audioController.musicNext();
							Slog.d("音乐控制  下一曲");
							break;

				}
				return false;
		  }
	 });
	 boolean isOccupy = false;


	 /**
	  * When serverInstance is null the result is null either way. If the service is reported
	  * running nothing is started; otherwise startService only schedules creation, and onCreate
	  * sets the field later. Callers must handle a null return.
	  */
	 public static FitCloudBluetoothService getInstance() {

		  if (serverInstance == null) {
				if (UtilTools.isServiceWork(UIUtils.getContext(), "FitCloudBluetoothService")) {
					 Slog.d("服务已经开启服务 ");
				} else {
					 startService();
					 Slog.d("启动服务 ");
				}
		  }
		  return serverInstance;
	 }

	 /**
	  * Fetches the SDK manager lazily with double-checked locking on WristbandManager.class; the
	  * volatile field makes the published reference visible across threads. disBleConnect sets the
	  * field to null, so the next call fetches the manager from WristbandApplication again.
	  */
	 public static WristbandManager getWristbandManager() {
		  if (mWristbandManager == null) {
				synchronized (WristbandManager.class) {
					 if (mWristbandManager == null) {
						  mWristbandManager = WristbandApplication.getWristbandManager();
					 }
				}
		  }
		  return mWristbandManager;
	 }

	 private static volatile WristbandManager mWristbandManager = null;

	 /**
	  * 初始化
	  */
	 @Override
	 public void onCreate() {
		  // serverInstance is set first, so getInstance returns this object as soon as creation
		  // runs. The receiver and notification listener registered below feed bluetooth state
		  // changes and phone events into the connection and notification paths.
		  super.onCreate();
		  serverInstance = this;
		  getWristbandManager();
		  Slog.d("oncreate fit cloud server");
		  presenter = new FitCloudBluetoothPresenter();
		  presenter.createStart();
		  //监听蓝牙开关状态
		  bluetoothStateRegisterReceiver();
		  callbackNotificationManager=CallbackNotificationManager.getInstance();
		  callbackNotificationManager.registerListener(notificationListener);
	 }
	 /**
	  * Entry point for a home-screen refresh. It syncs when the SDK reports a connection, and
	  * otherwise runs the same auto-reconnect checks as onStartCommand.
	  */
	 public void todayQuery(){
		  if (getBleConnectState()) {

		  	     Slog.d(" 首页请求，开始请求数据 ");
				  syncData();
		  }else{
				checkState();
		  }
	 }

	 /**
	  * Starts one full sync round. It leaves sleep monitoring when inside the morning window,
	  * refreshes support flags, reads the latest single readings and the device settings, then
	  * streams all stored records to the presenter. The three requests are not chained, so they
	  * run side by side.
	  */
	 private void syncData(){
		  if (mSyncDisposable != null && !mSyncDisposable.isDisposed()) {
				Slog.d("syncData  " + (mSyncDisposable != null) + "  mSyncDisposable.isDisposed()  " + mSyncDisposable.isDisposed());
				return;// SyncData is running
		  }
		  // isInExitSleepMonitorTime covers 04:00 to 12:00. Errors from exitSleepMonitor are
		  // turned into completion, and the call is not awaited, so the requests below start at
		  // once whatever its outcome.
		  if (isInExitSleepMonitorTime()) {
				// Leave sleep monitoring before syncing
				getWristbandManager().exitSleepMonitor()
						  .onErrorComplete()
						  .subscribe();
		  }
		  //------------获取设备配置--------------------------
		  initGetDeviceConfig();
		  // Readings of zero or below are skipped, so an empty value never overwrites a stored
		  // one. Blood pressure is stored only when both values are positive; for example systolic
		  // 120 with diastolic 0 saves nothing.
		  getWristbandManager().requestLatestHealthy()
				  .subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
				  .subscribe(
						  healthyDataResult -> {
								if(presenter ==null){
									 return;
								}
							   int heartRate = healthyDataResult.getHeartRate();
							   int oxygen = healthyDataResult.getOxygen();
							   float temperatureBody = healthyDataResult.getTemperatureBody();
								int diastolicPressure = healthyDataResult.getDiastolicPressure();
							   int systolicPressure = healthyDataResult.getSystolicPressure();
							  Slog.d("同步最后一次数据  " + healthyDataResult.toString());
							  Slog.d("同步最后一次数据 temp " + healthyDataResult.getTemperatureBody());
							  Slog.d("同步最后一次数据 temp  " + healthyDataResult.getTemperatureWrist());
							   if (heartRate > 0) {
									 presenter.saveCurrHR(heartRate);
							   }
							  if (oxygen > 0) {
								    presenter.saveCurrBO(oxygen);
							  }
							  if (temperatureBody > 0) {
									 presenter.saveCurrTemp(temperatureBody);
							  }
							   if (systolicPressure > 0 && diastolicPressure > 0) {
									 presenter.saveCurrBP(systolicPressure,diastolicPressure);
							   }
						  },
						  throwable -> {
								Slog.d("同步数据出错");
						  }
				  );
		  //------------------------------------------------
		  mWristbandManager.requestWristbandConfig()
				  .subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
				  .subscribe(new SingleObserver<WristbandConfig>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						// Forwards the device settings to the presenter, sending the
						// do-not-disturb part only when the firmware reports that extension. The
						// request above uses the mWristbandManager field directly and relies on
						// getWristbandManager having run earlier in this method.
						@Override
						public void onSuccess(WristbandConfig wristbandConfig) {
							  TurnWristLightingConfig turnWristLightingConfig =
									  wristbandConfig.getTurnWristLightingConfig();

							  SedentaryConfig sedentaryConfig = wristbandConfig.getSedentaryConfig();
							  HealthyConfig healthyConfig = wristbandConfig.getHealthyConfig();
							  DrinkWaterConfig drinkWaterConfig = wristbandConfig.getDrinkWaterConfig();
							  presenter.fitcloudTurnWristState(turnWristLightingConfig);
							  Slog.d("勿扰模式的资料 " + wristbandConfig.getWristbandVersion().isExtNotDisturb());

							  if(wristbandConfig.getWristbandVersion().isExtNotDisturb()){
									NotDisturbConfig mNotDisturbConfig = wristbandConfig.getNotDisturbConfig();
									 presenter.fitcloudDisturbConfig(mNotDisturbConfig);
							  }
							  Slog.d("同步久坐");

							  presenter.fitcoudSedentaryConfig(sedentaryConfig);
							  presenter.fitcloudHeartRateConfig(healthyConfig);
							  presenter.fitcloudDrinkWaterConfig(drinkWaterConfig);


						}

						@Override
						public void onError(Throwable e) {
						}
				  });
		 //------------------------------------------------------------------------------------------------
		  // 开始同步数据
		  mSyncDisposable = getWristbandManager().syncData()
				  .observeOn(Schedulers.io(), true)
				  .flatMapCompletable(dataRaw -> {
						// Each raw block is matched on its data type code and parsed by
						// SyncDataParser; null or empty results are dropped, and unknown types
						// pass through untouched. The stream is observed on io with delayError
						// true, so blocks already received are handled before any error is
						// delivered.
						if (dataRaw.getDataType() == 17) {// temperature
							 // The raw list is passed to saveTemp after only a null check, so
							 // unlike the other types an empty list still reaches the presenter.
							 List temperatureDataList = SyncDataParser.parserTemperatureData(dataRaw.getDatas());
							 if(temperatureDataList!=null) {
									Slog.d(" 体温返回 "+temperatureDataList.size());
									presenter.saveTemp(temperatureDataList);
							 }
						} else if (dataRaw.getDataType() == 3) {// heart rate
							 List<HeartRateData> heartRateDataList = SyncDataParser.parserHeartRateData(dataRaw.getDatas());
							 if(heartRateDataList!=null&&!heartRateDataList.isEmpty()){
									presenter.saveHeartRate(heartRateDataList);
							 }

						} else if (dataRaw.getDataType() == 5) {// blood pressure
							 List<BloodPressureData> bloodPressureDataList = SyncDataParser.parserBloodPressureData(dataRaw.getDatas());
							 if( bloodPressureDataList !=null&& ! bloodPressureDataList.isEmpty()){
									presenter.saveBloodPressure(bloodPressureDataList);
							 }

						} else if (dataRaw.getDataType() == 4) {// blood oxygen
							 List<OxygenData> oxygenDataList = SyncDataParser.parserOxygenData(dataRaw.getDatas());
							 if(oxygenDataList!=null&&!oxygenDataList.isEmpty()) {
									presenter.saveOxygen(oxygenDataList);
							 }
						} else if (dataRaw.getDataType() == 6) {// respiratory rate
							 List<RespiratoryRateData> respiratoryRateDataList = SyncDataParser.parserRespiratoryRateData(dataRaw.getDatas());
							 if(respiratoryRateDataList!=null&&!respiratoryRateDataList.isEmpty()) {
									presenter.saveRespiratoryRate(respiratoryRateDataList);
							 }
						} else if (dataRaw.getDataType() == 2) {// sleep
							 // Sleep parsing uses the manager's current config, while step and
							 // sport parsing use the config carried in the raw block.
							 List<SleepData> sleepDataList = SyncDataParser.parserSleepData(dataRaw.getDatas(),getWristbandManager().getWristbandConfig());
							 if(sleepDataList!=null&&!sleepDataList.isEmpty()) {

									presenter.saveSleep(sleepDataList);
							 }
						} else if (dataRaw.getDataType() == 16) {// sport
							 List<SportData> sportDataList = SyncDataParser.parserSportData(dataRaw.getDatas(), dataRaw.getConfig());
							 if(sportDataList!=null&&!sportDataList.isEmpty()) {
									presenter.saveSport(sportDataList);
							 }
						} else if (dataRaw.getDataType() == 1) {// step
							 List<StepData> stepDataList = SyncDataParser.parserStepData(dataRaw.getDatas(), dataRaw.getConfig());
							 if(stepDataList!=null&&!stepDataList.isEmpty()) {
									presenter.saveStep(stepDataList);
							 }
						} else if (dataRaw.getDataType() == 7) {// ECG
							 EcgData ecgData = SyncDataParser.parserEcgData(dataRaw.getDatas());
							 if (ecgData != null) {
									presenter.saveEcg(ecgData);
							 }
						}else if (dataRaw.getDataType() == -1) {// today total
							 TodayTotalData  todayTotalData=SyncDataParser.parserTotalData(dataRaw.getDatas());
							 if (todayTotalData!=null){
									presenter.saveTodayTotalData(todayTotalData);
							 }

						}
						// Each block is handled synchronously inside the lambda, so an
						// already-completed Completable is returned to move on to the next one.
						return Completable.complete();
				  })
				  .doOnComplete(new Action() {
						// Together with the completion Action below, this posts FitCloudEvent, so
						// a successful sync posts two events and a failed one posts one; listeners
						// should tolerate repeats.
						@Override
						public void run() throws Exception {
							  Slog.d(" 完成时操作 ！！");
							  EventBus.getDefault().post( new FitCloudEvent());
						}
				  })
				  .subscribe(new Action() {
						@Override
						public void run() throws Exception {
									Slog.d(" Sync Data Success  ");
							  EventBus.getDefault().post( new FitCloudEvent());

						}
				  }, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							Slog.d("Sync Data Failed  "+throwable.toString());
							EventBus.getDefault().post( new FitCloudEvent());
						}
				  });
	 }
				  /**
	  * 蓝牙状态监听
	  */
	 private void bluetoothStateRegisterReceiver() {
		  // Only adapter on/off transitions are listened for here; loss of the band itself arrives
		  // through the SDK state stream in bindBle.
		  IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		  registerReceiver(bluetoothStateReceiver, filter);
	 }



	 /**
	  * 监听蓝牙状态广播
	  */
	 private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
		  // Turning off and off both report a connection failure to CallbackBleConnect. A missing
		  // EXTRA_STATE defaults to 0, which matches no case and is ignored. The ON case only
		  // waits one second on the receiving thread and does not reconnect.
		  @Override
		  public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					 int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
					 switch (blueState) {
						  case BluetoothAdapter.STATE_TURNING_ON:
								break;
						  case BluetoothAdapter.STATE_ON:

								try {
									 Thread.sleep(1000);
								} catch (InterruptedException e) {
									 e.printStackTrace();
								}


								break;
						  case BluetoothAdapter.STATE_TURNING_OFF:
						  case BluetoothAdapter.STATE_OFF:
								CallbackBleConnect.getInstance().callbackConnectFail();
								break;
					 }
				}
		  }
	 };



	 /**
	  * 消息推送广播监听
	  */
	 private NotificationListener notificationListener = new NotificationListener() {
		  // Turns phone events into send2DeviceNotification calls: msgType 0 for calls, 1 for SMS
		  // and 2 for app notifications. Sender and text are joined as "sender:text"; for example
		  // title "Hi" and message "there" become "Hi:there".
		  @Override
		  public void notificationReceive(String packageName, String title, String message) {
				String content = title + ":" + message;
				Slog.d("消息推送  packageName " + packageName);
				Slog.d("消息推送  title " + title);
				Slog.d("消息推送  message " + message);
				send2DeviceNotification(2, packageName, content);
		  }

		  @Override
		  public void smsReceive(String phoneNumber, String message) {
				String content = phoneNumber + ":" + message;
				send2DeviceNotification(1, "", content);
		  }

		  @Override
		  public void callReceive(String number) {
				send2DeviceNotification(0, "", number);
		  }

		  @Override
		  public void callState(int state, String number) {
				// State 1 records that a ring has been seen. State 0 sends the hang-up notice only
				// after that, so a hang-up before any ring since the service started is ignored.
				// State 2 sends the type-2 notice through sendNotificationManager.
				switch (state) {
					 case 1:
						  Slog.d("callState: 当前状态为响铃 ");
						  isConnectFirst = false;
						  break;
					 case 0:
						  Slog.d("callState: 当前状态为挂断 ");
						  if (isConnectFirst) return;
						  FitCHongUpPhone(number);
						  break;
					 case 2:
						  sendNotificationManager(number);
						  break;
				}
		  }
	 };


	 /**
	  * Binding is not supported and throws, so clients reach the service only through startService
	  * and the static instance.
	  */
	 @Override
	 public IBinder onBind(Intent intent) {
		  throw new UnsupportedOperationException("Not yet implemented");
	 }

	 /**
	  * From API 26 the app must use startForegroundService, which in turn requires startForeground
	  * to be called soon after; onStartCommand does that.
	  */
	 private static void startService() {
		  Slog.d("startService: ");
		  Intent intent = new Intent(sContext, FitCloudBluetoothService.class);
		  if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
				Slog.d("小于 26 API");
				sContext.startService(intent);
		  }else{
				Slog.d("大于 26 API");
				sContext.startForegroundService(intent);
		  }

	 }

	 /**
	  * Stopping clears serverInstance, so the next getInstance starts a fresh service. When no
	  * instance is recorded, nothing is stopped.
	  */
	 public static void stopBleService() {
		  if (serverInstance != null) {
				Intent intent = new Intent(sContext, FitCloudBluetoothService.class);
				sContext.stopService(intent);
				serverInstance = null;
		  }
	 }

	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		  // On API 26 and later, startForeground is called to meet the startForegroundService
		  // contract, and stopForeground(true) then removes that notification again. bindBle later
		  // shows connection status through the openForegroundService overload that takes a
		  // message.
		  if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
				openForegroundService();
				closeForegroundService();
		  }
		  // A fresh AudioController is made on every start command; the music handler uses
		  // whichever one was made last.
		  audioController = new AudioController(this);
		 checkState();
		  return super.onStartCommand(intent, flags, startId);
	 }

	 /**
	  * Reconnects without user action only when the band is not connected, the user did not
	  * disconnect by hand, and a device address is stored. An attempt already in progress is left
	  * alone.
	  */
	 private void checkState(){
		   //被动连接设备
		  if (!getBleConnectState() //蓝牙没有连接
				  &&PreferencesHelper.getInstance().isHandDisconnect()==false //不是手动断开
				  &&(PreferencesHelper.getInstance().getDeviceAddress().equals("")==false) //存在连接过的设备
		  ){
					Slog.d(" 首页请求，未连接设备 重新连接  "+isConnecting);
				 if(isConnecting){
						return;
				 }else{
					   reConnection(true);
				 }
		  }
	 }

	 /**
	  * The received config itself is not used. The two support checks read mWristbandConfig, so
	  * they store support flags only after initState has filled that field.
	  */
	 public void initGetDeviceConfig(){
			  getWristbandManager().requestWristbandConfig()
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new SingleObserver<WristbandConfig>() {
							@Override
							public void onSubscribe(Disposable d) {
							}

							@Override
							public void onSuccess(WristbandConfig config) {
								  // 获取当前手表数据    成功
								  isSupportSedentaryIntervals();
								  isSupportHealthyIntervals();

							}

							@Override
							public void onError(Throwable e) {
								  Slog.d("获取当前手表数据    失败");
							}
					  });

	 }


	 /**
	  * Calls getNotification with an empty first argument and the running-status text, under
	  * NOTIFICATION_ID.
	  */
	 @Override
	  public void openForegroundService() {
		  startForeground(NOTIFICATION_ID, getNotification("",UIUtils.getString(R.string.notification_running)));

	 }

	 /**
	  * Any exception from stopForeground is caught and printed, so a failure there does not
	  * propagate to callers.
	  */
	 @Override
	  public void closeForegroundService() {
		  try {
				stopForeground(true);
		  } catch (Exception e) {
				e.printStackTrace();
		  }
	 }

	/**
	 * Sends a type-3 notification whose only field is the number, used as its name. callState
	 * calls this when a call ends after ringing.
	 */
	private   void FitCHongUpPhone(String number){
		WristbandNotification discall =new WristbandNotification();
		discall.setType((byte) 3);
		discall.setName(number);
		getWristbandManager().sendWristbandNotification(discall)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action() {
					@Override
					public void run() throws Exception {
						Slog.d("挂断电话 ");
						Slog.d(" notification send success  other  \n" +
								" type" + discall.getType() + "   name " + discall.getName() + "  content " + discall.getContent());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Slog.d(" notification send error other " + throwable.toString());
					}

				});

	}


	/**
	 * Builds the same name-only notice as the hang-up path, but with type 2; callState sends it
	 * for state 2.
	 */
	public void sendNotificationManager(String number){
		WristbandNotification discall =new WristbandNotification();
		discall.setType((byte) 2);
		discall.setName(number);
		getWristbandManager().sendWristbandNotification(discall)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action() {
					@Override
					public void run() throws Exception {
						Slog.d(" notification send success  other  \n" +
								" type" + discall.getType() + "   name " + discall.getName() + "  content " + discall.getContent());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Slog.d(" notification send error other " + throwable.toString());
					}

				});
	}
	/**
	 * Does nothing unless the SDK reports a connection. The device type comes from msgType and,
	 * for app notifications, from a substring match of the package name against a fixed list,
	 * where the first match wins and anything else gets -1. Known types are sent directly; -1 is
	 * sent only when the other-apps preference is on and both name and content are non-empty.
	 */
	public void send2DeviceNotification(int msgType, String packName, String msg) {
		if (!getBleConnectState()) {
			Slog.d("设备未连接  无法推送消息");
			return;
		}
		int messageType = 1;

		switch (msgType) {
			case 0://来电
				messageType=1;
				break;
			case 1://短信
				messageType=4;
				break;
			case 2://其他
				if (packName.contains("com.tencent.mobileqq")) {
					messageType = 5;
				} else if (packName.contains("com.tencent.mm")) {
					messageType = 6;
				} else if (packName.contains("com.skype.raider")) {
					messageType=16;
				}else if(packName.contains("com.whatsapp")){
					messageType=12;

				}else if(packName.contains("com.facebook.katana")){
					messageType=7;
				}else if(packName.contains("com.viber.voip")){
					messageType=19;
				}else if(packName.contains("jp.naver.line.android")){
					messageType=13;
				}else if(packName.contains("com.linkedin.android")){
					messageType=9;
				}else if(packName.contains("com.twitter.android")){
					messageType=8;
				}else if(packName.contains("com.instagram.android")){
					messageType=10;
				}else if(packName.contains("com.facebook.orca")){
					messageType=14;
				}else {
					messageType = -1;
				}
				break;
			default:
				messageType = -1;
				break;
		}


		// Calls carry the caller in the name field with no content. Other kinds put the package
		// name in the name field and the text in content.
		WristbandNotification notification =new WristbandNotification();

		if (msgType == 0) {
			notification.setType((byte) messageType);
			notification.setName(msg);
		}else{
			notification.setType((byte) messageType);
			notification.setName(packName);
			notification.setContent(msg);
		}
		Slog.d(" messagetype"+messageType);
		// The -1 branch reads getContent, which would be null for a call. Calls never reach it,
		// because msgType 0 always maps to type 1.
		if (messageType == -1) {
			if (PreferencesHelper.getInstance().isNitificationOtherState()) {
				// Events from the system in-call UI package are dropped in both branches; calls
				// reach the band through callReceive instead.
				if(packName.equals("com.android.incallui")){
					Slog.d("来电的垃圾消息");
					return;
				}
				if(notification.getContent()==null||notification.getContent().equals("")||notification.getName().equals("")||notification.getName()==null){
				  Slog.d("屏蔽空消息");
				  return;
				}
				getWristbandManager().sendWristbandNotification(notification)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action() {
							@Override
							public void run() throws Exception {
								Slog.d(" notification send success  other  \n" +
										" type" + notification.getType() + "   name " + notification.getName() + "  content " + notification.getContent());

							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Slog.d(" notification send error other " + throwable.toString());
							}

						});
			} else {
				Slog.d("  others app 推送关闭  ");
			}
		}else {
			if(packName.equals("com.android.incallui")){
				Slog.d("来电的垃圾消息");
				return;
			}
			Slog.d("stop other app-1");

			getWristbandManager().sendWristbandNotification(notification)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action() {
						@Override
						public void run() throws Exception {
							Slog.d(" notification send success  \n" +
									" type" + notification.getType() + "   name " + notification.getName() + "  content " + notification.getContent());

						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							Slog.d(" notification send error  " + throwable.toString());
						}

					});
		}

	}
	/**
	 * Queries the SDK on every call and also refreshes the isConnection cache used by
	 * disBleConnect.
	 */
	public boolean getBleConnectState(){
		 isConnection= getWristbandManager().isConnected();
		 Slog.d("蓝牙连接状态 "+isConnection);
		 return isConnection;
	 }

	 /**
	  * Marks the disconnect as manual, both in memory and in preferences, and erases the stored
	  * address, so neither deviceConnectFail nor checkState will reconnect. The SDK is closed and
	  * its reference dropped only when the cached isConnection is true; otherwise only
	  * isHandDisconnect is set.
	  */
	 public void disBleConnect(){
		 isHandDisconnect = true;
		 if (mWristbandManager != null && isConnection == true) {
			 getWristbandManager().close();
			 mWristbandManager = null;
			 PreferencesHelper.getInstance().setHandDisconnect(true);
			 PreferencesHelper.getInstance().setDeviceAddress("");
		 }
	 }
	 /**
	  * Only one connection attempt runs at a time; a call made while isConnecting is set returns
	  * at once. Every call disposes the previous connection-state subscription and stores the new
	  * one in mStateDisposable.
	  */
	 public void bindBle(BluetoothDevice mBluetoothDevice,
	 String stringAuthKey,
	 boolean isOtaMode,
	 boolean enableLogin,
	 int age,
	 float height,
	 float weight,
	 boolean isSocialModel
 ){
		  // After the guard, isHandConnect copies the manual-disconnect flag as it stood before
		  // this bind.
		  if(isConnecting){
				return;
		  }
		  isConnecting=true;
		  isHandConnect = isHandDisconnect;

		  bluetoothDevice=mBluetoothDevice;
		  // The SDK's third argument is the negation of isOtaMode. connBle passes its isSync flag
		  // in this position, so a reconnect with isSync true connects with that argument false.
		  getWristbandManager().connect(mBluetoothDevice, stringAuthKey, !isOtaMode, enableLogin,
				  age, height, weight);

		  Slog.d("1isBind  " + getWristbandManager().isBindOrLogin());
		  if (mStateDisposable != null) {
				mStateDisposable.dispose();
		  }
		  mStateDisposable = getWristbandManager()
				  .observerConnectionState()
				  .subscribe(connectionState -> {
						// Disconnects while in DFU state skip deviceConnectFail, so neither a
						// reconnect nor the disconnected notification happens during a firmware
						// update. isConnecting is cleared in either case.
						if (connectionState == ConnectionState.DISCONNECTED) {
							  if(!PreferencesHelper.getInstance().isDFUState()) {//dfu 升级断开不生出通知
									deviceConnectFail();
							  }
							  isConnecting=false;
						} else if (connectionState == ConnectionState.CONNECTED) {
							  isConnecting=false;
							  String deviceName=mBluetoothDevice.getName();
							  Slog.d(" 固件名字 "+deviceName);
							  // A name that starts with "H" and is longer than one character is
							  // stored without that letter, so "HWatch" becomes "Watch". A null
							  // name is stored as null.
							  if(deviceName!=null&&deviceName.length()>1&&
									  deviceName.substring(0,1).equals("H")){
									PreferencesHelper.getInstance().setDeviceName(deviceName.substring(1,deviceName.length()));
							  }else{
									PreferencesHelper.getInstance().setDeviceName(deviceName);
							  }
								// In DFU state a CONNECTED event only logs: no address is saved,
								// no sync runs and isConnection is not set.
								if (PreferencesHelper.getInstance().isDFUState()){
										Slog.d(" 仿苹果进入DFU升级模式  ");
								}else{
									  Slog.d("ConnectionState.CONNECTED");
									  CallbackBleConnect.getInstance().callbackConnectSuccess();
									  PreferencesHelper.getInstance().setDeviceAddress(mBluetoothDevice.getAddress());
									  Slog.d("获取固件mac地址："+ PreferencesHelper.getInstance().getDeviceAddress());
									  PreferencesHelper.getInstance().setHandDisconnect(false);
									  isConnection=true;

									  Slog.d("device is " + mBluetoothDevice);
									  openForegroundService(UIUtils.getString(R.string.connect_result_matching_success)+" : "
											  +PreferencesHelper.getInstance().getDeviceName());
									  PreferencesHelper.getInstance().setDeviceType(8);
									  if(presenter!=null){
											presenter.getBleInfo();
									  }
									  // syncData starts before initState, so the sync begins
									  // before mWristbandConfig has been refreshed for this
									  // connection.
									  syncData();// 同步数据
									  initState();
									  String fitVersion=getWristbandManager().getWristbandConfig().getWristbandVersion().getApp();//的版本信息

									  // The firmware app version is an integer string divided by
									  // 100, so "125" is stored as "1.25". A non-numeric string
									  // throws NumberFormatException inside this callback.
									  Float  version=Integer.parseInt(fitVersion)/100.0f;
									  PreferencesHelper.getInstance().setBleVersion(String.valueOf(version));
							  }
						} else {
							  // Any state other than connected or disconnected counts as in
							  // progress: isConnecting is set again, the foreground text shows
							  // connecting, and both the callback and EventBus are notified.
							  Slog.d("DEVICE CONNECTIONING...");
							  openForegroundService(UIUtils.getString(R.string.connect_connecting));
							  isConnecting=true;
							  CallbackBleConnect.getInstance().callbackConnecting(false);
							  EventBus.getDefault().post( new BTStateEvent(3,8));
						}
				  }, throwable -> {
						// Errors from the state stream are only logged, and isConnecting keeps its
						// current value.
						Slog.e("Fitcloud Bindble Error "+ throwable.toString());
				  });
	 }


	 /**
	  * Returns the firmware app version as an integer, so "125" gives 125. A non-numeric version
	  * throws NumberFormatException.
	  */
	 public int getFitCloudVersion(){
		 int version=Integer.valueOf(getWristbandManager().getWristbandConfig().getWristbandVersion().getApp());

		  return version;
	 }
	 /**
	  * Leading zeros are stripped and the rest is lowercased, so "00A1B" becomes "a1b", which is
	  * also saved to preferences. This reads the mWristbandManager field directly, so it throws
	  * NullPointerException after disBleConnect until getWristbandManager has run again.
	  */
	 public String getsaveFitCloudProjctCode(){
		  String projeoCode =mWristbandManager.getWristbandConfig().getWristbandVersion().getProject().replaceAll("^(0+)", "").toLowerCase();
		  Slog.d("固件号 "+projeoCode);
		  PreferencesHelper.getInstance().setFitCloudProjctCode(projeoCode);
		  return projeoCode;
	 }
		/**
		 * Runs only while the manager field is set. No subscribeOn is given, so the request is
		 * subscribed on the calling thread.
		 */
		public void findWristband() {
			  if(mWristbandManager!=null) {
					getWristbandManager().findWristband()
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(() -> {
										Slog.d("查找设备  ");
									  },
									  throwable -> {
											Slog.d("查找设备错误 "+throwable.toString());
									  }
							);
				}
		}
		public void setCameraStatus(boolean enable) {
			  getWristbandManager().setCameraStatus(enable)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(() -> {
							Slog.d("相机开启成功");
					  }, throwable -> {
							Slog.d("相机开启失败");
					  });
		}

		/**
		 * Step, distance and calorie targets are sent unchanged. No scheduler is set, so the call
		 * subscribes on the caller's thread.
		 */
		public void setExerciseTarget(int step, int distance,int cal) {

			   Slog.d("下发目标传入的运动数据  step   "+step);
			Slog.d("下发目标传入的运动数据  distance   "+distance);
			Slog.d("下发目标传入的运动数据  calorie   "+cal);
			  getWristbandManager().setExerciseTarget(step, distance, cal)
					  .subscribe(() -> {
							Slog.d("发送运动目标");
					  }, throwable -> {
							Slog.d("发送运动目标出错  "+throwable.toString());
					  });
		}

		/**
		 * Start and end are whole hours converted to minutes, so 8 and 20 give 480 and 1200. When
		 * the firmware supports intervals, only the interval is set and the enable flag keeps the
		 * device's value; otherwise the interval is ignored and the reminder is switched on.
		 */
		public void setSedentaryConfig(int startHour,int endHour,int intervalTime) {
			  SedentaryConfig sedentaryConfig = getWristbandManager().getWristbandConfig().getSedentaryConfig();
			  sedentaryConfig.setStart(startHour*60);
			  sedentaryConfig.setEnd(endHour*60);
			  sedentaryConfig.setNotDisturbEnable(false);
			if(PreferencesHelper.getInstance().getFitCloudSupportSedentaryIntervals()) {
				  sedentaryConfig.setInterval(intervalTime);
				  Slog.d("不发送间隔时间");
			}else{
				  sedentaryConfig.setEnable(true);
			}
			   Slog.d("startHour "+startHour);
			Slog.d("endHour  "+endHour);
			Slog.d("after "+intervalTime);
			  getWristbandManager().setSedentaryConfig(sedentaryConfig)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(() -> {
							Slog.d(" 久坐提醒发送成功 ");
					  }, throwable -> {
							Slog.d(" 久坐提醒发送失败  \n  " + throwable);
					  });
		}

		/**
		 * Firmware with the do-not-disturb extension gets a fixed 9:00 to 22:37 window (540 to
		 * 1357 minutes), with enable as the all-day flag. Older firmware gets the same window on
		 * the sedentary config, with enable as its not-disturb flag, and the sedentary reminder is
		 * switched on.
		 */
		public void saveRemindDisturb(boolean enable) {//可以兼容旧固件
			if(isSupportNotDisturb()){
				  NotDisturbConfig notDisturbConfig = getWristbandManager().getWristbandConfig().getNotDisturbConfig();
				  notDisturbConfig.setStart(9*60);
				  notDisturbConfig.setEnd((22*60)+37);
				  notDisturbConfig.setEnableAllDay(enable);

				Slog.d("保存 勿扰发送 Config "+notDisturbConfig.getStart());
				Slog.d("保存 勿扰发送 Config "+notDisturbConfig.getEnd());
				Slog.d("保存 勿扰发送 Config "+notDisturbConfig.isEnableAllDay());

				getWristbandManager().setNotDisturbConfig(notDisturbConfig)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(() -> {
							Slog.d("勿扰发送 ");
					  }, throwable -> {
							Slog.d(" 勿扰发送失败  \n  " + throwable);
					  });
				}else{
				SedentaryConfig sedentaryConfig = getWristbandManager().getWristbandConfig().getSedentaryConfig();
				sedentaryConfig.setStart(9*60);
				sedentaryConfig.setEnd((22*60)+37);
				  sedentaryConfig.setNotDisturbEnable(enable);
				sedentaryConfig.setEnable(true);
				getWristbandManager().setSedentaryConfig(sedentaryConfig)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(() -> {
							Slog.d("勿扰发送 ");
					  }, throwable -> {
							Slog.d(" 勿扰发送失败  \n  " + throwable);
					  });
			}

		}
		/**
		 * The healthy-interval preference is written by isSupportHealthyIntervals; until that has
		 * run with a config present, the interval argument is ignored.
		 */
		public void setHealthyConfig(int startHour,int startMinute,int endHour,int endMinute,boolean enable,int interval){
			HealthyConfig healthyConfig=getWristbandManager().getWristbandConfig().getHealthyConfig();
			   // Start and end are sent as minutes of the day. For example 8:00 is
			   // sent as 8*60+0 = 480, while 8:30 is sent as 510.

				  healthyConfig.setStart((startHour*60)+startMinute);

			     if (PreferencesHelper.getInstance().getFitCloudSupportHealthyIntervals()){
					   healthyConfig.setInterval(interval);
				   }
				 healthyConfig.setEnd((endHour*60)+endMinute);
				 healthyConfig.setEnable(enable);
				Slog.d("下发心率 "+healthyConfig.getStart());
				Slog.d("下发心率  "+healthyConfig.getEnd());
				Slog.d("下发心率  "+healthyConfig.getInterval());
				Slog.d("下发心率  "+healthyConfig.isEnable());


				getWristbandManager().setHealthyConfig(healthyConfig)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Action() {
							@Override
							public void run() throws Exception {
								  Slog.d(" 心率自动检测发送成功 ");
							}
					  }, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								  Slog.d(" 心率自动检测发送失败  \n  " + throwable.toString());

							}

					  });
		}
		/**
		 * Times are minutes of the day, so 9:30 to 21:00 gives start 570 and end 1260. The
		 * interval is sent as passed.
		 */
		public void setDrinkWaterConfig(int interval ,int s_h,int s_m,int e_h ,int e_m ,boolean isEnable){
			DrinkWaterConfig drinkWaterConfig = getWristbandManager().getWristbandConfig().getDrinkWaterConfig();

			   int startDrink=s_h*60+s_m;
			   int endDinrk=e_h*60+e_m;
			   drinkWaterConfig.setStart(startDrink);
			   drinkWaterConfig.setEnd(endDinrk);
			   drinkWaterConfig.setInterval(interval);
			   drinkWaterConfig.setEnable(isEnable);
			   getWristbandManager().setDrinkWaterConfig(drinkWaterConfig)
					   .subscribeOn(Schedulers.io())
					   .observeOn(AndroidSchedulers.mainThread())
					   .subscribe(new Action() {
							 @Override
							 public void run() throws Exception {
								   Slog.d("喝水提醒发送成功    ");
							 }
					   }, new Consumer<Throwable>() {
							 @Override
							 public void accept(Throwable throwable) throws Exception {
								   Slog.d(" 喝水提醒发送失败   "+throwable.toString());
							 }

					   });
		}

	/**
	 * Uses the same minute-of-day encoding, so 22:15 gives 1335.
	 */
	public void setTurnWristLightingConfig(int startHour,int startMin,int endHour,int endMin,boolean isEnable){
		TurnWristLightingConfig turnWristLightingConfig=getWristbandManager().getWristbandConfig().getTurnWristLightingConfig();
		turnWristLightingConfig.setStart((startHour*60)+startMin);
		turnWristLightingConfig.setEnd((endHour*60)+endMin);
		turnWristLightingConfig.setEnable(isEnable);

		getWristbandManager().setTurnWristLightingConfig(turnWristLightingConfig)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action() {
					@Override
					public void run() throws Exception {
						Slog.d("翻腕亮屏发送成功 "+isEnable);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Slog.d(" 翻腕亮屏发送失败  "+throwable.toString());
					}

				});
	}

		/**
		 * After a successful reset, the service rescans for the stored device with isSync false;
		 * an error is only logged.
		 */
		public void resetWristband() {
			  getWristbandManager().resetWristband()
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Action() {
							@Override
							public void run() throws Exception {
								  Slog.d("重置手环  ");
								  reConnection(false);
							}
					  }, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								  Slog.d(" 重置手环错误  "+throwable.toString());
							}

					  });
		}

	 /**
	  * Scans until the stored MAC address appears, then hands that device to connBle, which stops
	  * the scan. Nothing happens when no address is stored or when disBleConnect has cleared the
	  * manager field. Each call disposes the previous scan, so only one scan runs at a time.
	  */
	 public void reConnection(boolean isSync){

		      if(PreferencesHelper.getInstance().getDeviceAddress().isEmpty()){
					return;
			  	}
				if(mWristbandManager!=null) {
					  if (mScanDisposable != null) {
							mScanDisposable.dispose();
					  }
					  mScanDisposable = WristbandApplication.getRxBleClient()
							  .scanBleDevices(
									  new ScanSettings.Builder()
											  .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
											  .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
											  .build()
							  )
							  .subscribeOn(Schedulers.io())
							  .observeOn(AndroidSchedulers.mainThread())
							  .subscribe(new Consumer<ScanResult>() {
									@Override
									public void accept(ScanResult scanResult) throws Exception {
										  Slog.d("正在扫描 " + scanResult.getBleDevice().getMacAddress());
										  if (PreferencesHelper.getInstance().getDeviceAddress().equals(scanResult.getBleDevice().getMacAddress())) {

												Slog.d("扫描到需要重连的设备  关闭蓝牙扫描   开始绑定 ");
												connBle(scanResult.getBleDevice().getBluetoothDevice(),isSync);
										  }
									}

							  }, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										  // On a scan error the subscription is disposed, and no
										  // retry is made here.
										  if (mScanDisposable != null) {
												mScanDisposable.dispose();
										  }
									}
							  });
				}
	 }
	 /**
	  * Age, height and weight come from preferences. The height and weight strings are cut at the
	  * first "-" and trimmed, so a value like "170 - x" yields 170, while a non-numeric value
	  * throws NumberFormatException. The bind uses auth key "1" with login enabled.
	  */
	 public void connBle(BluetoothDevice bleDevice,boolean isSync) {
		  Slog.d("连接设备");
		  if (mScanDisposable != null){
				mScanDisposable.dispose();
		  }
		  int age = PreferencesHelper.getInstance().getAge();
		  int height = Integer.valueOf(PreferencesHelper.getInstance().getHeightStr().split("-")[0].trim());
		  int weight = Integer.valueOf(PreferencesHelper.getInstance().getWeightStr().split("-")[0].trim());
		  Slog.d("bluetoothDevice "+bleDevice);
		  bindBle(bleDevice,
				  "1",
				  isSync,
				  true,
				  age,
				  height,
				  weight,
				  false
		  );
	 }

	 /**
	  * The whole list is sent in one call, and its subscription replaces whatever mDisposable
	  * held.
	  */
	 public void setAlarmList(List<WristbandAlarm> mAlarmList) {

			 mDisposable = getWristbandManager().setAlarmList(mAlarmList)
				  .subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
				  .subscribe(new Action() {
						@Override
						public void run() throws Exception {
							  Slog.d("闹钟添加完成");
						}
				  }, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							  Slog.d("闹钟添加出错   "+throwable.toString());
						}

				  });

	 }

	 /**
	  * Runs after each non-DFU connection. mWristbandConfig is refreshed before
	  * queryFirmwareVersion and synchDeviceState because both read it.
	  */
	 public void initState(){
		  requestBattery();
		  initDeviceLanguage();
		  mWristbandConfig = getWristbandManager().getWristbandConfig();
		  queryFirmwareVersion();
		  observerWristbandMessage();
		  initConfig();
		  requestRemind();
		  synchDeviceState();
		  // Stored weather is replayed with the three-argument overload when codeInt is not -1,
		  // and with the list-only overload otherwise; nothing is sent when setWeather was never
		  // called.
		  if (weather!=null&&codeInt!=-1){
				SendWeather2Device(weather,temp,codeInt);
		  }else{
			    if (weather!=null)
				SendWeather2Device(weather);
		  }
	 }

	 /**
	  * Copies the band's raise-to-light flag into preferences, then pushes the notification
	  * config.
	  */
	 private void synchDeviceState() {
		  TurnWristLightingConfig turnWristLightingConfig = getWristbandManager()
				  .getWristbandConfig()
				  .getTurnWristLightingConfig();
		  PreferencesHelper.getInstance().setBleRaise(turnWristLightingConfig.isEnable());
		  synchNotifiConfig();
	 }
    //同步上次的消息状态
	private void synchNotifiConfig(){
	   // Switches on notification flags 2 to 13, 17 and 31 every time, and flags 14, 15 and 16
	   // only when the firmware reports the matching extensions. No flag is switched off here.
	   if(mWristbandConfig!=null){
		   NotificationConfig mNotificationConfig= mWristbandConfig.getNotificationConfig();
		   mNotificationConfig.setFlagEnable(2,true);
		   mNotificationConfig.setFlagEnable(3,true);
		   mNotificationConfig.setFlagEnable(4,true);
		   mNotificationConfig.setFlagEnable(5,true);
		   mNotificationConfig.setFlagEnable(6,true);
		   mNotificationConfig.setFlagEnable(7,true);
		   mNotificationConfig.setFlagEnable(8,true);
		   mNotificationConfig.setFlagEnable(9,true);
		   mNotificationConfig.setFlagEnable(10,true);
		   mNotificationConfig.setFlagEnable(11,true);
		   mNotificationConfig.setFlagEnable(12,true);
		   mNotificationConfig.setFlagEnable(13,true);
		   if(mWristbandConfig.getWristbandVersion().isExtAncsEmail()){
				 mNotificationConfig.setFlagEnable(14, true);
		   }
		   if(mWristbandConfig.getWristbandVersion().isExtAncsViberTelegram()){
				 mNotificationConfig.setFlagEnable(15,true);
				 mNotificationConfig.setFlagEnable(16,true);
		   }
		   mNotificationConfig.setFlagEnable(17,true);
		   mNotificationConfig.setFlagEnable(31 ,true);

		   getWristbandManager().setNotificationConfig(mNotificationConfig)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action() {
						 @Override
						 public void run() throws Exception {
							   Slog.d("初始化通知设置");
						 }
					}, new Consumer<Throwable>() {
						 @Override
						 public void accept(Throwable throwable) throws Exception {
							   Slog.d("初始化通知设置失败");
						 }

					});
	   }
	}

	 /**
	  * Sends function flags derived from phone settings: flags 0 and 1 are always on, flag 2 is on
	  * when the phone is not in 24-hour mode, and flags 3 and 4 are on when the unit system is 1.
	  * The unit system also indexes R.array.my_weight_unit_arr, so a value outside that array
	  * throws. The manager field is used directly and must not be null.
	  */
	 public void initConfig() {
		  Slog.d("初始化配置");
		  if(mWristbandManager.isConnected()) {
				FunctionConfig functionConfig
						= getWristbandManager().getWristbandConfig().getFunctionConfig();
		int  mUnitSystem = PreferencesHelper.getInstance().getUnitSystem();
				   String data = UIUtils.getStringArray(R.array.my_weight_unit_arr)[mUnitSystem];
				   boolean isImperialUnit = PreferencesHelper.getInstance().getUnitSystem() == 1;
				   boolean isTimeMode=DateTools.is24Hour();
					Slog.d("当前手机的小时制 "+isTimeMode);
				   functionConfig.setFlagEnable(0, true);
				   functionConfig.setFlagEnable(1, true);
				   functionConfig.setFlagEnable(2, !isTimeMode);
				   functionConfig.setFlagEnable(3, isImperialUnit);
				   functionConfig.setFlagEnable(4, isImperialUnit);
				   getWristbandManager().setFunctionConfig(functionConfig)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action() {
								  @Override
								  public void run() throws Exception {
										Slog.d("run ");

								  }


							}, new Consumer<Throwable>() {
								  @Override
								  public void accept(Throwable throwable) throws Exception {
										Slog.d("  throwable  "+throwable.toString());
								  }

							});
	   }
	 }
	/**
	 * Sets the same flags as initConfig, except that flag 2 takes isTimeMode as given, so callers
	 * pass true for 12-hour display.
	 */
	public void setIs12Hour(boolean isTimeMode){
		Slog.d("设置时间制式   "+isTimeMode);
		if(mWristbandManager.isConnected()){
			FunctionConfig functionConfig
						= getWristbandManager().getWristbandConfig().getFunctionConfig();
			int  mUnitSystem = PreferencesHelper.getInstance().getUnitSystem();
			String data = UIUtils.getStringArray(R.array.my_weight_unit_arr)[mUnitSystem];
			boolean isImperialUnit = PreferencesHelper.getInstance().getUnitSystem() == 1;

			functionConfig.setFlagEnable(0, true);
			functionConfig.setFlagEnable(1, true);
			functionConfig.setFlagEnable(3, isImperialUnit);
			functionConfig.setFlagEnable(4, isImperialUnit);
			functionConfig.setFlagEnable(2, isTimeMode);
			getWristbandManager().setFunctionConfig(functionConfig)
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Action() {
							@Override
							public void run() throws Exception {
								  Slog.d("run ");

							}


					  }, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								  Slog.d("  throwable  "+throwable.toString());
							}

					  });
		}
	}


	 /**
	  * 查询闹钟
	  */
	 private void requestRemind() {
		  // Reads the alarms stored on the band and hands them to the presenter; errors are only
		  // logged.
		  mRequestAlarmListDisposable = getWristbandManager().requestAlarmList()
						  .subscribeOn(Schedulers.io())
						  .observeOn(AndroidSchedulers.mainThread())
						  .doOnSubscribe(new Consumer<Disposable>() {
								@Override
								public void accept(Disposable disposable) throws Exception {
									  Slog.d(" 查询闹钟 ");
								}
						  })
						.subscribe(new Consumer<List<WristbandAlarm>>() {
								 @Override
								 public void accept(List<WristbandAlarm> wristbandAlarmList) throws Exception {
									   presenter.saveAlarms(wristbandAlarmList);//同步闹钟
								 }
						}, new Consumer<Throwable>() {
								 @Override
								 public void accept(Throwable throwable) throws Exception {
									   Slog.d(" 查询闹钟出错   ");
								 }

						});

	 }

	 /**
	  * Each control code from the band triggers a phone action. Music codes are debounced: any
	  * pending message of that kind is removed before a new one is posted 300 ms later, so two
	  * play presses 100 ms apart yield a single play-pause 300 ms after the second press.
	  */
	 private void observerWristbandMessage() {
				  mDisposable = getWristbandManager().observerWristbandMessage()
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(
									messageType -> {
										  // 1 find phone, 2 hang up, 3 photo, 11 play/pause, 12 next, 13 previous
										  switch (messageType) {
												case 1:
													  Slog.d("查找手机");
													  FindPhoneAndCall.getInstance(sContext).applyRingAndVib();
													  break;
												case 2:
													  Slog.d("挂断电话");
													  Utils.endCall(FitCloudBluetoothService.this);
													  break;
												case 3:
													  remotelyPhotographed();
													  Slog.d("远程拍照");
													  break;

												case 11:
													  handler.removeMessages(MUSIC_START);
													  handler.sendEmptyMessageDelayed(MUSIC_START, 300);
													  break;

												case 12:
													  handler.removeMessages(MUSIC_NEXT);
													  handler.sendEmptyMessageDelayed(MUSIC_NEXT, 300);
													  break;

												case 13:
													  handler.removeMessages(MUSIC_UP);
													  handler.sendEmptyMessageDelayed(MUSIC_UP, 300);

													  break;
										  }
									},
									throwable -> {
										  Slog.d("切换音乐出错 "+throwable.toString());
									}
							);

	 }
	 /**
	  * 初始化设备语言
	  */
	 private void initDeviceLanguage() {
		  // Sends the code chosen by getLanguageCode; skipped while the manager field is null.
		  if (mWristbandManager != null) {
				byte languageCode = getLanguageCode();
				getWristbandManager().setLanguage(languageCode).subscribe(
						() -> Slog.d("同步语言代码  "+languageCode),
						throwable -> {Slog.d("同步语言代码出错  "+throwable.toString());}
				);
		  }
	 }


	 /**
	  * Left empty; the presenter is created in onCreate instead.
	  */
	 @Override
	  public void setPresenter(FitCloudBTContract.Presenter mPresenter) {

	 }

	 /**
	  * Returns false until initState has filled mWristbandConfig.
	  */
	 public boolean isSupportTemp() {
		 if(mWristbandConfig!=null) {
			  return mWristbandConfig.getWristbandVersion().isTemperatureEnabled();
		 }else{
		return false;
		 }
	 }

	 /**
	  * Besides returning the answer, saves it to preferences, where setHealthyConfig reads it.
	  * With no config it returns false and leaves the preference unchanged.
	  */
	 public boolean isSupportHealthyIntervals(){
		 if(mWristbandConfig!=null) {
			 PreferencesHelper.getInstance().setFitCloudSupportHealthyIntervals(mWristbandConfig.getWristbandVersion().isExtHealthyConfigInterval());
			 Slog.d(" 当前手表是否支持 健康监测  间隔时间" + PreferencesHelper.getInstance().getFitCloudSupportHealthyIntervals());
			 return mWristbandConfig.getWristbandVersion().isExtHealthyConfigInterval();
		 }else{
			 return  false;
		 }
	 }
	 /**
	  * Also saves the answer to preferences. saveRemindDisturb uses the answer to choose between
	  * the not-disturb config and the sedentary config.
	  */
	 public boolean isSupportNotDisturb() {
		 if(mWristbandConfig!=null) {
			 PreferencesHelper.getInstance().setFitCloudSupportDisturb(mWristbandConfig.getWristbandVersion().isExtNotDisturb());
			 return mWristbandConfig.getWristbandVersion().isExtNotDisturb();
		 }else{
			 return  false;
		 }
	 }
	 /**
	  * Also saves the answer to preferences, where setSedentaryConfig reads it to decide between
	  * sending an interval and forcing the reminder on.
	  */
	 public boolean isSupportSedentaryIntervals() {
		 if (mWristbandConfig != null) {
			 PreferencesHelper.getInstance().setFitCloudSupportSedentaryIntervals(mWristbandConfig.getWristbandVersion().isExtSedentaryConfigInterval());

			 Slog.d("是否支持 间隔时间  "+mWristbandConfig.getWristbandVersion().isExtSedentaryConfigInterval());
			 return mWristbandConfig.getWristbandVersion().isExtSedentaryConfigInterval();
		 }else{
			 return  false;
		 }
	 }
	 // group: Device Info
	 private void queryFirmwareVersion() {
		 // Stores the raw firmware version, then requests dial information and stores its tool
		 // version and its LCD value as a string. Skipped until initState sets mWristbandConfig.
		 if(mWristbandConfig!=null) {

			 WristbandVersion wristbandVersion = mWristbandConfig.getWristbandVersion();
			 Slog.d("版本信息  wristbandVersion.getHardware()  "+wristbandVersion.getHardware());
			 PreferencesHelper.getInstance().setRawVersion(wristbandVersion.getRawVersion());
			 Slog.d("RawVersion()"+wristbandVersion.getRawVersion());

			 getWristbandManager().requestDialBinInfo().subscribeOn(Schedulers.io())
					 .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DialBinInfo>() {
				 @Override
				 public void onSubscribe(Disposable d) {
				 }

				 @Override
				 public void onSuccess(DialBinInfo dialBinInfo) {
					 Slog.d("onsuccess");
					 PreferencesHelper.getInstance().setToolversion(dialBinInfo.getToolVersion());
					 Slog.d(" 和唐 Lcd " + dialBinInfo.getLcd());
					 PreferencesHelper.getInstance().setFitcloudLCD(String.valueOf(dialBinInfo.getLcd()));
				 }

				 @Override
				 public void onError(Throwable throwable) {
					 Slog.d("Error");
				 }
			 });

		 }
	 }
	 /**
	  * Stores the reported battery percentage in preferences; failures are only logged.
	  */
	 public void requestBattery() {
		 if (mWristbandManager != null) {
			 getWristbandManager().requestBattery().subscribeOn(Schedulers.io())
					 .observeOn(AndroidSchedulers.mainThread())
					 .subscribe(new SingleObserver<BatteryStatus>() {
						 @Override
						 public void onSubscribe(Disposable d) {
							 Slog.d("onSubscribe  "+d.toString());
						 }

						 @Override
						 public void onSuccess(BatteryStatus batteryStatus) {
							 Slog.d("getBatteryCount  "+batteryStatus.getBatteryCount()+"   getPercentage "+batteryStatus.getPercentage());
							 PreferencesHelper.getInstance().setDeviceBattery(batteryStatus.getPercentage());

						 }

						 @Override
						 public void onError(Throwable throwable) {
							 Slog.d("onError  "+throwable.toString());
						 }
					 });
		 }
	 }
	 /**
	  * Scales max and min by ten and rounds them, so 23.46 becomes 235, and lowers min by one when
	  * the two are equal; the current temperature is sent truncated to a whole number. codeInt is
	  * looked up in four category tables, and each matching entry sends one update, so a code
	  * found in no table sends nothing.
	  */
	 public void SendWeather2Device(double maxTemp, double minTemp, double temp,int codeInt) {
		 Slog.d("仿苹果协议发送天气");
		 int weatherStr = 0;

		 double currTmep = Math.rint(temp * 10);
		 int max = (int) Math.rint(maxTemp * 10);
		 int min = (int) Math.rint(minTemp * 10);
		 int[][] codes = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};

		 for (int j = 0; j < codes.length; j++) {
			 for (int k = 0; k < codes[j].length; k++) {
				 if (codes[j][k] == codeInt) {
					 switch (j) {
						 case 0://晴
							 weatherStr = 1;
							 break;
						 case 1://阴
							 weatherStr = 3;
							 break;
						 case 2://雨
							 weatherStr = 7;
							 break;
						 case 3://雪
							 weatherStr = 10;
							 break;
					 }
					 if (min == max) {
						 min--;
					 }
					 if (mWristbandManager != null) {
						 if (getWristbandManager().getWristbandConfig() != null
								 && getWristbandManager().getWristbandConfig().getWristbandVersion() != null
								 && getWristbandManager().getWristbandConfig().getWristbandVersion().isWeatherEnabled()

						 ) {
							 Slog.d("设备  currTmep " + temp + " 城市 "+ PreferencesHelper.getInstance().getWeatherCity()+" codeInt "+weatherStr);
							 getWristbandManager().setWeather((int) temp, min, max, weatherStr,  PreferencesHelper.getInstance().getWeatherCity())
									 .subscribe(new Action() {
										 @Override
										 public void run() {
											 Slog.d("发送天气");
										 }
									 }, new Consumer<Throwable>() {
										 @Override
										 public void accept(Throwable throwable) throws Exception {
											 Slog.d("发送天气失败  "+throwable);
										 }
									 });
						 }
					 }
				 }
			 }
		 }
	 }
	 /**
	  * Takes the highest temp_max and lowest temp_min over the forecast list, scales both by ten
	  * and rounds them; forecasts with maxima 21.4 and 23.7 give 237. codeInt maps to categories
	  * 5, 2, 3 or 4 rather than the 1, 3, 7 or 10 of the four-argument overload. A null list
	  * returns early; an empty list throws at get(0).
	  */
	 public void SendWeather2Device(WeatherFutureEntity weatherFutureEntity,double temp,int codeInt) {
		 Slog.d("仿苹果协议发送天气");
		 int weatherStr = 0;

		 double currTmep = Math.rint(temp * 10);

		 List<WeatherFutureEntity.ListBean> weatherListBeanList = weatherFutureEntity.getList();
		 if (weatherListBeanList == null) {
			 return;
		 }
		 // Lists longer than eight entries are cut to their first seven; lists of eight or fewer
		 // are used whole.
		 if (weatherListBeanList.size() > 8) {
			 weatherListBeanList = weatherListBeanList.subList(0, 7);
		 }
		 double max = (int)Math.rint(weatherListBeanList.get(0).getMain().getTemp_max());
		 double min = (int)Math.rint(weatherListBeanList.get(0).getMain().getTemp_min());
		 for (int i = 0; i < weatherListBeanList.size(); i++) {
			 double maxtemp =  weatherListBeanList.get(i).getMain().getTemp_max();
			 double mintemp = weatherListBeanList.get(i).getMain().getTemp_min();
			 if (maxtemp >= max) {
				 max = maxtemp;
			 }
			 if (mintemp <= min) {
				 min = mintemp;
			 }
		 }
			 max = (int)Math.rint(max* 10);
			 min = (int)Math.rint(min* 10);
		 int[][] codes = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};

		 for (int j = 0; j < codes.length; j++) {
			 for (int k = 0; k < codes[j].length; k++) {
				 if (codes[j][k] == codeInt) {
					 switch (j) {
						 case 0://晴
							 weatherStr = 5;
							 break;
						 case 1://阴
							 weatherStr = 2;
							 break;
						 case 2://雨
							 weatherStr = 3;
							 break;
						 case 3://雪
							 weatherStr = 4;
							 break;
					 }
					 // Equal bounds are separated by lowering min by one unit of the scaled value,
					 // so 250 and 250 become 249 and 250.
					 if (min == max) {
						 min--;
					 }
					 if (mWristbandManager != null) {
						 if (getWristbandManager().getWristbandConfig().getWristbandVersion().isWeatherEnabled()

						) {
							 Slog.d("设备  currTmep " + temp + " 城市 "+ PreferencesHelper.getInstance().getWeatherCity()+" codeInt "+weatherStr);
							 getWristbandManager().setWeather((int) temp, (int) min, (int) max, weatherStr,  PreferencesHelper.getInstance().getWeatherCity())
									 .subscribe(new Action() {
										 @Override
										 public void run() {
											 Slog.d("发送天气");
										 }
									 }, new Consumer<Throwable>() {
										 @Override
										 public void accept(Throwable throwable) throws Exception {
											 Slog.d("发送天气失败  "+throwable);
										 }
									 });
						 }
					 }
				 }
			 }
		 }
	 }

	/**
	 * Only stores the values for initState to replay after the next connection; nothing is sent
	 * now.
	 */
	public void setWeather(WeatherFutureEntity weatherFutureEntity,double temp,int codeInt){
		this.weather=weatherFutureEntity;
		this.temp=temp;
		this.codeInt=codeInt;
	}
	/**
	 * Sends nothing unless connected. Unlike the other overloads it keeps whole degrees without
	 * scaling, takes the current temperature from the first forecast entry, and reads the
	 * condition ids in that entry's weather list. Each id is parsed with Integer.valueOf, so a
	 * non-numeric id throws NumberFormatException, and every id that matches a category table
	 * sends its own update.
	 */
	public void SendWeather2Device(WeatherFutureEntity weatherFutureEntity) {
		if(!getBleConnectState()){
			return;
		}
		int weatherStr = 0;

		List<WeatherFutureEntity.ListBean> weatherListBeanList = weatherFutureEntity.getList();
		if (weatherListBeanList == null) {
			return;
		}
		if (weatherListBeanList.size() > 8) {
			weatherListBeanList = weatherListBeanList.subList(0, 7);
		}
		double max = (int)Math.rint(weatherListBeanList.get(0).getMain().getTemp_max());
		double min = (int)Math.rint(weatherListBeanList.get(0).getMain().getTemp_min());
		for (int i = 0; i < weatherListBeanList.size(); i++) {
			double maxtemp =  weatherListBeanList.get(i).getMain().getTemp_max();
			double mintemp = weatherListBeanList.get(i).getMain().getTemp_min();
			if (maxtemp >= max) {
				max = maxtemp;
			}
			if (mintemp <= min) {
				min = mintemp;
			}
		}
		// A highest maximum of 23.7 and a lowest minimum of 18.2 are sent as 24 and 18.
		int maxTemp = (int) Math.rint(max);
		int minTemp = (int) Math.rint(min);
		double currTmep = Math.rint(weatherListBeanList.get(0).getMain().getTemp());
		int[][] codes = {Constants.BLE_WEATHER_SUNNY, Constants.BLE_WEATHER_OVERCAST, Constants.BLE_WEATHER_RAIN, Constants.BLE_WEATHER_SNOW};
		List<WeatherFutureEntity.ListBean.WeatherBean> currWeatherBeanList = weatherListBeanList.get(0).getWeather();

	for (WeatherFutureEntity.ListBean.WeatherBean weatherBean : currWeatherBeanList) {
		Log.d(TAG, "SendWeather2Device:  类型  " + weatherBean.getId());
		for (int j = 0; j < codes.length; j++) {
			for (int k = 0; k < codes[j].length; k++) {
				if (codes[j][k] == Integer.valueOf(weatherBean.getId())) {
					switch (j) {
						case 0://晴
							weatherStr = 5;
							break;
						case 1://阴
							weatherStr = 2;
							break;
						case 2://雨
							weatherStr = 3;
							break;
						case 3://雪
							weatherStr = 4;
							break;
					}
					if (minTemp == maxTemp) {
						minTemp--;
					}
					if (getWristbandManager().getWristbandConfig().getWristbandVersion().isWeatherEnabled()) {
						getWristbandManager().setWeather((int)currTmep, minTemp, maxTemp, weatherStr, PreferencesHelper.getInstance().getWeatherCity())
								.subscribe(() -> Slog.d("发送天气"),
										throwable -> Slog.d("发送天气失败  "+throwable));

					}

				}
			}
		}
	}


	 }


	 /**
	  * 国际化刷新时重设SDK语言
	  */
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		  // A change of app language arrives as a configuration change, so the band's language is
		  // resent here.
		  super.onConfigurationChanged(newConfig);
		  initDeviceLanguage();
		  Slog.d("切换语言 ");
	 }

	 /**
	  * 应用语言对应的设备语言代码，默认英文
	  */
	 private byte getLanguageCode() {
		  // Checks run in order on substrings of the stored language string, so TW and HK win over
		  // zh, and a string containing several codes gets the first match. The final else returns
		  // the same code as en.
		  byte applicationSystemType;
		  String sysLanguage = PreferencesHelper.getInstance().getApplicationSystemLanguage();

		  if (sysLanguage.contains("TW") || sysLanguage.contains("HK")) {
				applicationSystemType = 2;

		  } else if (sysLanguage.contains("zh")) {
				applicationSystemType = 1;
		  } else if (sysLanguage.contains("en")) {
				applicationSystemType = 3;
		  } else  if (sysLanguage.contains("ja")) {
				applicationSystemType = 9;
		  } else if (sysLanguage.contains("ko")) {
				applicationSystemType = 22;
		  } else if (sysLanguage.contains("de")) {
				applicationSystemType = 4;
		  } else if (sysLanguage.contains("fr")) {
				applicationSystemType = 8;
		  } else if (sysLanguage.contains("es")) {
				applicationSystemType = 6;
		  } else if (sysLanguage.contains("ar")) {
				applicationSystemType = 10;
		  } else if (sysLanguage.contains("ru")) {
				applicationSystemType = 5;
		  } else if (sysLanguage.contains("pl")) {
				applicationSystemType = 25;
		  } else if (sysLanguage.contains("uk")) {
				applicationSystemType = 40;
		  } else if (sysLanguage.contains("it") || sysLanguage.contains("iw")) {
				applicationSystemType = 12;
		  } else if (sysLanguage.contains("nl")) {
				applicationSystemType = 11;
		  } else if (sysLanguage.contains("hu")) {
				applicationSystemType = 20;
		  } else if (sysLanguage.contains("sv") || sysLanguage.contains("th")) {
				applicationSystemType = 28;
		  } else if (sysLanguage.contains("fi")) {
				applicationSystemType = 42;
		  } else if (sysLanguage.contains("da")) {
				applicationSystemType = 16;
		  } else if (sysLanguage.contains("no")) {
				applicationSystemType = 36;
		  } else if (sysLanguage.contains("cs") || sysLanguage.contains("cz")) {
				applicationSystemType = 15;
		  } else if (sysLanguage.contains("bg")) {
				applicationSystemType = 39;
		  } else if (sysLanguage.contains("ro")) {
				applicationSystemType = 26;
		  } else if (sysLanguage.contains("sk")) {
				applicationSystemType = 37;
		  } else if (sysLanguage.contains("lv")) {
				applicationSystemType = 34;
		  }  else if (sysLanguage.contains("pt")) {
				applicationSystemType = 7;
		  } else {
				applicationSystemType = 3;
		  }
		  return applicationSystemType;
	 }

	 /**
	  * The window runs from 04:00 to 12:00 inclusive, as minutes of the day 240 to 720. For
	  * example 09:15 gives 555 and returns true, while 12:01 gives 721 and returns false.
	  */
	 public static boolean isInExitSleepMonitorTime() {
		  Calendar calendar = Calendar.getInstance();
		  int now = calendar.get(Calendar.HOUR_OF_DAY);
		  int min = calendar.get(Calendar.MINUTE);
		  int nowMins = now * 60 + min;
		  return nowMins >= 240 && nowMins <= 720;
	 }
	 /**
	  * An unplanned drop while bluetoothDevice is set starts a scan-based reconnect; a manual
	  * disconnect shows the disconnected notification instead. Both paths then clear the device
	  * and the manual flag, report the failure, and reset isConnection.
	  */
	 private  void deviceConnectFail(){
		  Slog.d("蓝牙连接断开");

		  if (!isHandDisconnect&&bluetoothDevice!=null)  {
			   reConnection(true);
		  } else {
			  openForegroundService(UIUtils.getString(R.string.setting_disconnected));
				Slog.d("仿苹果断开连接");
		  }
		  bluetoothDevice = null;
		  isHandDisconnect = false;
		  Slog.d("ConnectionState.DISCONNECTED");
		  CallbackBleConnect.getInstance().callbackConnectFail();
		  isConnection=false;

	 }

	  /**
	   * Maps an input mode code to the SDK mode code: 0x2 to 5, 0x3 to 9, 0x4 to 17, 0x0B to 1,
	   * and any other value to 13.
	   */
	  public static int BleSportModelToFitModel(int model){
		  int  domain=13;
		  switch (model){
				case 0x2:
					 domain=5 ;
					 break;
				case 0x3:
					domain=9;
					break;
				case 0x4:
					domain=17;
					break;
				case 0x0B:
					domain=1;
					break;

		  }
		  return domain;
	 }


}
