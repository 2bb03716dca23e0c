package com.talnetix.iphonegallery.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnetix.iphonegallery.model.Favorite
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.flow.Flow

/**
 * Access to the favorites table. Apart from getAll, which is observed as a Flow, every call
 * blocks, so callers run it off the main thread. Favorites are removed and renamed by full path;
 * inserting a row whose MediaStore id is already stored replaces that row.
 */
@Dao
interface FavoritesDao {
    @Query("SELECT * FROM favorites")
    fun getAll(): Flow<List<Favorite>>

    @Query("SELECT full_path FROM favorites")
    fun getAllPaths(): List<String>

    @Query("SELECT full_path FROM favorites WHERE is_favorite = 1")
    fun getFavoritePaths(): List<String>

    /**
     * Like getFavoritePaths, without rows whose path is empty.
     */
    @Query("SELECT full_path FROM favorites WHERE is_favorite = 1 AND full_path != ''")
    fun getValidFavoritePaths(): List<String>

    /**
     * The stored rows read as media items, each with its uri text parsed back into a Uri.
     */
    @Query("SELECT * FROM favorites")
    fun getFavoriteMedia(): List<MediaItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: Favorite)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(favorites: List<Favorite>)

    @Query("DELETE FROM favorites WHERE full_path = :path")
    fun deleteFavoritePath(path: String)

    @Query("DELETE FROM favorites WHERE full_path = :path")
    fun removeFavoriteByPath(path: String)

    /**
     * Moves the row stored under oldPath to newPath, with its folder and file name.
     */
    @Query("UPDATE favorites SET parent_path = :parentPath, full_path = :newPath, filename = :filename WHERE full_path = :oldPath")
    fun updateFavorite(parentPath: String, newPath: String, filename: String, oldPath: String)
}
