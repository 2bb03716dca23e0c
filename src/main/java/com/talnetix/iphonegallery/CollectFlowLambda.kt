package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CollectFlowLambda(
    private val owner1: RepositoryViewModel3,
    private val latestTrashPath: String
) {
    suspend operator fun invoke() {
        // The repository is read once, before the flow is built.
        val repository = owner1.repository
        // Load on the IO dispatcher and hand each result to the view model's collector
        flow<Any?> {
            // flowOn moves only this upstream block to IO. SearchResultConsumer still runs on the
            // caller's dispatcher.
            AdsDataFetcher(apiRequest = repository, packageName = latestTrashPath).fetch(this)
        }
            .flowOn(Dispatchers.IO)
            .collect(SearchResultConsumer(owner1, 8))
    }
}
