/*
 * Records the given paths in a shared result list and then starts a background scan of them on the
 * IO dispatcher.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectPathsCoroutine(
    private val paths: List<String>,
    private val results: MutableList<String>,
    private val context: Context
) {
    fun run() {
        results.addAll(paths)

        // The context must be an Activity; any other Context makes this cast throw after results
        // already hold the paths.
        val work = ScanFilesLambda(
            files = paths,
            activity = context as Activity,
            callback = DispatchingLambda(4)
        )
        // Scans the folders in the background
        CoroutineScope(Dispatchers.IO).launch { work() }
    }
}
