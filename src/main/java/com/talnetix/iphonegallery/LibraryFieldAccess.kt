package com.talnetix.iphonegallery

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.SharedElementCallback
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.window.layout.FoldingFeature
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Library fields the merged kind classes read and write under the libraries' own names; the
 * libraries keep them private or package-private, so they are reached through reflection.
 */
private fun declaredField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

private fun declaredMethod(owner: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
    owner.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }

/** SlidingPaneLayout's current folding feature (mFoldingFeature). */
var SlidingPaneLayout.mFoldingFeature: FoldingFeature?
    get() = declaredField(SlidingPaneLayout::class.java, "mFoldingFeature").get(this) as FoldingFeature?
    set(value) = declaredField(SlidingPaneLayout::class.java, "mFoldingFeature").set(this, value)

/** SphericalGLSurfaceView's surface texture (surfaceTexture). */
var SphericalGLSurfaceView.surfaceTexture: SurfaceTexture?
    get() = declaredField(SphericalGLSurfaceView::class.java, "surfaceTexture").get(this) as SurfaceTexture?
    set(value) = declaredField(SphericalGLSurfaceView::class.java, "surfaceTexture").set(this, value)

/** SphericalGLSurfaceView's surface (surface). */
var SphericalGLSurfaceView.surface: Surface?
    get() = declaredField(SphericalGLSurfaceView::class.java, "surface").get(this) as Surface?
    set(value) = declaredField(SphericalGLSurfaceView::class.java, "surface").set(this, value)

/** SphericalGLSurfaceView's surface listeners (videoSurfaceListeners). */
val SphericalGLSurfaceView.videoSurfaceListeners: CopyOnWriteArrayList<*>
    get() = declaredField(SphericalGLSurfaceView::class.java, "videoSurfaceListeners").get(this) as CopyOnWriteArrayList<*>

/** PlayerControlView's settings popup (settingsWindow). */
val PlayerControlView.settingsWindow: PopupWindow
    get() = declaredField(PlayerControlView::class.java, "settingsWindow").get(this) as PopupWindow

/** PlayerControlView's settings button, the anchor of its menus (settingsButton). */
val PlayerControlView.settingsButton: View
    get() = declaredField(PlayerControlView::class.java, "settingsButton").get(this) as View

/** PlayerControlView's playback-speed list (playbackSpeedAdapter). */
val PlayerControlView.playbackSpeedAdapter: RecyclerView.Adapter<*>
    get() = declaredField(PlayerControlView::class.java, "playbackSpeedAdapter").get(this) as RecyclerView.Adapter<*>

/** PlayerControlView's audio-track list (audioTrackSelectionAdapter). */
val PlayerControlView.audioTrackSelectionAdapter: RecyclerView.Adapter<*>
    get() = declaredField(PlayerControlView::class.java, "audioTrackSelectionAdapter").get(this) as RecyclerView.Adapter<*>

/** PlayerControlView's settings list, seen through the sub-texts under each entry. */
val PlayerControlView.settingsAdapter: SettingsTexts
    get() = SettingsTexts(declaredField(PlayerControlView::class.java, "settingsAdapter").get(this)!!)

/** The sub-texts of a PlayerControlView settings list (subTexts). */
class SettingsTexts(adapter: Any) {
    @Suppress("UNCHECKED_CAST")
    val secondaryTexts: Array<String?> = declaredField(adapter.javaClass, "subTexts").get(adapter) as Array<String?>
}

/** Shows [adapter]'s list in PlayerControlView's settings popup at [anchor] (displaySettingsWindow). */
fun PlayerControlView.displaySettingsWindow(adapter: RecyclerView.Adapter<*>, anchor: View) {
    declaredMethod(PlayerControlView::class.java, "displaySettingsWindow", RecyclerView.Adapter::class.java, View::class.java)
        .invoke(this, adapter, anchor)
}

/** PlayerControlView's full-screen button click (onFullScreenButtonClicked). */
fun PlayerControlView.onFullScreenButtonClicked() {
    declaredMethod(PlayerControlView::class.java, "onFullScreenButtonClicked", View::class.java).invoke(this, null)
}

/** Fragment's enter shared-element callback (getEnterTransitionCallback). */
fun Fragment.enterTransitionCallback(): SharedElementCallback? =
    declaredMethod(Fragment::class.java, "getEnterTransitionCallback").invoke(this) as SharedElementCallback?

/** An emoji config's metadata loader (getMetadataRepoLoader, protected in the library). */
val EmojiCompat.Config.metadataLoader: EmojiCompat.MetadataRepoLoader
    get() = declaredMethod(EmojiCompat.Config::class.java, "getMetadataRepoLoader").invoke(this) as EmojiCompat.MetadataRepoLoader
