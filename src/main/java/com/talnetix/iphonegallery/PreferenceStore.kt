package com.talnetix.iphonegallery

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's settings in the private "PhotoGallery" preferences file (view types,
 * sort choices, column counts, lock settings, rate-us and permission flags). Writes use apply, so
 * they reach disk in the background while reads right after already see the new value.
 */
object PreferenceStore {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)

    /**
     * A missing key gives "", never null.
     */
    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun putString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getInt(context: Context, key: String, defaultValue: Int): Int =
        prefs(context).getInt(key, defaultValue)

    /**
     * Stores the rate-us stage read back under showRateUsDialog53: 2 lets the main screen offer
     * the rate-us dialog, 0 holds it back.
     */
    fun setShowRateUsDialog(context: Context, value: Int) {
        prefs(context).edit().putInt("showRateUsDialog53", value).apply()
    }

    /**
     * Adds one to the number of files restored from the recycle bin, starting from 0.
     */
    fun incrementRestoredFileCount(context: Context) {
        val count = prefs(context).getInt("restoredFileCount", 0)
        prefs(context).edit().putInt("restoredFileCount", count + 1).apply()
    }

    /**
     * The paths marked as favorites; empty when none are stored. The returned set is a copy, so
     * changing it does not change what is stored.
     */
    fun getFavoriteImages(context: Context): Set<String> =
        HashSet(prefs(context).getStringSet("favoriteImages", emptySet()) ?: emptySet())

    fun setFavoriteImages(context: Context, paths: Set<String>) {
        prefs(context).edit().putStringSet("favoriteImages", HashSet(paths)).apply()
    }
}

/**
 * Reads a flag from the "PhotoGallery" preferences, such as the settings screen's toggles.
 */
fun Context.getBoolean(key: String, defaultValue: Boolean): Boolean =
    PreferenceStore.getBoolean(this, key, defaultValue)
