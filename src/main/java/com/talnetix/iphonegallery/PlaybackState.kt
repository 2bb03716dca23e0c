/*
 * ViewModel holding the selection, speed and saved playback position, and exposing player
 * preferences as a state that collects from creation.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnetix.iphonegallery.model.PlayerPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class PlaybackState(
    val preferencesRepository: DataStoreHolder
) : ViewModel() {
    /**
     * Keeps selected items in insertion order and ignores duplicates.
     */
    val selectedItems = LinkedHashSet<Any>()
    var playbackSpeed = 1.0f
    var savedPosition: Int? = null
    var savedIndex: Int? = null
    /**
     * Defaults to PlayerPreferences() until the repository flow first emits.
     */
    val preferencesState = preferencesRepository.playerPreferences
        .stateIn(viewModelScope, SharingStarted.Eagerly, PlayerPreferences())

    /** Stores [brightness] as the player's remembered window brightness. */
    suspend fun saveBrightness(brightness: Float) {
        preferencesRepository.playerPreferencesDataSource.edit { it.copy(playerBrightness = brightness) }
    }
}
