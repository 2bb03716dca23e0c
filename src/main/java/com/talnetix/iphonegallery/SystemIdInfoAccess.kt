package com.talnetix.iphonegallery

import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement

/**
 * Reads and writes the SystemIdInfo table.
 */
interface SystemIdInfoAccess {
    fun getSystemIdInfo(id: String?): SystemIdInfo?

    fun getWorkSpecIds(): List<String?>

    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)

    fun removeSystemIdInfo(workSpecId: String?)
}

/** Inserts SystemIdInfo rows (Room's insertion adapter). */
typealias SystemIdInfoDao = EntityInsertionAdapter<SystemIdInfo>

/** The reusable statement that deletes a work spec's SystemIdInfo rows. */
typealias RemoveSystemIdStatement = SharedSQLiteStatement
