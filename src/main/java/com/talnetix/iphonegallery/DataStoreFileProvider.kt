/*
 * Returns the supplier's value cast to a nullable ViewModelStoreOwner for every constraint except
 * 2, where the value must be a File ending in preferences_pb and is returned as an absolute file.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModelStoreOwner
import java.io.File

internal class DataStoreFileProvider(private val target: () -> Any?, private val constraint: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (constraint) {
            0 -> target() as ViewModelStoreOwner?
            1 -> target() as ViewModelStoreOwner?
            2 -> {
                val file = target() as File
                // A file named prefs.txt makes this check throw IllegalStateException.
                check(file.extension == "preferences_pb") {
                    "File extension for file: $file does not match required extension" +
                        " for Preferences file: preferences_pb"
                }
                file.absoluteFile
            }
            else -> target() as ViewModelStoreOwner?
        }
    }
}
