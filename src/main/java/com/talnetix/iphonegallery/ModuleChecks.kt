@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlinx.serialization.modules.ContextualProvider
import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModule

/**
 * Checks on the registrations a serializers module holds.
 */
object ModuleChecks {
    /** A contextual registration must be one of the module's provider forms. */
    fun checkEntry(provider: Any?) {
        provider as ContextualProvider
    }
}

/** The module's contextual providers by class. */
val SerializersModule.contextualFactories: Map<*, *>
    get() = (this as SerialModuleImpl).class2ContextualFactory

/** The module's polymorphic subclass serializers by base class. */
val SerializersModule.polymorphicSerializers: Map<*, *>
    get() = (this as SerialModuleImpl).polyBase2Serializers

/** The module's default serializer providers by base class. */
val SerializersModule.defaultSerializerProviders: Map<*, *>
    get() = (this as SerialModuleImpl).polyBase2DefaultSerializerProvider

/** The module's default deserializer providers by base class. */
val SerializersModule.defaultDeserializerProviders: Map<*, *>
    get() = (this as SerialModuleImpl).polyBase2DefaultDeserializerProvider
