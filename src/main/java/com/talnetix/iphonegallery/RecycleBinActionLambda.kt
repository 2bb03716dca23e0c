/*
 * Single callback type that runs recycle bin actions chosen by code. Code 0 closes the screen, 1
 * dismisses the notice, 2 deletes every listed item, and 4 clears the selection. Codes 5 and 6
 * launch delete and restore work on the main dispatcher, while 3 and any other code handle a
 * finished delete.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecycleBinActionLambda(val activity: RecycleBinActivity, val action:Int):(Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(action) {
            0 -> {
                // Each cast throws ClassCastException when the argument is not of the type the
                // chosen action expects.
                p1 as View
                activity.finish()
            }
            1 -> {
                p1 as View
                AppFlags.recycleBinNoticeClosed = true
                ViewUtils.hide(activity.binding.clNotice)
            }
            2 -> {
                p1 as View
                // Passes a new instance with action 3 as the completion callback, which reloads
                // the items, clears the selection and shows a toast.
                GalleryUtils.deleteItems(ArrayList(activity.mediaItems.map { it.path }), activity, RecycleBinActionLambda(activity,3))
            }
            3 -> {
                // The list comes back from deleteItems; the cast is unchecked, so only the List
                // type is verified.
                p1 as List<String>
                activity.loadMediaItems()
                activity.clearSelection()
                MediaUtils.showCustomToast(activity,activity.getString(R.string.delete_successful))
            }
            4 -> {
                p1 as View
                activity.clearSelection()
            }
            5 -> {
                p1 as View
                val work = RecycleBinDeleteCoroutine(activity)
                // Runs the work on the main dispatcher
                CoroutineScope(Dispatchers.Main).launch { work() }
            }
            6 -> {
                p1 as View
                val work = RecycleBinRestoreLambda(activity)
                CoroutineScope(Dispatchers.Main).launch { work() }
            }
            else -> {
                // Reached with action 7 from RecycleBinDeleteCoroutine and behaves the same as
                // action 3.
                p1 as List<String>
                activity.loadMediaItems()
                activity.clearSelection()
                MediaUtils.showCustomToast(activity,activity.getString(R.string.delete_successful))
            }
        }
    }
}
