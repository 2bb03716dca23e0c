/*
 * Uses one callback class for several unrelated call sites, with `kind` choosing how `target` and
 * `input` are cast and used. The crop activity is cancelled, a failure is sent to a channel before
 * a resource is closed, a view's key is checked against kept keys, a transfer is marked finished,
 * a continuation is resumed, or a handle is cancelled.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.view.View
import com.canhub.cropper.CropImageActivity
import java.io.IOException

// One callback class serving several call sites; kind selects the behaviour.
class ClickCallbackLambda(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as CropImageActivity
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                Unit
            }

            1 -> {
                val error = input as Throwable?
                val state = target as ResourceState<*>
                // The failure is offered only for a non-null error, but the closeable is closed
                // whenever it was created.
                error?.let { cause ->
                    state.channel.offer(FailureResult(cause))
                }
                if (state.closeable.isInitialized()) state.closeable.value.close()
                Unit
            }

            2 -> {
                val entry = input as MutableMap.MutableEntry<*, *>
                val keptKeys = target as Collection<*>
                val view = entry.value as View
                val registry = ViewRegistry.registry
                // Kind 2 returns a Boolean that says whether the view's key is among the kept
                // keys.
                keptKeys.contains(ViewKeys.keyOf(view))
            }

            3 -> {
                val error = input as IOException?
                (target as TransferState).finished = true
                Unit
            }

            4 -> {
                val error = input as Throwable?
                @Suppress("UNCHECKED_CAST")
                (target as ResumableContinuation<Unit>).resumeWith(Result.success(Unit))
                Unit
            }

            else -> {
                val error = input as Throwable?
                (target as CancelHandle).cancel()
                Unit
            }
        }
    }
}
