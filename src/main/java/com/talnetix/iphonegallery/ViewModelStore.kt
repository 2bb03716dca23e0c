package com.talnetix.iphonegallery

/** The view models of one owner, by key (lifecycle's ViewModelStore). */
typealias ViewModelStore = androidx.lifecycle.ViewModelStore
