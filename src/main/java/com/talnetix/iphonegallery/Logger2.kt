package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the screens' blocking file work (copy, move, hide) off the main thread, between a start
 * callback and a finish callback.
 */
object Logger2 {
    /**
     * Starts a coroutine in scope that runs before on the scope's dispatcher and then work on the
     * IO dispatcher, since the file work blocks its thread until every file is done. after gets
     * the job's end cause, null when the work finished normally, once the job has completed or
     * been cancelled; with a main-thread scope it runs on the main thread.
     */
    fun launchTask(
        scope: CoroutineScope,
        before: () -> Unit,
        work: () -> Unit,
        after: (Throwable?) -> Any?
    ): Job {
        val job = scope.launch {
            before()
            withContext(Dispatchers.IO) {
                work()
            }
        }
        job.invokeOnCompletion { cause -> after(cause) }
        return job
    }
}
