/*
 * Records the clicked sort field in a shared ObjectRef and asks AppDialogs to redraw the
 * sort-field and sort-order choices from the refs' current values. Because the order ref is shared
 * with the order listeners, each redraw uses the latest order picked in the same dialog.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref

class SortByClickListener(
    val selectedSortBy: Ref.ObjectRef<SortField>,
    val sortType: SortField,
    val sortOptions: List<Pair<ConstraintLayout, SortField>>,
    val sortLayout: LinearLayout,
    val anchorView: View,
    val checkBoxes: List<ImageView>,
    context: FragmentActivity,
    val sortOrderOptions: List<Pair<ConstraintLayout, SortOrder>>,
    val selectedSortOrder: Ref.ObjectRef<SortOrder>,
    val sortOrderCheckBoxes: List<ImageView>,
) : View.OnClickListener {
    /**
     * Narrowed to Context, the type AppDialogs.updateSortSelection receives.
     */
    val context: Context = context

    override fun onClick(view: View?) {
        // Written before the call so the redraw marks the newly chosen field.
        selectedSortBy.element = sortType
        AppDialogs.updateSortSelection(
            sortOptions,
            selectedSortBy.element,
            sortLayout,
            anchorView,
            checkBoxes,
            context,
            sortOrderOptions,
            selectedSortOrder.element,
            sortOrderCheckBoxes,
        )
    }
}
