package com.talnetix.iphonegallery

import java.util.concurrent.Executor

/**
 * Loads the emoji font; [executor] is set under [loaderLock].
 */
interface EmojiFontLoader {
    val loaderLock: Any
    var executor: Executor?
}
