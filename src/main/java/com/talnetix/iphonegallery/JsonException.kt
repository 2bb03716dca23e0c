package com.talnetix.iphonegallery

import kotlinx.serialization.SerializationException as SerializationFailure

/**
 * Exception that is thrown in case of a JSON processing error.
 */
public open class JsonException : SerializationFailure {

    /**
     * This form requires a message; the two-argument form also accepts null.
     */
    public constructor(message: String) : super(message)

    /** [kind] is accepted but not used by this class. */
    public constructor(message: String?, @Suppress("UNUSED_PARAMETER") kind: Int) : super(message)

}
