package com.talnetix.iphonegallery

import androidx.media3.ui.PlayerControlView

/**
 * A row of the player controls' settings menu: its adapter position and the control view it
 * belongs to.
 */
interface TrackOptionViewHolder {
    val bindingAdapterPosition: Int
    val playerView: PlayerControlView
}
