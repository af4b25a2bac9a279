package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.FirmVersionBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's server as BleService asks it: the firmware check (base URL from remote config
 * otav2_url; the query names are the request parameters of CommonServerParameter.valueMap), the
 * list of watches that take contacts (a file next to voicecall_device_url), and the AGPS file the
 * bound watch needs (answered like the firmware check: data.filePath is the file's URL).
 */
interface RemoteApi {
    @GET("getFirmware.php?")
    fun checkFirmwareVersion(
        @Query("UUID") androidId: String,
        @Query("phoneModel") phoneModel: String,
        @Query("phoneOSVersion") phoneOsVersion: String,
        @Query("btaddress") btAddress: String,
        @Query("btdevice") btDevice: String,
        @Query("FIID") fiId: String,
        @Query("lang") lang: String,
        @Query("clientType") clientType: String,
        @Query("channel") channel: String,
        @Query("appver") appVersion: String
    ): Observable<FirmVersionBean>

    @GET("getAgps.php?")
    fun getAgpsFile(@QueryMap parameters: Map<String, String>): Observable<FirmVersionBean>

    @GET("{path}")
    fun getVoicecallDeviceList(@Path("path") path: String): Observable<ResponseBody>
}
