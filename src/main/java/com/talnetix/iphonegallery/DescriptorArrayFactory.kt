package com.talnetix.iphonegallery

class DescriptorArrayFactory(
    val count: Int,
    val name: String,
    val owner: SerializableOwner,
) : Function0<Array<SerialDescriptor>> {
    /**
     * Each descriptor is named "name.<element name>", so owner.names needs at least count entries.
     */
    override fun invoke(): Array<SerialDescriptor> {
        return Array(count) { i ->
            DescriptorBuilders.createDescriptor(
                "$name.${owner.names[i]}",
                SerialKinds.kind,
                emptyArray(),
            )
        }
    }
}
