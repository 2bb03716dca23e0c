/*
 * Full-screen pager that previews a list of status media passed in through the intent, starting at
 * a chosen index. setupScreen reads MEDIA_LIST and MEDIA_SCROLL, finds the top and bottom panels,
 * and gives the list to MediaListAdapter2 with a tap callback that toggles the panels. It also
 * attaches one click-listener object per action button, told apart by an index from 0 to 3.
 * toggleActionBar keeps both panels in step and, depending on the Android version, switches
 * navigation-bar attributes and the fullscreen flag to match. The lifecycle methods set
 * AdsConstant.actPause and log analytics events.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.ConstraintItemBinding
import com.talnetix.iphonegallery.ColorUtils
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaListAdapter2
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.PageChangeRouter
import com.talnetix.iphonegallery.PagerBinding2
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RepostBarBinding
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.WhatsAppPreviewClickListener
import com.talnetix.iphonegallery.WhatsAppPreviewLambda
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.setSystemBarColor

class WhatsAppImagesPreviewActivity : BaseActivity2() {

    /**
     * Starts at 0 and is overwritten from MEDIA_SCROLL in setupScreen.
     */
    private var currentPosition = defaultPosition
    /**
     * Created on first access, in createView or setupScreen, by WhatsAppPreviewLambda with index
     * 0. The cast throws if that call returns another type.
     */
    private val binding: PagerBinding2 by lazy { WhatsAppPreviewLambda(this, 0)() as PagerBinding2 }
    lateinit var topView: ConstraintItemBinding

    private lateinit var backButton: ImageView
    lateinit var tvTitle: TextView

    lateinit var bottomActionWhatsAppLayoutTools: RepostBarBinding
    private lateinit var shareButton: ImageView
    private lateinit var repostButton: ImageView
    lateinit var save: ImageView

    lateinit var whatsAppStatusModel: StatusItem
    var mediaList = mutableListOf<StatusItem>()

    var isSharing: Boolean = false


    /**
     * Because binding is lazy, calling this before setupScreen still creates the layout.
     */
    override fun createView(): View = binding.root

    override fun setupScreen() {

        setSystemBarColor(this, ColorUtils.getColor(this, R.color.black))

        if (AppFlags.isAndroid9OrLater()) {
            NavigationBarUtil.applyWindowAttributes(this@WhatsAppImagesPreviewActivity.window.attributes)
        }

        WindowHelper.setEdgeToEdge(this@WhatsAppImagesPreviewActivity.window, false)


        // Get the list of media items
        mediaList = intent.getParcelableArrayListExtra<StatusItem>("MEDIA_LIST")?.toMutableList()!!
        // Get the current position of the grid item
        currentPosition = intent.getIntExtra("MEDIA_SCROLL", defaultPosition)
        // MEDIA_LIST must be present, since the !! above throws otherwise. MEDIA_SCROLL must lie
        // in 0 until the list size; a missing extra falls back to 0, so an empty list still throws
        // here.
        whatsAppStatusModel = mediaList[currentPosition]

        topView = binding.secondPanel
        backButton = topView.ivBack
        tvTitle = topView.tvTitle


        bottomActionWhatsAppLayoutTools = binding.firstPanel
        shareButton = bottomActionWhatsAppLayoutTools.shareIcon
        repostButton = bottomActionWhatsAppLayoutTools.repostIcon
        save = bottomActionWhatsAppLayoutTools.saveIcon


        // Each tap reported by the adapter flips both panels through toggleActionBar.
        val mediaPagerAdapter = MediaListAdapter2(this, mediaList) {
            toggleActionBar()
        }
        val mediaViewPager = binding.viewPager
        mediaViewPager.adapter = mediaPagerAdapter

        // Register the page change listener
        mediaViewPager.registerOnPageChangeCallback(pageChangeListener)

        // The page callback is registered first, so it also sees this initial jump. Passing false
        // jumps straight to the page without scrolling through the ones before it.
        mediaViewPager.setCurrentItem(currentPosition, false)


        // Set bottom margin for Android 6 to 10 only
        if (!AppFlags.isAndroid11OrLater()) {
            // Get navigation bar height for older devices
            var margin = 0
            // Below Android 11, the bottom panel's bottom margin is set to the system's
            // navigation_bar_height dimension, looked up by name. If that resource is not found
            // (id 0), the margin is 0.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                margin = resources.getDimensionPixelSize(resourceId)
            }
            // The params object is assigned back so the view applies the new margin in its next
            // layout.
            val params = bottomActionWhatsAppLayoutTools.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = margin
            bottomActionWhatsAppLayoutTools.root.layoutParams = params
        }

        // Set up toolbar related views
        binding.apply {
            // Each button gets its own WhatsAppPreviewClickListener, and the integer tells them
            // apart: 0 back, 1 share, 2 repost, 3 save.
            backButton.setOnClickListener(WhatsAppPreviewClickListener(this@WhatsAppImagesPreviewActivity, 0))
            shareButton.setOnClickListener(WhatsAppPreviewClickListener(this@WhatsAppImagesPreviewActivity, 1))
            repostButton.setOnClickListener(WhatsAppPreviewClickListener(this@WhatsAppImagesPreviewActivity, 2))
            save.setOnClickListener(WhatsAppPreviewClickListener(this@WhatsAppImagesPreviewActivity, 3))
        }

        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "WhatsAppImagePreviewActivity_onCreate"
        )


    }


    // Page change callback for the media pager
    private val pageChangeListener = PageChangeRouter(this, 4)

    // Show or hide the action bar
    private fun toggleActionBar() {
        binding.apply {
            // The new state is the opposite of the bottom panel's current one. Example: with the
            // panels shown, isGone is false, so both panels become GONE; the top panel follows the
            // bottom panel's state rather than its own.
            val isVisible = firstPanel.root.isGone

            firstPanel.root.isVisible = isVisible
            secondPanel.root.isVisible = isVisible
            // Update navigation bar flags to show or hide the navigation bar based on the action bar visibility
            if (AppFlags.isAndroid9OrLater()) {
                // On Android 9+, showing the panels calls clearActiveState on the window
                // attributes, and hiding them calls applyWindowAttributes.
                when (isVisible) {
                    true -> NavigationBarUtil.clearActiveState(window!!.attributes)
                    false -> NavigationBarUtil.applyWindowAttributes(window!!.attributes)
                }
            }
            // Set the window flags to make it full screen if the action bar is not visible
            if (!AppFlags.isAndroid11OrLater()) {
                // Below Android 11, hiding the panels sets FLAG_FULLSCREEN and showing them clears
                // it.
                window?.apply {
                    when (isVisible) {
                        true -> clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        false -> setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                }
            }
        }
    }

    /**
     * Same locale wrapping as the other screens: the saved language, or "en" when it is empty.
     */
    override fun attachBaseContext(newBase: Context?) {
        val savedLang = LanguagePrefs(newBase!!).getLanguage()
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                savedLang.ifEmpty { "en" })
        )
    }

    /**
     * Calls finish directly instead of super.onBackPressed, then logs the event.
     */
    override fun onBackPressed() {
        finish()
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "WhatsAppImagePreviewActivity_onBack"
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // actPause stays true once the screen is gone; only onResume sets it back to false.
        AdsConstant.actPause = true
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "WhatsAppImagePreviewActivity_onDestroy"
        )
    }

    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "WhatsAppImagePreviewActivity_onPause"
        )
    }

    override fun onResume() {
        super.onResume()
        // On every resume, actPause is cleared and showingAd is set to false.
        AdsConstant.actPause = false
        AppOpenManager.showingAd = false
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "WhatsAppImagePreviewActivity_onResume"
        )


    }

    companion object {
        /**
         * Start index used when MEDIA_SCROLL is missing and before setupScreen runs.
         */
        const val defaultPosition = 0
    }
}
