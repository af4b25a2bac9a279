package com.dradanor.orunningplus

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.connect.SyncLoadingActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.dradanor.orunningplus.view.gpsClickView.LongClickProgressView
import io.realm.Realm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import watch.sim.SimulatedWatch
import java.io.File
import java.time.Duration

/**
 * The program's first start, as a new user makes it, with the simulated watch in reach holding
 * [records] (what -Dwatch.records names): the launcher, the privacy consent, the wizard (name
 * skipped, next on each page, the watch found and bound from its device page, the sync screen;
 * with no [records] the device page's Skip ends the wizard), then the main screen, returned once
 * its pages have shown and its first dialogs are answered (down to the one titled [until], when
 * given).
 */
fun firstRun(records: String?, until: Int = 0): MainActivity {
    bindInWizard(records)
    // the sync screen syncs and goes on when the sync has ended
    if (records != null) open(SyncLoadingActivity::class.java).also { passSeconds(2) }
    return open(MainActivity::class.java).also { passSeconds(4); answerDialogs(it, until) }
}

/**
 * The user answers the dialogs shown over [screen], topmost first, down to the one titled [until]
 * (all when none, ten at most): Cancel where a dialog has it, else its one button.
 */
fun answerDialogs(screen: Activity, until: Int = 0) {
    var answered = 0
    while (true) {
        val top = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartProgram.activity(it.context) == screen } ?: return
        if (until != 0 && top.findViewById<TextView>(R.id.title)?.text == screen.getString(until)) return
        check(answered++ < 10) { "a dialog still shown over $screen after ten answers" }
        tap(top.findViewById<View>(R.id.negtive)?.takeIf { it.isShown } ?: top.findViewById(R.id.positive))
    }
}

/**
 * The first start up to the wizard's last page, the watch holding [records] bound: the sync screen
 * is started next (with no [records], the main screen).
 */
fun bindInWizard(records: String?) {
    Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
    newDataFolder()
    System.setProperty(SimulatedWatch.RECORDS_PROPERTY, File.createTempFile("watch", ".json").apply { writeText(records ?: "{}") }.path)
    SimulatedWatch.reload()
    WatchHost.advertise()
    Robolectric.buildActivity(WelcomeActivity::class.java).setup()
    passSeconds(3)
    val privacy = open(PrivacyPolicyActivity::class.java)
    tap(privacy.findViewById<CheckBox>(R.id.cb_privacy_agree))
    tap(privacy.findViewById(R.id.bt_agree))
    val wizard = Robolectric.buildActivity(InitUserInfoActivity::class.java, next(InitUserInfoActivity::class.java)).setup()
    val pager = wizard.get().findViewById<ViewPager>(R.id.vp_welcome)
    fun page() = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem).requireView()
    tap(page().findViewById(R.id.bt_skipsaveuser))
    while (page().findViewById<View>(R.id.rl_conn) == null) tap(page().findViewById(R.id.iv_next))
    tap(page().findViewById(if (records == null) R.id.btn_skin_conn else R.id.rl_conn))
    if (records != null) {
        val list = open(ConnectActivity::class.java).findViewById<RecyclerView>(R.id.rv_device)
        for (i in 0 until 100) {
            passSeconds(0)
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        tap(list.getChildAt(0))
        passSeconds(1)
        // back from the connect screen, the wizard goes on to its last page
        wizard.pause().resume()
        tap(page().findViewById(R.id.iv_connect_success))
    }
}

/**
 * A user's tap on [view], by the start command's rule (StartProgram.tap): a view it would not find
 * shown (in its screen's topmost window, shown at every level, with a size, not clipped away) or
 * not enabled takes none and the test fails; a text, or a picture that takes no tap, taps its row.
 */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    check(StartProgram.tap(view)) { "not shown: $view" }
}

/** Each test's phone has its own data folder, while FileProvider keeps the roots it found first for the JVM: it forgets them. */
fun newDataFolder() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

/** Runs the main thread's queue for [seconds] of its clock. */
fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The last intent the program started for [cls] (those of other screens are passed over). */
fun next(cls: Class<*>): Intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    .last { it.component?.className == cls.name }

/** [screen] shown again, its pages too, as when the screens the program opened over it close. */
fun backTo(screen: Activity) {
    ReflectionHelpers.callInstanceMethod<Any>(screen, "performPause")
    ReflectionHelpers.callInstanceMethod<Any>(screen, "performResume",
        ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
    passSeconds(1)
}

/** Opens the screen the program started last for [cls]. */
fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, next(cls)).setup().get()

/** The main screen's Settings tab, laid out, with the row whose label is [text] tapped. */
fun settingsRow(main: MainActivity, text: Int) {
    tap(main.findViewById(R.id.menu_main_settings))
    idle()
    val list = main.findViewById<RecyclerView>(R.id.rv_settings)
    tap((0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.tv_name).text == main.getString(text) })
}

/** A user's tap on the row of [page] that shows [label]. */
fun tapRow(page: Activity, label: Int) {
    val shown = ArrayList<View>()
    page.window.decorView.findViewsWithText(shown, page.getString(label), View.FIND_VIEWS_WITH_TEXT)
    tap(generateSequence(shown.single()) { it.parent as? View }.first { it.isClickable })
}

/** Runs the main thread until [done], while the file server or a worker answers (5 s at most). */
fun waitFor(done: () -> Boolean) {
    for (i in 0 until 250) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
}

/** Turns the wheel [id] of [page] to its row [text] as a finger does: a slow drag, then it settles and tells its listener. */
fun turn(page: View, id: Int, text: String) {
    val wheel = page.findViewById<WheelView>(id)
    val row = (0 until wheel.itemsCount).first { wheel.adapter.getItem(it).toString() == text }
    val moved = wheel.height / 2f - (row - wheel.currentItem) * wheel.itemHeight
    val t = SystemClock.uptimeMillis()
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, wheel.height / 2f, 0))
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 1f, moved, 0))
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1f, moved, 0))
    idle()
}

/** The phone's GPS gives a fix, five seconds after the one before. */
fun fix(lat: Double, lon: Double) {
    val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; speed = 3f; altitude = 12.0; time = System.currentTimeMillis()
    }
    shadowOf(OSportApplciation.getContext().getSystemService(LocationManager::class.java)).simulateLocation(fix)
    passSeconds(5)
}

/** The Start tab's sport chips, laid out, with the one at [position] tapped, laid out again. */
fun tapChip(main: Activity, position: Int): RecyclerView =
    main.findViewById<RecyclerView>(R.id.rv_sport_model).apply {
        tap(getChildAt(position)); idle()
    }

/** The workout screen's end button (shown while the workout is paused) held down until the workout ends and is saved. */
fun holdEnd(screen: GpsSportActivity) {
    val now = SystemClock.uptimeMillis()
    val end = screen.findViewById<LongClickProgressView>(R.id.lpv_long_click_end)
    check(StartProgram.shown(end)) { "not shown: $end" }
    end.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    passSeconds(2)
}

/** A tap on the workout screen's pause or restart button [id], which takes taps 100 ms apart. */
fun tapDebounced(screen: GpsSportActivity, id: Int) {
    tap(screen.findViewById(id))
    Thread.sleep(300)
    passSeconds(0)
}

/**
 * A workout from the Start tab's Go on [main]: the phone's GPS gives fixes at [lats] (longitude 2),
 * five seconds apart; then it is paused, its end button held, and the Start tab shown again.
 */
fun workout(main: Activity, vararg lats: Double) {
    tap(main.findViewById(R.id.cd_go))
    val screen = open(GpsSportActivity::class.java)
    for (lat in lats) fix(lat, 2.0)
    tapDebounced(screen, R.id.iv_pause)
    holdEnd(screen)
    backTo(main)
}
