package com.dradanor.orunningplus.function.main.clockface

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.dialBg.DialBgActivity
import com.dradanor.orunningplus.function.dialDesign.DialDesignActivity
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignRoundActivity
import com.dradanor.orunningplus.function.dialSelect.DialSelectAdapter
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.view.DialCustomView.Element
import com.dradanor.orunningplus.waitFor
import com.luck.picture.lib.PictureSelectorActivity
import com.vicpin.krealmextensions.queryAll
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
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
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        SimulatedWatch.get().disconnect()
        EventBus.getDefault().removeAllStickyEvents()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    /**
     * The program's first run with the simulated watch (this "dial" block, these features; no
     * heart rate, so the designers' element grid holds steps, distance, calories ...), then the
     * Settings tab's Clock face row: the screen it opens (DialSelectActivity for a watch with dial
     * slots, ClockFaceActivity else).
     */
    private fun clockFace(dial: String, features: String = "\"dial\""): Activity {
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:11", "battery": 80, "firmware": "2.0.1",
            "features": [$features], "dial": $dial}}""")
        settingsRow(main, R.string.main_clock_face)
        return next(main)
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        screens.add(screen)
        idle()
        return screen.get()
    }

    private fun next(from: Activity): Activity = open(shadowOf(from).nextStartedActivity)

    private fun tap(list: RecyclerView, position: Int) {
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        idle()
    }

    /** The server's list holds two dials, Sea and Lake (their files there when [file]); the user asks for Sea on the Clock face screen. */
    private fun downloadListedDial(file: Boolean): Activity {
        val root = Files.createTempDirectory("dials").toFile()
        File(root, "dial").mkdirs()
        File(root, "files").mkdirs()
        if (file) listOf("sea", "lake").forEach { File(root, "files/$it.bin").writeBytes(ByteArray(64) { it.toByte() }) }
        server = FileServer.start(root)
        val url = server!!.url()
        File(root, "dial/prefab").writeText("""{"status": 0, "data": []}""")
        File(root, "dial/list").writeText("""{"status": 0, "data": [{"id": "7", "dialName": "Sea",
            "dialPreviewPath": "$url/files/sea.png", "filePath": "$url/files/sea.bin"}, {"id": "8", "dialName": "Lake",
            "dialPreviewPath": "$url/files/lake.png", "filePath": "$url/files/lake.bin"}]}""")
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, url)
        // the host's part: network (granted at install), the storage permission a user grants, free space
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowStatFs.registerStats(DialStorage.dialDir, 1000, 1000, 1000)

        val screen = clockFace("""{"version": 0, "screen": 0, "width": 24, "height": 28, "prefab": [1], "custom": []}""")
        val list = screen.findViewById<RecyclerView>(R.id.rv_dial)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        tap(list.getChildAt(0).findViewById(R.id.adb_start))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        return screen
    }

    @Test
    fun listedDialIsDownloadedAndInstalledOnTheWatch() {
        val screen = downloadListedDial(true)
        // the dials listed, the loading spinner is gone
        assertEquals(View.GONE, screen.findViewById<View>(R.id.avi_loading).visibility)
        val watch = SimulatedWatch.get()
        waitFor { watch.dials().isNotEmpty() }
        assertArrayEquals(ByteArray(64) { it.toByte() }, File(DialStorage.dialDir, watch.dials().single()["name"] as String).readBytes())
        assertEquals(listOf("GET /dial/prefab", "GET /dial/list"), server!!.requests().filter { it.startsWith("GET /dial") })
        assertEquals(listOf("GET /files/sea.bin"), server!!.requests().filter { it.contains(".bin") }.distinct())
        assertEquals(listOf(64L), watch.dials().map { it["size"] })
    }

    @Test
    fun failedDownloadFailsOnce() {
        val screen = downloadListedDial(false)
        waitFor { ShadowToast.showedToast(screen.getString(R.string.watchpusherror)) }
        val toasts = ShadowToast.shownToastCount()
        Thread.sleep(10500) // past the download's 10 s timeout
        idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /** Clock face → custom: the custom dial screen. */
    private fun customDial(): CustomClockFaceActivity {
        val screen = clockFace("""{"version": 0, "screen": 0, "width": 24, "height": 28, "prefab": [1], "custom": []}""", "\"dial\", \"dialBackground\"")
        tap(screen.findViewById(R.id.btn_custom))
        return next(screen) as CustomClockFaceActivity
    }

    /** A photo picked through the gallery picker as the dial. */
    private fun pickPhoto(activity: CustomClockFaceActivity) {
        val photo = File.createTempFile("photo", ".png")
        photo.outputStream().use { Bitmap.createBitmap(48, 56, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        tap(activity.findViewById(R.id.iv_selectphoto))
        val pickIntent = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pickIntent.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(activity).receiveResult(pickIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun pickedPhotoIsSentAsTheDialBackground() {
        val activity = customDial()
        pickPhoto(activity)
        val watch = SimulatedWatch.get()
        tap(activity.findViewById(R.id.btn_start))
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
        val activity = customDial()
        tap(activity.findViewById(R.id.btn_start))
        assertEquals(activity.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        pickPhoto(activity)
        val watch = SimulatedWatch.get()
        watch.disconnect()
        idle()
        tap(activity.findViewById(R.id.btn_start))
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.watchpusherror), ShadowToast.getTextOfLatestToast())
        assertTrue(watch.dials().isEmpty())
    }

    /** Clock face → the customisable slot (dial 5) → custom dial screen → design: the designer for the watch's screen. */
    private fun designer(dial: String): Pair<Activity, Activity> {
        val slots = clockFace(dial)
        tap(slots.findViewById(R.id.rv_dial_select), 1)
        val custom = next(slots)
        tap(custom.findViewById(R.id.ll_dial_custom_design))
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
        tap(main.findViewById(R.id.img_dial_design_main_wallpaper))
        idle()
        tap(wallpaper.findViewById(R.id.img_dial_design_wallpaper_photo))
        val pick = shadowOf(designer).nextStartedActivityForResult
        val wallpapers = open(pick.intent) as DialBgActivity
        tap(wallpapers.findViewById(R.id.rv_dial_bg), 0)
        shadowOf(designer).receiveResult(pick.intent, shadowOf(wallpapers).resultCode, shadowOf(wallpapers).resultIntent)
        tap(designer.findViewById(if (designer is DialDesignActivity) R.id.bt_dial_design_push else R.id.bt_round_dial_design_push))
    }

    /**
     * The watch holds the dial file built for its screen (head: size, screen, slot, pointer dial,
     * checksum), its wallpaper filling the dial; gives the file's head.
     */
    private fun assertBuiltDial(watch: SimulatedWatch, dir: File, width: Int, height: Int, slot: Int = 5): ByteBuffer {
        val built = File(dir, "DialDesign/$slot/dial.bin")
        waitFor { watch.dials().isNotEmpty() }
        val sent = watch.dials().single()
        assertEquals(listOf<Any>("dial.bin", built.length()), listOf(sent["name"], sent["size"]))
        val bytes = built.readBytes()
        val head = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("JKDZ", String(bytes, 4, 4))
        assertEquals(listOf(bytes.size, width, height, slot, 7, 1),
            listOf(head.getInt(8), head.getShort(16).toInt(), head.getShort(18).toInt(), head.getInt(20), head.getShort(44).toInt(), head.getShort(48).toInt()))
        assertEquals(CRC32().apply { update(bytes, 64, bytes.size - 64) }.value.toInt(), head.getInt(0))
        // the background (3 bytes a pixel, the last its alpha) is opaque an eighth down the middle,
        // where a dial captured in other proportions than the watch's leaves a band
        assertEquals(-1, bytes[head.getInt(32) + (height / 8 * width + width / 2) * 3 + 2].toInt())
        val saved = ZdDialCustomEntity().queryAll().single()
        assertEquals(listOf(0, 3), saved.dialElements.toList())
        assertTrue(File(saved.dialBgImg!!).isFile)
        return head
    }

    /** Back on the dial slots, the designed slot shows the design's preview. */
    private fun assertSlotShowsDesign() {
        val slots = screens.first().get().findViewById<RecyclerView>(R.id.rv_dial_select)
        tap(slots, 1)
        assertEquals(ZdDialCustomEntity().queryAll().single().dialPreViewImg, (slots.adapter as DialSelectAdapter).data[1]!!.dialPreviewPath)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dialDesignedForTheSquareScreenIsPushedAndShownAgainWhenEdited() {
        val (custom, designer) = designer("""{"version": 1, "screen": 0, "width": 240, "height": 280, "prefab": [1], "custom": [5]}""")
        val watch = SimulatedWatch.get()
        designer as DialDesignActivity
        design(designer, designer.mainFragment!!.requireView(), designer.wallpaperFragment!!.requireView())
        val head = assertBuiltDial(watch, DialStorage.dialDir, 240, 280)
        // steps and calories (the items of digits) sit in the middle of the dial, as the designer shows them
        val values = (0 until head.getShort(44)).map { head.getInt(36) + it * 22 }.filter { head.get(it + 1).toInt() == 2 }
        assertEquals(listOf(true, true), values.map { Math.abs(head.getShort(it + 8) - 120) <= 1 })
        assertTrue(designer.isFinishing)
        assertSlotShowsDesign()

        tap(custom.findViewById(R.id.ll_dial_custom_design))
        val again = next(custom) as DialDesignActivity
        passSeconds(2)
        assertEquals(listOf(Element.STEP, Element.CALORIES), again.currentItem!!.elements.map { it.element })
        assertNotNull(again.currentItem!!.bgBitmap)
        val grid = again.mainFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(listOf(Element.STEP, Element.CALORIES), grid.data.map { it as DialElementItem }.filter { it.isSelected || it.isFixed }.map { it.element })
    }

    @Test
    fun designerTakesNoMoreElementsThanTheDialHasRoomFor() {
        designer("""{"version": 1, "screen": 0, "width": 240, "height": 280, "prefab": [1], "custom": [5]}""")
        // also once its screen is recreated (a rotation, or the process killed and restored)
        val designer = screens.last().recreate().get() as DialDesignActivity
        idle()
        val grid = designer.mainFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item)
        (0..4).forEach { tap(grid, it) }
        assertEquals(listOf(Element.STEP, Element.DISTANCE, Element.CALORIES, Element.DATE), designer.currentItem!!.elements.map { it.element })
        tap(grid, 1)
        assertEquals(listOf(Element.STEP, Element.CALORIES, Element.DATE), designer.currentItem!!.elements.map { it.element })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dialDesignedForTheRoundScreenIsPushedIntoItsSlot() {
        val designer = designer("""{"version": 1, "screen": 1, "width": 360, "height": 360, "prefab": [1], "custom": [6]}""").second as DialDesignRoundActivity
        val watch = SimulatedWatch.get()
        design(designer, designer.mainFragment!!.requireView(), designer.wallpaperFragment!!.requireView())
        assertBuiltDial(watch, DialStorage.rootDir, 360, 360, 6)
        assertTrue(designer.isFinishing)
        assertSlotShowsDesign()
    }

    /** The round designer recreated (a rotation, or the process killed and restored) still takes the elements tapped on its main page. */
    @Test
    fun roundDesignerStillWorksWhenItsScreenIsRecreated() {
        designer("""{"version": 1, "screen": 1, "width": 360, "height": 360, "prefab": [1], "custom": [6]}""")
        val designer = screens.last().recreate().get() as DialDesignRoundActivity
        idle()
        tap(designer.mainFragment!!.requireView().findViewById(R.id.rv_dial_design_item), 0)
        assertEquals(listOf(Element.STEP), designer.dialDesignItem!!.elements.map { it.element })
    }
}
