package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.bean.DialBean
import com.dradanor.orunningplus.bean.DialFitCloudBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The dial server: the dials offered for a watch model (named by its adapter id, the watch's
 * platform code) and the FitCloud dial list of a band. Calls are run by the caller's Rx chains.
 */
interface DialApi {
    /** Dials that can be downloaded and installed on the watch. */
    @GET("dial/list")
    fun getDialList(@Query("adapterID") adapterID: String): Call<DialBean>

    /** Previews of the dials the watch comes with. */
    @GET("dial/prefab")
    fun getPrefabDialList(@Query("adapterID") adapterID: String): Call<DialBean>

    @GET("public/dial/list")
    fun getFitCloudDialList(
        @Query("hardwareInfo") hardwareInfo: String,
        @Query("lcd") lcd: Int,
        @Query("toolVersion") toolVersion: String
    ): Call<DialFitCloudBean>
}
