/*
 * Deletes the recycle bin's selected items if there are any, passing action 7 as the completion
 * callback; with an empty selection it shows a toast asking the user to select something.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

class RecycleBinDeleteCoroutine(val activity: RecycleBinActivity) {
    suspend operator fun invoke(){
        if (!activity.selectedItems.isEmpty()) {
            GalleryUtils.deleteItems(ArrayList(activity.selectedItems.map { it.path }), activity, RecycleBinActionLambda(activity,7))
        } else {
            MediaUtils.showCustomToast(activity,activity.getString(R.string.please_select_atleast_one_item_to_delete))
        }
    }
}
