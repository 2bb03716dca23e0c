/*
 * Keeps one WindowLayoutListener per activity on top of a WindowLayoutComponent. Registering adds
 * the consumer to that activity's listener, creating and attaching one on first use. Unregistering
 * removes the consumer and detaches the listener once it is empty. Both maps change together under
 * mappingLock.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowLayoutManager(private val component: WindowLayoutComponent) : WindowBackend {

    private val contexts = mutableMapOf<Activity, WindowLayoutListener>()
    private val mappingLock = ReentrantLock()
    private val consumersToContext = mutableMapOf<LayoutInfoConsumer, Activity>()


    override fun registerLayoutChangeCallback(
        context: Activity,
        executor: ListenerExecutor,
        consumer: LayoutInfoCallback
    ) {

        mappingLock.withLock {
            contexts[context]?.let {
                it.addListener(consumer)
                consumersToContext[consumer] = context
            } ?: WindowLayoutListener(context).let {
                contexts[context] = it
                consumersToContext[consumer] = context
                it.addListener(consumer)
                component.addWindowLayoutInfoListener(context, it)
            }
        }
    }

    override fun unregisterLayoutChangeCallback(consumer: LayoutInfoConsumer) {
        mappingLock.withLock {
            // A consumer that was never registered is ignored.
            val context = consumersToContext[consumer] ?: return
            val listener = contexts[context] ?: return
            listener.removeListener(consumer)
            consumersToContext.remove(consumer)
            // Detaching the empty listener and dropping its activity lets the next registration
            // start fresh.
            if (listener.isEmpty()) {
                component.removeWindowLayoutInfoListener(listener)
                contexts.remove(context)
            }

        }

    }

}
