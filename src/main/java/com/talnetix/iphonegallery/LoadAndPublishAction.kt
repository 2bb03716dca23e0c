/*
 * A two-argument suspend lambda that asks the view model's repository fetcher for album sections
 * and publishes them to its state flow as a SuccessResult. label tracks whether the fetch is
 * pending or done, and pendingState keeps the target flow across the suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

class LoadAndPublishAction (val owner: RepositoryViewModel,
                        completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Ignores value; each copy shares only the owner.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadAndPublishAction(owner, completion as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o2: Any?): Any? {
        // Builds a fresh copy per call so that separate invocations don't share label or
        // pendingState.
        return (create(o, o2 as Continuation<*>) as LoadAndPublishAction).invokeSuspend(Result.success(Unit))
    }

    var pendingState: MutableStateFlow<Result2>? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSingletons = COROUTINE_SUSPENDED
    val targetState: MutableStateFlow<Result2>
    val list: Any?
    when (label) {
        0 -> {
            result.getOrThrow()
            val stateHolder = owner
            targetState = stateHolder.stateFlow
            pendingState = targetState
            label = 1
            list = (MediaRepository2::buildAlbumSections as Function2<MediaRepository2, Continuation<Any?>, Any?>)(stateHolder.repository.mediaFetcher, this)
            // On suspension, the fetch later resumes this object with label 1, landing in the
            // branch below.
            if (list === coroutineSingletons) {
                return coroutineSingletons
            }
        }
        1 -> {
            targetState = pendingState!!
            list = result.getOrThrow()
        }
        2 -> {
            result.getOrThrow()
            return Unit
        }
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    // Cleared before publishing so the finished lambda no longer references the flow; label 2
    // marks it done.
    pendingState  = null
    label = 2
    targetState.value = SuccessResult(list as List<File>)
    return Unit
    }
}
