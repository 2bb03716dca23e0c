/*
 * Publishes the image or video statuses from the playlist manager's helper, chosen by status type,
 * as a ReadyState on the manager's status flow, replacing its previous value.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.StatusItem
import kotlinx.coroutines.flow.MutableStateFlow

fun StatusListCoroutine(playlistManager: PlaylistManager, statusType: StatusType) {
    // The cast fails for any other helper type.
    val mediaStatusHelper = playlistManager.statusHelper as MediaStatusHelper

    val currentStatusList = arrayListOf<StatusItem>()
    when (statusType) {
        StatusType.STATUS_IMAGE -> currentStatusList.addAll(mediaStatusHelper.getImageStatuses())
        StatusType.STATUS_VIDEO -> currentStatusList.addAll(mediaStatusHelper.getVideoStatuses())
    }

    (playlistManager.statusFlow as MutableStateFlow<Any?>).value = ReadyState(currentStatusList)

}
