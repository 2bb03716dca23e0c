/*
 * Shows either a list of media albums or a list of player sub-settings rows, and which of the two
 * is fixed by the constructor used. The two modes reuse the untyped fields `source`, `data` and
 * `albumMap` for different things. In album mode, `updateAlbums` stores the folder-to-files map
 * and a sorted list of its folders, and each position is looked up through that list. In
 * sub-settings mode, rows show labels and a check mark on `selectedPosition`. View creation and
 * binding both switch on the `viewType` field, not on the kind RecyclerView passes in.
 */
package com.talnetix.iphonegallery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import com.google.android.material.card.MaterialCardView
import com.talnetix.iphonegallery.customView.SquareLayout
import java.io.File

/**
 * RecyclerView adapter with two modes: viewType 0 lists albums (cover image, folder name,
 * file count and a selection mark), viewType 1 lists the player's sub-settings entries.
 */
class AlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val viewType: Int
    var source: Any?
    val data: Any?
    var albumMap: Any?
    var selectedPosition: Int = 0

    /**
     * Album mode. `data` keeps the callback, the map starts empty and the list shows nothing until
     * `updateAlbums` runs. `selectedPosition` starts at NO_POSITION (-1), so no cell is marked at
     * first.
     */
    constructor(onClick: Function1<String, Any?>) {
        viewType = 0
        data = onClick
        albumMap = HashMap<File, List<File>>()
        source = emptyList<File>()
        selectedPosition = RecyclerView.NO_POSITION
    }

    /**
     * Sub-settings mode. `source` holds the control view, `data` the labels and `albumMap` the
     * values. `selectedPosition` keeps its initializer 0 here, so the first row shows the check
     * mark until it is changed.
     */
    constructor(controlView: PlayerControlView?, labels: Array<String>?, values: FloatArray?) {
        viewType = 1
        source = controlView
        data = labels
        albumMap = values
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAlbums(newList: HashMap<File, List<File>>) {
        albumMap = newList
        // The sorted folder list sets the cell order, and binding resolves each position through
        // it into the map. Map and list must therefore be replaced together, as here.
        source = newList.keys.toList().sortedWith(MediaSortComparator(12))
        // The whole set may change at once, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        when (viewType) {
            0 -> {
                // The map size equals the key list size because both come from the same map in
                // `updateAlbums`.
                return (albumMap as HashMap<*, *>).size
            }
            else -> {
                return (data as Array<String>).size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val albumHolder = holder as AlbumViewHolder

                @Suppress("UNCHECKED_CAST")
                val files = (albumMap as HashMap<File, List<File>>)[(source as List<File>)[position]]

                files?.let { files ->
                    files.isEmpty()
                    // The first file serves as the cover and its parent folder gives the album
                    // name, so /sdcard/DCIM/Camera/a.jpg shows "Camera".
                    val firstImage = files[0]

                    val parentFile = File(firstImage.parent as String)
                    val context = albumHolder.binding.ivAlbumsItem.context
                    val fileController = ImageLoaderProvider.get(context)
                    val fileModel = ImageRequestBuilder(context).apply {
                        data(firstImage)
                        target(albumHolder.binding.ivAlbumsItem)
                        applyScale()
                        memoryCachePolicy(CachePolicy.ENABLED)
                    }.build()
                    // The cover loads asynchronously into the cell's image view, with the memory
                    // cache enabled for rebinding.
                    fileController.enqueue(fileModel)
                    albumHolder.binding.tvAlbumsName.text = parentFile.name
                    // Counts the album's files held in the map.
                    albumHolder.binding.tvTotalItem.text = files.size.toString()
                }

                // The listener gets this album's file list, which is null when the lookup above
                // failed, together with the holder and its adapter.
                albumHolder.binding.cardMain.setOnClickListener(
                    MultiActionClickListener(
                        files,
                        albumHolder,
                        albumHolder.adapter,
                        4
                    )
                )

                // The adapter's absolute position is compared, not the `position` argument. With
                // `selectedPosition` at -1, no cell matches.
                val radioRes = if (holder.getAbsoluteAdapterPosition() == albumHolder.adapter.selectedPosition) {
                    R.drawable.ic_circle_selected
                } else {
                    R.drawable.ic_circle_unselected
                }

                albumHolder.binding.ivSelection.setImageResource(radioRes)
            }
            else -> {
                val songHolder = holder as SubSettingsViewHolder
                // The title is set only when the position lies inside the labels array. Otherwise
                // a recycled row keeps its old text.
                if ((data as Array<String>).size > position) {
                    songHolder.title.text = (data as Array<String>)[position]
                }
                // The selected row sets its selected state and shows the check. Other rows use
                // INVISIBLE, which keeps the check's space so the text does not shift.
                if (position == selectedPosition) {
                    songHolder.itemView.setSelected(true)
                    songHolder.check.visibility = View.VISIBLE
                } else {
                    songHolder.itemView.setSelected(false)
                    songHolder.check.visibility = View.INVISIBLE
                }
                // The listener captures the position at bind time, so it stays correct only until
                // the rows are rebound.
                songHolder.itemView.setOnClickListener(ClickHandler(this, position, 2))
            }
        }
    }

    override fun onCreateViewHolder(
        group: ViewGroup, viewKind: Int
    ): RecyclerView.ViewHolder {
        // Which holder is built depends on this adapter's fixed mode; `viewKind` is not read.
        when (viewType) {
            0 -> {
                val view: View =
                    LayoutInflater.from(group.context).inflate(R.layout.cell_move_copy_item, group, false)
                // Each required child is looked up, and a missing one throws NullPointerException
                // naming its resource. A cell is therefore never built with parts missing.
                val cardMain = ViewBindingUtils.findChildViewById(R.id.cardMain, view) as MaterialCardView?
                if (cardMain == null) {
                    val id = R.id.cardMain
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                val ivAlbumsItem = ViewBindingUtils.findChildViewById(R.id.ivAlbumsItem, view) as ImageView?
                if (ivAlbumsItem == null) {
                    val id = R.id.ivAlbumsItem
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                val ivSelection = ViewBindingUtils.findChildViewById(R.id.ivSelection, view) as ImageView?
                if (ivSelection == null) {
                    val id = R.id.ivSelection
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                val sqLayout = ViewBindingUtils.findChildViewById(R.id.sqLayout, view) as SquareLayout?
                if (sqLayout == null) {
                    val id = R.id.sqLayout
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                val textView = ViewBindingUtils.findChildViewById(R.id.tvAlbumsName, view) as TextView?
                if (textView == null) {
                    val id = R.id.tvAlbumsName
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                val tvTotalItem = ViewBindingUtils.findChildViewById(R.id.tvTotalItem, view) as TextView?
                if (tvTotalItem == null) {
                    val id = R.id.tvTotalItem
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(
                        id
                    )))
                }
                // The inflated root is cast to ConstraintLayout, so the cell layout's root must
                // have that type.
                return AlbumViewHolder(
                    this, CellBinding(
                        view as ConstraintLayout,
                        cardMain,
                        ivAlbumsItem,
                        ivSelection,
                        textView,
                        tvTotalItem
                    )
                )
            }
            else -> {
                // Inflating through the control view's context applies that context's theme.
                // `source` must hold the PlayerControlView that the second constructor stores.
                val view = LayoutInflater.from((source as PlayerControlView).context)
                    .inflate(R.layout.exo_styled_sub_settings_list_item, group, false)
                return SubSettingsViewHolder(view)
            }
        }
    }
}
