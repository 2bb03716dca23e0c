package com.talnetix.iphonegallery

import android.app.Activity
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore

/**
 * Initiates a media UI trash request using MediaStore APIs.
 *
 * This function requests that the user approve sending the media to the trash by launching a system dialog.
 *
 * @param trashUris List of URIs to be marked for deletion.
 * @param markTrashed A flag indicating the desired trashed status.
 */
fun Activity.requestTrash(trashUris: List<Uri>, markTrashed: Boolean) {
    // Create a PendingIntent request to send the media to the trash.
    val pendingIntent = MediaStore.createTrashRequest(contentResolver, trashUris, markTrashed)
    // MediaStore.createTrashRequest exists only from Android 11 (API 30), so callers must check
    // the version first.
    val sender = pendingIntent.intentSender
    try {
        // Launch the system dialog to request user approval.
        startIntentSenderForResult(
            sender,
            5456,
            null,
            0,
            0,
            0
        )
    } catch (e: IntentSender.SendIntentException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The trash request as a block for withContext: asks the user, through [requestTrash] on
 * [activity], to set the trashed state of [uris] to [markTrashed] (true moves them to the trash,
 * false restores them). The result arrives in the activity's onActivityResult (request 5456).
 */
class MediaTrashRequest(
    private val activity: Activity,
    private val uris: List<Uri>,
    private val markTrashed: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>? = null
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        activity.requestTrash(uris, markTrashed)
    }
}
