/*
 * Reads the pool size from a system property, else 2097152 when missing or not numeric.
 */
package com.talnetix.iphonegallery

object JsonPoolConfig {
    val poolSize: Int = (runCatching {
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    }.getOrNull() ?: 2097152)
}
