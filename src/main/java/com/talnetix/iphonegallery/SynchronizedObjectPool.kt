package com.talnetix.iphonegallery

/**
 * Every acquire and release holds one private lock, so calls from different threads never
 * interleave.
 */
class SynchronizedObjectPool<T>(size: Int) : D4<T>(size) {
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
