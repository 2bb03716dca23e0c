/*
 * Feeds a RecyclerView in one of two modes fixed by the private type argument that each public
 * constructor passes. Mode 0 lists albums from a sorted map of key to file list, followed by one
 * create-folder cell. Mode 1 lists status images or videos from a FilterListAdapter's currentList.
 * Fields typed Any hold mode-specific objects and are cast to the mode's type where they are read.
 * In mode 0, setAlbums must fill the map and key order before albums appear; in mode 1, mListener
 * must be assigned before the first cell binds. Clicks leave through the album callbacks or
 * mListener.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.talnetix.iphonegallery.model.StatusItem
import java.io.File
import java.util.SortedMap

/**
 * type is 0 for albums and 1 for statuses; every override branches on it first, and any non-zero
 * value is handled as status mode.
 */
class AlbumStatusAdapter private constructor(private val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the FilterListAdapter in status mode; the album constructor never assigns it, so
     * reading it or owner in album mode throws UninitializedPropertyAccessException.
     */
    lateinit var listDataState: Any
    /**
     * A List of the map's keys in display order, rebuilt by setAlbums; album grid position n shows
     * the album stored under sortedKeys[n].
     */
    private var sortedKeys: Any = emptyList<String>()
    /**
     * A StatusType, set only by the status constructor; it picks the cell layout and holder class.
     */
    private var statusType: Any? = null
    /**
     * A SecureFolderCallback2 in album mode; it is read with a safe cast on click, so a null or
     * other value makes the click do nothing.
     */
    private var onAlbumClick: Any? = null
    /**
     * The album SortedMap; the album constructor starts it empty, so the grid shows only the
     * create-folder cell until setAlbums runs.
     */
    private lateinit var currentListData: Any
    private var onCreateNewFolderClick: Any? = null
    var activity: FragmentActivity? = null
    /**
     * Read at bind time in status mode, so the first status bind throws if it is unassigned; each
     * bound cell keeps the listener that was current when it was bound.
     */
    lateinit var mListener: TypedWrapper

    constructor(
        context: Context,
        onAlbumClick: SecureFolderCallback2,
        onCreateNewFolderClick: SecureFolderAction
    ) : this(0) {
        currentListData = sortedMapOf<String, List<File>>()
        this.onAlbumClick = onAlbumClick
        this.onCreateNewFolderClick = onCreateNewFolderClick
    }

    constructor(activity: FragmentActivity, statusType: StatusType) : this(1) {
        this.activity = activity
        this.statusType = statusType
        // Status rows come from this FilterListAdapter's currentList; it is built with this
        // adapter and an ItemDiffCallback.
        this.listDataState = FilterListAdapter(this, ItemDiffCallback(10))
    }

    /**
     * Replaces the whole map and redraws every cell. sortedKeys is rebuilt from the same map, so
     * every album position maps to a key that exists. The keys are the album folders (Files) that
     * HiddenFolderScanner lists, sorted by name.
     */
    fun setAlbums(map: SortedMap<String, List<File>>) {
        currentListData = map
        val keys = map.keys.toList()
        // Sorting only fixes the display order; binding looks each album up in the map by key, so
        // this order may differ from the map's own without losing entries.
        sortedKeys = keys.sortedWith(MediaSortComparator(12))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when (type) {
            // One cell per album plus the trailing create-folder cell: 3 albums give 4 items, and
            // an empty map gives 1.
            0 -> (currentListData as SortedMap<*, *>).size + 1
            else -> (listDataState as FilterListAdapter).currentList.size
        }
    }

    override fun getItemViewType(pos: Int): Int {
        return when (type) {
            // Positions below the map size are albums (view type 1), and the last position, equal
            // to the size, is the create-folder cell (2); with 3 albums, positions 0–2 get 1 and
            // position 3 gets 2.
            0 -> if (pos < (currentListData as SortedMap<*, *>).size) 1 else 2
            else -> super.getItemViewType(pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, t: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                // View type 1 gets an album cell; any other value gets the create-folder cell.
                if (t == 1) {
                    val binding = CellSecureAlbumsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    return MediaViewHolder(this, binding)
                } else {
                    val binding = CellCreateNewFolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    return BindingViewHolder2(this, binding)
                }
            }

            else -> {
                // The layout follows statusType, not the view type, which stays the default in
                // status mode, so one adapter shows only images or only videos.
                return when (statusType as StatusType) {
                    StatusType.STATUS_IMAGE -> {
                        val binding = CellWhatsAppPhotosGridItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        RecycleBinViewHolder(this, binding)
                    }

                    StatusType.STATUS_VIDEO -> {
                        val binding = CellWhatsAppVideosGridItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        SecureAlbumViewHolder(this, binding)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (type) {
            0 -> {
                when (holder) {
                    is MediaViewHolder -> {
                        // pos is below the map size here, since only those positions get an album
                        // holder, and sortedKeys has one entry per map key, so the index stays in
                        // range.
                        val key = (sortedKeys as List<*>)[pos]
                        val list = (currentListData as SortedMap<Any?, List<File>>)[key]
                        // For an empty or missing list, the recycled cell is cleared and its
                        // click listener removed.
                        if (!list.isNullOrEmpty()) {
                            // The folder is the parent directory of the first file, which is also
                            // the cover image; the click hands this folder's path, not the map
                            // key, to onAlbumClick.
                            val parent = File(list.get(0).parent!!)
                            holder.binding.ivAlbumsItem.load(list.get(0)) {
                                crossfade(true)
                            }
                            // The full folder name is shown, so a folder named
                            // "My.Trip" shows as "My.Trip".
                            holder.binding.tvAlbumsName.text = parent.name
                            // The count is the number of files in this album's list.
                            holder.binding.tvTotalItem.text = "${list.size}"
                            holder.binding.cardMain.setOnClickListener {
                                (onAlbumClick as? SecureFolderCallback2)?.invoke(parent.path)
                            }
                        } else {
                            holder.binding.ivAlbumsItem.load(null as File?)
                            holder.binding.tvAlbumsName.text = ""
                            holder.binding.tvTotalItem.text = "0"
                            holder.binding.cardMain.setOnClickListener(null)
                        }
                    }

                    is BindingViewHolder2 -> {
                        // This cell carries no data; it only wires the create-folder callback,
                        // which is skipped if the stored value isn't a SecureFolderAction.
                        holder.binding.cardMain.setOnClickListener {
                            (onCreateNewFolderClick as? SecureFolderAction)?.invoke()
                        }
                    }
                }
            }

            else -> {
                when (statusType as StatusType) {
                    StatusType.STATUS_IMAGE -> {
                        val viewHolder = holder as RecycleBinViewHolder
                        // pos indexes the same currentList that getItemCount sized, and each entry
                        // is cast to StatusItem.
                        val statusItem = (listDataState as FilterListAdapter).currentList[pos] as StatusItem
                        val listener = mListener
                        viewHolder.binding.ivWhatsAppPhoto.load(statusItem.path) {
                            crossfade(true)
                        }
                        // A downloaded item shows the double tick and any other item shows the
                        // download icon; both branches set a drawable, so a recycled cell never
                        // keeps the previous item's icon.
                        val drawable = if (statusItem.isDownloaded) {
                            ResourcesCompat.getDrawable(
                                holder.itemView.resources,
                                R.drawable.ic_double_tick_right,
                                null
                            )
                        } else {
                            ResourcesCompat.getDrawable(
                                holder.itemView.resources,
                                R.drawable.ic_download,
                                null
                            )
                        }
                        viewHolder.binding.ivDownload.setImageDrawable(drawable)
                        // All three clicks go to the same listener, told apart only by
                        // StatusClickAction and the holder's current adapter position.
                        viewHolder.itemView.setOnClickListener {
                            // adapterPosition is read at click time, so after list changes the
                            // reported position is the item's current one; NO_POSITION, as while
                            // the cell is being removed, drops the click.
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_ITEM_CLICK
                            )
                        }
                        viewHolder.binding.ivShare.setOnClickListener {
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_REPOST_CLICK
                            )
                        }
                        viewHolder.binding.ivDownload.setOnClickListener {
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_DOWNLOAD_CLICK
                            )
                        }
                    }

                    StatusType.STATUS_VIDEO -> {
                        val viewHolder = holder as SecureAlbumViewHolder
                        // The video branch mirrors the image branch, with its own layout and
                        // ivWhatsAppVideo as the thumbnail.
                        val statusItem = (listDataState as FilterListAdapter).currentList[pos] as StatusItem
                        val listener = mListener
                        viewHolder.binding.ivWhatsAppVideo.load(statusItem.path) {
                            crossfade(true)
                        }
                        val drawable = if (statusItem.isDownloaded) {
                            ResourcesCompat.getDrawable(
                                viewHolder.itemView.resources,
                                R.drawable.ic_double_tick_right,
                                null
                            )
                        } else {
                            ResourcesCompat.getDrawable(
                                viewHolder.itemView.resources,
                                R.drawable.ic_download,
                                null
                            )
                        }
                        viewHolder.binding.ivDownload.setImageDrawable(drawable)
                        viewHolder.itemView.setOnClickListener {
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_ITEM_CLICK
                            )
                        }
                        viewHolder.binding.ivShare.setOnClickListener {
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_REPOST_CLICK
                            )
                        }
                        viewHolder.binding.ivDownload.setOnClickListener {
                            listener.onStatusItemClick(
                                position = viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener,
                                StatusClickAction.STATUS_DOWNLOAD_CLICK
                            )
                        }
                    }
                }
            }
        }


    }

    /**
     * Rebinds every cell, so each shows the current selection state of its item.
     */
    fun bindItemSelectionToUI() {
        notifyDataSetChanged()
    }

    /** The list of a status adapter (type 1); the status screens hand their lists to it. */
    val owner: FilterListAdapter
        get() = listDataState as FilterListAdapter
}
