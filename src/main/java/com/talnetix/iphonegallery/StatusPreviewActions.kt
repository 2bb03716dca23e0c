package com.talnetix.iphonegallery

import android.net.Uri
import com.talnetix.iphonegallery.model.StatusItem

/**
 * Shares [item]'s file through the system share sheet.
 */
fun shareStatusVideo(item: StatusItem, activity: BaseActivity2) {
    activity.shareImage(item.path)
}

/**
 * Sends [item]'s file to WhatsApp; a toast tells when WhatsApp is not installed.
 */
fun repostStatus(item: StatusItem, activity: BaseActivity2) {
    activity.shareToWhatsApp(Uri.parse(item.path))
}

/**
 * Saves [item] into the app's "WhatsApp Statuses" download folder, unless a file of the same name
 * is already there, and tells the outcome in a toast. A saved item is marked downloaded.
 */
fun saveWhatsAppMedia(item: StatusItem, activity: BaseActivity2) {
    if (activity.statusFileExists(item.fileName)) {
        MediaUtils.showCustomToast(activity, activity.getString(R.string.already_saved))
    } else if (activity.saveStatus(item)) {
        item.isDownloaded = true
        MediaUtils.showCustomToast(activity, activity.getString(R.string.saved))
    } else {
        MediaUtils.showCustomToast(activity, activity.getString(R.string.unable_to_save))
    }
}
