/*
 * Implements FavoritesDao on Room's runtime classes. Each write acquires a reusable statement,
 * binds its arguments by position and runs it in its own transaction. Each read opens a cursor on
 * a RoomSQLiteQuery and maps every row to a Favorite or a MediaItem. The insertion adapter and the
 * three shared statements are built once in init and are reused for as long as this object lives.
 * The three path reads share one cursor loop. Every blocking method first checks that it is not
 * being called inside a suspending transaction.
 */
package com.talnetix.iphonegallery.database

import android.database.Cursor
import android.net.Uri
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.talnetix.iphonegallery.MediaType
import com.talnetix.iphonegallery.model.Favorite
import com.talnetix.iphonegallery.model.MediaItem
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The implementation Room's generator makes for FavoritesDao, written out against the room-runtime
 * 2.6.1 API. Writes run inside a transaction; the Flow from getAll re-runs its query whenever the
 * favorites table changes. MediaType is stored as its constant name, and an unknown name read back
 * throws IllegalArgumentException.
 */
class FavoritesDao_Impl(
  __db: RoomDatabase,
) : FavoritesDao {
  /**
   * The database that every statement and query here runs against. It is also handed to each
   * statement object built in init.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds one INSERT OR REPLACE. A row that clashes with a stored row on a unique or
   * primary key replaces that row instead of failing.
   */
  private val __insertionAdapterOfFavorite: EntityInsertionAdapter<Favorite>

  /**
   * The two delete statements hold the same SQL but are separate objects, so each method acquires
   * and releases only its own.
   */
  private val __preparedStmtOfDeleteFavoritePath: SharedSQLiteStatement

  private val __preparedStmtOfRemoveFavoriteByPath: SharedSQLiteStatement

  /**
   * Takes four placeholders, bound by updateFavorite in the order they appear in the SQL.
   */
  private val __preparedStmtOfUpdateFavorite: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfFavorite = object : EntityInsertionAdapter<Favorite>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorites` (`media_store_id`,`uri`,`full_path`,`parent_path`,`filename`,`date_modified`,`date_taken`,`date_added`,`type`,`width`,`height`,`size`,`mime_type`,`video_duration`,`is_favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds all 15 columns in the order of createQuery's column list, starting from index 1. If
      // one list changes, the other must change with it.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Favorite) {
        statement.bindLong(1, entity.mediaStoreId)
        val _tmpUri: String? = entity.uri
        // uri is the only nullable value bound here, so it alone needs bindNull. The other strings
        // are bound directly.
        if (_tmpUri == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUri)
        }
        statement.bindString(3, entity.fullPath)
        statement.bindString(4, entity.parentPath)
        statement.bindString(5, entity.filename)
        statement.bindLong(6, entity.dateModified)
        statement.bindLong(7, entity.dateTaken)
        statement.bindLong(8, entity.dateAdded)
        // MediaType is stored as its name, so MediaType.VIDEO binds "VIDEO".
        statement.bindString(9, __MediaType_enumToString(entity.mediaType))
        statement.bindLong(10, entity.width.toLong())
        statement.bindLong(11, entity.height.toLong())
        statement.bindLong(12, entity.size)
        statement.bindString(13, entity.mimeType)
        statement.bindLong(14, entity.videoDuration)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. Reads turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(15, _tmp.toLong())
      }
    }
    this.__preparedStmtOfDeleteFavoritePath = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorites WHERE full_path = ?"
        return _query
      }
    }
    this.__preparedStmtOfRemoveFavoriteByPath = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorites WHERE full_path = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateFavorite = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "UPDATE favorites SET parent_path = ?, full_path = ?, filename = ? WHERE full_path = ?"
        return _query
      }
    }
  }

  public override fun insert(favorite: Favorite) {
    // Fails at once when called from inside a suspending transaction, where a blocking write must
    // not run.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfFavorite.insert(favorite)
      // Reached only when insert did not throw. If this line is skipped, endTransaction rolls the
      // row back instead of committing it.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertAll(favorites: List<Favorite>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The whole list goes in under one transaction, so a failure on any element rolls back every
      // element. An empty list commits nothing.
      __insertionAdapterOfFavorite.insert(favorites)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteFavoritePath(path: String) {
    __db.assertNotSuspendingTransaction()
    // acquire hands out the shared statement. The outer finally returns it with release, even when
    // execution throws, so the next call can reuse it.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFavoritePath.acquire()
    var _argIndex: Int = 1
    // Binding happens before the transaction starts. The only placeholder is index 1.
    _stmt.bindString(_argIndex, path)
    try {
      __db.beginTransaction()
      try {
        // A path that matches no row deletes nothing and raises no error.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteFavoritePath.release(_stmt)
    }
  }

  /**
   * Follows the same steps as deleteFavoritePath, on its own statement object.
   */
  public override fun removeFavoriteByPath(path: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfRemoveFavoriteByPath.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, path)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfRemoveFavoriteByPath.release(_stmt)
    }
  }

  public override fun updateFavorite(
    parentPath: String,
    newPath: String,
    filename: String,
    oldPath: String,
  ) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFavorite.acquire()
    var _argIndex: Int = 1
    // The values bind in placeholder order: parentPath, newPath, filename, then oldPath for the
    // WHERE. Moving /a/b/c.jpg to /a/d/c.jpg binds "/a/d", "/a/d/c.jpg", "c.jpg" and "/a/b/c.jpg".
    _stmt.bindString(_argIndex, parentPath)
    _argIndex = 2
    _stmt.bindString(_argIndex, newPath)
    _argIndex = 3
    _stmt.bindString(_argIndex, filename)
    _argIndex = 4
    _stmt.bindString(_argIndex, oldPath)
    try {
      __db.beginTransaction()
      try {
        // Changes every row whose full_path equals oldPath. If no row matches, the table stays as
        // it is.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateFavorite.release(_stmt)
    }
  }

  public override fun getAll(): Flow<List<Favorite>> {
    val _sql: String = "SELECT * FROM favorites"
    // This statement is acquired once and reused each time call runs again, so it is released in
    // finalize rather than after each read.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means the query runs outside a transaction. The array names favorites as the table
    // whose changes make the Flow call the Callable again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("favorites"), object :
        Callable<List<Favorite>> {
      public override fun call(): List<Favorite> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws IllegalArgumentException.
          val _cursorIndexOfMediaStoreId: Int = getColumnIndexOrThrow(_cursor, "media_store_id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfFullPath: Int = getColumnIndexOrThrow(_cursor, "full_path")
          val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_cursor, "parent_path")
          val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(_cursor, "filename")
          val _cursorIndexOfDateModified: Int = getColumnIndexOrThrow(_cursor, "date_modified")
          val _cursorIndexOfDateTaken: Int = getColumnIndexOrThrow(_cursor, "date_taken")
          val _cursorIndexOfDateAdded: Int = getColumnIndexOrThrow(_cursor, "date_added")
          val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
          val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "is_favorite")
          // Sized to the row count so the list does not grow while it is filled.
          val _result: MutableList<Favorite> = ArrayList<Favorite>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Favorite
            val _tmpMediaStoreId: Long = _cursor.getLong(_cursorIndexOfMediaStoreId)
            // The uri text is kept as a String in Favorite and stays null when the column is null.
            val _tmpUri: String? = if (_cursor.isNull(_cursorIndexOfUri)) {
              null
            } else {
              _cursor.getString(_cursorIndexOfUri)
            }
            val _tmpFullPath: String = _cursor.getString(_cursorIndexOfFullPath)
            val _tmpParentPath: String = _cursor.getString(_cursorIndexOfParentPath)
            val _tmpFilename: String = _cursor.getString(_cursorIndexOfFilename)
            val _tmpDateModified: Long = _cursor.getLong(_cursorIndexOfDateModified)
            val _tmpDateTaken: Long = _cursor.getLong(_cursorIndexOfDateTaken)
            val _tmpDateAdded: Long = _cursor.getLong(_cursorIndexOfDateAdded)
            val _tmpMediaType: MediaType =
                __MediaType_stringToEnum(_cursor.getString(_cursorIndexOfMediaType))
            val _tmpWidth: Int = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpSize: Long = _cursor.getLong(_cursorIndexOfSize)
            val _tmpMimeType: String = _cursor.getString(_cursorIndexOfMimeType)
            val _tmpVideoDuration: Long = _cursor.getLong(_cursorIndexOfVideoDuration)
            val _tmpIsFavorite: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfIsFavorite)
            _tmpIsFavorite = _tmp != 0
            // The constructor arguments are positional and follow the insert's column order.
            _item =
                Favorite(_tmpMediaStoreId,_tmpUri,_tmpFullPath,_tmpParentPath,_tmpFilename,_tmpDateModified,_tmpDateTaken,_tmpDateAdded,_tmpMediaType,_tmpWidth,_tmpHeight,_tmpSize,_tmpMimeType,_tmpVideoDuration,_tmpIsFavorite)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the statement held for the Flow's whole lifetime once this Callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getAllPaths(): List<String> {
    val _sql: String = "SELECT full_path FROM favorites"
    // The statement is passed on, and __queryPaths closes and releases it when it is done.
    return __queryPaths(RoomSQLiteQuery.acquire(_sql, 0))
  }

  public override fun getFavoritePaths(): List<String> {
    val _sql: String = "SELECT full_path FROM favorites WHERE is_favorite = 1"
    return __queryPaths(RoomSQLiteQuery.acquire(_sql, 0))
  }

  public override fun getValidFavoritePaths(): List<String> {
    val _sql: String = "SELECT full_path FROM favorites WHERE is_favorite = 1 AND full_path != ''"
    return __queryPaths(RoomSQLiteQuery.acquire(_sql, 0))
  }

  /**
   * Uses the same column mapping as getAll, but blocks and builds MediaItem objects. The path,
   * parent and file name columns fill MediaItem's path, parent path and name.
   */
  public override fun getFavoriteMedia(): List<MediaItem> {
    val _sql: String = "SELECT * FROM favorites"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfMediaStoreId: Int = getColumnIndexOrThrow(_cursor, "media_store_id")
      val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
      val _cursorIndexOfFullPath: Int = getColumnIndexOrThrow(_cursor, "full_path")
      val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_cursor, "parent_path")
      val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(_cursor, "filename")
      val _cursorIndexOfDateModified: Int = getColumnIndexOrThrow(_cursor, "date_modified")
      val _cursorIndexOfDateTaken: Int = getColumnIndexOrThrow(_cursor, "date_taken")
      val _cursorIndexOfDateAdded: Int = getColumnIndexOrThrow(_cursor, "date_added")
      val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
      val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
      val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
      val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
      val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
      val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "is_favorite")
      val _result: MutableList<MediaItem> = ArrayList<MediaItem>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: MediaItem
        val _tmpMediaStoreId: Long = _cursor.getLong(_cursorIndexOfMediaStoreId)
        val _tmpUri: Uri? = if (_cursor.isNull(_cursorIndexOfUri)) {
          null
        } else {
          // The stored text is parsed back into a Uri here, and a null column gives a null Uri.
          Uri.parse(_cursor.getString(_cursorIndexOfUri))
        }
        val _tmpPath: String = _cursor.getString(_cursorIndexOfFullPath)
        val _tmpParentPath: String = _cursor.getString(_cursorIndexOfParentPath)
        val _tmpName: String = _cursor.getString(_cursorIndexOfFilename)
        val _tmpDateModified: Long = _cursor.getLong(_cursorIndexOfDateModified)
        val _tmpDateTaken: Long = _cursor.getLong(_cursorIndexOfDateTaken)
        val _tmpDateAdded: Long = _cursor.getLong(_cursorIndexOfDateAdded)
        val _tmpMediaType: MediaType =
            __MediaType_stringToEnum(_cursor.getString(_cursorIndexOfMediaType))
        val _tmpWidth: Int = _cursor.getInt(_cursorIndexOfWidth)
        val _tmpHeight: Int = _cursor.getInt(_cursorIndexOfHeight)
        val _tmpSize: Long = _cursor.getLong(_cursorIndexOfSize)
        val _tmpMimeType: String = _cursor.getString(_cursorIndexOfMimeType)
        val _tmpVideoDuration: Long = _cursor.getLong(_cursorIndexOfVideoDuration)
        val _tmpIsFavorite: Boolean
        val _tmp: Int = _cursor.getInt(_cursorIndexOfIsFavorite)
        _tmpIsFavorite = _tmp != 0
        _item =
            MediaItem(_tmpMediaStoreId,_tmpUri,_tmpPath,_tmpParentPath,_tmpName,_tmpDateModified,_tmpDateTaken,_tmpDateAdded,_tmpMediaType,_tmpWidth,_tmpHeight,_tmpSize,_tmpMimeType,_tmpVideoDuration,_tmpIsFavorite)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the one-shot statement is released whether the read succeeds or
      // throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs a one-column path query and releases the statement afterwards. Room's generator writes
   * this loop out in each method; the three path queries share it here.
   */
  private fun __queryPaths(_statement: RoomSQLiteQuery): List<String> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Index 0, because every path query selects only full_path.
        val _item: String = _cursor.getString(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Because this when must cover every MediaType, adding a constant stops compilation until it
   * gets a name here. __MediaType_stringToEnum must get the same name.
   */
  private fun __MediaType_enumToString(_value: MediaType): String = when (_value) {
    MediaType.IMAGE -> "IMAGE"
    MediaType.VIDEO -> "VIDEO"
    MediaType.GIF -> "GIF"
    MediaType.SVG -> "SVG"
    MediaType.UNKNOWN -> "UNKNOWN"
  }

  /**
   * The reverse of __MediaType_enumToString. Names must match exactly, so "image" in lower case
   * throws.
   */
  private fun __MediaType_stringToEnum(_value: String): MediaType = when (_value) {
    "IMAGE" -> MediaType.IMAGE
    "VIDEO" -> MediaType.VIDEO
    "GIF" -> MediaType.GIF
    "SVG" -> MediaType.SVG
    "UNKNOWN" -> MediaType.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * No type converters are needed, because MediaType, Boolean and Uri are all converted inline
   * above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
