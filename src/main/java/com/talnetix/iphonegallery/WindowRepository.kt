/*
 * Holds a layout tracker and an executor, plus the mutable callback that collectors read on each
 * emission.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.Executor

class WindowRepository(
    val windowInfoTracker: BoundaryConstants,
    val executor: Executor
) {
    var callback: LayoutCallback? = null
    var infoTracker: BoundaryConstants? = null
}
