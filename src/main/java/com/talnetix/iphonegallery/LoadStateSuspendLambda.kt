/*
 * Holds a suspend lambda that asks the fragment's viewModel to reload albums.
 */
package com.talnetix.iphonegallery

class LoadStateSuspendLambda(private val viewModel: AlbumsFragment){
    val load = suspend {
        viewModel.viewModel.loadAlbums()
    }
}
