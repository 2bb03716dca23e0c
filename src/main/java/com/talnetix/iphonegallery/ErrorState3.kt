package com.talnetix.iphonegallery

/**
 * The pattern was too short or did not match; the dots and line take these colours.
 */
data class ErrorState3(val dotColor: Int, val lineColor: Int) : PatternEvent
