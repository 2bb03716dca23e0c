/*
 * Builds the Retrofit proxy for ApiInterface with Gson conversion and five-minute connect, write
 * and read timeouts, using the base URL from the system property when it is set. Every property is
 * a computed getter, so each read of adsApiInterface creates a new OkHttpClient, Retrofit instance
 * and proxy, and nothing is cached between reads.
 */
package com.talnetix.iphonegallery.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Retrofit rejects a base URL that does not end in a slash, so a URL given through the
     * property must end in one as well.
     */
    private const val BASE_URL = "https://203.0.113.10/firebasev2/api/"

    /** The system property "gallery.api.baseUrl" points the client elsewhere (runs and tests: the local stand-in). */
    private val baseUrl: String
        get() = System.getProperty("gallery.api.baseUrl") ?: BASE_URL

    private val okHttpClient: OkHttpClient
        get() = okHttpClientBuilder.build()

    private val okHttpClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)

    private val retrofit: Retrofit
        get() = retrofitBuilder.build()

    private val retrofitBuilder
        get() = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)

    val adsApiInterface: ApiInterface
        get() = retrofit.create(ApiInterface::class.java)
}
