package com.talnetix.iphonegallery

/**
 * Where a session error happened: the window index and period.
 */
interface SessionError {
    val windowIndex: Int
    val periodId: PeriodInfo?
}
