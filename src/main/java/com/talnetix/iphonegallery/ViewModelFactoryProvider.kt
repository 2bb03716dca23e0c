/*
 * Supplies the lazy owner's default ViewModelProvider.Factory when it offers one, otherwise the
 * fragment's default factory; the owner is created on the first call and reused after.
 */
package com.talnetix.iphonegallery

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(private val target: Fragment, private val handler: Lazy<ViewModelStoreOwner>, private val attribute: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = (handler.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: target.defaultViewModelProviderFactory
}
