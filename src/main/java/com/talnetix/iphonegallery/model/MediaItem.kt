package com.talnetix.iphonegallery.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.talnetix.iphonegallery.MediaType

/**
 * One photo or video as the lists, the viewer and the favorites table see it. The first fifteen
 * fields follow the columns of the favorites table in order, so a Favorite maps to an item field by
 * field. mediaStoreId is null for files that are not in MediaStore; isFavorite and isSelected are
 * the only mutable fields, and isSelected is screen state that is never stored.
 */
data class MediaItem(
    val mediaStoreId: Long?,
    val uri: Uri?,
    val path: String,
    val parentPath: String,
    val name: String,
    val dateModified: Long,
    val dateTaken: Long,
    val dateAdded: Long,
    val mediaType: MediaType,
    val width: Int,
    val height: Int,
    val size: Long,
    val mimeType: String,
    val videoDuration: Long,
    var isFavorite: Boolean = false,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. The id travels as a flag byte
     * followed by the value, so a null id reads back as null, and the type travels by name.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readByte() != 0.toByte()) parcel.readLong() else {
            parcel.readLong()
            null
        },
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        MediaType.valueOf(parcel.readString() ?: MediaType.UNKNOWN.name),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (mediaStoreId != null) 1 else 0)
        parcel.writeLong(mediaStoreId ?: 0L)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
        parcel.writeString(parentPath)
        parcel.writeString(name)
        parcel.writeLong(dateModified)
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateAdded)
        parcel.writeString(mediaType.name)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(size)
        parcel.writeString(mimeType)
        parcel.writeLong(videoDuration)
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
