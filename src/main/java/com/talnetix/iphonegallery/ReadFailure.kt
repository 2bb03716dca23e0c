/*
 * Holds a Throwable as readException and passes code unchanged to oh.
 */
package com.talnetix.iphonegallery

class ReadFailure(val readException: Throwable, code: Int) : oh(code)
