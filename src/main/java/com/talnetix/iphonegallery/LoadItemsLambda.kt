package com.talnetix.iphonegallery

internal class LoadItemsLambda(
    private val owner: EditImageViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke(): Unit {
        // Loading is posted before loadItems runs; anything thrown in this block becomes
        // ErrorEvent, with a null message sent as "null".
        val attempt = runCatching {
            owner.shareState.value = StartLoadRequest()
            owner.editImageRepository.loadItems()
        }

        attempt
            .onSuccess { loadedItems ->
                owner.shareState.value = ReadyState(loadedItems)
            }
            .onFailure { error ->
                owner.shareState.value = ErrorEvent(message = error.message.toString())
            }
    }
}
