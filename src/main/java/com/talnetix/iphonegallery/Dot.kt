package com.talnetix.iphonegallery

/**
 * Row and column are Floats while the four bounds are Ints; key may be null.
 */
data class Dot(
    val rowIndex: Float,
    val columnIndex: Float,
    val leftPoint: Int,
    val rightPoint: Int,
    val topPoint: Int,
    val bottomPoint: Int,
    val key: String?
)
