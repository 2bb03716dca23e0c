/*
 * Wraps FlowCollector.emit as a two-argument suspend function value, taking the collector and then
 * the value. The arity of three counts the continuation that the JVM signature adds.
 */
package com.talnetix.iphonegallery

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector

class EmitFunctionReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
    ), suspend (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a FlowCollector, or this cast throws ClassCastException.
        return (p1 as FlowCollector<Any?>).emit(p2)
    }

    companion object {
        @JvmField
        val emitFunction = EmitFunctionReference(
            3, FlowCollector::class.java,
            "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        )
    }
}
