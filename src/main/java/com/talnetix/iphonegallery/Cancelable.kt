package com.talnetix.iphonegallery

import kotlinx.coroutines.Job

/** Work that can be cancelled (a kotlinx.coroutines Job). */
typealias Cancelable = Job
