/*
 * Tests the app-status check against a local HttpServer that serves whatever XML body is set at
 * /status.xml and counts each request. A test sets the body and calls the check with the server's
 * URL. It waits until a request has been served, drains the main looper and returns the activity
 * the check started, if any.
 */
package com.dradanor.orunningplus.utils

import android.os.Looper
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.shield.ShieldActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** The app-status check: a status of "1" opens the shield screen, anything else lets the app run. */
@RunWith(RobolectricTestRunner::class)
class AppStatusCheckTest {
    /**
     * A fresh server is started before each test and stopped after it.
     */
    private lateinit var server: HttpServer
    private var body = ""
    @Volatile private var served = 0

    @Before
    fun serve() {
        // Port 0 lets the system pick a free port, which is read back from server.address.port.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/status.xml") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            // The count goes up only after the whole body has been written.
            served++
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /** What the check started once the file was fetched and read. */
    private fun startedAfterCheck(): android.content.Intent? {
        val before = served
        ThemeColorHelper.checkAppStatus("http://localhost:${server.address.port}/status.xml")
        // This polls every 50 ms, up to 100 times (5 s), until a new request has been served.
        repeat(100) { if (served == before) Thread.sleep(50) }
        // Serving happens before the check has read the reply, so this short wait gives it time to
        // act before the looper is drained.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so the second call sees only what the
        // second check started.
        return shadowOf(OSportApplciation.getInstance()).nextStartedActivity
    }

    @Test
    fun statusOneOpensTheShieldOtherStatusesDoNot() {
        body = "<app><status>0</status></app>"
        assertNull(startedAfterCheck())

        body = "<app><status>1</status><CompanyName>Maker</CompanyName><CompanyUrl>http://localhost/</CompanyUrl></app>"
        val intent = startedAfterCheck()!!
        assertEquals(ShieldActivity::class.java.name, intent.component?.className)
        // The CompanyName element reaches the shield screen as a string extra of the same name.
        assertEquals("Maker", intent.getStringExtra("CompanyName"))
    }
}
