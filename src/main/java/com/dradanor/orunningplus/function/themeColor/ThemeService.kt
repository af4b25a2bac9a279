/*
 * Retrofit endpoint returning the theme list for a package, app version and client type as an
 * Observable of ThemeColorBean.
 */
package com.dradanor.orunningplus.function.themeColor

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ThemeService {
    @GET("getThemes.php?")
    fun requestDial(
        @Query("apppkg") apppkg: String,
        @Query("appver") appver: String,
        @Query("clientType") clientType: String
    ): Observable<ThemeColorBean>
}
