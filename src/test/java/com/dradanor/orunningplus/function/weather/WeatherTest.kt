/*
 * Runs the weather city search against a local server that serves a key, a two-city search result
 * and a one-day forecast. The test first searches a name with no match by rewriting the search
 * file to an empty list, then restores the file. It then searches Berlin, picks the first result
 * and waits until the simulated watch receives the weather. The alerts helper reports which
 * loading, success or not-found dialogs are still showing, so each step can check that the earlier
 * alert was replaced. Finally, the server's request log shows that the key was fetched before
 * every search and before the forecast.
 */
package com.dradanor.orunningplus.function.weather

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Weather job: a name no city has is not found; a city found by name is chosen on the weather screen and its weather and forecast reach the watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WeatherTest {
    private var server: FileServer? = null

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    /** The weather service's files: the key, two cities named Berlin, and tomorrow's forecast. */
    private fun serve(): File {
        val root = Files.createTempDirectory("weather").toFile()
        File(root, "api").mkdirs()
        File(root, "data/2.5").mkdirs()
        // Seconds since the epoch, the unit of the replies' dt fields. Tomorrow is now plus 86400
        // seconds.
        val now = System.currentTimeMillis() / 1000
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date((now + 86400) * 1000))
        File(root, "api/getWeatherKey.php").writeText("""{"status": "0", "data": {"owmKey": "k-1", "expiry": "", "time": ""}}""")
        // Two cities share the name, and row 0 is expected to read "DE Berlin", with the country
        // first.
        File(root, "data/2.5/find").writeText("""{"cod": "200", "count": 2, "list": [
            {"id": 2950159, "name": "Berlin", "dt": $now, "coord": {"lat": 52.52, "lon": 13.41}, "sys": {"country": "DE"},
             "main": {"temp": 12.6, "temp_min": 10.8, "temp_max": 14.4}, "weather": [{"id": 501, "main": "Rain", "description": "rain"}]},
            {"id": 5083330, "name": "Berlin", "dt": $now, "coord": {"lat": 44.47, "lon": -71.18}, "sys": {"country": "US"},
             "main": {"temp": 3.0, "temp_min": 1.0, "temp_max": 5.0}, "weather": [{"id": 800, "main": "Clear", "description": "clear"}]}]}""")
        File(root, "data/2.5/forecast").writeText("""{"cod": "200", "city": {"id": 2950159, "name": "Berlin", "country": "DE"}, "list": [
            {"dt": ${now + 86400}, "dt_txt": "$tomorrow 12:00:00", "main": {"temp": 9.0, "temp_min": 7.5, "temp_max": 11.0},
             "weather": [{"id": 600, "main": "Snow", "description": "snow"}]}]}""")
        server = FileServer.start(root)
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, server!!.url())
        OSportApplciation.getRemoteConfig().setDefaultsAsync(mapOf<String, Any>("otav2_url" to "https://ota.example/api/"))
        return root
    }

    @Test
    fun cityFoundAndChosenSendsItsWeatherToTheWatch() {
        val watch = linkWatch()
        val found = File(serve(), "data/2.5/find")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerDialogs(main)
        settingsRow(main, R.string.settings_weather)
        val screen = Robolectric.buildActivity(WeatherSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        // Opening the screen alone must not report success.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(R.id.message)?.text == screen.getString(R.string.weather_success) })
        val loading = screen.getString(R.string.weather_ing)
        val done = screen.getString(R.string.weather_success)
        val notFound = screen.getString(R.string.city_search_error)
        // Keeps only dialogs that are still showing and whose message is one of the three texts. A
        // dialog without a message view yields "null" and drops out.
        val alerts = { ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.findViewById<TextView>(R.id.message)?.text.toString() }.filter { it in listOf(loading, done, notFound) } }

        // a name no city has: the service finds none
        val berlin = found.readText()
        // The Berlin reply saved above is written back once the empty search has been checked.
        found.writeText("""{"cod": "200", "count": 0, "list": []}""")
        screen.findViewById<SearchView>(R.id.sv_city).setQuery("Atlantis", true)
        waitFor { alerts() == listOf(notFound) }
        assertEquals(listOf(notFound), alerts())
        found.writeText(berlin)

        screen.findViewById<SearchView>(R.id.sv_city).setQuery("Berlin", true)
        val cities = screen.findViewById<RecyclerView>(R.id.rv_weather)
        // Both Berlin results are listed. The extra second lets the rows be laid out before row 0
        // is read.
        waitFor { cities.adapter!!.itemCount == 2 }
        passSeconds(1)
        assertEquals("DE Berlin", cities.getChildAt(0).findViewById<TextView>(R.id.ttv_city).text.toString())
        // Clears the dialogs left by the search, so the alerts checked later come only from the
        // choice.
        answerDialogs(screen)
        tap(cities.getChildAt(0))
        waitFor { watch.setting("synWeatherData") != null }

        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(System.currentTimeMillis() + 86400 * 1000))
        // Traced from the files: temp 12.6, max 14.4 and min 10.8 become 12, 14 and 10, cut rather
        // than rounded. Rain id 501 gives code 2 and snow id 600 gives code 3. The forecast's 11.0
        // and 7.5 become 11 and 7.
        assertEquals(mapOf("city" to "Berlin", "code" to 2, "curTem" to 12, "highTem" to 14, "lowTem" to 10,
            "future" to listOf(mapOf("date" to tomorrow, "code" to 3, "highTem" to 11, "lowTem" to 7))), watch.setting("synWeatherData"))
        assertEquals(2, cities.adapter!!.itemCount) // today and tomorrow of the chosen city
        // each loading alert gave way to its result
        waitFor { alerts() == listOf(done) }
        assertEquals(listOf(done), alerts())
        // There is one key request before each of the two searches and one before the forecast,
        // which is fetched only after the city is chosen.
        assertEquals(listOf("GET /api/getWeatherKey.php", "GET /data/2.5/find", "GET /api/getWeatherKey.php", "GET /data/2.5/find", "GET /api/getWeatherKey.php", "GET /data/2.5/forecast"),
            server!!.requests())
    }
}
