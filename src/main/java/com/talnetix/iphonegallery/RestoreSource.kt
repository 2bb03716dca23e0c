package com.talnetix.iphonegallery

/**
 * Where files restored from the recycle bin go. GALLERY is the app's restore folder,
 * Downloads/<app_name>/Restore, which the gallery lists like any other folder.
 */
enum class RestoreSource {
    GALLERY
}
