/*
 * Serves two jobs for the WhatsApp video preview screen, chosen by kind: 0 inflates the layout and
 * builds its view binding, and any other value toggles full-screen mode. Binding walks the
 * required children in order and, at the first one not found, throws with that view's resource
 * name. The toggle flips the activity's flag, hides or shows the top bar and bottom tools to
 * match, and returns Unit.
 */
package com.talnetix.iphonegallery

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity

class WhatsAppVideosPreviewDelegate(
    private val activity: WhatsAppVideosPreviewActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Inflated without a parent; the root must be a RelativeLayout for the cast in the
                // binding below.
                val root = activity.layoutInflater.inflate(R.layout.activity_whats_app_videos_preview, null, false)
                // Id of the first required child view that could not be found
                var missingId = R.id.bottomActionWhatsAppLayoutTools
                val toolsView = ViewBindingUtils.findChildViewById(R.id.bottomActionWhatsAppLayoutTools, root)
                if (toolsView != null) {
                    val bottomTools = BottomActionToolsBinding.bind(toolsView)
                    // The bottom and top RelativeLayouts are only checked for presence; the
                    // binding keeps neither.
                    if (ViewBindingUtils.findChildViewById(R.id.rlBottomView, root) as RelativeLayout? != null) {
                        if (ViewBindingUtils.findChildViewById(R.id.rlTopView, root) as RelativeLayout? != null) {
                            val topViewRoot = ViewBindingUtils.findChildViewById(R.id.topView, root)
                            if (topViewRoot != null) {
                                val topView = TopViewBinding.bind(topViewRoot)
                                val viewPager =
                                    ViewBindingUtils.findChildViewById(R.id.viewPagerVideo, root) as ViewPager2?
                                if (viewPager != null) {
                                    return ActivityWhatsAppVideosPreviewBinding(
                                        root as RelativeLayout,
                                        bottomTools,
                                        topView,
                                        viewPager
                                    )
                                }
                                // Reached only when the pager is missing, since a found pager
                                // returns above.
                                missingId = R.id.viewPagerVideo
                            } else {
                                missingId = R.id.topView
                            }
                        } else {
                            missingId = R.id.rlTopView
                        }
                    } else {
                        missingId = R.id.rlBottomView
                    }
                }
                // If the tools view itself is absent, missingId keeps its initial value.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                activity.isFullScreen = !activity.isFullScreen
                if (activity.isFullScreen) {
                    ViewUtils2.hide(activity.topBarBinding.root as ConstraintLayout)
                    ViewUtils2.hide(activity.bottomActionWhatsAppLayoutTools.root)
                } else {
                    ViewUtils2.show(activity.topBarBinding.root as ConstraintLayout)
                    ViewUtils2.show(activity.bottomActionWhatsAppLayoutTools.root)
                }
                // The status bar style follows the new flag value.
                activity.setLightStatusBar(activity.isFullScreen)
                return Unit
            }
        }
    }
}
