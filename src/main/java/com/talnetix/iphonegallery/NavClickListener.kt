/*
 * Handles clicks for the buttons on the photos screen, with one listener class serving four
 * actions chosen by actionId. Actions 0 to 2 bounce their icon and then open search, the WhatsApp
 * status screen or the camera. Any other ID shows the fragment's overflow popup.
 */
package com.talnetix.iphonegallery

import android.content.pm.PackageManager
import android.view.View
import android.view.animation.AnimationUtils
import com.talnetix.iphonegallery.databinding.FragmentPhotosBinding
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity

internal class NavClickListener(
    private val fragment: PhotoGalleryFragment,
    private val binding: FragmentPhotosBinding,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // actionId is fixed at construction, so each button gets its own instance. Every value
        // other than 0, 1 or 2 falls through to the popup branch.
        when (actionId) {
            0 -> {
                val search = PhotoGalleryFragment.mediaItems
                binding.ivSearch.startAnimation(AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce))
                fragment.openActivity(SearchActivity::class.java)
            }

            1 -> {
                val wp = PhotoGalleryFragment.mediaItems
                binding.ivWhatsAppStatus.startAnimation(AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce))
                val pm: PackageManager = fragment.mContext.packageManager
                // The status screen needs WhatsApp; without it a dialog is shown instead
                try {
                    // getPackageInfo throws NameNotFoundException when WhatsApp is not installed.
                    // That skips opening the status screen and shows the install dialog instead.
                    pm.getPackageInfo("com.whatsapp", 1)
                    fragment.openActivity(StatusActivity::class.java)
                } catch (e: PackageManager.NameNotFoundException) {
                    AppDialogs.showInstallWhatsAppDialog(fragment.mActivity)
                }
            }

            2 -> {
                val camera = PhotoGalleryFragment.mediaItems
                binding.ivCamera.startAnimation(AnimationUtils.loadAnimation(fragment.mActivity, R.anim.bounce))
                fragment.mActivity.openCamera()
            }

            else -> {
                val other = PhotoGalleryFragment.mediaItems
                val popup: GalleryMenuPopup? = fragment.menuPopup
                // If the fragment has no menuPopup yet, the click does nothing.
                if (popup != null) {
                    popup.show(binding.ivMore, "Other")
                }
            }
        }
    }
}
