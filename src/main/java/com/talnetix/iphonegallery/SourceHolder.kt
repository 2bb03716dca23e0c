package com.talnetix.iphonegallery

import androidx.media3.common.Timeline

/**
 * Holds the timeline of one playlist source.
 */
interface SourceHolder {
    var timeline: Timeline
}
