/*
 * Returns a copy of the current preferences with mode replaced by fitMode.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.PlayerPreferences

class PlayerPreferencesCopyCoroutine(private val fitMode: WallpaperFitMode) {
    suspend fun invoke(current: PlayerPreferences) =
        current.copy(mode = fitMode)
}
