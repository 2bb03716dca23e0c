/*
 * Shows search results in a RecyclerView as a mixed list of String section headers, image cells,
 * video cells and folder cards, and highlights the SearchView query inside each name.
 * getItemViewType picks the row kind from the item's runtime class, and onCreateViewHolder
 * inflates the matching binding. onBindViewHolder then casts the holder and the item back and
 * calls that holder's setData. Holders read the query text from the adapter's searchView at bind
 * time, so a highlight reflects the query as of that row's last bind.
 */
package com.talnetix.iphonegallery

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.util.Objects

class SearchResultsAdapter(
    allItems: MutableList<Any>,
    private val searchView: SearchView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the constructor's list object itself, since assigning a list in Kotlin makes no
     * copy.
     */
    private val allItems: List<Any?> = allItems
    /**
     * items, allItems and, at first, filteredItems all refer to one list, so a change made through
     * items shows in every one of them.
     */
    var items: MutableList<Any> = allItems
    /**
     * This is one shared flag, not a per-row value: each getItemViewType call rewrites it, and
     * onBindViewHolder clears it at the end.
     */
    private var isNotHeader = false

    /**
     * These ids come from getItemViewType and are switched on in onCreateViewHolder and
     * onBindViewHolder, so the ids for the three places have to match.
     */
    private val TYPE_HEADER = 1
    private val TYPE_MEDIA = 2
    private val TYPE_VIDEO = 3
    private val TYPE_FOLDER = 4


    /**
     * The count comes from filteredItems, the same list that getItemViewType and onBindViewHolder
     * index, so positions stay in range for both.
     */
    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * The checks run in this order. A MediaItem of type VIDEO maps to TYPE_VIDEO,
     * any other MediaItem to TYPE_MEDIA, and TYPE_VIDEO is also returned for items that are none
     * of String, MediaItem or FolderItem. Each call also
     * rewrites isNotHeader.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Any = filteredItems[position]
        Objects.toString(item)
        if (item is String) {
            isNotHeader = false
            return TYPE_HEADER
        } else if (item is MediaItem) {
            isNotHeader = true
            // A MediaItem whose mediaType is VIDEO returns 3 and gets the cell with a duration
            // row, while any other MediaItem returns 2.
            return if (item.mediaType == MediaType.VIDEO) TYPE_VIDEO else TYPE_MEDIA
        } else if (item is FolderItem) {
            isNotHeader = true
            return TYPE_FOLDER
        } else {
            isNotHeader = true
            return TYPE_VIDEO
        }
    }

    /**
     * Each else-if calls getItemViewType again, so a folder row is classified four times before it
     * matches. The casts rely on onCreateViewHolder having built the holder for that same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any = filteredItems[position]
        if (getItemViewType(position) == TYPE_HEADER) {
            val headerViewHolder = holder as HeaderViewHolder
            headerViewHolder.setData(item as String)
        } else if (getItemViewType(position) == TYPE_MEDIA) {
            val mediaViewHolder = holder as MediaViewHolder
            mediaViewHolder.setData(item as MediaItem)
        } else if (getItemViewType(position) == TYPE_VIDEO) {
            val videoViewHolder = holder as VideoViewHolder
            videoViewHolder.setData(item as MediaItem)
        } else if (getItemViewType(position) == TYPE_FOLDER) {
            val folderViewHolder = holder as FolderViewHolder
            folderViewHolder.setData(item as FolderItem)
        }

        // Any row other than a header left the flag true during classification, and this resets it
        // to false between binds.
        if (this.isNotHeader) {
            this.isNotHeader = false
        }
    }

    /**
     * Media and video rows inflate the same CellBinding and differ only in holder class.
     * Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // Only the header holder takes just its binding, while the other holders also take
            // this adapter so they can read searchView's query.
            val binding = HeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return HeaderViewHolder(binding)
        } else if (viewType == TYPE_MEDIA) {
            val bottomActionBinding = CellBinding.inflateSearchMediaItem(
                LayoutInflater.from(parent.context),
                parent
            )
            return MediaViewHolder(this, bottomActionBinding)
        } else if (viewType == TYPE_VIDEO) {
            val bottomActionBinding = CellBinding.inflateSearchMediaItem(
                LayoutInflater.from(parent.context),
                parent
            )
            return VideoViewHolder(this, bottomActionBinding)
        } else if (viewType == TYPE_FOLDER) {
            val binding = FolderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return FolderViewHolder(this, binding)
        } else {
            throw IllegalArgumentException("Invalid type")
        }
    }

    /**
     * Folder card showing the highlighted folder name, an image thumbnail, the number of entries
     * in mediaList, and an SD card badge outside internal storage.
     */
    private class FolderViewHolder(
        private val adapter: SearchResultsAdapter,
        private val binding: FolderItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setData(item: FolderItem) {
            val context = itemView.context
            // A null folderName throws a NullPointerException here.
            val name = item.folderName!!
            val query = this.adapter.searchView.getQuery().toString()

            val spannableName = SpannableString(name)
            // The search ignores case and finds only the first match: "Camera Roll" with the query
            // "roll" gives start 7 and end 11, so only "Roll" gets the sky blue background.
            val start = name.indexOf(query, ignoreCase = true)
            if (start != -1) {
                val highlightColor: Int = ColorUtils.getColor(context, R.color.sky_blue_color)
                val end = start + query.length
                spannableName.setSpan(
                    BackgroundColorSpan(highlightColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // This requires a non-empty mediaList whose first entry is a MediaItem, because get(0)
            // on an empty list throws.
            val imagePath = item.mediaList.get(0) as MediaItem
            val path = imagePath.path
            // Load the folder's first image as its thumbnail
            val imageLoader = ImageLoaderProvider.get(binding.ivAlbumsItem.context)
            val request = ImageRequestBuilder(binding.ivAlbumsItem.context)
            request.data(File(path))
            request.target(binding.ivAlbumsItem)
            request.applyDefaultOptions()
            request.applyDisplayOptions()
            imageLoader.enqueue(request.build())
            val folderPath = item.folderPath
            // A null folderPath counts as not internal and also shows the SD card badge, so the
            // badge is hidden only for paths under /storage/emulated/.
            val isInternalStorage = folderPath?.startsWith("/storage/emulated/") ?: false
            if (!isInternalStorage) {
                ViewUtils.show(binding.imageCamara)
                binding.imageCamara.setImageResource(R.drawable.ic_sd_card)
            } else {
                ViewUtils.hide(binding.imageCamara)
            }
            binding.tvAlbumsName.text = spannableName
            binding.tvTotalItem.text = item.mediaList.size.toString()
            // A folder click passes this holder and the folder item, whereas media and video
            // clicks pass the adapter and their holder.
            ViewUtils.setOnClickListener(binding.cardMain, ClickListener(7, this, item))
        }
    }

    private class HeaderViewHolder(private val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(headerTitle: String) {
            binding.tvHeader.text = headerTitle
        }
    }

    /**
     * Image cell that uses the same highlight and thumbnail steps as the folder card, built on the
     * CellBinding it shares with video cells.
     */
    private class MediaViewHolder(
        private val adapter: SearchResultsAdapter,
        private val binding: CellBinding
    ) : RecyclerView.ViewHolder(binding.root as View) {
        fun setData(item: MediaItem) {
            val context = itemView.context
            val name = item.name
            val query = this.adapter.searchView.query.toString()

            val spannableName = SpannableString(name)
            val start = name.indexOf(query, ignoreCase = true)
            if (start != -1) {
                val highlightColor: Int = ColorUtils.getColor(context, R.color.sky_blue_color)
                val end = start + query.length
                spannableName.setSpan(
                    BackgroundColorSpan(highlightColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val imageLoader = ImageLoaderProvider.get(binding.ivMediaItem.context)
            val request = ImageRequestBuilder(binding.ivMediaItem.context)
            request.data(File(item.path))
            request.target(binding.ivMediaItem)
            request.applyDefaultOptions()
            request.applyDisplayOptions()
            imageLoader.enqueue(request.build())
            binding.tvName.text = spannableName
            // The shared layout also carries the duration row for videos, so image cells hide it.
            ViewUtils.hide(binding.linearLayoutVideoDuration)
            ViewUtils.setOnClickListener(binding.cardMain, ClickListener(8, this.adapter, this))
        }
    }

    /**
     * Video cell that differs from MediaViewHolder only by showing the duration row, filled from
     * item.videoDuration, and by the click listener's first argument.
     */
    private class VideoViewHolder(
        private val adapter: SearchResultsAdapter,
        private val binding: CellBinding
    ) : RecyclerView.ViewHolder(binding.root as View) {
        fun setData(item: MediaItem) {
            val context = itemView.context
            val name = item.name
            val query = this.adapter.searchView.query.toString()

            val spannableName = SpannableString(name)
            val start = name.indexOf(query, ignoreCase = true)
            if (start != -1) {
                val highlightColor: Int = ColorUtils.getColor(context, R.color.sky_blue_color)
                val end = start + query.length
                spannableName.setSpan(
                    BackgroundColorSpan(highlightColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val imageLoader = ImageLoaderProvider.get(binding.ivMediaItem.context)
            val request = ImageRequestBuilder(binding.ivMediaItem.context)
            request.data(File(item.path))
            request.target(binding.ivMediaItem)
            request.applyDefaultOptions()
            request.applyDisplayOptions()
            imageLoader.enqueue(request.build())
            binding.tvName.text = spannableName
            ViewUtils.show(binding.linearLayoutVideoDuration)
            // The duration text is regenerated on every bind, so a recycled video holder never
            // keeps the previous item's duration.
            binding.tvDuration.text = GalleryUtils.formatElapsedTime(item.videoDuration)
            ViewUtils.setOnClickListener(binding.cardMain, ClickListener(9, this.adapter, this))
        }
    }

    /** The rows the adapter shows: all of [items] until a search query filters them. */
    var filteredItems: List<Any> = items
}
