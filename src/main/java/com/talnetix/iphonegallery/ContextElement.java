/*
 * A coroutine context element with one attach operation that takes a CoroutineContext and returns
 * an Object.
 */
package com.talnetix.iphonegallery;

import kotlin.coroutines.CoroutineContext;

public interface ContextElement extends CoroutineContext.Element {

    Object attach(CoroutineContext coroutineContext);

}
