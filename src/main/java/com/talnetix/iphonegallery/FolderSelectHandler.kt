/*
 * Handles two events for the secure folder detail screen, chosen by mode. Mode 0 receives a picked
 * folder path, enabling the content area and storing the path; any other mode is a click that
 * opens the unhide confirmation dialog when a path is stored, or shows a toast asking for a folder
 * otherwise. The two modes share state only through the activity's selectedPath field.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class FolderSelectHandler(
    private val activity: SecureFolderDetailActivity,
    private val context: Context,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            // Mode 0: a folder path was picked
            0 -> {
                val folderPath = value as String
                if (folderPath.isNotEmpty()) {
                    activity.binding.contentLayout.isClickable = true
                    activity.binding.titleText.setTextColor(
                        ColorUtils.getColor(context, R.color.white)
                    )
                    // Square brackets are stripped anywhere in the string, e.g. "[/a/b]" becomes
                    // "/a/b".
                    activity.selectedPath =
                        folderPath.replace("[", "").replace("]", "")
                } else {
                    // An empty path greys out the title and disables clicks but leaves any earlier
                    // selectedPath in place, so the click mode still sees it.
                    activity.binding.titleText.setTextColor(
                        ColorUtils.getColor(context, R.color.btn_light_grey_color)
                    )
                    activity.binding.contentLayout.isClickable = false
                }
            }

            // Any other mode: the action button was clicked
            else -> {
                if (activity.selectedPath != null) {
                    val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                    // The dialog spans full width at content height; both window calls are skipped
                    // when the dialog has no window.
                    dialog.window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )

                    dialog.window?.let {
                        ViewHelper.setWindowBackground(Color.TRANSPARENT, it)
                    }

                    val inflater = LayoutInflater.from(activity)
                    val view2 = inflater.inflate(R.layout.dialog_unhide, null, false)
                    val remove = view2.findViewById<ConstraintLayout>(R.id.btnRemove)
                    val cancel = view2.findViewById<ConstraintLayout>(R.id.btnCancel)

                    // Both buttons get actions holding the dialog; the remove action also receives
                    // the activity.
                    ViewUtils2.setClickAction(cancel, DialogDismissAction(dialog, 3))
                    ViewUtils2.setClickAction(remove, ClickListener(10, dialog, activity))

                    dialog.setContentView(view2)
                    dialog.show()
                } else {
                    MediaUtils.showCustomToast(
                        activity,
                        context.getString(R.string.please_select_a_folder)
                    )
                }
            }
        }
    }
}
