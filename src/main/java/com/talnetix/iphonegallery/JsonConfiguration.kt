/*
 * Holds sixteen JSON settings as read-only values and renders them as a readable string.
 * JsonFormat builds its shared Default instance from one of these, with every flag given
 * explicitly.
 */
package com.talnetix.iphonegallery

import kotlinx.serialization.json.ClassDiscriminatorMode

/**
 * No parameter has a default, so each caller must supply all sixteen values; the constructor
 * stores them as given, with no checks.
 */
public class JsonConfiguration(
    public val encodeDefaults: Boolean,
    public val ignoreUnknownKeys: Boolean,
    public val isLenient: Boolean,
    public val allowStructuredMapKeys: Boolean,
    public val prettyPrint: Boolean,
    public val explicitNulls: Boolean,
    public val prettyPrintIndent: String,
    public val coerceInputValues: Boolean,
    public val useArrayPolymorphism: Boolean,
    public val classDiscriminator: String,
    public val allowSpecialFloatingPointValues: Boolean,
    public val useAlternativeNames: Boolean,
    public val decodeEnumsCaseInsensitive: Boolean,
    public val allowTrailingComma: Boolean,
    public val allowComments: Boolean,
    public val classDiscriminatorMode: ClassDiscriminatorMode
) {
    /**
     * The output also lists a namingStrategy entry that has no property in this class; it is
     * always printed as null.
     */
    override fun toString(): String {
        // The two string settings are wrapped in single quotes so that whitespace stays visible,
        // so a four-space indent prints as prettyPrintIndent='    '.
        return "JsonConfiguration(" +
                "encodeDefaults=$encodeDefaults, " +
                "ignoreUnknownKeys=$ignoreUnknownKeys, " +
                "isLenient=$isLenient, " +
                "allowStructuredMapKeys=$allowStructuredMapKeys, " +
                "prettyPrint=$prettyPrint, " +
                "explicitNulls=$explicitNulls, " +
                "prettyPrintIndent='$prettyPrintIndent', " +
                "coerceInputValues=$coerceInputValues, " +
                "useArrayPolymorphism=$useArrayPolymorphism, " +
                "classDiscriminator='$classDiscriminator', " +
                "allowSpecialFloatingPointValues=$allowSpecialFloatingPointValues, " +
                "useAlternativeNames=$useAlternativeNames, " +
                "namingStrategy=${null}, " +
                "decodeEnumsCaseInsensitive=$decodeEnumsCaseInsensitive, " +
                "allowTrailingComma=$allowTrailingComma, " +
                "allowComments=$allowComments, " +
                "classDiscriminatorMode=$classDiscriminatorMode)"
    }
}
