package com.talnetix.iphonegallery.model

/**
 * One problem chip on the feedback screen: its label and whether the user has ticked it.
 */
data class ProblemData(
    val name: String,
    var isSelected: Boolean
)
