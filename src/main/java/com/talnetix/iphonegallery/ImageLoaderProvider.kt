package com.talnetix.iphonegallery

import android.content.Context

class ImageLoaderProvider(private val application: MainApplication, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        val context: Context = application
        // Mode 0 builds with a size fraction of 0.1 and strong references enabled. Any other mode
        // uses 0.03.
        return if (mode == 0) {
            val builder = DatabaseBuilder(context)
            builder.maxSizePercent = 0.1
            builder.strongReferencesEnabled = true
            builder.buildObj()
        } else {
            // Any other mode builds a store located in the app's cache directory.
            val builder = DiskCacheBuilder()
            builder.percentCacheSize = 0.03
            builder.preferenceStore = PreferenceStore.fromDirectory(context.cacheDir)
            builder.build()
        }
    }
}
