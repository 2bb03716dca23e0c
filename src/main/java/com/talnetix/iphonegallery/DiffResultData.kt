package com.talnetix.iphonegallery

import java.util.ArrayDeque

/**
 * A computed list diff: its diagonals, item statuses, list sizes and the callback asked for
 * change payloads.
 */
interface DiffResultData {
    val diagonals: List<*>
    val oldItemStatuses: IntArray
    val newItemStatuses: IntArray
    val oldListSize: Int
    val newListSize: Int
    val diffCallback: androidx.recyclerview.widget.DiffUtil.Callback

    companion object {
        /**
         * Finds and removes the postponed update at [posInOwnerList] on the given side; every
         * later update is shifted by one toward the removed one's side. Null when none matches.
         */
        @JvmStatic
        fun getPostponedUpdate(
            postponedUpdates: ArrayDeque<PostponedUpdate>,
            posInOwnerList: Int,
            removal: Boolean
        ): PostponedUpdate? {
            var postponedUpdate: PostponedUpdate? = null
            val itr = postponedUpdates.iterator()
            while (itr.hasNext()) {
                val update = itr.next()
                if (update.posInOwnerList == posInOwnerList && update.removal == removal) {
                    postponedUpdate = update
                    itr.remove()
                    break
                }
            }
            while (itr.hasNext()) {
                val update = itr.next()
                if (removal) {
                    update.currentPos--
                } else {
                    update.currentPos++
                }
            }
            return postponedUpdate
        }
    }
}
