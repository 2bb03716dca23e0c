package com.talnetix.iphonegallery

import androidx.datastore.core.DataStore
import com.talnetix.iphonegallery.model.PlayerPreferences
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow

class PreferencesEditor(private val preferencesDataStore: DataStore<PlayerPreferences>) {

    val dataFlow: Flow<PlayerPreferences> = preferencesDataStore.data

    suspend fun edit(function: suspend (PlayerPreferences) -> PlayerPreferences) {
        try {
            // Cancellation is passed on to the caller. Any other exception from updateData is
            // swallowed, so callers cannot tell whether the edit was applied.
            preferencesDataStore.updateData(function)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toString()
        }
    }
}
