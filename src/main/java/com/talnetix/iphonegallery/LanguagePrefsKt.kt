package com.talnetix.iphonegallery

import android.content.Context
import java.io.File

/**
 * Locates the app's DataStore files, such as the player preferences.
 */
object LanguagePrefsKt {
    /**
     * The file lives in the "datastore" folder of the app's files directory, where DataStore
     * keeps its files: "player_preferences.json" gives <filesDir>/datastore/player_preferences.json.
     * The application context is used, so any context of the app gives the same file. Nothing is
     * created here.
     */
    @JvmStatic
    fun getLanguagePrefsJson(context: Context, fileName: String): File {
        return File(context.applicationContext.filesDir, "datastore/$fileName")
    }
}
