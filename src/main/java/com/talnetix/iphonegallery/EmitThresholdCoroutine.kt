package com.talnetix.iphonegallery

suspend fun emitThreshold(owner: PlaybackState, threshold: Float) {
	// Stores the threshold through the player preferences updateData transform.
	owner.preferencesRepository.playerPreferences.updateData(PlayerPreferencesCopyLambda(threshold))
}
