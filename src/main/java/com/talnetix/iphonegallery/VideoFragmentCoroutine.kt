/*
 * A two-argument suspend lambda that, on its first run, collects the owner's _completedState flow
 * into a UiStateCollector for that VideoFragment. It returns COROUTINE_SUSPENDED while collection
 * waits. When collection ends it is resumed with label 1, which rethrows any failure or finishes
 * with Unit. Each invoke runs a fresh copy made by create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class VideoFragmentCoroutine(
    private val owner: VideoFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    /**
     * The value argument is ignored; only the owner and completion carry over.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        VideoFragmentCoroutine(owner, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as VideoFragmentCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val mutableList = VideoFragment.videoList
                val flow = owner.viewModel._completedState
                val collector = UiStateCollector(owner)
                // The label is set before collecting so that a resume goes to branch 1 instead of
                // collecting again.
                label = 1
                if (FlowUtils.collectFlow(flow, collector::collect, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
