/*
 * Builds a CacheHolder whose cache is sized from a share of the app's per-process memory class.
 * The constructor sets that share once: 0.2, or 0.15 on a low-RAM device. createCache then reads
 * the memory class again and turns the share of those megabytes into bytes. It returns a
 * SizedMemoryCache for a positive size and an ExtraMap otherwise. The cache and the holder both
 * get the same data provider.
 */
package com.talnetix.iphonegallery

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo

class ImageCacheFactory(val context: Context) {
    var memoryFraction: Double

    init {
        var fraction = 0.2
        try {
            val activityManager = CoroutineLauncher.getSystemService(context, ActivityManager::class.java)!!
            // Low-RAM devices get a smaller share of the memory class
            if (activityManager.isLowRamDevice) {
                fraction = 0.15
            }
        } catch (e: Exception) {
        }
        // If the ActivityManager lookup throws, the 0.2 default stays in place.
        memoryFraction = fraction
    }

    var cacheEnabled = true
    val useSimpleCache = true

    fun createCache(): CacheHolder {
        val databaseProvider = if (useSimpleCache) {
            DefaultDataProvider(8)
        } else {
            SystemDataProvider(15)
        }

        val cache = if (cacheEnabled) {
            // With the 256 MB fallback and a share of 0.2, the size is 0.2 × 256 × 1048576,
            // truncated to 53687091 bytes.
            val cacheSize = if (memoryFraction > 0) {
                // Memory class in MB, used when the ActivityManager cannot be queried
                var memoryClass = 256
                try {
                    val activityManager = CoroutineLauncher.getSystemService(context, ActivityManager::class.java)!!
                    // Adjust based on device memory class
                    memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                }
                (memoryFraction * memoryClass * 1024.0 * 1024.0).toInt()
            } else {
                0
            }

            // A zero or negative share gives a size of 0, which selects ExtraMap.
            if (cacheSize > 0) {
                SizedMemoryCache(
                    cacheSize,
                    databaseProvider
                )
            } else {
                ExtraMap(databaseProvider)
            }
        } else {
            ExtraMap(databaseProvider)
        }

        return CacheHolder(cache, databaseProvider)
    }
}
