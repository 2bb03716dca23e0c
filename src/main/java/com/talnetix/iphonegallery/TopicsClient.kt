/*
 * Exposes a TopicsRequestHelper's suspend getTopics call as a ListenableFuture. The create factory
 * picks a helper by AdServices extension version: 5 or higher builds a TopicsRequestFactory with
 * 1, exactly 4 builds one with 0, and any lower value gives no client at all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import androidx.privacysandbox.ads.adservices.internal.AdServicesInfo as AdServicesExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

class TopicsClient(val mTopicsManager: TopicsRequestHelper) {
    companion object {

        @JvmStatic
        fun create(context: Context): TopicsClient? {
            var mk: TopicsRequestHelper? = null
            // Below Android R the extension version is never read and counts as 0, so no client is
            // made.
            val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AdServicesExtensions.version() else 0
            if (version >= 5) {
                mk = TopicsRequestFactory(
                    context.getSystemService(TopicsManager::class.java), 1
                )
            } else {
                val ext4 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AdServicesExtensions.version() else 0
                // Version 4 is the only value below 5 that gets a helper.
                if (ext4 == 4) {
                    mk = TopicsRequestFactory(
                        context.getSystemService(TopicsManager::class.java),
                        0
                    )
                }
            }
            // A null helper makes create return null, so callers must handle a missing client.
            return mk?.let { TopicsClient(it) }
        }
    }

    fun getTopics(request: GetTopicsRequest2) =
        CoroutineScope(Dispatchers.Main).async {
            mTopicsManager.getTopics(request)
        }.asListenableFuture()
}
