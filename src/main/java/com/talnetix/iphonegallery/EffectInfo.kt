@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.fragment.app.SpecialEffectsController

/**
 * One fragment operation taking part in a transition effect.
 */
internal interface EffectInfo {
    val operation: SpecialEffectsController.Operation

    /** A transition run over several operations; [isPop] tells whether it pops the back stack. */
    interface TransitionEffect {
        val transitionInfos: List<EffectInfo>
        val isPop: Boolean
    }
}
