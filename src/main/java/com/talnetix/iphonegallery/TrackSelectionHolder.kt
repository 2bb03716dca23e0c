package com.talnetix.iphonegallery

import androidx.media3.ui.PlayerControlView

/**
 * A track list in the player controls' settings menu, with the control view it belongs to.
 */
interface TrackSelectionHolder {
    val playerView: PlayerControlView
}
