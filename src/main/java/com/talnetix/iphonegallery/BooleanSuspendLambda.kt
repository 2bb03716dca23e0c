package com.talnetix.iphonegallery

class BooleanSuspendLambda  {
    /**
     * lastPage is ignored; this always returns the result of local.load().
     */
    suspend operator fun invoke(local: DataSource, lastPage: Boolean) : Any? {
        return local.load()
    }
}
