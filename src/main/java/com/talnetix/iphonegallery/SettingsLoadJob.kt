package com.talnetix.iphonegallery

/**
 * The scope argument is ignored, and the task gets null as its second argument.
 */
class SettingsLoadJob(val videoFragment: VideoFragment) : suspend (oO0oOOOo) -> Unit {
    override suspend fun invoke(scope: oO0oOOOo) {
        val dispatcherHolder = oOOO0Ooo.OooO00o
        val mainDispatcher = oooO00O0.OooO00o
        // Runs the fragment's task on the main dispatcher
        o0ooOOO0.o00oO0o(mainDispatcher, VideoFragmentMainTask(videoFragment, null))
    }
}
