@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

class PlayerApiHolder {
    /**
     * Null when the activity was started without extras; every put method then throws
     * NullPointerException at the bundle access.
     */
    val bundle: Bundle?

    /**
     * Creates an empty PlayerApiHolder.
     */
    constructor() {
        bundle = Bundle()
    }

    constructor(activity: PlayerActivity) {
        // Writes go straight into the intent's own extras Bundle, not into a separate map.
        bundle = activity.intent.extras
    }

    /**
     * 将 [Bitmap] 与给定的 [key] 关联。
     *
     * 如果给定的键已包含值，则会被覆盖。
     *
     * @param key 要与 [Bitmap] 关联的键。
     * @param value 要在元数据中存储的 [Bitmap]。可以为 `null`。
     * @throws IllegalArgumentException 如果提供的键对应 [Bitmap] 以外的类型，则抛出此异常。
     */
    fun putBitmap(key: String?, value: Bitmap?) {
        // 2：Bitmap 类型
        if (MediaMetadataCompat.METADATA_KEYS_TYPE.containsKey(key) &&
            MediaMetadataCompat.METADATA_KEYS_TYPE[key] != 2
        ) {
            throw IllegalArgumentException("The $key key cannot be used to put a Bitmap")
        }
        // A null value is stored as an explicit null entry for the key.
        bundle!!.putParcelable(key, value)
    }

    /**
     * 将 long 值与给定的 [key] 关联。
     *
     * 如果给定的键已包含值，则会被覆盖。
     *
     * @param key 要与 long 值关联的键。
     * @param value 要存储的 long 值。
     * @throws IllegalArgumentException 如果提供的键对应 long 以外的类型，则抛出此异常。
     */
    fun putLong(key: String?, value: Long) {
        // 0：long 类型
        if (MediaMetadataCompat.METADATA_KEYS_TYPE.containsKey(key) &&
            MediaMetadataCompat.METADATA_KEYS_TYPE[key] != 0
        ) {
            throw IllegalArgumentException("The $key key cannot be used to put a long")
        }
        bundle!!.putLong(key, value)
    }

    /**
     * 将 [RatingCompat] 与给定的 [key] 关联。
     *
     * 如果给定的键已包含值，则会被覆盖。
     *
     * @param key 要与评分关联的键。
     * @param value 要存储的评分。
     * @throws IllegalArgumentException 如果提供的键对应 [RatingCompat] 以外的类型，则抛出此异常。
     */
    fun putRating(key: String?, value: RatingCompat) {
        // 3：评分类型
        if (MediaMetadataCompat.METADATA_KEYS_TYPE.containsKey(key) &&
            MediaMetadataCompat.METADATA_KEYS_TYPE[key] != 3
        ) {
            // value.rating is the framework Rating object, stored as a Parcelable. Code 3 here
            // means a rating value.
            throw IllegalArgumentException("The $key key cannot be used to put a Rating")
        }
        // 存储框架层的 Rating 对象
        val rating2 = value.rating as Parcelable?
        bundle!!.putParcelable(key, rating2)
    }

    /**
     * 将 [String] 与给定的 [key] 关联。
     *
     * 如果给定的键已包含值，则会被覆盖。
     *
     * @param key 要与字符串关联的键。
     * @param value 要存储的字符串。可以为 `null`。
     * @throws IllegalArgumentException 如果提供的键对应 [String] 以外的类型，则抛出此异常。
     */
    fun putString(key: String?, value: String?) {
        // 1：文本类型
        if (MediaMetadataCompat.METADATA_KEYS_TYPE.containsKey(key) &&
            MediaMetadataCompat.METADATA_KEYS_TYPE[key] != 1
        ) {
            throw IllegalArgumentException("The $key key cannot be used to put a String")
        }
        // Stored as a CharSequence, so the same key can be read back as text by either getter.
        bundle!!.putCharSequence(key, value)
    }

    /**
     * 将 [CharSequence] 与给定的 [key] 关联。
     *
     * 如果给定的键已包含值，则会被覆盖。
     *
     * @param key 要与字符关联的键。
     * @param value 要存储的字符。可以为 `null`。
     * @throws IllegalArgumentException 如果提供的键对应 [CharSequence] 以外的类型，则抛出此异常。
     */
    fun putCharSequence(value: CharSequence?, key: String?) {
        // 1：文本类型
        if (MediaMetadataCompat.METADATA_KEYS_TYPE.containsKey(key) &&
            MediaMetadataCompat.METADATA_KEYS_TYPE[key] != 1
        ) {
            throw IllegalArgumentException("The $key key cannot be used to put a CharSequence")
        }
        bundle!!.putCharSequence(key, value)
    }
}
