package com.talnetix.iphonegallery

import android.content.Context
import java.io.File

/**
 * Names the file of the player preferences DataStore: player_preferences.json in the app's
 * datastore folder (files/datastore), the place DataStore files live.
 */
class PreferencesFileProducer(private val context: Context, private val kind: Int) : () -> File {
    /**
     * kind 1 is the player preferences store, the only file produced here.
     */
    override fun invoke(): File {
        return File(File(context.applicationContext.filesDir, "datastore"), "player_preferences.json")
    }
}
