/*
 * Persists analytics events in the `analytics` table through Room and reads them back. insert adds
 * or replaces a row and returns its id, getAnalytics maps every row into an AnalyticsEntity, and
 * setSentStatus flags rows by id. Rows are removed per entity by delete, by their flag by
 * removeSentItems, or all together by clear. Each write runs in its own transaction on the calling
 * thread. removeSentItems drops only rows whose isSent is 1, which comes from setSentStatus or
 * from an insert with isSent true.
 */
package com.zalberen.kinodaran.common.data.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDao_Impl implements AnalyticsDao {
  // Every statement here is compiled against this database, and every transaction is opened on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE that insert runs.
  private final EntityInsertionAdapter<AnalyticsEntity> __insertionAdapterOfAnalyticsEntity;

  // Matches rows by id only, so an entity's other fields play no part in which row is deleted.
  private final EntityDeletionOrUpdateAdapter<AnalyticsEntity> __deletionAdapterOfAnalyticsEntity;

  // A cached, reusable DELETE of flagged rows, run through execute.
  private final SharedSQLiteStatement __preparedStmtOfRemoveSentItems;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // All statements are set up once per DAO here; the shared ones are compiled when they are first
  // acquired.
  public AnalyticsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsEntity = new EntityInsertionAdapter<AnalyticsEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and leaves the key for the database to choose,
        // so an entity with id 0 gets a fresh id back from insert while id 7 is stored as 7. OR
        // REPLACE makes a row that conflicts on a unique column replace the existing one instead
        // of failing.
        return "INSERT OR REPLACE INTO `analytics` (`id`,`type`,`sessionId`,`mediaId`,`itemId`,`appVersion`,`sessionDuration`,`startDuration`,`endDuration`,`playbackDuration`,`isSent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AnalyticsEntity entity) {
        // Placeholder indexes start at 1 and follow the column list above, so index 1 feeds the
        // nullif.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getType());
        if (entity.getSessionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSessionId());
        }
        // The nullable Long columns go through the bindLong helper below.
        bindLong(statement, 4, entity.getMediaId());
        bindLong(statement, 5, entity.getItemId());
        if (entity.getAppVersion() == null) {
          statement.bindNull(6);
        } else {
          // appVersion is an Integer widened to long for binding, and getAnalytics reads it back
          // with getInt.
          statement.bindLong(6, entity.getAppVersion());
        }
        bindLong(statement, 7, entity.getSessionDuration());
        bindLong(statement, 8, entity.getStartDuration());
        bindLong(statement, 9, entity.getEndDuration());
        bindLong(statement, 10, entity.getPlaybackDuration());
        // The Boolean is stored as 1 or 0, and getAnalytics reads any non-zero value as true.
        statement.bindLong(11, entity.isSent() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfAnalyticsEntity = new EntityDeletionOrUpdateAdapter<AnalyticsEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `analytics` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AnalyticsEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // This DELETE removes only rows whose flag has been set to 1.
    this.__preparedStmtOfRemoveSentItems = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM analytics WHERE isSent = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM analytics";
        return _query;
      }
    };
  }

  // Binds SQL NULL for a missing value, where passing it straight to statement.bindLong would fail
  // on unboxing null.
  private static void bindLong(final SupportSQLiteStatement statement, final int index, final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  @Override
  public long insert(final AnalyticsEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back; otherwise it returns the row id of the written row.
      final long _result = __insertionAdapterOfAnalyticsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<AnalyticsEntity> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-matched DELETE once per entity inside one transaction, so a failure partway
      // deletes none of them; an empty list deletes nothing.
      __deletionAdapterOfAnalyticsEntity.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSentItems() {
    execute(__preparedStmtOfRemoveSentItems);
  }

  @Override
  public void clear() {
    execute(__preparedStmtOfClear);
  }

  // Shared by removeSentItems and clear: acquire hands out the cached compiled statement, and the
  // outer finally returns it for reuse even when the delete throws.
  private void execute(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public List<AnalyticsEntity> getAnalytics() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM analytics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter, and a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
      final int _cursorIndexOfStartDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "startDuration");
      final int _cursorIndexOfEndDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "endDuration");
      final int _cursorIndexOfPlaybackDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDuration");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<AnalyticsEntity> _result = new ArrayList<AnalyticsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first because the cursor reads SQL NULL as 0.
        _result.add(new AnalyticsEntity(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfType),
            _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId),
            getLong(_cursor, _cursorIndexOfMediaId),
            getLong(_cursor, _cursorIndexOfItemId),
            _cursor.isNull(_cursorIndexOfAppVersion) ? null : _cursor.getInt(_cursorIndexOfAppVersion),
            getLong(_cursor, _cursorIndexOfSessionDuration),
            getLong(_cursor, _cursorIndexOfStartDuration),
            getLong(_cursor, _cursorIndexOfEndDuration),
            getLong(_cursor, _cursorIndexOfPlaybackDuration),
            _cursor.getInt(_cursorIndexOfIsSent) != 0));
      }
      return _result;
    } finally {
      // The cursor and the acquired query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Maps SQL NULL to null where a plain getLong would give 0.
  private static Long getLong(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  @Override
  public void setSentStatus(final List<Long> items, final boolean boolRepresentAsInt) {
    __db.assertNotSuspendingTransaction();
    // The statement is built on each call because the length of the IN list depends on items; for
    // example, two ids give "UPDATE analytics SET isSent = ? WHERE id IN (?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE analytics SET isSent = ? WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, items.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    // The flag takes placeholder 1, so ids start at 2: items [4, 9] with true bind 1→1, 2→4 and
    // 3→9.
    _stmt.bindLong(1, boolRepresentAsInt ? 1 : 0);
    int _argIndex = 2;
    for (Long _item : items) {
      // A null id binds NULL, which id IN (...) never matches.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
