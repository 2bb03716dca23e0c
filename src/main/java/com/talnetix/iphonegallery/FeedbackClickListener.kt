/*
 * Handles clicks on the feedback screen, with one listener instance per mode: 0 closes the screen,
 * 1 and 2 both open the camera option dialog, and any other mode validates and sends the feedback.
 * Sending writes each photo bitmap to a PNG in the cache directory and turns it into a content
 * URI. It then builds a plain-text body from the selected issues, the feedback text, the rating
 * and a device summary. The result goes out as a multi-attachment mail intent, after which the
 * activity closes.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.FileProvider
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.TimeZone

class FeedbackClickListener(val activity: FeedBackActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = this.activity
        when (mode) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.showCameraOptionDialog(activity)
            }
            2 -> {
                activity.showCameraOptionDialog(activity)
            }
            else -> {
                // Both the feedback text and the issue list are required. The else-if chain below
                // reports a short text first, even when the issue list is also empty.
                if (CoroutineLauncher.textOf(activity.binding.etReviewFeedback).length >= 6 && activity.unusedList.isNotEmpty()) {
                    AppState.statusAvailable = true
                    AppOpenManager.setShowingAd(true)
                    val intent2 = Intent(Intent.ACTION_SEND_MULTIPLE)
                    intent2.type = "message/rfc822"
                    intent2.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                    intent2.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                    // Files are named image_<index>.png, so each send overwrites the files left by
                    // a previous send at the same indexes.
                    val directory = activity.cacheDir
                    directory.mkdirs()
                    val uriList: MutableList<Uri> = mutableListOf()
                    // Convert the bitmaps to URIs
                    for ((index, bitmap) in activity.photoBitmaps.withIndex()) {
                        val file = File(directory, StringBuilder().append("image_").append(index).append(".png").toString())
                        try {
                            // A failed write is only logged, and that file's URI is still added to
                            // the attachments.
                            FileOutputStream(file).apply {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                                flush()
                                close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val uri = if (Build.VERSION.SDK_INT >= 24) {
                            // FileProvider throws IllegalArgumentException unless a provider with
                            // this authority is declared and its paths cover the cache directory.
                            FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
                        } else {
                            Uri.fromFile(file)
                        }
                        uriList.add(uri)
                    }
                    val uris = ArrayList(uriList)
                    intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    // Despite its name, this string becomes the mail body, set as EXTRA_TEXT
                    // below.
                    var subject = "Selected Issues :\n"
                    subject += activity.unusedList.joinToString("\n","","") + "\n\n"
                    subject += "Feedback :\n " + CoroutineLauncher.textOf(activity.binding.etReviewFeedback) + "\n"
                    val rating = activity.ratingStars
                    // A rating of zero is treated as "not rated" and left out of the body.
                    if (rating != 0) {
                        subject += "\n Ratting Stars : \n " + rating + " \n"
                    }
                    val version = activity.getAppVersion()
                    val model = Build.MODEL
                    val osVersion = Build.VERSION.RELEASE
                    val displayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Holds the screen size in pixels, for example "1080x2340".
                    val ratting = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
                    val language = Locale.getDefault().language
                    var timezone = TimeZone.getDefault()
                    // Integer division keeps only whole hours, and rawOffset excludes daylight
                    // saving. For +5:30, 19800000 / 1000 / 60 / 60 gives 5, which prints as
                    // GMT+5:00.
                    var offsetFromUtc = timezone.rawOffset / 1000 / 60 / 60
                    // Negative offsets already carry their minus sign, so -3 prints as GMT-3:00,
                    // and only non-negative offsets get a "+".
                    val string = "GMT" + (if (offsetFromUtc < 0) "$offsetFromUtc:00" else "+$offsetFromUtc:00")
                    val deviceInfo = "App $version, Model: $model, OS v$osVersion, Screen: $ratting, ${language}_, $string"
                    subject += "\n ($deviceInfo) \n"

                    intent2.putExtra(Intent.EXTRA_TEXT, subject)

                    // Pins the intent to one mail app package, so if that app is absent,
                    // startActivity throws and the catch below takes over.
                    intent2.setPackage("com.google.android.gm")

                    try {
                        activity.startActivity(intent2)
                    } catch (ex: Exception) {
                        // Falls back to a single-send chooser built around the same intent.
                        intent2.action = Intent.ACTION_SEND
                        activity.startActivity(Intent.createChooser(intent2, "Send email"))
                    }
                    // Runs after either launch path, so the thanks toast and finish happen once
                    // the mail screen has been started.
                    val string2 = activity.getString(R.string.thanks_for_feedback)
                    MediaUtils.showCustomToastLayout1(activity, string2)
                    activity.finish()

                } else if (CoroutineLauncher.textOf(activity.binding.etReviewFeedback).length < 6) {
                    val string2 = activity.getString(R.string.feedback_click_error)
                    MediaUtils.showCustomToastLayout1(activity, string2)
                } else if (activity.unusedList.isEmpty()) {
                    val string2 = activity.getString(R.string.please_Select_one_issue)
                    MediaUtils.showCustomToastLayout1(activity, string2)
                }
            }
        }
    }
}
