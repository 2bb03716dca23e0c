package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.SearchActivity

internal suspend fun collectSearch(activity : SearchActivity) {
    // repositoryViewModel is read when called, and that instance does the fetch.
    activity.repositoryViewModel.fetchData()
}
