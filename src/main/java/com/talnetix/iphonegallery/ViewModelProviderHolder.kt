/*
 * Builds a MediaCodecAdapter from an owner's view-model store, the given factory and creation
 * extras, and keeps it in provider.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.HasDefaultViewModelProviderFactory as DefaultViewModelOwner
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner as ViewModelOwner

class ViewModelProviderHolder(owner: ViewModelOwner, factory: ViewModelFactory) {
    val provider : MediaCodecAdapter

    init {
        val viewModelStore : ViewModelStore = owner.viewModelStore
        // Owners that supply default creation extras pass them on; any other owner gets
        // EmptyContextKeyElement instead.
        val creationExtras = if (owner is DefaultViewModelOwner) {
            owner.defaultViewModelCreationExtras
        } else {
            EmptyContextKeyElement
        }
        provider = MediaCodecAdapter(
            viewModelStore,
            factory,
            creationExtras
        )
    }
}
