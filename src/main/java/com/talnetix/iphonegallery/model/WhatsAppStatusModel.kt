/*
 * Serializable record of a status file by path string, name and type, with a mutable downloaded
 * flag.
 */
package com.talnetix.iphonegallery.model

import com.talnetix.iphonegallery.StatusType

data class WhatsAppStatusModel(
    val pathUri : String,
    val fileName: String,
    val statusType: StatusType,
    var isDownloaded: Boolean = false
) : java.io.Serializable
