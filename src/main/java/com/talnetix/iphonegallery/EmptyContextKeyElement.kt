/*
 * CreationExtras that holds no entries: every key lookup returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.lifecycle.viewmodel.CreationExtras

object EmptyContextKeyElement : CreationExtras(){
    override fun <T> get(key: CreationExtras.Key<T>): T? = null
}
