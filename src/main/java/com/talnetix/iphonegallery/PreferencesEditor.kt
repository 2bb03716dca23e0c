package com.talnetix.iphonegallery

import androidx.datastore.core.DataStore
import com.talnetix.iphonegallery.model.PlayerPreferences
import kotlinx.coroutines.flow.Flow

class PreferencesEditor(private val preferencesDataStore: DataStore<PlayerPreferences>) {

    val dataFlow: Flow<PlayerPreferences> = preferencesDataStore.data

    suspend fun edit(function: suspend (PlayerPreferences) -> PlayerPreferences) {
        try {
            // Any exception from updateData is swallowed, so callers cannot tell whether the edit
            // was applied.
            preferencesDataStore.updateData(function)
        } catch (tag: Exception) {
            tag.toString()
        }
    }
}
