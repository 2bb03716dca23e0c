package com.talnetix.iphonegallery

/**
 * Output that takes lists of cues; CodecUtil builds one for "text/vtt".
 */
class OutputFactory {
    /** The last list handed to this output. */
    @JvmField
    var cues: List<*> = emptyList<Any?>()

    companion object {
        /** Hands [list] to [output]. */
        @JvmStatic
        fun notifyList(output: OutputFactory, list: List<*>) {
            output.cues = list
        }
    }
}
