/*
 * Produces one of three serializer values for owner, chosen by kind. 0 gives the class
 * descriptor's child serializers, 1 gives the descriptors of its type-parameter serializers, and
 * any other value builds a descriptor from owner and the value of descriptorsLazy.
 */
package com.talnetix.iphonegallery

class SerializerLazyProvider(
    val owner: SerializableOwner,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val descriptor = owner.classDescriptor
                // When there is no class descriptor, kind 0 returns EMPTY_SERIALIZERS instead of
                // null.
                descriptor?.childSerializers() ?: AnimatorHolder.EMPTY_SERIALIZERS
            }

            1 -> {
                val descriptor = owner.classDescriptor
                val serializers = descriptor?.typeParametersSerializers()
                val list = serializers?.map { it.descriptor }
                FlowUtils.orEmpty(list)
            }

            else -> {
                LifecycleScopeProvider.buildDescriptor(
                    owner,
                    owner.descriptorsLazy.value
                )
            }
        }
    }
}
