@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlinx.serialization.json.internal.AbstractJsonLexer

/** The JSON reader that reports where parsing failed (kotlinx.serialization's lexer). */
internal typealias JsonWriter2 = AbstractJsonLexer

/** Fails with [message] at [position], adding [hint] to the report. */
internal fun JsonWriter2.failAt(position: Int, message: String, hint: String): Nothing =
    fail(message, position, hint)
