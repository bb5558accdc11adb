package com.valmerel.v364droidsdk.core.keychain;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyChainDatabase_Impl extends KeyChainDatabase {
  // Cached DAO. It is volatile so that a thread taking the unlocked fast path in keyChainDao sees
  // a fully built instance.
  private volatile IKeyChainDao _iKeyChainDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(9) sets schema version 9. The two strings after the delegate are the expected
    // identity hash and legacy hash, which RoomOpenHelper compares with the hash stored in
    // room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Builds the schema on a fresh file, and IF NOT EXISTS keeps a rerun harmless. Among TEXT
        // columns only the keys address and gateUidKey are NOT NULL, and every INTEGER column
        // except log_lock.eventDate is NOT NULL. onValidateSchema expects exactly these flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plant` (`address` TEXT NOT NULL, `plantName` TEXT, `rndCredential` TEXT, `resCode` INTEGER NOT NULL, `resultDetails` TEXT, `credentialId` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `ValidityStart` INTEGER NOT NULL, `ValidityEnd` INTEGER NOT NULL, `ValidationEnd` INTEGER NOT NULL, `maintPlantSignatureRawData` TEXT, `maintClockRawData` TEXT, `maintDSTRawData` TEXT, `maintDSTIdx` INTEGER NOT NULL, `maintHolidaysRawData` TEXT, `maintHolidaysIdx` INTEGER NOT NULL, `maintCardConfigRawData` TEXT, `maintCardConfigIdx` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // mobile_key.plantAddress may be null. When it is set, it must match a plant.address, and
        // deleting that plant deletes the key rows, provided foreign keys are switched on as
        // onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mobile_key` (`gateUidKey` TEXT NOT NULL, `gateUid` TEXT, `gateId` INTEGER NOT NULL, `gateName` TEXT, `gateDescription` TEXT, `emergency` INTEGER NOT NULL, `alwaysOpen` INTEGER NOT NULL, `openOnPrivacy` INTEGER NOT NULL, `takeOwnership` INTEGER NOT NULL, `resetOwnership` INTEGER NOT NULL, `keyRawData` TEXT, `gateType` TEXT, `plantAddress` TEXT, `open` INTEGER NOT NULL, `maintenance` INTEGER NOT NULL, `maintGateSignatureRawData` TEXT, `maintGateInitRawData` TEXT, `maintGateInitIdx` INTEGER NOT NULL, `maintGateSettingsRawData` TEXT, `maintGateSettingsIdx` INTEGER NOT NULL, `maintGateResetRawData` TEXT, `maintBlackListRawData` TEXT, `gateMacAddress` TEXT, `gateInitialized` INTEGER NOT NULL, `maintTimeProfilesIdx` INTEGER NOT NULL, `maintTimeProfilesRawData` TEXT, `maintGateInitBLERawData` TEXT, PRIMARY KEY(`gateUidKey`), FOREIGN KEY(`plantAddress`) REFERENCES `plant`(`address`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the foreign key, which lets SQLite find the rows to cascade
        // without scanning the whole table. Validation below requires this exact index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mobile_key_plantAddress` ON `mobile_key` (`plantAddress`)");
        // log_lock gets an AUTOINCREMENT id and no foreign key, so its rows stay after the plant
        // they name is deleted unless they are removed explicitly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plantAddress` TEXT, `eventDate` INTEGER, `eventDateSeconds` INTEGER NOT NULL, `gateId` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `result` INTEGER NOT NULL, `credentialId` INTEGER NOT NULL, `copyNumber` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_log_lock_plantAddress` ON `log_lock` (`plantAddress`)");
        // Writes the schema identity into room_master_table. INSERT OR REPLACE on a fixed id keeps
        // exactly one row, and RoomOpenHelper reads it on later opens to detect a schema change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16755bb93b6437dbd8b27908be94c6d1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for a destructive migration. Registered callbacks are told only after
        // all three tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `plant`");
        _db.execSQL("DROP TABLE IF EXISTS `mobile_key`");
        _db.execSQL("DROP TABLE IF EXISTS `log_lock`");
        // mCallbacks can be null, so this loop and the ones in onCreate and onOpen check it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks see the finished tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration runs. This schema declares
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds
        // in the file, stopping at the first mismatch in the order plant, mobile_key, log_lock.
        // The Column arguments are name, type, not-null flag and primary-key position. For
        // example, address is TEXT, NOT NULL and key column 1, while plantName has position 0,
        // meaning it is not part of the key. The map's initial size of 18 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsPlant = new HashMap<String, TableInfo.Column>(18);
        _columnsPlant.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("plantName", new TableInfo.Column("plantName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("rndCredential", new TableInfo.Column("rndCredential", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("resCode", new TableInfo.Column("resCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("resultDetails", new TableInfo.Column("resultDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("credentialId", new TableInfo.Column("credentialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("ValidityStart", new TableInfo.Column("ValidityStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("ValidityEnd", new TableInfo.Column("ValidityEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("ValidationEnd", new TableInfo.Column("ValidationEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintPlantSignatureRawData", new TableInfo.Column("maintPlantSignatureRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintClockRawData", new TableInfo.Column("maintClockRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintDSTRawData", new TableInfo.Column("maintDSTRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintDSTIdx", new TableInfo.Column("maintDSTIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintHolidaysRawData", new TableInfo.Column("maintHolidaysRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintHolidaysIdx", new TableInfo.Column("maintHolidaysIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintCardConfigRawData", new TableInfo.Column("maintCardConfigRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlant.put("maintCardConfigIdx", new TableInfo.Column("maintCardConfigIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // plant has no foreign keys or indices of its own. The plantAddress index belongs to the
        // child table mobile_key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlant = new TableInfo("plant", _columnsPlant, _foreignKeysPlant, _indicesPlant);
        final TableInfo _existingPlant = TableInfo.read(_db, "plant");
        if (!_infoPlant.equals(_existingPlant)) {
          // The failure message names the table and entity class and prints both layouts, so a
          // failed open shows which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "plant(com.valmerel.v364droidsdk.core.keychain.model.DroidPlant).\n"
                  + " Expected:\n" + _infoPlant + "\n"
                  + " Found:\n" + _existingPlant);
        }
        // 27 entries, one per mobile_key column, with gateUidKey as the sole primary-key column.
        final HashMap<String, TableInfo.Column> _columnsMobileKey = new HashMap<String, TableInfo.Column>(27);
        _columnsMobileKey.put("gateUidKey", new TableInfo.Column("gateUidKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateUid", new TableInfo.Column("gateUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateId", new TableInfo.Column("gateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateName", new TableInfo.Column("gateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateDescription", new TableInfo.Column("gateDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("emergency", new TableInfo.Column("emergency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("alwaysOpen", new TableInfo.Column("alwaysOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("openOnPrivacy", new TableInfo.Column("openOnPrivacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("takeOwnership", new TableInfo.Column("takeOwnership", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("resetOwnership", new TableInfo.Column("resetOwnership", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("keyRawData", new TableInfo.Column("keyRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateType", new TableInfo.Column("gateType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("plantAddress", new TableInfo.Column("plantAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("open", new TableInfo.Column("open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintenance", new TableInfo.Column("maintenance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateSignatureRawData", new TableInfo.Column("maintGateSignatureRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateInitRawData", new TableInfo.Column("maintGateInitRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateInitIdx", new TableInfo.Column("maintGateInitIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateSettingsRawData", new TableInfo.Column("maintGateSettingsRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateSettingsIdx", new TableInfo.Column("maintGateSettingsIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateResetRawData", new TableInfo.Column("maintGateResetRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintBlackListRawData", new TableInfo.Column("maintBlackListRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateMacAddress", new TableInfo.Column("gateMacAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("gateInitialized", new TableInfo.Column("gateInitialized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintTimeProfilesIdx", new TableInfo.Column("maintTimeProfilesIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintTimeProfilesRawData", new TableInfo.Column("maintTimeProfilesRawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileKey.put("maintGateInitBLERawData", new TableInfo.Column("maintGateInitBLERawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileKey = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is referenced table, ON DELETE action, ON UPDATE action, child
        // columns, parent columns. This matches the CASCADE and NO ACTION clauses in
        // createAllTables.
        _foreignKeysMobileKey.add(new TableInfo.ForeignKey("plant", "CASCADE", "NO ACTION", Arrays.asList("plantAddress"), Arrays.asList("address")));
        final HashSet<TableInfo.Index> _indicesMobileKey = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, and ASC is the order given for its single column.
        _indicesMobileKey.add(new TableInfo.Index("index_mobile_key_plantAddress", false, Arrays.asList("plantAddress"), Arrays.asList("ASC")));
        final TableInfo _infoMobileKey = new TableInfo("mobile_key", _columnsMobileKey, _foreignKeysMobileKey, _indicesMobileKey);
        final TableInfo _existingMobileKey = TableInfo.read(_db, "mobile_key");
        if (!_infoMobileKey.equals(_existingMobileKey)) {
          return new RoomOpenHelper.ValidationResult(false, "mobile_key(com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential).\n"
                  + " Expected:\n" + _infoMobileKey + "\n"
                  + " Found:\n" + _existingMobileKey);
        }
        // Expects id as the only primary-key column and eventDate as the only nullable INTEGER.
        // Any other difference fails the open.
        final HashMap<String, TableInfo.Column> _columnsLogLock = new HashMap<String, TableInfo.Column>(9);
        _columnsLogLock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("plantAddress", new TableInfo.Column("plantAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("eventDate", new TableInfo.Column("eventDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("eventDateSeconds", new TableInfo.Column("eventDateSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("gateId", new TableInfo.Column("gateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("credentialId", new TableInfo.Column("credentialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogLock.put("copyNumber", new TableInfo.Column("copyNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogLock = new HashSet<TableInfo.Index>(1);
        _indicesLogLock.add(new TableInfo.Index("index_log_lock_plantAddress", false, Arrays.asList("plantAddress"), Arrays.asList("ASC")));
        final TableInfo _infoLogLock = new TableInfo("log_lock", _columnsLogLock, _foreignKeysLogLock, _indicesLogLock);
        final TableInfo _existingLogLock = TableInfo.read(_db, "log_lock");
        if (!_infoLogLock.equals(_existingLogLock)) {
          return new RoomOpenHelper.ValidationResult(false, "log_lock(com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock).\n"
                  + " Expected:\n" + _infoLogLock + "\n"
                  + " Found:\n" + _existingLogLock);
        }
        // Reached only when all three tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "16755bb93b6437dbd8b27908be94c6d1", "9b8f3c33974ab1af1a237cd03da27633");
    // Takes the context and file name from the builder's configuration and installs the
    // RoomOpenHelper above as the callback, so its create, upgrade and open hooks run when the
    // file is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation behind the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only writes to the
    // three named tables notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "plant","mobile_key","log_lock");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From LOLLIPOP on, foreign-key checks are deferred; older devices switch enforcement off
    // instead. Either way, the three DELETEs cannot fail a constraint partway through the
    // transaction.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys lasts only for the current transaction, so it is set after
        // beginTransaction. Checks then happen at commit, when every table is already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // While enforcement is on, deleting plant rows also cascades to mobile_key before that
      // table's own DELETE runs.
      _db.execSQL("DELETE FROM `plant`");
      _db.execSQL("DELETE FROM `mobile_key`");
      _db.execSQL("DELETE FROM `log_lock`");
      // Without this call, endTransaction rolls back, so an exception from any DELETE leaves all
      // three tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success or failure, so the transaction is never left open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies the write-ahead log into the main file. The cursor is closed at once because only
      // the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // open on this connection. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds one entry, keyed by the DAO type, holding whatever converter classes
    // IKeyChainDao_Impl.getRequiredConverters lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IKeyChainDao.class, IKeyChainDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration spec is declared for this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty list: no version step is handled by an auto-migration here.
    return Arrays.asList();
  }

  @Override
  IKeyChainDao keyChainDao() {
    // Fast path without locking once the DAO exists.
    if (_iKeyChainDao != null) {
      return _iKeyChainDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and taking the lock. This keeps one DAO per database instance.
        if(_iKeyChainDao == null) {
          _iKeyChainDao = new IKeyChainDao_Impl(this);
        }
        return _iKeyChainDao;
      }
    }
  }
}
