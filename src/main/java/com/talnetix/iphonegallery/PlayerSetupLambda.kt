/*
 * Prepares a PlayerActivity to play a media source. It sets the title, probes the video's size to
 * pick a screen orientation and closes an open loading dialog. Then it hands the source to the
 * player and finishes setup.
 */
package com.talnetix.iphonegallery

import android.content.pm.ActivityInfo
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.exoplayer.source.MediaSource

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal suspend fun setupPlayer(activity: PlayerActivity, uri: Uri, mediaSource: MediaSource) {
    with(activity) {
        // The bundle's title is used only when playing the launch intent's own URI; otherwise the
        // display name is looked up.
        tvVideoTitle.text = if (intent.data == uri && PlayerApiHolder(this).bundle?.containsKey("title") == true) {
            PlayerApiHolder(this).bundle?.getString("title")
        } else {
            MediaUtils.getDisplayName(this, uri)
        }
        val retriever = MediaMetadataRetriever()
        val service = Executors.newSingleThreadExecutor()
        var width: Int? = null
        var height: Int? = null

        try {
            // Metadata is read on a separate thread and waited on for at most 8 seconds; on
            // timeout or error the size stays null and orientation is left as is.
            val result = service
                .submit(MetadataLoadTask(this, uri, retriever, 2))
                .get(8, TimeUnit.SECONDS)
            width = result?.first
            height = result?.second
        } catch (e: TimeoutException) { e.printStackTrace() } catch (e: Exception) { e.printStackTrace() } finally {
            // Release is queued on the same single thread, so it runs after the metadata task
            // ends.
            service.execute { retriever.release() }
            service.shutdown()
        }

        if (width != null && height != null) {
            if (settings().playerScreenOrientation == PlayerScreenOrientation.VIDEO_ORIENTATION) {
                // A video taller than wide, such as 1080x1920, gets sensor portrait, while square
                // or wider gets sensor landscape.
                requestedOrientation = if (height > width) {
                    isLandscape = false
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    isLandscape = true
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }

        val pd = progressDialog
        if (pd != null && pd.isShowing) {
            progressDialog?.dismiss()
        } else {
            val fd = fallbackDialog
            if (fd != null && fd.isShowing) {
                fallbackDialog?.dismiss()
            }
        }
        player.setMediaSource(mediaSource, -9223372036854775807L)
        player.setPlayWhenReady(autoPlay)
        player.prepare()
        finishSetup()
    }
}
