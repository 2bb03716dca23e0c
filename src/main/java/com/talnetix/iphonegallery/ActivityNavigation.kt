package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Starts destination with every flag in flags added and extras copied into the intent. For
 * example FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK opens it as a fresh task, so Back
 * does not return here.
 */
fun Activity.navigateTo(destination: Class<*>, flags: IntArray, extras: Bundle) {
    val intent = Intent(this, destination)
    for (flag in flags) {
        intent.addFlags(flag)
    }
    intent.putExtras(extras)
    startActivity(intent)
}

/**
 * Opens the app with this package name. When it is not installed, its store page opens instead:
 * the store app if one is present, otherwise the web page.
 */
fun Activity.openApp(packageName: String) {
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
    if (launchIntent != null) {
        startActivity(launchIntent)
        return
    }
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}
