package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import java.io.File
import java.io.FileWriter

/**
 * Shared callback for click and folder-selection events; [caseIndex] selects the action,
 * [receiver] and [argument] carry the objects it works on.
 */
class ClickListener(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : (Any?) -> Any? {
    /**
     * Each case casts p1 to the type it expects, String or View. A listener built with a caseIndex
     * that doesn't match its event fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                p1 as String
                val albumMediaItemActivity = receiver as AlbumMediaItemActivity
                val globalActivity = argument as Context
                if (p1.isNotEmpty()) {
                    albumMediaItemActivity.binding.actionButton.isClickable = true
                    albumMediaItemActivity.binding.pathTextView.setTextColor(CoroutineLauncher.getColor(globalActivity, R.color.white))
                    // Every square bracket is removed, wherever it occurs. For example,
                    // "[/sdcard/DCIM]" is stored as "/sdcard/DCIM", and a bracket inside the path
                    // is removed too.
                    albumMediaItemActivity.pendingAction = p1.replace("[", "").replace("]", "")
                } else {
                    // An empty selection greys the path text and disables the button. The
                    // previously stored value is not touched.
                    albumMediaItemActivity.binding.pathTextView.setTextColor(CoroutineLauncher.getColor(globalActivity, R.color.btn_light_grey_color))
                    albumMediaItemActivity.binding.actionButton.isClickable = false
                }
                Unit
            }
            1 -> {
                p1 as View
                val albumMediaItemActivity = receiver as AlbumMediaItemActivity
                val progressDialog = argument as Dialog
                // The flag is reset even when the activity is already gone, so it never stays set
                // after this click.
                AppOpenManager.isShowingAd = false
                // Dismissing a dialog whose activity is finishing or destroyed can throw because
                // its window is no longer attached.
                if (!albumMediaItemActivity.isFinishing && !albumMediaItemActivity.isDestroyed) {
                    progressDialog.dismiss()
                }
                Unit
            }
            2 -> {
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val mediaItem = argument as MediaItem
                // A MediaItem with a null uri throws here before any activity starts.
                val uri = mediaItem.uri!!
                val playActivity = mediaListAdapter2.context
                val intent = Intent("android.intent.action.VIEW", uri, playActivity, PlayerActivity::class.java)
                // The "isFrom" tag tells PlayerActivity which screen opened it. Cases 2, 4 and 6
                // differ only in this value.
                intent.putExtra("isFrom", "hiddenActivity")
                playActivity.startActivity(intent)
                Unit
            }
            3 -> {
                p1 as String
                val mediaViewPagerActivity = receiver as MediaViewPagerActivity
                val context = argument as Context
                if (p1.isNotEmpty()) {
                    mediaViewPagerActivity.binding.actionButton.isClickable = true
                    mediaViewPagerActivity.binding.pathTextView.setTextColor(CoroutineLauncher.getColor(context, R.color.white))
                    mediaViewPagerActivity.folderPath = p1.replace("[", "").replace("]", "")
                } else {
                    mediaViewPagerActivity.binding.pathTextView.setTextColor(CoroutineLauncher.getColor(context, R.color.btn_light_grey_color))
                    mediaViewPagerActivity.binding.actionButton.isClickable = false
                }
                Unit
            }
            4 -> {
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val mediaItem = argument as MediaItem
                val mediaViewPagerActivity = mediaListAdapter2.context as MediaViewPagerActivity
                // When the pager activity sets this flag, the click does nothing.
                if (!mediaViewPagerActivity.shouldSkipPlayer) {
                    val uri = mediaItem.uri!!
                    val movieItem = mediaListAdapter2.context
                    val intent = Intent("android.intent.action.VIEW", uri, movieItem, PlayerActivity::class.java)
                    intent.putExtra("isFrom", "mediaPagerActivity")
                    movieItem.startActivity(intent)
                }
                Unit
            }
            5 -> {
                p1 as String
                val photoGalleryFragment = receiver as PhotoGalleryFragment
                val context = argument as Context
                if (p1.isNotEmpty()) {
                    photoGalleryFragment._binding.btnActionView.isClickable = true
                    photoGalleryFragment._binding.tvActionName.setTextColor(CoroutineLauncher.getColor(context, R.color.white))
                    photoGalleryFragment.actionType = p1.replace("[", "").replace("]", "")
                } else {
                    photoGalleryFragment._binding.tvActionName.setTextColor(CoroutineLauncher.getColor(context, R.color.btn_light_grey_color))
                    photoGalleryFragment._binding.btnActionView.isClickable = false
                }
                Unit
            }
            6 -> {
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val mediaItem = argument as MediaItem
                val uri = mediaItem.uri!!
                val playActivity = mediaListAdapter2.context
                val intent = Intent("android.intent.action.VIEW", uri, playActivity, PlayerActivity::class.java)
                intent.putExtra("isFrom", "recycleBinActivity")
                playActivity.startActivity(intent)
                Unit
            }
            7 -> {
                p1 as View
                val itemViewHolder = receiver as ItemViewHolder
                val folderItem = argument as FolderItem
                val context = itemViewHolder.itemView.context
                context.startActivity(Intent(itemViewHolder.itemView.context, AlbumMediaItemActivity::class.java).putExtra("folderPath", folderItem.folderPath).putExtra("folderName", folderItem.folderName))
                Unit
            }
            8 -> {
                p1 as View
                val searchResultsAdapter = receiver as SearchResultsAdapter
                val viewHolder = argument as ItemViewHolder2
                // getOrNull also covers RecyclerView.NO_POSITION (-1), which yields null, so a
                // click on a detached holder is ignored.
                val mediaItem = searchResultsAdapter.items.getOrNull(viewHolder.getBindingAdapterPosition()) as? MediaItem
                if (mediaItem != null) {
                    // Index of the first media item in the list
                    val iterator = searchResultsAdapter.items.iterator()
                    // This counts the entries before the first MediaItem. It cannot end at -1 here
                    // unless items changed, because mediaItem came from the same list.
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (iterator.next() is MediaItem) {
                            break
                        }
                        ++index
                    }
                    if (index != -1) {
                        // The offset maps an adapter position to an index among media items only.
                        // This holds only if no non-MediaItem entry comes after the first
                        // MediaItem. For example, with [header, header, m0, m1, m2], a click at
                        // position 3 gives 3 - 2 = 1, which is m1.
                        val selectedMediaItemPosition: Int = viewHolder.getBindingAdapterPosition() - index
                        // Cases 8 and 9 share this file name, so each click overwrites the list
                        // written by the last one.
                        val cacheFile = File(viewHolder.itemView.context.getCacheDir(), "photo_gallery_album.json")
                        val arrayList = ArrayList<MediaItem>()
                        for (element in searchResultsAdapter.items) {
                            if (element is MediaItem) {
                                arrayList.add(element)
                            }
                        }
                        // The list travels through a cache file rather than an extra, so its size
                        // is not bounded by the Binder transaction limit.
                        val json = JsonSerializer().toJson(arrayList)
                        try {
                            FileWriter(cacheFile).use { writer ->
                                writer.write(json)
                            }
                        } catch (exception: Exception) {
                            // A write failure is only logged. The activity still starts and reads
                            // whatever the file last held.
                            exception.printStackTrace()
                        }
                        val context = viewHolder.itemView.context
                        // "mediaUri" is sent along with the position and identifies the tapped
                        // item directly.
                        val intent = Intent(viewHolder.itemView.context, MediaViewPagerActivity::class.java).putExtra("selectedMediaItemPosition", selectedMediaItemPosition).putExtra("dataFileUri", Uri.fromFile(cacheFile)).putExtra("isFrom", "searchActivity").putExtra("mediaUri", mediaItem.uri.toString())
                        context.startActivity(intent)
                    }
                }
                Unit
            }
            9 -> {
                p1 as View
                val searchResultsAdapter = receiver as SearchResultsAdapter
                val viewHolder = argument as SecondaryItemViewHolder
                val mediaItem = searchResultsAdapter.items.getOrNull(viewHolder.getBindingAdapterPosition()) as? MediaItem
                if (mediaItem != null) {
                    // Index of the first media item in the list
                    val iterator = searchResultsAdapter.items.iterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (iterator.next() is MediaItem) {
                            break
                        }
                        ++index
                    }
                    if (index != -1) {
                        // The same offset rule as case 8 applies: no non-MediaItem entry may
                        // follow the first MediaItem.
                        val selectedMediaItemPosition: Int = viewHolder.getBindingAdapterPosition() - index
                        val cacheFile = File(viewHolder.itemView.context.getCacheDir(), "photo_gallery_album.json")
                        val iterable = searchResultsAdapter.items
                        val destination = ArrayList<MediaItem>()
                        for (element in iterable) {
                            if (element is MediaItem) {
                                destination.add(element)
                            }
                        }
                        val json = JsonSerializer().toJson(destination)
                        try {
                            FileWriter(cacheFile).use { writer ->
                                writer.write(json)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        val context = viewHolder.itemView.context
                        val intent = Intent(viewHolder.itemView.context, MediaViewPagerActivity::class.java).putExtra("selectedMediaItemPosition", selectedMediaItemPosition).putExtra("dataFileUri", Uri.fromFile(cacheFile)).putExtra("isFrom", "searchActivity").putExtra("mediaUri", mediaItem.uri.toString())
                        context.startActivity(intent)
                    }
                }
                Unit
            }
            10 -> {
                p1 as View
                val dialog = receiver as Dialog
                val secureFolderDetailActivity = argument as SecureFolderDetailActivity
                // The dialog is closed before the background job starts, so it is gone whether or
                // not the job succeeds.
                dialog.dismiss()
                val mediaItem = secureFolderDetailActivity.mediaItem
                val path = mediaItem.path
                val fileCopyViewModel = secureFolderDetailActivity.viewModel.value
                val sourcePaths = listOf(path)
                // This throws if no destination folder has been chosen.
                val selectedPath = secureFolderDetailActivity.selectedPath!!
                // The completion callback receives the source path of the single item.
                val onComplete = CompletionCallback(4, secureFolderDetailActivity, path)
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(fileCopyViewModel), null, null, ListLoadJob(sourcePaths, selectedPath, fileCopyViewModel, secureFolderDetailActivity, true, onComplete), 3)
                Unit
            }
            11 -> {
                p1 as View
                val dialog = receiver as Dialog
                val secureFolderItemActivity = argument as SecureFolderItemActivity
                dialog.dismiss()
                val iterable = secureFolderItemActivity.selectedItems
                // The list is sized to the selection. An empty selection still launches the job
                // with an empty list.
                val sourcePaths = ArrayList<String>(iterable.size)
                for (item in iterable) {
                    sourcePaths.add(item.path)
                }
                val fileCopyRepository = secureFolderItemActivity.viewModel.value
                // This throws if no destination tag has been set.
                val selectedPath = secureFolderItemActivity.pendingActionTag!!
                // Both binders wrap the same activity and differ only in the index that selects
                // their action.
                val onLoading = SecureFolderItemBinder(secureFolderItemActivity, 0)
                val onComplete = SecureFolderItemBinder(secureFolderItemActivity, 1)
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(fileCopyRepository), null, null, { LoadImagesCoroutine(onLoading, sourcePaths, selectedPath, fileCopyRepository, secureFolderItemActivity, true, onComplete).run(this) }, 3)
                Unit
            }
            12 -> {
                p1 as String
                val videoFragment = receiver as VideoFragment
                val context = argument as Context
                if (p1.isNotEmpty()) {
                    videoFragment._binding.btnActionView.isClickable = true
                    videoFragment._binding.tvActionName.setTextColor(CoroutineLauncher.getColor(context, R.color.white))
                    videoFragment.currentAction = p1.replace("[", "").replace("]", "")
                } else {
                    videoFragment._binding.tvActionName.setTextColor(CoroutineLauncher.getColor(context, R.color.btn_light_grey_color))
                    videoFragment._binding.btnActionView.isClickable = false
                }
                Unit
            }
            else -> {
                // Every caseIndex not matched above, including negative values, ends up here.
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val statusItem = argument as StatusItem
                // A plain file path has no scheme, so it parses into a Uri that carries only the
                // path.
                val uri = Uri.parse(statusItem.path)
                val context = mediaListAdapter2.context
                context.startActivity(Intent("android.intent.action.VIEW", uri, context, PlayerActivity::class.java))
                Unit
            }
        }
}
