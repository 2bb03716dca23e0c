/*
 * Handles clicks for the albums toolbar buttons, with the case index deciding which button it
 * serves. Cases 0 to 2 play a bounce animation on their icon and then open search, the status
 * screen or the camera. Any other case shows the fragment's popup menu anchored at the more icon,
 * and does nothing when no menu exists.
 */
package com.talnetix.iphonegallery

import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity

class NavClickListener2(
    val owner: AlbumsFragment,
    val binding: FragmentAlbumsBinding,
    val caseIndex: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (caseIndex) {
            0 -> {
                val animation = AnimationUtils.loadAnimation(this.owner.mActivity, R.anim.bounce)
                this.binding.ivSearch.startAnimation(animation)
                this.owner.launchActivity(SearchActivity::class.java)
                return
            }
            1 -> {
                val animation = AnimationUtils.loadAnimation(this.owner.mActivity, R.anim.bounce)
                this.binding.ivWhatsAppStatus.startAnimation(animation)
                // Open the status screen only when WhatsApp is installed
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent.
                    // Reaching the next statement therefore means it is installed; otherwise an
                    // install prompt is shown and the click ends.
                    this.owner.mContext.packageManager.getPackageInfo("com.whatsapp", 1)
                } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                    AppDialogs.showInstallWhatsAppDialog(this.owner.mActivity)
                    return
                }
                this.owner.launchActivity(StatusActivity::class.java)
                return
            }
            2 -> {
                val animation = AnimationUtils.loadAnimation(this.owner.mActivity, R.anim.bounce)
                this.binding.ivCamera.startAnimation(animation)
                // The camera is opened by the hosting activity rather than by the fragment.
                this.owner.mActivity.openCamera()
                return
            }
            else -> {
                val popupMenu = this.owner.popupMenu
                if (popupMenu != null) {
                    val itemView = this.binding.ivMore
                    popupMenu.show(itemView, "Albums")
                    return
                }
                return
            }
        }
    }
}
