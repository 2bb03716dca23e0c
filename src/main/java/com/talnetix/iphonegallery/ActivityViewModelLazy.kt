package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Lazy view model of an activity screen. The producers are asked on first access for the store,
 * the factory and the creation extras, in that order of use, and the view model is looked up in
 * the store under its class, so the same instance comes back across configuration changes.
 */
class ActivityViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> Any?,
    private val factoryProducer: () -> Any?,
    private val extrasProducer: () -> Any?
) : Lazy<VM> {
    private var cached: VM? = null

    /**
     * The first access fetches the view model from the store, creating it through the factory
     * when the store has none; later accesses return that instance.
     */
    override val value: VM
        get() {
            val viewModel = cached
            if (viewModel != null) {
                return viewModel
            }
            val provider = ViewModelProvider(
                storeProducer() as ViewModelStore,
                factoryProducer() as ViewModelProvider.Factory,
                extrasProducer() as CreationExtras
            )
            return provider[viewModelClass.java].also { cached = it }
        }

    override fun isInitialized(): Boolean = cached != null
}
