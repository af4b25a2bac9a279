package com.dradanor.orunningplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.NumberPicker;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;
import com.dradanor.orunningplus.utils.ApiClientFactory;
import com.dradanor.orunningplus.view.WheelView.interfaces.IPickerViewData;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import watch.sim.SimulatedWatch;
import web.server.FileServer;

/**
 * The start command (README "Start"): does the host's part. Robolectric creates the manifest's
 * Application and binds the services it binds, as Android would; this sets the install time to the
 * run's start, runs the manifest's startup initializers (WorkManager, which runs due work in the app's
 * default process), sets ANDROID_ID, grants the manifest's permissions, gives the phone
 * the contacts of -Dstart.contacts, switches Bluetooth on with the simulated watch in range (records
 * from -Dwatch.records), serves -Dstart.files=folder on the local file server (port -Dstart.port,
 * else a free one) with osport.api.url pointed at it, then starts the launcher (or
 * -Dstart.activity=class, with -Dstart.action / -Dstart.data / -Dstart.extras=k=v,...). Each screen runs
 * -Dstart.seconds (default 3) in real time; its texts, dialogs, popups, toasts and notifications are printed, then
 * the actions of -Dstart.clicks are done (screens separated by ",", actions on one screen by "+":
 * a view id or a row's text to tap, id=text to type or to turn a wheel to that row, "back" for the back key, a link (scheme://...)
 * to open, "-" for none). When nothing happens the program runs up to
 * -Dstart.idle (20) seconds more. Started services are created and run, due alarms fire; a screen
 * outside the app is printed and, started for a result, answers with the next of -Dstart.results
 * (a URI, "ok", or "-" for back); screens open in the order started, a CLEAR_TASK start ending the ones
 * before it. The phone's GPS gives the fixes of -Dstart.fixes=lat:lon;... one a second, with their speed,
 * while an app listens. Up to -Dstart.screens (default 20) screens. Then what reaches the
 * phone (-Dstart.phone=notification:pkg:title:text;sms:number:text;call:number;music:title:artist)
 * and what the watch received are printed.
 * Not a test: surefire runs it only when named, mvn -B test -Dtest=StartProgram.
 */
@RunWith(StartProgram.Host.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall phone: every row of a list is laid out, so it shows and takes taps
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are drawn as on a phone (the dials the app builds for the watch)
public class StartProgram {

    /** The host: services the app binds are created and bound as Android would (Robolectric's real bound services). */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> test) throws InitializationError {
            super(test);
            System.setProperty("robolectric.bindRealServices", "true");
        }
    }

    /** The phone's contacts, -Dstart.contacts=name:number;...: row n is content://com.android.contacts/data/n, as the picker hands it back. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            String[] contacts = System.getProperty("start.contacts", "").split(";");
            for (int n = 1; n <= contacts.length; n++) {
                String[] contact = contacts[n - 1].split(":");
                boolean lookup = uri.getPath().startsWith("/phone_lookup/");
                if (contact.length < 2 || (lookup ? !PhoneNumberUtils.compare(contact[1], uri.getLastPathSegment())
                        : !uri.equals(Phone.CONTENT_URI) && !uri.getLastPathSegment().equals(String.valueOf(n)))) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = columns[c].equals(Phone._ID) ? n : columns[c].equals(Phone.DISPLAY_NAME) ? contact[0] : columns[c].equals(Phone.NUMBER) ? contact[1] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Deque<String> results = new ArrayDeque<>(Arrays.asList(System.getProperty("start.results", "").split(",")));
    /** The activities started and not yet opened, in the order they were started. */
    private final Deque<IntentForResult> started = new ArrayDeque<>();
    private final Deque<String> fixes = new ArrayDeque<>(Arrays.asList(System.getProperty("start.fixes", "").split(";")));
    private final long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
    private final long idleSeconds = Long.parseLong(System.getProperty("start.idle", "20"));
    private int toasts;
    private int served;
    private FileServer server;
    private int startId;
    private final long startTime = System.currentTimeMillis();
    private Location lastFix;
    private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());

    /** One screen of the back stack: its activity and the request it answers (null when not started for a result). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent request;

        Screen(ActivityController<? extends Activity> controller, Intent request) {
            this.controller = controller;
            this.request = request;
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("application: " + app.getClass().getName());
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.firstInstallTime = installed.lastUpdateTime = startTime; // the app was just installed
        ShadowApplication.setProcessName(app.getApplicationInfo().processName); // the app's default process: WorkManager runs its work here
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // storage with room free
        shadowOf(app).clearStartedServices(); // Robolectric lists the app's bind (BleService, bound above) as a start
        System.out.println("watch in range: " + WatchHost.advertise().name());
        if (!System.getProperty("start.files", "").isEmpty()) {
            server = FileServer.start(new File(System.getProperty("start.files")), Integer.getInteger("start.port", 0));
            System.setProperty(ApiClientFactory.API_URL_PROPERTY, server.url());
            System.out.println("file server: " + server.url() + " serves " + System.getProperty("start.files"));
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, Class.forName(name));
        if (!System.getProperty("start.action", "").isEmpty()) {
            intent.setAction(System.getProperty("start.action"));
        }
        if (!System.getProperty("start.data", "").isEmpty()) {
            intent.setData(Uri.parse(System.getProperty("start.data")));
        }
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) {
                intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        String[] steps = System.getProperty("start.clicks", "").split(",");
        int screens = Integer.parseInt(System.getProperty("start.screens", "20"));
        Deque<Screen> stack = new ArrayDeque<>();
        IntentForResult next = new IntentForResult(intent, -1);
        Activity last = null;
        for (int i = 0; i < screens; i++) {
            if (next == null && last != null) {
                next = nextScreen(last);
            }
            // the program goes on by itself (a sync, a timer): it runs up to -Dstart.idle seconds more,
            // a minute while actions for further screens are left
            for (int idle = 0; last != null && next == null && !last.isFinishing(); idle += seconds) {
                if (idle >= (i < steps.length ? Math.max(idleSeconds, 60) : idleSeconds)) {
                    System.out.println("== " + idle + " s later (" + (System.currentTimeMillis() - startTime) / 1000 + " s): " + last.getClass().getName());
                    print(last);
                    break;
                }
                run();
                next = nextScreen(last);
            }
            boolean back = false;
            while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause().stop().destroy();
                if (!stack.isEmpty() && done.request != null) {
                    shadowOf(stack.peek().controller.get()).receiveResult(done.request,
                            shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
                }
                back = true;
            }
            if (next != null) {
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!stack.isEmpty()) stack.pop().controller.pause().stop().destroy();
                } else if (!stack.isEmpty()) {
                    stack.peek().controller.pause().stop();
                }
                String cls = next.intent.getComponent() != null ? next.intent.getComponent().getClassName()
                        : app.getPackageManager().resolveActivity(next.intent, 0).activityInfo.name;
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), next.intent).setup();
                stack.push(new Screen(controller, next.requestCode >= 0 ? next.intent : null));
                next = null;
                back = false;
            } else if (back && !stack.isEmpty()) {
                stack.peek().controller.restart().resume();
            } else {
                break;
            }
            last = stack.peek().controller.get();
            run();
            System.out.println("== screen " + (i + 1) + " (" + (System.currentTimeMillis() - startTime) / 1000 + " s): " + last.getClass().getName() + (back ? " (back)" : "")
                    + (last.isFinishing() ? " (finished)" : ""));
            print(last);
            for (String action : (i < steps.length ? steps[i] : "").split("\\+")) {
                if (action.isEmpty() || action.equals("-")) continue;
                act(last, action);
                run();
                next = nextScreen(last);
                if (next != null || last.isFinishing()) break;
                print(last);
            }
        }
        System.out.println("== no further screen started");
        for (String event : System.getProperty("start.phone", "").split(";")) {
            if (!event.isEmpty()) phone(event.split(":", -1));
        }
    }

    /** What reaches the phone (-Dstart.phone), then what the watch received. */
    private void phone(String[] e) throws Exception {
        System.out.println("-- phone: " + String.join(" ", e));
        String listener = Settings.Secure.getString(app.getContentResolver(), "enabled_notification_listeners");
        if (e[0].equals("notification") && listener != null) {
            // Android binds the listener the user gave notification access
            String name = ComponentName.unflattenFromString(listener).getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
            services.computeIfAbsent(name, n -> Robolectric.buildService(cls).create());
            PhoneHost.notification((NotificationListenerService) services.get(name).get(), e[1], "1", e[2], e[3]);
        } else if (e[0].equals("sms")) {
            PhoneHost.sms(app, e[1], e[2]);
        } else if (e[0].equals("call")) {
            PhoneHost.call(app, e[1]);
        } else if (e[0].equals("music")) {
            PhoneHost.music(app, e[1], e[2]);
        }
        run();
        System.out.println("-- watch: messages " + SimulatedWatch.get().messages() + ", settings " + SimulatedWatch.get().settings());
    }

    /** Lets the program run for the screen's seconds in real time: the main looper, background threads, started services, alarms. */
    private void run() throws Exception {
        for (long t = 0; t < seconds * 10; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
                ResolveInfo info = app.getPackageManager().resolveService(s, 0);
                System.out.println("-- service started: " + (info == null ? s + " (not in the app)" : info.serviceInfo.name));
                if (info == null) continue;
                if (!services.containsKey(info.serviceInfo.name)) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                    services.put(info.serviceInfo.name, Robolectric.buildService(cls, s).create());
                }
                services.get(info.serviceInfo.name).withIntent(s).startCommand(0, ++startId);
            }
            AlarmManager alarms = app.getSystemService(AlarmManager.class);
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
                if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                    shadowOf(alarms).fireAlarm(alarm);
                }
            }
            for (int r = served; server != null && r < server.requests().size(); r = ++served) {
                System.out.println("-- file server: " + server.requests().get(r));
            }
            // the phone's GPS gives a fix a second while an app listens
            LocationManager gps = app.getSystemService(LocationManager.class);
            if (t % 10 == 9 && !fixes.isEmpty() && !fixes.peek().isEmpty() && !shadowOf(gps).getLocationUpdateListeners().isEmpty()) {
                String[] fix = fixes.poll().split(":");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(fix[0]));
                location.setLongitude(Double.parseDouble(fix[1]));
                location.setTime(System.currentTimeMillis());
                if (lastFix != null) location.setSpeed(lastFix.distanceTo(location)); // metres over the second since the last fix
                lastFix = location;
                shadowOf(gps).simulateLocation(location);
                System.out.println("-- GPS fix: " + fix[0] + ", " + fix[1] + (location.hasSpeed() ? ", " + location.getSpeed() + " m/s" : ""));
            }
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (notifications.add(n)) {
                    System.out.println("-- notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** The next screen of the app the program started; a screen outside the app is printed and answers its request. */
    private IntentForResult nextScreen(Activity caller) {
        // Robolectric hands the started activities newest first: take them in the order the app started
        // them, and a start into the app's task with CLEAR_TASK ends the ones started before it
        List<IntentForResult> newest = new ArrayList<>();
        for (IntentForResult s = shadowOf(caller).getNextStartedActivityForResult(); s != null;
                s = shadowOf(caller).getNextStartedActivityForResult()) {
            newest.add(0, s);
        }
        for (IntentForResult s : newest) {
            if ((s.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && inApp(s.intent)) started.clear();
            started.add(s);
        }
        for (IntentForResult s = started.poll(); s != null; s = started.poll()) {
            if (inApp(s.intent)) return s;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
                // the user allows what the app asks; Android refuses what its manifest does not declare
                String[] names = s.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] granted = new int[names.length];
                for (int p = 0; p < names.length; p++) granted[p] = app.checkSelfPermission(names[p]);
                System.out.println("-- permissions asked: " + Arrays.toString(names) + " granted: " + Arrays.toString(granted));
                shadowOf(caller).receiveResult(s.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
                continue;
            }
            System.out.println("-- screen outside the app: " + s.intent);
            if (s.requestCode < 0) continue;
            String result = results.isEmpty() ? "-" : results.poll();
            boolean ok = !result.equals("-") && !result.isEmpty();
            if (ok && Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(s.intent.getAction())) {
                // the user gives the app's notification listener access
                for (ResolveInfo listener : app.getPackageManager().queryIntentServices(new Intent(NotificationListenerService.SERVICE_INTERFACE), 0)) {
                    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                            new ComponentName(listener.serviceInfo.packageName, listener.serviceInfo.name).flattenToString());
                }
            } else if (ok && Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(s.intent.getAction())) {
                shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
            }
            System.out.println("-- result: " + (ok ? "OK " + result : "CANCELED"));
            shadowOf(caller).receiveResult(s.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    result.contains(":") ? new Intent().setData(Uri.parse(result)) : null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen lays out what the answer changed
        }
        return null;
    }

    /** Whether the intent starts one of the app's own screens. */
    private boolean inApp(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info != null && app.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Taps the view with the id, or the row whose text it is, or types into the view (id=text): the one in the topmost window. */
    private void act(Activity activity, String action) {
        if (action.contains("://")) { // a link the user opens from elsewhere (a browser's redirect back to the app)
            System.out.println("-- open " + action);
            app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (action.equals("back")) { // the phone's back key
            System.out.println("-- back");
            activity.onBackPressed();
            return;
        }
        String id = action.contains("=") ? action.substring(0, action.indexOf('=')) : action;
        int res = app.getResources().getIdentifier(id.contains(":") ? id : app.getPackageName() + ":id/" + id, null, null);
        List<View> windows = windows(activity);
        View view = null;
        for (int tries = 0, dir = 1; view == null && tries < 100; tries++) {
            view = find(windows.get(windows.size() - 1), res, id, true, null); // a shown dialog or popup takes every tap
            if (view == null && !scroll(windows.get(windows.size() - 1), dir)) { // as a user swipes a list
                if (dir < 0) break;
                dir = -1;
            }
        }
        boolean shown = view != null;
        if (view == null) view = find(windows.get(windows.size() - 1), res, id, false, null); // a view of no size or clipped away takes no tap
        View wheel = action.contains("=") ? wheelOf(view) : null;
        view = target(view, res);
        boolean enabled = view == null || (wheel != null ? wheel : view).isEnabled(); // a view that is not enabled takes no tap
        System.out.println("-- " + (wheel != null ? "turn " : action.contains("=") ? "type " : "tap ") + action
                + (view == null ? ": not on screen" : !shown ? ": not shown" : enabled ? "" : ": not enabled"));
        if (!shown || !enabled) return;
        if (wheel != null) {
            if (!turn(wheel, action.substring(action.indexOf('=') + 1))) System.out.println("-- the wheel has no such row");
        } else if (view instanceof SearchView && action.contains("=")) {
            ((SearchView) view).setQuery(action.substring(action.indexOf('=') + 1), true); // typed, then the search key
        } else if (view != null && action.contains("=")) {
            ((TextView) view).setText(action.substring(action.indexOf('=') + 1));
        } else if (view != null) {
            press(view);
        }
    }

    /** The tests' tap: act's tap on the view; false, and no tap, where act finds it not shown or not enabled. */
    static boolean tap(View view) {
        List<View> windows = windows((Activity) activity(view.getContext()));
        View target = target(find(windows.get(windows.size() - 1), view.getId(), null, true, view), view.getId());
        if (target == null || !target.isEnabled()) return false;
        press(target);
        return true;
    }

    /** A click, or touches on a view that takes a tap as touches only (a switch that draws itself). */
    private static void press(View view) {
        if (view.hasOnClickListeners() || view instanceof android.widget.CompoundButton) {
            view.performClick();
            return;
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the click the touches post
    }

    /** The view a tap lands on: a text, or a picture that takes no tap, taps the row that holds it. */
    static View target(View view, int id) {
        while ((id == 0 || view instanceof android.widget.ImageView) && view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The wheel (NumberPicker, the app's WheelView) that is the view or holds it, or null. */
    private static View wheelOf(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof NumberPicker || v instanceof WheelView) return v;
        }
        return null;
    }

    /** Turns the wheel to its row with the text, as a user's finger does, so its listener hears it; false when it has no such row. */
    private static boolean turn(View wheel, String text) {
        if (wheel instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) wheel;
            for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
                if (!text.equals(row(picker, value))) continue;
                int old = picker.getValue();
                picker.setValue(value);
                NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
                if (listener != null && old != value) listener.onValueChange(picker, old, value);
                return true;
            }
            return false;
        }
        WheelView rows = (WheelView) wheel;
        for (int row = 0; row < rows.getItemsCount(); row++) {
            Object item = rows.getAdapter().getItem(row);
            if (!text.equals(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item))) continue;
            // a slow drag over the rows between, then the finger lifts: the wheel settles on the row and tells its listener
            float y = rows.getHeight() / 2f, moved = y - (row - rows.getCurrentItem()) * rows.getItemHeight();
            long t = SystemClock.uptimeMillis();
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 1, moved, 0));
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 1, moved, 0));
            return true;
        }
        return false;
    }

    /** The row a NumberPicker shows for the value: its displayed value, else its formatter's text, else the number. */
    private static String row(NumberPicker picker, int value) {
        String[] rows = picker.getDisplayedValues();
        NumberPicker.Formatter formatter = ReflectionHelpers.getField(picker, "mFormatter");
        return rows != null ? rows[value - picker.getMinValue()] : formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    /** Scrolls the first list (or scroll view) on screen that goes on that way (1 down, -1 up); false when none does. */
    private static boolean scroll(View view, int dir) {
        if (!onScreen(view) || view instanceof NumberPicker) return false; // a wheel turns only when asked to
        if (view instanceof ViewGroup && view.canScrollVertically(dir) && view.getHeight() > 0) {
            view.scrollBy(0, dir * Math.max(1, view.getHeight() / 2));
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scroll(((ViewGroup) view).getChildAt(i), dir)) return true;
            }
        }
        return false;
    }

    /** The view with the id or the text (only that one, when given); when shown, only one that a phone shows, with its row. */
    private static View find(View view, int id, String text, boolean shown, View only) {
        if (!onScreen(view)) return null;
        if ((id != 0 ? view.getId() == id : view instanceof NumberPicker ? row((NumberPicker) view, ((NumberPicker) view).getValue()).equals(text)
                : view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))
                && (only == null || view == only) && (!shown || shown(view) && shown(target(view, id)))) return view;
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) { // a wheel's input field shows no row
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text, shown, only);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Visible, and not a pager's page beside the current one (the host draws no frames, so a pager's scroll never ends). */
    private static boolean onScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (!(view.getParent() instanceof ViewPager)) return true;
        ViewPager pager = (ViewPager) view.getParent();
        int x = view.getLeft() - pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        return pager.getWidth() == 0 || x < pager.getWidth() && x + view.getWidth() > 0;
    }

    /** Whether a phone shows the view: it has a size and lies not wholly outside the parents that clip it (a pager at its current page). */
    static boolean shown(View view) {
        RectF r = new RectF(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup p = (ViewGroup) v.getParent();
            int scrollX = p instanceof ViewPager ? ((ViewPager) p).getCurrentItem() * (p.getWidth() + ((ViewPager) p).getPageMargin()) : p.getScrollX();
            r.offset(v.getX() - scrollX, v.getY() - p.getScrollY());
            boolean clips = !(p.getParent() instanceof ViewGroup) || ((ViewGroup) p.getParent()).getClipChildren(); // as Android clips
            if (clips && !r.intersect(0, 0, p.getWidth(), p.getHeight()) || p.getClipToPadding()
                    && !r.intersect(p.getPaddingLeft(), p.getPaddingTop(), p.getWidth() - p.getPaddingRight(), p.getHeight() - p.getPaddingBottom())) return false;
        }
        return !r.isEmpty();
    }

    /** The activity's window, then its dialogs and popups that are shown. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>(Collections.singletonList(activity.getWindow().getDecorView()));
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (activity(root.getContext()) == activity && root != windows.get(0) && root.isShown()) windows.add(root);
        }
        return windows;
    }

    /** The screen a context belongs to. */
    static Context activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    private static void print(Activity activity) {
        for (View root : windows(activity)) {
            if (root != activity.getWindow().getDecorView()) {
                System.out.println("-- window: " + (root.getClass().getSimpleName().equals("DecorView") ? "dialog" : root.getClass().getSimpleName()));
            }
            printTexts(root);
        }
        if (!System.getProperty("start.pictures", "").isEmpty()) draw(activity, new File(System.getProperty("start.pictures")));
    }

    private static int pictures;

    /** -Dstart.pictures=<folder>: each printed screen, its dialogs and popups over it, as NN-Screen.png. */
    private static void draw(Activity activity, File folder) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows(activity)) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, String.format("%02d-%s.png", ++pictures, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            System.out.println("-- picture not written: " + e);
        }
    }

    /** Each text on screen, ticks as [x] / [ ], and the id of each view that has text or takes a tap. */
    private static void printTexts(View view) {
        if (!onScreen(view)) {
            return;
        }
        String text = view instanceof NumberPicker ? row((NumberPicker) view, ((NumberPicker) view).getValue())
                : view instanceof TextView ? ((TextView) view).getText().toString().trim().replace("\n", "\n   ") : "";
        String tick = view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x] " : "[ ] ") : "";
        if (!text.isEmpty() || !tick.isEmpty() || view.isClickable() && view.getId() > 0) {
            System.out.println("   " + tick + text + (view.getId() > 0 ? "  #" + view.getResources().getResourceEntryName(view.getId()) : "")
                    + (shown(view) ? "" : "  (not shown)"));
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker) && view.canScrollVertically(1)) {
            System.out.println("   (the list goes on below: tapping a text scrolls to it)");
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
