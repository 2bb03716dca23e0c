/*
 * Handles the result of deleting or restoring one recycle-bin item shown by
 * RecycleBinDetailActivity: kind 0 selects the delete branch and any other value selects the
 * restore branch. On success, both branches follow the same path. They mark media as out of date,
 * record the path, prune the shared pendingMediaItems list, then either reload the screen or
 * finish the activity when nothing is left, and show a toast. A failure only shows the generic
 * error toast and changes no state.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteRestoreCallback(
    val activity: RecycleBinDetailActivity,
    val kind: Int
) : (Boolean, String) -> Unit {
    /**
     * Receives the outcome and the path of the affected file. The path is used only when success
     * is true.
     */
    override fun invoke(success: Boolean, path: String) {
        when (kind) {
            0 -> {
                if (success) {
                    AppFlags.mediaUpToDate = false
                    activity.removedPaths.add(path)

                    // The list is filtered against every path in removedPaths, not just this one,
                    // so items removed earlier also stay out. For example, items [a, b, c] with
                    // removedPaths {a, b} leave [c]. The list is replaced before the emptiness
                    // check below, so that check sees the size after removal and finishes the
                    // activity once the last item is gone.
                    RecycleBinDetailActivity.pendingMediaItems =
                        ArrayList(RecycleBinDetailActivity.pendingMediaItems.filter {
                            it.path !in activity.removedPaths
                        })

                    if (RecycleBinDetailActivity.pendingMediaItems.isNotEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            RecycleBinLoadLambda3(activity).invoke()
                        }
                    } else {
                        activity.finish()
                    }

                    val message =
                        activity.resources.getString(R.string.delete_successful)
                    MediaUtils.showCustomToast(activity, message)
                } else {
                    val message = activity.getString(R.string.something_went_wrong)
                    MediaUtils.showCustomToast(activity, message)
                }
            }

            else -> {
                // Mirrors the delete branch step for step. The only differences are the follow-up
                // run when items remain and the success message.
                if (success) {
                    AppFlags.mediaUpToDate = false
                    activity.removedPaths.add(path)

                    RecycleBinDetailActivity.pendingMediaItems =
                        ArrayList(RecycleBinDetailActivity.pendingMediaItems.filter {
                            it.path !in activity.removedPaths
                        })

                    if (RecycleBinDetailActivity.pendingMediaItems.isNotEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            RestoreItemAction(activity).restore()
                        }
                    } else {
                        activity.finish()
                    }

                    val message =
                        activity.getString(R.string.restored_successfully)
                    MediaUtils.showCustomToast(activity, message)
                } else {
                    val message = activity.getString(R.string.something_went_wrong)
                    MediaUtils.showCustomToast(activity, message)
                }
            }
        }
    }
}
