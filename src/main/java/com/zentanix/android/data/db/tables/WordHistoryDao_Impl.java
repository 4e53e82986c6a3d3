/*
 * Stores and reads WordHistory rows, each a userid, unitCode and wordId, through a RoomDatabase.
 * The constructor prepares one insertion adapter, and insert runs it inside a transaction.
 * getWordHistory builds a fresh two-argument query, maps at most the first matching row into a new
 * WordHistory and returns null when nothing matches.
 */
package com.zentanix.android.data.db.tables;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zentanix.android.data.api.model.WordHistory;

public class WordHistoryDao_Impl implements WordHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WordHistory> __insertionAdapterOfWordHistory;

  public WordHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordHistory = new EntityInsertionAdapter<WordHistory>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with an existing row on a primary or
        // unique key replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `WordHistory`(`userid`,`unitCode`,`wordId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordHistory value) {
        // Placeholders are 1-based and follow the column order in createQuery. userid is a long
        // and is always bound, while a null unitCode or wordId is bound as SQL NULL.
        stmt.bindLong(1, value.getUserid());
        if (value.getUnitCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitCode());
        }
        if (value.getWordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWordId());
        }
      }
    };
  }

  @Override
  public long insert(WordHistory list) {
    // setTransactionSuccessful is reached only if the insert returns normally. If the insert
    // throws, endTransaction in the finally closes the transaction without that mark, and the
    // insert is rolled back.
    __db.beginTransaction();
    try {
      // insertAndReturnId hands back the row id SQLite assigned to the inserted or replacing row.
      long _result = __insertionAdapterOfWordHistory.insertAndReturnId(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WordHistory getWordHistory(String userId, String unitCode) {
    final String _sql = "SELECT * FROM wordhistory WHERE userId = ? and unitCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and a comparison with NULL is never true in SQL, so a null
    // userId or unitCode matches no row and the method returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (unitCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfUnitCode = _cursor.getColumnIndexOrThrow("unitCode");
      final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
      final WordHistory _result;
      // Only the first row is read, and any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new WordHistory();
        _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
        _result.setUnitCode(_cursor.getString(_cursorIndexOfUnitCode));
        _result.setWordId(_cursor.getString(_cursorIndexOfWordId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are returned even
      // when getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }
}
