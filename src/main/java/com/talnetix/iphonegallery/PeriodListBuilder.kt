package com.talnetix.iphonegallery

/**
 * Told of load events for a period of a window.
 */
interface PeriodListBuilder {
    fun onPeriodEvent(windowIndex: Int, periodId: PeriodInfo?, loadData: LoadData)
}
