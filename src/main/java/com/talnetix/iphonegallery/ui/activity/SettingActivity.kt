/*
 * Builds the settings screen: the base context is wrapped in the saved language, four boolean
 * preferences are shown as on/off toggles, and rows are wired to click handlers. The binding comes
 * lazily from ScreenBindingFactory with index 11, and createView hands its root out. setupScreen
 * first copies the preferences into the activity's fields, then picks each toggle's drawable from
 * those fields. After that it attaches SettingClickHandler instances (indices 0 to 5) to the back
 * button and link rows, and SettingToggleListener instances to the toggle rows.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.view.View
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.SettingBinding
import com.talnetix.iphonegallery.SettingClickHandler
import com.talnetix.iphonegallery.SettingToggleListener
import com.talnetix.iphonegallery.getAppVersion
import com.talnetix.iphonegallery.getBoolean
import com.talnetix.iphonegallery.getColorCompat
import com.talnetix.iphonegallery.getDrawable
import com.talnetix.iphonegallery.setSafeClickListener
import com.talnetix.iphonegallery.setSystemBarColor

class SettingActivity : BaseActivity2() {
    companion object {
        const val defaultValue = 0
    }

    val binding by lazy { ScreenBindingFactory(this, 11).invoke() as SettingBinding }
    
    /**
     * Android calls this before onCreate, so resources and strings resolve in the chosen locale. A
     * null newBase throws NullPointerException at the !! operator.
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = LanguagePrefs(newBase!!, 1)
        val langCode = prefs.getLanguage()
        // An empty stored code falls back to English. For example, "" becomes "en", while "fr"
        // stays "fr".
        val lang = langCode.takeIf { it.isNotEmpty() } ?: "en"
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    override fun createView(): View = binding.root

    /**
     * These hold the preferences read in setupScreen and stay false until it runs.
     */
    var scrollThumbnails = false
    var showImageHighestQuality = false
    var playVideoAutomatically = false
    var moveToRecyclerView = false

    override fun setupScreen() {
        setSystemBarColor(this, getColorCompat(R.color.bg_color))
        
        // The defaults differ by key: scroll and move default to true, and quality and play
        // default to false.
        scrollThumbnails = getBoolean("scrollThumbnailsHorizontally832", true)
        showImageHighestQuality = getBoolean("showImageHighestQuality192", false)
        playVideoAutomatically = getBoolean("playVideoAutomatically7682", false)
        moveToRecyclerView = getBoolean("moveToRecyclerView1652", true)
        
        val version = getAppVersion()
        binding.tvVersion.text = version

        binding.ivBack.setSafeClickListener(SettingClickHandler(this, 0))

        // Each toggle shows ic_on when its field is true and ic_off otherwise. The same pattern
        // repeats for all four toggles.
        if (scrollThumbnails) {
            binding.toggleScrollThumbnails.background =
                getDrawable(resources, R.drawable.ic_on, null)
        } else {
            binding.toggleScrollThumbnails.background =
                getDrawable(resources, R.drawable.ic_off, null)
        }

        if (showImageHighestQuality) {
            binding.toggleHighestQuality.background =
                getDrawable(resources, R.drawable.ic_on, null)
        } else {
            binding.toggleHighestQuality.background =
                getDrawable(resources, R.drawable.ic_off, null)
        }

        if (playVideoAutomatically) {
            binding.togglePlayVideo.background =
                getDrawable(resources, R.drawable.ic_on, null)
        } else {
            binding.togglePlayVideo.background =
                getDrawable(resources, R.drawable.ic_off, null)
        }

        if (moveToRecyclerView) {
            binding.toggleMoveRecycler.background =
                getDrawable(resources, R.drawable.ic_on, null)
        } else {
            binding.toggleMoveRecycler.background =
                getDrawable(resources, R.drawable.ic_off, null)
        }

        // The link rows use handler indices 1 to 5 in order, and the back button uses index 0.
        binding.clLanguage.setSafeClickListener(SettingClickHandler(this, 1))

        binding.clShareApp.setSafeClickListener(SettingClickHandler(this, 2))

        binding.clRateUs.setSafeClickListener(SettingClickHandler(this, 3))

        binding.clFeedback.setSafeClickListener(SettingClickHandler(this, 4))

        binding.clPrivacyPolicy.setSafeClickListener(SettingClickHandler(this, 5))

        // The toggle indices do not follow row order: the play row uses 3 and the move row uses 2.
        binding.rowScroll.setOnClickListener(SettingToggleListener(this, 0))

        binding.rowHighest.setOnClickListener(SettingToggleListener(this, 1))

        binding.rowPlay.setOnClickListener(SettingToggleListener(this, 3))

        binding.rowMove.setOnClickListener(SettingToggleListener(this, 2))

    }
}
