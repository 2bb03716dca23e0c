/*
 * Wraps a coroutine Mutex with two helpers: one suspends until the lock is held, the other tries
 * once and tells the action whether it succeeded.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.sync.Mutex

class SuspendMutex(filePath: String) {

    val mutex = Mutex()
    val counter = ItemClickListener3(11)
    val limiter = LimiterFlow( NoOpSuspendLambda( 2, null ), 1 )

    fun getCount(): Int = counter.value.get()

    suspend fun <T>withLock(action: suspend () -> T): T{
        mutex.lock()
        try {
            return action()
        }finally {
            mutex.unlock()
        }
    }

    suspend fun <T>withTryLock(action: suspend (Boolean) -> T): T{
        val lock = mutex.tryLock()
        try {
            return action(lock)
        } finally {
            // Release only when tryLock succeeded; otherwise the lock belongs to another caller.
            if (lock){
                mutex.unlock()
            }
        }
    }
}
