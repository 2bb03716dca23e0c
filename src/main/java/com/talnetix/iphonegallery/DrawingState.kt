package com.talnetix.iphonegallery

/**
 * A pattern is being drawn. One shared instance.
 */
object DrawingState : PatternEvent {
    override fun toString(): String = "Drawing"
}
