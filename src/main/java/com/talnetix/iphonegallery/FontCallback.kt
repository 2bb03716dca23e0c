package com.talnetix.iphonegallery

import java.util.concurrent.ThreadPoolExecutor

/**
 * Passes the result of a font load to [callback]; [executor] is the pool it was loaded on.
 */
class FontCallback(@JvmField val callback: Any?, @JvmField val executor: ThreadPoolExecutor)
