package com.talnetix.iphonegallery

/**
 * The system id (a job or alarm id) given to the work spec [workSpecId].
 */
data class SystemIdInfo(val workSpecId: String, val systemId: Int)
