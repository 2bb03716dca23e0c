/*
 * Sends a list of content URIs to a system chooser as one multi-item share and grants receivers
 * read access to them. Before the chooser opens, the app-open ad flags in AppOpenManager and
 * AppFlags are set to true. Each failure path sets both flags back to false and posts a toast to
 * the main thread. Those paths cast the context to Activity, so a share that fails needs an
 * Activity context.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.TransactionTooLargeException
import android.widget.Toast
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class ShareFilesLambda(private val shareContext: Context, private val shareFiles: List<Uri>) {
    fun share() {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            // The wildcard MIME type lets the chooser offer apps for any mix of file types.
            type = "*/*"
            putExtra(
                Intent.EXTRA_SUBJECT,
                shareContext.resources.getString(R.string.app_name),
            )
            putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                ArrayList(shareFiles),
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // When no activity can handle the intent, nothing is started, the flags stay unchanged
            // and no message is shown.
            if (intent.resolveActivity(shareContext.packageManager) != null) {
                AppOpenManager.setShowingAd(true)
                AppFlags.showAppOpenAd = true
                Intent.createChooser(intent, shareContext.resources.getString(R.string.share_via)).apply {
                    shareContext.startActivity(this)
                }
            }
        } catch (e: ActivityNotFoundException) {
            AppOpenManager.setShowingAd(false)
            AppFlags.showAppOpenAd = false
            toast(shareContext as Activity, shareContext.resources.getString(R.string.no_app_found), Toast.LENGTH_LONG)
        } catch (e: RuntimeException) {
            AppOpenManager.setShowingAd(false)
            AppFlags.showAppOpenAd = false
            // A TransactionTooLargeException cause means the URI list was too large to send, so a
            // fixed message replaces the exception text.
            if (e.cause is TransactionTooLargeException) {
                toast(
                    shareContext as Activity,
                    shareContext.resources.getString(R.string.maximum_share_reached),
                    Toast.LENGTH_LONG,
                )
            } else {
                toast(shareContext as Activity, e.message.toString(), Toast.LENGTH_LONG)
            }
        } catch (e: Exception) {
            AppFlags.showAppOpenAd = false
            AppOpenManager.setShowingAd(false)
            toast(shareContext as Activity, e.message.toString(), Toast.LENGTH_LONG)
        }
    }

    // Shows the message on the main thread.
    private fun toast(activity: Activity, message: String, duration: Int) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(activity, message, duration).show()
        }
    }
}
