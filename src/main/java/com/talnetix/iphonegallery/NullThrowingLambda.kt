/*
 * Its suspending `invoke` always throws a NullPointerException.
 */
package com.talnetix.iphonegallery

class NullThrowingLambda {
    suspend fun invoke() {
        throw NullPointerException()
    }
}
