package com.talnetix.iphonegallery

/**
 * Video stream information
 * 
 * @param index Stream index
 * @param title Stream title (optional)
 * @param codecName Codec name
 * @param language Stream language (optional)
 * @param disposition Stream disposition
 * @param bitRate Bit rate
 * @param frameRate Frame rate
 * @param frameWidth Frame width
 * @param frameHeight Frame height
 */
data class VideoStreamInfo(
    val index: Int,
    val title: String?,
    val codecName: String,
    val language: String?,
    val disposition: Int,
    val bitRate: Long,
    val frameRate: Double,
    val frameWidth: Int,
    val frameHeight: Int
) {
    /**
     * Prints the label VideoStream rather than the class name. The fields keep the same order as
     * the constructor parameters.
     */
    override fun toString(): String =
        "VideoStream(index=$index, title=$title, codecName=$codecName, language=$language, " +
            "disposition=$disposition, bitRate=$bitRate, frameRate=$frameRate, " +
            "frameWidth=$frameWidth, frameHeight=$frameHeight)"
}
