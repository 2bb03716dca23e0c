/*
 * Runs one of two actions for a RecycleBinDetailActivity, chosen by type when invoked as a
 * no-argument function. Type 0 flips the activity's hasPendingAction flag, shows or hides its top
 * and bottom bars to match, updates the status bar and returns Unit. Any other type inflates the
 * detail layout and returns a PagerBinding built from its required child views, throwing if one is
 * absent.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.ViewFinder.findChildViewById
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinViewFactory(
    private val activity: RecycleBinDetailActivity,
    private val type: Int
) : () -> Any?{

    override fun invoke(): Any? {
         return when(type){
             0 -> {
                 // The flag is flipped before it is read, so the bars and status bar follow the
                 // new value: a false flag becomes true and both bars are shown.
                 activity.hasPendingAction = !activity.hasPendingAction
                 if (activity.hasPendingAction) {
                     // Toggle the top and bottom bars together
                     ViewUtils.show(activity.binding.rlTopView)
                     ViewUtils.show(activity.binding.rlVBottomView)
                 } else {
                     ViewUtils.hide(activity.binding.rlTopView)
                     ViewUtils.hide(activity.binding.rlVBottomView)
                 }
                 activity.setLightStatusBar(activity.hasPendingAction)
                 Unit
             }

             else -> {
                 // Inflated with no parent and not attached, so the returned root is not yet part
                 // of any view hierarchy.
                 val root = activity.layoutInflater.inflate(R.layout.activity_recycle_bin_detail, null, false)
                 val view = bindView(root)
                 view
             }
         }
    }

    /**
     * Looks up each required view in turn and stops at the first missing one. id and bottomId
     * always hold the id of the last lookup, so the exception names exactly that view: if
     * rlVBottomView is absent, id is R.id.rlVBottomView when the throw after the nested checks
     * runs.
     */
    private fun bindView(root: View): PagerBinding {
        var id: Int
        id = R.id.bottomView
        val bottomView = findChildViewById(id, root)
        if (bottomView != null) {
            // Ids inside the bottom bar are resolved against the bottom bar itself
            var bottomId = R.id.btnDelete
            val btnDelete = findChildViewById(bottomId, bottomView) as LinearLayout?
            if (btnDelete != null) {
                bottomId = R.id.btnRestore
                val btnRestore = findChildViewById(bottomId, bottomView) as LinearLayout?
                if (btnRestore != null) {
                    val bottomBinding = BottomBarBinding(bottomView as ConstraintLayout, btnDelete, btnRestore)
                    // This cast throws ClassCastException if the inflated layout root is not a
                    // RelativeLayout.
                    val rootLayout = root as RelativeLayout
                    id = R.id.progressBar
                    val progressBar = findChildViewById(id, root) as ProgressBar?
                    if (progressBar != null) {
                        id = R.id.rlTopView
                        val rlTopView = findChildViewById(id, root) as RelativeLayout?
                        if (rlTopView != null) {
                            id = R.id.rlVBottomView
                            val rlVBottomView = findChildViewById(id, root) as RelativeLayout?
                            if (rlVBottomView != null) {
                                id = R.id.topView
                                val topView = findChildViewById(id, root)
                                if (topView != null) {
                                    val topBinding = ConstraintItemBinding.bind(topView)
                                    id = R.id.vpRecycleBin
                                    val vpRecycleBin = findChildViewById(id, root) as ViewPager2?
                                    if (vpRecycleBin != null) {
                                        return PagerBinding(
                                            rootLayout,
                                            bottomBinding,
                                            progressBar,
                                            rlTopView,
                                            rlVBottomView,
                                            topBinding,
                                            vpRecycleBin
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any view from progressBar through vpRecycleBin is missing.
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
                }
            }
            // Reached when btnDelete or btnRestore is missing inside the bottom bar.
            throw NullPointerException("Missing required view with ID: " + bottomView.resources.getResourceName(bottomId))
        }
        // Reached only when bottomView itself is missing, so id is still R.id.bottomView.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
