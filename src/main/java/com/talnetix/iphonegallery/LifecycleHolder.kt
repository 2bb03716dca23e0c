package com.talnetix.iphonegallery

/**
 * Hands the process-wide lifecycle owner to each activity's report fragment, which reads [owner]
 * back on start and resume to update its counts.
 */
class LifecycleHolder(val owner: Any)
