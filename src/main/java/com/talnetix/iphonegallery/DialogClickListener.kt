/*
 * Routes a dialog button click by viewType. Values 0 and 1 pass the context, as a settings
 * preprompt callback, together with the dialog and button to two different static handlers, and
 * any other value treats the context as an image-source callback.
 */
package com.talnetix.iphonegallery

import android.content.DialogInterface
import com.onesignal.AlertDialogPrepromptForAndroidSettings

internal class DialogClickListener(private val context: Any, private val viewType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, buttonTag: Int) {
        when (viewType) {
            0 -> AlertDialogPrepromptForAndroidSettings.OooO0O0(context as AlertDialogPrepromptForAndroidSettings.Callback, dialog, buttonTag)
            1 -> AlertDialogPrepromptForAndroidSettings.OooO00o(context as AlertDialogPrepromptForAndroidSettings.Callback, dialog, buttonTag)
            else -> {
                // The first chooser entry is the camera, the other one the gallery
                @Suppress("UNCHECKED_CAST")
                val openSource = context as (ImageSource) -> Unit
                // Any tag but 0 means GALLERY.
                openSource(if (buttonTag == 0) ImageSource.CAMERA else ImageSource.GALLERY)
            }
        }
    }
}
