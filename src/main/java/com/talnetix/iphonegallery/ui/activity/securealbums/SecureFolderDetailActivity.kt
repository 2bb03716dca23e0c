/*
 * Shows the media of one hidden folder in a full-screen horizontal pager, with a bottom bar to
 * delete or unhide the current item. setupScreen reads the start position and folder path from the
 * intent and runs processInput on the IO dispatcher. SecureFolderLoadLambda collects the result on
 * lifecycleScope, and setupPager builds the pager from the companion list sharedMediaItems. A tap
 * on a page calls toggleActionsVisibility, which shows or hides the action bar and switches the
 * system bar colour. Back hides that bar first and closes the screen on the next press.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.BottomBarBinding
import com.talnetix.iphonegallery.ConstraintItemBinding
import com.talnetix.iphonegallery.FileCopyViewModel
import com.talnetix.iphonegallery.HiddenItemClickCallback
import com.talnetix.iphonegallery.HiltComponentActivity
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaListAdapter2
import com.talnetix.iphonegallery.MediaPageChangeListener
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.SecureFolderClickListener2
import com.talnetix.iphonegallery.SecureFolderLoadLambda
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.ViewPagerBinding
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.color
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SecureFolderDetailActivity : HiltComponentActivity(5) {
    /**
     * Replaced by each setupPager call.
     */
    lateinit var hiddenPagerAdapter: MediaListAdapter2

    /**
     * Taken from "selectedMediaItemPosition", or 0 when that extra is absent.
     */
    var initialPosition = 0
    var currentPage = 0
    var currentItem: MediaItem? = null
    lateinit var topViewBinding: ConstraintItemBinding
    lateinit var btnBack: ImageView

    lateinit var bottomViewBinding: BottomBarBinding

    lateinit var titleView: TextView
    lateinit var btnDelete: LinearLayout
    lateinit var btnUnHide: LinearLayout

    val pendingItems = ArrayList<String>()
    var isActionsVisible = false
    /**
     * Reset to null whenever the action bar is hidden.
     */
    var selectedPath: String? = null
    var isPaused = false

    /**
     * Read only when first accessed, and null when the "source_file" extra is absent.
     */
    val sourceFile by lazy { intent.getStringExtra("source_file") }
    val binding by lazy { ViewPagerBinding.inflate(layoutInflater) }

    val viewModel: FileCopyViewModel by viewModels()


    companion object {
        // Kept in the companion, so all instances share one list and it outlives any single
        // activity.
        @JvmField
        var sharedMediaItems: MutableList<MediaItem> = mutableListOf()
    }

    override fun setupScreen() {

        setSystemBarColor(this, color(R.color.black))

        // On Android 9 and later the window attributes go through NavigationBarUtil before
        // configureWindow runs.
        if (AppFlags.isAndroid9OrLater()) {
            window.attributes.apply {
                NavigationBarUtil.adjustAttributes(this)
            }
        }
        WindowHelper.configureWindow(window, false)

        initialPosition = intent.getIntExtra("selectedMediaItemPosition", 0)

        topViewBinding = binding.tabs
        btnBack = topViewBinding.ivBack as ImageView
        titleView = topViewBinding.tvTitle as TextView


        bottomViewBinding = binding.toolbar

        btnDelete = bottomViewBinding.deleteLayout
        btnUnHide = bottomViewBinding.restoreLayout

        // Keep the bottom bar above the navigation bar on older versions
        if (!AppFlags.isAndroid10OrLater()) {
            // getIdentifier returns 0 when the resource does not exist, and the margin then stays
            // 0.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            bottomViewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationBarHeight
            }
        }

        // The view model is made here, on the main thread, so the load below and the collector share
        // one instance (two threads creating it at once could each get their own).
        val model = viewModel
        CoroutineScope(Dispatchers.IO).launch {
            // "folderPath" must be in the intent, or the !! throws inside this coroutine.
            model.processInput(intent.getStringExtra("folderPath")!!)
        }

        // The loaded folder becomes sharedMediaItems, the current item and the pager.
        lifecycleScope.launch { SecureFolderLoadLambda(this@SecureFolderDetailActivity)() }

        CoroutineScope(Dispatchers.Main).launch {
            // The pager is built from sharedMediaItems, not from the load started just above. It
            // shows whatever that list holds at this moment.
            setupPager(initialPosition, sharedMediaItems)
        }

        binding.apply {

            btnBack.setOnClickListener {
                finish()
            }

            // Delete asks before trashing the item shown; unhide opens the album grid to pick the
            // folder it moves to.
            btnDelete.setOnClickListener(SecureFolderClickListener2(this@SecureFolderDetailActivity, 1))
            btnUnHide.setOnClickListener(SecureFolderClickListener2(this@SecureFolderDetailActivity, 2))
        }
        logEventChecked(MainApplication.analytics, "SecureFolderDetailAct_onCreate")
    }

    override fun createView(): View {
        return binding.root
    }

    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Each call makes a new adapter over items and jumps to selectedIndex. It then swaps the
     * page-change callback, so repeated calls replace the old listener and don't add another.
     */
    fun setupPager(selectedIndex: Int, items: List<Any>) {
        binding.viewPager.apply {
            hiddenPagerAdapter = MediaListAdapter2(
                this@SecureFolderDetailActivity,
                items,
                HiddenItemClickCallback { toggleActionsVisibility() }
            )

            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = hiddenPagerAdapter
            // With smoothScroll false the pager jumps straight to the page and doesn't animate
            // through the pages before it.
            setCurrentItem(selectedIndex, false)
            // The callback of an earlier list goes, or a page of the new list would index the old one.
            pageCallback?.let { unregisterOnPageChangeCallback(it) }
            pageCallback = MediaPageChangeListener(this@SecureFolderDetailActivity, items, 1)
            registerOnPageChangeCallback(pageCallback!!)
        }
    }

    fun toggleActionsVisibility() {
        // Showing the bar turns the system bars white, and hiding it returns them to the black set
        // in setupScreen.
        if (isActionsVisible) {
            TransitionManager.beginDelayedTransition(binding.bottomLayout)
            selectedPath = null
            isActionsVisible = false
            binding.bottomLayout.hide()
            setSystemBarColor(this, color(R.color.black))
        } else {
            TransitionManager.beginDelayedTransition(binding.bottomLayout)
            isActionsVisible = true
            binding.bottomLayout.show()
            setSystemBarColor(this, color(R.color.white))
        }
    }

    override fun onBackPressed() {
        // While the action bar shows, back only hides it; the log below runs in both branches.
        if (isActionsVisible) {
            toggleActionsVisibility()
        } else {
            super.onBackPressed()
        }
        logEventChecked(MainApplication.analytics, "SecureFolderDetailAct_onBackPressed")
    }

    public override fun onPause() {
        super.onPause()
        logEventChecked(MainApplication.analytics, "SecureFolderDetailAct_onPause")
    }

    public override fun onResume() {
        super.onResume()
        logEventChecked(MainApplication.analytics, "SecureFolderDetailAct_onResume")
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase must not be null; an empty saved language falls back to "en".
        val language = LanguagePrefs(newBase!!, 1).getLanguage()
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language.ifEmpty { "en" }))
    }
}
