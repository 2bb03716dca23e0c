/*
 * Resolves the lazy owner on first use and, by selector, returns its ViewModelStore for 0, 2 and
 * 4, or its default CreationExtras for every other value.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LazyViewModelStoreProvider(private val initializer: Lazy<ViewModelStoreOwner>, private val selector: Int) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> initializer.value.viewModelStore
            // An owner without a default factory yields CreationExtras.Empty instead of failing.
            1 -> (initializer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> initializer.value.viewModelStore
            3 -> (initializer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> initializer.value.viewModelStore
            else -> (initializer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
