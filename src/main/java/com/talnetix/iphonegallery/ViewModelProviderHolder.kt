package com.talnetix.iphonegallery

class ViewModelProviderHolder(owner: ViewModelOwner, factory: ViewModelFactory) {
    val provider : MediaCodecAdapter

    init {
        val viewModelStore : ViewModelStore = owner.viewModelStore
        // Only a DefaultViewModelOwner supplies creation extras. Any other owner gets the empty
        // element.
        val creationExtras = if (owner is DefaultViewModelOwner) {
            owner.defaultViewModelCreationExtras
        } else {
            EmptyContextKeyElement.INSTANCE
        }
        provider = MediaCodecAdapter(
            viewModelStore,
            factory,
            creationExtras
        )
    }
}
