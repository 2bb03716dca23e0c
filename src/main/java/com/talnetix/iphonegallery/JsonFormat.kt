/*
 * Decodes a JSON string into a typed value with kotlinx.serialization's streaming decoder and
 * string lexer, and supplies a shared default instance. The file-level suppression is what lets it
 * reach the library's internal lexer, decoder and write-mode types. decodeFromString casts the
 * receiver to Json, so it works only on instances that are also Json. It decodes one top-level
 * value and then requires that nothing but the end of input remains.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.StreamingJsonDecoder
import kotlinx.serialization.json.internal.StringJsonLexer
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Class that provides parsing of JSON strings.
 * The behavior of decoding can be configured on the basis of a [configuration] object.
 */
public abstract class JsonFormat(
    internal val configuration: JsonConfiguration,
    public val serializersModule: SerializersModule
) {
    internal val extras = ExtraMap(1)

    public companion object {
        /**
         * Shared instance with the standard configuration and an empty serializers module.
         */
        @JvmField
        public val Default: JsonFormatImpl = JsonFormatImpl(
            JsonConfiguration(
                encodeDefaults = false,
                ignoreUnknownKeys = false,
                isLenient = false,
                allowStructuredMapKeys = false,
                prettyPrint = false,
                explicitNulls = true,
                prettyPrintIndent = "    ",
                coerceInputValues = false,
                useArrayPolymorphism = false,
                classDiscriminator = "type",
                allowSpecialFloatingPointValues = false,
                useAlternativeNames = true,
                decodeEnumsCaseInsensitive = false,
                allowTrailingComma = false,
                allowComments = false,
                classDiscriminatorMode = ClassDiscriminatorMode.POLYMORPHIC
            ),
            EmptySerializersModule
        )
    }

    public fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val lexer = StringJsonLexer(this as Json, string)
        // The root decoder starts in object mode, and decodeSerializableValue lets the
        // deserializer's descriptor decide which tokens the lexer reads.
        val result = StreamingJsonDecoder(
            this as Json,
            WriteMode.OBJ,
            lexer,
            deserializer.descriptor,
            null
        ).decodeSerializableValue(deserializer)
        // Token code 10 marks the end of the input
        if (lexer.consumeNextToken() != 10.toByte()) {
            // The quoted character is the one just before currentPosition, which consumeNextToken
            // has already moved past the unexpected token.
            val message =
                "Expected EOF after parsing, but had " + lexer.source[lexer.currentPosition - 1] + " instead"
            // This call reports the failure, so trailing content after a complete value, such as a
            // second value, is rejected rather than ignored.
            lexer.fail(message)
        }
        // Reached only when the string held exactly one value followed by the end of input.
        return result
    }

}
