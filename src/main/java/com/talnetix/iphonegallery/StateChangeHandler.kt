package com.talnetix.iphonegallery

/** A handler of one observed value, the second kind FunctionObserverAdapter wraps. */
typealias StateChangeHandler = (Any?) -> Unit
