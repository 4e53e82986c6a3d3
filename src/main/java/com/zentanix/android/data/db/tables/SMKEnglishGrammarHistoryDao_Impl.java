/*
 * Implements the SMKEnglishGrammarHistoryDao operations against one Room database for the
 * SMKEnglishGrammarHistory table, all running on the calling thread. Writes go through two
 * adapters built once in the constructor, one for insert-or-replace and one for update, and each
 * write is wrapped in a transaction. Reads bind their arguments into a pooled RoomSQLiteQuery and
 * map each cursor row into a new entity through the same eight columns, then close the cursor and
 * release the query. Two methods build their SQL at call time with one placeholder per gItemId, so
 * lists of any length can be bound.
 */
package com.zentanix.android.data.db.tables;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SMKEnglishGrammarHistoryDao_Impl implements SMKEnglishGrammarHistoryDao {
  /**
   * Shared by every adapter and query; it supplies the transactions, cursors and compiled
   * statements.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement replaces a row that clashes on a key instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSMKEnglishGrammarHistory;

  /**
   * Update adapter that rewrites all eight columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSMKEnglishGrammarHistory;

  public SMKEnglishGrammarHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSMKEnglishGrammarHistory = new EntityInsertionAdapter<SMKEnglishGrammarHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, leaving the key for SQLite to choose, while a
        // nonzero id is written as given and replaces any row already holding it. For example, id
        // 0 adds a new row, and id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `SMKEnglishGrammarHistory`(`id`,`gItemId`,`grade`,`level`,`createTime`,`updateTime`,`userId`,`gItemName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishGrammarHistory value) {
        // Bind positions must follow the column list in the query: 1 is id, 2 gItemId, through 8
        // gItemName. Nullable strings bind NULL explicitly, while grade and level are primitives
        // and are bound directly.
        stmt.bindLong(1, value.getId());
        if (value.getGItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGItemId());
        }
        stmt.bindLong(3, value.getGrade());
        stmt.bindLong(4, value.getLevel());
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getGItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGItemName());
        }
      }
    };
    this.__updateAdapterOfSMKEnglishGrammarHistory = new EntityDeletionOrUpdateAdapter<SMKEnglishGrammarHistory>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, with placeholders 1 and 9 bound from the same value, so
        // the row keeps its key. UPDATE OR ABORT stops this statement if a constraint is violated.
        return "UPDATE OR ABORT `SMKEnglishGrammarHistory` SET `id` = ?,`gItemId` = ?,`grade` = ?,`level` = ?,`createTime` = ?,`updateTime` = ?,`userId` = ?,`gItemName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMKEnglishGrammarHistory value) {
        stmt.bindLong(1, value.getId());
        if (value.getGItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGItemId());
        }
        stmt.bindLong(3, value.getGrade());
        stmt.bindLong(4, value.getLevel());
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getGItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGItemName());
        }
        // Placeholder 9 feeds the WHERE clause; an entity whose id matches no row changes nothing
        // and raises no error.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the inserted or replaced row. The transaction commits
   * only if insertAndReturnId completes; if it throws, setTransactionSuccessful is never reached,
   * so endTransaction rolls the write back.
   */
  @Override
  public long insert(SMKEnglishGrammarHistory SMKEnglishGrammarHistory) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSMKEnglishGrammarHistory.insertAndReturnId(SMKEnglishGrammarHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert; handle() runs the update statement once for this entity.
   */
  @Override
  public void updateSMKEnglishGrammarHistory(SMKEnglishGrammarHistory smkEnglishGrammarHistory) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSMKEnglishGrammarHistory.handle(smkEnglishGrammarHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Finds the entry for one grammar item, grade and user. It returns null when nothing matches,
   * and only the first row if several do.
   */
  @Override
  public SMKEnglishGrammarHistory getSMKEnglishGrammarHistory(String gItemId, int grade, String userId) {
    final String _sql = "SELECT * FROM smkenglishgrammarhistory WHERE gItemId = ? and grade =? and userId =?";
    // The second argument is the placeholder count, 3 here. The query object comes from Room's
    // shared pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and because a comparison with NULL is never true, the lookup
    // then returns null.
    if (gItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gItemId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, grade);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGItemId = _cursor.getColumnIndexOrThrow("gItemId");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfGItemName = _cursor.getColumnIndexOrThrow("gItemName");
      final SMKEnglishGrammarHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishGrammarHistory();
        // id, grade and level are read as ints, and text columns holding NULL come back as null
        // strings.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setGItemId(_cursor.getString(_cursorIndexOfGItemId));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setGItemName(_cursor.getString(_cursorIndexOfGItemName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither outlives
      // the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every entry for a user and grade in whatever order the database yields, since the
   * query sets none. The result is an empty list, not null, when nothing matches.
   */
  @Override
  public List<SMKEnglishGrammarHistory> getSMKEnglishGrammarHistoryList(String userId, int grade) {
    final String _sql = "SELECT * FROM smkenglishgrammarhistory where userId =? and grade =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, grade);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGItemId = _cursor.getColumnIndexOrThrow("gItemId");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfGItemName = _cursor.getColumnIndexOrThrow("gItemName");
      // The list is sized from the row count up front. The cursor starts before the first row, so
      // moveToNext visits each row exactly once.
      final List<SMKEnglishGrammarHistory> _result = new ArrayList<SMKEnglishGrammarHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SMKEnglishGrammarHistory _item;
        _item = new SMKEnglishGrammarHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setGItemId(_cursor.getString(_cursorIndexOfGItemId));
        _item.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setGItemName(_cursor.getString(_cursorIndexOfGItemName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a user's entries for one grade whose gItemId is in the given list. The SQL is built
   * per call with one placeholder per id; for ids [a, b] it ends "in (?,?) and userId =? and grade
   * =?". gItemIds must be non-null because size() is called on it. An empty list produces "in ()",
   * which SQLite treats as matching nothing.
   */
  @Override
  public List<SMKEnglishGrammarHistory> getSMKEnglishGrammarHistoryListByGItemIds(
      List<String> gItemIds, String userId, int grade) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM smkenglishgrammarhistory where gItemId in (");
    final int _inputSize = gItemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and grade =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments follow the list, so three ids need 5 placeholders in total.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : gItemIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop, the positions of userId and grade are computed from the list size. With
    // three ids, userId binds at 4 and grade at 5, the same values the loop counter would have
    // reached.
    _argIndex = 1 + _inputSize;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, grade);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGItemId = _cursor.getColumnIndexOrThrow("gItemId");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfGItemName = _cursor.getColumnIndexOrThrow("gItemName");
      final List<SMKEnglishGrammarHistory> _result = new ArrayList<SMKEnglishGrammarHistory>(_cursor.getCount());
      // Rows are mapped exactly as in getSMKEnglishGrammarHistoryList, and duplicate ids in the
      // input do not duplicate rows.
      while(_cursor.moveToNext()) {
        final SMKEnglishGrammarHistory _item_1;
        _item_1 = new SMKEnglishGrammarHistory();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setGItemId(_cursor.getString(_cursorIndexOfGItemId));
        _item_1.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _item_1.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item_1.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item_1.setGItemName(_cursor.getString(_cursorIndexOfGItemName));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the most recently updated entry for a user and grade, or null when there is none.
   * "limit 0,1" keeps at most one row after sorting by updateTime in descending order. updateTime
   * is bound as a string, so the sort compares text. Rows whose updateTime is NULL sort last.
   */
  @Override
  public SMKEnglishGrammarHistory getLastLearnHistory(String userId, int grade) {
    final String _sql = "SELECT * FROM smkenglishgrammarhistory where userId =? and grade =? order by updateTime desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, grade);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGItemId = _cursor.getColumnIndexOrThrow("gItemId");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfGItemName = _cursor.getColumnIndexOrThrow("gItemName");
      final SMKEnglishGrammarHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new SMKEnglishGrammarHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setGItemId(_cursor.getString(_cursorIndexOfGItemId));
        _result.setGrade(_cursor.getInt(_cursorIndexOfGrade));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setGItemName(_cursor.getString(_cursorIndexOfGItemName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets level to 0 for the listed items of one user and grade without reading them first. The SQL
   * is built the same way as in getSMKEnglishGrammarHistoryListByGItemIds, but it is compiled into
   * a SupportSQLiteStatement so it can run as a write.
   */
  @Override
  public void updateSMKEnglishGrammarHistoryList(List<String> gItemIds, String userId, int grade) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE smkenglishgrammarhistory SET level = 0 WHERE gItemId in (");
    final int _inputSize = gItemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and grade =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // A list of n ids gives n + 2 placeholders, filled in the same order as the lookup: ids, then
    // userId, then grade.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : gItemIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, grade);
    // Binding happens before the transaction opens, so only the update itself runs inside it. The
    // count of changed rows is discarded, and if executeUpdateDelete throws, the change is rolled
    // back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
