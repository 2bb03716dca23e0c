/*
 * Maps a case index to an albums menu action. Indexes 0 to 5 pass a fixed menu item id to the
 * fragment's onMenuItemClick. Any other index launches a main-dispatcher coroutine that runs
 * DismissDialogLambda for the fragment. Each call returns Unit.
 */
package com.talnetix.iphonegallery

class MenuActionLambda(val owner: AlbumsFragment, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                this.owner.onMenuItemClick(R.id.menuItemSetting)
                return Unit
            }
            1 -> {
                this.owner.onMenuItemClick(R.id.menuItemSortBy)
                return Unit
            }
            2 -> {
                this.owner.onMenuItemClick(R.id.menuItemChangeView)
                return Unit
            }
            3 -> {
                this.owner.onMenuItemClick(R.id.menuItemSecureAlbums)
                return Unit
            }
            4 -> {
                this.owner.onMenuItemClick(R.id.menuItemFavorites)
                return Unit
            }
            5 -> {
                this.owner.onMenuItemClick(R.id.menuItemRecycleBin)
                return Unit
            }
            else -> {
                // Any index above 5, or a negative one, lands here.
                ScopeLauncher.launch(CoroutineScopeFactory.create(MainDispatcherProvider.mainDispatcher), null, null, WorkCoroutine(DismissDialogLambda(this.owner)::invoke, null), 3)
                return Unit
            }
        }
    }
}
