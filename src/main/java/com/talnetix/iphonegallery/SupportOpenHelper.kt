/*
 * Exposes a DataSource2 that creates its DatabaseOpenHelper lazily and forwards database requests,
 * write-ahead logging and close to it. Readable and writable requests differ only in the flag
 * passed to getSupportDatabase.
 */
package com.talnetix.iphonegallery

import android.content.Context

class SupportOpenHelper(
    val context: Context,
    override val databaseName: String?,
    val callback: DatabaseCallback,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean
) : DataSource2 {
    /**
     * Built on the first read of value; every cast below assumes it yields a DatabaseOpenHelper.
     */
    private val lazyOpenHelper = lazy(LazyInitializer(this, 3))

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (lazyOpenHelper.isInitialized()) {
            (lazyOpenHelper.value as DatabaseOpenHelper).setWriteAheadLoggingEnabled(enabled)
        }
        // Recorded even before the helper exists, while the forwarded call above only happens once
        // it does.
        writeAheadLogging = enabled
    }

    var writeAheadLogging: Boolean = false
    override fun close() {
        // Checking isInitialized keeps close from creating a helper just to close it.
        if (lazyOpenHelper.isInitialized()) {
            (lazyOpenHelper.value as DatabaseOpenHelper).close()
        }
    }

    override fun getReadableDatabase(): SqliteDatabase {
        return (lazyOpenHelper.value as DatabaseOpenHelper).getSupportDatabase(false)
    }

    override fun getWritableDatabase(): SqliteDatabase {
        return (lazyOpenHelper.value as DatabaseOpenHelper).getSupportDatabase(true)
    }
}
