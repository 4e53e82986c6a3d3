/*
 * Maps SMKEnglishVobTopicHistory objects to the SMKEnglishVobTopicHistory table, where each row
 * holds a topicId, wordId, wordDetailId, grade and userId. Writes go through an INSERT OR REPLACE
 * adapter and an UPDATE adapter keyed on topicId, each in its own transaction on the shared
 * database. A single read fetches one row by topicId, grade and userId and always closes its
 * cursor and releases its query.
 */
package com.zentanix.android.data.db.tables;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zentanix.android.data.api.model.SMKEnglishVobTopicHistory;

public class SMKEnglishVobTopicHistoryDao_Impl implements SMKEnglishVobTopicHistoryDao {
  private final RoomDatabase __db;
  /**
   * INSERT OR REPLACE, so a row that conflicts on a key replaces the existing row instead of
   * raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSMKEnglishVobTopicHistory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSMKEnglishVobTopicHistory;

  public SMKEnglishVobTopicHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSMKEnglishVobTopicHistory = new EntityInsertionAdapter<SMKEnglishVobTopicHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SMKEnglishVobTopicHistory`(`topicId`,`wordId`,`wordDetailId`,`grade`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishVobTopicHistory value) {
        stmt.bindLong(1, value.getTopicId());
        stmt.bindLong(2, value.getWordId());
        stmt.bindLong(3, value.getWordDetailId());
        stmt.bindLong(4, value.getGrade());
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfSMKEnglishVobTopicHistory = new EntityDeletionOrUpdateAdapter<SMKEnglishVobTopicHistory>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause tests only topicId, so every row with that topicId is rewritten
        // whatever its grade or userId, while the read below also filters on those two.
        return "UPDATE OR ABORT `SMKEnglishVobTopicHistory` SET `topicId` = ?,`wordId` = ?,`wordDetailId` = ?,`grade` = ?,`userId` = ? WHERE `topicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishVobTopicHistory value) {
        stmt.bindLong(1, value.getTopicId());
        stmt.bindLong(2, value.getWordId());
        stmt.bindLong(3, value.getWordDetailId());
        stmt.bindLong(4, value.getGrade());
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        // Position 6 is the WHERE topicId value from the same object that position 1 writes, so
        // this update never moves a row to a different topicId.
        stmt.bindLong(6, value.getTopicId());
      }
    };
  }

  @Override
  public long insert(final SMKEnglishVobTopicHistory SMKEnglishVobTopicHistory) {
    // The commit happens only if setTransactionSuccessful is reached; an exception from the
    // adapter makes endTransaction roll the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSMKEnglishVobTopicHistory.insertAndReturnId(SMKEnglishVobTopicHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSMKEnglishVobTopicHistory(final SMKEnglishVobTopicHistory SMKEnglishVobTopicHistory) {
    __db.beginTransaction();
    try {
      // The matched-row count from handle is dropped; a topicId with no row means nothing changes
      // and no error is raised.
      __updateAdapterOfSMKEnglishVobTopicHistory.handle(SMKEnglishVobTopicHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SMKEnglishVobTopicHistory getSMKEnglishVobTopicHistory(int topicId, int grade,
      String userId) {
    // Three placeholders, hence the 3 passed to acquire; a null userId is bound as NULL, which
    // never equals anything, so the result is then null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM smkenglishvobtopichistory WHERE topicId = ? and grade =? and userId =?", 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, grade);
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
      final int _cursorIndexOfWordDetailId = _cursor.getColumnIndexOrThrow("wordDetailId");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final SMKEnglishVobTopicHistory _result;
      // Only the first matching row is mapped, with no ORDER BY to choose among duplicates; no row
      // gives null.
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishVobTopicHistory();
        _result.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
        _result.setWordId(_cursor.getInt(_cursorIndexOfWordId));
        _result.setWordDetailId(_cursor.getInt(_cursorIndexOfWordDetailId));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the query is released, even if a column lookup or read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
