/*
 * Requests the ad configuration for one package name and reports progress to a flow collector as
 * LoadResult values. fetch sets the shared running flag, starts the timer and emits a loading
 * state, then posts the package name as JSON through the API service and suspends until the
 * enqueued call resumes it. A successful reply's "response" string goes through
 * LifecycleScopeProvider.decode and is parsed again, and its "data" array becomes DataItem objects
 * with ConfigItem lists, emitted as a DataLoadedEvent. An unsuccessful status or any exception
 * stops the timer and emits an ErrorState instead.
 */
package com.talnetix.iphonegallery

import android.os.Bundle

import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AdsUtils
import com.talnetix.iphonegallery.api.ApiInterface
import com.talnetix.iphonegallery.model.ConfigItem
import com.talnetix.iphonegallery.model.DataItem

import kotlin.coroutines.suspendCoroutine

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only apiRequest's apiService is used, cast to ApiInterface when the call is made; packageName is
 * the value sent in the request body.
 */
class AdsDataFetcher(
    private val packageName: String,
    private val apiRequest: ItemClickListener3,

    ) {
    suspend fun fetch(emit: FlowCollector<LoadResult>) {
        // Set before the first emit; of the paths below, only the failure and exception paths call
        // AdsUtils.stopTime.
        AdsConstant.running = true
        AdsUtils.startTime()

        emit.emit(AdsLoadingState(15, null))
        try {
            val jsonRequest = JSONObject().apply {
                put("package_name", packageName)
            }
            // The body is a JSON object with a single package_name field holding the constructor's
            // packageName.
            val requestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonRequest.toString()
            )

            // Suspend until the enqueued call's callback resumes with the response
            val response = suspendCoroutine<Response<ResponseBody>> { continuation ->
                (apiRequest.apiService as ApiInterface).getIdList(requestBody)
                    .enqueue(ItemClickListener3(continuation, 5))
            }

            // isSuccessful is true only for HTTP 2xx statuses; any other status takes the else
            // branch and emits an error without throwing.
            if (response.isSuccessful) {
                MainApplication.analytics!!.logEvent("GETADSKEY_LOADDATA_SUCESS", Bundle())
                AdsConstant.isLoadedAdsId = true
                val responseBody = response.body()
                // A 2xx reply with no body makes the !! throw, and the catch below turns that into
                // an ErrorState.
                val jsonResponse = JSONObject(responseBody!!.string())
                val responseString = jsonResponse.getString("response")
                // The outer JSON carries its payload as a string under "response", so it is
                // decoded and parsed a second time to reach "data".
                val decryptedJsonString = LifecycleScopeProvider.decode(responseString)
                val jsonResponseDecrypted = JSONObject(decryptedJsonString)
                val dataArray = jsonResponseDecrypted.getJSONArray("data")

                val jsonResponseString = dataArray.toString()
                val dataItems = arrayListOf<DataItem>()

                // Iterate over each object in the "data" array
                for (i in 0 until dataArray.length()) {
                    val dataObject = dataArray.getJSONObject(i)

                    val id = dataObject.getInt("id")
                    val appName = dataObject.getString("app_name")
                    // This local shadows the constructor's packageName inside the loop and holds
                    // the entry's own package name, not the one sent.
                    val packageName = dataObject.getString("package_name")
                    val configArray = dataObject.getJSONArray("config")

                    val configItems = arrayListOf<ConfigItem>()

                    // Iterate over each object in the "config" array
                    for (j in 0 until configArray.length()) {
                        val configObject = configArray.getJSONObject(j)

                        val configId = configObject.getInt("id")
                        val filterValue = configObject.getString("filter_value")
                        val value = configObject.getString("value")
                        val key = configObject.getString("key")
                        val type = configObject.getString("type")

                        configItems.add(
                            ConfigItem(
                                filterValue = filterValue,
                                id = configId,
                                value = value,
                                key = key,
                                type = type
                            )
                        )
                    }

                    dataItems.add(
                        DataItem(
                            appName = appName,
                            packageName = packageName,
                            id = id,
                            config = configItems
                        )
                    )

                    val dataItemsString = dataItems.toString()
                }

                // An empty "data" array still reaches here and emits an empty list.
                emit.emit(DataLoadedEvent(14, dataItems))
            } else {
                MainApplication.analytics!!.logEvent("GETADSKEY_LOADDATA_NOTFOUND", Bundle())
                AdsConstant.seconds
                // The elapsed seconds are read before stopTime and appended to the event name, so
                // 3 seconds gives GETADSKEY_DATA_NOTFOUND_TIME_3.
                MainApplication.analytics!!.logEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsConstant.seconds, Bundle())
                AdsUtils.stopTime()
                emit.emit(ErrorState(Throwable("API request failed")))

            }
        } catch (e: Exception) {
            // Reached for any Exception thrown in the try, including the null-body and JSON
            // failures above.
            AdsUtils.stopTime()
            emit.emit(ErrorState(e))
        }
    }
}
