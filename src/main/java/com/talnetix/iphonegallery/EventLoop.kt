package com.talnetix.iphonegallery

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay

/**
 * The queue slot holds null, a single Runnable, a LockFreeQueue, or CLOSED_EMPTY once shut down;
 * each branch below handles one of these four shapes.
 */
abstract class EventLoop : CoroutineDispatcherBase(), Delay {
    @Volatile
    private var `_queue$volatile`: Any? = null

    @Volatile
    private var `_delayed$volatile`: Any? = null

    @Volatile
    private var `_isCompleted$volatile`: Int = 0

    override fun scheduleResumeAfterDelay(
        timeMillis: Long,
        continuation: CancellableContinuation<Unit>
    ) {
        // Milliseconds to nanoseconds, saturating at Long.MAX_VALUE
        var delayNanos = 0L
        // Zero or negative delays stay at 0 ns. For example, 5 ms becomes 5,000,000 ns.
        if (timeMillis > 0L) {
            // At 9223372036854 ms or more, multiplying by 1,000,000 would overflow a Long, so the
            // value is clamped instead.
            delayNanos = if (timeMillis >= 9223372036854L) Long.MAX_VALUE else 1000000L * timeMillis
        }
        // Delays of 4611686018427387903 ns or more are never scheduled, so this loop never resumes
        // the continuation for them.
        if (delayNanos < 4611686018427387903L) {
            val now = System.nanoTime()
            val delayedResumeTask = DelayedResumeTask(this, delayNanos + now, continuation)
            schedule(now, delayedResumeTask)
            continuation.disposeOnCancellation(CancelHandler(delayedResumeTask, 2))
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = enqueue(block)

    override fun processNextEvent(): Long {

        // Unconfined events run first; returning 0 tells the caller to call again at once.
        if (processUnconfinedEvent()) return 0L

        // Moves the delayed tasks that are due into the regular queue
        val delayed = delayedUpdater.get(this) as DelayedTaskQueue?
        if (delayed != null && TaskHeap.sizeUpdater.get(delayed) != 0) {
            val now = System.nanoTime()
            do {
                // The heap is locked per step, and moving stops when the head is not yet due or
                // the loop rejects it, leaving that task in the heap.
                val movedTask = synchronized(delayed) {
                    val firstTask = delayed.array?.get(0)
                    if (firstTask == null) {
                        null
                    } else if (now - firstTask.targetTime >= 0L && enqueueImpl(firstTask)) {
                        delayed.removeAtImpl(0)
                    } else {
                        null
                    }
                }
            } while (movedTask != null)
        }

        var runnable: Runnable? = null
        while (true) {
            val queue = queueUpdater.get(this) ?: break
            if (queue is LockFreeQueue<*>) {
                val result = queue.removeFirstOrNull()
                // A frozen segment is replaced by its successor, and the removal is retried.
                if (result === LockFreeQueue.REMOVE_FROZEN) {
                    queueUpdater.compareAndSet(this, queue, queue.next())
                    continue
                }
                runnable = result as Runnable?
            } else if (queue !== CLOSED_EMPTY) {
                // The single Runnable is taken by CAS to null, so only one caller can run it.
                if (queueUpdater.compareAndSet(this, queue, null)) {
                    runnable = queue as Runnable
                    break
                }
                continue
            }
            break
        }
        if (runnable != null) {
            runnable.run()
            return 0L
        }

        // From here on the result is the wait time: 0 if work remains, nanoseconds to the earliest
        // delayed task, or Long.MAX_VALUE.
        val unconfined = unconfinedQueue
        if (unconfined != null && !unconfined.isEmpty()) return 0L

        val queue = queueUpdater.get(this)
        if (queue != null) {
            if (queue !is LockFreeQueue<*>) {
                if (queue === CLOSED_EMPTY) return Long.MAX_VALUE
                return 0L
            }
            // The queue is empty when its head and tail indices are equal
            val state = LockFreeQueue.stateUpdater.get(queue)
            // The head index is in bits 0-29 and the tail in bits 30-59. For example, state
            // 0x40000001 gives head 1 and tail 1, which is empty.
            if ((0x3fffffffL and state).toInt() != ((state and 0xfffffffc0000000L) shr 30).toInt()) return 0L
        }

        val firstTask = (delayedUpdater.get(this) as DelayedTaskQueue?)?.peek()
        if (firstTask != null) {
            // An overdue task gives 0 rather than a negative wait.
            return (firstTask.targetTime - System.nanoTime()).coerceAtLeast(0L)
        }
        return Long.MAX_VALUE
    }

    /**
     * A task enqueued from another thread unparks the loop thread. If the loop refuses the task,
     * DefaultExecutor runs it instead.
     */
    open fun enqueue(runnable: Runnable) {
        if (enqueueImpl(runnable)) {
            val thread = getThread()
            if (Thread.currentThread() !== thread)
                LockSupport.unpark(thread)
        } else DefaultExecutor.enqueue(runnable)
    }

    @Suppress("UNCHECKED_CAST")
    fun enqueueImpl(runnable: Runnable): Boolean {
        while (true) {
            val currentQueue = queueUpdater.get(this)
            // Completion is re-checked on every retry, so nothing is accepted after shutdown sets
            // the flag.
            if (isCompletedUpdater.get(this) != 0) return false

            when (currentQueue) {

                null -> {
                    if (queueUpdater.compareAndSet(this, null, runnable)) return true
                }

                is LockFreeQueue<*> -> {
                    // 0 means added, 1 means the segment is frozen, so the slot advances to the
                    // next one and retries, and 2 means closed.
                    when ((currentQueue as LockFreeQueue<Runnable>).addLast(runnable)) {
                        0 -> return true
                        1 -> queueUpdater.compareAndSet(this, currentQueue, currentQueue.next())
                        2 -> return false
                    }
                }

                CLOSED_EMPTY -> return false
                else -> {
                    // A second task turns the lone Runnable into a queue, adding the old task
                    // first to keep FIFO order. If the CAS fails, it retries.
                    val queue = LockFreeQueue<Runnable>(8, true)
                    queue.addLast(currentQueue as Runnable)
                    queue.addLast(runnable)
                    if (queueUpdater.compareAndSet(this, currentQueue, queue))
                        return true
                }
            }
        }
    }

    val isQueueEmpty: Boolean
        get() {
            val unconfined = unconfinedQueue
            if (unconfined != null && !unconfined.isEmpty()) return false
            val delayed = delayedUpdater.get(this) as DelayedTaskQueue?
            if (delayed != null && TaskHeap.sizeUpdater.get(delayed) != 0) return false
            val queue = queueUpdater.get(this) ?: return true
            if (queue is LockFreeQueue<*>) {
                val state = LockFreeQueue.stateUpdater.get(queue)
                return (0x3fffffffL and state).toInt() == ((state and 0xfffffffc0000000L) shr 30).toInt()
            }
            return queue === CLOSED_EMPTY
        }

    fun schedule(now: Long, delayedTask: DelayedTask) {
        // The result codes are 0 for scheduled here, 1 to hand the task to reschedule, and 2 for
        // nothing more to do.
        val result = if (isCompletedUpdater.get(this) != 0) {
            1
        } else {
            var delayedQueue = delayedUpdater.get(this) as DelayedTaskQueue?
            if (delayedQueue == null) {
                val newQueue = DelayedTaskQueue()
                newQueue.timeNow = now
                // If another thread installs its queue first, the re-read below picks up that
                // queue.
                delayedUpdater.compareAndSet(this, null, newQueue)
                delayedQueue = delayedUpdater.get(this) as DelayedTaskQueue
            }
            delayedTask.scheduleTask(now, delayedQueue, this)
        }
        when (result) {
            0 -> {
                // Wakes the loop thread only when the new task is now the earliest, because only
                // then does its wait get shorter.
                if ((delayedUpdater.get(this) as DelayedTaskQueue?)?.peek() === delayedTask) {
                    val thread = getThread()
                    if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
                }
            }
            1 -> reschedule(now, delayedTask)
            2 -> return
            else -> throw IllegalStateException("unexpected result")
        }
    }

    override fun shutdown() {
        EventLoopHolder.sharedEventLoop.set(null)
        // Completion is set before closing the queue, so concurrent enqueueImpl calls fail and
        // fall back elsewhere.
        isCompletedUpdater.set(this, 1)

        // Closes the queue so that no further tasks are accepted
        while (true) {
            val currentQueue = queueUpdater.get(this)
            if (currentQueue == null) {
                if (queueUpdater.compareAndSet(this, null, CLOSED_EMPTY)) break
                continue
            }
            if (currentQueue is LockFreeQueue<*>) {
                currentQueue.close()
                break
            }
            if (currentQueue === CLOSED_EMPTY) break
            val newQueue = LockFreeQueue<Runnable>(8, true)
            newQueue.addLast(currentQueue as Runnable)
            if (queueUpdater.compareAndSet(this, currentQueue, newQueue)) break
        }
        // Runs events until processNextEvent reports a nonzero wait, which means nothing is
        // immediately runnable.
        while (processNextEvent() <= 0L) {
        }

        val now = System.nanoTime()
        // Remaining delayed tasks are removed one at a time under the heap lock and passed to
        // reschedule.
        while (true) {
            val delayed = delayedUpdater.get(this) as DelayedTaskQueue? ?: return
            val delayedTask = synchronized(delayed) {
                if (TaskHeap.sizeUpdater.get(delayed) > 0) delayed.removeAtImpl(0) else null
            } ?: break
            reschedule(now, delayedTask)
        }
    }

    companion object {
        @JvmField
        val queueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            EventLoop::class.java,
            Any::class.java,
            "_queue\$volatile"
        )

        @JvmField
        val delayedUpdater = AtomicReferenceFieldUpdater.newUpdater(
            EventLoop::class.java,
            Any::class.java,
            "_delayed\$volatile"
        )

        @JvmField
        val isCompletedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            EventLoop::class.java,
            "_isCompleted\$volatile"
        )

    }
}
