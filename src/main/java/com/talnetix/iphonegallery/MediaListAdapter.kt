/*
 * Adapter for a single cell style using ItemViewHolder7. Each bind pulls the item from the
 * differ's current list, sets the selection overlay and the video-only duration badge, then
 * enqueues a path-based thumbnail load and attaches a click listener. It sets no long-press
 * handler.
 */
package com.talnetix.iphonegallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import com.talnetix.iphonegallery.model.MediaItem

class MediaListAdapter(onItemClick: Function2<Any?, Any?, Any?>) :
    DiffListAdapter<MediaItem>(diffCallback) {

    /**
     * The untyped two-argument callback is stored as a public field for code holding the adapter.
     */
    @JvmField
    val onItemClick: Function2<Any?, Any?, Any?> = onItemClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The let block skips the whole bind for a null item, so the recycled view keeps its prior
        // content.
        val viewHolder = holder as ItemViewHolder7
        (differ.currentList.get(position) as MediaItem?)?.let { media ->
            // Handle selection state
            val balBinding = viewHolder.binding
            // Both states set visibility explicitly because the holder may carry a previous item's
            // selection.
            if (media.isSelected) {
                ViewUtils2.show(balBinding.view)
                ViewUtils2.show(balBinding.ivSelected)
            } else {
                ViewUtils2.hide(balBinding.view)
                ViewUtils2.hide(balBinding.ivSelected)
            }
            when (media.mediaType) {
                MediaType.IMAGE -> ViewUtils2.hide(balBinding.linearLayoutVideoDuration)
                MediaType.VIDEO -> ViewUtils2.show(balBinding.linearLayoutVideoDuration)
                MediaType.GIF -> ViewUtils2.hide(balBinding.linearLayoutVideoDuration)
                MediaType.SVG -> ViewUtils2.hide(balBinding.linearLayoutVideoDuration)
                MediaType.UNKNOWN -> ViewUtils2.hide(balBinding.linearLayoutVideoDuration)
            }

            // Loads from the path string with disk caching and no VideoFrameDecoder, unlike the
            // list mode of MediaGridAdapter2.
            val d = media.path
            val imageLoader = ImageLoaderProvider.get(balBinding.ivVideoItem.context)
            val requestBuilder = ImageRequestBuilder(balBinding.ivVideoItem.context)
            requestBuilder.data(d)
            requestBuilder.target(balBinding.ivVideoItem)
            requestBuilder.applyScale()
            requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
            imageLoader.enqueue(requestBuilder.build())

            // The text is set even when the badge is hidden, replacing any value from a reused
            // cell.
            val duration = GalleryUtils.formatElapsedTime(media.videoDuration)
            balBinding.tvDuration.text = duration

            // The listener is rebuilt on each bind to capture the current media item and holder.
            val onClickListener = MultiActionClickListener(
                viewHolder.adapter,
                media,
                viewHolder,
                2
            )
            balBinding.getRoot().setOnClickListener(onClickListener)
        }
    }


    /**
     * The view type argument is ignored, so every row uses the same holder class and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.context), parent)
        return ItemViewHolder7(this, binding)
    }

    companion object {
        /**
         * A single diff callback shared by all instances.
         */
        @JvmField
        val diffCallback = ItemDiffCallback(5)
    }
}
