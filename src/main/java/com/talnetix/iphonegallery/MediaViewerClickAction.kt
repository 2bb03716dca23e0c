/*
 * Runs one viewer action chosen by the fixed index given at construction. The actions are moving
 * the current item to trash, opening the "more" popup menu, going back, showing a file-details
 * dialog, toggling the action bars, opening the wallpaper screen, opening the editor, sharing,
 * and, for any other index, launching the activity launcher with the cached media. Every branch
 * reads its state from the shared MediaViewPagerActivity, mainly currentItem, viewModel and the
 * mode fields. The caller must pass an argument whose type matches the index: a View for most
 * indices, an Int for 5 and Unit for any index outside 0..7.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.talnetix.iphonegallery.GalleryUtils.formatDateTime
import com.talnetix.iphonegallery.GalleryUtils.formatFileSize
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

/**
 * Used as a plain (Any) -> Unit callback, so one instance per index can be handed to click
 * listeners. Each branch first casts p1, so passing the wrong argument type for the index throws
 * ClassCastException.
 */
class MediaViewerClickAction(
    val viewerActivity: MediaViewPagerActivity,
    val index:Int
):
    Function1<Any,Unit> {
    override fun invoke(p1: Any) {
        when(index){
            0 -> {
                p1 as View
                // pendingMode is set before the coroutine starts, so it is updated even when
                // currentItem turns out to be null below.
                viewerActivity.pendingMode = viewerActivity.originalMode
                CoroutineScope(Dispatchers.Main).launch {
                    // A null currentItem ends only the coroutine, after pendingMode has already
                    // changed.
                    val currentItem = viewerActivity.currentItem ?: return@launch

                    // The id is marked as trashed before the move is attempted, and the failure
                    // path below removes it again.
                    viewerActivity.viewModel.addTrashedId(currentItem.mediaStoreId)

                    if (viewerActivity.originalMode == MediaMode.TRASH) {
                        // When viewing the trash itself, the cached TRASH list is trimmed in
                        // place. Every entry with a matching mediaStoreId is removed, including
                        // duplicates.
                        MediaUtils.getCachedMedia(MediaMode.TRASH).removeAll {
                            it.mediaStoreId == currentItem.mediaStoreId
                        }
                    }

                    // moveToTrash runs on the main dispatcher, and its Boolean result decides
                    // which toast is shown.
                    val success = withContext(Dispatchers.Main) {
                        MediaUtils.moveToTrash(viewerActivity, listOf(currentItem))
                    }

                    if (success) {
                        MediaUtils.showCustomToast(
                            viewerActivity,
                            viewerActivity.getString(R.string.moved_to_trash)
                        )
                    } else {
                        // This undoes the earlier addTrashedId, so a failed move does not leave
                        // the item marked as trashed.
                        viewerActivity.viewModel.removeTrashedId(currentItem.mediaStoreId)
                        MediaUtils.showCustomToast(
                            viewerActivity,
                            viewerActivity.getString(R.string.failed_to_move_to_trash)
                        )
                    }
                }
            }
            1 ->{ //more
                p1 as View
                  with(viewerActivity) {

                       // The popup is built fresh on every click and is owned by this branch. It
                       // is handed to each row's PopupMenuClickHandler.
                       val popupWindow =  PopupWindow(this@with)
                      val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                      val bindingView = inflater.inflate(R.layout.more_popup_menu, null)
                      popupWindow.contentView = bindingView
                      // The popup is focusable and has a transparent background drawable, so it
                      // receives input and is dismissed when the user touches outside it.
                      popupWindow.isFocusable = true
                      popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                      popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                      // ✅ Measure the view to get its height
                      bindingView.measure(
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                      )

                      // The height is the layout's natural size from UNSPECIFIED specs. It is
                      // taken before the set-as and print rows change visibility, so it reflects
                      // the layout as inflated.
                      popupWindow.height = bindingView.measuredHeight

                      popupWindow.elevation = 3F

                      val mediaItem = currentItem
                      // A null currentItem counts as a non-image, so the set-as and print rows are
                      // hidden.
                      val isImage = mediaItem?.mediaType == MediaType.IMAGE

                      val setAs = bindingView.findViewById<LinearLayout>(R.id.menuItemSetAs)
                      val openWith = bindingView.findViewById<LinearLayout>(R.id.menuItemOpenWith)
                      val rename = bindingView.findViewById<LinearLayout>(R.id.menuItemRename)
                      val slide = bindingView.findViewById<LinearLayout>(R.id.menuItemSlideShow)
                      val print = bindingView.findViewById<LinearLayout>(R.id.menuItemPrint)
                      val copyTo = bindingView.findViewById<LinearLayout>(R.id.menuItemCopyTo)
                      val moveTo = bindingView.findViewById<LinearLayout>(R.id.menuItemMoveTo)
                      val lock = bindingView.findViewById<LinearLayout>(R.id.menuItemLock)

                      if (!isImage) {
                          setAs.visibility = View.GONE
                          print.visibility = View.GONE
                      } else {
                          setAs.visibility = View.VISIBLE
                          print.visibility = View.VISIBLE
                      }

                      // The menu is taller for images, so it is lifted further above the anchor
                      val offset = if (isImage) {
                          -popupWindow.height - 100
                      } else {
                          -popupWindow.height + 100
                      }

                      // A negative offset moves the popup up from the anchor's bottom edge. For
                      // example, with a height of 600 an image gives -700 and any other item gives
                      // -500.
                      popupWindow.showAsDropDown(
                          p1,
                          0,
                         offset
                      )

                      var container: View
                      // This runs after showAsDropDown because the content view has wrapper
                      // parents only once the popup is shown. The code takes the window root view
                      // one level higher on API levels above 22, and one level up on older ones.
                      if (Build.VERSION.SDK_INT > 22) {
                          container = popupWindow.contentView.parent.parent as View
                      } else {
                          container = popupWindow.contentView.parent as View
                      }
                      val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                      val param = container.layoutParams as WindowManager.LayoutParams
                      // OR-ing keeps the popup's existing window flags and adds dimming. A
                      // dimAmount of 0.3 darkens the activity behind the menu by 30 percent.
                      param.flags = param.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                      param.dimAmount = 0.3f // dim amount
                      windowManager.updateViewLayout(container, param)

                      // Each row gets its own handler with the same popup and activity. The
                      // indices 0 to 7 follow the menu's order from set-as to lock.
                      setAs.setOnClick(
                          PopupMenuClickHandler(popupWindow,this@with,0)
                      )
                      openWith.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,1)
                            )
                      rename.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,2)
                            )
                      slide.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,3)
                        )
                      print.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,4)
                        )
                      copyTo.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,5)
                        )
                      moveTo.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,6)
                        )
                      lock.setOnClick(
                                              PopupMenuClickHandler(popupWindow,this@with,7)
                        )

                  }

            }
            2 ->{
                p1 as View
                // This only delegates to the activity's back handling.
                viewerActivity.onBackPressed()
            }
            3 ->{ //file details
                p1 as View
                // Without a current item, invoke returns and no dialog is created.
                val item = viewerActivity.currentItem ?: return

                // The flag in AppOpenManager is set to true before the dialog opens, and this
                // branch never sets it back.
                AppOpenManager.isShowingAd = true
                val dialog = Dialog(
                    viewerActivity,
                    R.style.AppCompatAlertDialogStyleBigForSort
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)


                // Both the window size and the background are applied before setContentView, on
                // the window the dialog already owns.
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                // The dialog is not cancelable, so back presses and outside touches leave it open,
                // and only btnOk closes it.
                dialog.setCancelable(false)
                val view = LayoutInflater.from(viewerActivity)
                    .inflate(R.layout.dialog_media_properties, null, false)
                val tvMediaName = view.findViewById<TextView>(R.id.tvMediaName)
                val tvMediaPath = view.findViewById<TextView>(R.id.tvMediaPath)
                val tvMediaSize = view.findViewById<TextView>(R.id.tvMediaSize)
                val tvLocation = view.findViewById<TextView>(R.id.tvMediaLocation)
                val tvDateModified = view.findViewById<TextView>(R.id.tvMediaDateModified)
                val tvDateAdded = view.findViewById<TextView>(R.id.tvMediaDateTaken)
                val btnOk = view.findViewById<AppCompatButton>(R.id.btnOk)

                tvMediaName.text = item.name
                tvMediaPath.text = item.parentPath
                // The raw size and timestamps from the item are formatted by GalleryUtils before
                // they are displayed.
                tvMediaSize.text = formatFileSize(item.size)
                tvDateModified.text = formatDateTime(item.dateModified)
                // The dateAdded value is shown in the view with the date-taken id.
                tvDateAdded.text = formatDateTime(item.dateAdded)
                btnOk.setOnClick {
                    dialog.dismiss()
                }
                dialog.setContentView(view)

                dialog.show()
            }
            4 ->{
                p1 as View
                // This only delegates to the activity, which switches its action bars.
                viewerActivity.toggleActions()
            }
            5 ->{ //wallpaper
                // In this branch the argument is the wallpaper target type, not a View, and it is
                // forwarded unchanged as the "wallpaperSetType" extra.
                p1 as Int
                val currentItem = viewerActivity.currentItem ?: return

                // The intent names SetWallpaperActivity explicitly and also carries ACTION_VIEW
                // with the item's uri as data, so the target reads the media from the intent.
                viewerActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        currentItem.uri,
                        viewerActivity,
                        SetWallpaperActivity::class.java
                    ).putExtra("wallpaperSetType", p1)
                )
            }
            6 -> {//edit
                p1 as View
                val currentItem = viewerActivity.currentItem ?: return
                when (currentItem.mediaType) {

                    // Images and SVGs open in the editor through a file Uri built from the item's
                    // path. GIFs and videos get a toast instead, and UNKNOWN items do nothing.
                    MediaType.IMAGE, MediaType.SVG -> {
                        val uri: Uri
                        uri = Uri.fromFile(File(currentItem.path))
                        viewerActivity.openEditor(uri)
                    }
                    MediaType.GIF -> {
                        MediaUtils.showCustomToast(
                            viewerActivity,
                            viewerActivity.getString(R.string.only_photos_can_edit)
                        )
                    }

                    MediaType.VIDEO -> {
                        MediaUtils.showCustomToast(
                            viewerActivity,
                            viewerActivity.getString(R.string.only_photos_can_edit)
                        )
                    }

                    MediaType.UNKNOWN -> {

                    }
                }
            }
            7 ->{
                p1 as View
                // execShare is called from a main-thread coroutine, so it can suspend without
                // blocking the click.
                CoroutineScope(Dispatchers.Main).launch {
                    viewerActivity.execShare()
                }
            }
            else ->{
                // The else branch handles every index outside 0..7, and its argument must be Unit.
                p1 as Unit
                CoroutineScope(Dispatchers.Main).launch {

                    // The launcher is nullable, so nothing is launched when it is null. The input
                    // is an array holding one array: a snapshot of the cached media for the view
                    // model's current mode.
                    viewerActivity.activityLauncher?.launch(
                        arrayOf(
                            MediaUtils.getCachedMedia(
                                viewerActivity.viewModel.currentMode
                            ).toTypedArray()
                        )
                    )
                }
            }


        }
    }


}
