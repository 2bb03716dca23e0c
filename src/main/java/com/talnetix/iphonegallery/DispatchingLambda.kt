/*
 * Casts its argument to a type picked by arity, throwing on a mismatch. Only arity 2 acts, setting
 * ignoreUnknownKeys on the given JsonBuilder.
 */
package com.talnetix.iphonegallery

class DispatchingLambda(private val arity: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> {
                p1 as String;
            }

            1 -> {
                p1 as String;
            }

            2 -> {
                val temp = p1 as kotlinx.serialization.json.JsonBuilder;
                temp.ignoreUnknownKeys = true;
            }

            3 -> {
                p1 as SerialDescriptorBuilder;
            }

            else -> {
                // Every other arity, including negatives, expects a Boolean.
                p1 as Boolean;
            }
        };
    }
    
}
