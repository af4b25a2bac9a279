/*
 * Retrofit interface for Strava's OAuth token endpoint. Both methods POST to the same path and
 * send their values as URL query parameters. One exchanges an authorization code and the other a
 * refresh token, and each emits a StravaTokenRespone.
 */
package com.dradanor.orunningplus.function.strava


import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.Query

interface StravaService {

    @POST("/oauth/token")
    fun getToken(
        @Query("client_id") client_id: String,
        @Query("client_secret") client_secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ):Observable<StravaTokenRespone>


    @POST("/oauth/token")
    fun refreshToken(
        @Query("client_id") client_id: String,
        @Query("client_secret") client_secret: String,
        @Query("grant_type") grant_type: String,
        @Query("refresh_token") refresh_token: String
    ):Observable<StravaTokenRespone>
}
