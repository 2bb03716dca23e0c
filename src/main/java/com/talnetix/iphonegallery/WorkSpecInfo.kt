package com.talnetix.iphonegallery

/**
 * One work spec: its id and the worker class that runs it.
 */
interface WorkSpecInfo {
    val id: String
    val workerClassName: String
}
