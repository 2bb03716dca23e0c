package com.talnetix.iphonegallery

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Work on a [Context] chosen by [kind]; kind 1 writes the app's startup profile on a background
 * thread.
 */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val executor = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                executor.execute { ProfileInstaller.writeProfile(context) }
            }
        }
    }
}
