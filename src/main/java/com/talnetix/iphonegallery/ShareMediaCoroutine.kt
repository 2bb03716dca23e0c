/*
 * Shares one URI through the system chooser with an ACTION_SEND intent whose type is mimeType, and
 * grants the receiving app read access to it. Failures are caught and shown as long toasts posted
 * to the main looper through ToastRunnable, so the context must be an Activity for any error path
 * to work.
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

class ShareMediaCoroutine(private val mimeType: String, private val context: Context, private val fileUri: Uri) {
    fun share() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // When no app resolves, the method returns without starting anything or showing a
            // toast.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.resources.getString(R.string.share_via)
                    )
                )
            }
        }catch (e: ActivityNotFoundException) {
            // This catch must come before the RuntimeException one because
            // ActivityNotFoundException is a subclass of it.
            Handler(Looper.getMainLooper()).post(ToastRunnable(length = Toast.LENGTH_LONG, activity = context as Activity,
                message = (context as Activity).resources.getString(R.string.no_app_found)))
        }
        catch (e: RuntimeException) {
            // An oversized intent surfaces as a RuntimeException caused by
            // TransactionTooLargeException and gets its own message. Other failures show
            // e.message, which becomes the text "null" when the message is absent.
            if (e.cause is TransactionTooLargeException) {
                Handler(Looper.getMainLooper()).post(ToastRunnable(length = Toast.LENGTH_LONG, activity = context as Activity,
                    message = (context as Activity).resources.getString(R.string.maximum_share_reached)))
            } else {
                Handler(Looper.getMainLooper()).post(ToastRunnable(length = Toast.LENGTH_LONG, activity = context as Activity,
                    message = e.message.toString()))
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post(ToastRunnable(length = Toast.LENGTH_LONG, activity = context as Activity,
                message = e.message.toString()))
        }
    }
}
