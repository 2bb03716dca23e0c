/*
 * Callable that launches MoveFileLambda.execute for the given new and old paths on a scope built
 * from MainDispatcherHolder.dispatcher, then returns Unit.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RenameFileTask(
    private val activity: MediaViewPagerActivity,
    private val newPath: String,
    private val oldPath: String
) : () -> Any? {
    override fun invoke(): Any? {
        val work = MoveFileLambda(activity, newPath, oldPath)
        val launcher = CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher)
        CoroutineLauncher.launch(launcher, null, null, WorkCoroutine(work::execute), 3)
        return Unit
    }
}
