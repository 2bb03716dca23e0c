package com.talnetix.iphonegallery

/**
 * Continuation of [PlaylistManager.process]; resuming it re-enters
 * the suspend function with a null status type.
 */
class StateMachineContinuation2(repo: PlaylistManager) {
    private val owner = repo
    suspend operator fun invoke() : Any? {
        return owner.process(null)
    }
}
