/*
 * Collects the edit view model's shareState stream into an EditStateCollector built with 3,
 * suspending while that collection runs.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

internal class CollectStateLambda2(
    private val activity: EditActivity
) : suspend () -> Unit {
    override suspend operator fun invoke(): Unit {
        val j = EditActivity.defaultZero
        val s = this.activity.getEditViewModel().shareState
        val c = EditStateCollector(this.activity, 3)
        s.collect(c)
    }
}
