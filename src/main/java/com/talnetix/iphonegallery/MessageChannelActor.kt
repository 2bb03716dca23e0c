package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * Holds an unbounded message channel tied to the job of [scope].
 */
class MessageChannelActor(
    val scope: CoroutineScope,
    onComplete: ClickCallbackLambda,
    onUndeliveredElement: CoordinatorProducer,
    val consumeMessage: MessageConsumer
) {

    // Unbounded inbound channel for messages
    val channel = Channel<Any>(Channel.UNLIMITED)

    private val buffer = ItemClickListener3(11)

    init {

        // Clean up when the scope's job completes
        scope.coroutineContext[Job]?.invokeOnCompletion(onCancelling = false, invokeImmediately = true,
            CompletionHandlerWrapper(CompletionCallback(onComplete, this, onUndeliveredElement, 1))
        )
    }
}
