package com.talnetix.iphonegallery

/**
 * State of the search screen's file list: [SearchLoading] while it is read, then SuccessResult
 * with the files.
 */
sealed interface Result2
