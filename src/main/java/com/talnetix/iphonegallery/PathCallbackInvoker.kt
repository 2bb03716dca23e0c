/*
 * Keeps the callback and path from construction, so each invoke passes that same path, however
 * late it runs.
 */
package com.talnetix.iphonegallery

/**
 * 回调包装器：invoke() 时以 (true, path) 调用 callback。
 */
class PathCallbackInvoker(
    private val callback: (Boolean, String) -> Unit,
    private val path: String,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> callback(true, path)
            else -> callback(true, path)
        }
    }
}
