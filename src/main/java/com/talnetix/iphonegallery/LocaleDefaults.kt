package com.talnetix.iphonegallery

/**
 * Default values for sizes.
 */
object LocaleDefaults {
    /** A dimension left undefined, so the image keeps its own size along it. */
    @JvmField
    val DEFAULT_CONTEXT: SizeDimension = UndefinedDimension
}
