package com.talnetix.iphonegallery

import java.util.ArrayList

/**
 * The ad configuration arrived; data is the list of DataItem entries it holds, or null when bit 0
 * of flags dropped it.
 */
class DataLoadedEvent(flags: Int, array: ArrayList<*>?) : ListHolder(flags, array) {
    val data: Any?
        get() = items
}
