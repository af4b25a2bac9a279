/*
 * A single Robolectric test serves a temporary directory through FileServer. There,
 * api/getAgps.php answers with JSON whose filePath points at files/current.bin on the same server,
 * and ApiClientFactory.API_URL_PROPERTY sends the app's API calls there. With permissions granted
 * and free space registered for the download path, one tap on the AGPS screen's download button
 * must bring the exact file bytes to the simulated watch and return the button to STATE_NORMAL.
 * tearDown releases the screen, the watch link, the property and the server.
 */
package com.dradanor.orunningplus.function.agps

import android.Manifest
import android.os.Looper
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.view.ArrowDownloadButton
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.file.Files

/** AGPS job: the screen downloads the AGPS file the server names and sends it to the watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class AgpsTest {
    /**
     * The server and screen are kept in fields so tearDown can close them even when an assertion
     * fails.
     */
    private var server: FileServer? = null
    private var screen: ActivityController<AGPSActivity>? = null

    @After
    fun tearDown() {
        screen?.destroy()
        SimulatedWatch.get().disconnect()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    @Test
    fun agpsFileIsDownloadedAndSentToTheWatch() {
        val root = Files.createTempDirectory("agps").toFile()
        File(root, "api").mkdirs()
        File(root, "files").mkdirs()
        // Each of the 250 bytes is its index times seven, truncated to a byte; index 40 gives 280,
        // which wraps to 24. A cut-short or reordered transfer therefore fails assertArrayEquals.
        val data = ByteArray(250) { (it * 7).toByte() }
        File(root, "files/current.bin").writeBytes(data)
        server = FileServer.start(root)
        // This file is written after start because its JSON must contain the server's own url.
        File(root, "api/getAgps.php").writeText("""{"status": 0, "data": {"filePath": "${server!!.url()}/files/current.bin"}}""")
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, server!!.url())
        OSportApplciation.getRemoteConfig().setDefaultsAsync(mapOf<String, Any>("otav2_url" to "https://ota.example/api/"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers 1000 blocks as total, free and available for the download path, so a space
        // check there finds room.
        ShadowStatFs.registerStats(DialStorage.downloadPath, 1000, 1000, 1000)
        val watch = linkWatch()

        val activity = Robolectric.buildActivity(AGPSActivity::class.java).setup().also { screen = it }.get()
        val button = activity.findViewById<ArrowDownloadButton>(R.id.adb_sync)
        tap(button)
        // The download finishes off the main thread, so the test polls up to 250 times: it idles
        // the main looper, stops once the watch holds AGPS data, and otherwise sleeps 20 ms.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (watch.agps() != null) break
            Thread.sleep(20)
        }

        assertArrayEquals(data, watch.agps())
        assertEquals(ArrowDownloadButton.STATE_NORMAL, button.currentState)
    }
}
