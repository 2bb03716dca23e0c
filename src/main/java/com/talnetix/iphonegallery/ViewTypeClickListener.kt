/*
 * Writes grid for caseId 0 or list for any other value into a shared ViewMode ref, then has
 * AppDialogs.setViewTypeSelection restyle both options, icons and labels for that mode. Two
 * instances sharing one ref, one per option, keep the current choice in a single place that
 * outlives each click.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref

class ViewTypeClickListener(
    val viewTypeRef: Ref.ObjectRef<ViewMode>,
    val gridOption: LinearLayout,
    val listOption: LinearLayout,
    val gridIcon: ImageView,
    context: FragmentActivity,
    val listIcon: ImageView,
    val gridLabel: TextView,
    val listLabel: TextView,
    val caseId: Int,
) : View.OnClickListener {
    /**
     * Kept as a plain Context, which is all AppDialogs receives.
     */
    val context: Context = context

    override fun onClick(view: View?) {
        // Both branches pass the same views and differ only in the mode written, so
        // setViewTypeSelection alone decides from that mode which option looks selected.
        when (caseId) {
            0 -> {
                viewTypeRef.element = ViewMode.GRID_VIEW
                AppDialogs.setViewTypeSelection(
                    gridOption,
                    listOption,
                    gridIcon,
                    context,
                    listIcon,
                    gridLabel,
                    listLabel,
                    viewTypeRef.element,
                )
            }

            else -> {
                viewTypeRef.element = ViewMode.LIST_VIEW
                AppDialogs.setViewTypeSelection(
                    gridOption,
                    listOption,
                    gridIcon,
                    context,
                    listIcon,
                    gridLabel,
                    listLabel,
                    viewTypeRef.element,
                )
            }
        }
    }
}
