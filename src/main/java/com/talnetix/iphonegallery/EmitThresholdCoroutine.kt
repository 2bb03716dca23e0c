package com.talnetix.iphonegallery

suspend fun emitThreshold(owner: PlaybackState, threshold: Float) {
	// Stores the threshold through the player preferences data source edit transform.
	owner.preferencesRepository.playerPreferencesDataSource.edit(PlayerPreferencesCopyLambda(threshold))
}
