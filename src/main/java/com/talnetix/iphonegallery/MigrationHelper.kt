package com.talnetix.iphonegallery

import androidx.room.migration.AutoMigrationSpec

abstract class MigrationHelper {


    companion object {
        /**
         * Lets Java callers call this as a static method on MigrationHelper.
         */
        @JvmStatic
        fun onAutoMigrate(spec: AutoMigrationSpec, db: SqliteDatabase) {
            // Default hook: nothing to do after the migration.
        }
    }
}
