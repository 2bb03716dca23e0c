/*
 * Shows a list of media items full screen in a swipeable ViewPager2, with favorite, delete, share,
 * edit, rename, copy or move, and slideshow actions on the visible page. onCreate fills the shared
 * companion list mediaItems, usually from a JSON cache file named in the intent. It then builds
 * the pager at the requested position, and a PageChangeRouter sets currentItem as pages change.
 * The actions read currentItem and currentIndex. Request results come back through
 * onActivityResult, which drops removed paths from mediaItems and rebuilds the pager, or finishes
 * when nothing is left. Paths stored in FavoritesDao are loaded into favoritePaths, which decides
 * the favorite icon for the current item.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import androidx.activity.result.ActivityResultLauncher
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.CallbackDispatcher
import com.talnetix.iphonegallery.CellBinding
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.ColorUtils
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.FilesHelper
import com.talnetix.iphonegallery.ViewClickHandler
import com.talnetix.iphonegallery.AlbumAdapter
import com.talnetix.iphonegallery.HiltPagedComponentActivity
import com.talnetix.iphonegallery.ItemBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.MediaMode
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaMover
import com.talnetix.iphonegallery.MediaItemClickCallback
import com.talnetix.iphonegallery.MediaListAdapter2
import com.talnetix.iphonegallery.MediaPagerBinding
import com.talnetix.iphonegallery.MediaPagerHandler
import com.talnetix.iphonegallery.MediaViewPagerTask
import com.talnetix.iphonegallery.MediaViewerClickAction
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.OpenDocumentTreeContract
import com.talnetix.iphonegallery.PageChangeRouter
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RenameCallback2
import com.talnetix.iphonegallery.RenameItemDialog
import com.talnetix.iphonegallery.ScrollTopListener
import com.talnetix.iphonegallery.SlideShowClickListener
import com.talnetix.iphonegallery.UiCountDownTimer
import com.talnetix.iphonegallery.SpacingItemDecoration
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.adsLoad.CustomInterManager
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.hide
import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.setSafeClickListener
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MediaViewPagerActivity : HiltPagedComponentActivity(1) {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding: MediaPagerBinding by lazy {
        MediaPagerBinding.inflate(layoutInflater)
    }


    companion object {
        /**
         * A single list visible to Java as a static field and shared by every instance; it
         * outlives the activity, so a viewer opened without "dataFileUri" shows whatever the list
         * already holds.
         */
        @JvmField var mediaItems: MutableList<MediaItem> = mutableListOf()
    }

    var appContext: Context? = null
    /**
     * True while clViewActions is shown with white system bars; toggleActions flips it together
     * with the views.
     */
    var isActionsHidden = false

    var fromScreen = ""
    var folderPath = ""

    var isThumbnailsHorizontal = false
    /**
     * Index of the page being shown; updateRenamedItem replaces the entry at this index, and the
     * delete results reopen the pager here, clamped to the new size.
     */
    var currentIndex = 0
    var currentItem: MediaItem? = null
    var pendingPosition = 0
    var pagerAdapter: MediaListAdapter2? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var itemBinding: ItemBinding? = null
    var shareIcon: ImageView? = null
    var editIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var menuIcon: ImageView? = null
    var isSlideshowActive = false
    var isSlideshowPaused = false
    /**
     * Seconds per slide, shown on slideshowTime as "3 s"; startSlideshow multiplies it by 1000 for
     * the timer.
     */
    var slideshowSeconds = 3
    var slideshowTimer: CountDownTimer? = null
    var pendingToggleTag: String? = null

    var favoritePaths: MutableList<String> = mutableListOf()
    var activityLauncher: ActivityResultLauncher<Any>? = null
    var bottomBinding: CellBinding? = null
    var leftLayout: LinearLayout? = null
    var pageCountText: TextView? = null
    var rightLayout: LinearLayout? = null
    var favoriteIcon: ImageView? = null
    /**
     * Paths removed by delete or trash results; the list is never cleared, so each later filter
     * also drops paths removed earlier.
     */
    val deletedPaths = ArrayList<String>()

    @Inject
    lateinit var favoritesDao: FavoritesDao
    /**
     * Scoped to this activity by viewModels(), so the same MediaMover survives configuration
     * changes.
     */
    val viewModel: MediaMover by viewModels()

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws when the system passes null.
        appContext = newBase!!
        val langPrefs = LanguagePrefs(newBase, 1)
        val language = langPrefs.getLanguage()
        // An empty stored language falls back to "en" before the context is wrapped with that
        // locale.
        val finalLanguage = language.ifEmpty { "en" }
        val updatedContext = LocaleContextWrapper.wrap(newBase, finalLanguage)
        super.attachBaseContext(updatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowHelper.setFullscreen(window, true)
        setContentView(binding.root)
        setSystemBarColor(this, ColorUtils.getColor(this, R.color.black))

        if (AppFlags.isAndroid9OrLater()) {
            NavigationBarUtil.setTransparent(window.attributes)
        }

        WindowHelper.setFullscreen(window, false)
        // Calling toString on a missing extra gives the text "null", not an empty string, so both
        // fields always hold a non-null String.
        fromScreen = (intent.getStringExtra("isFrom") as String?).toString()
        folderPath = (intent.getStringExtra("folderPath") as String?).toString()

        itemBinding = binding.itemBinding
        leftLayout = itemBinding?.btnLeft
        pageCountText = itemBinding?.pageText
        rightLayout = itemBinding?.btnRight

        bottomBinding = binding.bottomBinding
        favoriteIcon = bottomBinding?.favoriteIcon
        deleteIcon = bottomBinding?.deleteIcon
        shareIcon = bottomBinding?.shareIcon
        editIcon = bottomBinding?.editIcon
        menuIcon = bottomBinding?.menuIcon


        // Before Android 11 the bottom bar is raised by the navigation bar's height; getIdentifier
        // returns 0 when the dimen is missing, and the margin then stays 0.
        if (!AppFlags.isAndroid11OrLater()) {
            val navigationBarHeight =
                getResources().getIdentifier("navigation_bar_height", "dimen", "android")


            var navigationBarHeightValue =
                if (navigationBarHeight > 0) getResources().getDimensionPixelSize(navigationBarHeight) else 0

            val params: MarginLayoutParams =
                bottomBinding?.getRoot()?.getLayoutParams() as MarginLayoutParams
            params.bottomMargin = navigationBarHeightValue
            bottomBinding?.getRoot()?.setLayoutParams(params)
        }


        // This sets pendingPosition and currentIndex from the intent, with 0 when the extra is
        // absent.
        // The callers write the list to a cache file and send its Uri as "dataFileUri".
        intent.getParcelableExtra<Uri>("dataFileUri")?.path?.let { path ->
            val reader = GsonBuilder().registerTypeHierarchyAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> readUri(json.asJsonObject) }).create()
            // Uri is abstract, so Gson is given readUri for Uri and every subtype of it found in
            // the JSON; the file is read before the pager is built, so the list is ready for it.
            mediaItems = reader.fromJson(File(path).readText(), Array<MediaItem>::class.java).toMutableList()
        }
        // This coroutine only copies an int into the two fields; setupViewPager below reads the
        // same extra itself and does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            // Capture position from intent (default to 0 if missing)
            val intentPosition = intent?.getIntExtra("selectedMediaItemPosition", 0) ?: 0
            pendingPosition = intentPosition
            currentIndex = intentPosition
        }


        // A launch on Dispatchers.Main from the main thread runs after onCreate returns, so
        // isThumbnailsHorizontal, read below, is already set when the pager's orientation is
        // chosen.
        CoroutineScope(Dispatchers.Main).launch {
            setupViewPager(intent.getIntExtra("selectedMediaItemPosition", 0), mediaItems)
        }
        val prefs = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
        // Defaults to true when the preference was never written, unlike the field's own initial
        // false.
        isThumbnailsHorizontal =
            prefs.getBoolean("scrollThumbnailsHorizontally832", true)

        binding.slideshowTime.setOnClickListener(SlideShowClickListener(this, 1))
        binding.forwardButton.setOnClickListener(SlideShowClickListener(this, 2))
        binding.slideshowTime.text = "${slideshowSeconds} s"
        // registerForActivityResult has to run before the activity is started, which is why the
        // launcher is created here in onCreate.
        activityLauncher =
            registerForActivityResult(OpenDocumentTreeContract(4), CallbackDispatcher(this, 4)) as ActivityResultLauncher<Any>
        favoriteIcon?.setOnClickListener(SlideShowClickListener(this, 3))
        deleteIcon?.setSafeClickListener(MediaViewerClickAction(this, 0))
        shareIcon?.setSafeClickListener(MediaViewerClickAction(this, 7))
        editIcon?.setSafeClickListener(MediaViewerClickAction(this, 6))
        menuIcon?.setSafeClickListener(MediaViewerClickAction(this, 1))
        leftLayout?.setSafeClickListener(MediaViewerClickAction(this, 2))
        rightLayout?.setSafeClickListener(MediaViewerClickAction(this, 3))
        loadFavorites()
        // Puts a main-looper handler on SecureFolderActivity's static field; messages posted to it
        // reach MediaPagerHandler with this activity.
        SecureFolderActivity.mainHandler = Handler(Looper.getMainLooper(), MediaPagerHandler(this, 1))

        CommonHelpers.logEventChecked(MainApplication.analytics, "MediaViewPagerActivity_onCreate")
    }

    /**
     * Rebuilds a Uri from the fields Gson wrote for it: the whole string when it was cached, else
     * its scheme, authority and path ("NOT CACHED" marks a value the Uri had not computed).
     */
    private fun readUri(o: JsonObject): Uri {
        // Yields null for a missing value, a non-primitive value or "NOT CACHED", so such fields
        // fall through to the next source.
        fun text(e: JsonElement?) = e?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it != "NOT CACHED" }
        text(o.get("uriString"))?.let { return Uri.parse(it) }
        // The decoded form is preferred; an encoded form such as "/a%20b" is decoded to "/a b"
        // before Uri.Builder encodes it again.
        fun part(name: String) = o.getAsJsonObject(name)?.let { text(it.get("decoded")) ?: text(it.get("encoded"))?.let(Uri::decode) }
        return Uri.Builder().scheme(text(o.get("scheme"))).authority(part("authority")).path(part("path")).build()
    }

    /** Returns [position] moved back by one when the removed index is at or before it. */
    fun positionAfterRemoval(position: Int, removedIndex: Int): Int {
        // With position 3, removing index 1 or 3 gives 2, and removing index 5 leaves 3.
        return if (removedIndex <= position) position - 1 else position
    }

    /** Stops a running slideshow: its timer is cancelled and it is neither running nor paused. */
    fun stopAutoPlay() {
        // When no timer was started, only the two flags are reset.
        slideshowTimer?.cancel()
        isSlideshowActive = false
        isSlideshowPaused = false
    }

    fun showPager(list: List<MediaItem>, position: Int) {
        // toMutableList makes a new list, so the pager then works on that copy rather than on
        // mediaItems.
        setupViewPager(position, list.toMutableList())
    }

    fun loadFavorites() {
        CoroutineScope(Dispatchers.IO).launch {
            // The whole list is replaced; the icon update switches to Main because it changes a
            // view.
            favoritePaths = favoritesDao.getAllPaths().toMutableList()
            withContext(Dispatchers.Main) { updateFavoriteIcon() }
        }
    }

    /** Replaces the item at the current index with one built from the renamed file at [newPath]. */
    fun updateRenamedItem(newPath: String): List<MediaItem> {
        val size = mediaItems.size
        // Each pass removes and re-inserts at the same index, so the size and the loop bounds stay
        // valid. With 5 items and currentIndex 2, only entry 2 changes: it keeps its id, uri,
        // dateTaken, dateAdded, width and height, and every other field is read again from the
        // file at newPath.
        for (i in 0 until size) {
            val item = mediaItems[i]
            if (i == currentIndex) {
                mediaItems.removeAt(i)
                val parentName = WindowHelper.getParentFolderName(newPath)
                val lastModified = File(newPath).lastModified()
                val mediaType = WindowHelper.getMediaType(newPath)
                val isFavorite = favoritePaths.contains(newPath)
                val length = File(newPath).length()
                val fileName = WindowHelper.getFileName(newPath)
                val mimeType = WindowHelper.getMimeType(newPath)
                val duration = WindowHelper.getDuration(newPath)
                mediaItems.add(
                    i,
                    MediaItem(
                        item.mediaStoreId, item.uri, newPath, parentName, fileName, lastModified,
                        item.dateTaken, item.dateAdded, mediaType, item.width, item.height, length,
                        mimeType, duration, isFavorite, false
                    )
                )
            }
        }
        // Returns mediaItems itself, not a copy.
        return mediaItems
    }

    fun setupViewPager(position: Int, items: MutableList<MediaItem>) {
        // The media-item callback picks the adapter's media variant, whose swipe-down closes this
        // screen.
        pagerAdapter = MediaListAdapter2(this, items, MediaItemClickCallback { MediaViewPagerTask(this, 3).invoke() })
        // The user's thumbnail-scroll preference decides whether pages swipe sideways or up and
        // down.
        binding.viewPager.orientation = if (isThumbnailsHorizontal) {
            ViewPager2.ORIENTATION_HORIZONTAL
        } else {
            ViewPager2.ORIENTATION_VERTICAL
        }
        binding.viewPager.adapter = pagerAdapter
        // Registered before the jump, so the first page also sets currentItem.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = PageChangeRouter(this, 3).also { binding.viewPager.registerOnPageChangeCallback(it) }
        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(position, false)


    }


    fun startSlideshow() {
        isSlideshowActive = true
        // The slideshow starts with both flags true, and both toolbars are hidden for its length.
        isSlideshowPaused = true
        itemBinding?.root?.hide()
        bottomBinding?.getRoot()?.hide()
        // The total time covers the pages left from the current one: with 10 items, page 4 and 3 s
        // per slide, that is 6 × 3000 = 18000 ms, ticking every 3000 ms.
        val remaining = (mediaItems.size.toLong() - binding.viewPager.currentItem) *
            (slideshowSeconds * 1000)
        slideshowTimer =
            UiCountDownTimer(remaining, this, (slideshowSeconds * 1000).toLong()).start()
    }

    fun updateFavoriteIcon() {
        val item = currentItem
        // Writes the favorite state into the current item itself; with no current item the icon
        // shows the add-to-favorites drawable.
        item?.isFavorite = favoritePaths.contains(item?.path)
        val isFav = item?.isFavorite ?: false
        val resId = if (isFav) R.drawable.ic_favorites else R.drawable.ic_add_favorites
        favoriteIcon?.setImageResource(resId)
    }


    fun toggleActions() {
        // Both branches start a delayed transition first, so the show or hide of clViewActions is
        // animated.
        if (isActionsHidden) {
            TransitionManager.beginDelayedTransition(binding.clViewActions)
            pendingToggleTag = null
            isActionsHidden = false
            setSystemBarColor(this, ColorUtils.getColor(this,R.color.black))
            binding.clViewActions.hide()

        } else {
            TransitionManager.beginDelayedTransition(binding.clViewActions)
            isActionsHidden = true
            setSystemBarColor(this, ColorUtils.getColor(this,R.color.white))
            binding.clViewActions.show()
        }
    }


    fun showCopyMoveDialog(action: String, activity: MediaViewPagerActivity) {

        // Only "copyTo" gives the copy title; any other action string shows the move title.
        val txt = if (action == "copyTo") {
            activity.getString(R.string.copy)
        } else {
            activity.getString(R.string.move)
        }
       binding.titleText.text = txt
        binding.subtitleText.text = txt
        binding.subtitleText.setTextColor(
            ColorUtils.getColor(
            activity,
            R.color.text_secondary_color
        ))
       // The action button starts out unclickable; its ViewClickHandler, which gets the action
       // string, is attached at the end.
       binding.btnActionView.isClickable = false

        val adapter = AlbumAdapter(ClickListener(3,this,activity))
        val recyclerView = binding.recyclerView
        val gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(false)
        // The decoration is added only once, because this setup can run again on the same
        // RecyclerView.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(SpacingItemDecoration())

        // If loading folders throws, the adapter stays empty and the progress dialog is dismissed.
        runCatching {
            // The progress dialog is shown inside runCatching, so an exception while showing it
            // also ends in onFailure.
            AppDialogs.showProgressDialog(this)
            MediaUtils.getMediaFolders(activity)
        }.onSuccess { albums ->
            if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
                AppDialogs.progressDialog!!.dismiss()
            }
            adapter.updateAlbums(albums)
        }.onFailure {
            AppDialogs.progressDialog?.let { if (it.isShowing) it.dismiss() }
        }
      binding.recyclerView.addOnScrollListener(ScrollTopListener(this,2))
       binding.backButton.setOnClickListener(SlideShowClickListener(this,0))
        binding.ivBackDialog.setSafeClickListener(MediaViewerClickAction(this,4))
        binding.btnActionView.setSafeClickListener(ViewClickHandler(this,action,activity,4))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // When this request is cancelled, the pending-delete flags and the showing-ad state are
        // reset and nothing is removed.
        if (requestCode == 1232 && resultCode == RESULT_CANCELED) {
            AppFlags.isDeleteRequestOpen = false
            AppOpenManager.setShowingAd(false)


            AppFlags.isDeleteRequestActive = false
        }
        // paths is the same list object as deletedPaths, so the paths added below are kept for
        // later results.
        var paths = deletedPaths
        if (requestCode == 1232 && resultCode == RESULT_OK) {
            AppFlags.isDeleteRequestOpen = false
            AppOpenManager.setShowingAd(false)
            // The favorite entry is removed on the IO dispatcher while the list is pruned here on
            // the main thread.
            CoroutineScope(Dispatchers.IO).launch { currentItem?.let { viewModel.removeFavoritePath(it.path) } }

            currentItem?.let { paths.add(it.path) }
            // filter returns a new ArrayList, which is why the cast to MutableList holds.
            mediaItems = mediaItems.filter { it.path !in paths } as MutableList<MediaItem>
            if (mediaItems.isNotEmpty()) CoroutineScope(Dispatchers.Main).launch {
                // The position is clamped to the new size: deleting the last of 5 items at index 4
                // reopens the pager at 3.
                setupViewPager(minOf(currentIndex, mediaItems.size - 1), mediaItems)
            }
            else finish()
          // The toast is shown even when the list became empty and finish was called.
          MediaUtils.showCustomToast(this@MediaViewPagerActivity, resources.getString(R.string.delete_successful))
        }
        // Handled the same way as a successful 1232 result; only the toast text differs.
        if (requestCode == 5456 && resultCode == RESULT_OK) {
            AppFlags.isDeleteRequestOpen = false
            AppOpenManager.setShowingAd(false)
            CoroutineScope(Dispatchers.IO).launch { currentItem?.let { viewModel.removeFavoritePath(it.path) } }

            currentItem?.let { paths.add(it.path) }
            mediaItems = mediaItems.filter { it.path !in paths } as MutableList<MediaItem>
            if (mediaItems.isNotEmpty()) CoroutineScope(Dispatchers.Main).launch {
                setupViewPager(minOf(currentIndex, mediaItems.size - 1), mediaItems)
            }
            else finish()
            MediaUtils.showCustomToast(
                this@MediaViewPagerActivity,
                resources.getString(R.string.trashed_successfully)
            )
        }
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            // The Uri returned by the request is passed on to EditActivity as "keyImageUri".
            data?.data?.let { uri ->
                val intent = Intent(this, EditActivity::class.java)
                intent.putExtra("keyImageUri", uri)
                startActivity(intent)
            }
        }
        if (requestCode == 2003 && resultCode == RESULT_OK) {
            // The rename dialog needs the item's mediaStoreId and throws when it is null.
            currentItem?.let { item ->
                val path = item.path
                RenameItemDialog(
                    this,
                    path,
                    item.mediaStoreId!!,
                    RenameCallback2(this, item, path, 0)
                ).show()
            }
        }
    }


    override fun onBackPressed() {
        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences("PhotoGallery", MODE_PRIVATE)
        // Defaults to -1 when never stored, so the check below passes unless the value is exactly
        // 2.
        val gotAccess = sharedPreferences.getInt("showRateUsDialog53", -1)
        if (gotAccess != 2) {
            if (AppFlags.statusCount == 5) {
                AppFlags.statusText = "rateUsDialogData"
            }
        }
        // When an interstitial is loaded, super.onBackPressed is not called here, so back does not
        // close the screen directly.
        if (CustomInterManager.getInstance().isAdLoaded()) {
            CustomInterManager.getInstance().showAdWithDialog(this)
        } else {
            super.onBackPressed()
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MediaViewPagerActivity_onBack")
    }
    override fun onDestroy() {
        super.onDestroy()
        // The pause flag is reset here as well as in onResume.
        AdsConstant.actPause = false

        CommonHelpers.logEventChecked(MainApplication.analytics, "MediaViewPagerActivity_onDestroy")
    }
    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        // Any of the four flags marks a return from another screen or request. Only the external
        // intent and picker flags are cleared here; the delete flags are reset in
        // onActivityResult.
        if (AppFlags.isExternalIntentOpen || AppFlags.isDeleteRequestOpen || AppFlags.isDeleteRequestActive || AppFlags.isExternalPickerOpen) {
            AppOpenManager.setShowingAd(true)
            AppFlags.isExternalIntentOpen = false
            AppFlags.isExternalPickerOpen = false
        } else {
            AppOpenManager.setShowingAd(false)
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MediaViewPagerActivity_onResume")
    }

    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        // Dismisses a progress dialog left showing, for example one from showCopyMoveDialog, when
        // the activity pauses.
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
            if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
                AppDialogs.progressDialog!!.dismiss()
            }
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MediaViewPagerActivity_onPause")
    }

    /** The folder the user picked to move or copy the current item into; null until one is picked. */
    var targetFolder: String? = null
    /** The source mode the viewer was opened with; TRASH for items shown from the recycle bin. */
    var originalMode: MediaMode? = null

    /** The mode to return to once the current trash action completes. */
    var pendingMode: MediaMode? = null

    /** Shares the current item's file; with no current item nothing happens. */
    fun execShare() {
        // The share helper gets a one-element list holding the current item's path.
        currentItem?.let { GalleryUtils.shareFiles(arrayListOf(it.path), this) }
    }

    /** Empties the cached list of the current mode, whose entries still hold the paths from before a move. */
    fun clearMediaCache() {
        // Clears the cached list of the view model's current mode in place, so the next load for
        // that mode reads the files again.
        MediaUtils.getCachedMedia(viewModel.currentMode).clear()
    }

    /**
     * Deletes the file at [path] the way [type] says: DELETE_FILE_FROM_DEVICE moves it into the
     * app's trash folder through [viewModel], with [onLoading] run as the move starts.
     * AppFlags.isDeletePending holds [pending] while it runs; [onComplete] gets (true, [path]) once
     * the file is in the trash folder.
     */
    fun delete(
        path: String,
        viewModel: MediaMover,
        onLoading: () -> Any?,
        type: FilesHelper.DeleteType,
        pending: Boolean,
        onComplete: (Boolean, String) -> Unit
    ) {
        val folder = when (type) {
            FilesHelper.DeleteType.DELETE_FILE_FROM_DEVICE -> GalleryUtils.getTrashDirectory(this)
        }
        // Makes sure the trash folder exists before anything is moved into it; mkdirs returns
        // false when the folder is already there, and that result is not checked.
        File(folder).mkdirs()
        // Set before the move starts, so the flag is in place for as long as the move runs.
        AppFlags.isDeletePending = pending
        // The completion lambda always reports true with the original path, the path from before
        // the move.
        viewModel.moveItems(this, path, folder, { onLoading() }, { onComplete(true, path) })
    }
}
