package com.talnetix.iphonegallery

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

/**
 * A view-model factory tied to a lifecycle and a saved-state registry, so reused models get their
 * saved state handle attached again.
 */
interface LifecycleAwareFactory : ViewModelFactory {
    val lifecycle: Lifecycle?

    val savedStateRegistry: SavedStateRegistry?
}
