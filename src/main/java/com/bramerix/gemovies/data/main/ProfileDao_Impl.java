/*
 * Room implementation of ProfileDao that stores and observes rows of the active_session table. The
 * constructor builds one upsertion adapter from an insert statement and an update statement keyed
 * on token. insertActiveSessionList runs that adapter over a whole list inside one transaction.
 * getActiveSessionList returns a Flow that reads every row ordered by status and maps each cursor
 * row to an ActiveSessionEntity. Both operations use the same RoomDatabase held in the field.
 */
package com.bramerix.gemovies.data.main;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // All statements and transactions here run against this database, and its table invalidation is
  // what re-runs the flow query.
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<ActiveSessionEntity> __upsertionAdapterOfActiveSessionEntity;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Upsert: the insert is tried first; a row whose token is already stored is updated instead.
    this.__upsertionAdapterOfActiveSessionEntity = new EntityUpsertionAdapter<ActiveSessionEntity>(new EntityInsertionAdapter<ActiveSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 follow this column order, and bind below must fill them in the same
        // order.
        return "INSERT INTO `active_session` (`token`,`deviceName`,`isPhone`,`status`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActiveSessionEntity value) {
        // Each nullable string field binds SQL NULL when its value is null instead of calling
        // bindString.
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceName());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        final int _tmp = value.isPhone() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // The type value is bound as a long; for example, a type of 2 is stored as 2.
        stmt.bindLong(5, value.getType());
      }
    }, new EntityDeletionOrUpdateAdapter<ActiveSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // The token appears twice: once as the new value and again, as parameter 6, as the key
        // that picks the row to update.
        return "UPDATE `active_session` SET `token` = ?,`deviceName` = ?,`isPhone` = ?,`status` = ?,`type` = ? WHERE `token` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActiveSessionEntity value) {
        stmt.bindString(1, value.getToken());
        stmt.bindString(2, value.getDeviceName());
        stmt.bindLong(3, value.isPhone() ? 1 : 0);
        stmt.bindString(4, value.getStatus());
        stmt.bindLong(5, value.getType());
        stmt.bindString(6, value.getToken());
      }
    });
  }

  @Override
  public Object insertActiveSessionList(final List<ActiveSessionEntity> activeSessionList,
      final Continuation<? super Unit> continuation) {
    // execute suspends the caller while the callable runs, and the true flag marks the work as a
    // transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written by this call.
        __db.beginTransaction();
        try {
          // An empty list runs no statements and commits an empty transaction.
          __upsertionAdapterOfActiveSessionEntity.upsert(activeSessionList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ActiveSessionEntity>> getActiveSessionList() {
    // Rows are ordered by the stored status text, not by insertion order.
    final String _sql = "select * from active_session order by status";
    // The statement has no arguments and is reused on every re-run of the flow; it is released
    // only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the query whenever the active_session table is invalidated and emits
    // the full list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"active_session"}, new Callable<List<ActiveSessionEntity>>() {
      @Override
      public List<ActiveSessionEntity> call() throws Exception {
        // The query runs outside a transaction, and the finally block closes the cursor even if
        // mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column lookup throws if the named column is missing, rather than reading from a
          // wrong index.
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list capacity is set from the row count; an empty table yields an empty list, not
          // null.
          final List<ActiveSessionEntity> _result = new ArrayList<ActiveSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActiveSessionEntity _item;
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final boolean _tmpIsPhone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPhone);
            _tmpIsPhone = _tmp != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final byte _tmpType;
            // Type is read as a short and narrowed to byte, so a stored 5 becomes the byte 5; only
            // values from -128 to 127 come back unchanged.
            _tmpType = (byte) _cursor.getShort(_cursorIndexOfType);
            _item = new ActiveSessionEntity(_tmpToken,_tmpDeviceName,_tmpIsPhone,_tmpStatus,_tmpType);
            _result.add(_item);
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

  // An empty list means this DAO needs no type converters, since every column maps directly to a
  // string, boolean or number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
