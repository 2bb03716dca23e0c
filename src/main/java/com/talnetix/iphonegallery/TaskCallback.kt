package com.talnetix.iphonegallery

/**
 * The step a background copy runs before its work when it has nothing to prepare. The kinds are
 * empty lambdas merged into one class, so every kind returns at once.
 */
class TaskCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
