/*
 * Serves as a view-click function with two behaviours picked by _caseId, casting its untyped
 * fields per case. Case 0 flips a shared BooleanRef and restyles a layout and icon to match. Any
 * other value deletes the file at the path held in _state, requests a media-scanner scan for it on
 * success, reports the result and path to a callback and dismisses the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ToggleAspectOrDeleteAction(
  val _state: Serializable,
  val callbackTarget: KeyEvent.Callback,
  val dataHolder: Any,
  val dialogOrView: KeyEvent.Callback,
  val _caseId: Int,
) : (View) -> Unit {
  override fun invoke(p1: View) {
    when (_caseId) {
      0 -> {
        with(_state as Ref.BooleanRef) {
          // The flip comes before the drawables are chosen, so styling follows the new value:
          // false becomes true and shows the sky-blue background with the first aspect-ratio icon.
          element = !element
          with(dataHolder as Context) {
            // Pick background and icon for the current state
            val backgroundRes = if (_state.element) {
              R.drawable.bg_sky_blue_10
            } else {
              R.drawable.bg_grey_10
            }
            val iconRes = if (_state.element) {
              R.drawable.ic_keep_aspect_ratio_1
            } else {
              R.drawable.ic_keep_aspect_ratio_2
            }

            // Set the background drawable
            (callbackTarget as ConstraintLayout).background =
              ResourcesCompat.getDrawable(
                resources,
                backgroundRes,
                null,
              )

            // Set the icon drawable
            (dialogOrView as ImageView).setImageDrawable(
              ResourcesCompat.getDrawable(
                resources,
                iconRes,
                null,
              ),
            )
          }
        }
      }

      else -> {
        SecureFolderDetailActivity.sharedMediaItems
        val p1 = _state as String
        (callbackTarget as Activity).let {
          val deleteCallback = dataHolder as (Boolean, String?) -> Unit
          val dialog = dialogOrView as Dialog
          // Delete the file if it exists and notify the media scanner
          val file = File(p1)
          // A missing file and a failed delete both report false, so the callback cannot tell them
          // apart.
          if (file.exists()) {
            val deleted = file.delete()
            if (deleted) {
              // The scan broadcast tells the media store that the file at this path is gone.
              val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(file)
              }
              it.sendBroadcast(intent)
              deleteCallback(true, p1)
            } else {
              deleteCallback(false, p1)
            }
          } else {
            deleteCallback(false, p1)
          }
          // Dismissed on every path, after the callback has run.
          dialog.dismiss()
        }
      }
    }
  }
}
