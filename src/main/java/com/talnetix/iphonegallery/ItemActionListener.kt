/*
 * Runs one of several actions against the owning PhotoGalleryFragment, chosen by the fixed branch
 * number given at construction. Each branch reads or changes the fragment's shared state, such as
 * selectedItems, columnCount, adapter and albums. Some branches act on the UI directly, and others
 * launch coroutine work on the main or IO dispatcher. Only branch 2 uses the argument and expects
 * an Int column count. Any branch number outside 0 to 8 takes the reload-and-report path at the
 * end.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import java.io.File

class ItemActionListener(
    private val owner: PhotoGalleryFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    // Each branch is one of the fragment's click or observer callbacks
    override fun invoke(p1: Any?) {
        when (branch) {
            // Only the first selected item is checked. An image opens the editor and then clears
            // the selection, while videos, GIFs and SVGs only show a toast.
            0 -> {
                if (!owner.selectedItems.isEmpty()) {
                    when (owner.selectedItems.get(0).mediaType) {
                        MediaType.IMAGE -> {
                            val uri = Uri.fromFile(File(owner.selectedItems.get(0).path))
                            owner.mActivity.openEditor(uri)
                            owner.clearSelection()
                        }
                        MediaType.VIDEO -> {
                            MediaUtils.showCustomToast(owner.mActivity, owner.getString(R.string.only_photos_can_edit))
                        }
                        MediaType.GIF -> {
                            MediaUtils.showCustomToast(owner.mActivity, owner.getString(R.string.only_photos_can_edit))
                        }
                        MediaType.SVG -> {
                            MediaUtils.showCustomToast(owner.mActivity, owner.getString(R.string.only_photos_can_edit))
                        }
                        // UNKNOWN items do nothing at all, with no toast and no selection change.
                        MediaType.UNKNOWN -> Unit
                    }
                } else {
                    // An empty selection shows the please-select-to-edit message through
                    // copyStringResource instead.
                    CommonHelpers.copyStringResource(owner.mActivity, R.string.please_select_atleast_one_item_to_edit, "getString(...)", owner.mActivity)
                }
            }
            // Builds, shows and dims the "more" popup, then wires its four menu rows.
            1 -> {
                val fragmentVar = owner
                val popupWindowObj = PopupWindow(fragmentVar.mActivity)
                val tempFragmentVar = fragmentVar
                val layoutInflater = tempFragmentVar.mActivity.getSystemService("layout_inflater") as LayoutInflater
                val inflater = layoutInflater.inflate(R.layout.more_popup_item, null)
                popupWindowObj.setContentView(inflater)
                popupWindowObj.setFocusable(true)
                popupWindowObj.setBackgroundDrawable(ColorDrawable(0))
                popupWindowObj.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                // Measuring with UNSPECIFIED specs lets the content report its natural height, and
                // that height sizes the popup before it is shown.
                inflater.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                popupWindowObj.setHeight(inflater.getMeasuredHeight())
                popupWindowObj.setElevation(3.0f)
                // The negative y offset lifts the popup above the anchor by its own height plus
                // 120 px. For example, a 300 px tall popup is shifted 420 px up, so its bottom
                // edge sits 120 px above the anchor's bottom.
                popupWindowObj.showAsDropDown(tempFragmentVar._binding.linearLayoutMore, 0, -popupWindowObj.getHeight() - 120)
                // Above API 22 the popup's window root sits one level higher
                val containerObj = if (Build.VERSION.SDK_INT > 22) {
                    popupWindowObj.getContentView().getParent().getParent() as View
                } else {
                    popupWindowObj.getContentView().getParent() as View
                }
                // The window layout params are changed only after showAsDropDown, because the
                // popup's window must already be attached to update it. A dimAmount of 0.1 on the
                // 0 to 1 scale keeps the dim faint.
                val wmObj = tempFragmentVar.mActivity.getSystemService("window") as WindowManager
                val wmParamsObj = containerObj.getLayoutParams() as WindowManager.LayoutParams
                // Dim what lies behind the popup
                wmParamsObj.flags = wmParamsObj.flags or 2
                wmParamsObj.dimAmount = 0.1f
                wmObj.updateViewLayout(containerObj, wmParamsObj)
                val copySelection = inflater.findViewById<LinearLayout>(R.id.menuItemCopyTo)
                val moveSelection = inflater.findViewById<LinearLayout>(R.id.menuItemMoveTo)
                val addFavourite = inflater.findViewById<LinearLayout>(R.id.menuItemFavorites)
                val property = inflater.findViewById<LinearLayout>(R.id.menuItemProperty)
                // Each row gets a PopupMenuClickAction holding the popup, the fragment and an
                // index: 0 copy, 1 move, 2 favourites, 3 properties.
                ViewUtils2.setOnClick(copySelection, PopupMenuClickAction(popupWindowObj, tempFragmentVar, 0))
                ViewUtils2.setOnClick(moveSelection, PopupMenuClickAction(popupWindowObj, tempFragmentVar, 1))
                ViewUtils2.setOnClick(addFavourite, PopupMenuClickAction(popupWindowObj, tempFragmentVar, 2))
                ViewUtils2.setOnClick(property, PopupMenuClickAction(popupWindowObj, tempFragmentVar, 3))
            }
            2 -> {
                // The argument must be an Int, otherwise the cast throws. The count is saved to
                // the PhotoGallery preferences before the fragment is updated, so it survives
                // restarts.
                val colCount = p1 as Int
                val sharedPreferences: SharedPreferences = owner.mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                sharedPreferences.edit().putInt("columnCountPhotos444", colCount).apply()
                owner.columnCount = colCount
                // The recycler is rebuilt first, so the albums are resubmitted to whatever adapter
                // it leaves behind. A null adapter skips the resubmit.
                owner.setupRecycler()
                val localAdapter = owner.adapter
                if (localAdapter != null) {
                    localAdapter.differ.submitList(owner.albums)
                }
            }
            3 -> {
                owner.toggleActionView()
            }
            4 -> {
                // Branches 4, 5, 6 and 8 each launch their block on the main dispatcher through
                // CoroutineLauncher, with the same null arguments and trailing 3.
                CoroutineLauncher.launch(DispatcherHolder.get(MainDispatcherHolder.dispatcher), null, null, MainWorkBlock(SelectAllToggleAction(owner)::toggle, null), 3)
            }
            5 -> {
                CoroutineLauncher.launch(DispatcherHolder.get(MainDispatcherHolder.dispatcher), null, null, MainWorkBlock(ShareItemsLambda(owner)::invoke, null), 3)
            }
            6 -> {
                CoroutineLauncher.launch(DispatcherHolder.get(MainDispatcherHolder.dispatcher), null, null, MainWorkBlock(DeleteSelectedCoroutine(owner, null) as suspend () -> Unit, null), 3)
            }
            7 -> {
                // Hiding needs a non-empty selection. An empty one only shows the
                // please-select-to-lock message.
                if (!owner.selectedItems.isEmpty()) {
                    // This IO job and the following activity start are issued back to back, and
                    // nothing here waits for SelectionSyncJob to finish.
                    CoroutineLauncher.launch(DispatcherHolder.get(DispatcherKeys.io), null, null, WorkCoroutine(
                        SelectionSyncJob(owner, null), null
                    ), 3)
                    // Ask for the secure-album credentials before hiding the selection
                    val sharedPref = owner.mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    val exists = sharedPref.getBoolean("isSecurePasswordSet782", false)
                    // Without a stored secure password the user goes to LockFolderActivity.
                    // Otherwise only an exact "Pattern" lock type opens PatternActivity, and any
                    // other or missing value falls back to PinActivity.
                    if (exists) {
                        val secondSharedPref = owner.mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                        val secondExists = secondSharedPref.getString("lockType591", "") ?: ""
                        if (secondExists == "Pattern") {
                            // Both credential screens receive isFrom set to "doHidden", while
                            // LockFolderActivity gets no extra.
                            val intent = Intent(owner.mActivity, PatternActivity::class.java).putExtra("isFrom", "doHidden")
                            owner.mActivity.startActivity(intent)
                        } else {
                            val intent1 = Intent(owner.mActivity, PinActivity::class.java).putExtra("isFrom", "doHidden")
                            owner.mActivity.startActivity(intent1)
                        }
                    } else {
                        val intent2 = Intent(owner.mActivity, LockFolderActivity::class.java)
                        owner.mActivity.startActivity(intent2)
                    }
                } else {
                    CommonHelpers.copyStringResource(owner.mActivity, R.string.please_select_atleast_one_item_to_lock, "getString(...)", owner.mActivity)
                }
            }
            8 -> {
                CoroutineLauncher.launch(DispatcherHolder.get(MainDispatcherHolder.dispatcher), null, null, MainWorkBlock(FileCopyCompleteLambda(owner), null), 3)
            }
            else -> {
                // The fallback reloads the media, clears the selection and shows the
                // delete-successful message, in that order.
                owner.checkPermissionsAndLoad()
                owner.clearSelection()
                CommonHelpers.copyStringResource(owner.mActivity, R.string.delete_successful, "getString(...)", owner.mActivity)
            }
        }
    }
}
