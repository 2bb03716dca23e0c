package com.talnetix.iphonegallery

class PreferencesEditor(private val preferencesDataStore: FlowDelegate) {

    val dataFlow: DataFlow = preferencesDataStore.data

    suspend fun edit(function: suspend (Any?) -> Unit) {
        try {
            // Any exception from update is swallowed, so callers cannot tell whether the edit was
            // applied.
            preferencesDataStore.update(function)
        } catch (tag: Exception) {
            tag.toString()
        }
    }
}
