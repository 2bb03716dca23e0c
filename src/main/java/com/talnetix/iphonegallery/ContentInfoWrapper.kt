package com.talnetix.iphonegallery

/**
 * A received-content payload as the app passes it around; [impl] holds the platform ContentInfo.
 */
class ContentInfoWrapper(@JvmField val impl: ContentInfoSource) {
    override fun toString(): String = impl.toString()
}
