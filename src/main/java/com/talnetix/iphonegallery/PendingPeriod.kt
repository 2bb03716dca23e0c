package com.talnetix.iphonegallery

/**
 * A period event waiting to be sent: its window index and period.
 */
interface PendingPeriod {
    val windowIndex: Int
    val periodId: Any?
}
