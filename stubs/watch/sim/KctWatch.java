/*
 * Stand-in for the watch side of the KCT ("valbelia") command protocol, used by the
 * com.valbelia.* and com.cqkct.fundo stand-ins. A command packed by BLEBluetoothManager is a short
 * frame that names a request kept here; the simulated watch carries it out on its own state and
 * answers with frames that KCTBluetoothCommand.d2a_command_Parse turns into the SDK's
 * IReceiveListener.onReceive(type, success, values...). Blood-oxygen history is sent as the raw
 * 0xAF frame the app parses itself (5-byte header, then year-2000, month, day, hour, minute,
 * second, value per record). History ("synData") types: 1 sleep, 2 heart rate, 3 steps, 4 sports,
 * 5 blood pressure, 6 stress, 7 blood oxygen, 8 ECG. Distances are given in metres, as the watch
 * keeps them; sleep is a list of mode changes (a sleep record's end, where no record follows at
 * once, is a change to awake).
 *
 * Request frame: the ASCII text "KCT 0 0 0 0 <id>" (five spaces, as the MTK EXCD channel splits
 * commands). Reply frame: 0xBA, 0x00, reply type byte, 0x00, 0x04, then a 4-byte id (big-endian).
 */
package watch.sim;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class KctWatch {

    /** Reply types the SDK reports to IReceiveListener. */
    public static final int SLEEP = -94, HEART = -92, STEPS = -93, SPORT = -91, BATTERY = 65, FIRMWARE = 19,
            BIND = 69, TIME = 32, USER = 35, SYSTEM = 39, SETTINGS = 47, SPO2_NOW = -78, SPO2_HISTORY = 0xAF,
            TEMPERATURE = 17957376, STEPS_NOW = -84, DIAL_INFO = 61, FUNCTION = 71, BLOOD_PRESSURE = -90, STRESS = -89,
            ECG = -88;

    /** A request or reply frame's content. */
    public static final class Message {
        public final String command;
        public final int type;
        public final boolean ok;
        public final Object[] values;

        Message(String command, int type, boolean ok, Object[] values) {
            this.command = command;
            this.type = type;
            this.ok = ok;
            this.values = values;
        }
    }

    private static final Map<Integer, Message> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    private KctWatch() {
    }

    private static byte[] frame(int commandByte, Message m) {
        int id = ids.incrementAndGet();
        pending.put(id, m);
        return new byte[]{(byte) 0xBA, 0, (byte) commandByte, 0, 4,
                (byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id};
    }

    /** A request frame for the named command and its arguments. */
    public static byte[] request(String command, Object... args) {
        int id = ids.incrementAndGet();
        pending.put(id, new Message(command, 0, true, args));
        return ("KCT 0 0 0 0 " + id).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The content of a frame made here, taken once (null for any other bytes). */
    public static Message take(byte[] frame) {
        if (frame == null) return null;
        String text = new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (text.matches("KCT 0 0 0 0 \\d+")) return pending.remove(Integer.parseInt(text.substring(12)));
        if (frame.length != 9 || frame[0] != (byte) 0xBA) return null;
        int id = ((frame[5] & 0xFF) << 24) | ((frame[6] & 0xFF) << 16) | ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
        return pending.remove(id);
    }

    private static byte[] reply(int type, boolean ok, Object... values) {
        return frame(type, new Message(null, type, ok, values));
    }

    /**
     * Carries out a request on the watch and returns the reply frames (none for a frame this
     * protocol does not know, or while the watch is not connected).
     */
    public static List<byte[]> execute(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        Message m = take(frame);
        SimulatedWatch w = SimulatedWatch.get();
        if (m == null || !w.isConnected()) return out;
        Object[] a = m.values;
        switch (m.command) {
            case "synData": {
                Date day = day((String) a[1]);
                Date next = new Date(day.getTime() + 86400000L);
                switch ((Integer) a[0]) {
                    case 1: out.add(sleep(w, day)); break;
                    case 2: out.add(reply(HEART, true, heart(w, day, next))); break;
                    case 3: out.add(reply(STEPS, true, steps(w, day, next))); break;
                    case 4: out.add(reply(SPORT, true, sports(w, day, next))); break;
                    case 5: out.add(reply(BLOOD_PRESSURE, true, readings(w, "bloodPressure", day, next))); break;
                    case 6: out.add(reply(STRESS, true, readings(w, "stress", day, next))); break;
                    case 7: out.add(spo2History(w, day, next)); break;
                    case 8: out.add(reply(ECG, true, readings(w, "ecg", day, next))); break;
                    default: out.add(reply((Integer) a[0], false, ""));
                }
                break;
            }
            case "synBodyTemperature": {
                Date from = a.length > 0 ? day(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format((Date) a[0])) : new Date(0);
                out.add(reply(TEMPERATURE, true, temperatures(w, from)));
                break;
            }
            case "synRealData": {
                Date today = startOfDay(new Date());
                int steps = 0;
                float cal = 0, dist = 0;
                for (SimulatedWatch.Record r : w.records("steps", today, new Date(today.getTime() + 86400000L))) {
                    steps += r.getInt("steps");
                    cal += (float) r.getDouble("calories");
                    dist += (float) r.getDouble("distance");
                }
                out.add(reply(STEPS_NOW, true, steps, cal, dist));
                break;
            }
            case "getFirmwareData":
                out.add(reply(FIRMWARE, true, "V" + w.firmware(), 0, 0));
                break;
            case "getDeviceFunction":
                out.add(reply(FUNCTION, true, w.features()));
                break;
            case "getBraceletSet":
                out.add(reply(BATTERY, true, w.battery(), 0));
                break;
            case "setBindDevice":
                w.bind();
                out.add(reply(BIND, true, ""));
                break;
            case "settime":
                w.putSetting("time", a[0]);
                w.putSetting("is24", a[1]);
                out.add(reply(TIME, true, ""));
                break;
            case "setInformation":
                w.putSetting("user", a[1]);
                out.add(reply(USER, true, ""));
                break;
            case "setSystemData":
                w.putSetting("language", a[0]);
                w.putSetting("is24", a[1]);
                out.add(reply(SYSTEM, true, ""));
                break;
            case "setAlarmClock": {
                List<Map<String, Object>> alarms = new ArrayList<>();
                for (Object o : (List<?>) a[0]) alarms.add(new HashMap<>((Map<String, Object>) o));
                w.setAlarms(alarms);
                break;
            }
            case "setRemind": {
                Map<String, Object> remind = new HashMap<>((Map<String, Object>) a[0]);
                w.reminders().removeIf(r -> remind.get("type").equals(r.get("type")));
                w.reminders().add(remind);
                break;
            }
            case "sendNotificationData":
                w.receiveMessage(String.valueOf(a[0]), "", (String) a[1]);
                break;
            case "setDial":
                w.putSetting("dial", a[0]);
                out.add(dialInfo(w));
                break;
            case "getDialInfo":
                out.add(dialInfo(w));
                break;
            case "setFlashCommand":
                // type 1: the flash data that follows is a sport mode (value: its sport type)
                if ((Integer) a[0] == 1) w.announceSportMode((Integer) a[1]);
                break;
            case "sendFlashData":
                w.receiveFlash((Integer) a[0], (Integer) a[1], (byte[]) a[2]);
                break;
            case "sendFactoryReset":
            case "sendReset":
                w.reset();
                break;
            default:
                // every other setting is kept under its command name
                w.putSetting(m.command, a.length == 1 ? a[0] : a);
        }
        return out;
    }

    /**
     * The watch's dials from the "dial" block of its "device" section ({"version": 1, "screen": 0,
     * "width": 240, "height": 280, "prefab": [1, 2], "custom": [3]}): version, screen type, width,
     * height, preset ids, customisable ids and the current dial's id (-1 when none is known).
     */
    private static byte[] dialInfo(SimulatedWatch w) {
        org.json.JSONObject d = w.feature("dial");
        if (d == null) d = new org.json.JSONObject();
        Object current = w.setting("dial"); // the id of the dial set or pushed last
        long currentId = -1;
        if (current instanceof Number) currentId = ((Number) current).longValue();
        return reply(DIAL_INFO, true, d.optInt("version"), d.optInt("screen"), d.optInt("width"), d.optInt("height"),
                ids(d.optJSONArray("prefab")), ids(d.optJSONArray("custom")), currentId);
    }

    private static List<Long> ids(org.json.JSONArray a) {
        List<Long> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optLong(i));
        return out;
    }

    private static Date day(String yyyyMMdd) {
        Date d = SimulatedWatch.parseTime(yyyyMMdd.trim() + " 00:00:00");
        return startOfDay(d);
    }

    static Date startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static HashMap<String, Object> stamp(Date t) {
        Calendar c = Calendar.getInstance();
        c.setTime(t);
        HashMap<String, Object> m = new HashMap<>();
        m.put("year", c.get(Calendar.YEAR));
        m.put("month", c.get(Calendar.MONTH) + 1);
        m.put("day", c.get(Calendar.DAY_OF_MONTH));
        m.put("hour", c.get(Calendar.HOUR_OF_DAY));
        m.put("minute", c.get(Calendar.MINUTE));
        m.put("second", c.get(Calendar.SECOND));
        return m;
    }

    /** Hourly totals: the watch reports steps, calories and distance per hour of the day. */
    private static List<HashMap<String, Object>> steps(SimulatedWatch w, Date from, Date to) {
        java.util.TreeMap<Integer, HashMap<String, Object>> hours = new java.util.TreeMap<>();
        for (SimulatedWatch.Record r : w.records("steps", from, to)) {
            HashMap<String, Object> m = stamp(r.time);
            HashMap<String, Object> h = hours.computeIfAbsent((Integer) m.get("hour"), k -> {
                m.put("minute", 0);
                m.put("second", 0);
                m.put("step", 0);
                m.put("calorie", 0f);
                m.put("distance", 0f);
                return m;
            });
            h.put("step", (Integer) h.get("step") + r.getInt("steps"));
            h.put("calorie", (Float) h.get("calorie") + (float) r.getDouble("calories"));
            h.put("distance", (Float) h.get("distance") + (float) r.getDouble("distance"));
        }
        return new ArrayList<>(hours.values());
    }

    private static List<HashMap<String, Object>> heart(SimulatedWatch w, Date from, Date to) {
        List<HashMap<String, Object>> l = new ArrayList<>();
        for (SimulatedWatch.Record r : w.records("heartRate", from, to)) {
            HashMap<String, Object> m = stamp(r.time);
            m.put("heart", r.getInt("bpm"));
            l.add(m);
        }
        return l;
    }

    /** Sleep of the night that ends on day+1 (from noon on day to noon the next): year, month, day, segments. */
    private static byte[] sleep(SimulatedWatch w, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        List<HashMap<String, Object>> l = new ArrayList<>();
        Date from = new Date(day.getTime() + 12 * 3600000L), to = new Date(from.getTime() + 86400000L);
        List<SimulatedWatch.Record> rs = w.records("sleep", from, to);
        for (int i = 0; i < rs.size(); i++) {
            SimulatedWatch.Record r = rs.get(i);
            l.add(sleepPoint(r.time, sleepMode(r.getString("state"))));
            if (r.end != null && (i + 1 == rs.size() || !rs.get(i + 1).time.equals(r.end))) l.add(sleepPoint(r.end, 0));
        }
        return reply(SLEEP, true, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), l);
    }

    private static HashMap<String, Object> sleepPoint(Date t, int mode) {
        HashMap<String, Object> m = stamp(t);
        m.put("sleepMode", mode);
        m.put("sleepHour", m.get("hour"));
        m.put("sleepMinute", m.get("minute"));
        return m;
    }

    /** Sleep state code: 0 awake, 1 light, 2 deep. */
    public static int sleepMode(String state) {
        switch (state) {
            case "deep": return 2;
            case "light": return 1;
            default: return 0;
        }
    }

    private static List<HashMap<String, Object>> sports(SimulatedWatch w, Date from, Date to) {
        List<HashMap<String, Object>> l = new ArrayList<>();
        for (SimulatedWatch.Record r : w.records("workouts", from, to)) {
            HashMap<String, Object> m = stamp(r.time);
            Date end = r.end != null ? r.end : r.time;
            HashMap<String, Object> e = stamp(end);
            m.put("startHour", m.get("hour"));
            m.put("startMin", m.get("minute"));
            m.put("startSec", m.get("second"));
            m.put("endHour", e.get("hour"));
            m.put("endMin", e.get("minute"));
            m.put("endSec", e.get("second"));
            m.put("type", r.getInt("type"));
            m.put("step", r.getInt("steps"));
            m.put("calorie", (float) r.getDouble("calories"));
            m.put("distance", (float) r.getDouble("distance"));
            List<Integer> hr = new ArrayList<>();
            for (Double v : r.numbers("heartRate")) hr.add(v.intValue());
            m.put("heartArray", hr);
            List<HashMap<String, Object>> gps = new ArrayList<>();
            for (SimulatedWatch.Record p : r.list("gps")) {
                HashMap<String, Object> g = new HashMap<>();
                g.put("time", p.time.getTime());
                g.put("lat", p.getDouble("lat"));
                g.put("lon", p.getDouble("lon"));
                g.put("altitude", p.getInt("altitude"));
                gps.add(g);
            }
            m.put("gps", gps);
            l.add(m);
        }
        return l;
    }

    /**
     * Blood pressure (systolic, diastolic), stress (value) or ECG readings (heartRate, systolic,
     * diastolic, and the samples, in mV in the records, as whole microvolts) of [from, to), each
     * with its time.
     */
    private static List<HashMap<String, Object>> readings(SimulatedWatch w, String kind, Date from, Date to) {
        List<HashMap<String, Object>> l = new ArrayList<>();
        for (SimulatedWatch.Record r : w.records(kind, from, to)) {
            HashMap<String, Object> m = stamp(r.time);
            for (String k : new String[]{"systolic", "diastolic", "value", "heartRate"}) if (r.has(k)) m.put(k, r.getInt(k));
            List<Integer> samples = new ArrayList<>();
            for (Double v : r.numbers("samples")) samples.add((int) Math.round(v * 1000));
            if (r.has("samples")) m.put("samples", samples);
            l.add(m);
        }
        return l;
    }

    private static List<HashMap<String, Object>> temperatures(SimulatedWatch w, Date from) {
        List<HashMap<String, Object>> l = new ArrayList<>();
        for (SimulatedWatch.Record r : w.records("temperature", from, new Date(Long.MAX_VALUE))) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("temperature", r.getDouble("body"));
            m.put("timestamp", r.time.getTime() / 1000L);
            m.put("mode", 0);
            l.add(m);
        }
        return l;
    }

    private static byte[] spo2History(SimulatedWatch w, Date from, Date to) {
        List<SimulatedWatch.Record> rs = w.records("spo2", from, to);
        byte[] f = new byte[5 + 7 * rs.size()];
        f[0] = (byte) 0xBA;
        f[2] = (byte) SPO2_HISTORY;
        f[3] = (byte) ((7 * rs.size()) >>> 8);
        f[4] = (byte) (7 * rs.size());
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < rs.size(); i++) {
            c.setTime(rs.get(i).time);
            int o = 5 + 7 * i;
            f[o] = (byte) (c.get(Calendar.YEAR) - 2000);
            f[o + 1] = (byte) (c.get(Calendar.MONTH) + 1);
            f[o + 2] = (byte) c.get(Calendar.DAY_OF_MONTH);
            f[o + 3] = (byte) c.get(Calendar.HOUR_OF_DAY);
            f[o + 4] = (byte) c.get(Calendar.MINUTE);
            f[o + 5] = (byte) c.get(Calendar.SECOND);
            f[o + 6] = (byte) rs.get(i).getInt("value");
        }
        return f;
    }
}
