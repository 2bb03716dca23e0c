/*
 * A serialization error that carries the names of the missing fields along with its message and
 * cause.
 */
package com.talnetix.iphonegallery

import kotlinx.serialization.SerializationException

class MissingFieldsException public constructor(val missingFields: List<String>, message: String?, cause: MissingFieldsException?): SerializationException(message, cause)
