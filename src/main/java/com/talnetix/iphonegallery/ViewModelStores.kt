@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** This store's view models by key. */
val ViewModelStore.viewModels: StoredViewModels
    get() = StoredViewModels(this)

/**
 * The view models of one lifecycle ViewModelStore by key.
 */
class StoredViewModels(private val store: ViewModelStore) {
    operator fun get(key: String): ViewModel? = store[key]

    /**
     * Keeps [viewModel] under [key]. The store itself clears the model it replaces, so none is
     * handed back to be cleared a second time.
     */
    fun put(key: String, viewModel: ViewModel): ViewModel? {
        store.put(key, viewModel)
        return null
    }
}

/** Creates a [modelClass] view model with [extras]; factories without this form use the Class one. */
fun ViewModelProvider.Factory.create(modelClass: KClass<*>, extras: CreationExtras): ViewModel =
    create(modelClass.java, extras)

/** Creates a [modelClass] view model with [extras]. */
@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.Factory.create(modelClass: Class<*>, extras: CreationExtras): ViewModel =
    create(modelClass as Class<ViewModel>, extras)

/** Creates a [modelClass] view model without extras. */
@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.Factory.create(modelClass: Class<*>): ViewModel =
    create(modelClass as Class<ViewModel>)
