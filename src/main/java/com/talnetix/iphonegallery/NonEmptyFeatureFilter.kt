/*
 * Accepts a display feature whose rect has a nonzero width or height: a 0×0 rect fails and a 0×40
 * rect passes.
 */
package com.talnetix.iphonegallery

import androidx.window.sidecar.SidecarDisplayFeature

object NonEmptyFeatureFilter :
    Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(extension: SidecarDisplayFeature): Boolean {
        val feature = extension
        return feature.rect.width() != 0
                || feature.rect.height() != 0
    }
}
