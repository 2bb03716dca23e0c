/*
 * Exposes the system clock as a function value returning epoch milliseconds.
 */
package com.talnetix.iphonegallery

object CurrentTimeMillisReference{
   val CURRENT_TIME:()->Long = System::currentTimeMillis
}
