package com.talnetix.iphonegallery

import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride

/**
 * Static view helpers used from lists, dialogs and screens: visibility switches (hiding means
 * GONE), click listeners that wrap a function in [SafeClickListener] so repeated taps within its
 * interval are dropped, and the player's saved track selection.
 */
object ViewUtils2 {

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hideView(view: View) = view.hide()

    @JvmStatic
    fun showView(view: View) = view.show()

    @JvmStatic
    fun gone(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun showLayout(view: View) = view.show()

    @JvmStatic
    fun setOnClick(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setOnClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setClickAction(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setSafeOnClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setDismissOnClick(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    /**
     * Applies a saved choice for one track type ([C.TRACK_TYPE_AUDIO], [C.TRACK_TYPE_TEXT], ...).
     * [trackIndex] counts only the supported groups of that type: a negative index turns the type
     * off, null (nothing saved) and an index past the last group leave the selection as it is.
     */
    @JvmStatic
    fun selectTrack(player: Player, trackType: Int, trackIndex: Int?) {
        if (trackIndex == null) return
        if (trackIndex < 0) {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(trackType, true)
                .build()
            return
        }
        val group = player.currentTracks.groups
            .filter { it.type == trackType && it.isSupported }
            .getOrNull(trackIndex) ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(trackType, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, 0))
            .build()
    }
}
