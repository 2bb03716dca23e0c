/*
 * Runs several RecyclerView lists from one adapter class, with an integer mode fixed by the
 * constructor that picks each list's row layout, data and click wiring. The modes are aspect
 * ratios (0), a media grid with durations (1), filters (2), languages (3), removable bitmaps (4),
 * a 12-key PIN pad (5), problem choices (6), and an image/video grid for 7 and any other value.
 * Two untyped fields hold the per-mode state: owner and dataSource carry diff lists, plain lists,
 * listeners, a Context or the PinView. getItemCount, onCreateViewHolder and onBindViewHolder each
 * branch on mode and cast these fields, so a field holding the wrong type fails only when rows are
 * counted or bound. Modes that need a listener throw UninitializedPropertyAccessException on their
 * first bind unless it was assigned first, through clickListener or, for mode 6, owner.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talnetix.iphonegallery.customView.PinView
import com.talnetix.iphonegallery.customView.SquareLayout
import com.talnetix.iphonegallery.model.ImageAspectRatio
import com.talnetix.iphonegallery.model.ImageFilter
import com.talnetix.iphonegallery.model.Language
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.ProblemData
import com.talnetix.iphonegallery.model.StatusItem

import java.io.File

/**
 * One adapter class serving several lists; [mode] selects which list an instance shows.
 */
class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor and never changed. Every override branches on it, and values
     * outside 0–6 all fall into the shared media-grid branches.
     */
    @JvmField
    val mode: Int
    /**
     * Mode 4 keeps its remove callback here (a RemoveListener or a bitmap lambda), mode 5 the
     * PinView, and mode 6 null until a listener is assigned. The (i) and (context, viewType)
     * constructors store a FilterListAdapter here, which getItemCount and binding read as
     * currentList.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Modes 4 and 6 keep their row list here and mode 5 its TypedArray. The (context, viewType)
     * constructor stores its Context here for modes other than 7. Modes 0, 2, 3 and 7 read their
     * row listener from this field, and it is assigned through clickListener.
     */
    @JvmField
    var dataSource: Any? = null

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list change what
     * getItemCount and the bitmap rows read.
     */
    constructor(imageList: List<*>, onRemove: RemoveListener) : super() {
        mode = 4
        dataSource = imageList
        owner = onRemove
    }

    /**
     * owner stays null here, so binding throws until an ItemSelectListener is assigned to
     * owner.
     */
    constructor(problemList: List<*>) : super() {
        mode = 6
        dataSource = problemList
    }

    /**
     * dataSource stays null here. Modes 0 and 2 therefore need an EditorBindingHolder, and mode 3
     * a MediaClickListener, assigned through clickListener before the first bind. Only the diff
     * callback's argument depends on the mode: 6 for mode 2, 7 for mode 3, and 2 for any other.
     */
    constructor(i: Int) : super() {
        mode = i
        when (i) {
            2 -> {
                val diffCallback = ItemDiffCallback(6)
                owner = FilterListAdapter(this, diffCallback)
            }
            3 -> {
                val diffCallback = ItemDiffCallback(7)
                owner = FilterListAdapter(this, diffCallback)
            }
            else -> {
                val diffCallback = ItemDiffCallback(2)
                owner = FilterListAdapter(this, diffCallback)
            }
        }
    }

    /**
     * viewType becomes the mode here; it is not a RecyclerView view type.
     */
    constructor(context: Context, viewType: Int) : super() {
        mode = viewType
        when (viewType) {
            // For mode 7, dataSource stays null until an ItemSelectListener is assigned. The
            // media rows throw when bound without one.
            7 -> {
                val diffCallback = ItemDiffCallback(10)
                owner = FilterListAdapter(this, diffCallback)
            }
            else -> {
                dataSource = context
                val diffCallback = ItemDiffCallback(3)
                owner = FilterListAdapter(this, diffCallback)
            }
        }
    }

    // PIN keypad: owner is the PinView, dataSource its attributes
    constructor(pin: PinView, attributes: TypedArray) : super() {
        // The key count is fixed at 12 by getItemCount, whatever the attributes hold.
        mode = 5
        owner = pin
        dataSource = attributes
    }

    /**
     * Only mode 7 gives rows distinct types: 2 for a VIDEO item and 1 for anything else, after a
     * StatusItem is converted. Every other mode returns the superclass value of 0. That is why, in
     * the shared media-grid branch of onCreateViewHolder, each row of a mode such as 8 gets the
     * video cell.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            7 -> {
                val item = (owner as FilterListAdapter).currentList[position].let { if (it is StatusItem) savedStatusItem(it) else it } as MediaItem
                when (item.mediaType) {
                    MediaType.VIDEO -> 2
                    else -> 1
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each of the 12 keys gets an id equal to its position (0–11). Other modes use the superclass
     * id.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            5 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    /**
     * Modes 4 and 6 count their plain list in dataSource and mode 5 a constant. All the rest count
     * the diff list held in owner.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (owner as FilterListAdapter).currentList.size
            1 -> (owner as FilterListAdapter).currentList.size
            2 -> (owner as FilterListAdapter).currentList.size
            3 -> (owner as FilterListAdapter).currentList.size
            4 -> (dataSource as List<*>).size
            // digits 1-9, clear, 0, delete
            5 -> 12
            6 -> (dataSource as List<*>).size
            else -> (owner as FilterListAdapter).currentList.size
        }
    }

    /**
     * Each branch inflates without attaching to parent and then looks up the child views it needs.
     * missingId is moved to the next ID before each lookup, so the thrown exception names the
     * first view that was not found. For example, if ivRatioImage is found but tvRatioName is not,
     * the message names tvRatioName.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_container_aspect_ratios, parent, false)
                var missingId = R.id.ivRatioImage
                val ivRatioImage = ViewLookup.findChildViewById(R.id.ivRatioImage, v) as ImageView?
                if (ivRatioImage != null) {
                    val layout = v as LinearLayout
                    missingId = R.id.tvRatioName
                    val tvRatioName = ViewLookup.findChildViewById(R.id.tvRatioName, v) as TextView?
                    if (tvRatioName != null) {
                        // The root is passed twice, once as root and once as second. This lets
                        // binding read first as the icon, second as the layout whose background
                        // shows selection, and third as the label.
                        val binding = ItemBinding(layout, ivRatioImage, layout, tvRatioName, 4)
                        return ItemViewHolder6(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
            1 -> {
                val binding = CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.context), parent)
                VideoViewHolder(this, binding)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_container_filter, parent, false)
                var missingId = R.id.card
                val card = ViewLookup.findChildViewById(R.id.card, v) as RelativeLayout?
                if (card != null) {
                    missingId = R.id.ivFilterPreview
                    val ivFilterPreview = ViewLookup.findChildViewById(R.id.ivFilterPreview, v) as ImageView?
                    if (ivFilterPreview != null) {
                        missingId = R.id.tvFilterName
                        val tvFilterName = ViewLookup.findChildViewById(R.id.tvFilterName, v) as TextView?
                        if (tvFilterName != null) {
                            val layout = v as LinearLayout
                            // Slot order matters to binding: first is the card whose background
                            // marks selection, second the preview image and third the name.
                            val binding = ItemBinding(layout, card, ivFilterPreview, tvFilterName, 5)
                            return ItemViewHolder6(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
            3 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_language_item, parent, false)
                var missingId = R.id.ivLanguageFlag
                val ivLanguageFlag = ViewLookup.findChildViewById(R.id.ivLanguageFlag, v) as ImageView?
                if (ivLanguageFlag != null) {
                    missingId = R.id.ivSelectOption
                    val ivSelectOption = ViewLookup.findChildViewById(R.id.ivSelectOption, v) as ImageView?
                    if (ivSelectOption != null) {
                        missingId = R.id.tvLanguageName
                        val tvLanguageName = ViewLookup.findChildViewById(R.id.tvLanguageName, v) as TextView?
                        if (tvLanguageName != null) {
                            val layout = v as ConstraintLayout
                            // Binding uses second as the select indicator, first as the flag and
                            // third as the name.
                            val binding = ItemBinding(layout, ivLanguageFlag, ivSelectOption, tvLanguageName, 6)
                            return BindingViewHolder6(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
            4 -> {
                val o = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_photo_view_feedback, parent, false)
                var missingId = R.id.ivPhotos
                val ivPhotos = ViewLookup.findChildViewById(R.id.ivPhotos, o) as ImageView?
                if (ivPhotos != null) {
                    missingId = R.id.ivRemove
                    val ivRemove = ViewLookup.findChildViewById(R.id.ivRemove, o) as ImageView?
                    if (ivRemove != null) {
                        val layout = o as ConstraintLayout
                        // first is the photo and second the remove button that binding wires to
                        // the remove callback.
                        val binding = ConstraintItemBinding(layout, ivPhotos, ivRemove, 7)
                        return BindingViewHolder5(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + o.resources.getResourceName(missingId))
            }

            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_number, parent, false)
                var missingId = R.id.deleteImageView
                val deleteImageView = ViewLookup.findChildViewById(R.id.deleteImageView, view) as ImageView?
                if (deleteImageView != null) {
                    missingId = R.id.numberTextView
                    val numberTextView = ViewLookup.findChildViewById(R.id.numberTextView, view) as TextView?
                    if (numberTextView != null) {
                        val layout = view as LinearLayout
                        // The slot order differs from the lookup order: first is the delete icon
                        // and second the number text, which is how mode 5 binding casts them.
                        val binding = ConstraintItemBinding(layout, deleteImageView, numberTextView, 15)
                        return GridItemViewHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_problem_list_feedback, parent, false)
                val layout = v as ConstraintLayout
                val tvTitle = ViewLookup.findChildViewById(R.id.tvTitle, v) as TextView?
                if (tvTitle == null) {
                    throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tvTitle))
                }
                // The root goes in as first so that the selection background covers the whole row.
                val binding = ConstraintItemBinding(layout, layout, tvTitle, 8)
                BindingViewHolder5(binding)
            }
            else -> {
                // The viewType comes from getItemViewType. 1 gives the square image cell; any
                // other value, including the 0 of modes other than 7, gives the video cell.
                if (viewType == 1) {
                    val binding = ItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    SquareViewHolder(binding)
                } else {
                    val binding = CellBinding.inflateVideoGridItem(LayoutInflater.from(parent.context), parent)
                    ItemViewHolder4(binding)
                }
            }
        }
    }

    /**
     * Each branch casts the holder and item to the types its onCreateViewHolder branch built, so
     * mode and view type must match between the two methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index : Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as ItemViewHolder6
                val ratio = (owner as FilterListAdapter).currentList[index] as ImageAspectRatio
                // The listener is checked before any view is touched, so a missing one leaves the
                // recycled cell unchanged.
                val l = dataSource as EditorBindingHolder?
                    ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                val binding: ItemBinding = viewHolder.binding
                // Both branches set the background, icon tint and text color. A recycled holder
                // would otherwise keep the selected look of an earlier row.
                if (ratio.isSelected) {
                    (binding.second as LinearLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.bg_yellow_10, null
                    )
                    (binding.first as ImageView).setColorFilter(ContextCompat.getColor(viewHolder.itemView.context, R.color.black))
                    (binding.third as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.black))
                } else {
                    (binding.second as LinearLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.bg_dark_grey_10, null
                    )
                    (binding.first as ImageView).setColorFilter(ContextCompat.getColor(viewHolder.itemView.context, R.color.white))
                    (binding.third as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.white))
                }
                // Glide loads the ratio image asynchronously, so the icon can briefly show the
                // recycled holder's earlier picture.
                Glide.with(viewHolder.itemView.context).load(ratio.ratioImage).into(binding.first as ImageView)
                (binding.third as TextView).text = ratio.ratioName
                // The click action receives the index at bind time together with the ratio and the
                // listener.
                ViewUtils.setOnClick(binding.root as LinearLayout, RatioClickAction(viewHolder.adapter, ratio, l, index))
            }
            1 -> {
                val viewHolder = holder as VideoViewHolder
                val item = (owner as FilterListAdapter).currentList[index] as MediaItem
                val binding: CellBinding = viewHolder._binding
                val imageView = binding.ivVideoItem
                // The request is built from the file at the item's path, with default options
                // applied before display options, and is enqueued rather than run inline.
                val file = File(item.path)
                val loader = ImageLoaderProvider.get(imageView.context)
                val request = MediaRequestBuilder(imageView.context)
                request.data(file)
                request.target(imageView)
                request.applyDefaultOptions()
                request.applyDisplayOptions()
                loader.enqueue(request.build())
                val durationLayout = binding.linearLayoutVideoDuration
                // duration is only shown for the media type with ordinal 1
                when (item.mediaType.ordinal) {
                    1 -> ViewUtils.show(durationLayout)
                    else -> ViewUtils.hide(durationLayout)
                }
                // The duration text is set even when its layout is hidden.
                binding.tvDuration.text = GalleryUtils.formatElapsedTime(item.videoDuration)
                (binding.root as SquareLayout).setOnClickListener(DispatchClickListener(3, viewHolder.adapter, viewHolder))
            }
            2 -> {
                val viewHolder = holder as ItemViewHolder6
                val filter = (owner as FilterListAdapter).currentList[index] as ImageFilter
                val l = dataSource as EditorBindingHolder?
                    ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                val binding: ItemBinding = viewHolder.binding
                // The background is reset in both states so that a recycled card never keeps a
                // stale yellow border.
                if (filter.isSelected) {
                    (binding.first as RelativeLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.bg_yellow_border_10, null
                    )
                } else {
                    (binding.first as RelativeLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.bg_white_10, null
                    )
                }
                (binding.second as ImageView).setImageBitmap(filter.filterPreview)
                (binding.third as TextView).text = filter.name
                // The handler gets the filter object and the listener, not the row index.
                ViewUtils.setOnClick(binding.root as LinearLayout, ViewClickHandler(viewHolder.adapter, filter, l, 3))
            }
            3 -> {
                val viewHolder = holder as BindingViewHolder6
                val lang = (owner as FilterListAdapter).currentList[index] as Language
                val i = dataSource as MediaClickListener?
                    ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                val binding: ItemBinding = viewHolder.binding
                if (lang.select) {
                    (binding.second as ImageView).setImageDrawable(
                        DrawableHelper.getDrawable(viewHolder.itemView.context, R.drawable.ic_select)
                    )
                } else {
                    (binding.second as ImageView).setImageDrawable(
                        DrawableHelper.getDrawable(viewHolder.itemView.context, R.drawable.ic_unselect)
                    )
                }
                Glide.with(viewHolder.itemView.context).load(lang.image).into(binding.first as ImageView)
                (binding.third as TextView).text = lang.languageName
                (binding.root as ConstraintLayout).setOnClickListener(MultiActionClickListener(viewHolder.adapter, lang, i, index))
                // Rows always lay out left to right, whatever the layout direction of the current
                // locale.
                viewHolder.itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                // the last row gets extra bottom space
                if (index == itemCount - 1) {
                    val params = viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // applyDimension turns dp into pixels using the display density, and toInt
                    // truncates. At density 2.0, 50dp becomes 100px; at 2.625 it becomes 131.25px,
                    // truncated to 131.
                    params.bottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50f, viewHolder.itemView.context.resources.displayMetrics
                    ).toInt()
                    viewHolder.itemView.layoutParams = params
                } else {
                    val params = viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // This branch resets the margin to 15dp, because a recycled holder may have
                    // been the last row and still carry the 50dp margin.
                    params.bottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15f, viewHolder.itemView.context.resources.displayMetrics
                    ).toInt()
                    viewHolder.itemView.layoutParams = params
                }
            }
            4 -> {
                val viewHolder = holder as BindingViewHolder5
                val bitmap = (dataSource as List<*>)[index] as Bitmap
                // The remove button's listener gets this adapter and the bitmap itself rather than
                // the row position.
                val binding: ConstraintItemBinding = viewHolder.binding
                (binding.first as ImageView).setImageBitmap(bitmap)
                (binding.second as ImageView).setOnClickListener(DispatchClickListener(7, this, bitmap))
            }
            5 -> {
                val holding = holder as GridItemViewHolder
                // The PinView this keypad was built for; every key's click listener gets it.
                val pinView: PinView = holding.adapter.owner as PinView
                // The holder's thumbnailSize, in pixels, sets both the digit text size and the
                // square size of the delete icon, so every key shares one size.
                val binding = holding._binding
                val numberTextView = binding.second as TextView
                val textSize = holding.thumbnailSize
                numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                val deleteImageView = binding.first as ImageView
                deleteImageView.getLayoutParams().width = textSize
                deleteImageView.getLayoutParams().height = textSize

                // Labels run from 1 to 9 for positions 0–8: position 4 shows "5". This value is
                // used only on those nine keys.
                val labelNumber = index + 1
                val itemView = binding.root as LinearLayout
                // The key's inflated background is kept so a recycled key can get it back.
                if (itemView.getTag(R.id.numberTextView) == null) itemView.setTag(R.id.numberTextView, itemView.background)
                // Visibility and background are restored on every bind. A recycled holder may last
                // have been the C key or the delete key, which clear the background, hide the text
                // or show the icon.
                numberTextView.visibility = View.VISIBLE
                deleteImageView.visibility = View.GONE
                itemView.background = itemView.getTag(R.id.numberTextView) as Drawable?
                if (index <= 8) {
                    // Digit keys pass their label to ClickHandler. The C, 0 and delete keys use
                    // PinKeyClickListener with 0, 1 and 2 instead.
                    numberTextView.text = labelNumber.toString()
                    itemView.setOnClickListener(ClickHandler(pinView, labelNumber, 1))
                } else if (index == 9) {
                    numberTextView.text = "C"
                    itemView.setBackgroundResource(0)
                    itemView.setOnClickListener(PinKeyClickListener(pinView, 0))
                } else if (index == 10) {
                    numberTextView.text = "0"
                    itemView.setOnClickListener(PinKeyClickListener(pinView, 1))
                } else if (index == 11) {
                    numberTextView.setVisibility(View.GONE)
                    deleteImageView.visibility = View.VISIBLE
                    itemView.setBackgroundResource(0)
                    itemView.setOnClickListener(PinKeyClickListener(pinView, 2))
                }
            }
            6 -> {
                val viewHolder = holder as BindingViewHolder5
                val data = (dataSource as List<*>)[index] as ProblemData
                // Mode 6 reads its listener from owner, not dataSource, so clickListener
                // assignments do not satisfy it.
                val l = owner as ItemSelectListener?
                    ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                val binding: ConstraintItemBinding = viewHolder.binding
                // Both states set the background and the text color, so a recycled row never keeps
                // the other state's styling.
                if (data.isSelected) {
                    (binding.first as ConstraintLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.radio_selected, null
                    )
                    (binding.second as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.white))
                } else {
                    (binding.first as ConstraintLayout).background = ThemedDrawables.getDrawable(
                        viewHolder.itemView.context.resources, R.drawable.radio_normal, null
                    )
                    (binding.second as TextView).setTextColor(
                        ContextCompat.getColor(viewHolder.itemView.context, R.color.text_primary_color)
                    )
                }
                (binding.second as TextView).text = data.name
                (binding.root as ConstraintLayout).setOnClickListener(ClickHandler(l, index, 3))
            }
            else -> {
                // The same StatusItem conversion as in getItemViewType is built again here, so
                // each call creates its own MediaItem and reads the file's length.
                val item: MediaItem = (owner as FilterListAdapter).currentList[index].let { if (it is StatusItem) savedStatusItem(it) else it } as MediaItem
                // The branch is decided by getItemViewType, the same value onCreateViewHolder
                // received. This keeps the SquareViewHolder and ItemViewHolder4 casts in step.
                if (getItemViewType(index) == 1) {
                    val viewHolder = holder as SquareViewHolder
                    // Both cell kinds need an ItemSelectListener in dataSource. A Context stored
                    // there by the constructor does not satisfy it.
                    val l = dataSource as ItemSelectListener?
                        ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                    val binding: ItemBinding = viewHolder.binding
                    val imageView = binding.first as ImageView
                    val file = File(item.path)
                    val loader = ImageLoaderProvider.get(imageView.context)
                    val request = MediaRequestBuilder(imageView.context)
                    request.data(file)
                    request.target(imageView)
                    request.applyDefaultOptions()
                    request.applyDisplayOptions()
                    loader.enqueue(request.build())
                    (binding.root as SquareLayout).setOnClickListener(DispatchClickListener(11, l, viewHolder))
                } else {
                    val viewHolder = holder as ItemViewHolder4
                    val l = dataSource as ItemSelectListener?
                        ?: throw UninitializedPropertyAccessException("lateinit property mListener has not been initialized")
                    val binding: CellBinding = viewHolder.binding
                    val imageView = binding.ivVideoItem
                    val file = File(item.path)
                    val loader = ImageLoaderProvider.get(imageView.context)
                    val request = MediaRequestBuilder(imageView.context)
                    request.data(file)
                    request.target(imageView)
                    request.applyDefaultOptions()
                    request.applyDisplayOptions()
                    loader.enqueue(request.build())
                    binding.tvDuration.text = GalleryUtils.formatElapsedTime(item.videoDuration)
                    (binding.root as SquareLayout).setOnClickListener(DispatchClickListener(12, l, viewHolder))
                }
            }
        }
    }

    /**
     * A saved status (WhatsAppStatusSavedActivity hands mode 7 [StatusItem]s) as the media item its
     * cell shows: the saved file, a video or an image by its status type.
     */
    private fun savedStatusItem(status: StatusItem): MediaItem {
        // A path without a parent directory gives an empty parent. File.length() returns 0 for a
        // missing file, so such a status still converts. lastModified fills all three timestamp
        // slots. Any status type other than STATUS_VIDEO is shown as an image.
        val file = File(status.path)
        val type = if (status.statusType == StatusType.STATUS_VIDEO) MediaType.VIDEO else MediaType.IMAGE
        return MediaItem(null, null, file.path, file.parent.orEmpty(), status.fileName, status.lastModified,
            status.lastModified, status.lastModified, type, 0, 0, file.length(), "", 0L)
    }

    /**
     * The diffing list holder of the list modes (all but 4, 5 and 6).
     */
    val differ: FilterListAdapter
        get() = owner as FilterListAdapter

    /**
     * The row listener kept in dataSource (the language list's [MediaClickListener] in mode 3).
     */
    var clickListener: Any?
        get() = dataSource
        set(value) {
            // Assigning replaces whatever dataSource held, including the Context returned by
            // context and, in modes 4 and 6, the list that getItemCount reads.
            dataSource = value
        }

    /**
     * The Context the (context, viewType) constructor keeps in dataSource.
     */
    val context: Any?
        get() = dataSource

    /**
     * Mode 4 over its own copy of [imageList]: a remove tap tells [onRemoveAt] the position of the
     * tapped bitmap in that copy, which the caller then removes from [currentList].
     */
    constructor(imageList: List<*>, onRemoveAt: (Int) -> Unit) : super() {
        // The copy detaches rows from the caller's list. The lambda closes over the same copy that
        // currentList returns, so removals through currentList keep indexOf in step with the rows
        // shown.
        mode = 4
        val shown = imageList.toMutableList()
        dataSource = shown
        // indexOf gives the first equal element, or -1 when the bitmap is absent. For example,
        // with the copy [a, b, c], tapping b reports 1; after the caller removes it, tapping c
        // also reports 1.
        owner = { bitmap: Bitmap -> onRemoveAt(shown.indexOf(bitmap)) }
    }

    /**
     * The bitmaps a mode-4 adapter shows.
     */
    val currentList: MutableList<Any?>
        /**
         * The cast is unchecked. In mode 4 the lambda constructor always stores a MutableList,
         * while the RemoveListener constructor stores the list exactly as given.
         */
        @Suppress("UNCHECKED_CAST")
        get() = dataSource as MutableList<Any?>
}
