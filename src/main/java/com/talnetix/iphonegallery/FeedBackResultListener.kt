/*
 * Takes results for FeedBackActivity from three sources, chosen by type. Type 0 is a camera
 * capture result that carries a thumbnail Bitmap. Type 1 is a document-picker ActivityResult that
 * carries a Uri. Any other type is a plain, nullable Uri from the visual picker. Picked images go
 * to handlePickedImage, and camera bitmaps are added to the activity's photo list.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import androidx.core.util.Consumer

class FeedBackResultListener(
    private val activity: FeedBackActivity,
    private val type: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // A missing "data" extra, or one that is not a Bitmap, returns here with no UI
                    // change and without setting showingAd.
                    val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                    AppOpenManager.showingAd = true
                    activity.binding.ivCameraPlus.hide()
                    activity.binding.clPhotoView.show()
                    // newList is the activity's own photoBitmaps list, not a copy, so the add
                    // changes the activity's state before showPhotoList redraws it.
                    val newList = activity.photoBitmaps
                    newList.add(bitmap)
                    activity.showPhotoList(newList)
                }
            }

            1 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = result.data?.data
                    // The Uri can be null here when the result has no data; it is passed on
                    // unchecked.
                    activity.handlePickedImage(uri)
                }
            }

            else -> {
                // A null Uri, as from a cancelled picker, is ignored.
                val uri = value as Uri?
                if (uri != null) {
                    uri.toString()
                    activity.handlePickedImage(uri)
                }
            }
        }
    }
}
