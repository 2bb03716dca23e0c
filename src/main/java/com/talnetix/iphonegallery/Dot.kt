package com.talnetix.iphonegallery

/**
 * Row, column and the four bounds are Floats; key may be null.
 */
data class Dot(
    val rowIndex: Float,
    val columnIndex: Float,
    val leftPoint: Float,
    val rightPoint: Float,
    val topPoint: Float,
    val bottomPoint: Float,
    val key: String?
)
