package com.talnetix.iphonegallery

/**
 * The step a copy flow runs before its copy task: the flow that passes it has no dialog or state
 * to prepare, so there is nothing to do. [kind] names the flow.
 */
class CopyStartAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
