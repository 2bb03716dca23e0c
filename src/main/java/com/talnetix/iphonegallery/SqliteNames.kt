package com.talnetix.iphonegallery

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The database the open helpers hand out: androidx.sqlite's SupportSQLiteDatabase. */
typealias SqliteDatabase = SupportSQLiteDatabase

/** The schema callbacks an open helper runs: androidx.sqlite's open-helper Callback. */
typealias DatabaseCallback = SupportSQLiteOpenHelper.Callback

/**
 * A framework SQLiteDatabase wrapped as a SupportSQLiteDatabase (androidx.sqlite keeps its wrapper
 * class internal, so it is seen through this interface).
 */
typealias DatabaseWrapper = SupportSQLiteDatabase
