/*
 * Retrofit interface with two calls: a POST that sends hardware, screen and tool-version strings
 * as query parameters and parses the dial list into DialBean2, and a GET that returns the raw body
 * of any absolute URL.
 */
package com.dradanor.osportplus.function.watchface.service;

import com.dradanor.osportplus.function.watchface.fitcloud.DialBean2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DailService {

    @POST("public/dial/list?")
    Observable<DialBean2> getDailList(@Query("hardwareInfo") String hardwareInfo,
                                      @Query("lcd") String lcd,
                                      @Query("toolVersion") String toolVersion);


    @GET
    Observable<ResponseBody> download(@Url String url);

}
