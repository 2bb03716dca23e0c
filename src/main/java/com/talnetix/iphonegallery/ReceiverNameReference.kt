/*
 * A property reference whose get() returns the simple class name of its bound receiver, and does
 * not read a property.
 */
package com.talnetix.iphonegallery

import kotlin.jvm.internal.PropertyReference0Impl

class ReceiverNameReference(
    `$receiver`: Any?,
    `$owner`: Class<*>,
    `$name`: String,
    `$signature`: String,
    `$arity`: Int
) : PropertyReference0Impl(`$receiver`, `$owner`, `$name`, `$signature`, `$arity`) {

    override fun get(): Any? = receiver.javaClass.simpleName
}
