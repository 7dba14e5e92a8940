/*
 * Persists user rows in the `user` table through Room. insert writes or replaces a row under the
 * id it is given, getUser maps the first row the SELECT returns or gives null for an empty table,
 * and clearUser deletes all rows. The authorities list passes through one AuthoritiesConverter on
 * the way in and on the way out. authorities() hands out the raw stored strings as LiveData that
 * Room re-queries when the table is invalidated.
 */
package com.zalberen.kinodaran.common.data.db.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zalberen.kinodaran.common.data.db.entity.UserEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // One converter instance serves both the insert binding and getUser, so values are stored and
  // restored by the same conversion.
  private final AuthoritiesConverter __authoritiesConverter = new AuthoritiesConverter();

  // A cached, reusable DELETE of every user row, run by clearUser.
  private final SharedSQLiteStatement __preparedStmtOfClearUser;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        // Unlike the analytics insert, id is bound as given with no nullif, so an id of 0 is
        // stored as 0. OR REPLACE makes a row that conflicts on a unique column replace the
        // existing one.
        return "INSERT OR REPLACE INTO `user` (`id`,`name`,`uuid`,`email`,`email_status`,`dob`,`gender`,`phone_number`,`authorities`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        statement.bindLong(1, entity.getId());
        // name, uuid and email are bound with no null branch, while the remaining columns bind
        // NULL when their value is missing.
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getUuid());
        statement.bindString(4, entity.getEmail());
        if (entity.getEmailStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmailStatus());
        }
        if (entity.getDob() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDob());
        }
        if (entity.getGender() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGender());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhoneNumber());
        }
        if (entity.getAuthorities() == null) {
          statement.bindNull(9);
        } else {
          // The list is stored as the single string the converter produces; a null list is bound
          // as NULL and never reaches the converter.
          statement.bindString(9, __authoritiesConverter.authoritiesToStoredString(entity.getAuthorities()));
        }
      }
    };
    this.__preparedStmtOfClearUser = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; if this throws, endTransaction rolls the write
      // back.
      final long _result = __insertionAdapterOfUserEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUser() {
    __db.assertNotSuspendingTransaction();
    // The cached DELETE is handed out here and returned in the outer finally, even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUser.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearUser.release(_stmt);
    }
  }

  @Override
  public UserEntity getUser() {
    // There is no ORDER BY or LIMIT, so with several rows, which one moveToFirst lands on is up to
    // SQLite.
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfEmailStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "email_status");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfAuthorities = CursorUtil.getColumnIndexOrThrow(_cursor, "authorities");
      final UserEntity _result;
      // Only the first row is mapped, and an empty table makes getUser return null.
      if (_cursor.moveToFirst()) {
        // The stored string is read with an isNull check so that a NULL column reaches the
        // converter as null.
        final String _tmp = _cursor.isNull(_cursorIndexOfAuthorities) ? null : _cursor.getString(_cursorIndexOfAuthorities);
        _result = new UserEntity(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfUuid),
            _cursor.getString(_cursorIndexOfEmail),
            _cursor.isNull(_cursorIndexOfEmailStatus) ? null : _cursor.getString(_cursorIndexOfEmailStatus),
            _cursor.isNull(_cursorIndexOfDob) ? null : _cursor.getLong(_cursorIndexOfDob),
            _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender),
            _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber),
            __authoritiesConverter.storedStringToAuthorities(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<String>> authorities() {
    // Yields the raw stored column, one string per row, not the converted list.
    final String _sql = "SELECT authorities FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room recomputes the Callable when the LiveData becomes active and whenever the user table is
    // invalidated; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Index 0 is the only column the SELECT names, and a NULL value stays null in the
            // list.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
