package com.talnetix.iphonegallery.model

/**
 * One entry of the language list: its own-script name, flag drawable and locale code. select is
 * the list's single choice and is changed in place.
 */
data class Language(
    val languageName: String,
    val image: Int,
    val languageCode: String,
    var select: Boolean
)
