package com.talnetix.iphonegallery

import androidx.window.sidecar.SidecarDisplayFeature

object FoldFeatureFilter2 : (SidecarDisplayFeature) -> Boolean {

    // True for features that are not folds or that have 0 width or 0 height.
    fun isDegenerate(feature: SidecarDisplayFeature): Boolean {
        return feature.type != SidecarDisplayFeature.TYPE_FOLD ||
                feature.rect.width() == 0 || feature.rect.height() == 0
    }

    /**
     * Only a fold with nonzero width and height returns false.
     */
    override fun invoke(p1: SidecarDisplayFeature): Boolean {
        return isDegenerate(p1)
    }

}
