package com.talnetix.iphonegallery

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

/** A JSON format with its settings (kotlinx.serialization's Json). */
typealias JsonSettings = Json

/** The settings this format was built with. */
val JsonSettings.format: JsonConfiguration
    get() = configuration

/** The indent one nesting level adds when pretty printing. */
val JsonConfiguration.indent: String
    get() = prettyPrintIndent
