/*
 * Runnable that tells the owning fragment's activity to update its selection layout, passing a
 * stored visibility flag, the bottom layout held statically on MainActivity and the fragment's
 * bound bottom layout. Its arguments are fixed at construction, but both layouts are read only
 * when it runs, so it can be posted and run later.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MainActivity

internal class BottomLayoutUpdater : Runnable {
    private final val owner: VideoFragment
    private final val visible: Boolean
    private final val variant: Int

    constructor(vp: VideoFragment, visible: Boolean, variant: Int) {
        this.owner = vp
        this.visible = visible
        this.variant = variant
    }

    // Both variants perform the same update.
    override fun run() {
        when (this.variant) {
            0 -> {
                val bottomLayout = MainActivity.bottomLayout
                // The update is skipped when MainActivity's bottom layout is null or the fragment
                // has no activity at run time.
                if (bottomLayout == null) return
                val context = this.owner.getActivity()
                if (context == null) return
                context.updateSelectionLayout(
                    this.visible,
                    bottomLayout,
                    this.owner._binding.bottomLayout
                )
            }
            else -> {
                val bottomLayout = MainActivity.bottomLayout
                if (bottomLayout == null) return
                val context = this.owner.getActivity()
                if (context == null) return
                context.updateSelectionLayout(
                    this.visible,
                    bottomLayout,
                    this.owner._binding.bottomLayout
                )
            }
        }
    }
}
