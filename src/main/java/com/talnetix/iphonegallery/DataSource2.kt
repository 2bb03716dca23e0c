package com.talnetix.iphonegallery

/**
 * An open helper for one database: hands out its readable and writable [SqliteDatabase] and closes
 * it.
 */
interface DataSource2 {
    val databaseName: String?

    fun setWriteAheadLoggingEnabled(enabled: Boolean)

    fun close()

    fun getReadableDatabase(): SqliteDatabase

    fun getWritableDatabase(): SqliteDatabase
}
