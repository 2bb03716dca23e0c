package com.talnetix.iphonegallery

import kotlinx.serialization.modules.SerializersModule

/**
 * The concrete JSON format: a [configuration] and the [module] its serializers are looked up in.
 */
class JsonFormatImpl(configuration: JsonConfiguration, module: SerializersModule) :
    JsonFormat(configuration, module)
