/*
 * Handles one VideoFragment event, chosen by the caseIndex fixed at construction. Clicks for
 * selection, share, delete, lock and the more menu start coroutine work, open screens or show a
 * popup. The Int case stores a new grid column count, the Unit case launches copySuccessCoroutine,
 * and any other case takes a List and shows the delete-successful message. Work is launched on the
 * main dispatcher through CoroutineLauncher and WorkRunner, except the lock update, which runs on
 * IO through WorkCoroutine.
 */
package com.talnetix.iphonegallery

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.content.Intent

import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import kotlinx.coroutines.Dispatchers

// Click and result handlers of VideoFragment, chosen by caseIndex.
class ClickHandler2(private val fragment: VideoFragment, private val caseIndex: Int) : (Any?) -> Unit {
    /**
     * p1 is cast to the type its case expects: View for 0–4 and 6, Int for 5, Unit for 7 and List
     * for any other index. A mismatched argument throws ClassCastException before any work starts.
     */
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            6 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                fragment.toggleActionsVisibility()
            }
            // The work is cast to suspend () -> Unit and wrapped in WorkRunner for the launcher,
            // which returns at once, so the click never waits for the work to finish.
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                @Suppress("UNCHECKED_CAST")
                val op1 = ToggleSelectionAction(fragment, null) as suspend () -> Unit
                CoroutineLauncher.launch(CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher), null, null, WorkRunner(op1, null), 3)
            }
            1 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                val pp = SharePathsLambda(fragment)
                CoroutineLauncher.launch(CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher), null, null, WorkRunner(pp, null), 3)
            }
            2 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                @Suppress("UNCHECKED_CAST")
                val sp = DeletePhotosLambda(fragment, null) as suspend () -> Unit
                CoroutineLauncher.launch(CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher), null, null, WorkRunner(sp, null), 3)
            }
            3 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                // With nothing selected, only a message is shown and the handler returns before
                // any work or screen is started.
                if (fragment.selectedItems.isEmpty()) {
                    CommonHelpers.copyStringResource(fragment.mActivity, R.string.please_select_atleast_one_item_to_lock, "getString(...)", fragment.mActivity)
                    return
                }
                // The update is launched without waiting, so the lock screen below opens while it
                // may still be running on IO.
                val tp = SelectedItemsUpdater(fragment, null)
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.IO), null, null, WorkCoroutine(tp, null), 3)
                if (fragment.mContext.getSharedPreferences("PhotoGallery", 0).getBoolean("isSecurePasswordSet782", false)) {
                    // A missing lockType591 becomes "", so only the exact value "Pattern" opens
                    // PatternActivity and every other value, including missing, opens PinActivity.
                    if ((fragment.mContext.getSharedPreferences("PhotoGallery", 0).getString("lockType591", "") ?: "").toString() == "Pattern") {
                        fragment.mActivity.startActivity(
                            Intent(
                                fragment.mActivity,
                                PatternActivity::class.java
                            ).putExtra("isFrom", "doHidden"))
                    } else {
                        fragment.mActivity.startActivity(
                            Intent(
                                fragment.mActivity,
                                PinActivity::class.java
                            ).putExtra("isFrom", "doHidden"))
                    }
                } else {
                    // With no secure password set, LockFolderActivity opens without the isFrom
                    // extra.
                    fragment.mActivity.startActivity(
                        Intent(
                            fragment.mActivity,
                            LockFolderActivity::class.java
                        )
                    )
                }
            }
            4 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: View = p1 as View
                val popupWindow = PopupWindow(fragment.mActivity)
                val inflater = (fragment.mActivity.getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.more_popup_item, null)
                popupWindow.setContentView(inflater)
                popupWindow.setFocusable(true)
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                // An UNSPECIFIED spec with size 0 lets the content take its natural size, so its
                // height is known before the popup is shown.
                val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                inflater.measure(measureSpec, measureSpec)
                popupWindow.setHeight(inflater.getMeasuredHeight())
                popupWindow.setElevation(3.0f.toFloat())
                // The negative offset lifts the popup above the anchor by its height plus 120
                // pixels, e.g. a height of 400 gives -520.
                val yOffset = -((popupWindow.getHeight() + 120))
                popupWindow.showAsDropDown(fragment._binding.linearLayoutMore, 0, yOffset)
                // Above API 22 the content view sits one more level deep, so the popup's window
                // root is two parents up instead of one.
                val rootView = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    popupWindow.getContentView().getParent().getParent() as View
                } else {
                    popupWindow.getContentView().getParent() as View
                }
                val wm = fragment.mActivity.getSystemService("window") as WindowManager
                val layoutParams = rootView.getLayoutParams() as WindowManager.LayoutParams
                // These params belong to the popup's already-shown window, so the change takes
                // effect only through updateViewLayout below.
                layoutParams.flags = layoutParams.flags or 2
                layoutParams.dimAmount = 0.1f
                wm.updateViewLayout(rootView, layoutParams)
                val menuItemCopyTo = inflater.findViewById<LinearLayout>(R.id.menuItemCopyTo)
                val menuItemMoveTo = inflater.findViewById<LinearLayout>(R.id.menuItemMoveTo)
                val menuItemFavorites = inflater.findViewById<LinearLayout>(R.id.menuItemFavorites)
                val menuItemProperty = inflater.findViewById<LinearLayout>(R.id.menuItemProperty)
                // Each menu item gets its own PopupMenuClickHandler2 index 0–3 together with the
                // popup window.
                ViewUtils2.setOnClickListener(menuItemCopyTo, PopupMenuClickHandler2(popupWindow, fragment, 0))
                ViewUtils2.setOnClickListener(menuItemMoveTo, PopupMenuClickHandler2(popupWindow, fragment, 1))
                ViewUtils2.setOnClickListener(menuItemFavorites, PopupMenuClickHandler2(popupWindow, fragment, 2))
                ViewUtils2.setOnClickListener(menuItemProperty, PopupMenuClickHandler2(popupWindow, fragment, 3))
            }
            5 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: Int = p1 as Int
                // The count is saved first and columnCount is set before setupRecyclerView runs,
                // so the rebuild can read the new value. The current mediaList is then
                // resubmitted, and this step is skipped if adapter or differ is null.
                fragment.mContext.getSharedPreferences("PhotoGallery", 0).edit().putInt("columnCountVideos762", s).apply()
                fragment.columnCount = s
                fragment.setupRecyclerView()
                fragment.adapter?.differ?.submitList(fragment.mediaList)
            }
            7 -> {
                @Suppress("UNUSED_VARIABLE")
                val s: Unit = p1 as Unit
                // The call is wrapped in a suspend lambda so it can run through WorkRunner on the
                // main dispatcher.
                val wp6: suspend () -> Unit = { copySuccessCoroutine(fragment) }
                CoroutineLauncher.launch(CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher), null, null, WorkRunner(wp6, null), 3)
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val s: List<*> = p1 as List<*>
                // The List in p1 is not read. The handler only calls these fragment methods in
                // order and then shows the message.
                fragment.requestMediaPermissions()
                fragment.exitSelectionMode()
                CommonHelpers.copyStringResource(fragment.mActivity, R.string.delete_successful, "getString(...)", fragment.mActivity)
            }
        }
    }
}
