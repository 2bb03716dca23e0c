/*
 * Pushes the albums fragment's selection state to the main activity by calling
 * updateSelectionLayout with the visible flag, the activity's shared bottom LinearLayout and the
 * fragment's own bottom CardView. The case index picks a branch, but both branches do the same
 * work.
 */
package com.talnetix.iphonegallery

import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.talnetix.iphonegallery.ui.activity.MainActivity

class BottomLayoutRunnable2(val owner: AlbumsFragment, val visible: Boolean, val caseIndex: Int) : java.lang.Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                // Nothing happens if the activity-wide bottom layout is not set yet or the
                // fragment is not attached to an activity.
                val linearLayout: LinearLayout? = MainActivity.bottomLayout
                if (linearLayout != null) {
                    val activity = this.owner.getActivity()
                    if (activity != null) {
                        val cardView = this.owner._binding.bottomLayout as CardView
                        activity.updateSelectionLayout(this.visible, linearLayout, cardView)
                        return
                    }
                    return
                }
                return
            }
            else -> {
                val linearLayout2: LinearLayout? = MainActivity.bottomLayout
                if (linearLayout2 != null) {
                    val activity2 = this.owner.getActivity()
                    if (activity2 != null) {
                        val cardView2 = this.owner._binding.bottomLayout as CardView
                        activity2.updateSelectionLayout(this.visible, linearLayout2, cardView2)
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
