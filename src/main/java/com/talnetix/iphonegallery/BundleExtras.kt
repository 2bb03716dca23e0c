package com.talnetix.iphonegallery

class BundleExtras(initialExtras: CreationExtras = EmptyContextKeyElement) : CreationExtras() {

    init {
        extrasMap.putAll(initialExtras.extrasMap)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: ContextKey): T? {
        // Unchecked cast: asking for the wrong T fails only where the value is used.
        return extrasMap[key] as T?
    }

    /**
     * Associate the give key with the new value.
     */
    fun <T> putExtra(key: ContextKey, extra: T) {
        extrasMap[key] = extra
    }
}
