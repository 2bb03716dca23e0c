package com.talnetix.iphonegallery

import android.content.Context

/**
 * caseIndex picks the action. Any value other than 0 to 3 runs the branch that reloads media and
 * leaves selection mode after a delete.
 */
class ViewActionLambda(val owner: AlbumsFragment, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                ScopeLauncher.launch(CoroutineScopeFactory.create(MainDispatcherProvider.mainDispatcher), null, null, WorkCoroutine(ToggleSelectAllLambda(this.owner)::invoke, null), 3)
                return Unit
            }
            1 -> {
                ScopeLauncher.launch(CoroutineScopeFactory.create(MainDispatcherProvider.mainDispatcher), null, null, WorkCoroutine(ShareSelectedLambda(this.owner)::invoke, null), 3)
                return Unit
            }
            2 -> {
                ScopeLauncher.launch(CoroutineScopeFactory.create(MainDispatcherProvider.mainDispatcher), null, null, WorkCoroutine(DeleteSelectedItemsCoroutine(this.owner)::invoke, null), 3)
                return Unit
            }
            3 -> {
                // p1 must be a ViewMode here, or the cast throws ClassCastException.
                this.owner.viewType = p1 as ViewMode
                val context: Context = this.owner.mActivity
                val value = this.owner.viewType.name
                val sharedPreferences = context.getSharedPreferences("PhotoGallery", 0)
                // The mode is stored by enum name, so renaming a ViewMode constant loses the saved
                // choice.
                sharedPreferences.edit().putString("viewType123945", value).apply()
                // The recycler is rebuilt for the new mode before the folder list is submitted
                // again.
                this.owner.setupRecyclerView()
                this.owner.albumsAdapter.differ.submitList(this.owner.folderItems as List<Any>)
                return Unit
            }
            else -> {
                val list = p1 as List<*>
                this.owner.loadMediaWithPermission()
                this.owner.exitSelectionMode()
                CommonHelpers.copyStringResource(this.owner.mActivity, R.string.delete_successful, "getString(...)", this.owner.mActivity)
                return Unit
            }
        }
    }
}
