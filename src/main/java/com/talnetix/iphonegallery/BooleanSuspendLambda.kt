package com.talnetix.iphonegallery

import androidx.datastore.core.ReadScope

class BooleanSuspendLambda  {
    /**
     * lastPage is ignored; this always returns the result of local.readData().
     */
    suspend operator fun invoke(local: ReadScope<*>, lastPage: Boolean) : Any? {
        return local.readData()
    }
}
