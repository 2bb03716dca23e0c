package com.talnetix.iphonegallery

/**
 * Nothing drawn yet, or the pattern was reset. One shared instance.
 */
object EmptyState : PatternEvent {
    override fun toString(): String = "Empty"
}
