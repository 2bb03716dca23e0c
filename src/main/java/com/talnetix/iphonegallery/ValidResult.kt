/*
 * Holds a value that has passed validation so far: require returns this object while each
 * condition holds, and on a false condition returns a FailingValidation that carries the value,
 * tag, message, logger and mode.
 */
package com.talnetix.iphonegallery

class ValidResult(@JvmField val value: Any, @JvmField val verificationMode: VerificationMode, @JvmField val logger: DatabaseHolder) : Logger2() {
    @JvmField val tag = "Ze"

    override fun getValue(): Any {
        return value
    }

    override fun require(message: String, condition: (Any) -> Boolean): Logger2 {
        // The condition receives the wrapped value, and a failure builds a new object instead of
        // changing this one.
        return if (condition(value)) this else FailingValidation(value, tag, message, logger, verificationMode)
    }

}
