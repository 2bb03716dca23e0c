/*
 * Reports success to a (Boolean, List) callback, passing true and the stored list. Type 0 posts
 * the call through InvokeBooleanListLambda onto the main dispatcher. Every other type calls
 * onCallBack directly on the current thread, and these differ only in which companion member is
 * read and discarded first.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

class SuccessCallbackRunner(
    private val onCallBack: (Boolean, List<*>) -> Unit,
    private val path: List<*>,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                AlbumMediaItemActivity.mediaItems
                val runnable = InvokeBooleanListLambda(onCallBack, path as List<MediaItem>)
                CoroutineLauncher.launch(DispatcherHolder.create(MainDispatcherHolder.mainDispatcher), block = WorkBlock(runnable::invoke))
            }

            // Type 1 reads no companion member before calling back.
            1 -> onCallBack(true, path)
            2 -> {
                PhotoGalleryFragment.mediaItems
                onCallBack(true, path)
            }

            3 -> {
                RecycleBinActivity.DEFAULT_INDEX
                onCallBack(true, path)
            }

            else -> {
                VideoFragment.videoList
                onCallBack(true, path)
            }
        }

    }
}
