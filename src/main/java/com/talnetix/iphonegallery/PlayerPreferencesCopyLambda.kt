/*
 * Suspending update function that returns a copy of the player preferences with only the playback
 * speed replaced.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.PlayerPreferences

class PlayerPreferencesCopyLambda(private val speed: Float): suspend (PlayerPreferences?) -> PlayerPreferences{
    override suspend fun invoke(preferences: PlayerPreferences?): PlayerPreferences {
       // A null input throws NullPointerException.
       return preferences!!.copy(playbackSpeed = speed)
    }
}
