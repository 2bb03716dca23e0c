package com.talnetix.iphonegallery

import androidx.media3.common.Format

/**
 * An input-format change: its event time, the new format and the evaluation that came with it.
 */
class InputFormatEvent(
    @JvmField val eventTime: Any?,
    @JvmField val format: Format,
    @JvmField val evaluation: ResultListener?
)
