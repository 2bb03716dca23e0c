package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.Flow

/** A cold asynchronous stream of values (kotlinx.coroutines' Flow). */
typealias DataFlow<T> = Flow<T>
