/*
 * Implements the Room database for its single favorites table: it supplies the DAO lazily and
 * builds the open helper that creates, validates and drops the schema. createOpenHelper wraps a
 * RoomOpenHelper delegate and hands it to the SQLite open-helper factory from the configuration,
 * which runs the delegate's hooks when the file is opened. On open, the delegate stores the
 * database handle and starts invalidation tracking before any registered callbacks run. Schema
 * validation compares the expected favorites layout with the one on disk and reports both when
 * they differ. clearAllTables deletes every favorites row inside a transaction and then compacts
 * the file.
 */
package com.talnetix.iphonegallery.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class GalleryDatabase_Impl : GalleryDatabase() {
  /**
   * Built on first access, so each database instance has one DAO; Kotlin's default lazy is
   * synchronized, so concurrent first callers still share that one instance.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDao_Impl(this)
  }

  override fun FavoritesDao(): FavoritesDao = _favoritesDao.value

  override fun clearAllTables() {
    // Blocked on the main thread because the delete, checkpoint and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `favorites`")
      setTransactionSuccessful()
    } finally {
      // The WAL checkpoint runs after the transaction ends so the deletions reach the main file,
      // and VACUUM is skipped while an outer transaction is still open because SQLite rejects
      // VACUUM inside a transaction.
      endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Watches only the favorites table, with empty shadow-table and view maps, so observers are told
   * of any change to that table.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(),
      mapOf(),
      "favorites")

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 3 matches the version declared on GalleryDatabase.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
      override fun createAllTables(db: SqliteDatabase) {
        // Nullability here must match onValidateSchema: only uri may be null, and media_store_id
        // is the primary key, so two rows cannot share an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`media_store_id` INTEGER NOT NULL, `uri` TEXT, `full_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `filename` TEXT NOT NULL, `date_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `type` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `video_duration` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored identity hash equals the first hash passed to RoomOpenHelper below; Room
        // compares them on later opens to detect a schema change made without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f36453f8eb5a6583071928ed82e1236b')")
      }

      // Used for destructive migration: the table is dropped first, then each registered callback
      // is notified that the data was wiped.
      override fun dropAllTables(db: SqliteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SqliteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SqliteDatabase) {
        // The handle is stored before invalidation tracking starts and before user onOpen
        // callbacks run, so both can already reach the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SqliteDatabase) {
        // FTS sync triggers are dropped before any migration step; post-migrate does nothing
        // because this schema has no FTS table that needs them recreated.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SqliteDatabase) {
      }

      override fun onValidateSchema(db: SqliteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column records name, affinity, NOT NULL flag and primary-key position;
        // media_store_id is position 1, every other column 0, and none has a default.
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsFavorites.put("media_store_id", TableInfo.Column("media_store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("uri", TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("full_path", TableInfo.Column("full_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("parent_path", TableInfo.Column("parent_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("filename", TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("date_modified", TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("date_taken", TableInfo.Column("date_taken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("date_added", TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("video_duration", TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites)
        // Reads the live layout of favorites from the open database; any difference in columns,
        // foreign keys or indices fails validation, and the message shows both layouts.
        val _existingFavorites: TableInfo = TableInfo.read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorites(com.talnetix.iphonegallery.model.Favorite).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f36453f8eb5a6583071928ed82e1236b", "754fd5fef85af11e4397a4dce3613b30")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfig.name(config.name)
    _sqliteConfig.callback(_openCallback)
    val _helper: SupportSQLiteOpenHelper.Configuration = _sqliteConfig.build()
    // The factory from the configuration chooses the concrete helper, and the callback built above
    // drives create, migrate and validate when the database is first opened.
    return config.sqliteOpenHelperFactory.create(_helper)
  }

  /**
   * No auto-migrations and no auto-migration specs are declared, so this method and the next
   * return empty collections.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = emptyList()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps the DAO class to the type converters it needs so Room can check that they were supplied
   * when the database is built.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(FavoritesDao::class.java,
        FavoritesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

}
