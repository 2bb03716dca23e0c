/*
 * Stores one column count in a shared IntRef when its view is clicked, then has
 * AppDialogs.updateColumnCountChecks redraw the check marks of every column option from that
 * value. Because the IntRef is passed by reference, its owner sees the new count after the click.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class ColumnCountClickListener(
    private val spanCountRef: Ref.IntRef,
    private val columnCountValue: Int,
    private val columnCountList: List<Pair<ConstraintLayout, Int>>,
    private val columnCountCheckBoxList: List<ImageView>,
    activity: androidx.fragment.app.FragmentActivity
) : View.OnClickListener {
    private val activity: Activity = activity

    override fun onClick(p0: View?) {
        // The ref is written before the refresh, so the checks are drawn from the value just
        // chosen.
        spanCountRef.element = columnCountValue
        AppDialogs.updateColumnCountChecks(
            columnCountList,
            spanCountRef.element,
            columnCountCheckBoxList,
            activity
        )
    }
}
