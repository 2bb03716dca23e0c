/*
 * Serializes PlayerPreferences for DataStore as JSON text. The object's initializer derives a Json
 * format from Json.Default with SetupAction(2) as the builder action, repeats the library's
 * configuration and module checks, and keeps the result in json, which both readFrom and writeTo
 * use. Reading takes the whole stream as UTF-8 and turns serialization failures into DataStore
 * corruption errors. Writing encodes into a pooled char buffer and writes UTF-8 bytes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(JsonFriendModuleApi::class)

package com.talnetix.iphonegallery

import androidx.datastore.core.CorruptionException as DataCorruptionException
import androidx.datastore.core.Serializer as PreferenceSerializer
import com.talnetix.iphonegallery.model.PlayerPreferences
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream as PreferenceOutputStream
import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.SerializationException as SerializationFailure
import kotlinx.serialization.descriptors.PolymorphicKind as PolymorphicKindType
import kotlinx.serialization.descriptors.PrimitiveKind as PrimitiveKindType
import kotlinx.serialization.descriptors.SerialKind as SpecialKinds
import kotlinx.serialization.descriptors.SerialKind.ENUM as EnumKindType
import kotlinx.serialization.descriptors.StructureKind as CollectionKinds
import kotlinx.serialization.json.ClassDiscriminatorMode as DiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.internal.JsonFriendModuleApi
import kotlinx.serialization.json.internal.encodeByWriter
import kotlinx.serialization.modules.EmptySerializersModule
import kotlin.reflect.KClass

object PlayerPreferencesStore : PreferenceSerializer<PlayerPreferences> {
  @JvmField
  val json: Json

  // Builds the JSON format from the default one and checks the module's polymorphic registrations.
  init {
    val builderAction = SetupAction(2)
    val from = Json.Default
    // Each setting below is copied from the default configuration, so builderAction starts from
    // those values.
    val builder = JsonBuilder(from)
    val source = from.configuration
    builder.encodeDefaults = source.encodeDefaults
    builder.explicitNulls = source.explicitNulls
    builder.ignoreUnknownKeys = source.ignoreUnknownKeys
    builder.isLenient = source.isLenient
    // The checks below use these values as taken over from the default configuration.
    val prettyPrint = source.prettyPrint
    builder.prettyPrint = prettyPrint
    val prettyPrintIndent = source.prettyPrintIndent
    builder.prettyPrintIndent = prettyPrintIndent
    builder.coerceInputValues = source.coerceInputValues
    val classDiscriminator = source.classDiscriminator
    builder.classDiscriminator = classDiscriminator
    val discriminatorMode = source.classDiscriminatorMode
    builder.classDiscriminatorMode = discriminatorMode
    builder.useAlternativeNames = source.useAlternativeNames
    builder.decodeEnumsCaseInsensitive = source.decodeEnumsCaseInsensitive
    builder.allowTrailingComma = source.allowTrailingComma
    builder.allowComments = source.allowComments
    builder.allowSpecialFloatingPointValues = source.allowSpecialFloatingPointValues
    builder.allowStructuredMapKeys = source.allowStructuredMapKeys
    val useArrayPolymorphism = source.useArrayPolymorphism
    builder.useArrayPolymorphism = useArrayPolymorphism
    builder.serializersModule = from.serializersModule
    builderAction.invoke(builder)
    if (useArrayPolymorphism) {
      // The library's default discriminator is "type", so any other name combined with array
      // polymorphism fails here.
      require(classDiscriminator == "type") {
        "Class discriminator should not be specified when array polymorphism is specified"
      }
      require(discriminatorMode == DiscriminatorMode.POLYMORPHIC) {
        "useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state."
      }
    }
    if (!prettyPrint) {
      // When pretty printing is off, the indent must be left at its four-space default.
      require(prettyPrintIndent == "    ") {
        "Indent should not be specified when default printing mode is used"
      }
    } else if (prettyPrintIndent != "    ") {
      // A custom indent is accepted only if every character is a space, tab, carriage return or
      // line feed: a single tab passes, while two dashes throw on the first one.
      for (ch in prettyPrintIndent) {
        require(ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
          "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"
        }
      }
    }
    // Unlike the checks above, the module validation uses the builder's values after builderAction
    // has run on it.
    val arrayPolymorphism = builder.useArrayPolymorphism
    val discriminator = builder.classDiscriminator
    val settings = JsonConfiguration(
      builder.encodeDefaults,
      builder.ignoreUnknownKeys,
      builder.isLenient,
      builder.allowStructuredMapKeys,
      builder.prettyPrint,
      builder.explicitNulls,
      builder.prettyPrintIndent,
      builder.coerceInputValues,
      arrayPolymorphism,
      discriminator,
      builder.allowSpecialFloatingPointValues,
      builder.useAlternativeNames,
      builder.namingStrategy,
      builder.decodeEnumsCaseInsensitive,
      builder.allowTrailingComma,
      builder.allowComments,
      builder.classDiscriminatorMode,
    )
    val module = builder.serializersModule
    // The stored format comes from the library's Json(from, builderAction) factory, which applies
    // builderAction again to its own builder, so the action runs twice in all.
    val format = Json(from, builderAction)
    // Validation runs only when the module differs from an empty module; the default format's
    // module is empty unless builderAction set another.
    if (module != EmptySerializersModule()) {
      val validator = ModuleValidator(0)
      validator.useArrayPolymorphism = arrayPolymorphism
      validator.classDiscriminator = discriminator
      // Any contextual entry ends in an unmatched exhaustive branch.
      val contextual = (module.contextualFactories as Map<*, *>).entries.iterator()
      if (contextual.hasNext()) {
        val entry = contextual.next()
        val kClass = entry.key as KClass<*>?
        ModuleChecks.checkEntry(entry.value)
        throw NoWhenBranchMatchedException()
      }
      for (entry in (module.polymorphicSerializers as Map<*, *>).entries) {
        val baseClass = entry.key as KClass<*>
        for (subEntry in (entry.value as Map<*, *>).entries) {
          val actualClass = subEntry.key as KClass<*>
          val serializer = subEntry.value as ValueSerializer<*>
          val descriptor = serializer.descriptor
          val kind = descriptor.kind
          // A subclass must have a concrete kind, so an open, sealed or contextual serializer
          // cannot stand for one registered subclass.
          if (kind is PolymorphicKindType || kind == SpecialKinds.CONTEXTUAL) {
            throw IllegalArgumentException(
              "Serializer for ${actualClass.simpleName} can't be registered as a subclass for polymorphic serialization because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class."
            )
          }
          val usesArrays = validator.useArrayPolymorphism
          // With the discriminator kept as a key inside the object, lists, maps, primitives and
          // enums have nowhere to hold it and are rejected; array polymorphism wraps the value
          // instead and skips this.
          if (!usesArrays && (kind == CollectionKinds.LIST || kind == CollectionKinds.MAP ||
              kind is PrimitiveKindType || kind is EnumKindType)
          ) {
            throw IllegalArgumentException(
              "Serializer for ${actualClass.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator."
            )
          }
          if (!usesArrays) {
            val count = descriptor.elementsCount
            // Each property name is compared to the discriminator: with the default "type", a
            // subclass that has a property named type throws.
            for (i in 0 until count) {
              val name = descriptor.getElementName(i)
              if (name == validator.classDiscriminator as String?) {
                throw IllegalArgumentException(
                  "Polymorphic serializer for $actualClass has property '$name' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                )
              }
            }
          }
        }
      }
      // Default providers only have to be of the expected types.
      for (entry in (module.defaultSerializerProviders as Map<*, *>).entries) {
        val baseClass = entry.key as KClass<*>
        @Suppress("UNCHECKED_CAST")
        val provider = entry.value as (Any) -> Any?
      }
      for (entry in (module.defaultDeserializerProviders as Map<*, *>).entries) {
        val baseClass = entry.key as KClass<*>
        @Suppress("UNCHECKED_CAST")
        val provider = entry.value as (String?) -> Any?
      }
    }
    json = format
  }

  @Throws(DataCorruptionException::class)
  override suspend fun readFrom(input: InputStream): PlayerPreferences {
    // The whole stream is read into memory and decoded as UTF-8 before parsing, and an IOException
    // from reading passes through unchanged.
    return try {
      json.decodeFromString(
        PlayerPreferences.serializer(),
        input.readBytes().decodeToString(),
      )
    } catch (e: SerializationFailure) {
      throw DataCorruptionException(
        "Cannot read datastore",
        e,
      )
    }
  }

  @Throws(IOException::class)
  override suspend fun writeTo(
    t: PlayerPreferences,
    output: PreferenceOutputStream,
  ) {
    val format = json
    val serializer = PlayerPreferences.serializer()
    val writer = StringJsonWriter(3)
    // Reuses a pooled char buffer for the writer when one is available.
    val pool = CharBufferPools.CHARS
    val pooled = synchronized(pool) {
      // The last pooled array is taken under the pool's lock, and its length is subtracted from
      // charsTotal so the total counts only arrays still in the pool.
      val taken = pool.arrays.removeLastOrNull() as CharArray?
      if (taken != null) {
        pool.charsTotal -= taken.size
      }
      taken
    }
    // With an empty pool, the writer gets a fresh 128-char buffer.
    writer.buffer = pooled ?: CharArray(128)
    val encoded = try {
      encodeByWriter(format, writer, serializer, t)
      // The text is read before release runs in the finally block, and release also runs when
      // encoding throws.
      writer.toString()
    } finally {
      writer.release()
    }
    // UTF-8 bytes here match the decodeToString call in readFrom, so a written file decodes back.
    output.write(encoded.encodeToByteArray())
  }

  // A new install, or a missing file, starts from PlayerPreferences' own defaults.
  override val defaultValue: PlayerPreferences = PlayerPreferences()
}
