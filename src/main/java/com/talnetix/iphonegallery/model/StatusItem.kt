/*
 * Holds one status file's name, path, type, modification time and downloaded flag, and can pass
 * between components through Java serialization or through a Parcel. The Parcel constructor and
 * writeToParcel must handle the five fields in the same order.
 */
package com.talnetix.iphonegallery.model

import android.os.Parcel
import android.os.Parcelable
import com.talnetix.iphonegallery.StatusType
import java.io.Serializable

data class StatusItem(
    val fileName: String,
    val path: String,
    val statusType: StatusType,
    val lastModified: Long,
    var isDownloaded: Boolean = false
) : Serializable, Parcelable {

    /**
     * Reads the fields back in write order; the type string must match a StatusType constant name
     * or valueOf throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        StatusType.valueOf(parcel.readString() ?: ""),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(path)
        parcel.writeString(statusType.name)
        parcel.writeLong(lastModified)
        parcel.writeByte(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StatusItem> {
        override fun createFromParcel(parcel: Parcel): StatusItem {
            return StatusItem(parcel)
        }

        override fun newArray(size: Int): Array<StatusItem?> {
            return arrayOfNulls(size)
        }
    }
}
