/*
 * Stand-in for the ZH bracelet SDK's band service, over the simulated watch. Binding a device
 * connects (ConnectorListener); syncTime() sets the time and then syncs: device info, then per day
 * the activity (steps per hour), sleep and heart-rate summary (bpm per half hour), each stored ECG,
 * then onResponseComplete. openMeasurement() reports the latest ECG record as a live measurement.
 * Listeners are called on the main looper. Settings are kept by the watch.
 */
package com.zjw.zhbraceletsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.DeviceInfo;
import com.zjw.zhbraceletsdk.bean.DrinkInfo;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MedicalInfo;
import com.zjw.zhbraceletsdk.bean.MeetingInfo;
import com.zjw.zhbraceletsdk.bean.MesureInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.OffLineEcgInfo;
import com.zjw.zhbraceletsdk.bean.PoHeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.SitInfo;
import com.zjw.zhbraceletsdk.bean.SleepData;
import com.zjw.zhbraceletsdk.bean.SleepInfo;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import com.zjw.zhbraceletsdk.bean.UserInfo;
import com.zjw.zhbraceletsdk.bean.WeatherInfo;
import com.zjw.zhbraceletsdk.linstener.ConnectorListener;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import watch.sim.SimulatedWatch;

public class ZhBraceletService extends Service implements SimulatedWatch.Listener {
    private final IBinder binder = new LocalBinder();
    private final List<ConnectorListener> connectors = new CopyOnWriteArrayList<>();
    private final List<SimplePerformerListener> performers = new CopyOnWriteArrayList<>();
    private final SimulatedWatch watch = SimulatedWatch.get();
    private String address;
    private boolean measuring;

    public class LocalBinder extends Binder {
        public ZhBraceletService getService() {
            return ZhBraceletService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        watch.addListener(this);
        return binder;
    }

    @Override
    public void onStateChanged(SimulatedWatch w, SimulatedWatch.State state) {
        for (ConnectorListener l : connectors) {
            if (state == SimulatedWatch.State.CONNECTED) l.onConnect();
            else if (state == SimulatedWatch.State.DISCONNECTED) l.onDisconnect();
        }
    }

    public void addConnectorListener(ConnectorListener l) { connectors.add(l); }
    public void removeConnectorListener(ConnectorListener l) { connectors.remove(l); }
    public void addSimplePerformerListenerLis(SimplePerformerListener l) { performers.add(l); }
    public void removeSimplePerformerListenerLis(SimplePerformerListener l) { performers.remove(l); }

    public boolean getBleConnectState() { return watch.isConnected(); }

    public void BindDevice(BleDeviceWrapper device) {
        address = device.getDeviceAddress();
        watch.addListener(this);
        if (watch.connect(address)) watch.bind();
        else SimulatedWatch.post(() -> { for (ConnectorListener l : connectors) l.onConnectFailed(); });
    }

    public void UnBindDevice() {
        watch.unbind();
        address = null;
    }

    /** Reconnects to the bound band, if there is one. */
    public void tryConnectDevice() {
        if (watch.isBound()) watch.connect(watch.mac());
    }

    public void restore_factory() { watch.reset(); }
    public void findDevice() { watch.putSetting("find", new Date()); }
    public void enterDfu() { watch.putSetting("dfu", true); }
    public void setUserInfo(UserInfo info) { watch.putSetting("user", info); }
    public void setUserCalibration(UserCalibration c) { watch.putSetting("calibration", c); }
    public void setMeasureInfo(MesureInfo m) { watch.putSetting("measureCalibration", m); }
    public void setLanguagen(int language) { watch.putSetting("language", language); }
    public void setPhoto(boolean on) { watch.putSetting("camera", on); }
    public void setRemind(String app, int on) { watch.putSetting("remind." + app, on); }
    public void setWatherInfo(List<WeatherInfo> days) { for (WeatherInfo d : days) watch.receiveMessage("weather", d.date, d.toString()); }

    private Object kept(String key, Object def) {
        Object o = watch.setting(key);
        return o != null ? o : def;
    }

    public void setSportTarget(int steps) { watch.putSetting("sportTarget", steps); }
    public int getSportTarget() { return (Integer) kept("sportTarget", 0); }
    public void setTaiWan(boolean on) { watch.putSetting("raiseToWake", on); }
    public boolean getTaiWan() { return (Boolean) kept("raiseToWake", false); }
    public void setNotDisturb(boolean on) { watch.putSetting("notDisturb", on); }
    public boolean getNotDisturb() { return (Boolean) kept("notDisturb", false); }
    public void setPoHeart(boolean on) { watch.putSetting("heartMonitor", on); }
    public boolean getPoHeart() { return (Boolean) kept("heartMonitor", false); }
    public void setSitInfo(SitInfo i) { watch.putSetting("sit", i); }
    public SitInfo getSitInfo() { return (SitInfo) kept("sit", new SitInfo()); }
    public void setDrinkInfo(DrinkInfo i) { watch.putSetting("drink", i); }
    public DrinkInfo getDrinkInfo() { return (DrinkInfo) kept("drink", new DrinkInfo()); }
    public void setMedicalInfo(MedicalInfo i) { watch.putSetting("medical", i); }
    public MedicalInfo getMedicalInfo() { return (MedicalInfo) kept("medical", new MedicalInfo()); }
    public void setMeetingInfo(MeetingInfo i) { watch.putSetting("meeting", i); }
    public MeetingInfo getMeetingInfo() { return (MeetingInfo) kept("meeting", new MeetingInfo()); }

    /** The seven weekday switches of a repeat byte (bit 0 first). */
    public boolean[] getCheckBoolean(byte b) {
        boolean[] r = new boolean[7];
        for (int i = 0; i < 7; i++) r[i] = (b & (1 << i)) != 0;
        return r;
    }

    public int getCheckInt(boolean[] days) {
        int r = 0;
        for (int i = 0; i < days.length; i++) if (days[i]) r |= 1 << i;
        return r;
    }

    // ---- alarms: the band keeps the list; ids are positions ----

    public ArrayList<AlarmInfo> getAlarmData() {
        ArrayList<AlarmInfo> l = new ArrayList<>();
        for (Map<String, Object> m : watch.alarms()) {
            AlarmInfo a = new AlarmInfo(num(m.get("hour")), num(m.get("minute")), 0, num(m.get("repeat")));
            a.setAlarmId(num(m.get("id")));
            l.add(a);
        }
        return l;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public void saveAlarmData(ArrayList<AlarmInfo> alarms) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < alarms.size(); i++) {
            AlarmInfo a = alarms.get(i);
            a.setAlarmId(i);
            Map<String, Object> m = new java.util.HashMap<>();
            m.put("id", i);
            m.put("hour", a.getAlarmtHour());
            m.put("minute", a.getAlarmtMin());
            m.put("repeat", a.getAlarmtData());
            m.put("enabled", true);
            l.add(m);
        }
        watch.setAlarms(l);
    }

    public void addAlarmData(ArrayList<AlarmInfo> alarms, AlarmInfo alarm) {
        alarms.add(alarm);
        saveAlarmData(alarms);
    }

    public void deleteAlarmData(ArrayList<AlarmInfo> alarms, int id) {
        alarms.removeIf(a -> a.getAlarmId() == id);
        saveAlarmData(alarms);
    }

    public ArrayList<AlarmInfo> updateAlarmData(ArrayList<AlarmInfo> alarms, AlarmInfo alarm, int id) {
        for (int i = 0; i < alarms.size(); i++) if (alarms.get(i).getAlarmId() == id) alarms.set(i, alarm);
        saveAlarmData(alarms);
        return alarms;
    }

    // ---- sync ----

    /** Sets the band's clock, then syncs everything it holds. */
    public void syncTime() {
        watch.putSetting("time", new Date());
        if (!watch.isConnected()) return;
        SimulatedWatch.post(this::sync);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    private void sync() {
        DeviceInfo info = new DeviceInfo(watch.battery(), watch.feature("weather") != null);
        for (SimplePerformerListener l : performers) l.onResponseDeviceInfo(info);
        TreeMap<String, MotionInfo> motion = new TreeMap<>();
        Calendar c = Calendar.getInstance();
        for (SimulatedWatch.Record r : watch.records("steps")) {
            MotionInfo m = motion.computeIfAbsent(day(r.time), k -> {
                MotionInfo n = new MotionInfo();
                n.setMotionDate(k);
                List<Integer> hours = new ArrayList<>();
                for (int i = 0; i < 24; i++) hours.add(0);
                n.setMotionData(hours);
                return n;
            });
            c.setTime(r.time);
            int h = c.get(Calendar.HOUR_OF_DAY);
            m.getMotionData().set(h, m.getMotionData().get(h) + r.getInt("steps"));
            m.setMotionStep(m.getMotionStep() + r.getInt("steps"));
            m.setMotionDistance(m.getMotionDistance() + (float) r.getDouble("distance"));
            m.setMotionCalorie(m.getMotionCalorie() + (float) r.getDouble("calories"));
        }
        for (MotionInfo m : motion.values()) for (SimplePerformerListener l : performers) l.onResponseMotionInfo(m);
        for (SleepInfo s : nights()) for (SimplePerformerListener l : performers) l.onResponseSleepInfo(s);
        for (PoHeartInfo p : heartDays()) for (SimplePerformerListener l : performers) l.onResponsePoHeartInfo(p);
        for (SimulatedWatch.Record r : watch.records("ecg")) {
            OffLineEcgInfo e = new OffLineEcgInfo();
            e.setOffLineEcgDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(r.time));
            e.setOffLineEcgHR(r.getInt("heartRate"));
            e.setOffLineEcgSBP(r.getInt("systolic"));
            e.setOffLineEcgDBP(r.getInt("diastolic"));
            e.setOffLineEcgData(r.numbers("samples"));
            for (SimplePerformerListener l : performers) {
                l.onResponseOffLineStart();
                l.onResponseOffLineInfo(e);
                l.onResponseOffLineEnd();
            }
        }
        for (SimplePerformerListener l : performers) l.onResponseComplete();
    }

    /** Nights keyed by the day they end on (segments from noon to noon); times in minutes. */
    private List<SleepInfo> nights() {
        TreeMap<String, SleepInfo> nights = new TreeMap<>();
        List<SimulatedWatch.Record> rs = watch.records("sleep");
        for (int i = 0; i < rs.size(); i++) {
            SimulatedWatch.Record r = rs.get(i);
            SleepInfo s = nights.computeIfAbsent(day(new Date(r.time.getTime() + 12 * 3600000L)), k -> {
                SleepInfo n = new SleepInfo();
                n.setSleepDate(k);
                n.setSleepData(new ArrayList<>());
                return n;
            });
            long end = r.end != null ? r.end.getTime() : i + 1 < rs.size() ? rs.get(i + 1).time.getTime() : r.time.getTime();
            int minutes = (int) ((end - r.time.getTime()) / 60000);
            SleepData d = new SleepData();
            d.setStartTime(new SimpleDateFormat("HH:mm", Locale.ROOT).format(r.time));
            String state = r.getString("state");
            d.setSleep_type("deep".equals(state) ? 2 : "light".equals(state) ? 1 : 0);
            s.getSleepData().add(d);
            if (d.getSleep_type() == 2) s.setSleepDeepTime(s.getSleepDeepTime() + minutes);
            else if (d.getSleep_type() == 1) s.setSleepLightTime(s.getSleepLightTime() + minutes);
            else {
                s.setSleepStayupTime(s.getSleepStayupTime() + minutes);
                s.setSleepWakingNumber(s.getSleepWakingNumber() + 1);
            }
            s.setSleepTotalTime(s.getSleepDeepTime() + s.getSleepLightTime());
            s.setTotalTime(s.getSleepTotalTime() + s.getSleepStayupTime());
        }
        return new ArrayList<>(nights.values());
    }

    /** Per day: bpm per half hour (0 where none) and the day and sleep (before 06:00) averages, maxima, minima. */
    private List<PoHeartInfo> heartDays() {
        TreeMap<String, List<SimulatedWatch.Record>> days = new TreeMap<>();
        for (SimulatedWatch.Record r : watch.records("heartRate")) days.computeIfAbsent(day(r.time), k -> new ArrayList<>()).add(r);
        List<PoHeartInfo> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (Map.Entry<String, List<SimulatedWatch.Record>> e : days.entrySet()) {
            PoHeartInfo p = new PoHeartInfo();
            p.setPoHeartDate(e.getKey());
            List<Integer> slots = new ArrayList<>();
            for (int i = 0; i < 48; i++) slots.add(0);
            int[] day = {0, 0, Integer.MAX_VALUE, 0}, sleep = {0, 0, Integer.MAX_VALUE, 0}; // sum, max, min, count
            for (SimulatedWatch.Record r : e.getValue()) {
                c.setTime(r.time);
                int bpm = r.getInt("bpm");
                slots.set(c.get(Calendar.HOUR_OF_DAY) * 2 + c.get(Calendar.MINUTE) / 30, bpm);
                int[] t = c.get(Calendar.HOUR_OF_DAY) < 6 ? sleep : day;
                t[0] += bpm;
                t[1] = Math.max(t[1], bpm);
                t[2] = Math.min(t[2], bpm);
                t[3]++;
            }
            p.setPoHeartData(slots);
            p.setPoHeartDayAvg(day[3] == 0 ? 0 : day[0] / day[3]);
            p.setPoHeartDayMax(day[1]);
            p.setPoHeartDayMin(day[3] == 0 ? 0 : day[2]);
            p.setPoHeartSleepAvg(sleep[3] == 0 ? 0 : sleep[0] / sleep[3]);
            p.setPoHeartSleepMax(sleep[1]);
            p.setPoHeartSleepMin(sleep[3] == 0 ? 0 : sleep[2]);
            out.add(p);
        }
        return out;
    }

    // ---- live measurement: the latest stored ECG record is played back ----

    public void openMeasurement() {
        measuring = true;
        SimulatedWatch.Record r = watch.latest("ecg");
        if (r == null || !watch.isConnected()) return;
        SimulatedWatch.post(() -> {
            if (!measuring) return;
            HeartInfo h = new HeartInfo();
            h.setHeartInfoHR(r.getInt("heartRate"));
            h.setHeartInfoSBP(r.getInt("systolic"));
            h.setHeartInfoDBP(r.getInt("diastolic"));
            PpgInfo p = new PpgInfo();
            p.setPpgData(r.numbers("samples"));
            EcgInfo e = new EcgInfo();
            e.setEcgHR(r.getInt("heartRate"));
            e.setEcgSBP(r.getInt("systolic"));
            e.setEcgDBP(r.getInt("diastolic"));
            e.setEcgData(r.numbers("samples"));
            for (SimplePerformerListener l : performers) {
                l.onResponseHeartInfo(h);
                l.onResponsePpgInfo(p);
                l.onResponseEcgInfo(e);
            }
        });
    }

    public void closeMeasurement() {
        measuring = false;
    }
}
