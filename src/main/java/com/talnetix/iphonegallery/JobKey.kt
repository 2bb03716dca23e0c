package com.talnetix.iphonegallery

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The context key of a coroutine's [Job]. */
val JobKey: CoroutineContext.Key<Job> = Job
