package com.talnetix.iphonegallery

/**
 * Runs delayed work through [scheduler] once its delay is over.
 */
interface DelayedWorkScheduler {
    val scheduler: Scheduler

    /** Schedules work specs. */
    interface Scheduler {
        fun schedule(workSpec: WorkSpecInfo)
    }

    companion object {
        /** Tag the scheduler's log entries carry. */
        const val tagId: Int = 0
    }
}
