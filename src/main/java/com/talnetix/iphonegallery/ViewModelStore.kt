package com.talnetix.iphonegallery

/**
 * The view models of one owner, by key.
 */
class ViewModelStore {
    @JvmField
    val viewModels: MutableMap<String, CloseableViewModel> = LinkedHashMap()
}
