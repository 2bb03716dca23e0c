package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import kotlin.coroutines.Continuation

/**
 * Suspends while items is collected, and each value goes to a SearchResultConsumer for this
 * activity.
 */
internal suspend fun collectLanguages(activity: LanguageActivity) {
    val items = activity.languageViewModel.repository.items
    items.collect(SearchResultConsumer(activity, 5))
}

/**
 * The language screen's collector as a launch body: runs [collectLanguages] for [activity].
 * [completion] keeps the two-argument form its caller uses; it passes null and it is not used.
 */
class LanguageCollector(
    private val activity: LanguageActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        collectLanguages(activity)
    }
}
