/*
 * Emits START while subscribers exist. Otherwise, after the start delay, it emits STOP and waits
 * when the stop delay is positive, then emits the reset command.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.delay

internal suspend fun collectSharingCommands(
        collector: SharingCollector,
        subscriptionCount: Int,
        config: SharingConfig
) {
    if (subscriptionCount > 0) {
        collector.emit(LoadState.START)
    } else {
        delay(config.startDelay)
        // With a zero stop delay, the plain STOP is skipped.
        if (config.stopDelay > 0L) {
            collector.emit(LoadState.STOP)
            delay(config.stopDelay)
        }
        collector.emit(LoadState.STOP_AND_RESET_REPLAY_CACHE)
    }
}
