/*
 * Context property delegate that builds one DelegatingFlow through ViewFinder.create on first read
 * and returns that same object afterward, with double-checked locking so concurrent first reads
 * create it only once.
 */
package com.talnetix.iphonegallery

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate that lazily creates and caches a single store instance.
 */
@Suppress("PropertyName")
internal class DataStoreDelegate<T>(
    val name: String,
    private val serializer: TypedWrapper?,
    private val produceMigrations: (Context) -> List<DataMigration<T>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DelegatingFlow<T>> {
    /**
     * Volatile so a thread on the unlocked fast path sees an instance written inside the lock.
     */
    @Volatile
    private var INSTANCE: DelegatingFlow<T>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DelegatingFlow<T> {
        return INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {
                // Migrations and FileProducer get the application context, whichever Context
                // happens to read first.
                val applicationContext = thisRef.applicationContext
                INSTANCE = ViewFinder.create(
                    serializer = serializer,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    FileProducer(1, applicationContext, this)
                )
            }
            return INSTANCE!!
        }
    }
}
