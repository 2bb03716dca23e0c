/*
 * Shows albums (FolderItem) in a RecyclerView as either grid cells or list rows. The layout and
 * binding are chosen from the owning fragment's current viewType, both when holders are created
 * and when they are bound. Items live in an AsyncListDiffer, so counts and positions come from its
 * currentList. Each row loads its thumbnail from the album's first media file and shows a
 * selection icon and an SD card badge. Click and long-press positions go to the ItemClickListener3
 * in mListener, which must be assigned before the first bind.
 */
package com.talnetix.iphonegallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout
import com.talnetix.iphonegallery.model.FolderItem
import java.io.File

class AlbumsAdapter(private val fragment: AlbumsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once per bind and captured by that row's click lambdas; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: ItemClickListener3

    /**
     * Lists must be submitted through this differ, which compares them with ItemDiffCallback and
     * notifies this adapter; getItemCount and onBindViewHolder read only its currentList.
     */
    val differ = AsyncListDiffer(this, ItemDiffCallback(1))

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every entry in currentList is a FolderItem; any other type throws
        // ClassCastException here.
        val folderItem = differ.currentList[position] as FolderItem

        // The branch follows the fragment's mode at bind time, not the holder's class, so the
        // holder must have been created in the same mode or the cast below fails.
        if (fragment.viewType == ViewMode.GRID_VIEW) {
            val gridHolder = holder as LayoutViewHolder
            val listener = mListener
            val binding = gridHolder.binding

            if (AppFlags.hasAndroid6) {
                binding.ivSelection.show()
            } else {
                binding.ivSelection.hide()
            }
            // Set on every bind because holders are reused; without it a recycled cell would keep
            // the previous album's selection icon.
            binding.ivSelection.setImageResource(
                if (folderItem.isSelected) R.drawable.ic_circle_selected else R.drawable.ic_circle_unselected
            )

            // Album thumbnail comes from its first media file
            val path = folderItem.mediaList[0].path
            val imageView = binding.ivAlbumsItem
            // An album with an empty mediaList has already thrown IndexOutOfBoundsException on the
            // line above; otherwise a new request is built for each bind and queued on the loader
            // rather than loaded here.
            val file = File(path)
            val imageLoader = ImageLoaderProvider.get(imageView.context)
            val request = ImageRequestBuilder(imageView.context)
            request.data(file)
            request.target(imageView)
            request.applyDefaults()
            request.applyOptions()
            imageLoader.enqueue(request.build())

            // Albums outside the internal storage get an SD card badge
            val isInternalStorage = folderItem.folderPath?.startsWith("/storage/emulated/") ?: false
            val imageCamara = binding.imageCamara
            // Example: a folderPath of /storage/emulated/0/DCIM hides the badge, while a path on
            // another volume, or a null folderPath, shows it.
            if (!isInternalStorage) {
                imageCamara.show()
                imageCamara.setImageResource(R.drawable.ic_sd_card)
            } else {
                imageCamara.hide()
            }

            binding.tvAlbumsName.text = folderItem.folderName
            binding.tvTotalItem.text = folderItem.mediaList.size.toString()

            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after inserts or removals; it can be RecyclerView.NO_POSITION while the row
            // is being removed.
            binding.cardMain.setOnClickListener {
                listener.onItemClick(gridHolder.bindingAdapterPosition)
            }
            // Returning true consumes the long press, so no click is delivered after it.
            binding.cardMain.setOnLongClickListener {
                listener.onAlbumLongPress(gridHolder.bindingAdapterPosition)
                true
            }
        } else {
            val listHolder = holder as GalleryItemViewHolder
            val listener = mListener
            val binding = listHolder.binding

            if (AppFlags.hasAndroid6) {
                binding.ivSelection.show()
            } else {
                binding.ivSelection.hide()
            }
            binding.ivSelection.setImageResource(
                if (folderItem.isSelected) R.drawable.ic_circle_selected else R.drawable.ic_circle_unselected
            )

            // Album thumbnail comes from its first media file
            val path = folderItem.mediaList[0].path
            val imageView = binding.ivAlbumsItem
            val file = File(path)
            val imageLoader = ImageLoaderProvider.get(imageView.context)
            val request = ImageRequestBuilder(imageView.context)
            request.data(file)
            request.target(imageView)
            request.applyDefaults()
            request.applyOptions()
            // Only the list branch adds this style step; otherwise both branches load the
            // thumbnail the same way.
            request.applyListStyle()
            imageLoader.enqueue(request.build())

            // Albums outside the internal storage get an SD card badge
            val isInternalStorage = folderItem.folderPath?.startsWith("/storage/emulated/") ?: false
            val imageCamara = binding.imageCamara
            if (!isInternalStorage) {
                imageCamara.show()
                imageCamara.setImageResource(R.drawable.ic_sd_card)
            } else {
                imageCamara.hide()
            }

            binding.tvAlbumsName.text = folderItem.folderName
            binding.tvTotalItem.text = folderItem.mediaList.size.toString()
            // Only list rows show the folder path; a null folderPath leaves the text empty.
            binding.tvAlbumPath.text = folderItem.folderPath

            // List rows take clicks on the whole itemView, whereas grid cells take them on
            // cardMain.
            listHolder.itemView.setOnClickListener {
                listener.onItemClick(listHolder.bindingAdapterPosition)
            }
            listHolder.itemView.setOnLongClickListener {
                listener.onAlbumLongPress(listHolder.bindingAdapterPosition)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every mode other than GRID_VIEW gets the list layout, whose views are looked up by hand
        // below.
        if (fragment.viewType != ViewMode.GRID_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_albums_list_item, parent, false)
            // Id of the first required child view that is missing from the layout
            var missingId = R.id.clContent
            // Before each lookup, missingId is moved to the view being looked up, so when the
            // nesting ends early it names the first view that was absent. Example: if ivAlbumsItem
            // is absent, missingId is R.id.ivAlbumsItem. clContent and squareLayout are only
            // checked and are not passed to the binding.
            if ((BindingUtils.findChildViewById(R.id.clContent, view) as ConstraintLayout?) != null) {
                missingId = R.id.imageCamara
                val imageCamara = BindingUtils.findChildViewById(R.id.imageCamara, view) as ImageView?
                if (imageCamara != null) {
                    missingId = R.id.ivAlbumsItem
                    val ivAlbumsItem = BindingUtils.findChildViewById(R.id.ivAlbumsItem, view) as ImageView?
                    if (ivAlbumsItem != null) {
                        missingId = R.id.ivSelection
                        val ivSelection = BindingUtils.findChildViewById(R.id.ivSelection, view) as ImageView?
                        if (ivSelection != null) {
                            missingId = R.id.squareLayout
                            if ((BindingUtils.findChildViewById(R.id.squareLayout, view) as SquareLayout?) != null) {
                                missingId = R.id.tvAlbumPath
                                val tvAlbumPath = BindingUtils.findChildViewById(R.id.tvAlbumPath, view) as TextView?
                                if (tvAlbumPath != null) {
                                    missingId = R.id.tvAlbumsName
                                    val tvAlbumsName = BindingUtils.findChildViewById(R.id.tvAlbumsName, view) as TextView?
                                    if (tvAlbumsName != null) {
                                        missingId = R.id.tvTotalItem
                                        val tvTotalItem = BindingUtils.findChildViewById(R.id.tvTotalItem, view) as TextView?
                                        if (tvTotalItem != null) {
                                            missingId = R.id.view
                                            val separator = BindingUtils.findChildViewById(R.id.view, view)
                                            if (separator != null) {
                                                // The inflated root itself is cast to
                                                // ConstraintLayout to serve as the binding's root,
                                                // apart from the clContent child checked above.
                                                val binding = AlbumsListItemBinding(
                                                    view as ConstraintLayout, imageCamara, ivAlbumsItem, ivSelection,
                                                    tvAlbumPath, tvAlbumsName, tvTotalItem, separator
                                                )
                                                return GalleryItemViewHolder(this, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns missingId into its
            // full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Grid cells skip the manual checks and use FolderItemBinding.inflate with the parent.
        val binding = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return LayoutViewHolder(this, binding)
    }

}
