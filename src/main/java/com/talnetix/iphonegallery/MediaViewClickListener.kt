/*
 * A click handler bound to MediaViewFromIntentActivity, where the integer type fixed at
 * construction picks what invoke does. The choices are closing the screen, showing a properties
 * dialog for activity.filePath, starting PlayerActivity or SetWallpaperActivity, opening the
 * editor for images, running openMediaFromIntent or deleteCurrentItem in a main-thread coroutine,
 * or showing an overflow popup. The popup's items are wired to PopupMenuClickListener, whose "set
 * as" item creates a type-3 instance of this class as its dialog callback. So type 3 receives an
 * Int wallpaper type, while every other type casts its argument to View.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Type values 0 to 6 each have their own branch; any other value, negative ones included, falls
 * into the popup branch.
 */
class MediaViewClickListener(
    private val activity: MediaViewFromIntentActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException for a non-View argument, so a wrong caller
                // fails before the activity is finished.
                val v = p1 as View
                activity.finish()
            }

            1 -> {
                val v = p1 as View
                val path = activity.filePath
                // The same AppOpenManager flag is set before the rename flow in
                // PopupMenuClickListener; this branch does not clear it.
                AppOpenManager.setShowingAd(true)
                val dialog =
                    Dialog(activity, R.style.AppCompatAlertDialogStyleBigForSort)
                dialog.requestWindowFeature(1)
                val window = dialog.window
                window?.setLayout(-1, -1)
                window?.let { ViewHelper.setWindowBackground(0, it) }
                // With cancelling turned off, back presses do not close the dialog, so btnOk's
                // listener is the way out.
                dialog.setCancelable(false)
                val inflater = LayoutInflater.from(activity)
                val view = inflater.inflate(
                    R.layout.dialog_media_properties,
                    null as ViewGroup?,
                    false
                )
                val tvMediaName: TextView = view.findViewById(R.id.tvMediaName)
                val tvMediaPath: TextView = view.findViewById(R.id.tvMediaPath)
                val tvMediaSize: TextView = view.findViewById(R.id.tvMediaSize)
                val tvMediaLocation: TextView = view.findViewById(R.id.tvMediaLocation)
                val tvMediaDateModifier: TextView =
                    view.findViewById(R.id.tvMediaDateModified)
                val tvMediaDateTaken: TextView = view.findViewById(R.id.tvMediaDateTaken)
                val btnOk: AppCompatButton = view.findViewById(R.id.btnOk)
                tvMediaName.setText(WindowHelper.getFileName(path))
                tvMediaPath.setText(WindowHelper.getParentPath(path))
                // File.length() returns 0 for a missing or unreadable path, so the size shows as
                // whatever formatFileSize makes of 0.
                tvMediaSize.setText(GalleryUtils.formatFileSize(File(path).length()))
                // lastModified() is in milliseconds and is divided down to seconds; for example,
                // 5500 ms becomes 5, because integer division drops the remainder.
                tvMediaDateModifier.setText(
                    GalleryUtils.formatDateTime(
                        File(path).lastModified() / 1000
                    )
                )
                // The date taken gets the same division by 1000, so getDateTaken's result is
                // treated as milliseconds.
                tvMediaDateTaken.setText(
                    GalleryUtils.formatDateTime(
                        WindowHelper.getDateTaken(
                            path,
                            activity
                        ) / 1000
                    )
                )
                // btnOk's listener receives the dialog through a holder object whose element is
                // filled in before the listener is built.
                ViewUtils2.setOnClick(btnOk, DialogDismissClickListener(kotlin.jvm.internal.Ref.ObjectRef<Dialog>().also { it.element = dialog }, 0))
                // The content view is set before show() so that the dialog opens with the
                // filled-in fields.
                dialog.setContentView(view)
                dialog.show()
            }

            2 -> {
                val v = p1 as View
                val intent = activity.intent
                // The player gets the original intent's data URI through an explicit component
                // intent; no extras from the incoming intent are copied.
                val newIntent =
                    Intent(Intent.ACTION_VIEW, intent.data, activity, PlayerActivity::class.java)
                activity.startActivity(newIntent)
            }

            3 -> {
                // Forwarded unchanged as the "wallpaperSetType" extra; SetWallpaperActivity
                // receives uriData, not filePath.
                val wallpaperSetType = p1 as Int
                val intent = Intent(Intent.ACTION_VIEW,
                    activity.uriData,
                    activity,
                    SetWallpaperActivity::class.java)
                intent.putExtra("wallpaperSetType", wallpaperSetType)
                activity.startActivity(intent)
            }

            4 -> {
                val v = p1 as View
                // This is a substring test on the MIME type: "image/png" opens the editor, while
                // "video/mp4" or an empty type shows the toast.
                if (activity.mimeType.contains("image/")) {
                    // The editor receives a file URI built from filePath, not the content URI the
                    // activity was opened with.
                    val uri = Uri.fromFile(File(activity.filePath))
                    activity.openEditor(uri)
                } else {
                    MediaUtils.showCustomToast(
                        activity,
                        activity.getString(R.string.only_photos_can_edit)
                    )
                }
            }

            5 -> {
                val v = p1 as View
                // A new scope on Dispatchers.Main is created on every click; MainWorkBlock is
                // given the lambda and a null second argument.
                CoroutineScope(Dispatchers.Main).launch(
                    block = MainWorkBlock(
                        { activity.openMediaFromIntent() },
                        null
                    )
                )
            }

            6 -> {
                val v = p1 as View
                CoroutineScope(Dispatchers.Main).launch(
                    block = MainWorkBlock(
                        { activity.deleteCurrentItem() },
                        null
                    )
                )
            }

            else -> {
                val v = p1 as View
                val popUpMenu = PopupWindow(activity)
                val menuView = (activity.getSystemService("layout_inflater")
                        as LayoutInflater).inflate(R.layout.more_popup_menu,
                    null as ViewGroup?)
                popUpMenu.contentView = menuView
                popUpMenu.isFocusable = true
                popUpMenu.setBackgroundDrawable(ColorDrawable(0))
                popUpMenu.setWindowLayoutMode(-2, -2)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                // The menu is measured before it is shown so that measuredHeight is known both for
                // the popup height and for the offset below.
                menuView.measure(widthSpec, heightSpec)
                popUpMenu.height = menuView.measuredHeight
                popUpMenu.elevation = 3.0f
                // isEditable decides both whether "Set as" is shown and how far the menu is
                // shifted.
                val isEditable = WindowHelper.isEditable(activity.filePath)
                val optionSetAs: LinearLayout = menuView.findViewById(R.id.menuItemSetAs)
                val optionOpenWith: LinearLayout = menuView.findViewById(R.id.menuItemOpenWith)
                val optionRename: LinearLayout = menuView.findViewById(R.id.menuItemRename)
                val optionSlideshow: LinearLayout =
                    menuView.findViewById(R.id.menuItemSlideShow)
                val optionPrint: LinearLayout = menuView.findViewById(R.id.menuItemPrint)
                val optionCopyTo: LinearLayout = menuView.findViewById(R.id.menuItemCopyTo)
                val optionMoveTo: LinearLayout = menuView.findViewById(R.id.menuItemMoveTo)
                val optionLock: LinearLayout = menuView.findViewById(R.id.menuItemLock)
                // Of the eight items looked up, these five are always hidden, so only "Set as",
                // "Open with" and "Rename" get listeners.
                optionCopyTo.visibility = View.GONE
                optionMoveTo.visibility = View.GONE
                optionSlideshow.visibility = View.GONE
                optionPrint.visibility = View.GONE
                optionLock.visibility = View.GONE
                if (!isEditable) {
                    optionSetAs.visibility = View.GONE
                } else {
                    optionSetAs.visibility = View.VISIBLE
                }
                // Shift the menu up over its anchor; a shorter menu without "Set as" needs a smaller shift.
                var yOffset = -popUpMenu.height
                if (isEditable) {
                    // Worked example: with a measured height of 600, an editable file gives -600 +
                    // 400 = -200, and a non-editable one gives -150.
                    yOffset += 400
                } else {
                    yOffset += 450
                }
                // The menu is anchored to the activity's infoButton, so the offsets are relative
                // to that view.
                popUpMenu.showAsDropDown(activity.infoButton, 0, yOffset)
                // Dim the screen behind the popup through the popup's root window view.
                val parentView: View
                // On API 23 and later the code takes the content view's grandparent as the window
                // root, and below that its parent; the cast of its layout params to
                // WindowManager.LayoutParams assumes that view is the popup window's root.
                if (Build.VERSION.SDK_INT > 22) {
                    val parent1 = popUpMenu.contentView.parent
                    val parent2 = parent1.parent
                    parentView = parent2 as View
                } else {
                    val parent1 = popUpMenu.contentView.parent
                    parentView = parent1 as View
                }
                // This runs after showAsDropDown because the content view only has window parents
                // once the popup is shown.
                val windowManager = activity.getSystemService("window") as WindowManager
                val layoutParams = parentView.layoutParams as WindowManager.LayoutParams
                layoutParams.flags = layoutParams.flags or 2
                layoutParams.dimAmount = 0.5f
                windowManager.updateViewLayout(parentView, layoutParams)
                // The indices 0, 1 and 2 select the set-as, open-with and rename branches of
                // PopupMenuClickListener.
                ViewUtils2.setOnClick(
                    optionSetAs,
                    PopupMenuClickListener(popUpMenu, activity, 0)
                )
                ViewUtils2.setOnClick(
                    optionOpenWith,
                    PopupMenuClickListener(popUpMenu, activity, 1)
                )
                ViewUtils2.setOnClick(
                    optionRename,
                    PopupMenuClickListener(popUpMenu, activity, 2)
                )
            }
        }
    }
}
