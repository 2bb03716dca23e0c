package com.talnetix.iphonegallery

/**
 * Joins path parts through a caller's StringBuilder.
 */
object PathJoiner {
    /** Appends [a], [b] and [c] to [builder] and returns its whole text; the text stays in [builder]. */
    fun join(builder: StringBuilder, a: String?, b: String?, c: String?): String =
        builder.append(a).append(b).append(c).toString()
}
