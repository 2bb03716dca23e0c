package com.talnetix.iphonegallery

/**
 * Outcome of a one-shot job, such as saving an image, setting the wallpaper or fetching the ad
 * configuration: [LoadingEvent] while it runs, then [ReadyState] with its value or [ErrorEvent]
 * with a message. The ad-configuration states are ListHolder subclasses.
 */
interface LoadResult
