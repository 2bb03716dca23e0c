/*
 * A predicate that accepts a sidecar display feature only when its type is a fold or a hinge.
 */
package com.talnetix.iphonegallery

import androidx.window.sidecar.SidecarDisplayFeature

object FoldFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature): Boolean {
        return feature.type == SidecarDisplayFeature.TYPE_FOLD ||
                feature.type == SidecarDisplayFeature.TYPE_HINGE
    }
}
