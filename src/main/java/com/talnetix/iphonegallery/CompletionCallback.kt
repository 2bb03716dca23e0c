package com.talnetix.iphonegallery

/**
 * Runs when a message actor's scope completes: [onComplete] is told the cause, the actor's
 * channel is closed with it, and every message still queued goes to [onUndeliveredElement].
 * [kind] picks the action; 1 is the actor's clean-up.
 */
class CompletionCallback(
    private val onComplete: Any?,
    private val actor: Any?,
    private val onUndeliveredElement: Any?,
    private val kind: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                (onComplete as (Any?) -> Any?).invoke(cause)
                val channel = (actor as MessageChannelActor).channel
                channel.close(cause)
                while (true) {
                    val message = channel.tryReceive().getOrNull() ?: break
                    @Suppress("UNCHECKED_CAST")
                    (onUndeliveredElement as (Any?, Throwable?) -> Any?).invoke(message, cause)
                }
            }
        }
    }
}
