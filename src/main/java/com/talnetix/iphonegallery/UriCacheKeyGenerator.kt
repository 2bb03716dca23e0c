package com.talnetix.iphonegallery

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

/**
 * Key generator for [Uri] request data.
 *
 * Handles custom cache key generation for android.resource URIs
 * by appending the night mode suffix so that day/night variants
 * are stored separately in the cache.
 */
class UriCacheKeyGenerator : KeyGenerator {

    override fun cacheKey(data: Any, options: ImageRequestOptions): String {
        // Any data that is not a Uri throws ClassCastException here.
        val uri = data as Uri

        val key = if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // If the URI is a resource, add the suffix so that day/night
            // static images can be stored separately.
            val uriString = uri.toString()
            val uiMode = options.context.resources.configuration.uiMode
            // The mask keeps only the night bits, so "-32" means night and "-16" means day. A
            // resource then gets two separate cache entries.
            val nightMode = uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uriString-$nightMode"
        } else {
            // Other schemes are keyed by the plain URI string, the same in both modes.
            uri.toString()
        }

        return key
    }
}
