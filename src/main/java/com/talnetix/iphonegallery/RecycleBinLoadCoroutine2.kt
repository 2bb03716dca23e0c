/*
 * Feeds each progress state from the recycle bin view model to the activity's load handler.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun recycleBinLoad2(activity: RecycleBinActivity) {
    val viewModel = activity.viewModel
    val adapter: suspend (ListState) -> Unit = { activity.recycleBinLoadLambda2(it) }
    // collectLatest cancels an unfinished handler call when a newer state arrives.
    viewModel.progressFlow.collectLatest(adapter)
}
