/*
 * Turns one action number plus the objects it needs into a callback that the gallery's screens,
 * adapters, dialogs and player controls can attach to views or pass wherever a one-argument
 * function is expected. The constructor used fixes both the branch and the method that runs it:
 * the three-argument form works through invoke and the two-argument form through onClick, and each
 * method hands off to the other when it is called on the wrong form. Selection branches take a
 * string and enable or grey out an action button while storing the cleaned value on the screen.
 * Click branches start activities, run copy jobs on coroutines, edit player track parameters or
 * close screens. No state is shared between instances; each branch reads and writes only the
 * objects it was built with.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.exifinterface.media.ExifInterface
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback for click and folder-selection events, built in one of two forms whose action
 * numbers overlap: the function form (caseIndex, receiver, argument), where [caseIndex] selects
 * the action and [receiver] and [argument] carry the objects it works on, and the
 * View.OnClickListener form (transform, transformedPath), where transformedPath picks the action
 * and transform is the object it works on. Either form answers both invoke and onClick with its
 * own actions.
 */
class ClickListener private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    /** True when built by the (transform, transformedPath) constructor. */
    private val viewClickForm: Boolean,
) : (Any?) -> Any?, View.OnClickListener {
    /**
     * The function form, dispatched by invoke, where caseIndex picks the branch and receiver and
     * argument are the objects it casts and works on.
     */
    constructor(caseIndex: Int, receiver: Any?, argument: Any?) : this(caseIndex, receiver, argument, false)

    /**
     * Puts transformedPath into caseIndex and transform into receiver, leaves argument null and
     * sets the flag, so one set of fields backs both forms.
     */
    constructor(transform: Any?, transformedPath: Int) : this(transformedPath, transform, null, true)

    /** The View.OnClickListener form's names for [receiver] and [caseIndex]. */
    private val transform: Any? = receiver
    /**
     * These are copies taken at construction, so they always equal receiver and caseIndex; the
     * branch number cannot change after the listener is built.
     */
    private val transformedPath: Int = caseIndex

    /**
     * Each case casts p1 to the type it expects, String or View. A listener built with a caseIndex
     * that doesn't match its event fails with ClassCastException. The View.OnClickListener form
     * hands p1 to onClick instead.
     */
    override fun invoke(p1: Any?): Any? =
        if (viewClickForm) onClick(p1 as View?) else when (caseIndex) {
            // A non-empty selection enables the action button, whitens its label and stores the
            // value with every square bracket removed, so "[Camera]" becomes "Camera" and "[a, b]"
            // becomes "a, b". An empty string greys the label and makes the button unclickable,
            // and the stored value is left as it was.
            0 -> {
                p1 as String
                val albumMediaItemActivity = receiver as AlbumMediaItemActivity
                val globalActivity = argument as Context
                if (p1.isNotEmpty()) {
                    albumMediaItemActivity.binding.value.btnActionView.isClickable = true
                    albumMediaItemActivity.binding.value.tvActionName.setTextColor(CoroutineLauncher.getColor(globalActivity, R.color.white))
                    albumMediaItemActivity.pendingAction = p1.replace("[", "").replace("]", "")
                } else {
                    albumMediaItemActivity.binding.value.tvActionName.setTextColor(CoroutineLauncher.getColor(globalActivity, R.color.btn_light_grey_color))
                    albumMediaItemActivity.binding.value.btnActionView.isClickable = false
                }
                Unit
            }
            // The ad flag is cleared whatever happens next, but the dialog is dismissed only while
            // its activity is still alive, because dismissing a dialog whose window has already
            // gone can throw.
            1 -> {
                p1 as View
                val albumMediaItemActivity = receiver as AlbumMediaItemActivity
                val progressDialog = argument as Dialog
                AppOpenManager.isShowingAd = false
                if (!albumMediaItemActivity.isFinishing && !albumMediaItemActivity.isDestroyed) {
                    progressDialog.dismiss()
                }
                Unit
            }
            // Opens the item's Uri in PlayerActivity, tagged with its source through the isFrom
            // extra; the non-null assertion throws if the item has no Uri.
            2 -> {
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val mediaItem = argument as MediaItem
                val uri = mediaItem.uri!!
                val playActivity = mediaListAdapter2.context
                val intent = Intent("android.intent.action.VIEW", uri, playActivity, PlayerActivity::class.java)
                intent.putExtra("isFrom", "hiddenActivity")
                playActivity.startActivity(intent)
                Unit
            }
            // The same enable-or-grey steps as case 0, applied to the pager activity's action
            // button and stored into targetFolder.
            3 -> {
                p1 as String
                val mediaViewPagerActivity = receiver as MediaViewPagerActivity
                val context = argument as Context
                if (p1.isNotEmpty()) {
                    mediaViewPagerActivity.binding.actionButton.isClickable = true
                    mediaViewPagerActivity.binding.subtitleText.setTextColor(CoroutineLauncher.getColor(context, R.color.white))
                    mediaViewPagerActivity.targetFolder = p1.replace("[", "").replace("]", "")
                } else {
                    mediaViewPagerActivity.binding.subtitleText.setTextColor(CoroutineLauncher.getColor(context, R.color.btn_light_grey_color))
                    mediaViewPagerActivity.binding.actionButton.isClickable = false
                }
                Unit
            }
            // The adapter's context is cast to MediaViewPagerActivity, so this branch works only
            // for an adapter hosted by that activity.
            4 -> {
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val mediaItem = argument as MediaItem
                val mediaViewPagerActivity = mediaListAdapter2.context as MediaViewPagerActivity
                // While the pager activity runs a slideshow, the click does nothing.
                if (!mediaViewPagerActivity.isSlideshowActive) {
                    val uri = mediaItem.uri!!
                    val movieItem = mediaListAdapter2.context
                    val intent = Intent("android.intent.action.VIEW", uri, movieItem, PlayerActivity::class.java)
                    intent.putExtra("isFrom", "mediaPagerActivity")
                    movieItem.startActivity(intent)
                }
                Unit
            }
            // The same selection handling as case 0, for the photo fragment's binding, storing the
            // cleaned value into actionType.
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
            // Same steps as case 2, with a different isFrom tag so the player can tell where it
            // was opened from.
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
            // Opens the album screen for the tapped folder, passing its path and name as extras.
            7 -> {
                p1 as View
                val itemViewHolder = receiver as RecyclerView.ViewHolder
                val folderItem = argument as FolderItem
                val context = itemViewHolder.itemView.context
                context.startActivity(Intent(itemViewHolder.itemView.context, AlbumMediaItemActivity::class.java).putExtra("folderPath", folderItem.folderPath).putExtra("folderName", folderItem.folderName))
                Unit
            }
            // getOrNull returns null for an out-of-range adapter position, including NO_POSITION
            // (-1), and a non-media entry also gives null, so such taps do nothing.
            8 -> {
                p1 as View
                val searchResultsAdapter = receiver as SearchResultsAdapter
                val viewHolder = argument as RecyclerView.ViewHolder
                val mediaItem = searchResultsAdapter.filteredItems.getOrNull(viewHolder.getBindingAdapterPosition()) as? MediaItem
                if (mediaItem != null) {
                    // Index of the first media item in the list
                    val iterator = searchResultsAdapter.filteredItems.iterator()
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
                        // Subtracts the count of entries before the first media item. With entries
                        // [X, M0, M1, M2], where X is not a MediaItem, a tap on position 2 gives
                        // index 1 and a pager position of 1, which is M1.
                        val selectedMediaItemPosition: Int = viewHolder.getBindingAdapterPosition() - index
                        // Only the media items go to the pager. They are written as JSON to a
                        // fixed file in the cache directory, replaced on every tap, and only that
                        // file's Uri travels in the intent.
                        val cacheFile = File(viewHolder.itemView.context.getCacheDir(), "photo_gallery_album.json")
                        val arrayList = ArrayList<MediaItem>()
                        for (element in searchResultsAdapter.filteredItems) {
                            if (element is MediaItem) {
                                arrayList.add(element)
                            }
                        }
                        val json = Gson().toJson(arrayList)
                        try {
                            FileWriter(cacheFile).use { writer ->
                                writer.write(json)
                            }
                        } catch (exception: Exception) {
                            // A failed write is only printed; the pager activity still starts and
                            // reads whatever the file then holds.
                            exception.printStackTrace()
                        }
                        val context = viewHolder.itemView.context
                        val intent = Intent(viewHolder.itemView.context, MediaViewPagerActivity::class.java).putExtra("selectedMediaItemPosition", selectedMediaItemPosition).putExtra("dataFileUri", Uri.fromFile(cacheFile)).putExtra("isFrom", "searchActivity").putExtra("mediaUri", mediaItem.uri.toString())
                        context.startActivity(intent)
                    }
                }
                Unit
            }
            // Same steps as case 8, for the same adapter type, with the same extras and the same
            // cache file.
            9 -> {
                p1 as View
                val searchResultsAdapter = receiver as SearchResultsAdapter
                val viewHolder = argument as RecyclerView.ViewHolder
                val mediaItem = searchResultsAdapter.filteredItems.getOrNull(viewHolder.getBindingAdapterPosition()) as? MediaItem
                if (mediaItem != null) {
                    // Index of the first media item in the list
                    val iterator = searchResultsAdapter.filteredItems.iterator()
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
                        val selectedMediaItemPosition: Int = viewHolder.getBindingAdapterPosition() - index
                        val cacheFile = File(viewHolder.itemView.context.getCacheDir(), "photo_gallery_album.json")
                        val iterable = searchResultsAdapter.filteredItems
                        val destination = ArrayList<MediaItem>()
                        for (element in iterable) {
                            if (element is MediaItem) {
                                destination.add(element)
                            }
                        }
                        val json = Gson().toJson(destination)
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
            // Copies the one open item from the secure folder into selectedPath on the view
            // model's scope; both non-null assertions throw if no item is open or no destination
            // is set. The completion callback is built with the item's path.
            10 -> {
                p1 as View
                val dialog = receiver as Dialog
                val secureFolderDetailActivity = argument as SecureFolderDetailActivity
                dialog.dismiss()
                val mediaItem = secureFolderDetailActivity.currentItem!!
                val path = mediaItem.path
                val fileCopyViewModel = secureFolderDetailActivity.viewModel
                val sourcePaths = listOf(path)
                val selectedPath = secureFolderDetailActivity.selectedPath!!
                val onComplete = SwitchedFunction0(4, secureFolderDetailActivity, path)
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(fileCopyViewModel), null, null, ListLoadJob(sourcePaths, selectedPath, fileCopyViewModel, secureFolderDetailActivity, true, { onComplete() }), 3)
                Unit
            }
            // Collects the paths of every selected item in selection order and copies them to
            // pendingActionTag on the repository's scope, with separate callbacks for loading and
            // completion. The assertion throws if no destination tag is set.
            11 -> {
                p1 as View
                val dialog = receiver as Dialog
                val secureFolderItemActivity = argument as SecureFolderItemActivity
                dialog.dismiss()
                val iterable = secureFolderItemActivity.selectedItems
                val sourcePaths = ArrayList<String>(iterable.size)
                for (item in iterable) {
                    sourcePaths.add(item.path)
                }
                val fileCopyRepository = secureFolderItemActivity.repository
                val selectedPath = secureFolderItemActivity.pendingActionTag!!
                val onLoading = SecureFolderItemBinder(secureFolderItemActivity, 0)
                val onComplete = SecureFolderItemBinder(secureFolderItemActivity, 1)
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(fileCopyRepository), null, null, { LoadImagesCoroutine({ onLoading() }, sourcePaths, selectedPath, fileCopyRepository, secureFolderItemActivity, true, { onComplete() }).run(this) }, 3)
                Unit
            }
            // The same selection handling as case 0, for the video fragment, storing into
            // currentAction.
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
                // Every caseIndex above 12 lands here. The status item's path is parsed as a Uri
                // and played without an isFrom extra.
                p1 as View
                val mediaListAdapter2 = receiver as MediaListAdapter2
                val statusItem = argument as StatusItem
                val uri = Uri.parse(statusItem.path)
                val context = mediaListAdapter2.context
                context.startActivity(Intent("android.intent.action.VIEW", uri, context, PlayerActivity::class.java))
                Unit
            }
        }

    /**
     * transformedPath picks the action, and transform must be the type its branch casts to, or the
     * cast throws ClassCastException. Any value outside 0..19 falls to the else branch. The
     * function form hands the view to invoke instead.
     */
    override fun onClick(view: View?) {
        // The function form passes the view to invoke, and invoke passes back only for the view
        // form, so the flag stops the two methods from calling each other forever.
        if (!viewClickForm) {
            invoke(view)
            return
        }
        when (transformedPath) {
            0 -> {
                (transform as ContinueActivity).navigateNext()
            }
            // The dialog is read from the ObjectRef at click time, so a dialog assigned to the ref
            // after this listener was built is the one dismissed.
            1 -> {
                AppOpenManager.setShowingAd(false)
                ((transform as Ref.ObjectRef<*>).element as Dialog).dismiss()
            }
            // The ad flag is set to true before an ACTION_VIEW intent for a fixed web address is
            // started from the given context.
            2 -> {
                AppOpenManager.setShowingAd(true)
                (transform as Context).startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                    )
                )
            }
            // Removes the entry whose key comes last in pathOptions' key order, then redraws the
            // canvas; with no entries nothing is removed or redrawn.
            3 -> {
                val activity = transform as EditActivity
                val canvas = activity.binding.canvasView as EditorDrawCanvas
                if (canvas.pathOptions.isNotEmpty()) {
                    val path = canvas.pathOptions.keys.lastOrNull()
                    if (path != null) {
                        canvas.pathOptions.remove(path)
                    }
                    canvas.invalidate()
                }
            }
            // Clears the ad flag and applies the dialog's current stars with the tag "4" before
            // the dialog closes.
            4 -> {
                AppOpenManager.setShowingAd(false)
                (transform as RatingDialog).updateStars(transform.stars, "4")
                transform.dismiss()
            }
            // The activity's intent is cleared and the dialog dismissed before finishAffinity,
            // which finishes this activity and every activity below it in the task that shares its
            // affinity.
            5 -> {
                val exitDialog = transform as ExitAdDialog
                exitDialog.activity.intent = null
                exitDialog.dismiss()
                exitDialog.activity.finishAffinity()
            }
            6 -> {
                (transform as FavoritesActivity).finish()
            }
            7 -> {
                // The picker's header-toggle click, which switches between calendar and text
                // input; the library keeps it private, so the toggle itself is clicked.
                (transform as MaterialDatePicker<*>).requireView()
                    .findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)
                    .performClick()
            }
            // The flag is flipped first, so the item built below carries the new favorite state.
            8 -> {
                val activity = transform as MediaViewFromIntentActivity
                activity.isFavorite = !activity.isFavorite
                // When MediaUtils finds no id, the last path segment of the Uri is used if it is
                // numeric: a segment of 42 gives 42, and a non-numeric or missing segment leaves
                // the id null.
                val mediaId = MediaUtils.getMediaId(activity, activity.uriData)
                    ?: Uri.parse(activity.uriData.toString()).pathSegments.lastOrNull()?.toLongOrNull()
                // EXIF DateTime uses colons in the date part. A missing tag or an IOException
                // gives the file's last-modified time.
                val dateTaken = try {
                    // A tag that is present but malformed makes parse throw ParseException, which
                    // is caught below and also falls back to the file time.
                    ExifInterface(activity.filePath).getAttribute("DateTime")?.let { dateTime ->
                        SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).parse(dateTime)?.time
                    } ?: File(activity.filePath).lastModified()
                } catch (e: IOException) {
                    File(activity.filePath).lastModified()
                } catch (e: ParseException) {
                    File(activity.filePath).lastModified()
                }
                // A missing file has no date (0), and nothing is saved for it.
                if (dateTaken != 0L) {
                    // Width and height are stored as 0; the other fields are read from the file
                    // and its path at toggle time.
                    val mediaItem = MediaItem(
                        mediaStoreId = mediaId,
                        uri = activity.uriData,
                        path = activity.filePath,
                        name = WindowHelper.getFileName(activity.filePath),
                        parentPath = WindowHelper.getParentPath(activity.filePath),
                        dateModified = File(activity.filePath).lastModified(),
                        dateTaken = dateTaken,
                        dateAdded = WindowHelper.getDateAdded(activity.filePath, activity),
                        mediaType = WindowHelper.getMediaType(activity.filePath),
                        width = 0,
                        height = 0,
                        size = File(activity.filePath).length(),
                        mimeType = activity.mimeType,
                        videoDuration = WindowHelper.getDuration(activity.filePath),
                        isFavorite = activity.isFavorite,
                        isSelected = false
                    )
                    // The scope is created here and not tied to the activity, so the save runs on
                    // the IO dispatcher even if the activity finishes first.
                    val work: suspend () -> Unit = FavoriteToggleLambda(activity, mediaItem)
                    CoroutineScope(Dispatchers.IO).launch { work() }
                }
            }
            // The bottom sheet is dismissed only while its activity is alive, and the permission
            // request runs in either case.
            9 -> {
                val dialog = transform as CancelBottomSheetDialog
                if (!dialog.activity.isFinishing && !dialog.activity.isDestroyed) {
                    dialog.dialog.dismiss()
                }
                // When AppFlags.isAndroid13OrLater() is true, the storage request comes first and
                // the notification request is made only once storage is already granted.
                if (AppFlags.isAndroid13OrLater()) {
                    if (GalleryUtils.hasStoragePermissions(dialog.activity)) {
                        GalleryUtils.requestNotificationPermission(dialog.activity)
                    } else {
                        GalleryUtils.requestStoragePermissions(dialog.activity)
                    }
                } else {
                    // This flag is set before the request so MainActivity can tell that a
                    // permission flow is under way; the result comes back to the activity with
                    // request code 270.
                    MainActivity.permissionFlowActive = true
                    if (AppFlags.isAndroid13OrLater()) {
                        ActivityCompat.requestPermissions(
                            dialog.activity,
                            arrayOf(
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_IMAGES"
                            ),
                            270
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            dialog.activity,
                            arrayOf(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ),
                            270
                        )
                    }
                }
            }
            10 -> {
                (transform as PinActivity).finish()
            }
            11 -> {
                (transform as PlayerControlView).onFullScreenButtonClicked()
            }
            // Drops audio overrides and re-enables audio so the player picks the track. Row 1 of
            // the settings list is the audio row, as case 13 shows, so its secondary text becomes
            // the auto label.
            12 -> {
                transform as TrackSelectionHolder
                val playerView = transform.playerView
                // Without COMMAND_SET_TRACK_SELECTION_PARAMETERS the menu stays open and nothing
                // changes.
                if (playerView.player?.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS) == true) {
                    val parameters = playerView.player!!.trackSelectionParameters
                    // Audio is re-enabled here so it is chosen automatically.
                    playerView.player!!.trackSelectionParameters = parameters
                        .buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                        .build()
                    playerView.settingsAdapter.secondaryTexts[1] = playerView.resources.getString(R.string.exo_track_selection_auto)
                    playerView.settingsWindow.dismiss()
                }
            }
            // Row 0 opens the speed list and row 1 the audio list, both anchored to the settings
            // button. Any other position, including NO_POSITION (-1), just closes the window.
            13 -> {
                transform as TrackOptionViewHolder
                val position = transform.bindingAdapterPosition
                val playerView = transform.playerView
                val anchor = playerView.settingsButton
                when (position) {
                    0 -> playerView.displaySettingsWindow(playerView.playbackSpeedAdapter, anchor)
                    1 -> playerView.displaySettingsWindow(playerView.audioTrackSelectionAdapter, anchor)
                    else -> playerView.settingsWindow.dismiss()
                }
            }
            // Unlike case 12, this branch does not update the settings row text.
            14 -> {
                transform as TrackSelectionHolder
                val playerView = transform.playerView
                if (playerView.player?.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS) == true) {
                    val parameters = playerView.player!!.trackSelectionParameters
                    // Only text overrides are dropped, and text tracks are disabled.
                    playerView.player!!.trackSelectionParameters = parameters
                        .buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                        .build()
                    playerView.settingsWindow.dismiss()
                }
            }
            // Passes the clicked view on, so TrackMenu can tell which of its views was tapped.
            15 -> {
                TrackMenu.onTrackClick(transform as TrackMenu, view)
            }
            16 -> {
                (transform as SearchActivity).finish()
            }
            // The adapter rebinds its selection state to the UI on each click.
            17 -> {
                transform as AlbumStatusAdapter
                transform.bindItemSelectionToUI()
            }
            // Scrolls the album list back to its first position with animation.
            18 -> {
                (transform as SecureFolderItemActivity).binding.rvAlbums.smoothScrollToPosition(0)
            }
            // Closes the security setup screen without saving anything in this listener.
            19 -> {
                (transform as SetSecurityActivity).finish()
            }
            else -> {
                (transform as WhatsAppStatusSavedActivity).onBackPressed()
            }
        }
    }
}
