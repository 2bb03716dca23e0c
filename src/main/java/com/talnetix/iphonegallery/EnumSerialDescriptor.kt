/*
 * Describes an enum type for kotlinx.serialization: kind is always ENUM, and per-element
 * descriptors are produced lazily by DescriptorArrayFactory. Equality checks kind, serial name and
 * type parameters. The hash mixes the serial name with the element names, and toString lists those
 * names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.talnetix.iphonegallery

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Descriptor of an enum whose elements are named after the enum constants.
 */
class EnumSerialDescriptor(
    serialName: String,
    elementsCount: Int
) : PluginGeneratedSerialDescriptor(
    serialName = serialName,
    generatedSerializer = null,
    elementsCount = elementsCount
) {

    override val kind: SerialKind = SerialKind.ENUM

    /**
     * Built on the first getElementDescriptor call from the element count, serial name and this
     * descriptor, then reused.
     */
    val elementDescriptors: Lazy<Array<SerialDescriptor>> =
        lazy(
            DescriptorArrayFactory(
                elementsCount,
                serialName,
                this
            )
        )

    /**
     * An index outside the array built by the factory throws ArrayIndexOutOfBoundsException.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors.value[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is SerialDescriptor) return false
        // Only another descriptor of kind SerialKind.ENUM can compare equal.
        if (other.kind !== SerialKind.ENUM) return false
        if (serialName != other.serialName) return false
        // Two ENUM descriptors with the same serial name also need equal type parameter lists to
        // be equal.
        if (FlowUtils.typeParametersOf(this) != FlowUtils.typeParametersOf(other)) return false
        return true
    }

    // Combines the serial name with the hashes of the element names
    override fun hashCode(): Int {
        val result = serialName.hashCode()
        val elementNames = this.elementNames.iterator()
        var namesHash = 1
        while (elementNames.hasNext()) {
            // A null name adds 0 to the running hash.
            val name = elementNames.next() as String?
            namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
        }
        // For serial name "A" with no elements, namesHash stays 1, giving 65 * 31 + 1 = 2016.
        return result * 31 + namesHash
    }

    /**
     * A serial name Color with elements RED and GREEN prints as "Color(RED, GREEN)".
     */
    override fun toString(): String =
        elementNames.joinToString(", ", "$serialName(", ")")
}
