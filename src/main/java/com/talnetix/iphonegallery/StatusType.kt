package com.talnetix.iphonegallery

/**
 * Kind of a saved WhatsApp status. StatusItem parcels it by name, so a constant must keep its
 * name for parcels written earlier to read back.
 */
enum class StatusType {
    STATUS_IMAGE,
    STATUS_VIDEO
}
