/*
 * Serves the WhatsApp image preview screen in one of two roles chosen by kind. Kind 0 inflates the
 * screen's layout and builds its binding. It looks up each required child in turn and throws a
 * NullPointerException naming the first one missing. Any other kind flips the isSharing flag,
 * shows or hides the top and bottom bars to match, and adjusts the status bar too.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity

class WhatsAppPreviewLambda(
    private val activity: WhatsAppImagesPreviewActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Inflated without a parent, so the root takes no layout params from a container;
                // the root itself must be a RelativeLayout for the cast at the end.
                val inflate = activity.layoutInflater.inflate(R.layout.activity_whats_app_images_preview, null, false)
                val bottomActionWhatsAppLayoutTools = ViewBinder.findChildViewById<View>(R.id.bottomActionWhatsAppLayoutTools, inflate)
                if (bottomActionWhatsAppLayoutTools != null) {
                    val bindRepostBar = RepostBarBinding.bindRepostBar(bottomActionWhatsAppLayoutTools)
                    // rlBottomView and rlTopView are only checked for presence; they are not
                    // passed into the binding.
                    val rlBottomView = ViewBinder.findChildViewById<RelativeLayout>(R.id.rlBottomView, inflate)
                    if (rlBottomView != null) {
                        val rlTopView = ViewBinder.findChildViewById<RelativeLayout>(R.id.rlTopView, inflate)
                        if (rlTopView != null) {
                            val topView = ViewBinder.findChildViewById<View>(R.id.topView, inflate)
                            if (topView != null) {
                                val bind = ConstraintItemBinding.bind(topView)
                                val viewPagerImage = ViewBinder.findChildViewById<ViewPager2>(R.id.viewPagerImage, inflate)
                                return if (viewPagerImage != null) {
                                    // Only reached once all five lookups succeed; each exception
                                    // branch below reports the resource name of the view that
                                    // failed.
                                    PagerBinding2(inflate as RelativeLayout, bindRepostBar, bind, viewPagerImage)
                                } else {
                                    val resourceName = inflate.resources.getResourceName(R.id.viewPagerImage)
                                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                                }
                            } else {
                                val resourceName = inflate.resources.getResourceName(R.id.topView)
                                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                            }
                        } else {
                            val resourceName = inflate.resources.getResourceName(R.id.rlTopView)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    } else {
                        val resourceName = inflate.resources.getResourceName(R.id.rlBottomView)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                } else {
                    val resourceName = inflate.resources.getResourceName(R.id.bottomActionWhatsAppLayoutTools)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            }

            else -> {
            // The new value is the inverse of the old: isSharing false becomes true and both bars
            // are shown, so true here means the bars are visible.
            val showBars = !activity.isSharing
            activity.isSharing = showBars
            if (showBars) {
                ViewUtils2.show(activity.topView.root)
                ViewUtils2.show(activity.bottomActionWhatsAppLayoutTools.root)
            } else {
                ViewUtils2.hide(activity.topView.root)
                ViewUtils2.hide(activity.bottomActionWhatsAppLayoutTools.root)
            }
            // The light status bar follows the bars' visibility.
            activity.setLightStatusBar(
                showBars
            )
            // Returns Unit since this branch yields no binding, matching the Any? result type.
            Unit
        }
        }
    }
}
