@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

/**
 * Wraps framework databases for the open helpers.
 */
object SqliteUtils {
    /**
     * The wrapper kept in [holder] is reused while it wraps [db]; a different database gets a new
     * wrapper, which replaces the old one in the holder.
     */
    fun getWrappedDatabase(holder: ExtraMap, db: SQLiteDatabase): DatabaseWrapper {
        val current = holder.db
        if (current is FrameworkSQLiteDatabase && current.isDelegate(db)) {
            return current
        }
        val wrapper = FrameworkSQLiteDatabase(db)
        holder.db = wrapper
        return wrapper
    }
}
