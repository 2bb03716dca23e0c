package com.talnetix.iphonegallery.ui.activity

import android.app.Dialog
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talnetix.iphonegallery.BrightnessManager
import com.talnetix.iphonegallery.EditImageRepositoryImpl
import com.talnetix.iphonegallery.HiltComponentActivity
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.PlaybackState
import com.talnetix.iphonegallery.PlayerClickListener
import com.talnetix.iphonegallery.PlayerGestureController
import com.talnetix.iphonegallery.PlayerPreferencesCopyCoroutine
import com.talnetix.iphonegallery.PlayerTimeBarListener
import com.talnetix.iphonegallery.PlaylistLoader
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScaleLabelCoroutine
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.VideoFrameLoader
import com.talnetix.iphonegallery.VideoPlayerBinding
import com.talnetix.iphonegallery.VideoPlaylist
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.VolumeController
import com.talnetix.iphonegallery.VolumeLayoutHider
import com.talnetix.iphonegallery.WallpaperFitMode
import com.talnetix.iphonegallery.emitThreshold
import com.talnetix.iphonegallery.getBoolean
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.model.PlayerPreferences
import com.talnetix.iphonegallery.model.Subtitle
import com.talnetix.iphonegallery.playerActivityCoroutine
import com.talnetix.iphonegallery.setupPlayer
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.updateBrightnessLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * The video player. It is started with Intent(ACTION_VIEW, uri) and the extra "isFrom" naming the
 * screen that opened it, and plays that uri in a media3 ExoPlayer. The playlist is the videos of
 * that screen's list (recycle bin, hidden folder or media pager), or only the uri itself when
 * another screen or app opened it.
 *
 * The controls live in the player view's controller (layout player_controls): back, title, mute
 * and options on top, previous, play/pause and next in the middle, and the time bar with lock,
 * brightness, volume, zoom, rotate and screenshot at the bottom. Each button is a
 * [PlayerClickListener] with its action number. While locked only the unlock button shows.
 */
@AndroidEntryPoint
class PlayerActivity : HiltComponentActivity(2) {

    companion object {
        // Read by ScreenBindingFactory (kind 7) and MediaScanListener (type 4).
        const val defaultStatus = 0
        const val playerState = 0

        /**
         * Follows the time bar while it is dragged: seeks to [position] whenever it differs from
         * the last position shown, so the picture moves with the finger.
         */
        @JvmStatic
        fun showScrubPosition(activity: PlayerActivity, position: Long) {
            if (position != activity.lastPosition) {
                activity.player.seekTo(position)
                activity.lastPosition = position
            }
        }

        /**
         * Cancels a pending hide of the controls.
         */
        @JvmStatic
        fun cancelHide(activity: PlayerActivity) {
            activity.autoHideJob?.cancel()
            activity.autoHideJob = null
        }
    }

    val binding: VideoPlayerBinding by lazy {
        ScreenBindingFactory(this, 7).invoke() as VideoPlayerBinding
    }

    val playerView: PlayerView
        get() = binding.playerView

    val viewModel: PlaybackState by viewModels()

    lateinit var player: ExoPlayer

    val playlistManager = VideoPlaylist()

    lateinit var volumeManager: VolumeController

    lateinit var brightnessManager: BrightnessManager

    /**
     * The "isFrom" extra: "recycleBinActivity", "mediaPagerActivity", "hiddenActivity" or null.
     */
    var isFrom: String? = null

    lateinit var tvVideoTitle: TextView
    lateinit var btnMute: View
    lateinit var backwardLinearLayout: LinearLayout
    lateinit var tvSkipBackward: TextView
    lateinit var forwardLinearLayout: LinearLayout
    lateinit var tvSkipForward: TextView
    private lateinit var tvUnlock: View
    private lateinit var lockableControls: List<View>

    var brightnessDialog: Dialog? = null

    /**
     * Dialogs that may still show while a video is being opened; [setupPlayer] dismisses the
     * one showing before the player is prepared.
     */
    var progressDialog: Dialog? = null
    var fallbackDialog: Dialog? = null
    var volumeDialog: Dialog? = null

    var isLandscape = false
    var isLocked = false
    var isMuted = false
    val autoPlay: Boolean get() = getBoolean("playVideoAutomatically7682", false)

    // Time bar dragging: whether it runs, the position it started from and the last one shown.
    var scrubbing = false
    var basePosition = -1L
    var lastPosition = 0L
    var wasPlaying = false

    var hasStarted = false
    var ended = false
    var firstFrameRendered = false

    /**
     * True until the tracks of the current video have been seen once, so the saved track choices
     * are applied to each new video.
     */
    var trackSelectionPending = true

    var videoSize: VideoSize? = null

    /**
     * A zoom that needs the video size and waits for it.
     */
    var pendingZoom: WallpaperFitMode? = null

    /**
     * How long the controls stay on screen after the last touch, in milliseconds.
     */
    var hideTimer = 3500

    var autoHideJob: Job? = null

    /**
     * Hides the volume and brightness overlays of a swipe.
     */
    var gestureHideJob: Job? = null

    private var infoHideJob: Job? = null

    val canSeek: Boolean
        get() = player.isCurrentMediaItemSeekable

    private val subtitlePicker =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) lifecycleScope.launch { addSubtitle(uri) }
        }

    fun playbackState(): PlaybackState = viewModel

    /**
     * The stored player preferences, as the view model last read them.
     */
    fun settings(): PlayerPreferences = viewModel.preferencesState.value

    override fun setupScreen() {
        isFrom = intent.getStringExtra("isFrom")
        volumeManager = VolumeController(getSystemService(AUDIO_SERVICE) as AudioManager)
        brightnessManager = BrightnessManager(this)

        val view = binding.playerView
        tvVideoTitle = view.findViewById(R.id.tvVideoTitle)
        btnMute = view.findViewById(R.id.btnMute)
        backwardLinearLayout = view.findViewById(R.id.backwardLinearLayout)
        tvSkipBackward = view.findViewById(R.id.tvSkipBackward)
        forwardLinearLayout = view.findViewById(R.id.forwardLinearLayout)
        tvSkipForward = view.findViewById(R.id.tvSkipForward)
        tvUnlock = view.findViewById(R.id.tvUnlock)
        lockableControls = listOf(
            view.findViewById(R.id.llTopBar),
            view.findViewById(R.id.exo_center_controls),
            view.findViewById(R.id.exo_bottom_bar)
        )
        // The action numbers are the ones PlayerClickListener dispatches on.
        listOf(
            R.id.btnMute to 0, R.id.tvBrightness to 1, R.id.tvVolume to 2, R.id.tvZoom to 3,
            R.id.tvLock to 4, R.id.tvRotate to 5, R.id.tvScreenshot to 6, R.id.ivBack to 7,
            R.id.ivPrevious to 8, R.id.ivOptions to 9, R.id.ivNext to 10, R.id.tvUnlock to 11
        ).forEach { (id, action) ->
            view.findViewById<View>(id).setOnClickListener(PlayerClickListener(this, action))
        }
        view.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(PlayerTimeBarListener(this))
        view.controllerShowTimeoutMs = hideTimer

        player = ExoPlayer.Builder(this).build()
        view.player = player
        PlayerGestureController(viewModel, this, volumeManager, brightnessManager)
        // The enhancer lets the volume go past the stream maximum; some devices have none.
        volumeManager.loudnessEnhancer = try {
            LoudnessEnhancer(player.audioSessionId)
        } catch (e: RuntimeException) {
            null
        }
        lifecycleScope.launch { playerActivityCoroutine(this@PlayerActivity) }
    }

    override fun createView(): View = binding.root

    /**
     * Loads the playlist, applies the stored zoom and speed and starts the intent's video. An
     * intent without a uri closes the player.
     */
    suspend fun preparePlayback() {
        val uri = intent.data
        if (uri == null) {
            finish()
            return
        }
        PlaylistLoader(this, uri).load()
        // The first stored value, not the view model's default that stands until it arrives.
        val preferences = try {
            viewModel.preferencesRepository.playerPreferences.first()
        } catch (e: IOException) {
            settings()
        }
        viewModel.playbackSpeed = preferences.playbackSpeed
        applyZoom(preferences.mode, false)
        playUri(uri)
    }

    /**
     * Makes [uri] the current video of the playlist and plays it from the start, with the
     * subtitles opened for it.
     */
    fun playUri(uri: Uri) {
        playlistManager.currentUri = uri
        firstFrameRendered = false
        trackSelectionPending = true
        hasStarted = false
        ended = false
        tvVideoTitle.text = MediaUtils.getDisplayName(this, uri)
        val mediaSource = DefaultMediaSourceFactory(this).createMediaSource(mediaItemFor(uri))
        lifecycleScope.launch { setupPlayer(this@PlayerActivity, uri, mediaSource) }
    }

    /**
     * Called by [setupPlayer] once the media source is set and prepared: applies the stored
     * playback speed to the new video.
     */
    fun finishSetup() {
        player.setPlaybackSpeed(viewModel.playbackSpeed)
    }

    /**
     * Stops [uri] before another video takes its place, if it is the one playing.
     */
    fun loadVideo(uri: Uri) {
        if (playlistManager.currentUri == uri) {
            player.stop()
            player.clearMediaItems()
        }
    }

    private fun mediaItemFor(uri: Uri): MediaItem {
        val subtitles = viewModel.selectedItems.filterIsInstance<Subtitle>().map { subtitle ->
            MediaItem.SubtitleConfiguration.Builder(subtitle.uri)
                .setMimeType(subtitleMimeType(subtitle.name))
                .setLabel(subtitle.name)
                .setSelectionFlags(if (subtitle.isSelected) C.SELECTION_FLAG_DEFAULT else 0)
                .build()
        }
        return MediaItem.Builder().setUri(uri).setSubtitleConfigurations(subtitles).build()
    }

    private fun subtitleMimeType(name: String?): String {
        return when (name?.substringAfterLast('.', "")?.lowercase()) {
            "vtt" -> MimeTypes.TEXT_VTT
            "ass", "ssa" -> MimeTypes.TEXT_SSA
            "ttml", "xml", "dfxp" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
    }

    /**
     * Adds the subtitle file at [uri] to the current video and selects it. The file is read in
     * the charset it appears to be in and handed to the player as UTF-8; playback goes on from
     * where it was.
     */
    private suspend fun addSubtitle(uri: Uri) {
        val subtitle = withContext(Dispatchers.IO) {
            try {
                contentResolver.openInputStream(uri)?.use { stream ->
                    val input = BufferedInputStream(stream)
                    val charset = MediaUtils.detectCharset(input)
                    val utf8Uri = MediaUtils.convertToUtf8Uri(
                        this@PlayerActivity, uri, InputStreamReader(input, charset)
                    )
                    Subtitle(MediaUtils.getDisplayName(this@PlayerActivity, uri), utf8Uri, true)
                }
            } catch (e: IOException) {
                null
            }
        }
        val current = playlistManager.currentUri
        if (subtitle == null || current == null) {
            MediaUtils.showToastSafely(this, getString(R.string.unknown_error_occurred), 0)
            return
        }
        val items = viewModel.selectedItems
        val earlier = items.filterIsInstance<Subtitle>()
        items.removeAll(earlier.toSet())
        earlier.forEach { items.add(it.copy(isSelected = false)) }
        items.add(subtitle)
        player.setMediaItem(mediaItemFor(current), player.currentPosition)
        player.prepare()
    }

    /**
     * Fits the picture into the view as [mode] says. HUNDRED_PERCENT shows the video pixel for
     * pixel and waits in [pendingZoom] until the video size is known. With [showLabel] the mode's
     * name shows for a second.
     */
    fun applyZoom(mode: WallpaperFitMode, showLabel: Boolean) {
        val view = binding.playerView
        val contentFrame = view.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
        contentFrame.scaleX = 1f
        contentFrame.scaleY = 1f
        pendingZoom = null
        when (mode) {
            WallpaperFitMode.BEST_FIT -> view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            WallpaperFitMode.STRETCH -> view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            WallpaperFitMode.CROP -> view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            WallpaperFitMode.HUNDRED_PERCENT -> {
                view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                val size = videoSize ?: player.videoSize
                if (size.width > 0 && contentFrame.width > 0) {
                    val scale = size.width.toFloat() / contentFrame.width
                    contentFrame.scaleX = scale
                    contentFrame.scaleY = scale
                } else {
                    pendingZoom = mode
                }
            }
        }
        if (showLabel) {
            lifecycleScope.launch { ScaleLabelCoroutine(this@PlayerActivity, mode).invoke() }
        }
    }

    /**
     * Applies [mode] and stores it as the player's zoom.
     */
    fun setVideoZoom(mode: WallpaperFitMode, showLabel: Boolean) {
        applyZoom(mode, showLabel)
        lifecycleScope.launch {
            viewModel.preferencesRepository.playerPreferencesDataSource.edit {
                PlayerPreferencesCopyCoroutine(mode).invoke(it)
            }
        }
    }

    fun toggleControls() {
        val view = binding.playerView
        if (view.isControllerFullyVisible) view.hideController() else view.showController()
    }

    /**
     * Shows the controls and restarts their hide countdown at [timeoutMs].
     */
    fun resetHideTimer(timeoutMs: Int) {
        binding.playerView.controllerShowTimeoutMs = timeoutMs
        binding.playerView.showController()
    }

    suspend fun autoHideControls(delayMs: Long) {
        delay(delayMs)
        binding.playerView.hideController()
    }

    /**
     * Unlocks ([visible] true) or locks the controls. Locked, only the unlock button shows and
     * the gestures are off.
     */
    fun setControlsVisible(visible: Boolean) {
        isLocked = !visible
        lockableControls.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
        tvUnlock.visibility = if (visible) View.GONE else View.VISIBLE
        resetHideTimer(hideTimer)
    }

    /**
     * Shows a time and its offset (for example "01:23" and "[+00:10]") in the middle of the
     * screen until [updateProgress] hides them.
     */
    fun showTimeLabel(info: String, subInfo: String) {
        infoHideJob?.cancel()
        placeInfoLayout(0.5f)
        binding.infoText.text = info
        binding.infoSubtext.text = subInfo
        binding.infoSubtext.show()
        binding.infoLayout.show()
    }

    /**
     * Shows one line of text over the video: at the right with [alignRight] true, at the left
     * with false, in the middle with null.
     */
    fun showOverlayText(text: String, alignRight: Boolean?) {
        infoHideJob?.cancel()
        placeInfoLayout(
            when (alignRight) {
                true -> 1f
                false -> 0f
                null -> 0.5f
            }
        )
        binding.infoText.text = text
        binding.infoSubtext.hide()
        binding.infoLayout.show()
    }

    private fun placeInfoLayout(horizontalBias: Float) {
        val params = binding.infoLayout.layoutParams as ConstraintLayout.LayoutParams
        if (params.horizontalBias != horizontalBias) {
            params.horizontalBias = horizontalBias
            binding.infoLayout.layoutParams = params
        }
    }

    /**
     * Ends the time bar drag and hides the time shown for it after [delayMs].
     */
    fun updateProgress(delayMs: Long) {
        scrubbing = false
        infoHideJob?.cancel()
        infoHideJob = lifecycleScope.launch {
            delay(delayMs)
            binding.infoLayout.hide()
        }
    }

    /**
     * Shows the volume overlay with the current level; above the stream maximum the percent goes
     * past 100.
     */
    fun showVolumeGesture() {
        gestureHideJob?.cancel()
        val max = volumeManager.getMaxVolume()
        binding.volumeProgressBar.max = max * if (volumeManager.loudnessEnhancer != null) 2 else 1
        binding.volumeProgressBar.progress = volumeManager.currentVolume.toInt()
        binding.volumeProgressText.text = "${(volumeManager.currentVolume / max * 100).toInt()}%"
        binding.volumeGestureLayout.show()
    }

    /**
     * Hides the volume overlay after [delayMs], then the brightness overlay.
     */
    fun resetAutoHide(delayMs: Long) {
        gestureHideJob?.cancel()
        gestureHideJob = lifecycleScope.launch {
            VolumeLayoutHider(delayMs, this@PlayerActivity).hide()
            updateBrightnessLayout(0L)
        }
    }

    /**
     * Saves the picture at the current position as a new image in the gallery.
     */
    suspend fun copyFileToUri() {
        val current = playlistManager.currentUri ?: return
        val position = player.currentPosition
        val saved = withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            val frame = try {
                VideoFrameLoader(this@PlayerActivity, retriever, position).load()
            } finally {
                retriever.release()
            }
            frame != null &&
                EditImageRepositoryImpl(applicationContext).saveFilteredImage(frame, current) != null
        }
        MediaUtils.showToastSafely(
            this, getString(if (saved) R.string.saved else R.string.unable_to_save), 0
        )
    }

    /**
     * Offers the audio track, the subtitle track, a subtitle file and the playback speed.
     */
    fun showOptionsMenu() {
        resetHideTimer(hideTimer)
        val anchor = binding.playerView.findViewById<View>(R.id.ivOptions)
        val popup = PopupMenu(this, anchor)
        popup.menu.add(0, 1, 0, R.string.exo_track_selection_title_audio)
        popup.menu.add(0, 2, 1, R.string.subtitles)
        popup.menu.add(0, 3, 2, R.string.open_subtitle)
        popup.menu.add(0, 4, 3, R.string.exo_controls_playback_speed)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> showTrackDialog(C.TRACK_TYPE_AUDIO)
                2 -> showTrackDialog(C.TRACK_TYPE_TEXT)
                3 -> subtitlePicker.launch(arrayOf("*/*"))
                else -> showSpeedDialog()
            }
            true
        }
        popup.show()
    }

    /**
     * Lists the supported tracks of [trackType] (subtitles with "None" first) and applies the
     * choice. The choice is kept in the view model: the audio track in savedPosition, the
     * subtitle track in savedIndex, -1 meaning none.
     */
    private fun showTrackDialog(trackType: Int) {
        val groups = player.currentTracks.groups.filter { it.type == trackType && it.isSupported }
        val names = groups.mapIndexed { index, group ->
            val format = group.getTrackFormat(0)
            format.label ?: format.language ?: "#${index + 1}"
        }
        val isText = trackType == C.TRACK_TYPE_TEXT
        val offered = if (isText) listOf(getString(R.string.exo_track_selection_none)) + names else names
        val selected = groups.indexOfFirst { it.isSelected }
        val title = if (isText) R.string.subtitles else R.string.exo_track_selection_title_audio
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setSingleChoiceItems(offered.toTypedArray(), if (isText) selected + 1 else selected) { dialog, which ->
                val index = if (isText) which - 1 else which
                ViewUtils2.selectTrack(player, trackType, index)
                if (isText) viewModel.savedIndex = index else viewModel.savedPosition = index
                dialog.dismiss()
            }
            .show()
    }

    private fun showSpeedDialog() {
        val speeds = floatArrayOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
        val current = speeds.indexOfFirst { it == player.playbackParameters.speed }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.exo_controls_playback_speed)
            .setSingleChoiceItems(speeds.map { "${it}x" }.toTypedArray(), current) { dialog, which ->
                val speed = speeds[which]
                player.setPlaybackSpeed(speed)
                viewModel.playbackSpeed = speed
                lifecycleScope.launch { emitThreshold(viewModel, speed) }
                dialog.dismiss()
            }
            .show()
    }

    override fun onStop() {
        super.onStop()
        if (::player.isInitialized) player.pause()
    }

    override fun onDestroy() {
        autoHideJob?.cancel()
        gestureHideJob?.cancel()
        infoHideJob?.cancel()
        brightnessDialog?.dismiss()
        volumeDialog?.dismiss()
        if (::player.isInitialized) {
            binding.playerView.player = null
            player.release()
        }
        if (::volumeManager.isInitialized) volumeManager.loudnessEnhancer?.release()
        super.onDestroy()
    }
}
