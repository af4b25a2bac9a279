package com.dradanor.orunningplus.network.api

import com.dradanor.orunningplus.bean.SportPushBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The list of sport-mode files a watch firmware can take (remote config
 * "hetangsmart_sportbinlist_url" is the list's address).
 */
interface SportPushApi {
    @GET(".")
    fun getSportBinList(@Query("version") version: String): Observable<List<SportPushBean>>
}
