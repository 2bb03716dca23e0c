/*
 * Handles clicks on the fragment's toolbar icons, with type, fixed at construction, choosing the
 * action. Types 0 to 2 first play the bounce animation on their icon, then open search, open the
 * status screen or call the activity's openCamera; any other type shows menuPopup anchored at
 * ivMore.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.animation.AnimationUtils
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity

class OptionClickListener(
    @JvmField val fragment: VideoFragment,
    @JvmField val binding: FragmentBinding,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val animation = AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce)
                binding.ivSearch.startAnimation(animation)
                fragment.startActivityOf(SearchActivity::class.java)
            }
            1 -> {
                val animation = AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce)
                binding.ivWhatsAppStatus.startAnimation(animation)
                val context: Context = fragment.mContext
                val packageManager: PackageManager = context.packageManager
                try {
                    // getPackageInfo throws NameNotFoundException when WhatsApp is not installed;
                    // the install dialog is shown instead and the status screen is not opened.
                    packageManager.getPackageInfo("com.whatsapp", 1)
                } catch (e: PackageManager.NameNotFoundException) {
                    AppDialogs.showInstallWhatsAppDialog(fragment.mActivity)
                    return
                }
                fragment.startActivityOf(StatusActivity::class.java)
            }
            2 -> {
                val animation = AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce)
                binding.ivCamera.startAnimation(animation)
                fragment.mActivity.openCamera()
            }
            else -> {
                val menuPopup = fragment.menuPopup
                // With no menuPopup set, the click does nothing.
                if (menuPopup != null) {
                    val ivMore = binding.ivMore
                    menuPopup.show(ivMore, "Other")
                }
            }
        }
    }
}
