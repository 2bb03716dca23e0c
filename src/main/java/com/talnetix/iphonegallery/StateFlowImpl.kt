@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.fuseSharedFlow
import kotlinx.coroutines.flow.internal.FusibleFlow as FusibleDataFlow
import kotlinx.coroutines.flow.internal.NULL

class StateFlowImpl<T>(
    initialState: Any
) : AbstractSharedFlow<SuspendMutex2>(), MutableStateFlow<T>, DataFlow<T>, FusibleDataFlow<T> {

    /**
     * NULL_STATE stands in for a null T, so null values can be stored and told apart from the
     * "nothing emitted yet" null used in collect.
     */
    private val _state = atomic(initialState) // T | NULL

    var sequence = 0 // serializes updates, value update is in process when sequence is odd

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            val state = _state.value
            return (if (state === NULL) null else state) as T
        }
        set(value) { updateState(null, value ?: NULL) }

    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    override suspend fun emit(value: T) {
        this.value = value
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    /**
     * A state flow already conflates, so capacity 0, 1 or -2 with DROP_OLDEST returns this flow
     * unchanged; any other setting wraps it in a fused shared flow.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): DataFlow<T> =
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) this
        else fuseSharedFlow(context, capacity, onBufferOverflow)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // The slot is released in finally, whether the collector throws or is cancelled; the loop
        // never returns normally, hence the Nothing result.
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[JobKey]
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                val newState = _state.value
                // always check for cancellation
                if (collectorJob != null && !collectorJob.isActive) {
                    // The job is checked on every pass, so a cancelled collector stops even when
                    // values keep arriving without suspension.
                    throw (collectorJob as JobSupport).getCancellationException()
                }
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot
                if (slot.owner.getAndSet(StateFlowSymbols.NONE)!! !== StateFlowSymbols.PENDING) { // try fast-path without suspending first
                    slot.lock() // only suspend for new values when needed
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createSlot() = SuspendMutex2()

    /**
     * Slot storage starts with room for two collectors.
     */
    override fun createSlotArray(): Array<SuspendMutex2?> = arrayOfNulls(2)

    @Suppress("UNCHECKED_CAST")
    fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<SuspendMutex2?>? // benign race, we will not use it
        synchronized(this) {
            val oldState = _state.value
            if (expectedState != null && oldState != expectedState) return false // CAS support
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state.value = newState
            curSequence = sequence
            if (curSequence and 1 == 0) { // even sequence means quiescent state flow (no ongoing update)
                curSequence++ // make it odd
                sequence = curSequence
            } else { // update is already in process, notify it, and return
                // Adding 2 keeps the number odd but changes it, e.g. 3 becomes 5, so the thread
                // already firing sees a mismatch and runs another pass.
                sequence = curSequence + 2 // change sequence to notify, keep it odd
                return true // updated
            }
            curSlots = slots // read current reference to collectors under lock
        }
        /*
           Fire value updates outside of the lock to avoid deadlocks with unconfined coroutines.
           Loop until we're done firing all the changes. This is a sort of simple flat combining that
           ensures sequential firing of concurrent updates and avoids the storm of collector resumes
           when updates happen concurrently from many threads.
         */
        var curSequence_ = curSequence // modifiable local copy of sequence
        var curSlots_ = curSlots // modifiable local copy of slots
        while (true) {
            // Benign race on element read from array
            curSlots_?.forEach { slot ->
                if (slot != null) {
                    // mark the slot pending, resuming its collector if it is suspended
                    val slotState = slot.owner
                    // Slot states: null means free, NONE means idle, PENDING means a value awaits
                    // pickup, and anything else is a suspended collector's continuation to resume.
                    while (true) {
                        val state = slotState.get() ?: break // slot is free
                        if (state === StateFlowSymbols.PENDING) break // already pending
                        if (state === StateFlowSymbols.NONE) {
                            if (slotState.compareAndSet(state, StateFlowSymbols.PENDING)) break
                        } else if (slotState.compareAndSet(state, StateFlowSymbols.NONE)) {
                            (state as CancellableContinuationImpl<Unit>).resumeWith(Result.success(Unit))
                            break
                        }
                    }
                }
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (sequence == curSequence_) { // nothing changed, we are done
                    sequence = curSequence_ + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop under the lock
                curSequence_ = sequence
                curSlots_ = slots
            }
        }
    }

    override val replayCache: List<T>
        get() = listOf(value)

    @Suppress("UNCHECKED_CAST")
    override fun compareAndSet(expect: T, update: T): Boolean =
        updateState(expect ?: NULL, update ?: NULL)

    /** The number of collectors, kept by the counter flow this flow shares with its slots. */
    @Suppress("UNCHECKED_CAST")
    override val subscriptionCount: StateFlow<Int>
        get() = getOrCreateBuffer() as StateFlow<Int>
}
