package com.talnetix.iphonegallery

/**
 * The same size always comes back. Providers holding equal sizes are equal.
 */
class ConstantValueProvider(val value: Size) : ResourceLoaderFactory {
    override suspend fun awaitPreDraw(): Any {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ConstantValueProvider && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
