@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
@file:OptIn(InternalSerializationApi::class)

package com.talnetix.iphonegallery

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Builds the element descriptors of an enum descriptor: one object descriptor per element.
 */
class DescriptorArrayFactory(
    val count: Int,
    val name: String,
    val owner: PluginGeneratedSerialDescriptor,
) : Function0<Array<SerialDescriptor>> {
    /**
     * Each descriptor is named "name.<element name>", so owner needs at least count element names.
     */
    override fun invoke(): Array<SerialDescriptor> {
        return Array(count) { i ->
            buildSerialDescriptor(
                "$name.${owner.getElementName(i)}",
                StructureKind.OBJECT,
                *emptyArray(),
            )
        }
    }
}
