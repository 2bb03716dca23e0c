package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * One activity-result contract for the screens' launchers; [kind] picks what the input is:
 * 1 a PickVisualMediaRequest for the system photo picker, 4 an IntentSenderRequest such as a
 * MediaStore write, trash or delete request, and any other kind an Intent started as it is (3
 * for a folder picker or the camera). Every kind hands back the raw [ActivityResult], so callers
 * read resultCode and data themselves.
 */
class OpenDocumentTreeContract(private val kind: Int) : ActivityResultContract<Any, ActivityResult>() {

    override fun createIntent(context: Context, input: Any): Intent {
        return when (kind) {
            1 -> ActivityResultContracts.PickVisualMedia()
                .createIntent(context, input as PickVisualMediaRequest)
            4 -> ActivityResultContracts.StartIntentSenderForResult()
                .createIntent(context, input as IntentSenderRequest)
            else -> input as Intent
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
