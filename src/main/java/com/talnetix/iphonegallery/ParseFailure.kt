package com.talnetix.iphonegallery

/**
 * Both values of [kind] build the same exception.
 */
public class ParseFailure(message: String, @Suppress("UNUSED_PARAMETER") kind: Int) : JsonException(message)
