/*
 * A one-argument suspend lambda that toggles select-all in VideoFragment. When the selection
 * already holds as many items as videoList, it clears everything; otherwise it selects every
 * video. Both paths update each item's isSelected flag, the select-all icon and the selection UI,
 * then refresh the adapter if one is set. The body calls nothing that suspends, so invokeSuspend
 * finishes in one call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ToggleSelectionAction(
    val owner: VideoFragment,
    completion: Continuation<Any?>?
): SuspendLambda(1, completion), Function1<Any?, Any?> {
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return ToggleSelectionAction(owner, completion as Continuation<Any?>)
    }

    override fun invoke(o: Any?): Any? {
        // A fresh copy is made per call; the Unit result passed in is never read.
        return (create(o as Continuation<*>) as ToggleSelectionAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(getResult: Result<Any?>): Any? {
        val owner = this.owner
        val showProgress = owner.selectedItems.isNotEmpty()
        val fragment = owner.selectedItems
        if (showProgress) {
            // Sizes are compared, not contents: with 10 videos, 10 selected clears all, while 3
            // selected selects all 10.
            if (fragment.size == VideoFragment.videoList.size) {


                fragment.clear()
                for (mediaItem in VideoFragment.videoList) {
                    mediaItem.isSelected = false
                }
                val collectRight = owner._binding
                collectRight.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
                owner.updateSelectionUi()
                val adapter = owner.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }

            } else {
                // Clearing before addAll leaves the selection equal to videoList, with no
                // leftovers from a partial selection.
                fragment.clear()
                for (mediaItem in VideoFragment.videoList) {
                    mediaItem.isSelected = true
                }
                fragment.addAll(VideoFragment.videoList)
                val collectRight = owner._binding
                collectRight.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
                owner.updateSelectionUi()
                val adapter = owner.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            // An empty selection also selects everything.
            fragment.clear()
            for (mediaItem in VideoFragment.videoList) {
                mediaItem.isSelected = true
            }
            fragment.addAll(VideoFragment.videoList)
            val collectRight = owner._binding
            collectRight.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
            owner.updateSelectionUi()
            val adapter = owner.adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
        return Unit
    }
}
