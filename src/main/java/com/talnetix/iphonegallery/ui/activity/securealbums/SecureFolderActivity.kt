/*
 * Lists hidden albums in a three-column grid and hides selected media after the user grants write
 * access. Each resume starts loadHiddenAlbums on the IO dispatcher. The hiddenAlbums and
 * hiddenMedia observers then push the results into the album adapter and into mediaItems.
 * Selection lives in isSelectionMode, selectedItems and the items' isSelected flags.
 * toggleSelectionMode resets all three together, and back leaves selection mode before it closes
 * the screen. Hiding goes through writeRequestLauncher, so setupScreen must register it before
 * moveFilesToHide can work.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.TransitionManager
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.AlbumStatusAdapter
import com.talnetix.iphonegallery.CallbackDispatcher
import com.talnetix.iphonegallery.DualListBinding
import com.talnetix.iphonegallery.HiltComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaListAdapter
import com.talnetix.iphonegallery.SecureMoveTaskRunner
import com.talnetix.iphonegallery.OpenDocumentTreeContract
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.SecureFolderAction
import com.talnetix.iphonegallery.SecureFolderCallback2
import com.talnetix.iphonegallery.color
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.SortedMap

@AndroidEntryPoint
class SecureFolderActivity : HiltComponentActivity(4) {
    /**
     * Built in setupRecyclerView and null before that, so the observers reach it through safe
     * calls.
     */
    var adapter: AlbumStatusAdapter? = null
    /**
     * Every call goes through ?., so a refresh does nothing while this is null.
     */
    var gridAdapter: MediaListAdapter? = null
    /**
     * True only when viewMode is "doHidden"; setupScreen sets it.
     */
    var isHiddenMode = false

    companion object {
        /**
         * Lives in the companion, so every instance shares one Handler bound to the main looper,
         * and its posts run on the UI thread from any thread.
         */
        @JvmField
        var mainHandler = Handler(Looper.getMainLooper())

        /**
         * Deletes the favorite record for each item whose isFavorite is set and skips the rest; an
         * empty list does nothing.
         */
        @JvmStatic
        fun removeFavoritePaths(
            activity: SecureFolderActivity,
            favoritesDao: FavoritesDao,
            mediaList: List<MediaItem>
        ) {
            for (media in mediaList) {
                if (media.isFavorite) {
                    favoritesDao.deleteFavoritePath(media.path)
                }
            }
        }
    }

    var isSelectionMode = false
    /**
     * The hiddenMedia observer replaces this list on each emission, and toggleSelectionMode clears
     * the isSelected flag of these items.
     */
    var mediaItems: MutableList<MediaItem> = mutableListOf()

    val binding by lazy { DualListBinding.inflate(layoutInflater) }

    /**
     * Sent for write access by moveFilesToHide and emptied when selection mode ends.
     */
    var selectedItems: MutableList<MediaItem> = mutableListOf()

    /**
     * Null until setupScreen registers it; a launch before then is skipped silently.
     */
    var writeRequestLauncher: ActivityResultLauncher<Any>? = null
    var selectedId: String? = null

    /**
     * Null when the "isFrom" extra is absent, which makes both isHiddenMode and isGridMode false.
     */
    val viewMode by lazy { intent.getStringExtra("isFrom") }

    /** The "mediaPagerActivity" extra: "mediaPagerActivity" when the viewer's menu asked to hide its photo. */
    val contentLazy = lazy(SecureFolderAction(this, 6))

    val isGridMode by lazy { viewMode == "viewHidden" }

    val viewModel: SecureMoveTaskRunner by viewModels()

    lateinit var favoritesDao: FavoritesDao

    override fun createView(): View {
        return binding.root
    }

    override fun setupScreen() {
        setSystemBarColor(this, color(R.color.bg_color))

        // Any value other than "doHidden", null included, gives false.
        isHiddenMode = when (viewMode) {
            "viewHidden" -> false
            "doHidden" -> true
            else -> false
        }

        // The adapter exists before the observers are added, so the first album emission has
        // somewhere to go.
        setupRecyclerView()

        // The observer is bound to this activity's lifecycle, and it is added only when the main
        // dispatcher runs this block, after setupScreen returns.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.hiddenAlbums.observe(this@SecureFolderActivity) { albums ->
                adapter?.setAlbums(albums as SortedMap<String, List<File>>)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            viewModel.hiddenMedia.observe(this@SecureFolderActivity) { items ->
                mediaItems = items.toMutableList()
                gridAdapter?.notifyDataSetChanged()
            }
        }

        binding.topImage.setOnClickListener {
            finish()
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // stays in onCreate2. A granted write request hides the selected items (kind 14).
        writeRequestLauncher =
            registerForActivityResult(OpenDocumentTreeContract(4), CallbackDispatcher(this, 14)) as ActivityResultLauncher<Any>

        logEventChecked(MainApplication.analytics, "SecureFolderAct_onCreate")
    }

    override fun onBackPressed() {

        if (isSelectionMode) {
            // In selection mode, back only ends selection and the screen stays open; the log below
            // runs in both branches.
            toggleSelectionMode()
        } else {
            super.onBackPressed()
        }
        logEventChecked(MainApplication.analytics, "SecureFolderAct_onBackPressed")
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.bottomList

        // An album tap hands its folder path to SecureFolderCallback2, which opens it in
        // SecureFolderItemActivity; the create-folder cell opens the new-folder dialog.
        adapter = AlbumStatusAdapter(this, SecureFolderCallback2(this, 2), SecureFolderAction(this, 9))
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
    }

    fun loadHiddenMedia() {
        // Returns at once, and the loaded media arrive through the hiddenMedia observer.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.loadHiddenMedia()
        }
    }

    /**
     * The hide button: asks write access to the selected items; a granted result hides them
     * (CallbackDispatcher kind 14).
     */
    fun moveFilesToHide() = requestMediaWriteAccess(this, selectedItems)

    fun refreshMedia() {
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.loadHiddenAlbums()
        }
    }

    // Asks the user for write access to the given media through the system dialog.
    fun requestMediaWriteAccess(activity: SecureFolderActivity, mediaList: List<MediaItem>) {
        // Every item must carry a uri, or the !! throws before any dialog is shown.
        val mediaStoreUris = mediaList.map { it.uri!! }
        // MediaStore.createWriteRequest needs Android 11 (API 30) and asks for all the uris in one
        // system dialog.
        val writeRequest = MediaStore.createWriteRequest(activity.contentResolver, mediaStoreUris)

        try {
            val request = IntentSenderRequest.Builder(writeRequest.intentSender).build()
            writeRequestLauncher?.launch(request)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    public override fun onPause() {
        super.onPause()
        logEventChecked(MainApplication.analytics, "SecureFolderAct_onPause")
    }

    public override fun onResume() {
        super.onResume()
        // Albums reload on every resume, so changes made while this screen was in the background
        // show up.
        refreshMedia()

        logEventChecked(MainApplication.analytics, "SecureFolderAct_onResume")
    }

    fun toggleSelectionMode() {
        isSelectionMode = if (isSelectionMode) {
            // The delayed transition starts before the footer's visibility changes, so the hide is
            // animated.
            TransitionManager.beginDelayedTransition(binding.footerLayout)
            selectedId = null
            false.also {
                selectedItems.clear()
                for (i in mediaItems.indices) {
                    if (mediaItems[i].isSelected) {
                        mediaItems[i].isSelected = false
                    }
                }
                gridAdapter?.notifyDataSetChanged()
                binding.footerLayout.hide()
            }
        } else {
            TransitionManager.beginDelayedTransition(binding.footerLayout)
            // Entering selection mode only shows the footer, and it neither selects nor clears
            // anything.
            true.also {
                binding.footerLayout.show()
            }
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        // newBase must not be null; an empty saved language falls back to "en".
        val language = LanguagePrefs(newBase!!, 1).getLanguage()
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language.ifEmpty { "en" }))
    }

}
