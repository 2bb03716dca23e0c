package com.talnetix.iphonegallery

// Runs StatusCollector2 on the main dispatcher.
suspend fun ContinuationLaunchLambda(continuationLaunchLambda: WhatsAppVideosFragment) {
    // The fragment is passed to StatusCollector2 unchanged, with null as its second argument.
    ColorUtils.withContext(MainDispatcherHolder.dispatcher, StatusCollector2(continuationLaunchLambda, null))
}
