package com.talnetix.iphonegallery

import androidx.media3.common.Timeline

/**
 * A timeline made of one child timeline per playlist entry.
 */
interface PlaylistTimeline {
    val childTimelines: Array<Timeline>
}
