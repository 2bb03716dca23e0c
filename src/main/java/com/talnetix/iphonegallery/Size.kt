package com.talnetix.iphonegallery

/**
 * A simple data class representing a rectangular size.
 *
 * @param width the width of the rectangle
 * @param height the height of the rectangle
 */
data class Size(
    val width: SizeDimension,
    val height: SizeDimension
) {
    /**
     * ZERO is built once with the companion, and every user shares that same instance.
     */
    companion object {
        /**
         * Instance whose width and height are both [LocaleDefaults.DEFAULT_CONTEXT].
         */
        val ZERO = Size(LocaleDefaults.DEFAULT_CONTEXT, LocaleDefaults.DEFAULT_CONTEXT)
    }
}
