/*
 * Shows a mixed list of Date header rows and MediaItem photo rows in a RecyclerView, as a grid or
 * as a list. The list lives in an AsyncListDiffer, so new data goes in through differ, and every
 * count, view type and bind reads differ.currentList. getItemViewType sorts rows by element class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder sets the header text or
 * loads the photo file and wires clicks to mListener. onChange gives the fast scroller its popup
 * text from the same list.
 */
package com.talnetix.iphonegallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout
import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.util.Date

class MediaGridAdapter(fragment: PhotoGalleryFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RecyclerViewFastScroller.OnPopupTextUpdate {

    /**
     * Must be assigned before the first photo row binds, because onBindViewHolder reads it and an
     * unset lateinit throws there.
     */
    lateinit var mListener: TypedWrapper

    /**
     * Elements are expected to be Date or MediaItem only; anything else fails the casts in
     * onChange and onBindViewHolder.
     */
    val differ: AsyncListDiffer<Any>

    var mNeedsRebind: Boolean = false

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder to pick
     * header or photo handling.
     */
    val TYPE_ITEM = 2
    val TYPE_HEADER = 1

    /**
     * Keeps the last popup text, so onChange can return it again when its lookup throws.
     */
    var headerText = ""

    /**
     * Read once at construction, so this adapter keeps its grid or list layout even if the
     * fragment's viewType changes later.
     */
    val viewMode = fragment.viewType

    init {
        differ = AsyncListDiffer(this, ItemDiffCallback(8))
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Grid and list both report TYPE_ITEM; which photo layout is built is decided from viewMode in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (differ.currentList[position] is Date) {
            mNeedsRebind = false
            return TYPE_HEADER
        } else if (viewMode == ViewMode.GRID_VIEW) {
            mNeedsRebind = true
            return TYPE_ITEM
        } else {
            mNeedsRebind = true
            return TYPE_ITEM
        }
    }

    /**
     * The position is the row's in differ.currentList (date headers included): a header row shows
     * its own date, a photo row its photo's. If the index is out of range, the exception is
     * swallowed and the previous headerText is returned.
     */
    override fun onChange(position: Int): CharSequence? {
        try {
            val mediaElement = differ.currentList[position]
            // Headers are used as they are; a photo's dateModified is treated as seconds and
            // scaled to milliseconds, so 60 becomes 60000.
            val date = mediaElement as? Date ?: Date((mediaElement as MediaItem).dateModified * 1000)
            if (GalleryUtils.isToday(date))
                headerText = "Today"
            else if (GalleryUtils.isYesterday(date))
                headerText = "yesterday"
            else
                headerText = GalleryUtils.formatDate(date)

        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        return headerText
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            return DateHeaderViewHolder(
                HeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        } else {
            return if (viewMode == ViewMode.GRID_VIEW) {
                ItemViewHolder3(
                    ItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            } else {
                // The list cell is inflated by hand and each required child is checked in turn,
                // and missingId always holds the ID being checked.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_photo_list_item, parent, false)
                var missingId = R.id.ivPhotoItem
                val ivPhotoItem = ViewFinder.findChildViewById(R.id.ivPhotoItem, view) as ImageView?
                if (ivPhotoItem != null) {
                    missingId = R.id.ivSelected
                    val ivSelected = ViewFinder.findChildViewById(R.id.ivSelected, view) as ImageView?
                    if (ivSelected != null) {
                        missingId = R.id.view
                        val view3 = ViewFinder.findChildViewById(R.id.view, view)
                        if (view3 != null) {
                            return BindingViewHolder(
                                ItemBinding(
                                    view as ConstraintLayout,
                                    ivPhotoItem,
                                    ivSelected,
                                    view3,
                                    8
                                )
                            )
                        }
                    }
                }
                // Reached as soon as any of the three lookups returns null; the message names that
                // first absent view.
                throw NullPointerException(
                    StringBuilder(
                        "Missing required view with ID: "
                    ).append(view.resources.getResourceName(missingId)).toString()
                )
            }

        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, position: Int
    ) {
        val itemOrHeader = differ.currentList[position]
        // The type is worked out again from the element rather than read from the holder, so the
        // cast below matches the element only if the holder was built for the same type.
        if (getItemViewType(position) == TYPE_HEADER) {
            val holder = viewHolder as DateHeaderViewHolder
            val date = itemOrHeader as Date
            val binding = holder.binding
            if (GalleryUtils.isToday(date)) {
                binding.tvHeader.text = holder.itemView.context.getString(R.string.today)
            } else if (GalleryUtils.isYesterday(date)) {
                binding.tvHeader.text = holder.itemView.context.getString(R.string.yesterday)
            } else {
                binding.tvHeader.text = GalleryUtils.formatDate(date)
            }

        } else if (viewMode == ViewMode.GRID_VIEW) {
            val holder = viewHolder as ItemViewHolder3
            val item = itemOrHeader as MediaItem
            val listener = mListener
            val binding = holder.binding
            // The overlay view and the tick icon are shown or hidden together from
            // item.isSelected.
            if (item.isSelected) {
                ViewUtils.show(binding.view)
                ViewUtils.show(binding.ivSelected)
            } else {
                ViewUtils.hide(binding.view)
                ViewUtils.hide(binding.ivSelected)
            }
            val imageView = binding.ivPhotoItem
            val file = File(item.path)
            val loader = ImageLoaderProvider.get(imageView.context)
            val request = ImageRequestBuilder(imageView.context)
            request.data(file)
            request.target(imageView)
            request.applyOptions()
            request.applyScale()
            // The request is queued and the image fills imageView later, after this method has
            // returned.
            loader.enqueue(request.build())
            // The adapter position is read when the click happens. The trailing 0 marks grid cells
            // and 1 marks list cells for the listener.
            holder.itemView.setOnClickListener { v ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) ItemClickListener(listener, pos, 0).onClick(v)
            }
            (binding.root as SquareLayout).setOnLongClickListener { v ->
                val pos = holder.adapterPosition
                // Returns false for NO_POSITION, so a long click on a row that is being removed is
                // not consumed.
                pos != RecyclerView.NO_POSITION && ItemLongClickListener(listener, pos, 0).onLongClick(v)
            }
        } else {
            // Same as the grid branch, except for the holder type, the ConstraintLayout root and
            // the flag 1 passed to the listeners.
            val holder = viewHolder as BindingViewHolder
            val item = itemOrHeader as MediaItem
            val listener = mListener
            val binding = holder.binding
            if (item.isSelected) {
                ViewUtils.show(binding.view)
                ViewUtils.show(binding.ivSelected)
            } else {
                ViewUtils.hide(binding.view)
                ViewUtils.hide(binding.ivSelected)
            }
            val imageView = binding.ivPhotoItem
            val file = File(item.path)
            val loader = ImageLoaderProvider.get(imageView.context)
            val request = ImageRequestBuilder(imageView.context)
            request.data(file)
            request.target(imageView)
            request.applyOptions()
            request.applyScale()
            loader.enqueue(request.build())
            holder.itemView.setOnClickListener { v ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) ItemClickListener(listener, pos, 1).onClick(v)
            }
            (binding.root as ConstraintLayout).setOnLongClickListener { v ->
                val pos = holder.adapterPosition
                pos != RecyclerView.NO_POSITION && ItemLongClickListener(listener, pos, 1).onLongClick(v)
            }
        }
        if (mNeedsRebind) {
            mNeedsRebind = false
        }

    }


}
