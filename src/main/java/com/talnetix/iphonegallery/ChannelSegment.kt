package com.talnetix.iphonegallery

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, val channel: Channel<E>?, pointers: Int) : Segment2<ChannelSegment<E>>(id, prev, pointers) {
    override val maxSlots: Int get() = ChannelConfig.SEGMENT_SIZE
    /**
     * Each cell takes two entries: the element at 2*i and the state at 2*i+1, so the array is
     * twice SEGMENT_SIZE long.
     */
    val states = AtomicReferenceArray<Any?>(ChannelConfig.SEGMENT_SIZE * 2)

    /**
     * Invoked when the waiter stored in the specified slot is cancelled.
     * Marks the slot as interrupted, which can also trigger the segment removal.
     * Indices starting at [ChannelConfig.SEGMENT_SIZE] denote sender slots.
     */
    override fun onCancellation(index: Int, context: CoroutineContext) {
        // Indices from SEGMENT_SIZE upward are sender slots and map back to the same cell, so
        // index SEGMENT_SIZE + 3 means cell 3.
        val cellIndex = if (index >= ChannelConfig.SEGMENT_SIZE) index - ChannelConfig.SEGMENT_SIZE else index
        // The element is read before the slot is changed so that it can still go to the
        // undelivered-element handler after setElement clears it.
        val element = states[2 * cellIndex]
        while (true) {
            when (val curState = getState(cellIndex)) {
                is Waiter, is WaiterEvent<*> -> { // registered waiter, mark slot as interrupted
                    // Only the thread whose CAS succeeds cleans the slot; a failed CAS loops and
                    // reads the state again.
                    if (casState(cellIndex, curState, if (index >= ChannelConfig.SEGMENT_SIZE) ChannelConfig.INTERRUPTED_SEND else ChannelConfig.INTERRUPTED_RCV)) {
                        setElement(cellIndex, null)
                        onSlotCleaned(cellIndex, index < ChannelConfig.SEGMENT_SIZE)
                        if (index >= ChannelConfig.SEGMENT_SIZE) channel!!.onUndeliveredElement?.let {
                            ViewUtils2.callUndeliveredElement(it, element, null)?.let { exception ->
                                CoroutineCanceller.cancel(context, exception)
                            }
                        }
                        return
                    }
                }
                ChannelConfig.RESUMING_BY_RCV, ChannelConfig.RESUMING_BY_EB, ChannelConfig.INTERRUPTED_SEND, ChannelConfig.INTERRUPTED_RCV -> { // slot is already marked as interrupted
                    setElement(cellIndex, null) // just clean slot to avoid memory leaks
                    if (index >= ChannelConfig.SEGMENT_SIZE) channel!!.onUndeliveredElement?.let {
                        ViewUtils2.callUndeliveredElement(it, element, null)?.let { exception ->
                            CoroutineCanceller.cancel(context, exception)
                        }
                    }

                    return
                }

                // These states are final, so there is nothing left to clean in the
                // slot.
                ChannelConfig.POISONED, ChannelConfig.DONE_RCV -> return // the slot state is final

                ChannelConfig.CHANNEL_CLOSED -> return // channel is closed

                else -> error("unexpected state: $curState")
            }
        }
    }

    private fun casState(index: Int, from: Any?, to: Any?) = states.compareAndSet(index * 2 + 1, from, to)
    fun getState(index: Int): Any? = states[index * 2 + 1]

    /**
     * Notifies the channel about a cleaned sender slot and tries to remove this segment.
     */
    fun onSlotCleaned(index: Int, asSender: Boolean) {


        if (asSender){
            // This is the global cell number, e.g. segment 2, cell 5 gives 2 * SEGMENT_SIZE + 5.
            channel!!.cleanSlot(id * ChannelConfig.SEGMENT_SIZE + index)
        }

        tryRemove()
    }

    fun setState(index: Int, value: ElementHolder) {
        states[index * 2 + 1] = value
    }





    fun setElement(index: Int, value: Any?) {
        states[index * 2] = value
    }

}
