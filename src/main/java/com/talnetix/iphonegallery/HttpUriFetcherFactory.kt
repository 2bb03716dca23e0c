package com.talnetix.iphonegallery

import android.net.Uri

/**
 * A [UriFetcher.Factory] that creates an [HttpUriFetcher] if the data is a HTTP or HTTPS [Uri].
 *
 * 这个类的主要作用是：
 * 识别 URI 类型：检查传入的 Uri 是 HTTP 还是 HTTPS 协议
 * 创建 HttpUriFetcher：如果协议匹配，创建 HttpUriFetcher 实例
 * 处理不匹配情况：如果不是 HTTP/HTTPS，返回 null（表示不支持）
 * 传递配置：将网络请求相关的配置（callFactory、diskCache、useCache）传递给 HttpUriFetcher
 */
internal class HttpUriFetcherFactory(
    private val callFactory: Lazy<ApiCallFactory>,  // 网络请求工厂
    private val diskCache: Lazy<ApiDiskCache?>,	    // 磁盘缓存（可为空）
    private val useCache: Boolean
) : UriFetcher.Factory<Uri> {

    /**
     * Returns null for any other scheme, including a null scheme on a relative Uri, so another
     * factory can take the data.
     */
    override fun create(data: Uri, options: ImageRequestOptions): UriFetcher? {
        // The comparison is case-sensitive, so "HTTP" or "Https" is not matched.
        return if (data.scheme == "http" || data.scheme == "https") {
            // The Lazy holders are passed on unresolved, so the call factory and disk cache are
            // only built if a fetch uses them.
            HttpUriFetcher(data.toString(), options, callFactory, diskCache, useCache)
        } else {
            null
        }
    }
}
