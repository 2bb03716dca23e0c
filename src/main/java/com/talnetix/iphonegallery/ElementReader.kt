package com.talnetix.iphonegallery

/**
 * Wraps a [BitFieldSet] over the elements of a given descriptor.
 */
public class ElementReader(descriptor: SerialDescriptor) {

    @JvmField
    public val bitSet: BitFieldSet = BitFieldSet(descriptor, ::readIfAbsent)

    /**
     * Inspects the element with the given [index]; it is never reported as absent.
     */
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Only elements not already set are marked missing; set elements are left untouched.
        if (!descriptor.isElementSet(index)) {
            val bitField = descriptor.elementBits(index)
            bitField.markMissing()
        }
        return false
    }
}
