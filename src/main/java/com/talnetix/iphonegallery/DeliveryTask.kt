package com.talnetix.iphonegallery

/**
 * A message waiting to be delivered to its target on another thread (DispatchRunnable kind 10).
 */
interface DeliveryTask {
    val target: Target
    val type: Int
    val payload: Any?
    fun markProcessed(isDelivered: Boolean)

    /** Receives delivered messages. */
    interface Target {
        fun handleMessage(messageType: Int, message: Any?)
    }
}
