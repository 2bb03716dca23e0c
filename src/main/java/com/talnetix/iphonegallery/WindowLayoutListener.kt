/*
 * Fans out window layout updates for one activity to a set of consumers. Each incoming
 * WindowLayoutInfo is converted once through FoldingLayoutInfoFactory, cached, and passed to every
 * registered consumer while the lock is held.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

class WindowLayoutListener(private val activity: Activity) : Consumer<WindowLayoutInfo> {

    private val listeners = mutableSetOf<LayoutInfoConsumer>()
    private var latestInfo: FoldingLayoutInfo? = null
    private val lock = ReentrantLock()

    fun addListener(listener: LayoutInfoCallback) {
        lock.withLock {
            // A consumer added after an update first receives the cached layout, so it does not
            // wait for the next change.
            latestInfo?.let { listener.accept(it) }
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LayoutInfoConsumer) {
        lock.withLock { listeners.remove(listener) }
    }

    fun isEmpty(): Boolean {
        return listeners.isEmpty()
    }

    override fun accept(info: WindowLayoutInfo) {
        lock.withLock {
            val newInfo = FoldingLayoutInfoFactory.create(activity, info)
            latestInfo = newInfo
            listeners.forEach { consumer ->
                consumer.accept(newInfo)
            }
        }
    }
}
