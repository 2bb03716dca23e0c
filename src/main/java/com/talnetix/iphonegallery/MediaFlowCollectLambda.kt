/*
 * Suspend lambda that collects albumsState, rendering each state via MediaStateRenderLambda.
 */
package com.talnetix.iphonegallery

class MediaFlowCollectLambda(private val viewModel: AlbumsFragment) {
    val collect = suspend {
        FlowUtils.collect(viewModel.viewModel.albumsState, MediaStateRenderLambda(viewModel).render)
    }
}
