package com.talnetix.iphonegallery

/**
 * A run of matching items: it starts at [x] in the old list and [y] in the new one.
 */
interface DiffDiagonal {
    val x: Int
    val y: Int
    val size: Int
}
