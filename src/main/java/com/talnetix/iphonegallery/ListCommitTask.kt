package com.talnetix.iphonegallery

/**
 * A computed list diff waiting to be committed: the differ, the submission generation, the new
 * list and the callback run once committed.
 */
interface ListCommitTask {
    val differ: Any?
    val generation: Int
    val newList: List<Any?>?
    val commitCallback: Any?
}
