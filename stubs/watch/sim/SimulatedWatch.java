/*
 * Stand-in for the watch itself (the device every vendor BLE SDK stand-in in stubs/ talks to).
 * There is no radio here: one simulated watch keeps its own state, and each SDK stand-in
 * (com.valbelia, com.cqkct.fundo, com.crrepa, com.htsmart.wristband2) reads and changes that state and
 * answers through its own callbacks.
 *
 * State: name + MAC (what a scan finds), link state (disconnected / connecting / connected), bound
 * flag, battery, firmware and hardware version, and everything sent to it: settings (by name), AGPS data,
 * sport modes, alarms, reminders, dials, messages (notifications, weather, texts). Its stored records come from a
 * JSON file named by the system property watch.records (-Dwatch.records=path.json); without it the
 * watch has no records and the identity below.
 *
 * JSON format (every part optional):
 * {
 *   "device": {"name": "W12", "mac": "C0:FF:EE:00:00:01", "rssi": -58, "battery": 87,
 *              "firmware": "1.4.2", "hardware": "H1", "dials": [{"id": 1, "name": "classic"}],
 *              "features": ["heartRate", "dial", "agps"]},
 *   "steps":         [{"time": "2024-05-01 08:00:00", "steps": 1200, "distance": 850, "calories": 42}],
 *   "sleep":         [{"time": "2024-04-30 23:10:00", "end": "2024-05-01 01:00:00", "state": "deep"}],
 *   "heartRate":     [{"time": "...", "bpm": 72}],
 *   "bloodPressure": [{"time": "...", "systolic": 121, "diastolic": 79}],
 *   "spo2":          [{"time": "...", "value": 97}],
 *   "stress":        [{"time": "...", "value": 35}],
 *   "temperature":   [{"time": "...", "body": 36.6, "wrist": 33.2}],
 *   "ecg":           [{"time": "...", "heartRate": 70, "systolic": 120, "diastolic": 80, "samples": [0.12, 0.4]}],
 *   "workouts":      [{"time": "...", "end": "...", "type": 1, "steps": 3000, "distance": 2500,
 *                      "calories": 180, "heartRate": [98, 120],
 *                      "gps": [{"time": "...", "lat": 52.1, "lon": 4.3, "altitude": 3}]}]
 * }
 * "features" names what the watch can do (its feature word, see FEATURES); without it the watch has
 * every feature named there but "pointer" (hands: the app sends a watch with hands to the hands
 * setup after its first sync, not on to the main screen).
 * Times are "yyyy-MM-dd HH:mm:ss" in the default time zone, or numbers (epoch milliseconds).
 * Distances are metres, calories kcal, temperatures degrees Celsius; sleep states are deep, light
 * or awake; one steps entry covers the period that starts at its time (an hour, say).
 */
package watch.sim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedWatch {

    public static final String RECORDS_PROPERTY = "watch.records";
    public static final String[] KINDS = {"steps", "sleep", "heartRate", "bloodPressure", "spo2",
            "stress", "temperature", "ecg", "workouts"};

    /**
     * The watch's features by their bit in the feature word it reports (null: a bit it never sets):
     * blood oxygen, body temperature, heart rate, dials, Bluetooth calls, AGPS, contacts, photo dial
     * background, sport push, hands (a watch with pointers), notification switches, music info.
     */
    public static final String[] FEATURES = {null, null, "spo2", "temperature", null, "heartRate", null, "dial",
            null, null, "btCall", "agps", "contacts", "dialBackground", "sportPush", "pointer", "notificationSwitch", "music"};

    public enum State { DISCONNECTED, CONNECTING, CONNECTED }

    /** Told of every change of the link state, on the main looper. */
    public interface Listener {
        void onStateChanged(SimulatedWatch watch, State state);
    }

    private static SimulatedWatch instance;

    private String name = "Watch";
    private String mac = "C0:FF:EE:00:00:01";
    private int rssi = -60;
    private int battery = 100;
    private String firmware = "1.0";
    private String hardware = "1.0";
    private JSONObject deviceJson = new JSONObject();
    private int features = -1;
    private volatile State state = State.DISCONNECTED;
    private volatile boolean bound;
    private final Map<String, Object> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Map<String, Object>> alarms = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> reminders = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> dials = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    private final Map<String, List<Record>> records = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final java.io.ByteArrayOutputStream agpsIn = new java.io.ByteArrayOutputStream();
    private byte[] agps;
    private int flashSport = -1;
    private final Map<Integer, byte[]> sportModes = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The watch, loaded from -Dwatch.records on first use. */
    public static synchronized SimulatedWatch get() {
        if (instance == null) instance = new SimulatedWatch(System.getProperty(RECORDS_PROPERTY));
        return instance;
    }

    /** A fresh watch from the file the property names now (a new run, or a test that wrote one). */
    public static synchronized SimulatedWatch reload() {
        instance = null;
        return get();
    }

    private SimulatedWatch(String path) {
        for (String kind : KINDS) records.put(kind, new ArrayList<>());
        if (path == null || path.isEmpty()) return;
        try {
            load(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("watch records " + path + ": " + e.getMessage(), e);
        }
    }

    private void load(JSONObject json) throws JSONException {
        JSONObject device = json.optJSONObject("device");
        if (device != null) {
            deviceJson = device;
            name = device.optString("name", name);
            mac = device.optString("mac", mac).toUpperCase(Locale.ROOT);
            rssi = device.optInt("rssi", rssi);
            battery = device.optInt("battery", battery);
            firmware = device.optString("firmware", firmware);
            hardware = device.optString("hardware", hardware);
            JSONArray d = device.optJSONArray("dials");
            for (int i = 0; d != null && i < d.length(); i++) dials.add(toMap(d.getJSONObject(i)));
            JSONArray f = device.optJSONArray("features");
            if (f != null) features = 0;
            for (int i = 0; f != null && i < f.length(); i++) {
                int bit = java.util.Arrays.asList(FEATURES).indexOf(f.getString(i));
                if (bit < 0) throw new JSONException("unknown feature " + f.getString(i));
                features |= 1 << bit;
            }
        }
        for (String kind : KINDS) {
            JSONArray a = json.optJSONArray(kind);
            for (int i = 0; a != null && i < a.length(); i++) records.get(kind).add(new Record(a.getJSONObject(i)));
            Collections.sort(records.get(kind), (x, y) -> x.time.compareTo(y.time));
        }
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> m = new LinkedHashMap<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, o.get(k));
        }
        return m;
    }

    static Date parseTime(Object v) {
        if (v instanceof Number) return new Date(((Number) v).longValue());
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(String.valueOf(v));
        } catch (ParseException e) {
            throw new IllegalArgumentException("watch records: bad time " + v, e);
        }
    }

    // ---- identity, as a scan sees it ----

    public String name() { return name; }
    public String mac() { return mac; }
    public int rssi() { return rssi; }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    public boolean is(String address) {
        return address != null && address.equalsIgnoreCase(mac);
    }

    /** Advertising data: flags and the complete local name. */
    public byte[] scanRecord() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[3 + 2 + n.length];
        r[0] = 2; r[1] = 0x01; r[2] = 0x06;
        r[3] = (byte) (n.length + 1); r[4] = 0x09;
        System.arraycopy(n, 0, r, 5, n.length);
        return r;
    }

    /**
     * What the framework's LE scanner reports for this watch. On the Robolectric host it is handed
     * to the shadow scanner once (ShadowBluetoothLeScanner.addScanResult), so every scan that the
     * app starts, through RxAndroidBle or the framework, finds it.
     */
    public ScanResult advertisement() {
        return new ScanResult(device(), ScanRecord.parseFromBytes(scanRecord()), rssi, SystemClock.elapsedRealtimeNanos());
    }

    // ---- link ----

    public State state() { return state; }
    public boolean isConnected() { return state == State.CONNECTED; }
    public boolean isBound() { return bound; }

    public void addListener(Listener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeListener(Listener l) { listeners.remove(l); }

    /**
     * Starts a connection to the given address: connecting at once, connected on the next turn of
     * the main looper. An address that is not this watch's fails (back to disconnected).
     * Returns false when nothing answers at that address.
     */
    public boolean connect(String address) {
        if (!is(address)) return false;
        if (state == State.CONNECTED) {
            setState(State.CONNECTED);
            return true;
        }
        setState(State.CONNECTING);
        // linked and reported in the same turn: nothing sees the link before the SDK reports it
        post(() -> { if (state == State.CONNECTING) { state = State.CONNECTED; tell(State.CONNECTED); } });
        return true;
    }

    public void disconnect() {
        if (state != State.DISCONNECTED) setState(State.DISCONNECTED);
    }

    public void bind() { bound = true; }

    /** Unbinding (or a factory reset) forgets the pairing and drops the link. */
    public void unbind() {
        bound = false;
        disconnect();
    }

    /** Factory reset: settings, alarms, reminders and messages go, and so does the pairing. */
    public void reset() {
        settings.clear();
        alarms.clear();
        reminders.clear();
        messages.clear();
        unbind();
    }

    private void setState(State s) {
        state = s;
        post(() -> tell(s));
    }

    private void tell(State s) {
        for (Listener l : listeners) l.onStateChanged(this, s);
    }

    /** Runs r on the main looper, after the current message, as an SDK's callback would. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- what it reports ----

    public int battery() { return battery; }
    public String firmware() { return firmware; }
    public String hardware() { return hardware; }

    /** The feature word: one bit per feature it has (FEATURES). */
    public int features() {
        if (features >= 0) return features;
        int all = 0;
        for (int i = 0; i < FEATURES.length; i++) if (FEATURES[i] != null && !FEATURES[i].equals("pointer")) all |= 1 << i;
        return all;
    }

    /**
     * A firmware image written to the watch: its version is the one its header names (a first line
     * "version=1.5.0"), else the file's name without extension.
     */
    public void installFirmware(String path) {
        String n = new File(path).getName();
        firmware = n.contains(".") ? n.substring(0, n.lastIndexOf('.')) : n;
        try (java.io.BufferedReader r = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.ISO_8859_1)) {
            String header = r.readLine();
            if (header != null && header.startsWith("version=")) firmware = header.substring(8).trim();
        } catch (IOException e) {
            // an unreadable image keeps the version its name gives
        }
    }

    /**
     * A flash data packet (index from 0 of sum); the last one makes the packets the watch's AGPS
     * data, or the sport mode announced before them.
     */
    public void receiveFlash(int sum, int index, byte[] data) {
        if (index == 0) agpsIn.reset();
        agpsIn.write(data, 0, data.length);
        if (index < sum - 1) return;
        if (flashSport >= 0) sportModes.put(flashSport, agpsIn.toByteArray());
        else agps = agpsIn.toByteArray();
        flashSport = -1;
    }

    /** The flash data that follows is the sport mode of this sport type. */
    public void announceSportMode(int sportType) { flashSport = sportType; }

    /** The sport modes the watch holds (their files by sport type). */
    public Map<Integer, byte[]> sportModes() { return sportModes; }

    /** The AGPS data the watch holds, or null. */
    public byte[] agps() { return agps; }

    /** A feature block of the "device" section (for example "customDial"), or null. */
    public JSONObject feature(String key) { return deviceJson.optJSONObject(key); }

    // ---- what it keeps ----

    public void putSetting(String key, Object value) { settings.put(key, value); }
    public Object setting(String key) { return settings.get(key); }
    public Map<String, Object> settings() { return settings; }

    public List<Map<String, Object>> alarms() { return alarms; }

    public void setAlarms(List<Map<String, Object>> list) {
        alarms.clear();
        alarms.addAll(list);
    }

    public List<Map<String, Object>> reminders() { return reminders; }
    public List<Map<String, Object>> dials() { return dials; }
    public List<Map<String, Object>> messages() { return messages; }

    /**
     * A dial file pushed to the watch becomes its current dial, in the slot the app built it for: a
     * designed dial's head ("JKDZ" at byte 4) names it at byte 20 and replaces that slot's dial; any
     * other file takes a new slot.
     */
    public void installDial(File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        boolean designed = bytes.length >= 24 && new String(bytes, 4, 4, StandardCharsets.ISO_8859_1).equals("JKDZ");
        int id = designed ? java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(20) : dials.size() + 1;
        dials.removeIf(held -> ((Number) held.get("id")).intValue() == id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("name", file.getName());
        d.put("size", (long) bytes.length);
        dials.add(d);
        settings.put("dial", id);
    }

    public void receiveMessage(String type, String title, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("title", title);
        m.put("text", text);
        m.put("time", new Date());
        messages.add(m);
    }

    // ---- stored records ----

    public List<Record> records(String kind) {
        List<Record> l = records.get(kind);
        if (l == null) throw new IllegalArgumentException("no record kind " + kind);
        return Collections.unmodifiableList(l);
    }

    /** Records of a kind whose time falls in [from, to). */
    public List<Record> records(String kind, Date from, Date to) {
        List<Record> out = new ArrayList<>();
        for (Record r : records(kind)) {
            if (!r.time.before(from) && r.time.before(to)) out.add(r);
        }
        return out;
    }

    /** The latest record of a kind, or null. */
    public Record latest(String kind) {
        List<Record> l = records(kind);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** One stored entry: its time (and end, where it has one) and its values by name. */
    public static final class Record {
        public final Date time;
        public final Date end;
        private final JSONObject values;

        Record(JSONObject values) {
            this.values = values;
            this.time = parseTime(values.opt("time"));
            this.end = values.has("end") ? parseTime(values.opt("end")) : null;
        }

        public int getInt(String key) { return values.optInt(key); }
        public double getDouble(String key) { return values.optDouble(key, 0); }
        public String getString(String key) { return values.optString(key); }
        public boolean has(String key) { return values.has(key); }

        public List<Double> numbers(String key) {
            List<Double> out = new ArrayList<>();
            JSONArray a = values.optJSONArray(key);
            for (int i = 0; a != null && i < a.length(); i++) out.add(a.optDouble(i));
            return out;
        }

        public List<Record> list(String key) {
            List<Record> out = new ArrayList<>();
            JSONArray a = values.optJSONArray(key);
            for (int i = 0; a != null && i < a.length(); i++) out.add(new Record(a.optJSONObject(i)));
            return out;
        }

        /** Seconds from time to end (0 without an end). */
        public int durationSeconds() {
            return end == null ? 0 : (int) ((end.getTime() - time.getTime()) / 1000);
        }

        @Override
        public String toString() { return values.toString(); }
    }
}
