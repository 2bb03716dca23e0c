package com.talnetix.iphonegallery

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.imageLoader
import coil.memory.MemoryCache

class ImageLoaderProvider(private val application: MainApplication, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        val context: Context = application
        // Mode 0 builds with a size fraction of 0.1 and strong references enabled. Any other mode
        // uses 0.03.
        return if (mode == 0) {
            val builder = MemoryCache.Builder(context)
            builder.maxSizePercent(0.1)
            builder.strongReferencesEnabled(true)
            builder.build()
        } else {
            // Any other mode builds a store located in the app's cache directory.
            val builder = DiskCache.Builder()
            builder.maxSizePercent(0.03)
            builder.directory(context.cacheDir)
            builder.build()
        }
    }

    companion object {
        /**
         * The app-wide loader, the one MainApplication builds as Coil's image loader factory.
         */
        @JvmStatic
        fun get(context: Context): ImageLoader = context.imageLoader
    }
}
