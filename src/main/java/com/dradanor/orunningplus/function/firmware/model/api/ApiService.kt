package com.dradanor.orunningplus.function.firmware.model.api

import com.dradanor.orunningplus.bean.FirmVersionBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The firmware server (remote config "otav2_url") as the update screen asks it: told the phone,
 * app and watch, it answers with the firmware it holds for that watch (the same request as
 * BleService's firmware check).
 */
interface ApiService {
    @GET("getFirmware.php?")
    fun getFirmwareVersion(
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
}
