package com.talnetix.iphonegallery

import android.util.Property

/**
 * The values an animated property takes, kept together with the property and the expressions
 * evaluated alongside them. Subclasses fix the type of the value array, such as float[] in
 * FloatValuesHolder. Everything is stored as given.
 */
abstract class PropertyValuesHolderBase(
    @JvmField val values: Any,
    @JvmField val property: Property<*, *>,
    @JvmField val expressions: Array<Any?>
)
