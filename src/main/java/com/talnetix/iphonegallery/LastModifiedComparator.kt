/*
 * Orders status items by lastModified, newest first, because p1 is compared against p0.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.StatusItem

class LastModifiedComparator(val variant: Int) : (StatusItem, StatusItem) -> Int {
    override fun invoke(p0: StatusItem, p1: StatusItem): Int {
       return p1.lastModified.compareTo(
            p0.lastModified
        )

    }

}
