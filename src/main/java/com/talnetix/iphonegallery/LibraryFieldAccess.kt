package com.talnetix.iphonegallery

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.window.layout.FoldingFeature
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Library fields the merged kind classes read and write under their release-build names; the
 * libraries keep them private or package-private, so they are reached through reflection on
 * their own field names.
 */
private fun declaredField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** SlidingPaneLayout's current folding feature (mFoldingFeature). */
var SlidingPaneLayout.Oooo0o: FoldingFeature?
    get() = declaredField(SlidingPaneLayout::class.java, "mFoldingFeature").get(this) as FoldingFeature?
    set(value) = declaredField(SlidingPaneLayout::class.java, "mFoldingFeature").set(this, value)

/** SphericalGLSurfaceView's surface texture (surfaceTexture). */
var SphericalGLSurfaceView.OooOoO0: SurfaceTexture?
    get() = declaredField(SphericalGLSurfaceView::class.java, "surfaceTexture").get(this) as SurfaceTexture?
    set(value) = declaredField(SphericalGLSurfaceView::class.java, "surfaceTexture").set(this, value)

/** SphericalGLSurfaceView's surface (surface). */
var SphericalGLSurfaceView.OooOoO: Surface?
    get() = declaredField(SphericalGLSurfaceView::class.java, "surface").get(this) as Surface?
    set(value) = declaredField(SphericalGLSurfaceView::class.java, "surface").set(this, value)

/** SphericalGLSurfaceView's surface listeners (videoSurfaceListeners). */
val SphericalGLSurfaceView.OooOOoo: CopyOnWriteArrayList<*>
    get() = declaredField(SphericalGLSurfaceView::class.java, "videoSurfaceListeners").get(this) as CopyOnWriteArrayList<*>
