package com.talnetix.iphonegallery

/**
 * The pattern was accepted; the line and dots take these colours.
 */
data class CorrectState(val lineColor: Int, val dotColor: Int) : PatternEvent
