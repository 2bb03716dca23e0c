package com.talnetix.iphonegallery

/**
 * The request is ignored and the same size always comes back. Providers holding equal sizes are
 * equal.
 */
class ConstantValueProvider(val value: Size) : ResourceLoaderFactory {
    override fun getValue(request: BitmapContinuation): Any {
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
