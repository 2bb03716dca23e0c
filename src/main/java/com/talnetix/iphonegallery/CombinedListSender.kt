/*
 * Emits one ReadyState holding all image statuses followed by all video statuses from the owner's
 * helper.
 */
package com.talnetix.iphonegallery

class CombinedListSender(
    private val owner: PlaylistManager
) {

    suspend fun send() {
        val h = owner.statusHelper

        val c = ArrayList<Any?>()
        c.addAll(h.getImageStatuses())
        c.addAll(h.getVideoStatuses())

        owner.statusFlow.emit(ReadyState(c))
    }
}
