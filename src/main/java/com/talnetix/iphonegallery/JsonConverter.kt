package com.talnetix.iphonegallery

/**
 * The JSON converter the media lists are written to cache files with.
 */
typealias JsonConverter = com.google.gson.Gson
