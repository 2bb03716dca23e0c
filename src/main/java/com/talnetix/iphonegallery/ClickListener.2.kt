package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.app.Dialog
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.media3.ui.PlayerControlView
import com.google.android.material.datepicker.MaterialDatePicker
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * transformedPath picks the action, and transform must be the type its branch casts to, or the
 * cast throws ClassCastException. Any value outside 0..19 falls to the else branch.
 */
class ClickListener(private val transform: Any?, private val transformedPath: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (transformedPath) {
            0 -> {
                (transform as ContinueActivity).navigateNext()
            }
            1 -> {
                AppOpenManager.setShowingAd(false)
                ((transform as Ref.ObjectRef<*>).element as Dialog).dismiss()
            }
            2 -> {
                // The flag is set true before leaving for the store; branches 1 and 4 set it back
                // to false.
                AppOpenManager.setShowingAd(true)
                (transform as Context).startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                    )
                )
            }
            3 -> {
                val activity = transform as EditActivity
                val canvas = activity._binding.canvasView as EditorDrawCanvas
                // Removes only the last key in the map's iteration order. An empty map is left
                // alone and nothing is redrawn.
                if (canvas.pathOptions.isNotEmpty()) {
                    val path = canvas.pathOptions.keys.lastOrNull()
                    if (path != null) {
                        canvas.pathOptions.remove(path)
                    }
                    canvas.invalidate()
                }
            }
            4 -> {
                AppOpenManager.setShowingAd(false)
                (transform as RatingDialog).updateStars(transform.activity, "4")
                transform.dismiss()
            }
            5 -> {
                val exitDialog = transform as ExitAdDialog
                // finishAffinity closes every activity below this one in the task, not just this
                // one.
                exitDialog.activity.intent = null
                exitDialog.dismiss()
                exitDialog.activity.finishAffinity()
            }
            6 -> {
                (transform as FavoritesActivity).finish()
            }
            7 -> {
                MaterialDatePicker.OooO0oO(transform as MaterialDatePicker<*>, view)
            }
            8 -> {
                val activity = transform as MediaViewFromIntentActivity
                // Toggled first so the MediaItem built below carries the new state.
                activity.isFavorite = !activity.isFavorite
                // Falls back to the last URI path segment read as a number. This is null when that
                // segment is not numeric.
                val mediaId = MediaUtils.getMediaId(activity, activity.uriData)
                    ?: Uri.parse(activity.uriData.toString()).pathSegments.lastOrNull()?.toLongOrNull()
                // EXIF DateTime uses colons in the date part. A missing tag or an IOException
                // gives 0.
                val dateTaken = try {
                    ExifReader(activity.filePath).getAttribute("DateTime")?.let { dateTime ->
                        SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).parse(dateTime)?.time
                    } ?: 0L
                } catch (e: IOException) {
                    0L
                }
                // A zero date means nothing is saved.
                if (dateTaken != 0L) {
                    val mediaItem = MediaItem(
                        mediaStoreId = mediaId,
                        uri = activity.uriData,
                        path = activity.filePath,
                        name = FileExtensionHelper.getFileName(activity.filePath),
                        parentPath = FileExtensionHelper.getFolderName(activity.filePath),
                        dateModified = File(activity.filePath).lastModified(),
                        dateTaken = dateTaken,
                        dateAdded = FileExtensionHelper.getDateAdded(activity.filePath, activity),
                        mediaType = FileExtensionHelper.getMediaType(activity.filePath),
                        width = 0,
                        height = 0,
                        size = File(activity.filePath).length(),
                        mimeType = activity.mimeType,
                        videoDuration = FileExtensionHelper.getDuration(activity.filePath),
                        isFavorite = activity.isFavorite,
                        isSelected = false
                    )
                    val work: suspend () -> Unit = { activity.updateFavoriteStatus(activity, mediaItem) }
                    // This scope is not tied to the activity's lifecycle, so the update keeps
                    // running after the activity closes.
                    CoroutineScope(Dispatchers.IO).launch { work() }
                }
            }
            9 -> {
                val dialog = transform as CancelBottomSheetDialog
                // Dismissing only while the activity is alive avoids touching a window that is
                // going away.
                if (!dialog.activity.isFinishing && !dialog.activity.isDestroyed) {
                    dialog.dialog.dismiss()
                }
                // On Android 13 or later, notification permission is asked only once storage
                // access is granted; otherwise storage is asked first.
                if (AppFlags.isAndroid13OrLater()) {
                    if (PermissionUtils.hasStoragePermissions(dialog.activity)) {
                        PermissionUtils.requestNotificationPermission(dialog.activity)
                    } else {
                        PermissionUtils.requestStoragePermissions(dialog.activity)
                    }
                } else {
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
                PlayerControlView.OooO00o(transform as PlayerControlView)
            }
            12 -> {
                transform as TrackSelectionHolder
                val playerView = transform.playerView
                // 29 is Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS; without it the menu stays
                // open and nothing changes.
                if (playerView.o0ooOoO?.isCommandAvailable(29) == true) {
                    val parameters = playerView.o0ooOoO.trackSelectionParameters
                    // Type 1 is C.TRACK_TYPE_AUDIO, and it is re-enabled here so audio is chosen
                    // automatically.
                    playerView.o0ooOoO.trackSelectionParameters = parameters
                        .buildUpon()
                        .setTrackType(1)
                        .setTrackTypeDisabled(1, false)
                        .build()
                    // Index 1 of the settings labels is set to the "auto" text to match the new
                    // selection.
                    playerView.OooOo.secondaryTexts[1] = playerView.resources.getString(R.string.exo_track_selection_auto)
                    playerView.OooOoo.dismiss()
                }
            }
            13 -> {
                transform as TrackOptionViewHolder
                val position = transform.bindingAdapterPosition
                val playerView = transform.playerView
                val anchor = playerView.OoooO0
                // Positions 0 and 1 open a sub-menu at the same anchor. Any other position,
                // including RecyclerView.NO_POSITION (-1), only closes the menu.
                when (position) {
                    0 -> playerView.OooO0o0(playerView.OooOoO0, anchor)
                    1 -> playerView.OooO0o0(playerView.OooOoOO, anchor)
                    else -> playerView.OooOoo.dismiss()
                }
            }
            14 -> {
                transform as TrackSelectionHolder
                val playerView = transform.playerView
                if (playerView.o0ooOoO?.isCommandAvailable(29) == true) {
                    val parameters = playerView.o0ooOoO.trackSelectionParameters
                    // Type 3 is C.TRACK_TYPE_TEXT. clearOverrides drops every override on the
                    // parameters, not only text ones.
                    playerView.o0ooOoO.trackSelectionParameters = parameters
                        .buildUpon()
                        .setTrackType(3)
                        .clearOverrides()
                        .build()
                    playerView.OooOoo.dismiss()
                }
            }
            15 -> {
                TrackMenu.onTrackClick(transform as TrackMenu, view)
            }
            16 -> {
                (transform as SearchActivity).finish()
            }
            17 -> {
                transform as AlbumStatusAdapter
                transform.bindItemSelectionToUI()
            }
            18 -> {
                (transform as SecureFolderItemActivity).binding.rvAlbums.smoothScrollToPosition(0)
            }
            19 -> {
                (transform as SetSecurityActivity).finish()
            }
            else -> {
                (transform as WhatsAppStatusSavedActivity).onBackPressed()
            }
        }
    }

}
