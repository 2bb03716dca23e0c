package com.talnetix.iphonegallery

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A small holder whose role depends on [kind]: an image request's extras ([map]), an open helper's
 * current database ([db]), a format's per-descriptor cache, or a memory cache that keeps nothing
 * for a data provider.
 */
class ExtraMap(@JvmField val kind: Any?) {
    @JvmField
    val map: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    var db: SupportSQLiteDatabase? = null
}
