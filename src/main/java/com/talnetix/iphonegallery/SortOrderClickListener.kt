/*
 * Stores the clicked sort order in the ObjectRef shared with the dialog's other listeners, then
 * has AppDialogs redraw the order options and their checkboxes from it.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref

class SortOrderClickListener(
    val selectedSortOrder: Ref.ObjectRef<SortOrder>,
    val orderType: SortOrder,
    val sortOrderOptions: List<Pair<ConstraintLayout, SortOrder>>,
    val sortOrderCheckBoxes: List<ImageView>,
    context: FragmentActivity,
) : View.OnClickListener {
    val context: Context = context

    override fun onClick(view: View?) {
        // Set first so updateSortOrderSelection marks the new order.
        selectedSortOrder.element = orderType
        AppDialogs.updateSortOrderSelection(
            sortOrderOptions,
            selectedSortOrder.element,
            sortOrderCheckBoxes,
            context,
        )
    }
}
