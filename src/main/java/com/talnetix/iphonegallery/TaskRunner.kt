package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a task in three steps inside one launch: [onPreExecute] and [onPostExecute] on the scope's
 * own dispatcher, and [doInBackground] on the IO dispatcher in between. The post step gets the
 * background step's result as it is, so a callback expecting another type fails with
 * ClassCastException; it does not run if the background step throws or the scope is cancelled.
 */
object TaskRunner {
    fun shareFlow(
        scope: CoroutineScope,
        onPreExecute: () -> Any?,
        doInBackground: () -> Any?,
        onPostExecute: (Nothing) -> Any?
    ): Job = scope.launch {
        onPreExecute()
        val result = withContext(Dispatchers.IO) { doInBackground() }
        @Suppress("UNCHECKED_CAST")
        (onPostExecute as (Any?) -> Any?)(result)
    }
}

/**
 * Runs the three steps of a task in this scope, as [TaskRunner.shareFlow] does.
 */
fun CoroutineScope.runOnScope(
    onPreExecute: () -> Any?,
    doInBackground: () -> Any?,
    onPostExecute: (Nothing) -> Any?
): Job = TaskRunner.shareFlow(this, onPreExecute, doInBackground, onPostExecute)

/**
 * Runs the three steps of a task in this scope, as [TaskRunner.shareFlow] does.
 */
fun CoroutineScope.launchTask(
    onPreExecute: () -> Any?,
    doInBackground: () -> Any?,
    onPostExecute: (Nothing) -> Any?
): Job = TaskRunner.shareFlow(this, onPreExecute, doInBackground, onPostExecute)
