/*
 * Shows a full-screen dialog that cannot be cancelled and lets the user edit a file name, split
 * into a base name and an extension. The constructor inflates the layout and fills both fields
 * from oldPath.getFileName(). It puts the cursor at the end of the base name and posts an
 * ActionRunnable on the main looper after 500 ms. The OK and cancel areas share
 * RenameDialogClickListener, told apart by the codes 0 and 1; callback and itemId are public, so
 * those listeners can reach them through the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout

class RenameItemDialog(
    val activity: Activity,
    val oldPath: String,
    val itemId: Long,
    val callback: (String) -> Any?
) : Dialog(activity, R.style.AppCompatAlertDialogStyleBig) {

    val contentView: View

    val titleEditText: EditText

    val extensionEditText: EditText

    init {
        window?.let { ViewHelper.setWindowBackground(0, it) }
        // -1 for both sizes is MATCH_PARENT, so the window fills the screen.
        window?.setLayout(-1, -1)
        setCancelable(false)
        contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_rename_item, null, false)
        titleEditText = contentView.findViewById(R.id.etTitle)
        extensionEditText = contentView.findViewById(R.id.etExtension)
        val cancelView: ConstraintLayout = contentView.findViewById(R.id.clCancel)
        val confirmView: ConstraintLayout = contentView.findViewById(R.id.clOk)

        val fullName = oldPath.getFileName()

        // Split the file name into base name and extension at the last dot
        val dotIndex = fullName.lastIndexOf(".")
        // A dot at index 0 counts as no dot, so ".nomedia" stays whole with an empty extension,
        // while "a.b.jpg" splits into "a.b" and "jpg".
        val baseName =
            if (dotIndex > 0) fullName.substring(0, dotIndex) else fullName
        val ext =
            if (dotIndex > 0) fullName.substring(dotIndex + 1) else ""
        titleEditText.setText(baseName)
        extensionEditText.setText(ext)
        titleEditText.setSelection(baseName.length)
        titleEditText.requestFocus()

        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this, 27), 500L)

        confirmView.setOnClickListener(RenameDialogClickListener(this, 0))
        cancelView.setOnClickListener(RenameDialogClickListener(this, 1))
        setContentView(contentView)
    }
}
