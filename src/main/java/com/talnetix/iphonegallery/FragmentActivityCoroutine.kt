/*
 * Suspending call that shows a progress dialog over the owner's activity.
 */
package com.talnetix.iphonegallery

class FragmentActivityCoroutine(
    private val owner: VideoFragment
) : suspend () -> Unit {

    override suspend fun invoke() {
        AppDialogs.showProgressDialog(owner.mActivity)
    }
}
