package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.LanguageActivity

/**
 * Suspends while items is collected, and each value goes to a SearchResultConsumer for this
 * activity.
 */
internal suspend fun collectLanguages(activity: LanguageActivity) {
    val items = activity.languageViewModel.repository.items
    items.collect(SearchResultConsumer(activity, 5))
}
