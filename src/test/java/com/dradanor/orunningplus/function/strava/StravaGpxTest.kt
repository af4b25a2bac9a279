/*
 * Checks that StravaUtil.createXMLByDOM writes a saved workout's GPS fixes to a GPX file and
 * uploads it, against a local file server, while an EventBus listener records the outcome. serve
 * lays out the upload answers on disk. setUp empties Realm and registers this class for
 * MessageEvents. workout saves a SportBean with its fixes. Each test then calls createXMLByDOM and
 * reads back the file and the result event.
 */
package com.dradanor.orunningplus.function.strava

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import web.server.FileServer
import java.io.File
import java.nio.file.Files
import java.util.Date
import java.util.TimeZone
import javax.xml.parsers.DocumentBuilderFactory

/** Strava share job: a workout's track written as GPX and uploaded to the (local) Strava API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class StravaGpxTest {
    /**
     * Types of every MessageEvent posted while the test is registered, in order; each test expects
     * exactly one.
     */
    private val events = mutableListOf<Any?>()
    private lateinit var server: FileServer

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events += event.type
    }

    private fun serve(uploadAnswer: String) {
        val root = Files.createTempDirectory("strava").toFile()
        File(root, "api/v3/uploads").mkdirs()
        // The POST to uploads gets this answer with id 42; the app then reads uploads/42 for the
        // final answer passed in.
        File(root, "api/v3/uploads/index").writeText("""{"id": 42, "status": "Your activity is being processed."}""")
        File(root, "api/v3/uploads/42").writeText(uploadAnswer)
        server = FileServer.start(root)
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, server.url())
    }

    @Before
    fun setUp() {
        // Emptied first so beans saved by other tests don't add points to the GPX.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        EventBus.getDefault().register(this)
        SpHelper.put("STRAVA_TOKEN", "Bearer abc")
    }

    @After
    fun tearDown() {
        // Restores the JVM default time zone for later tests.
        TimeZone.setDefault(null)
        EventBus.getDefault().unregister(this)
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server.close()
    }

    /** A run of two fixes a second apart, 10 and 12 m high, at [cadence] steps a minute. */
    private fun workout(cadence: Int): SportBean {
        // The date 1_700_000_000_000 ms is 2023-11-14T22:13:20Z, and the GPX file is named after
        // it.
        val sport = SportBean().apply { id = 5; model = 2; avgHeart = 140; avgPace = 330; avgFrequency = cadence; date = Date(1_700_000_000_000L) }
        sport.save()
        listOf(48.0 to 2.0, 48.001 to 2.001).forEachIndexed { i, (lat, lon) -> GpsBean(5, Date(1_700_000_000_000L + i * 1000), lon, lat, 10 + 2 * i, 0, 330).save() }
        // A fix with another sport id and different values; the two-point check shows it is left
        // out.
        GpsBean(6, Date(), 9.0, 9.0, 0, 0, 0).save()
        return sport
    }

    @Test
    fun workoutTrackIsWrittenAsGpxAndUploaded() {
        serve("""{"id": 42, "error": null, "activity_id": 7}""")
        // In this zone (UTC+1 in November) the second fix is 23:13:21 local time, so the 22:13:21Z
        // check proves times are written in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"))
        val sport = workout(170)

        StravaUtil.createXMLByDOM(sport)

        val gpx = File(DialStorage.rootDir, "1700000000000.gpx")
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(gpx)
        val points = doc.getElementsByTagName("trkpt")
        assertEquals(2, points.length)
        assertEquals("48.001", points.item(1).attributes.getNamedItem("lat").nodeValue)
        assertEquals("140", doc.getElementsByTagName("gpxtpx:hr").item(0).textContent)
        assertEquals("170", doc.getElementsByTagName("gpxtpx:cad").item(0).textContent)
        // each point: its own fix's time in UTC and its height (time 0 is the metadata's)
        assertEquals("2023-11-14T22:13:21Z", doc.getElementsByTagName("time").item(2).textContent)
        assertEquals("12", doc.getElementsByTagName("ele").item(1).textContent)
        // The upload is posted once and its status is read once.
        assertEquals(listOf("POST /api/v3/uploads", "GET /api/v3/uploads/42"), server.requests())
        assertEquals(listOf<Any?>("STRAVA_SHARE_SUCCESS"), events)
    }

    @Test
    fun uploadTheApiRejectsIsReportedAsFailed() {
        serve("""{"id": 42, "error": "duplicate of activity 7"}""")

        StravaUtil.createXMLByDOM(workout(0))

        // An error in the status answer yields the failed event even though the POST itself was
        // answered with an id.
        assertEquals(listOf<Any?>("STRAVA_SHARE_FAILED"), events)
        // a workout without cadence sends none
        assertEquals(0, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(DialStorage.rootDir, "1700000000000.gpx"))
            .getElementsByTagName("gpxtpx:cad").length)
    }
}
