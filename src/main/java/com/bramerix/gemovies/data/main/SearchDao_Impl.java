/*
 * Stores and reads search history in the search_history table through Room. Writes go through the
 * upsert adapter or a shared DELETE statement, each inside a transaction run by
 * CoroutinesRoom.execute, so a suspended caller resumes only after the write commits or fails.
 * Reads return rows newest first, either once or as a Flow that queries again whenever
 * search_history changes, and both map rows in readHistory. The one DateConverter turns dates into
 * the stored string on write and back into LocalDateTime on read, so both directions must agree.
 */
package com.bramerix.gemovies.data.main;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramerix.gemovies.core.utils.DateConverter;
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final DateConverter __dateConverter = new DateConverter();

  // One compiled DELETE is reused across calls; every acquire must be paired with a release, which
  // deleteHistoryItem does in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryItem;

  private final EntityUpsertionAdapter<SearchHistoryEntity> __upsertionAdapterOfSearchHistoryEntity;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteHistoryItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_history WHERE id = ?";
      }
    };
    // Upsert: the insert is tried first; a row whose id is already stored is updated instead.
    this.__upsertionAdapterOfSearchHistoryEntity = new EntityUpsertionAdapter<SearchHistoryEntity>(new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so 0 never reaches the id column as a value; any
        // other id, such as 7, is inserted as given, and if row 7 already exists the update path
        // runs.
        return "INSERT INTO `search_history` (`id`,`text`,`date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getText());
        stmt.bindString(3, __dateConverter.dateToTimestamp(value.getDate()));
      }
    }, new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `search_history` SET `id` = ?,`text` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getText());
        stmt.bindString(3, __dateConverter.dateToTimestamp(value.getDate()));
        // The fourth parameter is the WHERE key and repeats the id bound first, so an update
        // rewrites text and date in place and the row keeps its id.
        stmt.bindLong(4, value.getId());
      }
    });
  }

  @Override
  public Object upsertText(final SearchHistoryEntity searchHistory,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If upsert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSearchHistoryEntity.upsert(searchHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteHistoryItem(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction opens; deleting an id that isn't stored changes
        // no rows and still completes normally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryItem.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement is returned even when the
          // delete or the transaction throws.
          __preparedStmtOfDeleteHistoryItem.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<SearchHistoryEntity>> getFlowHistoryList(final int limit) {
    final String _sql = "SELECT * FROM search_history ORDER BY date DESC LIMIT ?";
    // The limit is bound once here, so every later run of the Flow uses the same limit; for
    // example, limit 5 keeps emitting at most the five newest entries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    // @Transaction: each run of the query reads inside one transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<SearchHistoryEntity> _result = readHistory(DBUtil.query(__db, _statement, false, null));
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The Flow may run the query many times, so the statement is released only when this
        // callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getHistoryList(final Continuation<? super List<SearchHistoryEntity>> continuation) {
    final String _sql = "SELECT * FROM search_history ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal, which aborts a query that is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this single read runs without a transaction, unlike the Flow query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() throws Exception {
        try {
          return readHistory(DBUtil.query(__db, _statement, false, _cancellationSignal));
        } finally {
          // This query runs once, so its statement is released right after the read, even if
          // reading throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  private List<SearchHistoryEntity> readHistory(final Cursor _cursor) {
    try {
      // Each lookup throws if the result lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Sized to the row count; a table with no rows gives an empty list, never null.
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText = _cursor.getString(_cursorIndexOfText);
        final LocalDateTime _tmpDate = __dateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
        _result.add(new SearchHistoryEntity(_tmpId, _tmpText, _tmpDate));
      }
      return _result;
    } finally {
      // The cursor is closed even when a conversion throws.
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
