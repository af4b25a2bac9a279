/*
 * Builds a GPX track file for one recorded activity and uploads it to Strava. createXMLByDOM
 * builds a DOM tree: a gpx root holding a metadata time and one trk/trkseg, which appendChild
 * fills from the GPS points stored in Realm under the activity id. It writes the tree to
 * DialStorage.rootDir, naming the file after the activity start in epoch millis, then calls
 * uploadGPX with the token stored in SpHelper. uploadGPX posts that file through the StravaZpot
 * Retrofit API, checks the upload status once and reports the outcome as a MessageEvent on the
 * default EventBus. The two steps share only the file on disk, which uploadGPX finds by name, so
 * the file must be fully written before the upload starts.
 */
package com.dradanor.orunningplus.function.strava

import android.text.TextUtils

import com.google.gson.GsonBuilder
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.vicpin.krealmextensions.query

import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import org.w3c.dom.Document
import org.w3c.dom.Element

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no instance state; every member lives in the companion, so callers use
 * StravaUtil.createXMLByDOM directly.
 */
class StravaUtil {
    companion object {
        /**
         * Adds one trkpt per stored GPS point to the given trkseg, in the order the query returns
         * them. Every element is created from the passed document, which DOM requires before a
         * node can be appended into that document's tree. Names such as gpxtpx:hr are plain
         * element names; they resolve only through the xmlns:gpxtpx attribute that createXMLByDOM
         * puts on the root.
         */
        fun appendChild(document: Document, trkseg: Element, sportBean: SportBean) {
            val sportId = sportBean.id
            // Points are read from Realm by gpsIndex; an activity with no stored points produces an
            // empty trkseg and the file is still written and uploaded.
            val list = GpsBean().query { equalTo("gpsIndex", sportId) }
            // A point with a null date makes it.date!! throw a NullPointerException, which aborts
            // the whole export before any file is written.
            list.forEach {
                // each point's own fix time, in UTC as GPX expects, e.g. "2020-01-02T03:04:05Z"
                val pointTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it.date!!)
                // Heart rate and cadence are the activity averages, so every point carries the
                // same values.
                val heart = sportBean.avgHeart.toString()
                val trkpt = document.createElement("trkpt")
                val cadence = sportBean.avgFrequency.toString()
                // Coordinates are written with Kotlin's toString, so a stored 31.2304 appears as
                // lat="31.2304".
                trkpt.setAttribute("lat", it.lat.toString())
                trkpt.setAttribute("lon", it.lon.toString())

                val elevation = document.createElement("ele")
                elevation.textContent = it.height.toString()
                val time = document.createElement("time")
                time.textContent = pointTime
                val extensions = document.createElement("extensions")
                // The children go in the order atemp, hr, then the optional cad, which is the
                // order the TrackPointExtension v1 schema lists them; atemp is always the fixed
                // text "0".
                val trackPointExtension = document.createElement("gpxtpx:TrackPointExtension")
                val temperature = document.createElement("gpxtpx:atemp")
                temperature.textContent = "0"
                val heartRate = document.createElement("gpxtpx:hr")
                heartRate.textContent = heart
                val cadenceElement = document.createElement("gpxtpx:cad")
                cadenceElement.textContent = cadence
                trackPointExtension.appendChild(temperature)
                trackPointExtension.appendChild(heartRate)
                // a workout without cadence (0, or -1/null: not set) writes none
                if ((sportBean.avgFrequency ?: 0) > 0) trackPointExtension.appendChild(cadenceElement)
                extensions.appendChild(trackPointExtension)

                // Children are appended as ele, time, extensions, following the GPX 1.1 sequence
                // for a trkpt; changing the order can make strict validators reject the file.
                trkpt.appendChild(elevation)
                trkpt.appendChild(time)
                trkpt.appendChild(extensions)
                trkseg.appendChild(trkpt)
            }
        }

        /**
         * Builds the document, writes it to a file, then uploads it, all on the calling thread.
         * Any DOM, IO or network exception propagates to the caller, and when that happens no
         * share event is posted.
         */
        fun createXMLByDOM(sportBean: SportBean) {
            // When no token was ever stored, the empty default is passed unchanged to the upload.
            val stravaToken = SpHelper.getString("STRAVA_TOKEN", "")
            //创建xml
            val name = "${sportBean.date?.time}.gpx"
            // A null date turns license into the string "null", and toLong() on the next line then
            // throws a NumberFormatException.
            val license = sportBean.date?.time.toString()
            // No Locale or time zone is given, so the device defaults apply. The metadata time is
            // local time with no offset, e.g. "2020-01-02 11:04:05" becomes "2020-01-02T11:04:05",
            // while trkpt times are UTC with a trailing Z.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val time = format.format(Date(license.toLong())).replace(" ", "T")


            // The default factory is not namespace-aware, so the xmlns attributes below are
            // ordinary attributes that the serializer writes out exactly as set.
            val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            val xmlNodeDoc: Document = builder.newDocument()

            val gpx = xmlNodeDoc.createElement("gpx")
            //设置xml的属性creator
            gpx.setAttribute("creator", "StravaGPX")
            gpx.setAttribute("version", "1.1")
            gpx.setAttribute("xmlns", "http://www.topografix.com/GPX/1/1")
            gpx.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            gpx.setAttribute("xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1")
            gpx.setAttribute("xmlns:gpxx", "http://www.garmin.com/xmlschemas/GpxExtensions/v3")
            // A space-separated list of namespace URI and schema URL pairs; it is read only by
            // validators and does not affect how elements are built.
            gpx.setAttribute(
                "xsi:schemaLocation",
                "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx." +
                        "xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 " +
                        "http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd " +
                        "http://www.garmin.com/xmlschemas/TrackPointExtension/v1 " +
                        "http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd " +
                        "http://www.garmin.com/xmlschemas/GpxExtensions/v3 " +
                        "http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd " +
                        "http://www.garmin.com/xmlschemas/TrackPointExtension/v1 " +
                        "http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd"
            )

            val metadata = xmlNodeDoc.createElement("metadata")

            val trk = xmlNodeDoc.createElement("trk")
            val metadataTime = xmlNodeDoc.createElement("time")
            metadataTime.textContent = time

            metadata.appendChild(metadataTime)

            val trkseg = xmlNodeDoc.createElement("trkseg")
            // The trkseg is filled before it is attached to trk. In DOM that order makes no
            // difference, because all of these nodes belong to xmlNodeDoc.
            appendChild(xmlNodeDoc, trkseg, sportBean)


            trk.appendChild(trkseg)

            gpx.appendChild(metadata)
            gpx.appendChild(trk)

            // gpx becomes the single document element; appending a second element directly to the
            // document would throw a DOMException.
            xmlNodeDoc.appendChild(gpx)

            //创建一个转换器来输出xml
            val transf = TransformerFactory.newInstance()
            val transformer = transf.newTransformer()


            //设置自动换行和缩进相关参数,设置稍好看点
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")

            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")


            // The template always yields text, so the isEmpty check always passes and hasFile only
            // records whether the file already exists.
            val path = "${DialStorage.rootDir.absolutePath}/$name"//SDcard路径
            var hasFile = false
            // 校验sdcard卡中是否已经存在改文件
            if (!TextUtils.isEmpty(path)) {
                val gpxFile = File(path)
                if (gpxFile.isFile && gpxFile.exists()) {
                    hasFile = true
                }
            }

            // The directory is created first because FileOutputStream does not create missing
            // parent directories; createNewFile only leaves an empty file.
            if (!hasFile) {
                val dirPath = DialStorage.rootDir.absolutePath
                val dir = File(dirPath)
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                val appFile = "${dir.absolutePath}/$name"
                File(appFile).createNewFile()
            }
            AppLogger.log("输出Constants.SDPATH.absolutePath=${DialStorage.rootDir.absolutePath}")
            // This is the same location as path. FileOutputStream truncates an existing file, so
            // exporting the same activity again replaces the earlier GPX.
            val xmlFile = File(DialStorage.rootDir, name)
            val output = DOMSource(xmlNodeDoc)
            // The stream is closed once the transform has written through it; the upload then
            // reads the file by path.
            FileOutputStream(xmlFile).use { fos ->
                val out = StreamResult(fos)
                //将DOMSource中的结果输出到指定文件
                transformer.transform(output, out)
            }
            // The upload starts only after the use block has closed the stream, so the complete
            // file is on disk.
            uploadGPX(name, stravaToken, sportBean)
        }

        /**
         * Builds a new OkHttp client and Retrofit instance on every call and returns nothing. The
         * result reaches callers only through logs and EventBus. Each execute call returns the
         * response body, so this method waits on both requests.
         */
        fun uploadGPX(fileName: String, stravaToken: String, sportBean: SportBean) {
            // The token is masked in the log rather than printed.
            AppLogger.log("uploadGPX:  stravaToken  ***")
            val interceptors: Array<Interceptor> = arrayOf(
                com.sweetzpot.stravazpot.common.api.AuthorizationInterceptor(stravaToken)
            );
            val builder = OkHttpClient.Builder()
            for (i in interceptors.indices) {
                builder.addInterceptor(interceptors[i])
            }
            val client = builder.build()
            // The Retrofit builder is left unbuilt here; the Gson converter is added and build()
            // is called when StravaConfig is created, and the converter must be added before
            // build().
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiClientFactory.baseUrl("https://www.strava.com/api/v3/"))
                .client(client)
            // Registers StravaZpot's adapters for its model types, along with a UTC-style date
            // pattern, so that JSON responses such as UploadStatus deserialize into those types.
            val gsonBuilder = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Distance::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.DistanceTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.ResourceState::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.ResourceStateTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Gender::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.GenderTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.athlete.model.FriendStatus::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.FriendStatusTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.athlete.model.AthleteType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.AthleteTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.athlete.model.MeasurementPreference::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.MeasurementPreferenceTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Time::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.TimeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.gear.model.FrameType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.FrameTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.route.model.RouteType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.RouteTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.route.model.RouteSubtype::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.RouteSubtypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Percentage::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.PercentageTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Coordinates::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.CoordinatesTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.activity.model.ActivityType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.ActivityTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.stream.model.StreamType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.StreamTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.stream.model.SeriesType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.SeriesTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.stream.model.Resolution::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.ResolutionTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.club.model.ClubType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.ClubTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.club.model.SportType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.SportTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.club.model.Membership::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.MembershipTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.club.model.SkillLevel::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.SkillLevelTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.club.model.Terrain::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.TerrainTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Speed::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.SpeedTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.activity.model.PhotoSource::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.PhotoSourceTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.activity.model.WorkoutType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.WorkoutTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.activity.model.AchievementType::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.AchievementTypeTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.authenticaton.model.Token::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.TokenTypeAdapter()
            ).registerTypeAdapter(
                com.sweetzpot.stravazpot.common.model.Temperature::class.java,
                com.sweetzpot.stravazpot.common.typeadapter.TemperatureTypeAdapter()
            )
            val gson = gsonBuilder.create()
            val api: com.sweetzpot.stravazpot.common.api.Config =
                com.sweetzpot.stravazpot.common.api.StravaConfig(retrofit.addConverterFactory(GsonConverterFactory.create(gson)).build())
            val pathString = "${DialStorage.rootDir.absolutePath}/$fileName"
            // This is the same path createXMLByDOM wrote to, so the file name alone is enough to
            // locate the file.
            val uploadFile = File(pathString)
            // 运动模式映射到 Strava 活动类型
            val type = when (sportBean.model) {
                1 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.WALK
                2 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
                3 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
                4 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.HIKE
                5 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
                6 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RIDE
                7 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.SWIM
                else -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
            }
            val stravaRepository = com.sweetzpot.stravazpot.upload.api.UploadAPI(api)
            val uploadApi = api.retrofit.create(com.sweetzpot.stravazpot.upload.rest.UploadRest::class.java)
            // The arguments follow UploadRest.upload's parameter order: the activity type, a name
            // from DateUtils.format of the start date, the text "No", three zeros, the GPX data
            // type, the fixed text "test.fit", and the file part. The part is named "file" and
            // carries a filename such as "1577934245000.gpx". Reordering these arguments changes
            // what the server receives in each field.
            val upload = stravaRepository.execute(
                uploadApi.upload(
                    RequestBody.create(MultipartBody.FORM, type.toString()),
                    RequestBody.create(MultipartBody.FORM, DateUtils.format(sportBean.date))
                    ,RequestBody.create(MultipartBody.FORM, "No")
                    ,0
                    ,0
                    ,0
                    ,RequestBody.create(MultipartBody.FORM, com.sweetzpot.stravazpot.upload.model.DataType.GPX.toString())
                    ,RequestBody.create(MultipartBody.FORM, "test.fit")
                    ,MultipartBody.Part.createFormData(
                        "file", uploadFile.name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile)
                    )
                )
            ) as com.sweetzpot.stravazpot.upload.model.UploadStatus?

            AppLogger.log("uploadStatus  $upload")
            // A null upload result skips the status check entirely, and neither share event is
            // posted.
            upload?.run {
                // The status is fetched once, right away, with the id from the upload response.
                // There is no wait or retry, so the outcome reflects the server state at that
                // moment.
                val status = stravaRepository.execute(
                    api.retrofit.create(com.sweetzpot.stravazpot.upload.rest.UploadRest::class.java).checkUploadStatus(getId())
                ) as com.sweetzpot.stravazpot.upload.model.UploadStatus
                // A null error on the status response is treated as success; any non-null value
                // is reported as a failed share.
                if (status.error == null) {
                    AppLogger.log("sport_strava_share_succeed")
                    // These two event strings are the method's only outcome signal to callers.
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_SUCCESS"))
                } else {
                    AppLogger.log("sport_strava_share_fail")
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_FAILED"))
                }
            }
        }
    }

}
