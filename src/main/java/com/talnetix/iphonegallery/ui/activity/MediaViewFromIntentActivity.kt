/*
 * Shows one image or video handed to the app through an Intent, in a zoomable view with a title
 * bar and a bottom bar of favorite, edit, share, delete and info buttons. setupScreen binds the
 * views and click handlers, then either loads the media at once or requests storage permission.
 * When permission is granted later, the permission and activity results call loadMediaFromIntent.
 * loadMediaFromIntent fills uriData, filePath and mimeType, which the click handlers, favorites
 * lookup and result handlers read afterwards. Favorite paths are read from favoritesDao on an IO
 * coroutine and matched against filePath to choose the favorite icon.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.ActionSheetDialog
import com.talnetix.iphonegallery.CancelBottomSheetDialog
import com.talnetix.iphonegallery.CellBinding
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.deleteCurrentItem
import com.talnetix.iphonegallery.openMediaFromIntent
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.HiltComponentActivity
import com.talnetix.iphonegallery.ItemBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaMover
import com.talnetix.iphonegallery.MediaViewClickListener
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RenameCallback
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.ZoomItemBinding
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.getFileName
import com.talnetix.iphonegallery.MediaUtils.getFilePath
import com.talnetix.iphonegallery.MediaUtils.getMediaId
import com.talnetix.iphonegallery.MediaUtils.getMediaUriFromUri
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.isVideoFile
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.setSafeOnClickListener
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.MediaUtils.showCustomToast
import com.talnetix.iphonegallery.showRenameDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediaViewFromIntentActivity : HiltComponentActivity(1) {
    /**
     * View groups from the layout. setupScreen reads individual buttons out of them, so they are
     * null until setupScreen runs.
     */
    var bottomBarBinding: CellBinding? = null
    var infoBinding: ItemBinding? = null

    /**
     * Lazy, so the layout is inflated once, on first access from createView or setupScreen.
     */
    private val binding: ZoomItemBinding by lazy {
        ZoomItemBinding.inflate(layoutInflater)
    }
    private var permissionDialog: ActionSheetDialog? = null
    /**
     * Set only inside loadMediaFromIntent. Reading it before it is set (as the 2003 result does)
     * throws UninitializedPropertyAccessException.
     */
    lateinit var uriData: Uri

    @Inject
    lateinit var favoritesDao: FavoritesDao
    /**
     * Whether filePath is in favoritePaths. Only refreshFavoriteState and the IO query in
     * setupScreen recompute it.
     */
    var isFavorite: Boolean = false
    /**
     * Stays empty when no file path can be resolved, for example for URIs shown without a path
     * lookup. An empty path never matches a favorite.
     */
    var filePath: String = ""
    /**
     * Holds the text "null" when the content resolver reports no type, so neither the image/ nor
     * the video/ prefix test matches.
     */
    var mimeType: String = ""
    /**
     * Empty until the IO query in setupScreen replaces it, so favorite checks made before then
     * always come out false.
     */
    var favoritePaths: List<String> = ArrayList()
    var isPermissionDialogShown: Boolean = false
    var mediaScanner: CancelBottomSheetDialog? = null

    // Touch tracking state for the zoom image
    var lastTimestamp: Long = 0L
    var touchStartX: Float = 0f
    var touchStartY: Float = 0f
    val swipeThreshold: Float = 100f
    var isSwiping: Boolean = false
    var isTouchMoved: Boolean = false

    var favoriteButton: ImageView? = null
    private var deleteButton: ImageView? = null
    var infoButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var editButton: ImageView? = null
    private var infoLayout: LinearLayout? = null
    var titleView: TextView? = null
    private var deleteLayout: LinearLayout? = null

    companion object {
        const val initialPosition = 0
    }

    override fun setupScreen() {
        setSystemBarColor(this, ContextCompat.getColor(this, R.color.black))

        // Reads the flag with a default of false when the key has never been written.
        val sharedPref = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
        isPermissionDialogShown = sharedPref.getBoolean("isPermissionNeededDialogShown654541521", false)

        if (AppFlags.isAndroid9OrLater()) {
            val params = window.attributes
            NavigationBarUtil.setWindowAttributes(params)
        }

        WindowHelper.setStatusBarAppearance(window, false)

        val viewModel = ViewModelProvider(this)[MediaMover::class.java]
        // Set here and again on every resume, so the flag is true whenever this screen is in the
        // foreground.
        AppOpenManager.isShowingAd = true

        infoBinding = binding.itemHolder
        infoLayout = infoBinding?.btnRight
        titleView = infoBinding?.pageText
        deleteLayout = infoBinding?.btnLeft

        bottomBarBinding = binding.zoomHolder
        favoriteButton = bottomBarBinding?.favoriteIcon
        editButton = bottomBarBinding?.editIcon
        shareButton = bottomBarBinding?.shareIcon
        deleteButton = bottomBarBinding?.deleteIcon
        infoButton = bottomBarBinding?.menuIcon

        // With permission already held, the media loads at once. Otherwise loading waits for the
        // result of the permission request, handled in onRequestPermissionsResult or
        // onActivityResult.
        if (!GalleryUtils.hasStoragePermissions(this)) GalleryUtils.requestStoragePermissions(this)
        else loadMediaFromIntent()
        // Created after the permission request, so showPermissionDialog has a dialog to show once
        // results arrive.
        permissionDialog = ActionSheetDialog(this, "MainActivity")
        // The dialog's own callback dismisses it through this field, which is assigned by the time
        // the callback can run.
        mediaScanner = CancelBottomSheetDialog(
            this
        ) { mediaScanner?.dismiss() }
        // loadMediaFromIntent may already have set filePath while favoritePaths was still empty.
        // Recomputing on the UI thread after the query corrects the icon once the real list is in.
        CoroutineScope(Dispatchers.IO).launch {
            favoritePaths = favoritesDao.getFavoritePaths().toMutableList()
            runOnUiThread {
                isFavorite = favoritePaths.contains(filePath)
                if (isFavorite) favoriteButton?.setImageResource(R.drawable.ic_favorites) else favoriteButton?.setImageResource(
                    R.drawable.ic_add_favorites
                )
            }
        }

        favoriteButton?.setOnClickListener(ClickListener(this, 8))

        editButton?.setSafeOnClickListener {
            MediaViewClickListener(this, 4)(it)
        }

        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        shareButton?.setSafeOnClickListener {
            lifecycleScope.launch { openMediaFromIntent() }
        }

        deleteButton?.setSafeOnClickListener {
            lifecycleScope.launch { deleteCurrentItem() }
        }

        infoButton?.setSafeOnClickListener {
            MediaViewClickListener(this, 7)(it)
        }

        infoLayout?.setSafeOnClickListener {
            MediaViewClickListener(this, 1)(it)
        }

        deleteLayout?.setSafeOnClickListener {
            MediaViewClickListener(this, 0)(it)
        }

        // Returning false consumes no touch event, so the zoom view still handles pinch and drag
        // itself.
        binding.zoomImage
            .setOnTouchListener { _, _ -> false }

        binding.ivPlay.setSafeOnClickListener {
            // Opens uriData in PlayerActivity explicitly, with ACTION_VIEW as the intent action.
            startActivity(Intent(Intent.ACTION_VIEW, uriData, this, PlayerActivity::class.java))
        }


        logEventChecked(MainApplication.analytics, "MediaViewFromIntentActivity_onCreate")
    }

    override fun createView(): View = binding.root

    /**
     * Takes one of two paths. For ACTION_VIEW it reads intent.data directly. Otherwise it resolves
     * a media URI and looks for a real path under /storage/. Each path loads a bitmap into
     * zoomImage with Glide, sets the title and shows the play icon only for video.
     */
    private fun loadMediaFromIntent() {
        if (intent.action == Intent.ACTION_VIEW) {
            val mediaUri: Uri? = intent?.data
            if (mediaUri != null) {
                mimeType = (contentResolver.getType(mediaUri) as String?).toString()
                // Content shared by WhatsApp, Telegram or from hidden paths is only viewed
                if (!(mediaUri.toString()
                        .startsWith("content://") && mediaUri.toString()
                        .contains("com.whatsapp.provider")) && !(mediaUri.toString()
                        .startsWith("content://") && mediaUri.toString()
                        .contains("org.telegram.messenger.provider")) &&
                    !(mediaUri.toString().startsWith("content://") && mediaUri.toString()
                        .contains("/."))
                ) {
                    // When getMediaUriFromUri returns null, the original intent URI is used as is.
                    this.uriData = getMediaUriFromUri(this, intent?.data!!) ?: intent?.data!!
                    filePath = getFilePath(this, this.uriData) ?: ""
                    refreshFavoriteState()

                    Glide.with(this)
                        .asBitmap()
                        .load(this.uriData)
                        .into(binding.zoomImage)
                    titleView?.text = filePath.getFileName()

                    // A mime type that is neither image/ nor video/ leaves ivPlay in its layout
                    // state.
                    if (mimeType.startsWith("image/")) {
                        binding.ivPlay.hide()
                    } else if (mimeType.startsWith("video/")) {
                        binding.ivPlay.show()
                    }

                    // Example: a resolved path such as /storage/emulated/0/.private/a.jpg contains
                    // "/.", so favorite, delete, edit and info are hidden. Share and the title-bar
                    // controls stay visible.
                    if (filePath.contains("/.")) {
                        favoriteButton?.hide()
                        deleteButton?.hide()
                        editButton?.hide()
                        infoButton?.hide()
                    }
                } else {
                    // This branch also hides deleteLayout. It never resolves a file path, so
                    // filePath stays as it was and the favorite state is not refreshed.
                    favoriteButton?.hide()
                    deleteButton?.hide()
                    editButton?.hide()
                    infoButton?.hide()
                    deleteLayout?.hide()
                    this.uriData = mediaUri

                    Glide.with(this)
                        .asBitmap()
                        .load(mediaUri)
                        .into(binding.zoomImage)

                    if (mimeType.startsWith("image/")) {
                        binding.ivPlay.hide()
                    } else if (mimeType.startsWith("video/")) {
                        binding.ivPlay.show()
                    }
                    // The title comes from the URI text, because no file path was looked up on
                    // this branch.
                    titleView?.text = mediaUri.toString().getFileName()
                }
            }
        } else {
            // intent.data must be non-null here. A null result from getMediaUriFromUri ends
            // loading, with nothing shown and uriData unset.
            val mediaUri = getMediaUriFromUri(this, intent.data!!) ?: return
            this.uriData = mediaUri
            val uriString = mediaUri.toString()

            if (uriString.startsWith("content:/") && uriString.contains("/storage/")) {
                val filePath = uriString.substring(uriString.indexOf("/storage/"))
                val file = File(filePath)
                if (file.exists()) {
                    // The path is written into the intent extras so the check below reads one key,
                    // whether the caller supplied it or it was derived here.
                    val bundle = intent.extras ?: Bundle()
                    bundle.putString("real_file_path_2", filePath)
                    intent.putExtras(bundle)
                }
            }

            val extras = intent.extras
            if (extras != null && extras.containsKey("real_file_path_2")) {
                // Assigns the field, not a local, so the favorite check, the delete result and the
                // title all see this path.
                this.filePath = intent.extras!!.getString("real_file_path_2").toString()
                refreshFavoriteState()
                val file1 = File(this.filePath)
                if (file1.exists()) {
                    Glide.with(this)
                        .asBitmap()
                        .load(this.filePath)
                        .into(binding.zoomImage)

                    // Here the video test uses the file path, not a mime type, because this branch
                    // never queries the content resolver.
                    if (filePath.isVideoFile()) {
                        binding.ivPlay.show()
                    } else {
                        binding.ivPlay.hide()
                    }
                    // Sets the title from the loaded file before returning.
                    titleView?.text = filePath.getFileName()
                    return
                }
            }
            // Reached when no existing file was found. filePath keeps its current value, empty by
            // default, so the title may be blank.
            titleView?.text = filePath.getFileName()
        }
    }

    /**
     * Uses whatever favoritePaths holds at the moment of the call. Before the IO query completes,
     * that is the empty default, and the add icon is shown.
     */
    private fun refreshFavoriteState() {
        isFavorite = favoritePaths.contains(filePath)
        if (isFavorite) favoriteButton?.setImageResource(R.drawable.ic_favorites) else favoriteButton?.setImageResource(
            R.drawable.ic_add_favorites
        )
    }

    fun showPermissionDialog() {
        // Skips when the activity is finishing or destroyed, since the dialog needs a live window.
        // It is made non-cancelable, so back or an outside tap cannot close it.
        if (!isFinishing && !isDestroyed) {
            permissionDialog?.setCancelable(false)
            permissionDialog?.show()
        }
    }

    override fun attachBaseContext(base: Context?) {
        // base must be non-null. A stored empty language code falls back to "en" before the
        // context is wrapped.
        val pref = LanguagePrefs(base!!)
        val languageCode = pref.getLanguage()
        val wrappedContext = LocaleContextWrapper.wrap(base, languageCode.ifEmpty { "en" })
        super.attachBaseContext(wrappedContext)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request codes are tested one after another, so each result runs only the block that
        // matches its code.
        if (requestCode == 1232) {
            if (resultCode == RESULT_OK) {
                // The removal uses a standalone IO scope rather than lifecycleScope, so the
                // finish() that follows does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    favoritesDao.removeFavoriteByPath(filePath)
                }
                finish()
                showCustomToast(this@MediaViewFromIntentActivity, resources.getString(R.string.delete_successful))
            }
        }
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK && data != null) {
                // The uri with the location of the file
                val imageUri = data.data

                if (imageUri != null) {
                    // Passes the returned URI to EditActivity under "keyImageUri". A missing URI
                    // starts nothing.
                    val intent = Intent(this, EditActivity::class.java)
                    intent.putExtra("keyImageUri", imageUri)
                    startActivity(intent)
                }
            }
        }
        when (requestCode) {
            2003 -> {
                if (resultCode == RESULT_OK) {
                    // Either lookup returning null ends handling with no dialog. The local
                    // filePath shadows the field for the rename call.
                    val mediaId = getMediaId(this, uriData) ?: return
                    val filePath = getFilePath(this, uriData) ?: return
                    showRenameDialog(this, filePath, mediaId, RenameCallback(this, filePath, 0))
                }
            }

            170 -> {
                // The dialog is dismissed first and shown again below only if permission is still
                // missing.
                if (permissionDialog != null && permissionDialog?.isShowing == true) permissionDialog?.dismiss()

                // On Android 13 and later, both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are needed.
                // Earlier versions need both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE. On
                // success the media loads and the same preference value is written in both cases.
                if (AppFlags.isAndroid13OrLater()) {
                    val videoPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO")
                    val imagePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES")
                    if (videoPermission == PackageManager.PERMISSION_GRANTED && imagePermission == PackageManager.PERMISSION_GRANTED) {
                        loadMediaFromIntent()
                        val sharedPref = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                        sharedPref.edit().putString("permission656551", "100").apply()
                    } else {
                        showPermissionDialog()
                    }
                } else {
                    val write = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    val read = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    if (write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED) {
                        loadMediaFromIntent()
                        val sharedPref = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                        sharedPref.edit().putString("permission656551", "100").apply()
                    } else {
                        showPermissionDialog()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logEventChecked(MainApplication.analytics, "MediaViewFromIntentActivity_onBack")
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsConstant.actPause = false
        logEventChecked(MainApplication.analytics, "MediaViewFromIntentActivity_onDestroy")
    }

    override fun onPause() {
        super.onPause()
        // actPause is true only while paused. onResume and onDestroy reset it to false.
        AdsConstant.actPause = true
        // The progress dialog is shared through AppDialogs, so it is closed here to keep it from
        // outliving this screen's foreground state.
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) AppDialogs.progressDialog?.dismiss()

        logEventChecked(MainApplication.analytics, "MediaViewFromIntentActivity_onPause")
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 270) {
            // An empty result array is ignored, leaving MainActivity.permissionFlowActive as it
            // was.
            if (grantResults.isEmpty()) {
                return
            }

            MainActivity.permissionFlowActive = false
            // Both branches load the media and record the same preference value. Only Android 13
            // and later go on to request notification permission.
            if (GalleryUtils.hasStoragePermissions(this)) {
                if (AppFlags.isAndroid13OrLater()) {
                    loadMediaFromIntent()
                    GalleryUtils.requestNotificationPermission(this)
                    val sharedPref = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                    sharedPref.edit().putString("permission656551", "100").apply()
                } else {
                    loadMediaFromIntent()
                    val sharedPref = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                    sharedPref.edit().putString("permission656551", "100").apply()
                }
            } else Handler(Looper.getMainLooper()).postDelayed(
                { showPermissionDialog() },
                500
            )
        }
    }

    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        AppOpenManager.isShowingAd = true
        logEventChecked(MainApplication.analytics, "MediaViewFromIntentActivity_onResume")
    }

}
