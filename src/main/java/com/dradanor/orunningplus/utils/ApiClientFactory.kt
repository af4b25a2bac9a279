package com.dradanor.orunningplus.utils

import android.os.Handler
import android.os.Looper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client of a web API from its base URL (the URLs come from remote config,
 * or are the service's own). The setting "osport.api.url" (a system property), when set, sends
 * every API to that server instead, keeping each request's path.
 */
object ApiClientFactory {
    const val API_URL_PROPERTY = "osport.api.url"
    private const val TIMEOUT_SECONDS = 30L

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    @get:JvmName("instance")
    val instance: ApiClientFactory get() = this

    val retrofitProvider: ApiClientFactory get() = this

    val retrofitBuilder: ApiClientFactory get() = this

    fun getInstance(): ApiClientFactory = this

    /** The base URL requests go to: [url], or the server the setting names. */
    fun baseUrl(url: String): String {
        val override = System.getProperty(API_URL_PROPERTY)
        if (override.isNullOrEmpty()) return url
        val path = HttpUrl.parse(url)?.encodedPath() ?: "/"
        return override.trimEnd('/') + path
    }

    /** Answers come on the main thread, as Retrofit hands them on a phone (on the JVM it would not). */
    fun retrofitFor(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(url))
        .client(client)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getRetrofit(url: String): Retrofit = retrofitFor(url)

    fun build(url: String): Retrofit = retrofitFor(url)
}
