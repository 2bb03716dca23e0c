package com.talnetix.iphonegallery

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Creates view models. A factory overrides at least one form; the others pass on to it, and the
 * plain class form alone is unsupported.
 */
interface ViewModelFactory {
    fun create(modelClass: Class<*>): CloseableViewModel = ViewHelper.throwCreateUnsupported(modelClass)

    fun create(modelClass: Class<*>, extras: CreationExtras): CloseableViewModel =
        with(ViewHelper) { createViewModel(modelClass, extras) }

    fun create(modelClass: KClass<*>, extras: CreationExtras): CloseableViewModel =
        with(ViewHelper) { createViewModelFromKClass(modelClass, extras) }
}
