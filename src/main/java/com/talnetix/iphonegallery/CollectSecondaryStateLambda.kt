/*
 * Collects the edit view model's saveResult stream into an EditStateCollector built with 2,
 * suspending for as long as that collection runs.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

internal class CollectSecondaryStateLambda(
    private val activity: EditActivity
) : suspend () -> Unit {
    override suspend operator fun invoke(): Unit {
        val j = EditActivity.defaultZero
        val d = this.activity.getEditViewModel().saveResult
        val c = EditStateCollector(this.activity, 2)
        d.collect(c)
    }
}
