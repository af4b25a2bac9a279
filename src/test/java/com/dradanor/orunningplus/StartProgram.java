package com.dradanor.orunningplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): does the host's part. Robolectric creates the manifest's Application;
 * this starts the launcher (or -Dstart.activity=class, with -Dstart.action / -Dstart.extras=k=v,...),
 * lets each screen run for -Dstart.seconds (default 3), prints the activity and its visible texts,
 * clicks the views named in -Dstart.clicks=id,id,... (one per screen, "-" for none), and follows
 * every activity the program starts, up to -Dstart.screens (default 8); a screen that finishes with a
 * result hands it to the screen that asked for it, which is shown again.
 * Not a test: surefire runs it only when named, mvn -B test -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(name));
        }
        if (!System.getProperty("start.action", "").isEmpty()) {
            intent.setAction(System.getProperty("start.action"));
        }
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) {
                intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        String[] clicks = System.getProperty("start.clicks", "").split(",");
        long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
        int screens = Integer.parseInt(System.getProperty("start.screens", "8"));
        Activity caller = null; // the screen that asked for the next screen's result
        Activity back = null; // a screen shown again once its result came back
        for (int i = 0; i < screens && (intent != null || back != null); i++) {
            Activity activity = back;
            if (activity == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(next, intent).setup().get();
            }
            back = null;
            Class<?> cls = activity.getClass();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            System.out.println("== screen " + (i + 1) + ": " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView());
            if (caller != null && activity.isFinishing()) {
                // as Android does, the finished screen's result goes to the screen that asked for it
                System.out.println("-- result " + shadowOf(activity).getResultCode() + " to " + caller.getClass().getSimpleName());
                shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                back = caller;
            }
            if (i < clicks.length && !clicks[i].isEmpty() && !clicks[i].equals("-")) {
                int id = activity.getResources().getIdentifier(clicks[i], "id", app.getPackageName());
                View view = activity.findViewById(id);
                System.out.println("-- click " + clicks[i] + (view == null ? ": no such view" : ""));
                if (view != null) {
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
                    if (activity.isFinishing()) {
                        System.out.println("-- " + cls.getSimpleName() + " finished");
                    }
                }
            }
            intent = shadowOf(app).getNextStartedActivity();
            ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
            caller = intent != null && asked != null && asked.intent.filterEquals(intent) ? activity : null;
        }
        System.out.println("== no further screen started");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace("\n", "\n   "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
