/*
 * execute captures the view model's repository and launches loadAlbums on it in a fresh
 * CoroutineScope, then returns at once. That scope has no lifecycle owner, so nothing cancels it.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkSuspendLambda internal constructor(private val viewModel: AppViewModel) {
    fun execute() {
        val appRepository = viewModel.repository
        val function: suspend () -> Unit = { loadAlbums(appRepository) }
        // Runs the repository work on the IO dispatcher
        CoroutineScope(Dispatchers.IO).launch {
            function()
        }
    }
}
