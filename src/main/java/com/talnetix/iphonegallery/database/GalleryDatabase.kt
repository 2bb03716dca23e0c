/*
 * Declares the Room database over the favorites table at schema version 3, exposing the favorites
 * DAO and the database file name.
 */
package com.talnetix.iphonegallery.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talnetix.iphonegallery.model.Favorite

@Database(entities = [Favorite::class], version =3, exportSchema = true)
abstract class GalleryDatabase : RoomDatabase() {
    abstract fun FavoritesDao(): FavoritesDao
    companion object {

        const val DATABASE_NAME = "photogalleryupdate.db"
    }
}
