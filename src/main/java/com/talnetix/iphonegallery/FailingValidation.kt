/*
 * Represents a validation that has already failed. The message is formatted once at construction,
 * and evaluate uses the verification mode to ignore it, throw the prepared VerificationError, or
 * log it under the given tag. Added conditions are ignored, so the failure stays in place.
 */
package com.talnetix.iphonegallery

import kotlin.collections.ArraysKt

class FailingValidation(value: Any, tag: String, message: String, logger: ImageLoader, verificationMode: VerificationMode) :
    Logger2() {

    private val value: Any = value

    private val tag: String = tag

    private val message: String = message

    private val logger: ImageLoader = logger

    private val verificationMode: VerificationMode = verificationMode

    private val exception: VerificationError


    init {
        val formattedMessage = formatMessage(value, message)
        exception = VerificationError(formattedMessage)
        @Suppress("UNCHECKED_CAST")
        exception.stackTrace =
            (ArraysKt.OooO0oo(exception.stackTrace) as Collection<StackTraceElement>).toTypedArray()
    }

    /**
     * Returns null in every mode that does not throw.
     */
    override fun evaluate(): Nothing? {
        when (verificationMode) {
            VerificationMode.QUIET -> { /* Nothing */ }

            VerificationMode.STRICT -> throw exception

            VerificationMode.LOG -> logFailure()
        }

        return null
    }

    override fun withCondition(message: String, condition: (Any) -> Boolean): Logger2 {
        // do nothing
        return this
    }

    /**
     * Formats the message again rather than reading it from the stored exception.
     */
    private fun logFailure() {
        val formattedMessage = formatMessage(value, message)
        logger.handleResult(tag, formattedMessage)
    }


}
