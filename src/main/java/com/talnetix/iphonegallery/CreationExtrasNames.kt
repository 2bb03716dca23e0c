package com.talnetix.iphonegallery

/** The extras a view model is created with (lifecycle's CreationExtras). */
typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras

/** Creation extras that can be added to (lifecycle's MutableCreationExtras). */
typealias MutableCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras
