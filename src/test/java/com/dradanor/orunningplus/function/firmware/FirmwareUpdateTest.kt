/*
 * Robolectric tests of the firmware update path. A FileServer answers getFirmware.php with version
 * 2.1.0 and a needUpdate flag, and may also host the file. The simulated watch is loaded from the
 * W12 record on 2.0.1. openUpdateScreen prepares Realm, the watch record, the server, a bound
 * device and the app's BleService, then opens FirmwareUpdateActivity. startToFirmwareDialog
 * instead runs the first start up to Main's new-firmware dialog, and cutOffUpdate drives an update
 * that fails mid-download before the watch comes back. The activities, service, WorkManager
 * delegate, watch link, sticky events, API property and server are released in tearDown after each
 * test.
 */
package com.dradanor.orunningplus.function.firmware

import android.Manifest
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.function.themeColor.DisplaySetThemeActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.waitFor
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowDialog
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import android.app.Dialog
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.backTo
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import org.junit.Assert.assertNotNull

/**
 * Firmware update job: the screen asks the server for the watch's newest firmware, downloads it and
 * installs it on the watch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class FirmwareUpdateTest {
    private companion object {
        /**
         * The watch record: name W12, a fixed mac, battery 80 and firmware 2.0.1, one version
         * behind the 2.1.0 the server offers.
         */
        const val W12 = """{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:21", "battery": 80, "firmware": "2.0.1"}}"""
    }

    private var server: FileServer? = null
    private var bleService: ServiceController<BleService>? = null
    private var screen: ActivityController<FirmwareUpdateActivity>? = null
    /**
     * Every page opened by openPage during a test, so tearDown can destroy all of them.
     */
    private val pages = mutableListOf<ActivityController<FirmwareUpdateActivity>>()

    @After
    fun tearDown() {
        screen?.destroy()
        pages.forEach { it.destroy() }
        bleService?.destroy()
        // Clears the WorkManager delegate that bindWatchService installed, so the next test can
        // initialize its own.
        WorkManagerImpl.setDelegate(null)
        SimulatedWatch.get().disconnect()
        EventBus.getDefault().removeAllStickyEvents()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    /**
     * A bound, linked watch on firmware 2.0.1, the app's watch service, and the server's answer to
     * the firmware check (needUpdate); the update screen is open.
     */
    private fun openUpdateScreen(needUpdate: Boolean, file: Boolean = true): FirmwareUpdateActivity {
        // Empties Realm so the only bound device is the one saved below.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val records = File.createTempFile("watch", ".json")
        records.writeText(W12)
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        // serve sets the API property and remote-config defaults before the service and the screen
        // start.
        serve(needUpdate, file)

        // The host's part: Bluetooth and the watch service (bindWatchService).
        val watch = WatchHost.advertise()
        // The advertised watch is saved as the bound device before DeviceManager.init runs.
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()
        bindWatchService()
        DeviceManager.getInstance().init()
        // battery stays null until the app has read the watch's info (80 in the record), so this
        // waits for the link to come up.
        waitFor { UserManager.getInstance().getDeviceInfo().battery != null }
        return Robolectric.buildActivity(FirmwareUpdateActivity::class.java).setup().also { screen = it }.get()
    }

    /** The server's answer to the firmware check (needUpdate): 2.1.0, its file there if [file]. */
    private fun serve(needUpdate: Boolean, file: Boolean = true) {
        val root = Files.createTempDirectory("ota").toFile()
        File(root, "api").mkdirs()
        File(root, "files").mkdirs()
        // The file starts with a "version=2.1.0" line, followed by 300 bytes counting 0 to 255 and
        // wrapping. With file false, the filePath in the answer points at nothing, which
        // aMissingFirmwareFileIsTold relies on.
        if (file) File(root, "files/w12.bin").writeBytes("version=2.1.0\n".toByteArray() + ByteArray(300) { it.toByte() })
        server = FileServer.start(root)
        val url = server!!.url()
        // needUpdate goes into the JSON as the string "true" or "false".
        File(root, "api/getFirmware.php").writeText("""{"status": 0, "data": {"firmwareId": "9", "version": "2.1.0",
            "needUpdate": "$needUpdate", "filePath": "$url/files/w12.bin"}}""")
        // getThemes answers with one theme, which is the single row
        // aCheckAfterTheThemeListAsksTheServer waits for.
        File(root, "api/getThemes.php").writeText("""{"data": [{"themeName": "white", "imagePath": "$url/files/white.png"}]}""")
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, url)
        OSportApplciation.getRemoteConfig().setDefaultsAsync(mapOf<String, Any>("otav2_url" to "https://ota.example/api/"))
    }

    /** The host's part: the watch service the app binds at start, network and storage. */
    private fun bindWatchService() {
        val app = RuntimeEnvironment.getApplication() as OSportApplciation
        // one WorkManager a process: another test may have set one up
        WorkManagerImpl.setDelegate(null)
        // The executor runs each task at once on the calling thread, so queued work finishes
        // inside the test.
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val service = Robolectric.buildService(BleService::class.java).create().also { bleService = it }
        // Robolectric records the app's bindService call. single() requires exactly one, and
        // passing onBind's binder to that connection completes the bind.
        shadowOf(app).boundServiceConnections.single()
            .onServiceConnected(ComponentName(app, BleService::class.java), service.get().onBind(service.intent))
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Grants network and storage permissions and registers free space for the download path,
        // as the AGPS test does.
        ShadowStatFs.registerStats(DialStorage.downloadPath, 1000, 1000, 1000)
    }

    /** The first start with firmware 2.1.0 on the server, up to Main's new-firmware dialog. */
    private fun startToFirmwareDialog(): MainActivity {
        serve(needUpdate = true)
        bindWatchService()
        // firstRun takes the watch record and the title string of the dialog it must stop at.
        return firstRun(W12, R.string.settings_firmware)
    }

    /** The update page the program started last. */
    private fun openPage(): FirmwareUpdateActivity =
        Robolectric.buildActivity(FirmwareUpdateActivity::class.java, next(FirmwareUpdateActivity::class.java)).setup().also { pages.add(it) }.get()

    /** The shown dialog whose [id] view reads [text]. */
    private fun dialog(id: Int, text: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(id)?.text?.toString() == text }

    /**
     * Main's Start on the new firmware, then the update page's Start; the watch goes out of reach
     * while the file downloads (its link drops; the watch in reach is another one), so the update
     * fails; then it comes back in reach, and the app's service links to it again. The failure's
     * OK, Check usable again, the update page left by its back arrow, back to the main screen.
     */
    private fun cutOffUpdate(main: MainActivity) {
        tap(dialog(R.id.title, main.getString(R.string.settings_firmware))!!.findViewById(R.id.positive))
        val page = openPage()
        waitFor { page.findViewById<View>(R.id.ll_last).visibility == View.VISIBLE }
        // Keeps the W12 record path so the same watch can be brought back later.
        val records = System.getProperty(SimulatedWatch.RECORDS_PROPERTY)
        tap(dialog(R.id.message, page.getString(R.string.firmware_find_new_version))!!.findViewById(R.id.positive))
        // Drops the link, then reloads a record with the same name but another mac, so the bound
        // watch cannot be found while the download runs.
        SimulatedWatch.get().disconnect()
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, File.createTempFile("other", ".json").apply {
            writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:99"}}""") }.path)
        SimulatedWatch.reload()
        waitFor { dialog(R.id.message, page.getString(R.string.firmware_tip_fail)) != null }
        assertNotNull(dialog(R.id.message, page.getString(R.string.firmware_tip_fail)))

        // Restores the W12 record and advertises it, then advances 35 seconds for the service to
        // link again. The watch must still be on 2.0.1.
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records)
        SimulatedWatch.reload()
        WatchHost.advertise()
        passSeconds(35)
        assertTrue(DeviceManager.getInstance().isConnected())
        assertEquals("2.0.1", SimulatedWatch.get().firmware())
        // OK on the failure dialog must re-enable Check; the back arrow then finishes the page,
        // and backTo returns to Main.
        tap(dialog(R.id.message, page.getString(R.string.firmware_tip_fail))!!.findViewById(R.id.positive))
        assertTrue(page.findViewById<View>(R.id.bt_firmware_check).isEnabled)
        tap(page.findViewById(R.id.iv_back_firm))
        assertTrue(page.isFinishing)
        backTo(main)
    }

    @Test
    fun newestFirmwareIsDownloadedAndInstalledOnTheWatch() {
        val activity = openUpdateScreen(needUpdate = true)
        val watch = SimulatedWatch.get()
        // Check, then Start on the dialog that appears once the newer version row shows; the
        // install is done when the watch reports 2.1.0.
        tap(activity.findViewById(R.id.bt_firmware_check))
        waitFor { activity.findViewById<View>(R.id.ll_last).visibility == View.VISIBLE }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        waitFor { watch.firmware() == "2.1.0" }

        assertEquals("2.1.0", watch.firmware())
        assertEquals("${activity.getString(R.string.firmware_version)} 2.1.0",
            activity.findViewById<TextView>(R.id.tv_firmware_version).text.toString())
        assertTrue(server!!.requests().containsAll(listOf("GET /api/getFirmware.php", "GET /files/w12.bin")))

        // The watch restarts with its new firmware; linked again, it reports the new version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        waitFor { UserManager.getInstance().getDeviceInfo().version == "2.1.0" }
        assertEquals("2.1.0", UserManager.getInstance().getDeviceInfo().version)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCheckAfterTheThemeListAsksTheServer() {
        val activity = openUpdateScreen(needUpdate = true)
        val themes = Robolectric.buildActivity(DisplaySetThemeActivity::class.java).setup().get()
        // The theme list loads first (one row from getThemes); the check after it must still reach
        // the server, seen when the newer version row appears.
        waitFor { themes.findViewById<RecyclerView>(R.id.rv_dial).adapter!!.itemCount == 1 }
        tap(activity.findViewById(R.id.bt_firmware_check))
        waitFor { activity.findViewById<View>(R.id.ll_last).visibility == View.VISIBLE }

        // the server's answer: version 2.1.0 is offered
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_last).visibility)
    }

    @Test
    fun noNewerFirmwareLeavesTheWatchAsItIs() {
        val activity = openUpdateScreen(needUpdate = false)
        val check = activity.findViewById<View>(R.id.bt_firmware_check)
        tap(check)
        // Check is disabled while the request runs and enabled again when the answer is handled.
        assertFalse(check.isEnabled)
        waitFor { check.isEnabled }

        assertTrue(check.isEnabled)
        assertEquals(activity.getString(R.string.update_isnew),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_last).visibility)
        assertEquals("2.0.1", SimulatedWatch.get().firmware())
        // With needUpdate false, the firmware file is never requested.
        assertFalse(server!!.requests().contains("GET /files/w12.bin"))
    }

    @Test
    fun aMissingFirmwareFileIsTold() {
        val activity = openUpdateScreen(needUpdate = true, file = false)
        val check = activity.findViewById<View>(R.id.bt_firmware_check)
        tap(check)
        waitFor { activity.findViewById<View>(R.id.ll_last).visibility == View.VISIBLE }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        waitFor { check.isEnabled }
        // Gives the failure dialog one more second before its message is read.
        passSeconds(1)

        assertTrue(server!!.requests().contains("GET /files/w12.bin"))
        assertEquals(activity.getString(R.string.network_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertEquals("2.0.1", SimulatedWatch.get().firmware())
    }

    @Test
    fun mainsStartOffersTheNewFirmwareAtOnce() {
        val main = startToFirmwareDialog()
        tap(dialog(R.id.title, main.getString(R.string.settings_firmware))!!.findViewById(R.id.positive))
        val page = openPage()
        waitFor { page.findViewById<View>(R.id.ll_last).visibility == View.VISIBLE }

        assertEquals("${page.getString(R.string.firmware_version)} 2.1.0", page.findViewById<TextView>(R.id.tv_last_version).text.toString())
        tap(dialog(R.id.message, page.getString(R.string.firmware_find_new_version))!!.findViewById(R.id.positive))
        waitFor { SimulatedWatch.get().firmware() == "2.1.0" }
        assertEquals("2.1.0", SimulatedWatch.get().firmware())
    }

    @Test
    fun anUpdateCutOffResumesFromMainsStart() {
        val main = startToFirmwareDialog()
        cutOffUpdate(main)
        // Main, shown again, tells the update did not finish; its Start installs the kept file
        val start = main.getString(R.string.start)
        // Main's reminder is matched by its literal text with the Start label inserted, and its
        // positive button must carry that label.
        val reminder = dialog(R.id.message, "The last firmware update did not finish. Tap $start to try again.")
        assertEquals(start, reminder!!.findViewById<TextView>(R.id.positive).text.toString())
        tap(reminder.findViewById(R.id.positive))
        val page = openPage()
        waitFor { SimulatedWatch.get().firmware() == "2.1.0" }

        assertEquals("2.1.0", SimulatedWatch.get().firmware())
        // The page's version label is expected to stay at 2.0.1 even though the resumed install
        // puts 2.1.0 on the watch.
        assertEquals("${page.getString(R.string.firmware_version)} 2.0.1",
            page.findViewById<TextView>(R.id.tv_firmware_version).text.toString())
    }

    @Test
    fun anUpdateCutOffResumesFromTheSmartWatchFirmwareRow() {
        val main = startToFirmwareDialog()
        cutOffUpdate(main)
        // Cancel dismisses Main's reminder, so only the smart-watch settings' firmware row is left
        // to resume the update.
        answerDialogs(main) // the main screen's reminder: Cancel
        settingsRow(main, R.string.newTypeSetting_smartWatch)
        val settings = open(WatchSettingsActivity::class.java)
        // The firmware row starts the update page, and openPage builds it from that intent; the
        // kept file then installs without a new Start.
        tap(settings.findViewById(R.id.rl_ic_settings_firmware))
        openPage()
        waitFor { SimulatedWatch.get().firmware() == "2.1.0" }

        assertEquals("2.1.0", SimulatedWatch.get().firmware())
    }
}
