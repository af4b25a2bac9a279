/*
 * Checks that a theme picked from the server's list recolours the app. A local file server serves
 * two themes, black and white, built by theme(). The test opens App settings and first confirms
 * the Units page is not yet on the black colour. It then picks the first tile and confirms, which
 * starts a fresh MainActivity. On that activity it walks the bottom tabs, the Reminders and
 * Settings fragments, App settings, Units and the withdraw dialog, and compares the background
 * behind each view with the theme's colours. next() follows each started activity, and backdrop()
 * finds what is drawn behind a view.
 */
package com.dradanor.orunningplus.function.themeColor

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.main.remind.RemindFragment
import com.dradanor.orunningplus.function.main.settings.SettingsFragment
import com.dradanor.orunningplus.function.unit.UnitSetActivity
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.nio.file.Files
import java.io.File

/** Theme job: a theme picked from the server's list colours the main screen, its tabs and its dialogs' cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class ThemeTest {
    /**
     * Nullable so tearDown still runs when the test fails before the server starts.
     */
    private var server: FileServer? = null

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    /**
     * Builds one theme entry. back fills the navigation bar, the background list and the tab bar,
     * and cell fills home cells and light cards. imagePath uses the server's URL, so this must be
     * called after the server has started.
     */
    private fun theme(name: String, back: String, cell: String) = """{"themeName": "$name", "imagePath": "${server!!.url()}/themes/$name.png",
        "navBackColor": "$back", "navTextColor": "#FFFFFF", "navImageColor": "#FFFFFF", "backGroundColorLists": ["$back"],
        "globalTextColor": "#EEEEEE", "grayTextColor": "#999999", "homeCellBackColor": "$cell", "lightWhiteBackColor": "$cell",
        "mainColor": "#FF9800", "tabbarBackgroundColor": "$back", "tabbarSelectColor": "#FF9800", "tabbarUnselectColor": "#999999"}"""

    /**
     * Builds and fully starts the activity that [from] last started, so each screen reached by a
     * tap can be inspected.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    /** What is drawn behind [view]: the background of its nearest container that has one. */
    private fun backdrop(view: View) = generateSequence(view.parent as View) { it.parent as? View }.first { it.background != null }.background

    @Test
    fun pickedThemeColoursTheMainScreenAndItsDialogsOpen() {
        linkWatch()
        val root = Files.createTempDirectory("themes").toFile()
        server = FileServer.start(root)
        File(root, "api").mkdirs()
        // Serving two themes lets the wait below tell when the whole list has arrived. Index 0 is
        // black, the theme picked later.
        File(root, "api/getThemes.php").writeText("""{"data": [${theme("black", "#202020", "#303030")}, ${theme("white", "#FFFFFF", "#F5F5F5")}]}""")
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, server!!.url())
        OSportApplciation.getRemoteConfig().setDefaultsAsync(mapOf<String, Any>("otav2_url" to "https://ota.example/api/"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerDialogs(main)
        settingsRow(main, R.string.newTypeSetting_app)
        val app = next(main, ApplicationSettingsActivity::class.java)
        tap(app.findViewById(R.id.ll_ic_display))
        val themes = next(app, DisplaySetThemeActivity::class.java)
        val tiles = themes.findViewById<RecyclerView>(R.id.rv_dial)
        // Polls up to 250 rounds of 20 ms, about five seconds in all, running the main looper each
        // round so the fetched list can reach the adapter. If the list never arrives, the tile tap
        // below fails.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tiles.adapter!!.itemCount == 2) break
            Thread.sleep(20)
        }
        // the list fetched, no theme picked yet: later pages keep the layouts' colours
        val night = Color.parseColor("#202020")
        tap(app.findViewById(R.id.ll_ic_display_unit))
        // as? turns a non-colour background into null, which also counts as not night.
        assertNotEquals(night, (backdrop(next(app, UnitSetActivity::class.java).findViewById(R.id.tv_unit1)) as? ColorDrawable)?.color)
        // Picks the first tile, the black theme, and confirms with the button below.
        tap(tiles.getChildAt(0).findViewById(R.id.rl_clocks))
        tap(themes.findViewById(R.id.tv_display_set_theme_negtive_positive))

        // Confirming starts a new MainActivity, and only that instance carries the theme.
        val themed = next(themes, MainActivity::class.java)
        answerDialogs(themed)
        assertEquals(Color.parseColor("#202020"), (themed.findViewById<View>(R.id.bnv_main).background as ColorDrawable).color)
        themed.findViewById<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.menu_main_sport
        idle()
        assertEquals(Color.parseColor("#202020"), (backdrop(themed.findViewById(R.id.tv_sport_mode)) as ColorDrawable).color)
        // the Settings and Reminders tabs' titles and lists, App settings and Units stand on the theme's colours
        themed.findViewById<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.menu_main_remind
        idle()
        // single() fails if switching tabs left more than one RemindFragment in the manager.
        val reminders = themed.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().single().requireView()
        assertEquals(night, (backdrop(reminders.findViewById(R.id.toolbar_title)) as ColorDrawable).color)
        assertEquals(night, (backdrop(reminders.findViewById(R.id.tv_reminders_str1)) as ColorDrawable).color)
        settingsRow(themed, R.string.newTypeSetting_app)
        val title = themed.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView().findViewById<View>(R.id.toolbar_title)
        assertEquals(night, (backdrop(title) as ColorDrawable).color)
        val settings = next(themed, ApplicationSettingsActivity::class.java)
        assertEquals(night, (backdrop(settings.findViewById(R.id.tv_ic_display)) as ColorDrawable).color)
        tap(settings.findViewById(R.id.ll_ic_display_unit))
        assertEquals(night, (backdrop(next(settings, UnitSetActivity::class.java).findViewById(R.id.tv_unit1)) as ColorDrawable).color)
        // The withdraw row opens a dialog whose message card takes the cell colour, #303030, not
        // the back colour.
        settingsRow(themed, R.string.settings_withdraw)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(R.id.message)
        assertEquals(themed.getString(R.string.withdraw_content), message.text.toString())
        assertEquals(Color.parseColor("#303030"), (backdrop(message) as GradientDrawable).color!!.defaultColor) // the card behind the text
    }
}
