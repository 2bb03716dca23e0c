/*
 * Acts as a one-argument callback whose behaviour is fixed by kind at construction. With kind 0 it
 * checks the activity's pendingActionTag: if a tag is set it opens an unhide confirmation dialog,
 * and if not it shows a toast asking for a folder. Any other kind takes a String, and if it is
 * non-empty it enables the action button and stores the text without brackets as pendingActionTag;
 * if it is empty it greys the button out. A non-zero callback with a non-empty string must
 * therefore run before the kind 0 callback can open the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderCallback(
    private val activity: SecureFolderItemActivity,
    contextActivity: SecureFolderItemActivity,
    private val kind:Int,
): Function1<Any?, Unit> {
    private val context: Context = contextActivity

    override fun invoke(p: Any?){
        when(kind){
            0-> {
                if (activity.pendingActionTag != null) {
                    val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(1)
                    dialog.window?.setLayout(-1, -2)
                    dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                    val decorinflater = LayoutInflater.from(activity)
                    val dialogView = decorinflater.inflate(R.layout.dialog_unhide, null, false)
                    val btnRemove: ConstraintLayout? = dialogView.findViewById<ConstraintLayout>(R.id.btnRemove)
                    val btnCancel: ConstraintLayout? = dialogView.findViewById<ConstraintLayout>(R.id.btnCancel)
                    // Both buttons are unwrapped with !!, so a dialog_unhide layout without either
                    // ID throws before the dialog is shown.
                    ViewUtils.setClickListener(btnCancel!!, DialogDismissAction(dialog, 5))
                    ViewUtils.setClickListener(btnRemove!!, onClick = ClickListener(11, dialog, activity))
                    dialog.setContentView(dialogView)
                    dialog.show()

                } else {
                    val errorText = context.getString(R.string.please_select_a_folder)
                    MediaUtils.showCustomToast(activity, errorText)
                }
            }
            else->{
                // The argument must be a non-null String; null or any other type throws here.
                val p0 = p as String
                if (p0.isNotEmpty()) {
                    activity.binding.btnActionView.isClickable = true
                    activity.binding.tvActionName.setTextColor(
                        ResourceUtils.getColor(context, R.color.white)
                    )
                    // Every bracket character is removed, wherever it appears, so "[a, b]" is
                    // stored as "a, b".
                    activity.pendingActionTag = p0.replace("[", "").replace("]", "")
                } else {
                    activity.binding.tvActionName.setTextColor(
                        ResourceUtils.getColor(context, R.color.btn_light_grey_color))
                    // This branch leaves pendingActionTag unchanged, so any earlier tag is still
                    // seen by the kind 0 callback.
                    activity.binding.btnActionView.isClickable = false
                }
            }
    }

}
}
