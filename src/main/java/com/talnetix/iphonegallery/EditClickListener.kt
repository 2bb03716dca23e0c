/*
 * Dispatches editor-screen actions: each instance is fixed to one actionId and, when invoked with
 * a clicked View (or a Bitmap for unmatched ids), calls into the host EditActivity to rotate,
 * flip, save, go back, enter a mode or open the resize dialog. Ids 6 to 8 set the activity's
 * cropMode, filterMode and drawMode flags, and id 1 reads those same flags to choose how the
 * result is saved, so a mode must be entered before save is pressed. The resize dialog's two size
 * fields and its link toggle share one BooleanRef holding the linked state.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.canhub.cropper.CropImageView
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.ui.activity.EditActivity
import kotlin.jvm.internal.Ref

// Shared handler for the editor screen; actionId selects which action runs.
class EditClickListener(val activity: EditActivity, val actionId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            // Each click turns the crop view's image by 90 degrees; the cast requires frameLayout
            // to be a CropImageView.
            0 -> {val view = value as View; EditActivity.defaultZero; (activity.binding.frameLayout as CropImageView).rotateImage(90)}
            1 -> {
                val view = value as View
                EditActivity.defaultZero
                val binding = activity.binding
                binding.footerView.show()
                AppDialogs.showProgressDialog(activity)
                binding.tertiaryImage.hide()
                // Flags are tested as filter, then crop, then draw, so only the first true one
                // runs and with none set no branch runs; the crop branch registers its completion
                // listener before requesting the asynchronous JPEG crop at quality 90, so the
                // result arrives through that callback.
                if (activity.filterMode) {
                    // A null LiveData value skips the filtered save.
                    activity.editedBitmapLiveData.value?.let {
                        activity.getEditViewModel().saveFilteredImage(it as Bitmap, activity.imageUri)
                    }
                } else if (activity.cropMode) {
                    (binding.frameLayout as CropImageView).setOnCropImageCompleteListener(
                        CallbackWrapper(
                            activity,
                            10
                        )
                    )
                    (binding.frameLayout as CropImageView).croppedImageAsync(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        0,
                        0,
                        CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                        null
                    )
                } else if (activity.drawMode) {
                    // Saves the canvas's bitmap to imageUri, then passes activity.bitmapImage to
                    // processBitmap.
                    val bitmap = (binding.canvasView as EditorDrawCanvas).getBitmap()
                    activity.getEditViewModel().saveFilteredImage(bitmap, activity.imageUri)
                    activity.processBitmap(activity.bitmapImage)
                }
            }
            // Back handling is delegated entirely to the activity.
            2 -> {val view = value as View; EditActivity.defaultZero; activity.handleBackAction()}
            3 -> {val view = value as View; EditActivity.defaultZero; val binding = activity.binding
                val cropView = binding.frameLayout as CropImageView
                // Flips the flag and re-applies the image matrix at the view's current size.
                cropView.flipImageVertically()
            }
            // Same pattern as the vertical flip above, on the other axis.
            4 -> {val view = value as View; EditActivity.defaultZero; val binding = activity.binding
                val cropView = binding.frameLayout as CropImageView
                cropView.flipImageHorizontally()
            }
            // Opens the resize dialog, with fields prefilled from the stored image's bounds.
            5 -> {
            val view = value as View
            EditActivity.defaultZero
            val bitmap = activity.editedBitmap
            val uri = activity.imageUri
            val callBack = ActivityActionFunction(activity, 0)
            // Sets AppOpenManager's showing-ad flag to true before the dialog appears.
            AppOpenManager.setShowingAd(true)
            val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBigForSort)
            dialog.requestWindowFeature(1)
            dialog.window?.setLayout(-1, -1)
            dialog.window?.setSoftInputMode(16)
            dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
            // The back key and outside touches do not dismiss it; closing goes through the actions
            // wired below.
            dialog.setCancelable(false)
            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_resize_image, null, false)
            val widthEdit = dialogView.findViewById<EditText>(R.id.etWidth)
            val heightEdit = dialogView.findViewById<EditText>(R.id.etHeight)
            val linkLayout = dialogView.findViewById<ConstraintLayout>(R.id.clLink)
            val imageLink = dialogView.findViewById<ImageView>(R.id.ivAspectRatioLink)
            val imageClose = dialogView.findViewById<ImageView>(R.id.ivClose)
            val clCancel = dialogView.findViewById<ConstraintLayout>(R.id.clCancel)
            val clSave = dialogView.findViewById<ConstraintLayout>(R.id.clSave)
            // A single BooleanRef, starting false, is read and changed by both text watchers and
            // the link toggle, so they all see the same linked state.
            val isLinked = Ref.BooleanRef()
            // Reads only the image size, without decoding the pixels.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // If openInputStream returns null, decoding is skipped and outWidth and outHeight keep
            // whatever Options already holds.
            activity.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            val origWidth = options.outWidth
            val origHeight = options.outHeight
            widthEdit.setText(origWidth.toString())
            heightEdit.setText(origHeight.toString())
            // Float division of the in-memory bitmap's width by its height, e.g. 1200x800 gives
            // 1.5; editedBitmap must be non-null here, or the !! throws.
            val aspectRatio = bitmap!!.width.toFloat() / bitmap.height
            // The width and height watchers get mirrored arguments (own field first, other field
            // fourth) and differ only in the final 0 or 1.
            CoroutineLauncher.addTextWatcher(widthEdit,
                DimensionSyncWatcher(
                    widthEdit,
                    bitmap,
                    isLinked,
                    heightEdit,
                    aspectRatio,
                    0
                )
            )
            CoroutineLauncher.addTextWatcher(heightEdit,
                DimensionSyncWatcher(
                    heightEdit,
                    bitmap,
                    isLinked,
                    widthEdit,
                    aspectRatio,
                    1
                )
            )
            linkLayout.setOnClick(
                ToggleAspectOrDeleteAction(
                    isLinked,
                    linkLayout,
                    activity,
                    imageLink,
                    0
                )
            )
            imageClose.setOnClick(DialogDismissAction(dialog, 0))
            clCancel.setOnClick(DialogDismissAction(dialog, 1))
            // Save receives both fields, the activity, the callback built above and the dialog.
            clSave.setOnClick(
                DialogActionHandler(
                    widthEdit,
                    heightEdit,
                    activity,
                    callBack,
                    dialog
                )
            )
            dialog.setContentView(dialogView)
            dialog.show()

        }
            // Entering crop mode sets cropMode without clearing filterMode or drawMode, and the
            // same holds for ids 7 and 8.
            6 -> {
                val view = value as View; EditActivity.defaultZero; val binding = activity.binding;
                binding.tertiaryImage.show(); activity.cropMode = true;
                activity.setTitleAndIcon(R.string.crop); binding.secondaryImage.hide()
            }
            7 -> {val view = value as View; EditActivity.defaultZero; val binding = activity.binding;
                binding.tertiaryImage.show(); activity.filterMode = true;
                activity.setTitleAndIcon(R.string.filter); binding.secondaryImage.show()
            }
            8 -> {val view = value as View; EditActivity.defaultZero; val binding = activity.binding;
                binding.tertiaryImage.show(); activity.drawMode = true;
                activity.setTitleAndIcon(R.string.draw); binding.secondaryImage.hide()
            }
            else -> activity.binding.secondaryImage.setImageBitmap(value as Bitmap)
        }
    }
}
