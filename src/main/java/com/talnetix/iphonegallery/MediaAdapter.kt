/*
 * Drives a RecyclerView of video items mixed with Date headers, all held in an AsyncListDiffer.
 * getItemViewType sorts each element into header or media, and onCreateViewHolder inflates a
 * header, a grid cell or a list cell. The grid or list choice comes from the fragment's view mode,
 * read once at construction. onBindViewHolder writes the header label, or it loads the video frame
 * thumbnail, sets the duration and selection overlay, and wires tap and long press to mListener.
 * mListener must be assigned before the first media row binds. onChange supplies the fast
 * scroller's popup text from VideoFragment.videoList instead of the differ's list.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout
import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.util.Date

class MediaAdapter(fragment: VideoFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerViewFastScroller.OnPopupTextUpdate {
    /**
     * Set on every getItemViewType call, true for media and false for headers, and cleared again
     * at the end of onBindViewHolder.
     */
    var lastItemWasMedia = false
    var dateLabel: String = ""

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    val TYPE_DATE = 1
    val TYPE_MEDIA = 2

    /**
     * Only media rows read this, so binding a media row before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: TypedWrapper
    val differ: AsyncListDiffer<Any>
    /**
     * Copied from the fragment in init, so switching between grid and list needs a new adapter.
     */
    val viewMode: ViewMode

    init {
        viewMode = fragment.viewType
        // The differ sends list diffs to this adapter, and getItemCount and both bind paths read
        // its currentList.
        differ = AsyncListDiffer<Any>(this, ItemDiffCallback(11))
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only Date elements are headers; every other element is bound as media and cast to
        // MediaItem, so any other type throws ClassCastException during bind.
        if (differ.currentList[position] is Date) {
            this.lastItemWasMedia = false
            return this.TYPE_DATE
        } else {
            this.lastItemWasMedia = true
            return this.TYPE_MEDIA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == this.TYPE_DATE) {
            val binding: HeaderBinding =
                HeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
            return MediaViewHolder2(binding)
        } else {
            if (this.viewMode === ViewMode.GRID_VIEW) {
                var view: CellBinding =
                    CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.context), parent)
                return GalleryViewHolder(view)
            } else {
                var elementBinding: CellBinding =
                    CellBinding.inflateVideoListItem(LayoutInflater.from(parent.context), parent)
                return BindingViewHolder3(elementBinding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item: Any = differ.currentList[position]
        // Calling getItemViewType here also updates lastItemWasMedia for this position.
        if (getItemViewType(position) == this.TYPE_DATE) {
            val viewHolder: MediaViewHolder2 = holder as MediaViewHolder2
            val dateString: String
            val date = item as Date
            // Today is checked before yesterday; any other date falls through to
            // GalleryUtils.formatDate.
            if (GalleryUtils.isToday(date)) {
                dateString = viewHolder.itemView.context.getString(R.string.today)
            } else if (GalleryUtils.isYesterday(date)) {
                dateString = viewHolder.itemView.context.getString(R.string.yesterday)
            } else {

                dateString = GalleryUtils.formatDate(date)
            }
            viewHolder.binding.tvHeader.text = dateString
        } else {
            // Captured once per bind, so the click lambdas use the listener that was set at bind
            // time.
            val typedClickListener: TypedWrapper = mListener
            if (this.viewMode === ViewMode.GRID_VIEW) {
                val viewHolder: GalleryViewHolder =
                    holder as GalleryViewHolder
                val item: MediaItem = item as MediaItem
                val binding = viewHolder.binding
                // The overlay and check mark are shown or hidden together on every bind, so a
                // recycled cell never keeps the previous item's selection.
                if (item.isSelected) {
                    ViewUtils2.visible(binding.view)
                    ViewUtils2.visible(binding.ivSelected)
                } else {
                    ViewUtils2.gone(binding.view)
                    ViewUtils2.gone(binding.ivSelected)
                }

                // The thumbnail request targets the cell's image view with defaults, cache policy
                // and video-frame settings, then is enqueued without waiting.
                val img = File(item.path)
                val iv = binding.ivVideoItem
                val context: Context = iv.context
                val imageLoader = ImageLoaderProvider.get(context)
                val builder = ImageRequestBuilder(context)
                builder.data(img)
                builder.target(iv)
                builder.applyDefaults()
                builder.applyCachePolicy()
                ImageRequestConfig.applyVideoFrame(builder)
                imageLoader.enqueue(builder.build())

                binding.tvDuration.text =  GalleryUtils.formatDuration(item.videoDuration)
                // The position is read when the row is tapped. The last argument is 0 for grid rows and
                // 1 for list rows.
                viewHolder.itemView.setOnClickListener { v ->
                    val pos = viewHolder.adapterPosition
                    // NO_POSITION means the holder is being removed or its position isn't laid out
                    // yet, so the tap is dropped.
                    if (pos != RecyclerView.NO_POSITION) {
                        PositionClickListener(typedClickListener, pos, 0).onClick(v)
                    }
                }
                (viewHolder.binding.root as SquareLayout).setOnLongClickListener { v ->
                    val pos = viewHolder.adapterPosition
                    // Without a valid position this returns false, so the long press is not
                    // consumed and the listener is not called.
                    pos != RecyclerView.NO_POSITION && ItemLongClickListener(typedClickListener, pos, 0).onLongClick(v)
                }
            } else {
                // The list branch mirrors the grid branch, except for the holder type, the
                // ConstraintLayout root and the trailing argument of 1.
                val viewHolder: BindingViewHolder3 =
                    holder as BindingViewHolder3
                val item: MediaItem = item as MediaItem
                val binding = viewHolder.binding
                if (item.isSelected) {
                    ViewUtils2.visible(binding.view)
                    ViewUtils2.visible(binding.ivSelected)
                } else {
                    ViewUtils2.gone(binding.view)
                    ViewUtils2.gone(binding.ivSelected)
                }
                val img = File(item.path)
                val iv = binding.ivVideoItem
                val context: Context = iv.context
                val imageLoader = ImageLoaderProvider.get(context)
                val builder = ImageRequestBuilder(context)
                builder.data(img)
                builder.target(iv)
                builder.applyDefaults()
                builder.applyCachePolicy()
                ImageRequestConfig.applyVideoFrame(builder)
                imageLoader.enqueue(builder.build())

               binding.tvDuration.text =  GalleryUtils.formatDuration(item.videoDuration)
                viewHolder.itemView.setOnClickListener { v ->
                    val pos = viewHolder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        PositionClickListener(typedClickListener, pos, 1).onClick(v)
                    }
                }
                (viewHolder.binding.root as ConstraintLayout).setOnLongClickListener { v ->
                    val pos = viewHolder.adapterPosition
                    pos != RecyclerView.NO_POSITION && ItemLongClickListener(typedClickListener, pos, 1).onLongClick(v)
                }
            }
        }
        if (this.lastItemWasMedia) {
            this.lastItemWasMedia = false
        }
    }

    /**
     * Called by RecyclerViewFastScroller with a list index, and the label is cached in dateLabel
     * for the fallback on failure.
     */
    override fun onChange(position: Int): CharSequence {
        try {
            // Reads VideoFragment.videoList rather than differ.currentList. dateModified is in
            // seconds, so 1,700,000 becomes 1,700,000,000 ms. On any exception the previous
            // dateLabel is returned unchanged.
            val date = Date((VideoFragment.videoList.get(position) as MediaItem).dateModified * 1000)
            if (GalleryUtils.isToday(date)) {
                dateLabel = "Today"
            } else if (GalleryUtils.isYesterday(date)) {
                dateLabel = "yesterday"
            } else {
                dateLabel = GalleryUtils.formatDate(date)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this.dateLabel
    }
}
