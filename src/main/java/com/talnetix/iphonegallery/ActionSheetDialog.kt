/*
 * Shows a bottom sheet with two buttons, inflated from SettingDialogBinding. When isFrom is
 * "Connected users", both buttons simply dismiss it. Otherwise the first button calls
 * activity.openWifi() and the second calls activity.openBluetooth(), and each then dismisses.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionSheetDialog(val activity: Activity, val isFrom:String) : BottomSheetDialog(activity, R.style.BottomSheetTheme) {

    val dialog: ActionSheetDialog = this

    private val binding: SettingDialogBinding by lazy {
        SettingDialogBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        // With these two calls, neither tapping outside nor pressing back closes the sheet, so the
        // buttons are the way to leave it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)

        binding.firstButton.setOnClickListener {
            // This is an exact string match, so any other isFrom value, even one that differs only
            // in case, takes the Wi-Fi branch.
            if (isFrom == "Connected users"){
                dialog.dismiss()
            }else{
                activity.openWifi()
                dialog.dismiss()
            }

        }
        binding.secondButton.setOnClickListener {
            if (isFrom == "Connected users") {
                dialog.dismiss()
            }
            else {
                activity.openBluetooth()
                dialog.dismiss()
            }
        }
    }




}
