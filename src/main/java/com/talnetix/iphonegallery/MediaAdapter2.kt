/*
 * Binds album media items into grid or list cells for a RecyclerView and supplies date labels to
 * the fast scroller. The item list lives in an AsyncListDiffer, whose current list drives the item
 * count and binding, while the cell layout is fixed by the activity's view mode, read once at
 * construction. Each bind sets the selection overlay, loads a thumbnail, shows the duration strip
 * only for videos, and attaches click handlers that pass the tapped position to mListener.
 */
package com.talnetix.iphonegallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.CachePolicy
import coil.request.videoFrameMillis
import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import java.io.File
import java.util.Date

class MediaAdapter2(activity: AlbumMediaItemActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RecyclerViewFastScroller.OnPopupTextUpdate {
    /**
     * Must be assigned before the first tap or long press, since the handlers read it when they
     * fire.
     */
    lateinit var mListener: ItemClickListener3
    private var dateLabel = ""
    /**
     * Captured once, so switching the view mode needs a new adapter; the viewType argument of
     * onCreateViewHolder is not used.
     */
    private val viewType = activity.viewMode
    /**
     * Lists must be passed through differ.submitList so the diff runs off the main thread and only
     * changed rows are updated.
     */
    val differ = AsyncListDiffer(this, ItemDiffCallback(0))

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CellBinding
        if (this.viewType == ViewMode.GRID_VIEW) {
            binding = CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.context), parent)
            return SquareViewHolder2(binding)
        } else {
            binding = CellBinding.inflateVideoListItem(LayoutInflater.from(parent.context), parent)
            return ConstraintViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The element is cast to MediaItem, so the differ must hold only MediaItem objects.
        val mediaItem = differ.currentList[position] as MediaItem

        when (viewType) {
            ViewMode.LIST_VIEW -> {
                val viewHolder = holder as ConstraintViewHolder
                val binding = viewHolder.binding

                if (mediaItem.isSelected) {
                    ViewUtils2.show(binding.view)
                    ViewUtils2.show(binding.ivSelected)
                } else {
                    ViewUtils2.hide(binding.view)
                    ViewUtils2.hide(binding.ivSelected)
                }
                // Memory caching is off, so each bind decodes from the file again; for videos the
                // frame at 1200 ms is used as the thumbnail.
                binding.ivVideoItem.load(File(mediaItem.path)) {
                    memoryCachePolicy(CachePolicy.DISABLED)
                    crossfade(true)
                    videoFrameMillis(1200)
                }
                // Only VIDEO shows the duration strip; every other type hides it.
                when (mediaItem.mediaType) {
                    MediaType.VIDEO -> {
                        ViewUtils2.show( binding.linearLayoutVideoDuration)
                    }
                    MediaType.UNKNOWN -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    MediaType.IMAGE -> {
                        ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    }
                    MediaType.GIF -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    MediaType.SVG -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                }
              // The duration text is set for every media type, even when its strip is hidden.
              val  totalSeconds  = mediaItem.videoDuration
               val  formattedTime = GalleryUtils.formatElapsedTime(totalSeconds)
                binding.tvDuration.text = formattedTime
                // The position is read when the row is tapped; the last argument is 1 for list and 0 for
                // grid.
                viewHolder.itemView.setOnClickListener { v -> val p = viewHolder.adapterPosition; if (p != RecyclerView.NO_POSITION) ItemClickListener2(mListener,p,1).onClick(v) }
                // If the holder has no position, the long press returns false and is not consumed.
                binding.getRoot().setOnLongClickListener { v -> val p = viewHolder.adapterPosition; p != RecyclerView.NO_POSITION && ItemLongClickListener2(mListener,p,1).onLongClick(v) }
             }
            ViewMode.GRID_VIEW -> {


                val viewHolder = holder as SquareViewHolder2
                val binding = viewHolder.binding

                if (mediaItem.isSelected) {
                    ViewUtils2.show(binding.view)
                    ViewUtils2.show(binding.ivSelected)
                } else {
                    ViewUtils2.hide(binding.view)
                    ViewUtils2.hide(binding.ivSelected)
                }

                binding.ivVideoItem.load(File(mediaItem.path)) {
                    memoryCachePolicy(CachePolicy.DISABLED)
                    crossfade(true)
                    videoFrameMillis(1200)
                }
                when (mediaItem.mediaType) {
                    MediaType.VIDEO -> {
                        ViewUtils2.show( binding.linearLayoutVideoDuration)
                    }
                    MediaType.UNKNOWN -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    MediaType.IMAGE -> {
                        ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    }
                    MediaType.GIF -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                    MediaType.SVG -> ViewUtils2.hide( binding.linearLayoutVideoDuration)
                }

                val totalSeconds = mediaItem.videoDuration
                val formattedTime = GalleryUtils.formatElapsedTime(totalSeconds)
                binding.tvDuration.text = formattedTime

               // Reading adapterPosition at tap time rather than using the bound position keeps
               // the index correct after rows move, and taps at NO_POSITION are ignored.
               viewHolder.itemView.setOnClickListener { v -> val p = viewHolder.adapterPosition; if (p != RecyclerView.NO_POSITION) ItemClickListener2(mListener,p,0).onClick(v) }
                binding.getRoot().setOnLongClickListener { v -> val p = viewHolder.adapterPosition; p != RecyclerView.NO_POSITION && ItemLongClickListener2(mListener,p,0).onLongClick(v) }


            }
        }

    }

    // Date label shown in the fast scroller popup
    override fun onChange(position: Int): CharSequence {
        // The position indexes the activity's shared mediaItems list, not differ.currentList, and
        // dateModified is in seconds, so a value of 90 becomes 90000 ms.
        try {
            val mediaItem = AlbumMediaItemActivity.mediaItems[position]
            val date = Date(mediaItem.dateModified * 1000)
            // Today and yesterday get fixed words, and every other day uses formatDate.
            dateLabel = if (GalleryUtils.isToday(date)) "Today" else if (GalleryUtils.isYesterday(date)) "yesterday" else GalleryUtils.formatDate(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dateLabel
    }

}
