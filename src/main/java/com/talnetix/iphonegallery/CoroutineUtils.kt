package com.talnetix.iphonegallery

object CoroutineUtils {
    // Runs every collected step; the first failure is rethrown at the end,
    // later failures are attached to it as suppressed.
    suspend fun forEachSuspending(list: List<*>, scope: SuspendScope) {
        // All steps are gathered before any runs, so collection is finished first.
        val steps = ArrayList<suspend () -> Unit>()
        scope.collect(CollectStep(list, steps))

        var firstError: Throwable? = null
        for (step in steps) {
            try {
                step()
            } catch (t: Throwable) {
                // Later throwables become suppressed on the first one, so none is lost.
                if (firstError == null) firstError = t
                else firstError.addSuppressed(t)
            }
        }
        if (firstError != null) throw firstError
    }
}
