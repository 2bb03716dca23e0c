/*
 * Performs one of four tasks for SecureFolderItemActivity as a no-argument function chosen by
 * type: 0 and 1 launch suspend work on the main dispatcher, 2 inflates activity_secure_folder_item
 * and builds its view binding, and any other value returns the folderPath extra of the activity's
 * intent. The binding path looks up the required children one by one and gives up at the first
 * missing view, reporting that view's resource name in a NullPointerException.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderItemBinder(private val activity: SecureFolderItemActivity, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // Building the lambda runs nothing; SecureFolderRefreshCoroutine is only created
                // once the lambda is invoked, here via the WorkCoroutine handed to
                // CoroutineLauncher.
                val work: suspend () -> Unit = { SecureFolderRefreshCoroutine(activity) }
                // Each call gets a new scope from CoroutineScopeFactory on the main dispatcher;
                // the two nulls and the 3 go to CoroutineLauncher unchanged.
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher),
                    null,
                    null,
                    WorkCoroutine(work, null),
                    3,
                )
                // The launch paths return Unit because invoke has to return a value for its Any?
                // result; only the last branch returns the folder path.
                return Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val work = MoveFileCompletionLambda(activity, null) as suspend () -> Unit
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher),
                    null,
                    null,
                    WorkCoroutine(work, null),
                    3,
                )
                return Unit
            }

            2 -> {
                // Inflates the activity layout and binds its required views
                val view: View = activity.layoutInflater.inflate(R.layout.activity_secure_folder_item, null, false)
                // id is set before each lookup, so when a lookup fails it still holds the ID of
                // the missing view for the error message.
                var id = R.id.btnActionView
                // Each failed lookup leaves run through return@run and skips every later lookup;
                // only when all of them succeed does the return inside run hand the binding back
                // from invoke.
                run {
                    val btnActionView = ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.clMainToolbar
                    val clMainToolbar = ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.clSelectionToolbar
                    val clSelectionToolbar = ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.clToolbar
                    // clToolbar, gif, topView, tvActionTitle and tvNoData must exist, but they are
                    // not kept or passed to the binding.
                    ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.clViewActions
                    val clViewActions = ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.gif
                    ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.ivBack
                    val ivBack = ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.ivBackDialog
                    val ivBackDialog = ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.ivClose
                    val ivClose = ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.ivScrollTopInner
                    val ivScrollTopInner = ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.ivUnlock
                    val ivUnlock = ViewBindingUtils.findChildViewById(id, view) as ImageView? ?: return@run
                    id = R.id.llAdsText
                    val llAdsText = ViewBindingUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
                    // The root is cast without a null check, so a layout whose root is not a
                    // ConstraintLayout throws ClassCastException instead of the missing-view
                    // error.
                    val rootLayout = view as ConstraintLayout
                    id = R.id.progressBar
                    val progressBar = ViewBindingUtils.findChildViewById(id, view) as ProgressBar? ?: return@run
                    id = R.id.rlNoData
                    val rlNoData = ViewBindingUtils.findChildViewById(id, view) as RelativeLayout? ?: return@run
                    id = R.id.rlSmallNativeAdView
                    val rlSmallNativeAdView = ViewBindingUtils.findChildViewById(id, view) as RelativeLayout? ?: return@run
                    id = R.id.rvAlbums
                    val rvAlbums = ViewBindingUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
                    id = R.id.rvMediaItems
                    val rvMediaItems = ViewBindingUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
                    id = R.id.shimmerLayout
                    val shimmerLayout = ViewBindingUtils.findChildViewById(id, view) as ShimmerFrameLayout? ?: return@run
                    id = R.id.smallNativeFrame
                    val smallNativeFrame = ViewBindingUtils.findChildViewById(id, view) as FrameLayout? ?: return@run
                    id = R.id.topView
                    ViewBindingUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
                    id = R.id.tvActionName
                    val tvActionName = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
                    id = R.id.tvActionTitle
                    ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
                    id = R.id.tvFolderName
                    val tvFolderName = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
                    id = R.id.tvNoData
                    ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
                    id = R.id.tvSelectedItemsCount
                    val tvSelectedItemsCount = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
                    // Arguments must follow the constructor's order, root first; many share a
                    // type, so a swap would still compile but bind the wrong view.
                    return ActivitySecureFolderItemBinding(
                        rootLayout, btnActionView, clMainToolbar,
                        clSelectionToolbar, clViewActions, ivBack, ivBackDialog, ivClose,
                        ivScrollTopInner, ivUnlock, llAdsText, progressBar, rlNoData,
                        rlSmallNativeAdView, rvAlbums, rvMediaItems, shimmerLayout, smallNativeFrame,
                        tvActionName, tvFolderName, tvSelectedItemsCount,
                    )
                }
                // Worked case: if rvAlbums is absent, every lookup before it passed, id equals
                // R.id.rvAlbums, and the message names that resource.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> return activity.intent.getStringExtra("folderPath")
        }
    }
}
