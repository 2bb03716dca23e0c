package com.talnetix.iphonegallery

// Re-enters the editor's suspending emit without a value.
suspend fun DelegatingContinuation(delegatingContinuation: PreferencesEditor) {
    // Null is the emitted value, and this waits for emit to return.
    delegatingContinuation.emit(null)
}
