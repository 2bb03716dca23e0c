package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity

/**
 * Refreshes the saved-statuses screen's view model from the app's "WhatsApp Statuses" folder
 * through [WhatsAppStatusLoader].
 */
class StatusSyncWork(private val activity: WhatsAppStatusSavedActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        WhatsAppStatusLoader(activity).invoke()
    }
}
