/*
 * Binds media items into one of two cell layouts, chosen once per adapter instance by the
 * constructor used: mode 0 (grid, SquareViewHolder3) or mode 1 (list, MediaViewHolder3). For each
 * row, onBindViewHolder reads the item from the differ's current list. It then sets the selection
 * overlay, enqueues an asynchronous thumbnail load into ivVideoItem, shows the duration badge only
 * for videos, and reattaches click and long-click listeners. onCreateViewHolder and
 * onBindViewHolder both branch on the same viewType field, so each holder is always cast to the
 * class that was created for it.
 */
package com.talnetix.iphonegallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.decode.VideoFrameDecoder
import coil.request.CachePolicy
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

class MediaGridAdapter2 : DiffListAdapter<MediaItem> {

    /**
     * Fixed per instance: 0 selects grid mode and any other value takes the list branches. This is
     * separate from RecyclerView's per-item view type, which onCreateViewHolder ignores.
     */
    @JvmField
    val viewType: Int
    /**
     * Callbacks receive the item and its position; they are public fields so code holding the
     * adapter can invoke them.
     */
    @JvmField
    val onItemClick: Function2<MediaItem, Int, Unit>
    @JvmField
    val onItemLongPress: Function2<MediaItem, Int, Unit>

    /**
     * Grid mode uses the shared gridDiffCallback and viewType 0.
     */
    constructor(onItemClick: SecureItemActionLambda, onItemLongPress: SecureItemActionLambda) : super(gridDiffCallback) {
        this.viewType = 0
        this.onItemClick = onItemClick
        this.onItemLongPress = onItemLongPress
    }

    /**
     * List mode uses the shared listDiffCallback and viewType 1.
     */
    constructor(onItemClick: DialogAction, onItemLongPress: DialogAction) : super(listDiffCallback) {
        this.viewType = 1
        this.onItemClick = onItemClick
        this.onItemLongPress = onItemLongPress
    }
        /**
         * One diff callback per mode, created once and shared by every adapter instance of that
         * mode.
         */
        companion object {
        @JvmField
        val gridDiffCallback: ItemDiffCallback = ItemDiffCallback(4)
        @JvmField
        val listDiffCallback: ItemDiffCallback = ItemDiffCallback(9)
    }

    /**
     * A null entry in the current list leaves the recycled holder showing whatever it last
     * displayed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val holderA = holder as SquareViewHolder3
                val item = differ.currentList.get(position) as MediaItem?
                if (item != null) {
                    // Apply selection visibility
                    val binding = holderA.binding
                    // Both branches set visibility because holders are recycled; showing only on
                    // selection would leave stale overlays on reused cells.
                    if (item.isSelected) {
                        ViewUtils2.show(binding.view)
                        ViewUtils2.show(binding.ivSelected)
                    } else {
                        ViewUtils2.hide(binding.view)
                        ViewUtils2.hide(binding.ivSelected)
                    }

                    // Grid thumbnails load from the path string with disk caching enabled. enqueue
                    // returns immediately and the image arrives in ivVideoItem later.
                    val path = item.path

                    val handler = ImageLoaderProvider.get(holderA.binding.ivVideoItem.getContext())
                    val requestBuilder = ImageRequestBuilder(holderA.binding.ivVideoItem.getContext())
                    requestBuilder.data(path)
                    requestBuilder.target(binding.ivVideoItem)
                    requestBuilder.applyScale()
                    requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
                    handler.enqueue(requestBuilder.build())

                    // Media type visibility
                    val viewLayout: View = binding.linearLayoutVideoDuration
                    // Only VIDEO shows the duration badge. For example, a GIF item hides it even
                    // if videoDuration is nonzero.
                    when (item.mediaType) {
                        MediaType.IMAGE -> ViewUtils2.hide(viewLayout)
                        MediaType.VIDEO -> ViewUtils2.show(viewLayout)
                        MediaType.GIF -> ViewUtils2.hide(viewLayout)
                        MediaType.SVG -> ViewUtils2.hide(viewLayout)
                        MediaType.UNKNOWN -> ViewUtils2.hide(viewLayout)
                    }

                    // The duration text is written for every item, including non-videos whose
                    // badge is hidden, so a reused cell never keeps an old value.
                    val durationString = GalleryUtils.formatElapsedTime(item.videoDuration)
                    binding.tvDuration.setText(durationString)

                    val adapterClick = holderA.adapter
                    // Listeners are replaced on every bind so they capture this item and holder
                    // rather than the previous occupant's.
                    holderA.itemView.setOnClickListener(
                        MultiActionClickListener(adapterClick, item, holderA, 1)
                    )
                    
                    val adapterLong = holderA.adapter
                    val longClickListener = ItemLongClickListener3(adapterLong, item, holderA, 0)
                    binding.getRoot().setOnLongClickListener(longClickListener)
                }
            }
            else -> {
                // This cast matches onCreateViewHolder, which creates MediaViewHolder3 whenever
                // viewType is not 0.
                val holderB = holder as MediaViewHolder3
                val item = differ.currentList.get(position) as MediaItem?
                if (item != null) {
                    // Apply selection visibility
                    val binding = holderB.binding
                    if (item.isSelected) {
                        ViewUtils2.show(binding.view)
                        ViewUtils2.show(binding.ivSelected)
                    } else {
                        ViewUtils2.hide(binding.view)
                        ViewUtils2.hide(binding.ivSelected)
                    }

                    // Load thumbnail
                    if (AppFlags.isAndroid11OrLater()) {
                        val dbLinks = item.uri

                        val handler = ImageLoaderProvider.get(holderB.binding.ivVideoItem.getContext())
                        val requestBuilder = ImageRequestBuilder(holderB.binding.ivVideoItem.getContext())
                        requestBuilder.data(dbLinks)
                        requestBuilder.target(binding.ivVideoItem)
                        requestBuilder.applyScale()
                        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
                        requestBuilder.decoderFactory(VideoFrameDecoder.Factory())
                        handler.enqueue(requestBuilder.build())
                    } else {
                        val d = item.path
                        val dummyDbLinks = File(d)

                        val handler = ImageLoaderProvider.get(holderB.binding.ivVideoItem.getContext())
                        val requestBuilder = ImageRequestBuilder(holderB.binding.ivVideoItem.getContext())
                        requestBuilder.data(dummyDbLinks)
                        requestBuilder.target(binding.ivVideoItem)
                        requestBuilder.applyScale()
                        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
                        requestBuilder.decoderFactory(VideoFrameDecoder.Factory())
                        handler.enqueue(requestBuilder.build())
                    }

                    // Media type visibility
                    val viewType = binding.linearLayoutVideoDuration
                    when (item.mediaType) {
                        MediaType.IMAGE -> ViewUtils2.hide(viewType)
                        MediaType.VIDEO -> ViewUtils2.show(viewType)
                        MediaType.GIF -> ViewUtils2.hide(viewType)
                        MediaType.SVG -> ViewUtils2.hide(viewType)
                        MediaType.UNKNOWN -> ViewUtils2.hide(viewType)
                    }

                    val dynString = GalleryUtils.formatElapsedTime(item.videoDuration)
                    binding.tvDuration.setText(dynString)

                    // The list branch passes 5 to the click listener and 1 to the long-click
                    // listener, where the grid branch passes 1 and 0.
                    val adapterClickB = holderB.adapter
                    holderB.itemView.setOnClickListener(
                        MultiActionClickListener(adapterClickB, item, holderB, 5)
                    )

                    val adapterLongB = holderB.adapter
                    val longClickListenerB = ItemLongClickListener3(adapterLongB, item, holderB, 1)
                    binding.getRoot().setOnLongClickListener(longClickListenerB)
                }
            }
        }
    }

    /**
     * The holder class is chosen by this.viewType, not itemViewType; both classes wrap the same
     * inflated cell layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> return SquareViewHolder3(this, CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.getContext()), parent))
            else -> return MediaViewHolder3(this, CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.getContext()), parent))
        }
    }

    /**
     * Grid mode (viewType 0) whose callbacks take only the adapter position, as the recycle bin
     * passes them.
     */
    constructor(onClick: (Int) -> Unit, onLongClick: (Int) -> Unit) : super(gridDiffCallback) {
        // Adapts position-only callbacks to the two-argument form by discarding the MediaItem
        // argument.
        this.viewType = 0
        this.onItemClick = { _: MediaItem, position: Int -> onClick(position) }
        this.onItemLongPress = { _: MediaItem, position: Int -> onLongClick(position) }
    }
}
