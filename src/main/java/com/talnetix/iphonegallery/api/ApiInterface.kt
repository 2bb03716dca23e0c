/*
 * Declares a single POST to get.php, resolved against the client's base URL; the caller supplies a
 * raw body and receives the response unparsed.
 */
package com.talnetix.iphonegallery.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {
    @POST("get.php")
    fun getIdList(
        @Body name: RequestBody,
    ): Call<ResponseBody>
}
