package com.talnetix.iphonegallery

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migrations the database builder is given. Version 3 is the first with the favorites table, so
 * an older file gets the table created, empty and in exactly the layout GalleryDatabase_Impl
 * validates. Any other version jump has no path and falls back to a destructive rebuild.
 */
object GalleryMigrations {
    @JvmField
    val migration: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`media_store_id` INTEGER NOT NULL, `uri` TEXT, `full_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `filename` TEXT NOT NULL, `date_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `type` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `video_duration` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))")
        }
    }
}
