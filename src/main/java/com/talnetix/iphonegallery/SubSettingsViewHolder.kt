package com.talnetix.iphonegallery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the player's sub-settings list (exo_styled_sub_settings_list_item): its label and
 * the check mark of the selected row.
 */
class SubSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.exo_text)
    val check: View = view.findViewById(R.id.exo_check)
}
