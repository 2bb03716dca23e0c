/*
 * Makes a Pools.SimplePool usable across threads by running acquire and release under one private
 * lock.
 */
package com.talnetix.iphonegallery

import androidx.core.util.Pools

class SynchronizedObjectPool<T : Any>(size: Int) : Pools.SimplePool<T>(size) {
    private val lock = Object()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
