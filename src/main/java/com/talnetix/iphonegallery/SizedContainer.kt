package com.talnetix.iphonegallery

/**
 * A container created with an initial [capacity].
 */
class SizedContainer(val capacity: Int)
