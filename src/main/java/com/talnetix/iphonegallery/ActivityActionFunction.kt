/*
 * Routes one two-argument callback to one of four activity handlers, chosen by the type fixed at
 * construction, and casts both arguments and the target to what that branch expects. Type 0 scales
 * and saves the edited image, type 1 reports a deletion in MediaViewFromIntentActivity, and type 2
 * toggles a grid selection in SecureFolderActivity. Any other type reports a deletion in
 * SecureFolderDetailActivity. If the type does not match the target or the arguments, a
 * ClassCastException is thrown.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

// Callback shared by several activities; the type given at construction selects the behaviour.
class ActivityActionFunction(val target: BaseActivity2, val type: Int): Function2<Any?, Any?, Any?>{
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.type) {

            // p1 is the target width and p2 the target height in pixels.
            0 -> {
                val width = p1 as Int
                val height = p2 as Int
                val act: EditActivity = this.target as EditActivity
                AppDialogs.showProgressDialog(act)
                // editedBitmap must be non-null, or the !! throws. The bitmap is stretched to
                // exactly width by height, so 800 and 600 give an 800x600 bitmap whatever the
                // source aspect ratio. Passing false turns off bilinear filtering.
                val resizedBitmap = Bitmap.createScaledBitmap(act.editedBitmap!!, width, height, false)
                act.getEditViewModel().saveFilteredImage(resizedBitmap, act.imageUri)
            }

            // p1 says whether the deletion succeeded and p2 is the deleted file's path.
            1 -> {
                val isDeleted = p1 as Boolean
                val filePath = p2 as String
                val act = target as MediaViewFromIntentActivity
                if (isDeleted) {
                    // The favourite-path removal is launched in a newly created background scope.
                    // The activity then finishes right away without waiting for it.
                    CoroutineLauncher.launch(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        action = AlbumWorkBlock(
                            DeleteFavoritePathAction(
                                act, filePath
                            )
                        )
                    )
                    act.finish()
                    MediaUtils.showCustomToast(
                        act,
                        act.resources.getString(R.string.delete_successful)
                    )
                } else {
                    MediaUtils.showCustomToast(act, act.getString(R.string.something_went_wrong))
                }
            }

            // p2 is the tapped position in mediaItems and -1 means no item. p1 is ignored.
            2 -> {
                val act = target as SecureFolderActivity
                if (p2 != -1) {
                    // Membership uses MediaItem equality. The item's isSelected flag is kept in
                    // step with selectedItems.
                    if (act.selectedItems.contains(act.mediaItems.get(p2 as Int))) {
                        act.selectedItems.remove(act.mediaItems.get(p2))
                        (act.mediaItems.get(p2)).isSelected = false
                    } else {
                        act.selectedItems.add(act.mediaItems.get(p2))
                        (act.mediaItems.get(p2)).isSelected = true
                    }
                    act.gridAdapter?.notifyDataSetChanged()
                    act.binding.bottomTitle.text = act.getString(R.string.hide)
                    // With no selection the button is greyed. Otherwise the count reads, for
                    // example, "3 / 10" for 3 of 10 items.
                    if (act.selectedItems.isEmpty()) {
                        act.binding.tvSelectedCount.text = act.getString(R.string.hide)
                        act.binding.bottomTitle.setTextColor(
                            CoroutineLauncher.getColorCompat(
                                act, R.color.text_secondary_color
                            )
                        )
                        act.binding.btnActionView.setBackgroundResource(R.drawable.bg_grey_10)
                    } else {
                        act.binding.tvSelectedCount.text =
                            act.selectedItems.size.toString() + " / " + act.mediaItems.size
                        act.binding.bottomTitle.setTextColor(
                            CoroutineLauncher.getColorCompat(
                                act, R.color.white
                            )
                        )
                        act.binding.btnActionView.setBackgroundResource(R.drawable.bg_sky_blue_10)
                    }
                    // The click action is set again on every tap that carries a position.
                    ViewUtils2.setClickAction(act.binding.btnActionView, {
                        act.moveFilesToHide()
                    })
                }
            }

            else -> {
                // p1 says whether the deletion succeeded and p2 is the deleted file's path.
                val successDeletion = p1 as Boolean
                val filePath = p2 as String
                val act = target as SecureFolderDetailActivity
                if (successDeletion) {
                    AppFlags.needsReload = false
                    // pendingItems keeps every path deleted so far, so the filter drops all of
                    // them, not just this one.
                    act.pendingItems.add(filePath)
                    val updatedList = SecureFolderDetailActivity.sharedMediaItems.filter { it.path !in act.pendingItems }
                    SecureFolderDetailActivity.sharedMediaItems = updatedList as MutableList<MediaItem>
                    // If items remain, the view scrolls on the main dispatcher. If none remain,
                    // the activity closes because nothing is left to show.
                    if (SecureFolderDetailActivity.sharedMediaItems.isNotEmpty()) {
                        CoroutineLauncher.launch(
                            CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                            action = MainWorkBlock(SecureFolderScrollLambda(act)::scrollToCurrentPage)
                        )
                    } else {
                        act.finish()
                    }
                    MediaUtils.showCustomToast(
                        act,
                        act.resources.getString(R.string.delete_successful)
                    )
                } else {
                    MediaUtils.showCustomToast(act, act.getString(R.string.something_went_wrong))
                }
            }
        }
        // Every branch ends here, so invoke always returns Unit.
        return kotlin.Unit
    }
}
