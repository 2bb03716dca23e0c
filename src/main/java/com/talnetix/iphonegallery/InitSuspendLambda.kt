/*
 * Switches to the main dispatcher and starts a StateFlowStarter for the fragment.
 */
package com.talnetix.iphonegallery

suspend fun PhotoGalleryFragment.initSuspendLambda() {
    CoroutineLauncher.withContext(MainDispatcherHolder.mainDispatcher) { StateFlowStarter(this@initSuspendLambda).start() }
}
