/*
 * A bottom sheet built from the permission-needed layout that the user can leave only through its
 * two buttons: Allow just closes it, while Cancel runs the caller's callback and then closes it.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog

class CancelBottomSheetDialog(
    val activity: Activity,
    private val onCancelClick: () -> Unit
) : BottomSheetDialog(activity, R.style.BottomSheetTheme) {
    val dialog = this
    private val binding by lazy { PermissionNeededDialogBinding.inflate(layoutInflater) }

    init {
        initialize()
    }

    private fun initialize() {
        // Both calls are needed: the first blocks taps outside the sheet and the second blocks the
        // back button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setContentView(binding.root)
        binding.btnAllow.setOnClickListener { dialog.dismiss() }
        binding.btnCancel.setOnClickListener {
            // The callback runs before dismiss, so it still sees the sheet open.
            onCancelClick.invoke()
            dialog.dismiss()
        }
    }
}
