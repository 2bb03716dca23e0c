/*
 * Returns false only for START and true for every other sharing command.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.SharingCommand as LoadState

class StartStateCheckLambda {
    suspend operator fun invoke(loadState: LoadState): Boolean {
        return loadState != LoadState.START
    }
}
