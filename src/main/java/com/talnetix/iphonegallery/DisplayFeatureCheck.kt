/*
 * Decides whether a display feature's bounds begin at the left or top edge.
 */
package com.talnetix.iphonegallery

import androidx.window.sidecar.SidecarDisplayFeature

val isAtLeftOrTop: (SidecarDisplayFeature) -> Boolean = { it.rect.left == 0 || it.rect.top == 0 }
