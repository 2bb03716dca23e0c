/*
 * Immutable request value with field-by-field equality and hash, so equal requests match as map or
 * set keys.
 */
package com.talnetix.iphonegallery

class GetTopicsRequest2(
    val adsSdkName: String,
    val shouldRecordObservation: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsRequest2) return false

        return (
            (this.adsSdkName == other.adsSdkName) &&
            (this.shouldRecordObservation == other.shouldRecordObservation)
        )
    }

    override fun hashCode(): Int {
        var hash = adsSdkName.hashCode()
        // True hashes as 1231, so a name hash of 5 with true gives 31*5+1231 = 1386.
        hash = 31 * hash + shouldRecordObservation.hashCode()
        return hash
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
