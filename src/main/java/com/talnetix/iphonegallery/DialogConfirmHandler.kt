/*
 * Click handler that reports a false outcome: every type calls onCallBack(false, path) with the
 * unchanged list and then dismisses the dialog. The type only decides which companion or static
 * member is read first, and that value is discarded, so the five branches otherwise behave the
 * same.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

class DialogConfirmHandler(
    private val onCallBack: (Boolean, List<*>) -> Unit,
    private val path: ArrayList<*>,
    private val dialog: Dialog,
    private val type: Int
) : (View) -> Unit {

    override fun invoke(it: View) {
        when (type) {
            0 -> {
                AlbumMediaItemActivity.mediaItems
                // The callback runs before dismiss, so it sees the dialog still open.
                onCallBack(false, path)
                dialog.dismiss()
            }

            1 -> {
                onCallBack(false, path)
                dialog.dismiss()
            }

            2 -> {
                PhotoGalleryFragment.mediaItems
                onCallBack(false, path)
                dialog.dismiss()
            }

            3 -> {
                RecycleBinActivity.DEFAULT_INDEX
                onCallBack(false, path)
                dialog.dismiss()
            }

            else -> {
                VideoFragment.videoList
                onCallBack(false, path)
                dialog.dismiss()
            }
        }

    }
}
