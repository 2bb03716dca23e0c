/*
 * Shows a full-screen preview of the image behind a Uri and labels the action as home screen, lock
 * screen or both, from a numeric type. The binding, the Uri and the type each come lazily from
 * SetWallpaperSupplier with indices 0, 1 and 2, so they are resolved on first use inside onCreate.
 * onCreate styles the window, fetches the WallpaperManager, sets the label and preview, attaches
 * the button listeners, and then launches WallpaperStarter in the activity's lifecycle scope.
 */
package com.talnetix.iphonegallery.ui.activity

import android.app.WallpaperManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.talnetix.iphonegallery.BaseActivity
import com.talnetix.iphonegallery.BitmapSaveViewModel
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.SetWallpaperBinding
import com.talnetix.iphonegallery.SetWallpaperSupplier
import com.talnetix.iphonegallery.WallpaperClickListener
import com.talnetix.iphonegallery.WallpaperStarter
import com.talnetix.iphonegallery.adjustWindowAttributes
import com.talnetix.iphonegallery.getColorCompat
import com.talnetix.iphonegallery.MediaUtils.getFilePath
import com.talnetix.iphonegallery.getLifecycleScope
import com.talnetix.iphonegallery.AppFlags.isAndroid9OrLater
import com.talnetix.iphonegallery.launchCoroutine
import com.talnetix.iphonegallery.setLightStatusBar
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.setWindowFlag
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SetWallpaperActivity : Hilt_SetWallpaperActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var wallpaperManager: WallpaperManager
    val binding by lazy { SetWallpaperSupplier(this, 0).invoke() as SetWallpaperBinding }
    val imageUri by lazy { SetWallpaperSupplier(this, 1).invoke() as Uri? }
    val wallpaperType by lazy { SetWallpaperSupplier(this, 2).invoke() as Number }
    val bitmapViewModel by viewModels<BitmapSaveViewModel>()

    companion object {
        /** Read by SetWallpaperSupplier before each of its results; the value itself is not used. */
        const val defaultValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding.root here is the first access, which builds the binding through supplier
        // index 0.
        setContentView(binding.root)
        setSystemBarColor(this, getColorCompat(R.color.black))
        // Window attributes are adjusted only on Android 9 and later.
        if (isAndroid9OrLater()) {
            adjustWindowAttributes(window.attributes)
        }
        window.setWindowFlag(tran = false)
        setLightStatusBar(false)

        wallpaperManager = WallpaperManager.getInstance(this@SetWallpaperActivity)
        // Example: type 1 shows the lock-screen text. Any value outside 0 to 2 leaves the layout's
        // default text unchanged.
        when (wallpaperType.toInt()) {
            0 -> binding.setAsText.text = getString(R.string.set_as_home_screen)
            1 -> binding.setAsText.text = getString(R.string.set_as_lock_screen)
            2 -> binding.setAsText.text = getString(R.string.set_both)
        }
        // With a null Uri, no preview is set and the primary button gets no listener here, while
        // the secondary button is still wired below.
        imageUri?.let {
            // A path that cannot be resolved becomes an empty string rather than null.
            val filePath = getFilePath(this, it) ?: ""
            binding.wallpaperPreview.setImageSrc(filePath)

            binding.primaryButton.setOnClickListener(WallpaperClickListener(this, 0))
        }
        binding.secondaryButton.setOnClickListener(WallpaperClickListener(this, 1))

        // The started work runs in this activity's lifecycle scope, after the views and listeners
        // are set.
        launchCoroutine(getLifecycleScope(this), null, null, { WallpaperStarter(this@SetWallpaperActivity).start() }, 3)
    }
}
