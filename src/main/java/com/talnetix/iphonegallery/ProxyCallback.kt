/*
 * Turns a case index, fixed at construction, into one action on PhotoGalleryFragment each time it
 * is invoked. Cases 0–5 pass a menu item id to onMenuItemClicked directly. Cases 6 and above
 * launch a WorkCoroutine on a scope built from the main dispatcher, each wrapping a different
 * owner action. Any index above 9, and any negative index, falls to the else branch.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.R

class ProxyCallback(private val owner: PhotoGalleryFragment, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        val owner = owner
        val caseIndex = caseIndex
        // Because the index never changes, one instance always performs the same action; for
        // example, ProxyCallback(owner, 3) always sends R.id.menuItemRecycleBin.
        when (caseIndex) {
            0 -> {
                owner.onMenuItemClicked(R.id.menuItemSortBy)
            }
            1 -> {
                owner.onMenuItemClicked(R.id.menuItemSecureAlbums)
            }
            2 -> {
                owner.onMenuItemClicked(R.id.menuItemFavorites)
            }
            3 -> {
                owner.onMenuItemClicked(R.id.menuItemRecycleBin)
            }
            4 -> {
                owner.onMenuItemClicked(R.id.menuItemColumnCount)
            }
            5 -> {
                owner.onMenuItemClicked(R.id.menuItemSetting)
            }
            6 -> {
                // invoke only launches here; the wrapped owner action runs inside the coroutine,
                // not in invoke itself.
                CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.mainDispatcher), null, null, WorkCoroutine({ dismissDialog(owner) }, null), 3)
            }
            7 -> {
                CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.mainDispatcher), null, null, WorkCoroutine({ owner.moveFileContinuation() }, null), 3)
            }
            8 -> {
                CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.mainDispatcher), null, null, WorkCoroutine(SecondaryActivityTask(owner), null), 3)
            }
            9 -> {
                CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.mainDispatcher), null, null, WorkCoroutine(FragmentActivityLambda2(owner)::run, null), 3)
            }
            else -> {
                CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.mainDispatcher), null, null, WorkCoroutine(DeferredActivityLambda(owner)::invoke, null), 3)
            }
        }
    }
}
