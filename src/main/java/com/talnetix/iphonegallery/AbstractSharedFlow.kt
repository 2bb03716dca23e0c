package com.talnetix.iphonegallery

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot> {
    var sharedBuffer: CounterStateFlow? = null

    var slots: Array<S?>? = null
    // guarded by lock
    var nextSlotIndex = 0
    var subscriberCount = 0

    abstract fun createSlotArray(): Array<S?>

    abstract fun createSlot(): S

    fun allocateSlot(): S {
        // Lock the AbstractSharedFlow to prevent collectors from interfering
        val buffer: CounterStateFlow?
        val slot =
            synchronized(this) {
                var curSlots = slots
                if (curSlots == null) {
                    curSlots = createSlotArray()
                    slots = curSlots
                } else if (subscriberCount >= curSlots.size) {
                    // Grows by doubling once every slot is taken, 4 to 8; the new places are null
                    // and are filled lazily below.
                    curSlots = curSlots.copyOf(2 * curSlots.size)
                    slots = curSlots
                }

                var index = nextSlotIndex
                var slot: S
                // Scans round from nextSlotIndex, wrapping to 0, until allocateLocked accepts a
                // slot.
                do {
                    var current = curSlots[index]
                    if (current == null) {
                        current = createSlot()
                        curSlots[index] = current
                    }
                    slot = current
                    index++
                    if (index >= curSlots.size) index = 0
                } while (!slot.canHandle(this)) // stop when a free slot was found and allocated
                nextSlotIndex = index // update index for next allocation
                subscriberCount++ // count the new subscriber
                buffer = sharedBuffer // read sharedBuffer while holding the lock
                slot
            }

        // The counter changes after the lock is released.
        buffer?.increment(1)

        return slot
    }

    fun freeSlot(slot: S) {
        // Free the slot under the lock, then resume the continuations it returned
        val subscriberCount: Int
        val buffer: CounterStateFlow?
        val resumes =
            synchronized(this) {
                subscriberCount = --this.subscriberCount // remember number of subscribers
                buffer = sharedBuffer // read sharedBuffer while holding the lock
                // Once the last subscriber leaves, the next scan starts again from slot 0.
                if (subscriberCount == 0) nextSlotIndex = 0
                slot.createContinuations(this)
            }

        // Continuations are resumed outside the lock; null entries are skipped.
        for (cont in resumes) {
            if (cont == null) continue
            cont.resumeWith(Result.success(Unit))
        }

        buffer?.increment(-1)
    }

    fun getOrCreateBuffer(): CounterStateFlow {
        synchronized(this) {
            val current = sharedBuffer
            if (current != null) return current
            val subscribers = subscriberCount
            val created = CounterStateFlow(1, Int.MAX_VALUE, OverflowPolicy.DROP_OLDEST)
            // Seeded with the current count, so the increments of 1 and -1 later keep it equal to
            // subscriberCount.
            created.tryEmit(subscribers)
            sharedBuffer = created

            return created
        }
    }
}
