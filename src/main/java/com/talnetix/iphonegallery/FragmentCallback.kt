package com.talnetix.iphonegallery

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity

/**
 * Listener of a status grid's cells; [kind] 25 is the photos tab ([WhatsAppImagesFragment]) and
 * 26 the videos tab ([WhatsAppVideosFragment]). A cell tap opens that tab's preview screen at the
 * tapped status, the repost icon sends the status to WhatsApp, and the download icon saves it to
 * the app's statuses folder.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : TypedWrapper(fragment) {

    override fun onStatusItemClick(position: Int, action: StatusClickAction) {
        val activity = fragment.requireActivity()
        val statuses = when (kind) {
            25 -> (fragment as WhatsAppImagesFragment).items
            else -> (fragment as WhatsAppVideosFragment).videoList
        }.filterIsInstance<StatusItem>()
        val item = statuses[position]
        when (action) {
            StatusClickAction.STATUS_ITEM_CLICK -> {
                val preview = if (kind == 25) WhatsAppImagesPreviewActivity::class.java
                else WhatsAppVideosPreviewActivity::class.java
                activity.startActivity(
                    Intent(activity, preview)
                        .putParcelableArrayListExtra("MEDIA_LIST", ArrayList(statuses))
                        .putExtra("MEDIA_SCROLL", position)
                )
            }

            StatusClickAction.STATUS_REPOST_CLICK ->
                (activity as BaseActivity2).shareToWhatsApp(Uri.parse(item.path))

            StatusClickAction.STATUS_DOWNLOAD_CLICK -> {
                // A file of the same name in the statuses folder counts as already saved.
                if (activity.statusFileExists(item.fileName)) {
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.already_saved))
                } else if (activity.saveStatus(item)) {
                    item.isDownloaded = true
                    val adapter = when (kind) {
                        25 -> (fragment as WhatsAppImagesFragment).statusAdapter
                        else -> (fragment as WhatsAppVideosFragment).statusAdapter
                    }
                    adapter.notifyItemChanged(position)
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.saved))
                } else {
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.unable_to_save))
                }
            }
        }
    }
}
