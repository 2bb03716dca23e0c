package com.talnetix.iphonegallery

/**
 * Which open-helper callback failed. The order is relied on: the first four always rethrow their
 * cause.
 */
enum class CallbackName {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN
}

/**
 * A failure inside an open-helper callback, tagged with the callback's name; [error] is the
 * original failure.
 */
class CallbackException(
    @JvmField val callbackName: CallbackName,
    @JvmField val error: Throwable
) : RuntimeException(error)
