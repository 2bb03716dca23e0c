package com.talnetix.iphonegallery

/**
 * Identifies a media period: its uid and, for ads, the ad group and the ad's index in it.
 */
open class PeriodInfo(
    @JvmField val periodUid: Any,
    @JvmField val adGroupIndex: Int,
    @JvmField val adIndexInAdGroup: Int,
    @JvmField val positionAdGroupIndex: Int
) {
    /** True for an ad period, whose adGroupIndex is set. */
    fun isAd(): Boolean = adGroupIndex != -1
}
