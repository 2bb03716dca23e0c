/*
 * Serves two activity tasks behind one () -> Any, chosen by caseId. Case 0 inflates the media view
 * layout and builds an ActivityMediaViewFromIntentBinding from its children, checking each
 * required view in a fixed order. Any other caseId calls showPermissionDialog and returns whatever
 * that call gives.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.jsibbold.zoomage.ZoomageView

class ViewBindingFactory(
    private val activity: MediaViewFromIntentActivity,
    private val caseId: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                // Inflates the activity layout and binds its required child views
                val view: View = activity.layoutInflater
                    .inflate(R.layout.activity_media_view_from_intent, null, false)
                // missingId is set to each view's id just before that view is looked up, so a
                // failed lookup is reported by the right name. For example, if bottomView and
                // ivPlay are found but ivThumbnail is not, missingId is R.id.ivThumbnail at the
                // throw.
                var missingId = R.id.bottomView
                val bottomView = ViewBindingUtils.findChildViewById(R.id.bottomView, view)
                if (bottomView != null) {
                    // The bottom and top child views are each wrapped in their own nested binding.
                    val bottomBinding = BottomViewBinding.bind(bottomView)
                    missingId = R.id.ivPlay
                    val ivPlay = ViewBindingUtils.findChildViewById(R.id.ivPlay, view) as ImageView?
                    if (ivPlay != null) {
                        missingId = R.id.ivThumbnail
                        val ivThumbnail =
                            ViewBindingUtils.findChildViewById(R.id.ivThumbnail, view) as ZoomageView?
                        if (ivThumbnail != null) {
                            missingId = R.id.progressBar
                            // progressBar and rlTopView are only checked for presence and are not
                            // passed to the binding.
                            if (ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar? != null) {
                                missingId = R.id.rlTopView
                                if (ViewBindingUtils.findChildViewById(R.id.rlTopView, view) as RelativeLayout? != null) {
                                    missingId = R.id.topView
                                    val topView = ViewBindingUtils.findChildViewById(R.id.topView, view)
                                    if (topView != null) {
                                        val topBinding = TopViewBinding.bind(topView)
                                        // The root view is cast to RelativeLayout, so the layout's
                                        // root must be one.
                                        return ActivityMediaViewFromIntentBinding(
                                            view as RelativeLayout,
                                            bottomBinding,
                                            ivPlay,
                                            ivThumbnail,
                                            topBinding
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the resource name makes the error
                // message readable.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                with(activity) {
                    showPermissionDialog()
                }
            }
        }
    }
}
