/*
 * Maps a fixed case number to one action on an album media screen. Cases 0 to 5 forward a menu
 * item id to the activity's onMenuItemSelected. Case 6 inflates the screen's layout and builds an
 * ActivityAlbumMediaItemBinding from its child views. Every other case builds a task object around
 * the activity and hands one of its entry points, wrapped in a WorkBlock, to
 * CoroutineLauncher.launch on a scope made from TaskDispatcher.dispatcher. The case number is set
 * once in the constructor, so an instance repeats the same action each time invoke runs, and as a
 * Function0<Any> it can go wherever a no-argument function is expected.
 */
package com.talnetix.iphonegallery

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

/**
 * Holds the activity that every branch works on and the private, unchangeable caseId that picks
 * the branch. For example, an instance built with caseId 3 always asks the activity to handle
 * menuItemRecycleBin.
 */
class AlbumMediaItemCallback(
    private val activity: com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity,
    private val caseId: Int
) : Function0<Any> {

    /**
     * A successful case 6 yields the binding object, and a failed case 6 throws. Every other case
     * returns Unit once its call has been made.
     */
    override fun invoke(): Any {
        // Values 0 to 10 each have their own branch, and any other value, including negatives,
        // falls to else. So caseId 42 or -1 starts AlbumRefreshTaskA rather than failing.
        when (caseId) {
            0 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemSortBy)
            }
            1 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemSecureAlbums)
            }
            2 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemFavorites)
            }
            3 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemRecycleBin)
            }
            4 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemColumnCount)
            }
            5 -> {
                activity.onMenuItemSelected(com.talnetix.iphonegallery.R.id.menuItemSetting)
            }
            6 -> {
                // With a null parent and attachToRoot false, the inflated view is returned on its
                // own and is not added to any view group. Lookups below search only this new tree,
                // not the activity's current content.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_album_media_item, null, false)
                // Holds the id of the view being looked up, so a missing one can be named below
                var viewId = R.id.bottomLayout
                // Inside run, viewId is updated before each lookup, so when the block is left
                // early, viewId still holds the id that was not found. A null lookup result ends
                // the block. A view found with the wrong type throws ClassCastException from the
                // as cast instead, because casting to a nullable type only accepts null or a
                // matching type.
                run {
                    // return@run leaves only the run block, not invoke, so control drops to the
                    // resource-name lookup and the exception after the block.
                    val bottomLayout = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.btnActionView
                    val btnActionView = ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.clMain
                    // clMain must be present even though it is not passed to the binding. A layout
                    // without it still ends in the missing-view exception. The same holds for gif,
                    // llAdsText, toolBar, topView and tvSlash.
                    ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.clViewActions
                    val clViewActions = ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.gif
                    ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivBackDialog
                    val ivBackDialog = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivBackSelectedMode
                    val ivBackSelectedMode = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivBackSelectedMode3
                    val ivBackSelectedMode3 = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivCamera
                    val ivCamera = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivMore
                    val ivMore = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivScrollTop
                    val ivScrollTop = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivScrollTopInner
                    val ivScrollTopInner = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivSearch
                    val ivSearch = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivSelectAll
                    val ivSelectAll = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.ivWhatsAppStatus
                    val ivWhatsAppStatus = ViewLookup.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                    viewId = R.id.linearLayoutDelete
                    val linearLayoutDelete = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.linearLayoutEdit
                    val linearLayoutEdit = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.linearLayoutLock
                    val linearLayoutLock = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.linearLayoutMore
                    val linearLayoutMore = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.linearLayoutShare
                    val linearLayoutShare = ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.llAdsText
                    ViewLookup.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                    viewId = R.id.rlBanner
                    val rlBanner = ViewLookup.findChildViewById(viewId, rootView) as RelativeLayout? ?: return@run
                    viewId = R.id.rlNoData
                    val rlNoData = ViewLookup.findChildViewById(viewId, rootView) as RelativeLayout? ?: return@run
                    viewId = R.id.rvAlbums
                    val rvAlbums = ViewLookup.findChildViewById(viewId, rootView) as RecyclerView? ?: return@run
                    viewId = R.id.rvMediaItems
                    val rvMediaItems = ViewLookup.findChildViewById(viewId, rootView) as RecyclerView? ?: return@run
                    viewId = R.id.shimmerGridViewContainer
                    val shimmerGridViewContainer = ViewLookup.findChildViewById(viewId, rootView) as ShimmerFrameLayout? ?: return@run
                    viewId = R.id.shimmerLayout
                    val shimmerLayout = ViewLookup.findChildViewById(viewId, rootView) as ShimmerFrameLayout? ?: return@run
                    viewId = R.id.shimmerListViewContainer
                    val shimmerListViewContainer = ViewLookup.findChildViewById(viewId, rootView) as ShimmerFrameLayout? ?: return@run
                    viewId = R.id.toolBar
                    ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.toolBarMain
                    val toolBarMain = ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.toolbarSelectedMode
                    val toolbarSelectedMode = ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.topView
                    ViewLookup.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                    viewId = R.id.tvActionName
                    val tvActionName = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvActionTitle
                    val tvActionTitle = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvAppName
                    val tvAppName = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvBanner
                    val tvBanner = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvSelectedItems
                    val tvSelectedItems = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvSlash
                    ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    viewId = R.id.tvTotalItem
                    val tvTotalItem = ViewLookup.findChildViewById(viewId, rootView) as TextView? ?: return@run
                    // This return exits invoke itself, so the binding becomes invoke's result, and
                    // the code after run is skipped. The root view must be a ConstraintLayout or
                    // the cast throws. The arguments are positional, so their order has to match
                    // the constructor's parameter order exactly.
                    return ActivityAlbumMediaItemBinding(
                        rootView as ConstraintLayout,
                        bottomLayout,
                        btnActionView,
                        clViewActions,
                        ivBackDialog,
                        ivBackSelectedMode,
                        ivBackSelectedMode3,
                        ivCamera,
                        ivMore,
                        ivScrollTop,
                        ivScrollTopInner,
                        ivSearch,
                        ivSelectAll,
                        ivWhatsAppStatus,
                        linearLayoutDelete,
                        linearLayoutEdit,
                        linearLayoutLock,
                        linearLayoutMore,
                        linearLayoutShare,
                        rlBanner,
                        rlNoData,
                        rvAlbums,
                        rvMediaItems,
                        shimmerGridViewContainer,
                        shimmerLayout,
                        shimmerListViewContainer,
                        toolBarMain,
                        toolbarSelectedMode,
                        tvActionName,
                        tvActionTitle,
                        tvAppName,
                        tvBanner,
                        tvSelectedItems,
                        tvTotalItem
                    )
                }
                // Reached only when some lookup returned null. getResourceName turns the stored id
                // into package:type/entry form, so a missing ivCamera yields a message naming
                // id/ivCamera, not a raw integer.
                val resourceName = rootView.resources.getResourceName(viewId)
                // The failure surfaces as a NullPointerException, so callers that catch a
                // different exception type will not see it.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            7 -> {
                // AlbumActivityTask receives the activity. Its execute method is passed as a
                // function reference inside a WorkBlock, so the launcher, not this branch, decides
                // when execute runs.
                val anonymousClass = com.talnetix.iphonegallery.AlbumActivityTask(activity)
                val dispatcher = DispatcherRegistry.instance
                // The scope is created fresh for each call from TaskDispatcher.dispatcher. Nothing
                // here keeps a reference to the scope or to anything the launch returns.
                CoroutineLauncher.launch(
                    ScopeFactory.createScope(TaskDispatcher.dispatcher),
                    null,
                    null,
                    WorkBlock(anonymousClass::execute, null),
                    3
                )
            }
            8 -> {
                // Unlike the other task branches, the AlbumMediaItemLambda object itself goes into
                // the WorkBlock rather than a method reference, so WorkBlock must accept it
                // directly as its callable.
                val anonymousClass2 = com.talnetix.iphonegallery.AlbumMediaItemLambda(activity)
                val dispatcher2 = DispatcherRegistry.instance
                CoroutineLauncher.launch(
                    ScopeFactory.createScope(TaskDispatcher.dispatcher),
                    null,
                    null,
                    WorkBlock(anonymousClass2, null),
                    3
                )
            }
            9 -> {
                // AlbumRefreshTaskC's run method is handed over the same way as execute in case 7.
                // Building the task and starting it remain two separate steps.
                val anonymousClass3 = com.talnetix.iphonegallery.AlbumRefreshTaskC(activity)
                val dispatcher3 = DispatcherRegistry.instance
                CoroutineLauncher.launch(
                    ScopeFactory.createScope(TaskDispatcher.dispatcher),
                    null,
                    null,
                    WorkBlock(anonymousClass3::run, null),
                    3
                )
            }
            10 -> {
                // AlbumMoveFilesTask is built around the same activity and started through its run
                // method, with the same scope construction and arguments as cases 7 to 9.
                val anonymousClass4 = com.talnetix.iphonegallery.AlbumMoveFilesTask(activity)
                val dispatcher4 = DispatcherRegistry.instance
                CoroutineLauncher.launch(
                    ScopeFactory.createScope(TaskDispatcher.dispatcher),
                    null,
                    null,
                    WorkBlock(anonymousClass4::run, null),
                    3
                )
            }
            else -> {
                // Every caseId outside 0 to 10 lands here and starts AlbumRefreshTaskA through its
                // run method, using the same launch arguments as the numbered task cases.
                val anonymousClass5 = com.talnetix.iphonegallery.AlbumRefreshTaskA(activity)
                val dispatcher5 = DispatcherRegistry.instance
                CoroutineLauncher.launch(
                    ScopeFactory.createScope(TaskDispatcher.dispatcher),
                    null,
                    null,
                    WorkBlock(anonymousClass5::run, null),
                    3
                )
            }
        }
        // Cases 0 to 5 and 7 onward reach this line after their single call. Case 6 never does,
        // since it either returns the binding from inside run or throws.
        return Unit
    }
}
