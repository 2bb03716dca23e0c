package com.talnetix.iphonegallery

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import java.io.File
import java.io.FileWriter

/**
 * Row listener of the Photos (kind 0, a [PhotoGalleryFragment]) and Videos (any other kind, a
 * [VideoFragment]) lists. While the tab is selecting, a tap toggles the row; otherwise it opens the
 * pager on the tapped item. A long press starts selection mode with the pressed row selected.
 */
class MediaItemListener(private val fragment: Fragment, private val kind: Int) : TypedWrapper(fragment) {

    override fun onItemClick(position: Int) {
        if (kind == 0) {
            val photos = fragment as PhotoGalleryFragment
            if (AppFlags.hasAndroid9) {
                photos.toggleSelection(photoIndex(photos, position))
                return
            }
            openViewer(photos.adapter?.differ?.currentList ?: emptyList(), position, "photosFragment")
        } else {
            val videos = fragment as VideoFragment
            if (AppFlags.multiSelectionModeFlag) {
                VideoFragment.toggleSelection(videos, videoIndex(videos, position))
                return
            }
            openViewer(videos.adapter?.differ?.currentList ?: emptyList(), position, "videosFragment")
        }
    }

    override fun onItemLongPress(position: Int) {
        if (kind == 0) {
            val photos = fragment as PhotoGalleryFragment
            // Set before the refresh and the runnable, so both see selection mode already on.
            AppFlags.hasAndroid9 = true
            photos.adapter?.notifyDataSetChanged()
            photos.activity?.runOnUiThread(BottomLayoutRunnable(photos, AppFlags.hasAndroid9, 0))
            photos.toggleSelection(photoIndex(photos, position))
            ViewUtils.hide(photos._binding.toolBarMain)
            ViewUtils.show(photos._binding.toolbarSelectedMode)
        } else {
            val videos = fragment as VideoFragment
            AppFlags.multiSelectionModeFlag = true
            videos.adapter?.notifyDataSetChanged()
            videos.activity?.runOnUiThread(BottomLayoutUpdater(videos, AppFlags.multiSelectionModeFlag, 1))
            VideoFragment.toggleSelection(videos, videoIndex(videos, position))
            ViewUtils.hide(videos._binding.toolBarMain)
            ViewUtils.show(videos._binding.toolbarSelectedMode)
        }
    }

    /**
     * The row's index in [PhotoGalleryFragment.mediaItems] (the photos without their date headers),
     * which selection works on; -1 (ignored) for a header row.
     */
    private fun photoIndex(photos: PhotoGalleryFragment, position: Int): Int =
        PhotoGalleryFragment.mediaItems.indexOf(photos.adapter?.differ?.currentList?.getOrNull(position))

    /** The row's index in [VideoFragment.videoList] (the videos without their date headers); -1 for a header. */
    private fun videoIndex(videos: VideoFragment, position: Int): Int =
        VideoFragment.videoList.indexOf(videos.adapter?.differ?.currentList?.getOrNull(position))

    /**
     * The list goes to the pager through a cache file (only its Uri travels in the Intent), with
     * the date headers left out; the position is counted among the media items alone.
     */
    private fun openViewer(rows: List<Any>, position: Int, isFrom: String) {
        if (rows.getOrNull(position) !is MediaItem) return
        val context = fragment.requireContext()
        val mediaItems = rows.filterIsInstance<MediaItem>()
        val selected = rows.subList(0, position).count { it is MediaItem }
        val dataFile = File(context.cacheDir, "photo_gallery_$isFrom.json")
        try {
            FileWriter(dataFile).use { it.write(Gson().toJson(mediaItems)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(context, MediaViewPagerActivity::class.java)
        intent.putExtra("selectedMediaItemPosition", selected)
        intent.putExtra("dataFileUri", Uri.fromFile(dataFile))
        intent.putExtra("isFrom", isFrom)
        fragment.startActivity(intent)
    }
}
