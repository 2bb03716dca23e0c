/*
 * Opens a SQLite database through the framework open helper and hands it out wrapped for the
 * DatabaseCallback's interface. getSupportDatabase holds a DatabaseLock for the whole open, and
 * openDatabaseWithRecovery retries a failed open and may delete the file as a last step. Each
 * framework lifecycle hook forwards to the callback with a wrapped database and rewraps any
 * throwable in a CallbackException tagged with the hook's name. The migrating flag, set by an
 * upgrade or downgrade, makes onOpen skip its callback and makes getSupportDatabase close and
 * reopen, so the callback's onOpen runs on a fresh connection after migration.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.util.UUID

class DatabaseOpenHelper(
    private val context: Context,
    name: String?,
    private val dbHolder: ExtraMap,
    private val callback: DatabaseCallback,
    private val allowDataLoss: Boolean
) : SQLiteOpenHelper(
    context, name, null, callback.version, CorruptionHandler(callback, dbHolder)
    ,
) {
    private var migrating = false
    private val lock: DatabaseLock
    private var opened = false
    fun getSupportDatabase(writable: Boolean): SqliteDatabase {
        try {
            // The flag passed to the lock is true only before the first open of a named database;
            // the finally block releases the lock even when opening throws.
            lock.lock(!opened && databaseName != null)
            migrating = false
            val db = openDatabaseWithRecovery(writable)
            // The recursive call reopens once after a migration; the second pass finds the stored
            // version already matching, so no migration runs and migrating stays false.
            if (migrating) {
                close()
                return getSupportDatabase(writable)
            }
            return wrapDatabase(db)
        } finally {
            lock.unlock()
        }
    }
    fun openDatabaseWithRecovery(writable: Boolean): SQLiteDatabase {
        val name: String? = databaseName
        val file1: File?
        if (null != name && !opened) {
            file1 = context.getDatabasePath(name).parentFile
            file1?.apply {
                mkdirs()
                if (!isDirectory) toString()
            }
        }
        // Retries once after a short pause; a failing SQLite open may then delete the database
        try {
            return openDatabase(writable)
        } catch (e: Throwable) {
            super.close()
            try {
                Thread.sleep(500L)
            } catch (interrupted: InterruptedException) {
            }
            try {
                return openDatabase(writable)
            } catch (retryError: Throwable) {
                super.close()
                // On the second failure, errors from callbacks whose name has ordinal 0 to 3 are
                // rethrown unwrapped, and a later callback's error is rethrown only when it is not
                // a SQLiteException.
                if (retryError is CallbackException) {
                    when (retryError.callbackName.ordinal) {
                        0, 1, 2, 3 -> throw retryError.error
                        else -> if (retryError.error !is SQLiteException) {
                            throw retryError.error
                        }
                    }
                } else if (retryError !is SQLiteException) {
                    throw retryError
                } else if (null == name || !allowDataLoss) {
                    throw retryError
                }
                // Only SQLiteExceptions get here; the file is deleted and opened a third time, and
                // a callback failure on that open is rethrown unwrapped with no further retry.
                context.deleteDatabase(name)
                return try {
                    openDatabase(writable)
                } catch (callbackError: CallbackException) {
                    throw callbackError.error
                }
            }
        }
    }

    fun openDatabase(writable: Boolean): SQLiteDatabase {
        return if (writable) writableDatabase else readableDatabase
    }
    fun wrapDatabase(sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
        return SqliteUtils.getWrappedDatabase(dbHolder, sqLiteDatabase)
    }
    override fun close() {
        val lock = this.lock
        try {
            lock.lock(lock.processLock)
            super.close()
            // Clearing the holder and opened makes the next getSupportDatabase pass the first-open
            // flag to the lock again.
            this.dbHolder.db = null
            this.opened = false
        } finally {
            lock.unlock()
        }
    }

    override fun onConfigure(db: SQLiteDatabase) {
        if (!this.migrating) {
            val dbCallback = this.callback;
            if (dbCallback.version != db.version) {
                // Shrinks the prepared-statement cache to one entry while a version change is
                // pending.
                db.setMaxSqlCacheSize(1);
            }
        }

        try {
            callback.onConfigure(wrapDatabase(db));
        } catch (e: Throwable) {
            throw CallbackException(CallbackName.ON_CONFIGURE, e);
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        try {
            callback.onCreate(wrapDatabase(sqLiteDatabase))
        } catch (e: Throwable) {
            throw CallbackException(
                CallbackName.ON_CREATE,
                e
            )
        }
    }
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        migrating = true;
        try {
            callback.onDowngrade(wrapDatabase(db), oldVersion, newVersion);
        } catch (e: Throwable) {
            throw CallbackException(CallbackName.ON_DOWNGRADE, e);
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        if (!migrating) {
            try {
                callback.onOpen(wrapDatabase(db));
            } catch (e: Throwable) {
                throw CallbackException(CallbackName.ON_OPEN, e);
            }
        }
        // Set even during a migration, though getSupportDatabase then closes the helper, which
        // resets it.
        opened = true;
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        migrating = true;
        try {
            callback.onUpgrade(wrapDatabase(sqLiteDatabase), oldVersion, newVersion);
        } catch (e: Throwable) {
            throw CallbackException(CallbackName.ON_UPGRADE, e);
        }
    }
    companion object {
        const val DEFAULT_VERSION = 0
    }
    init {
        // Initialize the lock within the init block
        val prefix = DatabaseLock.Companion
        // An unnamed database gets a random lock name, so each such helper locks on its own.
        val lockName = name ?: UUID.randomUUID().toString()
        lock = DatabaseLock(lockName, context.cacheDir, false)
    }
}
