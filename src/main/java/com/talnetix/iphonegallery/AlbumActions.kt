package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The album screen's selection-bar clicks and callbacks; [kind] picks the action: 0 select all, 1
 * share, 2 delete, 3 lock, 4 edit, 5 more menu, 6 new column count (p1 is the Int), 7 close the
 * copy/move panel, and any other kind finishes a copy.
 */
class AlbumActionHandler(
    private val activity: AlbumMediaItemActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> AlbumCopyWork(activity)
            1 -> CoroutineScope(Dispatchers.Main).launch { AlbumShareTask(activity).run() }
            2 -> CoroutineScope(Dispatchers.Main).launch { DeleteSelectedItemsLambda(activity).invoke() }
            3 -> {
                // With nothing selected only a toast is shown and no job or screen starts.
                if (activity.selectedItems.isEmpty()) {
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.please_select_atleast_one_item_to_lock))
                    return
                }
                // The selection is handed to the view model on IO before the lock screen opens.
                CoroutineScope(Dispatchers.IO).launch { SyncSelectedItemsLambda(activity).invoke() }
                val prefs = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                val intent = if (prefs.getBoolean("isSecurePasswordSet782", false)) {
                    // Any lock type other than "Pattern", a missing one included, opens the PIN
                    // screen.
                    if ((prefs.getString("lockType591", "") ?: "") == "Pattern") {
                        Intent(activity, PatternActivity::class.java).putExtra("isFrom", "doHidden")
                    } else {
                        Intent(activity, PinActivity::class.java).putExtra("isFrom", "doHidden")
                    }
                } else {
                    Intent(activity, LockFolderActivity::class.java)
                }
                activity.startActivity(intent)
            }
            4 -> {
                // Only the first selected item is edited, and only an image.
                if (activity.selectedItems.isEmpty()) {
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.please_select_atleast_one_item_to_edit))
                    return
                }
                val first = activity.selectedItems[0]
                when (first.mediaType) {
                    MediaType.IMAGE -> {
                        activity.openEditor(Uri.fromFile(File(first.path)))
                        activity.clearSelection()
                    }
                    MediaType.UNKNOWN -> Unit
                    else -> MediaUtils.showCustomToast(activity, activity.getString(R.string.only_photos_can_edit))
                }
            }
            5 -> showMoreMenu()
            6 -> {
                val columnCount = p1 as Int
                // Stored first, so the count survives a restart.
                activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit()
                    .putInt("columnCountAlbumsMediaItem521", columnCount).apply()
                activity.columnCount = columnCount
                activity.setupRecyclerView()
                activity.mediaAdapter?.differ?.submitList(AlbumMediaItemActivity.mediaItems.toList())
            }
            7 -> activity.toggleViewActions()
            else -> CoroutineScope(Dispatchers.Main).launch { CopyCompleteCoroutine(activity).invoke() }
        }
    }

    /**
     * The copy / move / favourite / properties popup, shown above the "more" button over a
     * slightly dimmed screen.
     */
    private fun showMoreMenu() {
        val popup = PopupWindow(activity)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.more_popup_item, null)
        popup.contentView = view
        popup.isFocusable = true
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Measured first, so the popup gets its natural height and can be lifted above the anchor.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popup.height = view.measuredHeight
        popup.elevation = 3f
        popup.showAsDropDown(activity.binding.value.linearLayoutMore, 0, -popup.height - 120)
        // Above API 22 the popup's window root sits one level higher.
        val container = if (Build.VERSION.SDK_INT > 22) {
            popup.contentView.parent.parent as View
        } else {
            popup.contentView.parent as View
        }
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = container.layoutParams as WindowManager.LayoutParams
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.1f
        windowManager.updateViewLayout(container, params)
        ViewUtils.setOnClick(view.findViewById<LinearLayout>(R.id.menuItemCopyTo), MediaMenuClickHandler(popup, activity, 0))
        ViewUtils.setOnClick(view.findViewById<LinearLayout>(R.id.menuItemMoveTo), MediaMenuClickHandler(popup, activity, 1))
        ViewUtils.setOnClick(view.findViewById<LinearLayout>(R.id.menuItemFavorites), MediaMenuClickHandler(popup, activity, 2))
        ViewUtils.setOnClick(view.findViewById<LinearLayout>(R.id.menuItemProperty), MediaMenuClickHandler(popup, activity, 3))
    }
}
