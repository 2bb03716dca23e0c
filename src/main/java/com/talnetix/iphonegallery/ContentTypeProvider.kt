/*
 * Reads the response's Content-Type header on each call and parses it with OkHttp, yielding null
 * when the header is absent or unparseable.
 */
package com.talnetix.iphonegallery

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response as HttpResponse

class ContentTypeProvider(val response: HttpResponse) : () -> MediaType? {

    override fun invoke(): MediaType? {
        val contentType = response.headers["Content-Type"]
        return if (contentType !== null) contentType.toMediaTypeOrNull() else null
    }

}
