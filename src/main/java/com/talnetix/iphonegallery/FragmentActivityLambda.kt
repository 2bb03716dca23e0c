/*
 * Adapts the fragment to a single-argument callable that shows a progress dialog for its activity
 * and returns Unit without suspending.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

internal class FragmentActivityLambda(
    private val viewModel: VideoFragment
) : Function1<Continuation<Unit>, Any?> {

    override fun invoke(p1: Continuation<Unit>): Any? {
        AppDialogs.showProgressDialog(viewModel.mActivity);
        return Unit
    }
}
