package com.talnetix.iphonegallery.model

/**
 * One entry of the crop screen's ratio strip: its label and icon. isSelected marks the strip's
 * single choice.
 */
data class ImageAspectRatio(
    val ratioName: String,
    val ratioImage: Int,
    var isSelected: Boolean = false
)
