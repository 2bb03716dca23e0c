/*
 * Click handler for one entry of the media pager's popup menu, with the entry chosen by actionId.
 * Every branch first dismisses the popup, then works on the activity's currentItem or opens a
 * follow-up screen. The entries are set-as, a background media work request, rename, slideshow
 * interval, print, copy and move, and any other id hides the item through the secure album flow.
 */
package com.talnetix.iphonegallery

import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import androidx.print.PrintHelper as PrintJobHelper

import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity

class PopupMenuClickHandler(
    val popUpMenu: PopupWindow,
    val activity: MediaViewPagerActivity,
    val actionId: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (actionId) {
            0 -> {
                popUpMenu.dismiss()
                AppDialogs.showSetAsDialog(activity, onLoading = MediaViewerClickAction(activity,5))
            }

            1 -> {
                popUpMenu.dismiss()
                // With no current item, nothing is enqueued.
                activity.currentItem?.let { item ->
                    MediaWorkUtils.enqueueMediaWork(activity, item.path)
                }
            }

            2 -> {
                popUpMenu.dismiss()
                // Rename returns without doing anything when no item is current.
                val item = activity.currentItem ?: return
                val path = item.path
                val parentPath = item.parentPath

                // Only items under /storage/emulated/ can be renamed; a null parent path or any
                // other root shows rename_error_1 and stops.
                if (parentPath == null || !parentPath.startsWith("/storage/emulated/")) {
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.rename_error_1))
                    return
                }


                val id = item.mediaStoreId
                val callback = RenameCallback2(
                    activity = activity,
                    mediaItem = item,
                    oldPath = path,
                    kind = 1
                )

                // The MediaStore collection follows the media type: images, GIFs and unknown types
                // use the Images table, videos use the Video table and SVGs use the generic Files
                // table. The result is the one-element uri list that createWriteRequest takes.
                val uris = when (WindowHelper.getMediaType(path)) {
                    MediaType.IMAGE,
                    MediaType.UNKNOWN,
                    MediaType.GIF ->
                        listOf(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()))

                    MediaType.VIDEO ->
                        listOf(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toString()))

                    MediaType.SVG ->
                        listOf(Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), id.toString()))
                }

                // On Android 11 and later the system dialog must grant write access, and its
                // result comes back with request code 2003. Both flags are set before that dialog
                // opens, so the rest of the app sees it as showing.
                if (AppFlags.isAndroid11OrLater()) {
                    AppFlags.isSystemDialogShowing = true
                    AppOpenManager.setShowingAd(true)
                    val pendingIntent: PendingIntent = MediaStore.createWriteRequest(activity.contentResolver, uris)
                    activity.startIntentSenderForResult(pendingIntent.intentSender, 2003, null, 0, 0, 0, null)
                } else {
                    // Older versions rename directly through RenameItemDialog; id!! throws if the
                    // item has no MediaStore id.
                    RenameItemDialog(activity, path, id!!, callback).show()
                }
            }

            3 -> {
                popUpMenu.dismiss()
                // "Slideshow" opens the interval dialog, whose OK starts the slideshow.
                SlideShowClickListener(activity, 1).onClick(view)
            }

            4 -> {
                popUpMenu.dismiss()


                // appContext!! throws when the activity has no app context. Scale mode 1 is
                // PrintHelper's fit mode, and it is handed on to the adapter.
                val context: Context = activity.appContext!!
                val printHelper = PrintJobHelper(context)
                printHelper.scaleMode = 1

                // The item's own uri is used when present; otherwise one is built from the Images
                // table and the MediaStore id, which throws if there is no current item or no id.
                val imageUri = activity.currentItem?.uri
                    ?: ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        activity.currentItem?.mediaStoreId!!
                    )

                // The job is named after the item and prints in color on landscape paper of
                // unspecified size.
                activity.currentItem?.let { item ->
                    val jobName = item.name
                    val adapter = PrintAdapterImpl(printHelper, jobName, imageUri, printHelper.scaleMode)
                    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager

                    val printAttributes = PrintAttributes.Builder()
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE)
                        .build()

                    printManager.print(jobName, adapter, printAttributes)
                }
            }

            // Copy and move both stop autoplay and toggle the action bars before opening the
            // dialog; only the mode string differs.
            5 -> {
                popUpMenu.dismiss()

                activity.stopAutoPlay()
                activity.toggleActions()
                activity.showCopyMoveDialog("copyTo", activity)
            }

            6 -> {

                popUpMenu.dismiss()

                activity.stopAutoPlay()
                activity.toggleActions()
                activity.showCopyMoveDialog("moveTo", activity)
            }

            else -> {
                // Any other id starts HiddenAlbumWork on the IO dispatcher. It then opens
                // PatternActivity when a secure password is set and the saved lock type is
                // "Pattern", PinActivity for any other saved type, and LockFolderActivity when no
                // password is set.
                popUpMenu.dismiss()
                // 3 is the default-arguments mask: default context and start mode
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(CoroutineDispatchers.io),
                    null,
                    null,
                    IoWorkRunner(HiddenAlbumWork(activity)),
                    3
                )

                val prefs = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                val isSecurePasswordSet782 = prefs.getBoolean("isSecurePasswordSet782", false)
                if (isSecurePasswordSet782) {
                    val prefs = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    val lockType591 = prefs.getString("lockType591", "")
                    if (lockType591 == "Pattern") {
                        // Both lock screens get the same two extras, which tag the request as a
                        // hide coming from the pager activity.
                        activity.startActivity(
                            Intent(activity, PatternActivity::class.java)
                                .putExtra("isFrom", "doHidden")
                                .putExtra("mediaPagerActivity", "mediaPagerActivity")
                        )
                    } else {
                        activity.startActivity(
                            Intent(activity, PinActivity::class.java)
                                .putExtra("isFrom", "doHidden")
                                .putExtra("mediaPagerActivity", "mediaPagerActivity")
                        )
                    }
                } else {
                    activity.startActivity(Intent(activity, LockFolderActivity::class.java))
                }
            }
        }
    }
}
