/*
 * Pages full-screen through the statuses passed in by WhatsAppStatusSavedActivity, starting at the
 * tapped one, with share, repost and save actions for whichever page is showing. setupScreen reads
 * the list and start index from the intent, builds the pager, and wires the top and bottom bars.
 * The page callback keeps whatsAppStatusModel in step with the pager.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.ConstraintItemBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaListAdapter2
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.PagerLayoutBinding2
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RepostBarBinding
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.repostStatus
import com.talnetix.iphonegallery.saveWhatsAppMedia
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.shareStatusVideo

class WhatsAppVideosPreviewActivity : BaseActivity2() {
    /**
     * Index into mediaList of the page to open; if the intent has no MEDIA_SCROLL, UNSET_VALUE
     * stays and the first status opens.
     */
    private var currentPosition = UNSET_VALUE
    lateinit var topBarBinding: ConstraintItemBinding
    private lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var bottomActionWhatsAppLayoutTools: RepostBarBinding
    private lateinit var share: ImageView
    private lateinit var repost: ImageView
    lateinit var save: ImageView
    private var isEnabled = false
    /** True while the top and bottom bars are hidden; WhatsAppVideosPreviewDelegate (kind 1) flips it. */
    var isFullScreen = false
    lateinit var whatsAppStatusModel: StatusItem


    /**
     * Inflated on first use, by whichever of createView or setupScreen runs first.
     */
    private val binding by lazy {
        PagerLayoutBinding2.inflate(layoutInflater)
    }

    /**
     * Mutable copy of the intent list; the pages, the actions and the page callback all index into
     * it.
     */
    var mediaList: MutableList<StatusItem> = mutableListOf()

    override fun setupScreen() {
        setSystemBarColor(this@WhatsAppVideosPreviewActivity, ContextCompat.getColor(this, R.color.black))
        if (AppFlags.isAndroid9OrLater()){
            NavigationBarUtil.applyAttributes(window.attributes)
        }
        WindowHelper.configure(window, false)
        // The list extra is required, since the non-null assertion throws without it; an index
        // outside the list also makes mediaList[currentPosition] throw.
        mediaList = intent.getParcelableArrayListExtra<StatusItem>("MEDIA_LIST")!!.toMutableList()
        currentPosition = intent.getIntExtra("MEDIA_SCROLL", UNSET_VALUE)

        whatsAppStatusModel = mediaList[currentPosition]


        topBarBinding = binding.secondPanel
        ivBack = topBarBinding.ivBack
        tvTitle = topBarBinding.tvTitle

        bottomActionWhatsAppLayoutTools = binding.firstPanel
        share = bottomActionWhatsAppLayoutTools.shareIcon
        repost = bottomActionWhatsAppLayoutTools.repostIcon
        save = bottomActionWhatsAppLayoutTools.saveIcon

        // The adapter gets an empty callback, so nothing here reacts to its events.
        val preBadVideo = MediaListAdapter2(this, mediaList) {
        }


        binding.viewPager.adapter = preBadVideo
        // Registered before the jump to the start page so that any page selection the jump
        // produces reaches the callback; false makes the jump without animation.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.setCurrentItem(currentPosition, false)

        // When isAndroid11OrLater is false, the action bar is lifted by the navigation bar height
        // so it is not drawn under that bar. If the system dimen is missing, the id is 0 and the
        // margin stays 0; a 48dp dimen on a 3x screen gives a 144px margin.
        if (!AppFlags.isAndroid11OrLater()) {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

            val params = bottomActionWhatsAppLayoutTools.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = navigationBarHeight
            bottomActionWhatsAppLayoutTools.root.layoutParams = params
        }

        binding.let {
            ivBack.setOnClickListener {
                onBackPressed()
            }
            // Each action reads the pager's current item at tap time, so it acts on the visible
            // status rather than the one first opened.
            share.setOnClickListener {
                shareStatusVideo(mediaList[binding.viewPager.currentItem], this@WhatsAppVideosPreviewActivity)

            }
            repost.setOnClickListener {
                repostStatus(mediaList[binding.viewPager.currentItem],this@WhatsAppVideosPreviewActivity)

            }
            save.setOnClickListener {
                saveWhatsAppMedia(mediaList[binding.viewPager.currentItem], this@WhatsAppVideosPreviewActivity)

            }

        }

        logEventChecked(
            MainApplication.analytics,
            "WhatsAppVideoPreviewActivity_onCreate"
        )
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // whatsAppStatusModel follows the selected page, so it always matches the pager's
            // position.
            whatsAppStatusModel = mediaList[position]
        }
    }


    override fun createView(): View = binding.root

    /**
     * Same language wrapping as the grid screen: the stored code, or "en" if none is stored.
     */
    override fun attachBaseContext(newBase: Context?) {
        val p = LanguagePrefs(newBase!!)
        val code = p.language.ifEmpty { "en" }
        val context = LocaleContextWrapper.wrap(newBase, code)
        super.attachBaseContext(context)
    }


    /**
     * Finishes without the base back handling, then logs the event.
     */
    override fun onBackPressed() {
        finish()
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppVideoPreviewActivity_onBack"
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        AdsConstant.actPause = false
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppVideoPreviewActivity_onDestroy"
        )
    }

    /**
     * actPause is shared with other screens: true while this one is paused, and false again on
     * resume and destroy.
     */
    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppVideoPreviewActivity_onPause"
        )
    }

    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppVideoPreviewActivity_onResume"
        )
    }

    companion object {
        private const val UNSET_VALUE = 0
    }
}
