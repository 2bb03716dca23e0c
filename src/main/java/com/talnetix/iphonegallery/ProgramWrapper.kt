/*
 * Adapts a framework SQLiteProgram to SupportSQLiteProgram by forwarding every bind, clear and
 * close call unchanged to the wrapped program. Parameter indexes pass straight through, so they
 * follow SQLite's 1-based numbering.
 */
package com.talnetix.iphonegallery

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram as SqliteProgram

open class ProgramWrapper(private val delegate:SQLiteProgram) : SqliteProgram {
    override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun clearBindings() {
        delegate.clearBindings()
    }

    override fun close() {
        delegate.close()
    }
}
