package com.talnetix.iphonegallery

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ContentTypeProvider(val response: HttpResponse) : () -> MediaType? {

    override fun invoke(): MediaType? {
        val contentType = response.headers["Content-Type"]
        // A missing header and an unparseable value both return null.
        return if (contentType !== null) contentType.toMediaTypeOrNull() else null
    }

}
