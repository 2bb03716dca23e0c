package com.talnetix.iphonegallery

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

/**
 * Passes SQLite's corruption report to the open helper's [callback], with the database wrapped the
 * way the helper's other callbacks see it.
 */
class CorruptionHandler(
    private val callback: DatabaseCallback,
    private val holder: ExtraMap
) : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        callback.onCorruption(SqliteUtils.getWrappedDatabase(holder, dbObj))
    }
}
