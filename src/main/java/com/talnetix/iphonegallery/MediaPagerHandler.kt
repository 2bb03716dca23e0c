/*
 * Serves as a Handler callback with two roles chosen by id. Id 0 treats the receiver as an
 * ObserverRegistry and passes each pending observer its collected flags. Any other id treats the
 * receiver as MediaViewPagerActivity. On message 6565 it starts removal work in the background and
 * drops the current item's path from the shared static mediaItems list. It then either refreshes
 * the position on the main dispatcher or closes the activity when no items remain.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Message
import androidx.media3.common.FlagSet.Builder as FlagsBuilder
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MediaPagerHandler(
    val `$receiver`: Any,
    val `$id`: Int
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (`$id`) {
            0 -> {
                val registry = `$receiver` as ObserverRegistry<Any>
                for (observer in registry.observers) {
                    // Deliver the collected flags once per pending observer
                    if (!observer.isRemoved && observer.isWaitingForOnChanged) {
                        // Builds the flags collected so far, then starts a fresh builder and
                        // clears the waiting state before calling the listener. The next batch
                        // therefore starts empty.
                        val flags = observer.flagsBuilder.build()
                        observer.flagsBuilder = FlagsBuilder()
                        observer.isWaitingForOnChanged = false
                        val listener = observer.listener
                        registry.iterationCallback.onIterationFinished(listener, flags)
                    }
                    // When another message 0 is already queued, the pass stops. Observers not yet
                    // reached keep isWaitingForOnChanged true and their collected flags.
                    if (registry.handlerHolder.handler.hasMessages(0)) {
                        break
                    }
                }
                // Returning true tells Handler this message is fully handled.
                return true
            }
            else -> {
                val activity = `$receiver` as MediaViewPagerActivity
                // Only message 6565 is acted on. Any other what value goes straight to returning
                // false.
                if (msg.what == 6565) {
                    val removeTask = RemoveFavoriteTask(activity)
                    CoroutineLauncher.launch(
                        CoroutineScopeFactory.create(DispatcherProvider.backgroundDispatcher),
                        null,
                        null,
                        AlbumWorkBlock(removeTask::Run, null),
                        3
                    )

                    // The current item's path is added to deletedPaths, so this item is filtered
                    // out together with any item removed earlier. A null item or path adds
                    // nothing.
                    val currentItem = activity.currentItem
                    val removedPaths = activity.deletedPaths

                    if (currentItem != null) {
                        val path = currentItem.path
                        if (path != null) {
                            removedPaths.add(path)
                        }
                    }

                    val mediaItems = MediaViewPagerActivity.mediaItems
                    // Keeps every item whose path is not in deletedPaths. For example, 5 items
                    // with one matching path leave 4.
                    val filteredList = mediaItems.filter { !removedPaths.contains(it.path) }

                    MediaViewPagerActivity.mediaItems = filteredList as MutableList<MediaItem>

                    // With no items left there is nothing to page through, so the activity
                    // finishes instead of refreshing the position.
                    if (MediaViewPagerActivity.mediaItems.isNotEmpty()) {
                        val refreshTask = PositionRefreshTask(activity)
                        val defaultDispatcher = DispatcherProvider.defaultDispatcher
                        CoroutineLauncher.launch(
                            CoroutineScopeFactory.create(MainDispatcherHolder.mainDispatcher),
                            null,
                            null,
                            WorkCoroutine(refreshTask::Run, null),
                            3
                        )
                    } else {
                        activity.finish()
                    }
                }
                // Returning false lets Handler also run its own handleMessage for this message.
                return false
            }
        }
    }
}
