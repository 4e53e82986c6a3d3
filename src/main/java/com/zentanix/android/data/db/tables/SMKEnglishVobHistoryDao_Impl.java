/*
 * Maps SMKEnglishVobHistory objects to rows of the SMKEnglishVobHistory table in a Room database,
 * and maps rows back to objects. Two reusable statement adapters built in the constructor do the
 * writing: insert runs an INSERT OR REPLACE, and the update method runs an UPDATE that matches on
 * vobDetailId, each inside its own transaction on the shared database. The four read methods each
 * follow the same steps. They acquire a query, bind their arguments and copy every column of the
 * matching row or rows into new objects through the setters. They then close the cursor and
 * release the query in a finally block. A null userId argument is bound as SQL NULL, which an
 * equality test never matches.
 */
package com.zentanix.android.data.db.tables;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zentanix.android.data.api.model.SMKEnglishVobHistory;

import java.util.ArrayList;
import java.util.List;

public class SMKEnglishVobHistoryDao_Impl implements SMKEnglishVobHistoryDao {
  /**
   * Database handle used by both adapters and by every query and transaction in this class.
   */
  private final RoomDatabase __db;
  /**
   * Reusable INSERT OR REPLACE statement, so a row that conflicts with an existing key replaces
   * that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSMKEnglishVobHistory;

  /**
   * Reusable UPDATE statement keyed on vobDetailId; its bind fills 16 placeholders, and the last
   * one is the WHERE value.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSMKEnglishVobHistory;

  public SMKEnglishVobHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSMKEnglishVobHistory = new EntityInsertionAdapter<SMKEnglishVobHistory>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes placeholder positions 1 to 15, and bind below must follow the
        // same order, so adding or moving a column means renumbering every bind call after it.
        return "INSERT OR REPLACE INTO `SMKEnglishVobHistory`(`vobDetailId`,`vobWordId`,`topicId`,`topicLevel`,`grade`,`pass`,`l`,`s`,`r`,`w`,`createTime`,`updateTime`,`userId`,`learnLevel`,`comingType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishVobHistory value) {
        stmt.bindLong(1, value.getVobDetailId());
        stmt.bindLong(2, value.getVobWordId());
        stmt.bindLong(3, value.getTopicId());
        // String columns that may be null get an explicit bindNull, while the numeric getters go
        // straight to bindLong.
        if (value.getTopicLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicLevel());
        }
        stmt.bindLong(5, value.getGrade());
        stmt.bindLong(6, value.getPass());
        stmt.bindLong(7, value.getL());
        stmt.bindLong(8, value.getS());
        stmt.bindLong(9, value.getR());
        stmt.bindLong(10, value.getW());
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
        stmt.bindLong(14, value.getLearnLevel());
        stmt.bindLong(15, value.getComingType());
      }
    };
    this.__updateAdapterOfSMKEnglishVobHistory = new EntityDeletionOrUpdateAdapter<SMKEnglishVobHistory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw; if no row has the
        // given vobDetailId, nothing changes and no error is raised.
        return "UPDATE OR ABORT `SMKEnglishVobHistory` SET `vobDetailId` = ?,`vobWordId` = ?,`topicId` = ?,`topicLevel` = ?,`grade` = ?,`pass` = ?,`l` = ?,`s` = ?,`r` = ?,`w` = ?,`createTime` = ?,`updateTime` = ?,`userId` = ?,`learnLevel` = ?,`comingType` = ? WHERE `vobDetailId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishVobHistory value) {
        stmt.bindLong(1, value.getVobDetailId());
        stmt.bindLong(2, value.getVobWordId());
        stmt.bindLong(3, value.getTopicId());
        if (value.getTopicLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicLevel());
        }
        stmt.bindLong(5, value.getGrade());
        stmt.bindLong(6, value.getPass());
        stmt.bindLong(7, value.getL());
        stmt.bindLong(8, value.getS());
        stmt.bindLong(9, value.getR());
        stmt.bindLong(10, value.getW());
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
        stmt.bindLong(14, value.getLearnLevel());
        stmt.bindLong(15, value.getComingType());
        // Position 16 is the WHERE vobDetailId value taken from the same object, and position 1
        // writes that same value back, so this path never changes a row's vobDetailId.
        stmt.bindLong(16, value.getVobDetailId());
      }
    };
  }

  @Override
  public long insert(final SMKEnglishVobHistory SMKEnglishVobHistory) {
    // The transaction commits only if setTransactionSuccessful is reached; if the adapter throws,
    // that call is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid SQLite reports for the row just written, and that
      // value is passed to the caller after the commit is marked.
      long _result = __insertionAdapterOfSMKEnglishVobHistory.insertAndReturnId(SMKEnglishVobHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSMKEnglishVobHistory(final SMKEnglishVobHistory SMKEnglishVobHistory) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, but the count is dropped here, so a caller
      // cannot tell whether any row matched.
      __updateAdapterOfSMKEnglishVobHistory.handle(SMKEnglishVobHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SMKEnglishVobHistory getSMKEnglishVobHistory(int vobWordId, int grade, String userId) {
    // The 3 passed to acquire must equal the number of placeholders, and the acquired query must
    // be released, which the finally block does. The lower-case table name reaches the same table
    // because SQLite identifiers are case-insensitive.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM smkenglishvobhistory WHERE vobWordId = ? and grade =? and userId =?", 3);
    _statement.bindLong(1, vobWordId);
    _statement.bindLong(2, grade);
    // userId = NULL is never true in SQL, so a null userId makes this method return null rather
    // than find rows whose userId is null.
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // SELECT * columns are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is absent.
      final int _cursorIndexOfVobDetailId = _cursor.getColumnIndexOrThrow("vobDetailId");
      final int _cursorIndexOfVobWordId = _cursor.getColumnIndexOrThrow("vobWordId");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfTopicLevel = _cursor.getColumnIndexOrThrow("topicLevel");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfPass = _cursor.getColumnIndexOrThrow("pass");
      final int _cursorIndexOfListenScore = _cursor.getColumnIndexOrThrow("l");
      final int _cursorIndexOfSpeakScore = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfReadScore = _cursor.getColumnIndexOrThrow("r");
      final int _cursorIndexOfWriteScore = _cursor.getColumnIndexOrThrow("w");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLearnLevel = _cursor.getColumnIndexOrThrow("learnLevel");
      final int _cursorIndexOfComingType = _cursor.getColumnIndexOrThrow("comingType");
      final SMKEnglishVobHistory _result;
      // Only the first row is mapped; with no ORDER BY, the row chosen is unspecified when several
      // rows share this vobWordId, grade and userId. No match gives null.
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishVobHistory();
        // On an Android cursor, getInt yields 0 for a NULL numeric column while getString yields
        // null, so a missing number reads back as 0.
        _result.setVobDetailId(_cursor.getInt(_cursorIndexOfVobDetailId));
        _result.setVobWordId(_cursor.getInt(_cursorIndexOfVobWordId));
        _result.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
        _result.setTopicLevel(_cursor.getString(_cursorIndexOfTopicLevel));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setPass(_cursor.getInt(_cursorIndexOfPass));
        _result.setL(_cursor.getInt(_cursorIndexOfListenScore));
        _result.setS(_cursor.getInt(_cursorIndexOfSpeakScore));
        _result.setR(_cursor.getInt(_cursorIndexOfReadScore));
        _result.setW(_cursor.getInt(_cursorIndexOfWriteScore));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLearnLevel(_cursor.getInt(_cursorIndexOfLearnLevel));
        _result.setComingType(_cursor.getInt(_cursorIndexOfComingType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SMKEnglishVobHistory> getSMKEnglishVobHistoryList(String userId, int grade) {
    // Returns every row for this user and grade; there is no ORDER BY, so the list follows
    // whatever order SQLite produces.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM smkenglishvobhistory where userId =? and grade =?", 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, grade);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVobDetailId = _cursor.getColumnIndexOrThrow("vobDetailId");
      final int _cursorIndexOfVobWordId = _cursor.getColumnIndexOrThrow("vobWordId");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfTopicLevel = _cursor.getColumnIndexOrThrow("topicLevel");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfPass = _cursor.getColumnIndexOrThrow("pass");
      final int _cursorIndexOfListenScore = _cursor.getColumnIndexOrThrow("l");
      final int _cursorIndexOfSpeakScore = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfReadScore = _cursor.getColumnIndexOrThrow("r");
      final int _cursorIndexOfWriteScore = _cursor.getColumnIndexOrThrow("w");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLearnLevel = _cursor.getColumnIndexOrThrow("learnLevel");
      final int _cursorIndexOfComingType = _cursor.getColumnIndexOrThrow("comingType");
      // The list is sized from the row count up front. moveToNext starts before the first row, so
      // an empty result gives an empty list, never null.
      final List<SMKEnglishVobHistory> _result = new ArrayList<SMKEnglishVobHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SMKEnglishVobHistory _item;
        _item = new SMKEnglishVobHistory();
        _item.setVobDetailId(_cursor.getInt(_cursorIndexOfVobDetailId));
        _item.setVobWordId(_cursor.getInt(_cursorIndexOfVobWordId));
        _item.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
        _item.setTopicLevel(_cursor.getString(_cursorIndexOfTopicLevel));
        _item.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _item.setPass(_cursor.getInt(_cursorIndexOfPass));
        _item.setL(_cursor.getInt(_cursorIndexOfListenScore));
        _item.setS(_cursor.getInt(_cursorIndexOfSpeakScore));
        _item.setR(_cursor.getInt(_cursorIndexOfReadScore));
        _item.setW(_cursor.getInt(_cursorIndexOfWriteScore));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setLearnLevel(_cursor.getInt(_cursorIndexOfLearnLevel));
        _item.setComingType(_cursor.getInt(_cursorIndexOfComingType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SMKEnglishVobHistory getLastVobLearnHistory(String userId, int grade) {
    // comingType>=1 drops rows with comingType 0 or below, and limit 0,1 skips none and takes one,
    // so the row with the greatest updateTime wins. updateTime is stored through bindString, so
    // the sort compares text and follows time order only when every stored value has one
    // fixed-width format.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM smkenglishvobhistory where userId =? and grade =? and comingType>=1 order by updateTime desc limit 0,1", 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, grade);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVobDetailId = _cursor.getColumnIndexOrThrow("vobDetailId");
      final int _cursorIndexOfVobWordId = _cursor.getColumnIndexOrThrow("vobWordId");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfTopicLevel = _cursor.getColumnIndexOrThrow("topicLevel");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfPass = _cursor.getColumnIndexOrThrow("pass");
      final int _cursorIndexOfListenScore = _cursor.getColumnIndexOrThrow("l");
      final int _cursorIndexOfSpeakScore = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfReadScore = _cursor.getColumnIndexOrThrow("r");
      final int _cursorIndexOfWriteScore = _cursor.getColumnIndexOrThrow("w");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLearnLevel = _cursor.getColumnIndexOrThrow("learnLevel");
      final int _cursorIndexOfComingType = _cursor.getColumnIndexOrThrow("comingType");
      final SMKEnglishVobHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishVobHistory();
        _result.setVobDetailId(_cursor.getInt(_cursorIndexOfVobDetailId));
        _result.setVobWordId(_cursor.getInt(_cursorIndexOfVobWordId));
        _result.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
        _result.setTopicLevel(_cursor.getString(_cursorIndexOfTopicLevel));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setPass(_cursor.getInt(_cursorIndexOfPass));
        _result.setL(_cursor.getInt(_cursorIndexOfListenScore));
        _result.setS(_cursor.getInt(_cursorIndexOfSpeakScore));
        _result.setR(_cursor.getInt(_cursorIndexOfReadScore));
        _result.setW(_cursor.getInt(_cursorIndexOfWriteScore));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLearnLevel(_cursor.getInt(_cursorIndexOfLearnLevel));
        _result.setComingType(_cursor.getInt(_cursorIndexOfComingType));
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
  public SMKEnglishVobHistory getLastTopicVobLearnHistory(String userId, int grade, int topicId) {
    // Same as getLastVobLearnHistory but also limited to one topicId, which is bound third; the 3
    // passed to acquire matches the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM smkenglishvobhistory where userId =? and grade =? and topicId =? and comingType>=1 order by updateTime desc limit 0,1", 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, grade);
    _statement.bindLong(3, topicId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVobDetailId = _cursor.getColumnIndexOrThrow("vobDetailId");
      final int _cursorIndexOfVobWordId = _cursor.getColumnIndexOrThrow("vobWordId");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfTopicLevel = _cursor.getColumnIndexOrThrow("topicLevel");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfPass = _cursor.getColumnIndexOrThrow("pass");
      final int _cursorIndexOfListenScore = _cursor.getColumnIndexOrThrow("l");
      final int _cursorIndexOfSpeakScore = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfReadScore = _cursor.getColumnIndexOrThrow("r");
      final int _cursorIndexOfWriteScore = _cursor.getColumnIndexOrThrow("w");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLearnLevel = _cursor.getColumnIndexOrThrow("learnLevel");
      final int _cursorIndexOfComingType = _cursor.getColumnIndexOrThrow("comingType");
      final SMKEnglishVobHistory _result;
      // If every row for this topic has comingType below 1, or none exist, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishVobHistory();
        _result.setVobDetailId(_cursor.getInt(_cursorIndexOfVobDetailId));
        _result.setVobWordId(_cursor.getInt(_cursorIndexOfVobWordId));
        _result.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
        _result.setTopicLevel(_cursor.getString(_cursorIndexOfTopicLevel));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setPass(_cursor.getInt(_cursorIndexOfPass));
        _result.setL(_cursor.getInt(_cursorIndexOfListenScore));
        _result.setS(_cursor.getInt(_cursorIndexOfSpeakScore));
        _result.setR(_cursor.getInt(_cursorIndexOfReadScore));
        _result.setW(_cursor.getInt(_cursorIndexOfWriteScore));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLearnLevel(_cursor.getInt(_cursorIndexOfLearnLevel));
        _result.setComingType(_cursor.getInt(_cursorIndexOfComingType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
