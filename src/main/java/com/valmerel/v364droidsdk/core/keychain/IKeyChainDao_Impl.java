/*
 * Keeps the keychain's plants, mobile keys and lock log entries in three SQLite tables through
 * Room. Writes go through three insertion adapters and six shared DELETE statements built in the
 * constructor, and each write runs in its own transaction. Reads take a pooled RoomSQLiteQuery,
 * walk the cursor and turn each row into an entity with one of the three private converters at the
 * end. Keys and logs point to their plant through plantAddress, and only the three-argument
 * getLogs reads across tables. Every method is blocking and works on the one RoomDatabase passed
 * in.
 */
package com.valmerel.v364droidsdk.core.keychain;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmerel.v364droidsdk.core.keychain.codec.DateConverter;
import com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock;
import com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential;
import com.valmerel.v364droidsdk.core.keychain.model.DroidPlant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * DAO of the keychain in the form Room generates for IKeyChainDao, against the tables that
 * KeyChainDatabase_Impl creates. Every value goes in as a bound parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IKeyChainDao_Impl extends IKeyChainDao {
  // The database every statement, query and transaction here runs on; set once in the constructor.
  private final RoomDatabase __db;

  // A plant or key stored again under the same address or gate UID replaces the old row. Replacing
  // a plant row deletes its mobile keys by ON DELETE CASCADE.
  private final EntityInsertionAdapter<DroidPlant> __insertionAdapterOfDroidPlant;

  // Writes 27 columns, of which the converter below reads back 26.
  private final EntityInsertionAdapter<DroidMobileCredential> __insertionAdapterOfDroidMobileCredential;

  // id 0 is bound as NULL, so SQLite assigns the next AUTOINCREMENT id.
  private final EntityInsertionAdapter<DroidLogLock> __insertionAdapterOfDroidLogLock;

  // Each wrapper reuses one compiled DELETE statement across calls. acquire and release bracket
  // every use, so one caller's bound argument is never seen by another.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlant;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPlants;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMobileKeys;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMobileKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLogs;

  // Only wires the adapters and statements to __db; their SQL is compiled when they are first
  // used.
  public IKeyChainDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDroidPlant = new EntityInsertionAdapter<DroidPlant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 18 column names, the 18 placeholders and the bind indexes below must stay in the
        // same order; a new plant column needs a name, a placeholder and a bind call.
        return "INSERT OR REPLACE INTO `plant` (`address`,`plantName`,`rndCredential`,`resCode`,`resultDetails`,`credentialId`,`lastUpdate`,`ValidityStart`,`ValidityEnd`,`ValidationEnd`,`maintPlantSignatureRawData`,`maintClockRawData`,`maintDSTRawData`,`maintDSTIdx`,`maintHolidaysRawData`,`maintHolidaysIdx`,`maintCardConfigRawData`,`maintCardConfigIdx`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DroidPlant entity) {
        // Nullable strings are bound as SQL NULL, because bindString does not take null.
        if (entity.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAddress());
        }
        if (entity.getPlantName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlantName());
        }
        if (entity.getRndCredential() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRndCredential());
        }
        // Primitive fields need no null check; an int is widened to the long that bindLong takes.
        statement.bindLong(4, entity.getResCode());
        if (entity.getResultDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getResultDetails());
        }
        statement.bindLong(6, entity.getCredentialId());
        // lastUpdate and the three validity values are stored as plain longs with no date
        // conversion, unlike eventDate in the log table.
        statement.bindLong(7, entity.getLastUpdate());
        statement.bindLong(8, entity.getValidityStart());
        statement.bindLong(9, entity.getValidityEnd());
        statement.bindLong(10, entity.getValidationEnd());
        if (entity.getMaintPlantSignatureRawData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMaintPlantSignatureRawData());
        }
        if (entity.getMaintClockRawData() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMaintClockRawData());
        }
        if (entity.getMaintDSTRawData() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMaintDSTRawData());
        }
        statement.bindLong(14, entity.getMaintDSTIdx());
        if (entity.getMaintHolidaysRawData() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMaintHolidaysRawData());
        }
        statement.bindLong(16, entity.getMaintHolidaysIdx());
        if (entity.getMaintCardConfigRawData() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getMaintCardConfigRawData());
        }
        statement.bindLong(18, entity.getMaintCardConfigIdx());
      }
    };
    this.__insertionAdapterOfDroidMobileCredential = new EntityInsertionAdapter<DroidMobileCredential>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order must match bind indexes 1 to 27. gateUidKey comes first and is the
        // column every single-key read and delete matches on.
        return "INSERT OR REPLACE INTO `mobile_key` (`gateUidKey`,`gateUid`,`gateId`,`gateName`,`gateDescription`,`emergency`,`alwaysOpen`,`openOnPrivacy`,`takeOwnership`,`resetOwnership`,`keyRawData`,`gateType`,`plantAddress`,`open`,`maintenance`,`maintGateSignatureRawData`,`maintGateInitRawData`,`maintGateInitIdx`,`maintGateSettingsRawData`,`maintGateSettingsIdx`,`maintGateResetRawData`,`maintBlackListRawData`,`gateMacAddress`,`gateInitialized`,`maintTimeProfilesIdx`,`maintTimeProfilesRawData`,`maintGateInitBLERawData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DroidMobileCredential entity) {
        // Index 1, the gateUidKey column, takes getGateUid, while index 2, the gateUid column,
        // takes getGateUidUnused.
        if (entity.getGateUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGateUid());
        }
        if (entity.getGateUidUnused() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGateUidUnused());
        }
        statement.bindLong(3, entity.getGateId());
        if (entity.getGateName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGateName());
        }
        if (entity.getGateDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGateDescription());
        }
        // Booleans are stored as 1 or 0; the converter reads any non-zero value back as true.
        final int _tmp_6 = entity.isEmergency() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        final int _tmp_7 = entity.isAlwaysOpen() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        final int _tmp_8 = entity.isOpenOnPrivacy() ? 1 : 0;
        statement.bindLong(8, _tmp_8);
        final int _tmp_9 = entity.isTakeOwnership() ? 1 : 0;
        statement.bindLong(9, _tmp_9);
        final int _tmp_10 = entity.isResetOwnership() ? 1 : 0;
        statement.bindLong(10, _tmp_10);
        if (entity.getKeyRawData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getKeyRawData());
        }
        if (entity.getGateType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGateType());
        }
        if (entity.getPlantAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPlantAddress());
        }
        final int _tmp_14 = entity.isOpen() ? 1 : 0;
        statement.bindLong(14, _tmp_14);
        final int _tmp_15 = entity.isMaintenance() ? 1 : 0;
        statement.bindLong(15, _tmp_15);
        if (entity.getMaintGateSignatureRawData() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMaintGateSignatureRawData());
        }
        if (entity.getMaintGateInitRawData() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getMaintGateInitRawData());
        }
        statement.bindLong(18, entity.getMaintGateInitIdx());
        if (entity.getMaintGateSettingsRawData() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMaintGateSettingsRawData());
        }
        statement.bindLong(20, entity.getMaintGateSettingsIdx());
        if (entity.getMaintGateResetRawData() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMaintGateResetRawData());
        }
        if (entity.getMaintBlackListRawData() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMaintBlackListRawData());
        }
        if (entity.getGateMacAddress() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getGateMacAddress());
        }
        final int _tmp_24 = entity.isGateInitialized() ? 1 : 0;
        statement.bindLong(24, _tmp_24);
        statement.bindLong(25, entity.getMaintTimeProfilesIdx());
        if (entity.getMaintTimeProfilesRawData() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMaintTimeProfilesRawData());
        }
        if (entity.getMaintGateInitBLERawData() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getMaintGateInitBLERawData());
        }
      }
    };
    // This DAO has no update for log rows; entries are only inserted and deleted.
    this.__insertionAdapterOfDroidLogLock = new EntityInsertionAdapter<DroidLogLock>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because of OR ABORT, an entity whose non-zero id already exists makes the insert throw
        // instead of replacing that row.
        return "INSERT OR ABORT INTO `log_lock` (`id`,`plantAddress`,`eventDate`,`eventDateSeconds`,`gateId`,`operation`,`result`,`credentialId`,`copyNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DroidLogLock entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPlantAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlantAddress());
        }
        // DateConverter turns the Date into a Long; when it gives null, the column is stored as
        // NULL.
        final Long _tmp = DateConverter.dateToTimestamp(entity.getEventDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // eventDateSeconds is stored as its own int column beside eventDate and is not derived
        // from it here.
        statement.bindLong(4, entity.getEventDateSeconds());
        statement.bindLong(5, entity.getGateId());
        statement.bindLong(6, entity.getOperation());
        statement.bindLong(7, entity.getResult());
        statement.bindLong(8, entity.getCredentialId());
        statement.bindLong(9, entity.getCopyNumber());
      }
    };
    // By the cascade noted above, deleting a plant row also removes its mobile keys.
    this.__preparedStmtOfDeletePlant = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM plant WHERE address = ?";
        return _query;
      }
    };
    // Without a WHERE clause every plant row goes, and with it, by the same cascade, every mobile
    // key tied to one.
    this.__preparedStmtOfDeleteAllPlants = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM plant";
        return _query;
      }
    };
    // Removes the keys of one plant but leaves the plant row itself.
    this.__preparedStmtOfDeleteAllMobileKeys = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mobile_key WHERE plantAddress = ?";
        return _query;
      }
    };
    // Matches the gateUidKey column, the same one getMobileKey reads.
    this.__preparedStmtOfDeleteMobileKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mobile_key WHERE gateUidKey = ?";
        return _query;
      }
    };
    // Clears one plant's log entries; the logs of other plants stay.
    this.__preparedStmtOfDeleteLogs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM log_lock WHERE plantAddress = ?";
        return _query;
      }
    };
    // Empties log_lock. SQLite keeps the AUTOINCREMENT high mark, so after ids 1 to 5 are deleted
    // the next entry still gets 6.
    this.__preparedStmtOfDeleteAllLogs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM log_lock";
        return _query;
      }
    };
  }

  // Reads every plant row; the query has no ORDER BY, so the order is not defined. An empty table
  // gives an empty list, never null.
  @Override
  List<DroidPlant> getPlants() {
    final String _sql = "SELECT * FROM plant";
    // Takes a query object from Room's shared pool with zero bind arguments; it goes back to the
    // pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied into memory first, and no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count, so the list never grows while it is filled.
      final List<DroidPlant> _result = new ArrayList<DroidPlant>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops at
      // once on an empty table.
      while (_cursor.moveToNext()) {
        final DroidPlant _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidPlant(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor first and then releases the pooled query, also when a row fails to
      // convert.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the REPLACE insert in its own transaction and returns the row id SQLite reports. If a
  // caller's transaction is already open, this one nests inside it and is committed only with it.
  @Override
  long insertPlant(final DroidPlant plant) {
    // The check runs before beginTransaction, so a call from a suspending transaction fails
    // without opening one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the adapter's bind method and executes the
      // INSERT OR REPLACE.
      final long _result = __insertionAdapterOfDroidPlant.insertAndReturnId(plant);
      // If the insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always reached: commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Returns the plant stored under address, or null when none is; since address is the replace
  // key, at most one row can match.
  @Override
  DroidPlant getPlant(final String address) {
    final String _sql = "SELECT * FROM plant WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address is bound as NULL, and address = NULL is never true in SQL, so getPlant(null)
    // returns null.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DroidPlant _result;
      // Only the first row is converted; the cursor is not checked for more.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidPlant(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every mobile key of every plant, in no defined order; an empty table gives an empty list.
  @Override
  List<DroidMobileCredential> getMobileKeys() {
    final String _sql = "SELECT * FROM mobile_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DroidMobileCredential> _result = new ArrayList<DroidMobileCredential>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DroidMobileCredential _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidMobileCredential(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Keys whose plantAddress equals address; a null address matches none and gives an empty list.
  @Override
  List<DroidMobileCredential> getMobileKeys(final String address) {
    final String _sql = "SELECT * FROM mobile_key WHERE plantAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DroidMobileCredential> _result = new ArrayList<DroidMobileCredential>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DroidMobileCredential _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidMobileCredential(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // One key by its gateUidKey, or null when none is stored under uid or uid is null.
  @Override
  DroidMobileCredential getMobileKey(final String uid) {
    final String _sql = "SELECT * FROM mobile_key WHERE gateUidKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DroidMobileCredential _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidMobileCredential(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same transaction pattern as insertPlant; the result is the row id SQLite reports for the key's
  // row.
  @Override
  long insertMobileCredential(final DroidMobileCredential credential) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDroidMobileCredential.insertAndReturnId(credential);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Stores a batch of log entries in one transaction and returns their row ids in list order. If
  // any insert throws, for example on an id that already exists, the transaction is never marked
  // successful and none of the batch is kept. With three entries and a clash on the second, the
  // first is rolled back too.
  @Override
  long[] insertLogHistory(final List<DroidLogLock> log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When every entity has id 0, SQLite hands out ids in order; after a highest earlier id of
      // 6, a batch of three gets 7, 8 and 9.
      final long[] _result = __insertionAdapterOfDroidLogLock.insertAndReturnIdsArray(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the plant stored under address and returns the number of rows the statement removed, 0
  // or 1. A null address deletes nothing and returns 0.
  @Override
  int deletePlant(final String address) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens; only its execution
    // runs inside the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlant.acquire();
    int _argIndex = 1;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    // The inner try closes the transaction, and the outer one releases the statement even when
    // beginTransaction or the execution throws.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete counts only the rows this DELETE removes directly; mobile keys
        // removed by the cascade are not in the count.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Without this release, the wrapper would have to build a new statement for every later
      // call.
      __preparedStmtOfDeletePlant.release(_stmt);
    }
  }

  // Deletes all plants and returns how many plant rows went; cascaded key rows are not part of
  // that count.
  @Override
  int deleteAllPlants() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPlants.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPlants.release(_stmt);
    }
  }

  // Deletes every key of the plant at address and returns how many went; 0 when the plant has none
  // or address is null.
  @Override
  int deleteAllMobileKeys(final String address) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMobileKeys.acquire();
    int _argIndex = 1;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMobileKeys.release(_stmt);
    }
  }

  // Deletes the key stored under gateUid, matched against gateUidKey; returns 1 when it existed
  // and 0 otherwise.
  @Override
  int deleteMobileKey(final String gateUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMobileKey.acquire();
    int _argIndex = 1;
    if (gateUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gateUid);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMobileKey.release(_stmt);
    }
  }

  // Deletes the log entries of the plant at address and returns their number; a null address
  // deletes none.
  @Override
  int deleteLogs(final String address) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogs.acquire();
    int _argIndex = 1;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLogs.release(_stmt);
    }
  }

  // Deletes every log entry and returns their number; the AUTOINCREMENT counter is not reset.
  @Override
  int deleteAllLogs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLogs.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLogs.release(_stmt);
    }
  }

  // All stored log entries; the query has no ORDER BY, so their order is not defined.
  @Override
  List<DroidLogLock> getLogs() {
    final String _sql = "SELECT * FROM log_lock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DroidLogLock> _result = new ArrayList<DroidLogLock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DroidLogLock _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidLogLock(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Log entries of the plant at address, read with the same loop as getLogs().
  @Override
  List<DroidLogLock> getLogs(final String address) {
    final String _sql = "SELECT * FROM log_lock WHERE plantAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DroidLogLock> _result = new ArrayList<DroidLogLock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DroidLogLock _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidLogLock(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The repository passes the gate UID, the lock name, here. log_lock keeps only the numeric gate id,
  // so the id is taken from the mobile key stored under that UID; without such a key no log matches.
  @Override
  List<DroidLogLock> getLogs(final String address, final String gateId) {
    // The subquery yields the gateId of the key stored under the given UID. If the key under UID A
    // has gateId 12, the result is this address's log rows with gateId 12.
    final String _sql = "SELECT * FROM log_lock WHERE plantAddress = ? AND gateId = (SELECT gateId FROM mobile_key WHERE gateUidKey = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 2;
    // A null gateId leaves the subquery empty, so the comparison is never true and the list comes
    // back empty.
    if (gateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gateId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DroidLogLock> _result = new ArrayList<DroidLogLock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DroidLogLock _item;
        _item = __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidLogLock(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type-converter instances are needed, because DateConverter is called only through its
  // static methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns the cursor's current row into a DroidPlant; the caller positions the cursor and keeps
  // ownership of it.
  private DroidPlant __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidPlant(@NonNull final Cursor cursor) {
    final DroidPlant _entity;
    // Columns are looked up by name on every call, so their order in SELECT * does not matter; a
    // renamed or missing column throws IllegalArgumentException here.
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
    final int _cursorIndexOfPlantName = CursorUtil.getColumnIndexOrThrow(cursor, "plantName");
    final int _cursorIndexOfRndCredential = CursorUtil.getColumnIndexOrThrow(cursor, "rndCredential");
    final int _cursorIndexOfResCode = CursorUtil.getColumnIndexOrThrow(cursor, "resCode");
    final int _cursorIndexOfResultDetails = CursorUtil.getColumnIndexOrThrow(cursor, "resultDetails");
    final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(cursor, "credentialId");
    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
    final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(cursor, "ValidityStart");
    final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(cursor, "ValidityEnd");
    final int _cursorIndexOfValidationEnd = CursorUtil.getColumnIndexOrThrow(cursor, "ValidationEnd");
    final int _cursorIndexOfMaintPlantSignatureRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintPlantSignatureRawData");
    final int _cursorIndexOfMaintClockRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintClockRawData");
    final int _cursorIndexOfMaintDSTRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintDSTRawData");
    final int _cursorIndexOfMaintDSTIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintDSTIdx");
    final int _cursorIndexOfMaintHolidaysRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintHolidaysRawData");
    final int _cursorIndexOfMaintHolidaysIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintHolidaysIdx");
    final int _cursorIndexOfMaintCardConfigRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintCardConfigRawData");
    final int _cursorIndexOfMaintCardConfigIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintCardConfigIdx");
    final String _tmpAddress;
    // Text columns are null-checked, so an SQL NULL becomes a Java null.
    if (cursor.isNull(_cursorIndexOfAddress)) {
      _tmpAddress = null;
    } else {
      _tmpAddress = cursor.getString(_cursorIndexOfAddress);
    }
    final String _tmpPlantName;
    if (cursor.isNull(_cursorIndexOfPlantName)) {
      _tmpPlantName = null;
    } else {
      _tmpPlantName = cursor.getString(_cursorIndexOfPlantName);
    }
    final String _tmpRndCredential;
    if (cursor.isNull(_cursorIndexOfRndCredential)) {
      _tmpRndCredential = null;
    } else {
      _tmpRndCredential = cursor.getString(_cursorIndexOfRndCredential);
    }
    final int _tmpResCode;
    // Int and long columns are read without a null check.
    _tmpResCode = cursor.getInt(_cursorIndexOfResCode);
    final String _tmpResultDetails;
    if (cursor.isNull(_cursorIndexOfResultDetails)) {
      _tmpResultDetails = null;
    } else {
      _tmpResultDetails = cursor.getString(_cursorIndexOfResultDetails);
    }
    final int _tmpCredentialId;
    _tmpCredentialId = cursor.getInt(_cursorIndexOfCredentialId);
    final long _tmpLastUpdate;
    _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
    final long _tmpValidityStart;
    _tmpValidityStart = cursor.getLong(_cursorIndexOfValidityStart);
    final long _tmpValidityEnd;
    _tmpValidityEnd = cursor.getLong(_cursorIndexOfValidityEnd);
    final long _tmpValidationEnd;
    _tmpValidationEnd = cursor.getLong(_cursorIndexOfValidationEnd);
    final String _tmpMaintPlantSignatureRawData;
    if (cursor.isNull(_cursorIndexOfMaintPlantSignatureRawData)) {
      _tmpMaintPlantSignatureRawData = null;
    } else {
      _tmpMaintPlantSignatureRawData = cursor.getString(_cursorIndexOfMaintPlantSignatureRawData);
    }
    final String _tmpMaintClockRawData;
    if (cursor.isNull(_cursorIndexOfMaintClockRawData)) {
      _tmpMaintClockRawData = null;
    } else {
      _tmpMaintClockRawData = cursor.getString(_cursorIndexOfMaintClockRawData);
    }
    final String _tmpMaintDSTRawData;
    if (cursor.isNull(_cursorIndexOfMaintDSTRawData)) {
      _tmpMaintDSTRawData = null;
    } else {
      _tmpMaintDSTRawData = cursor.getString(_cursorIndexOfMaintDSTRawData);
    }
    final int _tmpMaintDSTIdx;
    _tmpMaintDSTIdx = cursor.getInt(_cursorIndexOfMaintDSTIdx);
    final String _tmpMaintHolidaysRawData;
    if (cursor.isNull(_cursorIndexOfMaintHolidaysRawData)) {
      _tmpMaintHolidaysRawData = null;
    } else {
      _tmpMaintHolidaysRawData = cursor.getString(_cursorIndexOfMaintHolidaysRawData);
    }
    final int _tmpMaintHolidaysIdx;
    _tmpMaintHolidaysIdx = cursor.getInt(_cursorIndexOfMaintHolidaysIdx);
    final String _tmpMaintCardConfigRawData;
    if (cursor.isNull(_cursorIndexOfMaintCardConfigRawData)) {
      _tmpMaintCardConfigRawData = null;
    } else {
      _tmpMaintCardConfigRawData = cursor.getString(_cursorIndexOfMaintCardConfigRawData);
    }
    final int _tmpMaintCardConfigIdx;
    _tmpMaintCardConfigIdx = cursor.getInt(_cursorIndexOfMaintCardConfigIdx);
    // The arguments follow the plant column order, the same order the insert binds.
    _entity = new DroidPlant(_tmpAddress,_tmpPlantName,_tmpRndCredential,_tmpResCode,_tmpResultDetails,_tmpCredentialId,_tmpLastUpdate,_tmpValidityStart,_tmpValidityEnd,_tmpValidationEnd,_tmpMaintPlantSignatureRawData,_tmpMaintClockRawData,_tmpMaintDSTRawData,_tmpMaintDSTIdx,_tmpMaintHolidaysRawData,_tmpMaintHolidaysIdx,_tmpMaintCardConfigRawData,_tmpMaintCardConfigIdx);
    return _entity;
  }

  // The gate UID is read from the gateUidKey primary key; the constructor copies it to the
  // gateUid column's field, so that column is not read back.
  private DroidMobileCredential __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidMobileCredential(@NonNull final Cursor cursor) {
    final DroidMobileCredential _entity;
    final int _cursorIndexOfGateUidKey = CursorUtil.getColumnIndexOrThrow(cursor, "gateUidKey");
    final int _cursorIndexOfGateId = CursorUtil.getColumnIndexOrThrow(cursor, "gateId");
    final int _cursorIndexOfGateName = CursorUtil.getColumnIndexOrThrow(cursor, "gateName");
    final int _cursorIndexOfGateDescription = CursorUtil.getColumnIndexOrThrow(cursor, "gateDescription");
    final int _cursorIndexOfEmergency = CursorUtil.getColumnIndexOrThrow(cursor, "emergency");
    final int _cursorIndexOfAlwaysOpen = CursorUtil.getColumnIndexOrThrow(cursor, "alwaysOpen");
    final int _cursorIndexOfOpenOnPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "openOnPrivacy");
    final int _cursorIndexOfTakeOwnership = CursorUtil.getColumnIndexOrThrow(cursor, "takeOwnership");
    final int _cursorIndexOfResetOwnership = CursorUtil.getColumnIndexOrThrow(cursor, "resetOwnership");
    final int _cursorIndexOfKeyRawData = CursorUtil.getColumnIndexOrThrow(cursor, "keyRawData");
    final int _cursorIndexOfGateType = CursorUtil.getColumnIndexOrThrow(cursor, "gateType");
    final int _cursorIndexOfPlantAddress = CursorUtil.getColumnIndexOrThrow(cursor, "plantAddress");
    final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(cursor, "open");
    final int _cursorIndexOfMaintenance = CursorUtil.getColumnIndexOrThrow(cursor, "maintenance");
    final int _cursorIndexOfMaintGateSignatureRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateSignatureRawData");
    final int _cursorIndexOfMaintGateInitRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateInitRawData");
    final int _cursorIndexOfMaintGateInitIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateInitIdx");
    final int _cursorIndexOfMaintGateSettingsRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateSettingsRawData");
    final int _cursorIndexOfMaintGateSettingsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateSettingsIdx");
    final int _cursorIndexOfMaintGateResetRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateResetRawData");
    final int _cursorIndexOfMaintBlackListRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintBlackListRawData");
    final int _cursorIndexOfGateMacAddress = CursorUtil.getColumnIndexOrThrow(cursor, "gateMacAddress");
    final int _cursorIndexOfGateInitialized = CursorUtil.getColumnIndexOrThrow(cursor, "gateInitialized");
    final int _cursorIndexOfMaintTimeProfilesIdx = CursorUtil.getColumnIndexOrThrow(cursor, "maintTimeProfilesIdx");
    final int _cursorIndexOfMaintTimeProfilesRawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintTimeProfilesRawData");
    final int _cursorIndexOfMaintGateInitBLERawData = CursorUtil.getColumnIndexOrThrow(cursor, "maintGateInitBLERawData");
    // The UID comes only from gateUidKey, so the gateUid column written at index 2 plays no part
    // in what is read.
    final String _tmpGateUidKey;
    if (cursor.isNull(_cursorIndexOfGateUidKey)) {
      _tmpGateUidKey = null;
    } else {
      _tmpGateUidKey = cursor.getString(_cursorIndexOfGateUidKey);
    }
    final int _tmpGateId;
    _tmpGateId = cursor.getInt(_cursorIndexOfGateId);
    final String _tmpGateName;
    if (cursor.isNull(_cursorIndexOfGateName)) {
      _tmpGateName = null;
    } else {
      _tmpGateName = cursor.getString(_cursorIndexOfGateName);
    }
    final String _tmpGateDescription;
    if (cursor.isNull(_cursorIndexOfGateDescription)) {
      _tmpGateDescription = null;
    } else {
      _tmpGateDescription = cursor.getString(_cursorIndexOfGateDescription);
    }
    final boolean _tmpEmergency;
    final int _tmp_emergency;
    _tmp_emergency = cursor.getInt(_cursorIndexOfEmergency);
    // Booleans come back as getInt != 0, so a stored 1 reads as true and 0 as false.
    _tmpEmergency = _tmp_emergency != 0;
    final boolean _tmpAlwaysOpen;
    final int _tmp_alwaysOpen;
    _tmp_alwaysOpen = cursor.getInt(_cursorIndexOfAlwaysOpen);
    _tmpAlwaysOpen = _tmp_alwaysOpen != 0;
    final boolean _tmpOpenOnPrivacy;
    final int _tmp_openOnPrivacy;
    _tmp_openOnPrivacy = cursor.getInt(_cursorIndexOfOpenOnPrivacy);
    _tmpOpenOnPrivacy = _tmp_openOnPrivacy != 0;
    final boolean _tmpTakeOwnership;
    final int _tmp_takeOwnership;
    _tmp_takeOwnership = cursor.getInt(_cursorIndexOfTakeOwnership);
    _tmpTakeOwnership = _tmp_takeOwnership != 0;
    final boolean _tmpResetOwnership;
    final int _tmp_resetOwnership;
    _tmp_resetOwnership = cursor.getInt(_cursorIndexOfResetOwnership);
    _tmpResetOwnership = _tmp_resetOwnership != 0;
    final String _tmpKeyRawData;
    if (cursor.isNull(_cursorIndexOfKeyRawData)) {
      _tmpKeyRawData = null;
    } else {
      _tmpKeyRawData = cursor.getString(_cursorIndexOfKeyRawData);
    }
    final String _tmpGateType;
    if (cursor.isNull(_cursorIndexOfGateType)) {
      _tmpGateType = null;
    } else {
      _tmpGateType = cursor.getString(_cursorIndexOfGateType);
    }
    final String _tmpPlantAddress;
    if (cursor.isNull(_cursorIndexOfPlantAddress)) {
      _tmpPlantAddress = null;
    } else {
      _tmpPlantAddress = cursor.getString(_cursorIndexOfPlantAddress);
    }
    final boolean _tmpOpen;
    final int _tmp_open;
    _tmp_open = cursor.getInt(_cursorIndexOfOpen);
    _tmpOpen = _tmp_open != 0;
    final boolean _tmpMaintenance;
    final int _tmp_maintenance;
    _tmp_maintenance = cursor.getInt(_cursorIndexOfMaintenance);
    _tmpMaintenance = _tmp_maintenance != 0;
    final String _tmpMaintGateSignatureRawData;
    if (cursor.isNull(_cursorIndexOfMaintGateSignatureRawData)) {
      _tmpMaintGateSignatureRawData = null;
    } else {
      _tmpMaintGateSignatureRawData = cursor.getString(_cursorIndexOfMaintGateSignatureRawData);
    }
    final String _tmpMaintGateInitRawData;
    if (cursor.isNull(_cursorIndexOfMaintGateInitRawData)) {
      _tmpMaintGateInitRawData = null;
    } else {
      _tmpMaintGateInitRawData = cursor.getString(_cursorIndexOfMaintGateInitRawData);
    }
    final int _tmpMaintGateInitIdx;
    _tmpMaintGateInitIdx = cursor.getInt(_cursorIndexOfMaintGateInitIdx);
    final String _tmpMaintGateSettingsRawData;
    if (cursor.isNull(_cursorIndexOfMaintGateSettingsRawData)) {
      _tmpMaintGateSettingsRawData = null;
    } else {
      _tmpMaintGateSettingsRawData = cursor.getString(_cursorIndexOfMaintGateSettingsRawData);
    }
    final int _tmpMaintGateSettingsIdx;
    _tmpMaintGateSettingsIdx = cursor.getInt(_cursorIndexOfMaintGateSettingsIdx);
    final String _tmpMaintGateResetRawData;
    if (cursor.isNull(_cursorIndexOfMaintGateResetRawData)) {
      _tmpMaintGateResetRawData = null;
    } else {
      _tmpMaintGateResetRawData = cursor.getString(_cursorIndexOfMaintGateResetRawData);
    }
    final String _tmpMaintBlackListRawData;
    if (cursor.isNull(_cursorIndexOfMaintBlackListRawData)) {
      _tmpMaintBlackListRawData = null;
    } else {
      _tmpMaintBlackListRawData = cursor.getString(_cursorIndexOfMaintBlackListRawData);
    }
    final String _tmpGateMacAddress;
    if (cursor.isNull(_cursorIndexOfGateMacAddress)) {
      _tmpGateMacAddress = null;
    } else {
      _tmpGateMacAddress = cursor.getString(_cursorIndexOfGateMacAddress);
    }
    final boolean _tmpGateInitialized;
    final int _tmp_gateInitialized;
    _tmp_gateInitialized = cursor.getInt(_cursorIndexOfGateInitialized);
    _tmpGateInitialized = _tmp_gateInitialized != 0;
    final int _tmpMaintTimeProfilesIdx;
    _tmpMaintTimeProfilesIdx = cursor.getInt(_cursorIndexOfMaintTimeProfilesIdx);
    final String _tmpMaintTimeProfilesRawData;
    if (cursor.isNull(_cursorIndexOfMaintTimeProfilesRawData)) {
      _tmpMaintTimeProfilesRawData = null;
    } else {
      _tmpMaintTimeProfilesRawData = cursor.getString(_cursorIndexOfMaintTimeProfilesRawData);
    }
    final String _tmpMaintGateInitBLERawData;
    if (cursor.isNull(_cursorIndexOfMaintGateInitBLERawData)) {
      _tmpMaintGateInitBLERawData = null;
    } else {
      _tmpMaintGateInitBLERawData = cursor.getString(_cursorIndexOfMaintGateInitBLERawData);
    }
    // The argument order differs from the column order: gateMacAddress and gateInitialized come
    // right after gateType, before plantAddress. A new field must therefore go where the
    // constructor expects it, not where its column sits.
    _entity = new DroidMobileCredential(_tmpGateUidKey,_tmpGateId,_tmpGateName,_tmpGateDescription,_tmpEmergency,_tmpAlwaysOpen,_tmpOpenOnPrivacy,_tmpTakeOwnership,_tmpResetOwnership,_tmpKeyRawData,_tmpGateType,_tmpGateMacAddress,_tmpGateInitialized,_tmpPlantAddress,_tmpOpen,_tmpMaintenance,_tmpMaintGateSignatureRawData,_tmpMaintGateInitRawData,_tmpMaintGateInitIdx,_tmpMaintGateSettingsRawData,_tmpMaintGateSettingsIdx,_tmpMaintGateResetRawData,_tmpMaintBlackListRawData,_tmpMaintTimeProfilesIdx,_tmpMaintTimeProfilesRawData,_tmpMaintGateInitBLERawData);
    return _entity;
  }

  // Turns the current row into a DroidLogLock; id is applied separately from the other columns.
  private DroidLogLock __entityCursorConverter_comValmerelV364droidsdkCoreKeychainModelDroidLogLock(@NonNull final Cursor cursor) {
    final DroidLogLock _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfPlantAddress = CursorUtil.getColumnIndexOrThrow(cursor, "plantAddress");
    final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(cursor, "eventDate");
    final int _cursorIndexOfEventDateSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "eventDateSeconds");
    final int _cursorIndexOfGateId = CursorUtil.getColumnIndexOrThrow(cursor, "gateId");
    final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(cursor, "operation");
    final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(cursor, "result");
    final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(cursor, "credentialId");
    final int _cursorIndexOfCopyNumber = CursorUtil.getColumnIndexOrThrow(cursor, "copyNumber");
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpPlantAddress;
    if (cursor.isNull(_cursorIndexOfPlantAddress)) {
      _tmpPlantAddress = null;
    } else {
      _tmpPlantAddress = cursor.getString(_cursorIndexOfPlantAddress);
    }
    final Date _tmpEventDate;
    final Long _tmp;
    if (cursor.isNull(_cursorIndexOfEventDate)) {
      _tmp = null;
    } else {
      _tmp = cursor.getLong(_cursorIndexOfEventDate);
    }
    // A NULL eventDate reaches DateConverter as a null Long, not as 0.
    _tmpEventDate = DateConverter.fromTimestamp(_tmp);
    final int _tmpEventDateSeconds;
    // eventDateSeconds is read from its own column and is not computed from eventDate.
    _tmpEventDateSeconds = cursor.getInt(_cursorIndexOfEventDateSeconds);
    final int _tmpGateId;
    _tmpGateId = cursor.getInt(_cursorIndexOfGateId);
    final int _tmpOperation;
    _tmpOperation = cursor.getInt(_cursorIndexOfOperation);
    final int _tmpResult;
    _tmpResult = cursor.getInt(_cursorIndexOfResult);
    final int _tmpCredentialId;
    _tmpCredentialId = cursor.getInt(_cursorIndexOfCredentialId);
    final int _tmpCopyNumber;
    _tmpCopyNumber = cursor.getInt(_cursorIndexOfCopyNumber);
    _entity = new DroidLogLock(_tmpPlantAddress,_tmpEventDate,_tmpEventDateSeconds,_tmpGateId,_tmpOperation,_tmpResult,_tmpCredentialId,_tmpCopyNumber);
    // The constructor takes no id, so the stored one is set afterwards; without it the entity
    // would not carry its row's id.
    _entity.setId(_tmpId);
    return _entity;
  }
}
