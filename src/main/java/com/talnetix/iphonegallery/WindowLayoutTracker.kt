/*
 * Keeps window layout listener entries per activity and calls the layout component passed to the
 * constructor, which receives a TypedWrapper of this tracker. An add calls the component's OooO0oO
 * only for an activity's first entry, and a remove calls OooO0o once an activity has no entries
 * left. Both run under the companion lock. With a null component, an add reports an empty
 * FoldingLayoutInfo at once and a remove does nothing.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowLayoutTracker(windowLayoutComponent: androidx.window.layout.OooO00o_2?) : WindowBackend {

    val windowLayoutComponent: LayoutExtensionInterface? = windowLayoutComponent

    val layoutListeners: CopyOnWriteArrayList<LayoutInfoListenerEntry> = CopyOnWriteArrayList()

    init {
        windowLayoutComponent?.OooO0oo(TypedWrapper(this))
    }

    override fun addWindowLayoutInfoListener(
        activity: Activity,
        mainThreadExecutor: Executor,
        consumer: Consumer<FoldingLayoutInfo>
    ) {
        lock.lock()

        try {
            if (windowLayoutComponent == null) {
                consumer.accept(FoldingLayoutInfo(emptyList()))
                return
            }

            // Checked before the new entry is added, so this is true only when an earlier entry
            // exists for the same activity.
            val alreadyHasListener = layoutListeners.any { it.activity == activity }

            val entry = LayoutInfoListenerEntry(
                activity,
                mainThreadExecutor,
                consumer
            )

            layoutListeners.add(entry)

            if (alreadyHasListener) {
                // Activity is already registered, emit latest value immediately
                val lastInfo = layoutListeners
                    .firstOrNull { it.activity == activity }
                    ?.lastLayoutInfo

                // The earlier entry may have no lastLayoutInfo yet; in that case nothing is sent
                // to the new consumer here.
                if (lastInfo != null) {
                    entry.lastLayoutInfo = lastInfo
                    entry.executor.execute(DispatchRunnable(26, entry, lastInfo))
                }
            } else {
                val component = windowLayoutComponent as androidx.window.layout.OooO00o_2
                val token = activity.window?.attributes?.token
                if (token != null) {
                    component.OooO0oO(token, activity)
                } else {
                    // Token not ready — retry via OnAttachStateChangeListener
                    val listener = DecorAttachListener(component, activity)
                    activity.window.decorView.addOnAttachStateChangeListener(listener)
                }
            }


        } finally {
            lock.unlock();
        }

    }

    override fun removeWindowLayoutInfoListener(callback: LayoutChangeListener) {
        lock.withLock {
            if (windowLayoutComponent == null) return
            // Entries are matched by callback identity, so a callback added for several activities
            // is removed from all of them.
            val targetEntries = layoutListeners.filter { it.callback === callback }
            layoutListeners.removeAll(targetEntries)

            val iterator = targetEntries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val activity = entry.activity

                // The component call for an activity happens only after its last remaining entry
                // is gone.
                val stillListening = layoutListeners.any { it.activity == activity }
                if (!stillListening) {
                    val comp = windowLayoutComponent
                    if (comp != null) {
                        (comp as androidx.window.layout.OooO00o_2).OooO0o(activity)
                    }
                }
            }
        }
    }


    companion object {
        /**
         * One lock for all instances, so adds and removes on any tracker run one at a time.
         */
        val lock = ReentrantLock()
        @Volatile
        var instance: WindowLayoutTracker? = null

    }
}
