/*
 * Stand-in for the FitCloud (htsmart wristband2) SDK's band manager: connection, settings,
 * messages, alarms and data sync as RxJava streams over the simulated watch. Every request fails
 * (IllegalStateException) while the watch is not connected; what is set is kept by the watch.
 */
package com.htsmart.wristband2;

import android.bluetooth.BluetoothDevice;

import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.DialBinInfo;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import watch.sim.SimulatedWatch;

public class WristbandManager {
    private final SimulatedWatch watch = SimulatedWatch.get();
    private final WristbandConfig config = new WristbandConfig(watch);

    private static ConnectionState of(SimulatedWatch.State s) {
        return ConnectionState.valueOf(s.name());
    }

    /** Connects to the band; bind (or login with an existing user) pairs it. */
    public void connect(BluetoothDevice device, String userId, boolean bind, boolean login, int age, float height, float weight) {
        if (bind || login) watch.bind();
        watch.putSetting("user", userId + "/" + age + "/" + height + "/" + weight);
        watch.connect(device.getAddress());
    }

    public void close() {
        watch.disconnect();
    }

    public boolean isConnected() {
        return watch.isConnected();
    }

    public boolean isBindOrLogin() {
        return watch.isBound();
    }

    /** The current state, then every change. */
    public Observable<ConnectionState> observerConnectionState() {
        return Observable.create(e -> {
            SimulatedWatch.Listener l = (w, s) -> e.onNext(of(s));
            watch.addListener(l);
            e.setCancellable(() -> watch.removeListener(l));
            e.onNext(of(watch.state()));
        });
    }

    /** Messages the band starts itself (find phone, hang up ...); the simulated watch starts none. */
    public Observable<Integer> observerWristbandMessage() {
        return Observable.never();
    }

    private Completable send(String key, Object value) {
        return Completable.fromAction(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            watch.putSetting(key, value);
        });
    }

    private <T> Single<T> ask(java.util.concurrent.Callable<T> answer) {
        return Single.fromCallable(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            return answer.call();
        });
    }

    public WristbandConfig getWristbandConfig() { return config; }
    public Single<WristbandConfig> requestWristbandConfig() { return ask(() -> config); }
    public Single<HealthyDataResult> requestLatestHealthy() { return ask(() -> new HealthyDataResult(watch)); }
    public Single<BatteryStatus> requestBattery() { return ask(() -> new BatteryStatus(watch.battery())); }

    public Single<DialBinInfo> requestDialBinInfo() {
        return ask(() -> {
            JSONObject d = watch.feature("dial");
            return new DialBinInfo(d == null ? 0 : d.optInt("lcd"), d == null ? "" : d.optString("toolVersion"));
        });
    }

    public Single<List<WristbandAlarm>> requestAlarmList() {
        return ask(() -> {
            List<WristbandAlarm> l = new ArrayList<>();
            for (Map<String, Object> a : watch.alarms()) l.add(WristbandAlarm.from(a));
            return l;
        });
    }

    public Completable setAlarmList(List<WristbandAlarm> alarms) {
        return Completable.fromAction(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            List<Map<String, Object>> l = new ArrayList<>();
            for (WristbandAlarm a : alarms) l.add(a.toMap());
            watch.setAlarms(l);
        });
    }

    public Completable sendWristbandNotification(WristbandNotification n) {
        return Completable.fromAction(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            watch.receiveMessage(String.valueOf(n.getType()), n.getName(), n.getContent());
        });
    }

    public Completable setWeather(int temperature, int min, int max, String weather, String city) {
        return Completable.fromAction(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            watch.receiveMessage("weather", city, weather + " " + temperature + " (" + min + "-" + max + ")");
        });
    }

    public Completable findWristband() { return send("find", new Date()); }
    public Completable setCameraStatus(boolean enable) { return send("camera", enable); }
    public Completable setExerciseTarget(int step, int distance, int calorie) { return send("exerciseTarget", new int[]{step, distance, calorie}); }
    public Completable setLanguage(byte language) { return send("language", language); }
    public Completable exitSleepMonitor() { return send("sleepMonitor", false); }
    public Completable setSedentaryConfig(SedentaryConfig c) { return send("SedentaryConfig", c); }
    public Completable setNotDisturbConfig(NotDisturbConfig c) { return send("NotDisturbConfig", c); }
    public Completable setHealthyConfig(HealthyConfig c) { return send("HealthyConfig", c); }
    public Completable setDrinkWaterConfig(DrinkWaterConfig c) { return send("DrinkWaterConfig", c); }
    public Completable setTurnWristLightingConfig(TurnWristLightingConfig c) { return send("TurnWristLightingConfig", c); }
    public Completable setNotificationConfig(NotificationConfig c) { return send("NotificationConfig", c); }
    public Completable setFunctionConfig(FunctionConfig c) { return send("FunctionConfig", c); }

    public Completable resetWristband() {
        return Completable.fromAction(() -> {
            if (!watch.isConnected()) throw new IllegalStateException("band not connected");
            watch.reset();
        });
    }

    /** Every stored record, one packet per kind that has any, then today's totals. */
    public Observable<SyncDataRaw> syncData() {
        return Observable.defer(() -> {
            if (!watch.isConnected()) return Observable.error(new IllegalStateException("band not connected"));
            List<SyncDataRaw> l = new ArrayList<>();
            String[] kinds = {"steps", "sleep", "heartRate", "spo2", "bloodPressure", "workouts", "temperature"};
            int[] types = {1, 2, 3, 4, 5, 16, 17};
            for (int i = 0; i < kinds.length; i++) {
                if (!watch.records(kinds[i]).isEmpty()) l.add(new SyncDataRaw(types[i], watch.records(kinds[i]), config));
            }
            for (SimulatedWatch.Record ecg : watch.records("ecg")) {
                List<SimulatedWatch.Record> one = new ArrayList<>();
                one.add(ecg);
                l.add(new SyncDataRaw(7, one, config));
            }
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            l.add(new SyncDataRaw(-1, watch.records("steps", c.getTime(), new Date(c.getTimeInMillis() + 86400000L)), config));
            return Observable.fromIterable(l);
        });
    }
}
