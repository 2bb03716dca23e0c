/*
 * Suspending block that collects the fragment view model's albumsFlow through FlowUtils.collect,
 * with SelectedListUpdateLambda's update as the handler.
 */
package com.talnetix.iphonegallery

class CollectAlbumsLambda(private val fragment: AlbumsFragment) : suspend () -> Unit {

    override suspend fun invoke() {
        FlowUtils.collect(
            fragment.viewModel.albumsFlow,
            SelectedListUpdateLambda(fragment).update
        )
    }
}
