package com.talnetix.iphonegallery

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Injects [activity] through the activity component once its context is available. [kind] names
 * the activity by its place among the injected activities in alphabetical order:
 * 1 AlbumMediaItemActivity, 2 EditActivity, 4 MainActivity, 8 PermissionActivity,
 * 17 SplashActivity and so on.
 */
class ActivityHelper(private val activity: ComponentActivity, private val kind: Int) :
    OnContextAvailableListener {

    /**
     * Injection runs once per helper; a second dispatch does nothing.
     */
    private var injected = false

    override fun onContextAvailable(context: Context) {
        if (injected) return
        injected = true
        // The component is the activity component built by the application's component; its
        // inject method for this activity takes the activity's own class.
        val component = (activity as GeneratedComponentManagerHolder).generatedComponent()
        val name = ACTIVITY_NAMES.getOrNull(kind - 1) ?: activity.javaClass.simpleName
        component.javaClass.getMethod("inject$name", activity.javaClass).invoke(component, activity)
    }

    companion object {
        /**
         * The injected activities in alphabetical order; kind 1 is the first. A kind outside the
         * list falls back to the activity's own class name.
         */
        private val ACTIVITY_NAMES = arrayOf(
            "AlbumMediaItemActivity",
            "EditActivity",
            "FavoritesActivity",
            "MainActivity",
            "MediaViewFromIntentActivity",
            "MediaViewPagerActivity",
            "PatternActivity",
            "PermissionActivity",
            "PlayerActivity",
            "RecycleBinActivity",
            "RecycleBinDetailActivity",
            "SearchActivity",
            "SecureFolderActivity",
            "SecureFolderDetailActivity",
            "SecureFolderItemActivity",
            "SetWallpaperActivity",
            "SplashActivity",
            "WhatsAppStatusSavedActivity"
        )
    }
}
