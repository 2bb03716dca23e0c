/*
 * Shows an onboarding step whose action button, and also the back key, move the user forward. Both
 * paths call navigateNext, which reads stored flags through GalleryUtils and starts one of three
 * activities.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Intent
import android.os.Bundle
import com.talnetix.iphonegallery.BaseActivity
import com.talnetix.iphonegallery.ContinueBinding
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.setSystemBarColor

class ContinueActivity : BaseActivity() {
    companion object {
        const val defaultStatus = 0
    }

    private val binding:ContinueBinding by lazy { ContinueBinding.inflate(layoutInflater) }

    fun navigateNext() {
        // The permission branch is reached only when both checks return true. If either returns
        // false, LanguageActivity opens, so a selected language with isLanguageScreenFirstTime
        // false still lands there.
        if (GalleryUtils.hasLanguageSelected(this) && GalleryUtils.isLanguageScreenFirstTime(this)) {

            if (!GalleryUtils.isPermissionAsked(this)) {
                // Permission not asked yet — open permission screen
                val intent = Intent(this, PermissionActivity::class.java)
                startActivity(intent)
            } else {
                // Permission asked — go to main activity
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        } else {
            // Language not selected — open language screen
            val intent = Intent(this, LanguageActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Back runs the default handling first and then still starts the next screen.
        super.onBackPressed()
        navigateNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSystemBarColor(CoroutineLauncher.getColor(this, R.color.bg_color))

        binding.actionButton.setOnClickListener {
            navigateNext()
        }
    }

}
