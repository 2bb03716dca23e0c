/*
 * Keeps an integer counter as the newest buffered value: increment stores that value plus amount,
 * and value returns it, each while locked on this object.
 */
package com.talnetix.iphonegallery

class CounterStateFlow(capacity: Int, initialValue: Int, policy: OverflowPolicy) :
    ChannelBuffer(capacity, initialValue, policy),
    StateValueHolder {

    fun increment(amount: Int) {
        // Reading and storing under one lock keeps concurrent increments from losing an update.
        synchronized(this) {
            val buffer = this.buffer!!
            // 缓冲区中最后一个值的位置
            val index = head + (this.size() + this.tail - head).toInt()
            val oldValue = buffer.getBufferAt(index - 1L) as Int
            this.store(oldValue + amount)
        }
    }

    override val value: Any?
        get() {
            synchronized(this) {
                val buffer = this.buffer!!
                val index = head + (this.size() + this.tail - head).toInt()
                return buffer.getBufferAt(index - 1L) as Int
            }
        }
}
