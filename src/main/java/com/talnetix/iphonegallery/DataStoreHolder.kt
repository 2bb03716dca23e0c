package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.PlayerPreferences
import kotlinx.coroutines.flow.Flow

/**
 * The player preferences repository: the player's view model reads the stored preferences here,
 * through the data source that wraps the preferences DataStore.
 */
class DataStoreHolder(
    val playerPreferencesDataSource: PreferencesEditor
) {
    /**
     * The data source's flow itself; each collector reads the store from its current value on.
     */
    val playerPreferences: Flow<PlayerPreferences> = playerPreferencesDataSource.dataFlow
}
