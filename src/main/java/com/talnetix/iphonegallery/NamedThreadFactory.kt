package com.talnetix.iphonegallery

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * Makes threads named [name]; [kind] 0 gives them background priority.
 */
class NamedThreadFactory(private val name: String, private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, name)
        if (kind == 0) {
            thread.priority = Thread.MIN_PRIORITY
        }
        return thread
    }
}
