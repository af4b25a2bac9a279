package com.dradanor.orunningplus.function.main.clockface

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.dialBg.DialBgActivity
import com.dradanor.orunningplus.function.dialDesign.DialDesignActivity
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignRoundActivity
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.DialCustomView.Element
import com.luck.picture.lib.PictureSelectorActivity
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.time.Duration
import java.util.zip.CRC32

/**
 * Dial jobs from the Settings tab's Clock face row: a listed dial downloaded onto the watch, a
 * photo as the dial, and a dial designed for the watch's customisable slot (square and round
 * screen) pushed to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class DialJobsTest {
    private var server: FileServer? = null
    private val screens = mutableListOf<ActivityController<out Activity>>()

    companion object {
        /** The app's remote config (read as it starts) lets the customisable slots be designed. */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            val config = File.createTempFile("config", ".properties").apply { writeText("custom_watchface_status=1\n") }
            System.setProperty("firebase.remoteconfig.file", config.path)
        }

        @AfterClass
        @JvmStatic
        fun clearRemoteConfig() {
            System.clearProperty("firebase.remoteconfig.file")
        }
    }

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        EventBus.getDefault().removeAllStickyEvents()
        // no watch bound yet
        System.clearProperty(SimulatedWatch.RECORDS_PROPERTY)
        SimulatedWatch.reload()
        DeviceManager.getInstance().init()
    }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        SimulatedWatch.get().disconnect()
        EventBus.getDefault().removeAllStickyEvents()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    /** The simulated watch with this "dial" block (dials its only feature: no heart-rate element), bound and linked. */
    private fun watch(dial: String): SimulatedWatch {
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:11", "battery": 80, "firmware": "2.0.1", "features": ["dial"], "dial": $dial}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()
        DeviceManager.getInstance().init()
        idle()
        assertTrue(DeviceManager.getInstance().isConnected())
        return watch
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        screens.add(screen)
        idle()
        return screen.get()
    }

    private fun next(from: Activity): Activity = open(shadowOf(from).nextStartedActivity)

    /** Settings tab → Clock face: the screen the row opens for the watch's dials. */
    private fun clockFace(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val screen = if (SpHelper.getInt("oplayer_device_dial_version", 0) == 1) DialSelectActivity::class.java else ClockFaceActivity::class.java
        return open(Intent(app, screen))
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun listedDialIsDownloadedAndInstalledOnTheWatch() {
        val root = Files.createTempDirectory("dials").toFile()
        File(root, "dial").mkdirs()
        File(root, "files").mkdirs()
        File(root, "files/sea.bin").writeBytes(ByteArray(64) { it.toByte() })
        server = FileServer.start(root)
        val url = server!!.url()
        File(root, "dial/prefab").writeText("""{"status": 0, "data": []}""")
        File(root, "dial/list").writeText("""{"status": 0, "data": [{"id": "7", "dialName": "Sea",
            "dialPreviewPath": "$url/files/sea.png", "filePath": "$url/files/sea.bin"}]}""")
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, url)
        val watch = watch("""{"version": 0, "screen": 0, "width": 24, "height": 28, "prefab": [1], "custom": []}""")
        // the host's part: network (granted at install), the storage permission a user grants, free space
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowStatFs.registerStats(DialStorage.dialDir, 1000, 1000, 1000)

        val screen = clockFace()
        val list = screen.findViewById<RecyclerView>(R.id.rv_dial)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).findViewById<View>(R.id.adb_start).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        waitFor { watch.dials().isNotEmpty() }

        assertEquals(listOf("GET /dial/prefab", "GET /dial/list"), server!!.requests().filter { it.startsWith("GET /dial") })
        assertEquals(listOf("GET /files/sea.bin"), server!!.requests().filter { it.contains(".bin") }.distinct())
        assertArrayEquals(ByteArray(64) { it.toByte() }, File(DialStorage.dialDir, watch.dials().single()["name"] as String).readBytes())
    }

    /** Opens the custom dial screen from the clock face screen and picks a photo through the gallery picker. */
    private fun customDialWithPhoto(): CustomClockFaceActivity {
        val photo = File.createTempFile("photo", ".png")
        photo.outputStream().use { Bitmap.createBitmap(48, 56, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(CustomClockFaceActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.iv_selectphoto).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pick.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return activity
    }

    @Test
    fun pickedPhotoIsSentAsTheDialBackground() {
        val watch = watch("""{"version": 0, "screen": 0, "width": 24, "height": 28, "prefab": [1], "custom": []}""")
        val activity = customDialWithPhoto()
        activity.findViewById<View>(R.id.btn_start).performClick()
        waitFor { watch.dials().isNotEmpty() }

        assertEquals(1, watch.dials().size)
        assertTrue(activity.isFinishing)
        val sent = File(DialStorage.dialDir, watch.dials().single()["name"] as String)
        val bitmap = android.graphics.BitmapFactory.decodeFile(sent.path)
        assertEquals(24, bitmap.width)
        assertEquals(28, bitmap.height)
    }

    @Test
    fun customDialIsNotSentWithoutPhotoOrLink() {
        val watch = SimulatedWatch.get()
        val empty = Robolectric.buildActivity(CustomClockFaceActivity::class.java).setup().get()
        empty.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(empty.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)

        val activity = customDialWithPhoto()
        activity.findViewById<View>(R.id.btn_start).performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.watchpusherror), ShadowToast.getTextOfLatestToast())
        assertTrue(watch.dials().isEmpty())
    }

    /** Clock face → the customisable slot (dial 5) → custom dial screen → design: the designer for the watch's screen. */
    private fun designer(): Pair<Activity, Activity> {
        val slots = clockFace()
        tap(slots.findViewById(R.id.rv_dial_select), 1)
        val custom = next(slots)
        custom.findViewById<View>(R.id.ll_dial_custom_design).performClick()
        return custom to next(custom)
    }

    /**
     * On the designer's pages: steps and calories on the dial, their values red, and the first
     * of the app's wallpapers (picked in DialBgActivity); then push.
     */
    private fun design(designer: Activity, main: View, wallpaper: View) {
        tap(main.findViewById(R.id.rv_dial_design_item), 0)
        tap(main.findViewById(R.id.rv_dial_design_item), 2)
        tap(main.findViewById(R.id.rv_dial_design_color), 2)
        main.findViewById<View>(R.id.img_dial_design_main_wallpaper).performClick()
        idle()
        wallpaper.findViewById<View>(R.id.img_dial_design_wallpaper_photo).performClick()
        val pick = shadowOf(designer).nextStartedActivityForResult
        val wallpapers = open(pick.intent) as DialBgActivity
        tap(wallpapers.findViewById(R.id.rv_dial_bg), 0)
        shadowOf(designer).receiveResult(pick.intent, shadowOf(wallpapers).resultCode, shadowOf(wallpapers).resultIntent)
        designer.findViewById<View>(if (designer is DialDesignActivity) R.id.bt_dial_design_push else R.id.bt_round_dial_design_push).performClick()
    }

    /** The watch holds the dial file built for its screen (head: size, screen, slot, pointer dial, checksum). */
    private fun assertBuiltDial(watch: SimulatedWatch, dir: File, width: Int, height: Int) {
        val built = File(dir, "DialDesign/5/dial.bin")
        waitFor { watch.dials().isNotEmpty() }
        val sent = watch.dials().single()
        assertEquals(listOf<Any>("dial.bin", built.length()), listOf(sent["name"], sent["size"]))
        val bytes = built.readBytes()
        val head = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("JKDZ", String(bytes, 4, 4))
        assertEquals(listOf(bytes.size, width, height, 5, 7, 1),
            listOf(head.getInt(8), head.getShort(16).toInt(), head.getShort(18).toInt(), head.getInt(20), head.getShort(44).toInt(), head.getShort(48).toInt()))
        assertEquals(CRC32().apply { update(bytes, 64, bytes.size - 64) }.value.toInt(), head.getInt(0))
        val saved = ZdDialCustomEntity().queryAll().single()
        assertEquals(listOf(0, 3), saved.dialElements.toList())
        assertTrue(File(saved.dialBgImg!!).isFile)
    }

    @Test
    fun dialDesignedForTheSquareScreenIsPushedAndShownAgainWhenEdited() {
        val watch = watch("""{"version": 1, "screen": 0, "width": 240, "height": 280, "prefab": [1], "custom": [5]}""")
        val (custom, designer) = designer()
        designer as DialDesignActivity
        design(designer, designer.mainFragment!!.requireView(), designer.wallpaperFragment!!.requireView())
        assertBuiltDial(watch, DialStorage.dialDir, 240, 280)
        assertTrue(designer.isFinishing)

        custom.findViewById<View>(R.id.ll_dial_custom_design).performClick()
        val again = next(custom) as DialDesignActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(Element.STEP, Element.CALORIES), again.currentItem!!.elements.map { it.element })
        assertNotNull(again.currentItem!!.bgBitmap)
        val grid = again.mainFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(listOf(Element.STEP, Element.CALORIES), grid.data.map { it as DialElementItem }.filter { it.isSelected || it.isFixed }.map { it.element })
    }

    @Test
    fun designerTakesNoMoreElementsThanTheDialHasRoomFor() {
        watch("""{"version": 1, "screen": 0, "width": 240, "height": 280, "prefab": [1], "custom": [5]}""")
        val designer = designer().second as DialDesignActivity
        val grid = designer.mainFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item)
        (0..4).forEach { tap(grid, it) }
        assertEquals(listOf(Element.STEP, Element.DISTANCE, Element.CALORIES, Element.DATE), designer.currentItem!!.elements.map { it.element })
        tap(grid, 1)
        assertEquals(listOf(Element.STEP, Element.CALORIES, Element.DATE), designer.currentItem!!.elements.map { it.element })
    }

    @Test
    fun dialDesignedForTheRoundScreenIsPushed() {
        val watch = watch("""{"version": 1, "screen": 1, "width": 360, "height": 360, "prefab": [1], "custom": [5]}""")
        val designer = designer().second as DialDesignRoundActivity
        design(designer, designer.mainFragment!!.requireView(), designer.wallpaperFragment!!.requireView())
        assertBuiltDial(watch, DialStorage.rootDir, 360, 360)
        assertTrue(designer.isFinishing)
    }
}
