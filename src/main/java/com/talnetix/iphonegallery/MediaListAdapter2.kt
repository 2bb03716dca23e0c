package com.talnetix.iphonegallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem
import com.jsibbold.zoomage.ZoomageView
import java.io.File

/**
 * Rows take their shape from one fixed variant code: 0 for hidden, 1 for media, 2 for the recycle
 * bin and 3 for any other list. The public constructor that is called picks the code, and nothing
 * changes it afterwards.
 */
class MediaListAdapter2 private constructor(
    val viewType: Int,
    val context: Context,
    val items: List<*>,
    val itemClickCallback: Function0<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These overloads differ only in the callback's type, so the callback, not the list contents,
     * picks the variant.
     */
    constructor(context: Context, hiddenList: List<*>, onItemClick: HiddenItemClickCallback) :
        this(0, context, hiddenList, onItemClick)

    constructor(context: Context, mediaList: List<*>, onItemClick: MediaItemClickCallback) :
        this(1, context, mediaList, onItemClick)

    constructor(context: Context, recycleBinList: List<*>, onItemClick: RecycleBinItemClickCallback) :
        this(2, context, recycleBinList, onItemClick)

    /**
     * Variant 3 expects StatusItem elements, while variants 0 to 2 expect MediaItem. Binding casts
     * each element without a check, so any other element throws ClassCastException.
     */
    constructor(context: Context, list: List<*>, onItemClick: Function0<*>) :
        this(3, context, list, onItemClick)

    /**
     * These fields belong to the adapter, so all rows share one selection flag and one touch-start
     * record.
     */
    var selectionEnabled = false
    val dragThreshold = 100f
    var touchStartX = 0f
    var touchStartY = 0f
    var touchDownTime = 0L

    override fun getItemCount(): Int {
        // Every variant counts rows the same way, and an empty list shows no rows.
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Selects the holder by this adapter's own variant, not by the item view type
        return when (this.viewType) {
            // All variants inflate the same layout and differ only in the holder class.
            // onBindViewHolder casts back to that class using the same variant code, so the two
            // switches must stay in step.
            0 -> {
                val binding = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                ConstraintItemHolder(this,binding)
            }

            1 -> {
                val binding = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                BindingViewHolder4(this,binding)
            }

            2 -> {
                val binding = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                ItemViewHolder5(this,binding)
            }

            else -> {
                val binding = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                AdapterViewHolder(this,binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // This variant passes the path string itself as the load source, while variants 1 and
            // 2 wrap it in a File.
            0 -> {
                val constraintItemHolder = holder as ConstraintItemHolder
                val mediaItem = items[position] as MediaItem
                val binding = constraintItemHolder.binding
                val ivThumbnail = binding.ivThumbnail as ZoomageView
                val path = mediaItem.path
                val imageLoader = ImageLoaderProvider.get(ivThumbnail.context)
                val requestBuilder = ImageRequestBuilder(ivThumbnail.context)
                requestBuilder.data(path)
                requestBuilder.target(ivThumbnail)
                requestBuilder.applyDefaultOptions()
                requestBuilder.applyDisplayOptions()
                imageLoader.enqueue(requestBuilder.build())
                val ivPlay = binding.ivPlay as ImageView
                // Only VIDEO shows the play icon and every other type hides it. Because each
                // branch sets visibility, a reused row never keeps the previous item's icon.
                when (mediaItem.mediaType) {
                    MediaType.IMAGE -> ivPlay.gone()
                    MediaType.VIDEO -> ivPlay.visible()
                    MediaType.GIF -> ivPlay.gone()
                    MediaType.SVG -> ivPlay.gone()
                    MediaType.UNKNOWN -> ivPlay.gone()
                }
                // The click and touch handlers are set again on every bind, because a holder is
                // reused for other positions.
                ivPlay.setOnClick(ClickListener(2,constraintItemHolder.adapter,mediaItem))
                val swipeListener = GestureTouchListener(constraintItemHolder.adapter,1)
                (binding.ivThumbnail as ZoomageView).setOnTouchListener(swipeListener)
            }

            1 -> {
                val bindingViewHolder4 = holder as BindingViewHolder4
                val mediaItem = items[position] as MediaItem
                val binding = bindingViewHolder4.binding
                val ivThumbnail = binding.ivThumbnail as ZoomageView
                val file = File(mediaItem.path)
                val imageLoader = ImageLoaderProvider.get(ivThumbnail.context)
                val requestBuilder = ImageRequestBuilder(ivThumbnail.context)
                requestBuilder.data(file)
                requestBuilder.target(ivThumbnail)
                requestBuilder.applyDefaultOptions()
                requestBuilder.applyDisplayOptions()
                // Variants 1 and 2 add local-source options on top of the shared display options,
                // but variants 0 and 3 do not.
                ImageRequestExtensions.applyLocalSourceOptions(requestBuilder)
                imageLoader.enqueue(requestBuilder.build())
                val ivPlay = binding.ivPlay as ImageView
                when (mediaItem.mediaType) {
                    MediaType.IMAGE -> ivPlay.gone()
                    MediaType.VIDEO -> ivPlay.visible()
                    MediaType.GIF -> ivPlay.gone()
                    MediaType.SVG -> ivPlay.gone()
                    MediaType.UNKNOWN -> ivPlay.gone()
                }
                ivPlay.setOnClick(ClickListener(4,bindingViewHolder4.owner,mediaItem))
                val swipeListener = GestureTouchListener(bindingViewHolder4.owner,3)
                (binding.ivThumbnail as ZoomageView).setOnTouchListener(swipeListener)
            }

            2 -> {
                val recycleBinHolder = holder as ItemViewHolder5
                val mediaItem = items[position] as MediaItem
                // This is checked on every bind. When it is true the row loads from the item's
                // content URI, otherwise from its file path.
                val useContentUri = AppFlags.isAndroid11OrLater()
                val binding = recycleBinHolder.binding
                if (useContentUri) {
                    val ivThumbnail = binding.ivThumbnail as ZoomageView
                    val uri = mediaItem.uri
                    val imageLoader = ImageLoaderProvider.get(ivThumbnail.context)
                    val requestBuilder = ImageRequestBuilder(ivThumbnail.context)
                    requestBuilder.data(uri)
                    requestBuilder.target(ivThumbnail)
                    requestBuilder.applyDefaultOptions()
                    requestBuilder.applyDisplayOptions()
                    ImageRequestExtensions.applyLocalSourceOptions(requestBuilder)
                    imageLoader.enqueue(requestBuilder.build())
                } else {
                    val ivThumbnail = binding.ivThumbnail as ZoomageView
                    val file = File(mediaItem.path)
                    val imageLoader = ImageLoaderProvider.get(ivThumbnail.context)
                    val requestBuilder = ImageRequestBuilder(ivThumbnail.context)
                    requestBuilder.data(file)
                    requestBuilder.target(ivThumbnail)
                    requestBuilder.applyDefaultOptions()
                    requestBuilder.applyDisplayOptions()
                    ImageRequestExtensions.applyLocalSourceOptions(requestBuilder)
                    imageLoader.enqueue(requestBuilder.build())
                }
                val ivPlay = binding.ivPlay as ImageView
                when (mediaItem.mediaType) {
                    MediaType.IMAGE -> ivPlay.gone()
                    MediaType.VIDEO -> ivPlay.visible()
                    MediaType.GIF -> ivPlay.gone()
                    MediaType.SVG -> ivPlay.gone()
                    MediaType.UNKNOWN -> ivPlay.gone()
                }
                (binding.ivPlay as ImageView).setOnClick(ClickListener(6,recycleBinHolder.adapter,mediaItem))
                val swipeListener = GestureTouchListener(recycleBinHolder.adapter,5)
                (binding.ivThumbnail as ZoomageView).setOnTouchListener(swipeListener)
            }

            else -> {
                val adapterHolder = holder as AdapterViewHolder
                val statusMedia = items[position] as StatusItem
                val binding = adapterHolder.binding
                with(binding) {
                    // Load picture using the path directly
                    val thumbnail = ivThumbnail as ZoomageView
                    val path = statusMedia.path
                    val imageLoader = ImageLoaderProvider.get(thumbnail.context)
                    val requestBuilder = ImageRequestBuilder(thumbnail.context)
                    requestBuilder.data(path)
                    requestBuilder.target(thumbnail)
                    requestBuilder.applyDefaultOptions()
                    requestBuilder.applyDisplayOptions()
                    imageLoader.enqueue(requestBuilder.build())
                    val playButton = ivPlay as ImageView
                    // Only STATUS_IMAGE hides the play icon, and every other status type shows it.
                    when (statusMedia.statusType) {
                        StatusType.STATUS_IMAGE -> playButton.gone()
                        else -> playButton.visible()
                    }
                    // Set click listener for ivPlay
                    playButton.setOnClick(
                        ClickListener(
                            13,
                            adapterHolder.parentAdapter,
                            statusMedia
                        )
                    )
                    // Handle touch gestures for thumbnail
                    val swipeListener =
                        GestureTouchListener(
                            adapterHolder.parentAdapter,
                            8
                        )
                    (ivThumbnail as ZoomageView).setOnTouchListener(swipeListener)
                }
            }
        }
    }

    /** The item shown at [position]; the list must hold MediaItem elements (variants 0 to 2). */
    fun getItem(position: Int): MediaItem = items[position] as MediaItem
}
