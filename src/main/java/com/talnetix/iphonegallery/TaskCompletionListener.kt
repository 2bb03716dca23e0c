package com.talnetix.iphonegallery

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands a finished task to a waiting coroutine; [kind] 16 resumes [continuation] with the task's
 * result, its failure, or a cancellation.
 */
class TaskCompletionListener(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            16 -> {
                val exception = task.exception
                if (exception != null) {
                    continuation.resumeWithException(exception)
                } else if (task.isCanceled) {
                    continuation.cancel(null)
                } else {
                    continuation.resume(task.result)
                }
            }
        }
    }
}
