@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import java.util.concurrent.ThreadPoolExecutor

/**
 * Background start-up work chosen by [kind]. Kind 6 loads the emoji metadata for [owner] (a
 * [MediaStatusHelper]) from the device's font provider and reports it to the loader callback in
 * [arguments]; the [executor] it runs on is shut down once the outcome is reported.
 */
class InitRunnable(
    private val owner: Any,
    private val arguments: Any?,
    private val executor: ThreadPoolExecutor,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val callback = arguments as EmojiCompat.MetadataRepoLoaderCallback
                try {
                    val config = DefaultEmojiCompatConfig.create((owner as MediaStatusHelper).context!!)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    config.setLoadingExecutor(executor)
                    // emoji2 keeps the config's loader protected; the font request loader it
                    // returns does the fetching.
                    config.metadataRepoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                        override fun onLoaded(metadataRepo: MetadataRepo) {
                            try {
                                callback.onLoaded(metadataRepo)
                            } finally {
                                executor.shutdown()
                            }
                        }

                        override fun onFailed(throwable: Throwable?) {
                            try {
                                callback.onFailed(throwable)
                            } finally {
                                executor.shutdown()
                            }
                        }
                    })
                } catch (t: Throwable) {
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }
        }
    }
}
