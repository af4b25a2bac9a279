package com.dradanor.orunningplus.function.main.clockface

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.luck.picture.lib.PictureSelectorActivity
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.file.Files

/** Dial jobs: the dial list of the bound watch, installing a listed dial, a custom dial background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class DialJobsTest {
    private var server: FileServer? = null

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        EventBus.getDefault().removeAllStickyEvents()
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:11", "battery": 80, "firmware": "2.0.1",
            "dial": {"version": 0, "screen": 0, "width": 24, "height": 28, "prefab": [1], "custom": []}}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
    }

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
        EventBus.getDefault().removeAllStickyEvents()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    private fun connect(): SimulatedWatch {
        val watch = WatchHost.advertise()
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()
        DeviceManager.getInstance().init()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DeviceManager.getInstance().isConnected())
        return watch
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun serverDialIsListedDownloadedAndInstalledOnTheWatch() {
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
        val watch = connect()
        // the host's part: network (granted at install), the storage permission a user grants, free space
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowStatFs.registerStats(DialStorage.dialDir, 1000, 1000, 1000)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DialContainerFragment()).commitNow()
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_dial)?.adapter?.itemCount == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_dial)
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        row.findViewById<View>(R.id.adb_start).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()

        val screen = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<MassiveDialFragment>().single()
        assertTrue(screen.isSending)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.adb_start).visibility)
        assertEquals(listOf("GET /dial/prefab", "GET /dial/list"), server!!.requests().filter { it.startsWith("GET /dial") })
        waitFor { watch.dials().isNotEmpty() }
        assertEquals(listOf("GET /files/sea.bin"), server!!.requests().filter { it.contains(".bin") }.distinct())
        assertArrayEquals(ByteArray(64) { it.toByte() }, File(DialStorage.dialDir, watch.dials().single()["name"] as String).readBytes())
    }

    /** Opens the custom dial screen and picks a photo through the gallery picker. */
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
        val watch = connect()
        val activity = customDialWithPhoto()
        activity.findViewById<View>(R.id.btn_start).performClick()
        waitFor { watch.dials().isNotEmpty() }

        assertEquals(1, watch.dials().size)
        assertTrue(activity.isFinishing)
        val sent = File(DialStorage.dialDir, watch.dials().single()["name"] as String)
        val bitmap = BitmapFactory.decodeFile(sent.path)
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
}
