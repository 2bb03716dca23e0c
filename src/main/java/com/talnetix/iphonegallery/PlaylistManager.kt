package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Repository of the WhatsApp status screens: [statusHelper] reads the status folder and
 * [statusFlow] carries the latest [LoadResult] of a load, [LoadingEvent] until a list is ready.
 */
class PlaylistManager(val statusHelper: MediaStatusHelper) {

    val statusFlow: MutableStateFlow<LoadResult> = MutableStateFlow(LoadingEvent())

    /**
     * Puts the flow back to [LoadingEvent], so collectors show their progress views until the next
     * list is published.
     */
    fun resume() {
        statusFlow.value = LoadingEvent()
    }

    /**
     * Publishes the statuses of [statusType] on [statusFlow]; null publishes the image and the
     * video statuses together in one list (images first), as [CombinedListSender] does.
     */
    suspend fun process(statusType: StatusType?) {
        if (statusType == null) CombinedListSender(this).send() else StatusListCoroutine(this, statusType)
    }
}
