/*
 * Callable whose integer kind, fixed at construction, selects an action on the media pager
 * activity. Kinds 0, 2 and 4, and any other unmatched value, wrap a work object in WorkCoroutine
 * and launch it through CoroutineLauncher on a scope built from MainDispatcherHolder.dispatcher,
 * then return Unit. Kind 1 inflates the pager layout and returns its view binding, and it throws
 * if a required child view is absent. Kind 3 flips the activity's isActionsHidden flag and updates
 * view visibility directly.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MediaViewPagerTask(
    private val activity: MediaViewPagerActivity,
    private val kind: Int
) : () -> Any? {
    /**
     * Every branch returns, so the result is Unit for every kind except 1, whose caller receives
     * the ActivityMediaViewPagerBinding.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // PagerSetupWork is passed to WorkCoroutine as an object, while kind 2 and the
                // fallback pass a method reference to invoke.
                val work = PagerSetupWork(activity)
                val launcher = CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher)
                CoroutineLauncher.launch(launcher, null, null, WorkCoroutine(work), 3)
                return Unit
            }

            1 -> {
                // Inflates the activity layout and binds every required child view
                val view = activity.layoutInflater.inflate(R.layout.activity_media_view_pager, null, false)
                // id always holds the ID of the lookup about to run, so when one returns null the
                // throw below names that view. It starts at bottomView to cover the first lookup.
                var id = R.id.bottomView
                // Every failed lookup leaves this block through return@run and falls through to
                // the throw. Only a complete set of views reaches the return inside.
                run {
                    val bottomView = ViewLookup.findChildViewById(R.id.bottomView, view) ?: return@run
                    val bottomBar = BottomBarBinding.bind(bottomView)
                    id = R.id.btnActionView
                    val btnActionView =
                        ViewLookup.findChildViewById(R.id.btnActionView, view) as ConstraintLayout? ?: return@run
                    id = R.id.clTimeView
                    val clTimeView =
                        ViewLookup.findChildViewById(R.id.clTimeView, view) as ConstraintLayout? ?: return@run
                    id = R.id.clViewActions
                    val clViewActions =
                        ViewLookup.findChildViewById(R.id.clViewActions, view) as ConstraintLayout? ?: return@run
                    id = R.id.ivBackDialog
                    val ivBackDialog =
                        ViewLookup.findChildViewById(R.id.ivBackDialog, view) as ImageView? ?: return@run
                    id = R.id.ivCancelImage
                    val ivCancelImage =
                        ViewLookup.findChildViewById(R.id.ivCancelImage, view) as ImageView? ?: return@run
                    id = R.id.ivScrollTopInner
                    val ivScrollTopInner =
                        ViewLookup.findChildViewById(R.id.ivScrollTopInner, view) as ImageView? ?: return@run
                    id = R.id.progressBar
                    val progressBar =
                        ViewLookup.findChildViewById(R.id.progressBar, view) as ProgressBar? ?: return@run
                    id = R.id.rlBottomView
                    // rlBottomView, rlTopView and topViewCon are only checked for presence and are
                    // not passed to the binding.
                    if (ViewLookup.findChildViewById(R.id.rlBottomView, view) as RelativeLayout? == null) return@run
                    id = R.id.rlTopView
                    if (ViewLookup.findChildViewById(R.id.rlTopView, view) as RelativeLayout? == null) return@run
                    id = R.id.rvAlbums
                    val rvAlbums =
                        ViewLookup.findChildViewById(R.id.rvAlbums, view) as RecyclerView? ?: return@run
                    id = R.id.topView
                    val topView = ViewLookup.findChildViewById(R.id.topView, view) ?: return@run
                    val topBar = TopBarBinding.bind(topView)
                    id = R.id.topViewCon
                    if (ViewLookup.findChildViewById(R.id.topViewCon, view) as ConstraintLayout? == null) return@run
                    id = R.id.tvActionName
                    val tvActionName =
                        ViewLookup.findChildViewById(R.id.tvActionName, view) as TextView? ?: return@run
                    id = R.id.tvActionTitle
                    val tvActionTitle =
                        ViewLookup.findChildViewById(R.id.tvActionTitle, view) as TextView? ?: return@run
                    id = R.id.tvTimeCount
                    val tvTimeCount =
                        ViewLookup.findChildViewById(R.id.tvTimeCount, view) as TextView? ?: return@run
                    id = R.id.vpMedia
                    val vpMedia =
                        ViewLookup.findChildViewById(R.id.vpMedia, view) as ViewPager2? ?: return@run
                    // The root is cast to RelativeLayout, so a layout with a different root type
                    // fails here with a ClassCastException rather than the missing-view error.
                    return ActivityMediaViewPagerBinding(
                        view as RelativeLayout, bottomBar,
                        btnActionView, clTimeView, clViewActions, ivBackDialog, ivCancelImage,
                        ivScrollTopInner, progressBar, rvAlbums, topBar, tvActionName, tvActionTitle,
                        tvTimeCount, vpMedia
                    )
                }
                // getResourceName turns the numeric ID held in id into its resource name for the
                // exception message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            2 -> {
                val work = DismissDialogWork(activity)
                val launcher = CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher)
                CoroutineLauncher.launch(launcher, null, null, WorkCoroutine(work::invoke), 3)
                return Unit
            }

            3 -> {
                // The flag is flipped first, so every branch below reads the new value.
                activity.isActionsHidden = !activity.isActionsHidden
                // Outside a slideshow, the flag drives the item and bottom overlays and the status
                // bar style. During a slideshow, only the timer views change.
                if (!activity.isSlideshowActive) {
                    // A flag that has just become true shows the overlays, and one that has become
                    // false hides them.
                    if (activity.isActionsHidden) {
                        activity.itemBinding?.root?.let { ViewUtils2.show(it) }
                        activity.bottomBinding?.getRoot()?.let { ViewUtils2.show(it) }
                    } else {
                        activity.itemBinding?.root?.let { ViewUtils2.hide(it) }
                        activity.bottomBinding?.getRoot()?.let { ViewUtils2.hide(it) }
                    }
                    // setLightStatusBar receives the new flag value in both cases.
                    activity.setLightStatusBar(activity.isActionsHidden)
                } else {
                    // While the slideshow runs, true hides clTimeView and tvTimeCount, and false
                    // shows them again.
                    if (activity.isActionsHidden) {
                        ViewUtils2.hide(activity.binding.clTimeView)
                        ViewUtils2.hide(activity.binding.tvTimeCount)
                    } else {
                        ViewUtils2.show(activity.binding.clTimeView)
                        ViewUtils2.show(activity.binding.tvTimeCount)
                    }
                }
                return Unit
            }

            4 -> {
                val work = ActivityUnlockLambda(activity)
                val launcher = CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher)
                CoroutineLauncher.launch(launcher, null, null, WorkCoroutine(work), 3)
                return Unit
            }

            else -> {
                // Any kind not matched above, including negative values, launches ClearDialogWork.
                val work = ClearDialogWork(activity)
                val launcher = CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher)
                CoroutineLauncher.launch(launcher, null, null, WorkCoroutine(work::invoke), 3)
                return Unit
            }
        }
    }
}
