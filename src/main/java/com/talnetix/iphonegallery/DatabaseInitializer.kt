/*
 * Supplies one of two values chosen by caseIndex: case 0 builds a new image cache from the
 * holder's context. Any other case returns the shared ImageLoader.instance, creating and storing
 * it on first use.
 */
package com.talnetix.iphonegallery

import java.io.File

import kotlin.io.FilesKt
import kotlin.jvm.internal.Lambda

class DatabaseInitializer(
    private val host: ContextHolder,
    private val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> ImageCacheFactory(host.context).createCache()
        else -> {
            val lock = ImageLoader.lock
            val context = host.context
            // Holding ImageLoader.lock keeps two callers from both seeing null and each building
            // an instance.
            synchronized(lock) {
                var t = ImageLoader.instance
                if (t == null) {
                    val builder = DatabaseBuilder()
                    val file: File = FilesKt.OooO00o(ImageUtils.getCacheDirectory(context))
                    val separator = FilePath.separator
                    builder.store = PreferenceStore.create(file)
                    t = builder.build()
                    ImageLoader.instance = t
                }
                t
            }
        }
    }
}
