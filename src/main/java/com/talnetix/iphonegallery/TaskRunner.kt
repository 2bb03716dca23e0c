package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a task in three steps inside one launch: [onPreExecute] and [onPostExecute] on the scope's
 * own dispatcher, and [doInBackground] on the IO dispatcher in between. The post step gets the
 * background step's result and does not run if the background step throws or the scope is
 * cancelled.
 */
object TaskRunner {
    fun <R> shareFlow(
        scope: CoroutineScope,
        onPreExecute: () -> Any?,
        doInBackground: () -> R,
        onPostExecute: (R) -> Any?
    ): Job = scope.launch {
        onPreExecute()
        val result = withContext(Dispatchers.IO) { doInBackground() }
        onPostExecute(result)
    }
}

/**
 * Runs the three steps of a task in this scope, as [TaskRunner.shareFlow] does.
 */
fun <R> CoroutineScope.runOnScope(
    onPreExecute: () -> Any?,
    doInBackground: () -> R,
    onPostExecute: (R) -> Any?
): Job = TaskRunner.shareFlow(this, onPreExecute, doInBackground, onPostExecute)

/**
 * Runs the three steps of a task in this scope, as [TaskRunner.shareFlow] does.
 */
fun <R> CoroutineScope.launchTask(
    onPreExecute: () -> Any?,
    doInBackground: () -> R,
    onPostExecute: (R) -> Any?
): Job = TaskRunner.shareFlow(this, onPreExecute, doInBackground, onPostExecute)
