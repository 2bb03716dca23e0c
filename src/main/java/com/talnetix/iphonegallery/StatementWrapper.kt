/*
 * Adapts a framework SQLiteStatement to SupportSQLiteStatement, inheriting parameter binding from
 * ProgramWrapper and forwarding each execute and simple-query call straight to the statement.
 */
package com.talnetix.iphonegallery

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement

/**
 * The same statement is passed as the superclass delegate, so bindings and executions act on one
 * object.
 */
class StatementWrapper(private val statement: SQLiteStatement) : ProgramWrapper(statement), SqliteStatement {
    override fun execute() {
        statement.execute()
    }

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }
}
