/*
 * Switches to the main dispatcher and runs a VideoFragmentCoroutine bound to the fragment there.
 * This job resumes only after that block finishes.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsLoadJob(val videoFragment: VideoFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dispatcherHolder = Dispatchers.Default
        val mainDispatcher = Dispatchers.Main
        // Runs the fragment's task on the main dispatcher
        withContext(mainDispatcher, VideoFragmentCoroutine(videoFragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
