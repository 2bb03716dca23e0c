/*
 * Routes recycle-bin callbacks into RecycleBinActivity by the kind fixed at construction: 0
 * handles a tap at a position, 1 starts multi-select at a position, and any other value handles a
 * restore result.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class DialogAction(private val activity: RecycleBinActivity, private val kind: Int) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {

            0 -> {
                val position = p2 as Int
                // While selecting, a tap toggles the item; otherwise the detail screen opens at
                // that position.
                if (activity.isSelectionMode) {
                    activity.toggleSelection(position)
                } else {
                    activity.startActivity(
                        Intent(
                            activity, RecycleBinDetailActivity::class.java
                        ).putExtra("selectedMediaItemPosition", position)
                    )
                }
            }

            1 -> {
                val position = p2 as Int
                activity.isSelectionMode = true
                // Rebinds every row after the flag flips, so visible rows pick up selection mode.
                activity.recycleBinAdapter.notifyDataSetChanged()
                activity.toggleSelection(position)
                ViewUtils2.hide(activity.binding.clMainToolbar)
                ViewUtils2.show(activity.binding.clSelectionToolbar)
            }

            else -> {
                // Only a true result reloads the list, drops the selection and shows the toast.
                if (p1 as Boolean) {
                    activity.loadMediaItems()
                    activity.clearSelection()
                    MediaUtils.showCustomToast(
                        activity, activity.getString(R.string.restored_successfully)
                    )
                }
            }
        }
    }
}
