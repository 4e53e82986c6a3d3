/*
 * Stores and reads per-user, per-book word records in the wordbookwordinfo table through Room,
 * often joining each record to its unitwordentry row by matching word_id to wordId. Inserts and
 * updates go through helpers built once in the constructor: an insert adapter, an update adapter
 * and a shared UPDATE statement. The delete compiles its own statement on each call, and each
 * write runs inside a transaction on the shared RoomDatabase. Synchronous reads bind their
 * arguments, walk the cursor, copy each row into model objects and release the pooled query.
 * LiveData reads keep their bound query for the life of the LiveData and recompute when the
 * invalidation tracker reports a change to a table they read.
 */
package com.zentanix.android.data.db.tables;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.zentanix.android.data.api.model.UnitWordEntry;
import com.zentanix.android.data.api.model.WordBookWordInfo;
import com.zentanix.android.data.api.model.WordBookWordInfoEntry;
import com.zentanix.android.data.db.common.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements WordBookWordListDao against one RoomDatabase. Each method maps one interface call
 * onto one SQL statement, except getWordList, which delegates to the interface default body. The
 * column names in each SQL string must match the names passed to getColumnIndexOrThrow in the same
 * method, so a renamed column has to change in both places.
 */
public class WordBookWordListDao_Impl implements WordBookWordListDao {

  /**
   * Database that every method reads and writes through. It supplies transactions, pooled query
   * objects, statement compilation and the invalidation tracker that the LiveData queries
   * subscribe to. It is passed in once by the constructor and shared by every helper below, so
   * they all act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper whose SQL and binding are defined in the constructor. insertWordBookWordJoinList
   * feeds it the whole varargs array, and it binds and executes each element in turn on one
   * compiled statement.
   */
  private final EntityInsertionAdapter<WordBookWordInfo> __insertionAdapterOfWordBookWordInfo;

  /**
   * Update helper used by updateWordState for one object and by updateWordList for many. Each
   * object is matched to its row by the user_id, book_file_name and word_id read from that same
   * object.
   */
  private final EntityDeletionOrUpdateAdapter<WordBookWordInfo> __updateAdapterOfWordBookWordInfo;

  /**
   * Reusable compiled form of the bulk isIgnore update. Callers must acquire a statement, bind
   * both arguments, execute it and release it, as ingoreTodayGraspWord does, so that later calls
   * can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfIngoreTodayGraspWord;

  /**
   * Converts between model types and column values. It turns word state objects into and out of
   * the integer word_state column, and rebuilds the serialized strings of QuestionEntries,
   * explainList and wordvariations into lists. One instance serves every binder and reader in this
   * class.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds the insert adapter, the update adapter and the shared statement once, all tied to the
   * given database. The SQL they hold is compiled when a statement is first acquired, not here.
   */
  public WordBookWordListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a WordBookWordInfo to positional parameters 1 to 7 in the exact order of the column
    // list in createQuery. Reordering either side without the other would store values in the
    // wrong columns.
    this.__insertionAdapterOfWordBookWordInfo = new EntityInsertionAdapter<WordBookWordInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE makes SQLite skip a row that would break a uniqueness or primary key
        // constraint instead of failing. If a matching row already exists, it keeps its current
        // values, including word_state and isIgnore, and the rest of the batch still goes in.
        return "INSERT OR IGNORE INTO `WordBookWordInfo`(`user_id`,`book_file_name`,`word_id`,`word_state`,`updateTime`,`formatTimeString`,`isIgnore`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordBookWordInfo value) {
        // Each nullable String is bound as SQL NULL when absent. bindString rejects a null value,
        // so this check is needed for user id, book file name, word id and formatted time alike.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getBookFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookFileName());
        }
        if (value.getWordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWordId());
        }
        final Integer _tmp;
        // The shared converter turns the word state object into a nullable Integer. A null result
        // stores NULL in word_state, and that row then fails every word_state comparison in the
        // queries below, because NULL compared with 2 is neither equal nor unequal.
        _tmp = __converters.WordBookStateToInt(value.getWordState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The model's milliseconds value goes into the updateTime column. It is a primitive, so it
        // never binds NULL. getRecentLearnWord filters on this column, and the word_state 2 lists
        // sort on it.
        stmt.bindLong(5, value.getMilliseconds());
        if (value.getFormatTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFormatTime());
        }
        final int _tmp_1;
        // The boolean flag is stored as 1 for true and 0 for false. This matches the isIgnore=0
        // filters in the daily queries and the isIgnore= 1 written by the shared statement.
        _tmp_1 = value.isIgnore() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Binds the seven new column values to parameters 1 to 7 and the row key to parameters 8 to
    // 10. Both halves are read from the same object, so the key columns are written back with the
    // same values used to find the row.
    this.__updateAdapterOfWordBookWordInfo = new EntityDeletionOrUpdateAdapter<WordBookWordInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its own changes if the new values break a
        // constraint. The resulting exception propagates out of updateWordState or updateWordList
        // before setTransactionSuccessful runs, so the surrounding transaction is rolled back as
        // well.
        return "UPDATE OR ABORT `WordBookWordInfo` SET `user_id` = ?,`book_file_name` = ?,`word_id` = ?,`word_state` = ?,`updateTime` = ?,`formatTimeString` = ?,`isIgnore` = ? WHERE `user_id` = ? AND `book_file_name` = ? AND `word_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordBookWordInfo value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getBookFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookFileName());
        }
        if (value.getWordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWordId());
        }
        final Integer _tmp;
        // Uses the same conversion as the insert binder, so inserted and updated records store
        // their state with the same integer mapping.
        _tmp = __converters.WordBookStateToInt(value.getWordState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getMilliseconds());
        if (value.getFormatTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFormatTime());
        }
        final int _tmp_1;
        _tmp_1 = value.isIgnore() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Parameters 8 to 10 fill the WHERE clause. A null key part binds NULL, and since user_id
        // = NULL is never true in SQL, an object with any null key field updates no row.
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getBookFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBookFileName());
        }
        if (value.getWordId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWordId());
        }
      }
    };
    // Built once and handed out through acquire. The SQL is fixed; only the two bound arguments
    // change between calls.
    this.__preparedStmtOfIngoreTodayGraspWord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets isIgnore to 1 on every row of one user and book whose word_state is 2, and leaves
        // rows with any other state alone. The daily queries then drop those rows because they
        // require isIgnore=0. The arguments are the user id and then the book file name.
        final String _query = "UPDATE wordbookwordinfo SET isIgnore= 1 WHERE word_state=2 and user_id=? and book_file_name =?";
        return _query;
      }
    };
  }

  @Override
  public void insertWordBookWordJoinList(WordBookWordInfo... wordBookWordList) {
    // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already inserted in this call. An empty
    // varargs call opens and commits a transaction that changes nothing.
    __db.beginTransaction();
    try {
      // Binds and executes each element in array order. A conflicting row is skipped by the OR
      // IGNORE clause rather than ending the loop with an error.
      __insertionAdapterOfWordBookWordInfo.insert(wordBookWordList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in the finally block, so the transaction is closed even when the insert throws. It
      // commits only if the success flag was set above.
      __db.endTransaction();
    }
  }

  @Override
  public void updateWordState(WordBookWordInfo wordBookWord) {
    // Updates a single row inside its own transaction. The affected-row count is not returned, so
    // callers cannot tell whether the key matched any row.
    __db.beginTransaction();
    try {
      // handle binds the object through the update binder and executes once. If no row has the
      // object's user_id, book_file_name and word_id, nothing changes and no error is raised.
      __updateAdapterOfWordBookWordInfo.handle(wordBookWord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWordList(WordBookWordInfo... wordBookWordList) {
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn against the same compiled UPDATE. Either all of
      // them commit together or, if one throws, none do.
      __updateAdapterOfWordBookWordInfo.handleMultiple(wordBookWordList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UnitWordEntry> getWordList(String userId, String bookFileName) {
    // Opens a transaction around the interface's default body. Every query that body issues
    // through this DAO then shares one transaction and commits or rolls back together.
    __db.beginTransaction();
    try {
      // Passes this DAO instance into the default body held in DefaultImpls, so that body can call
      // the other methods of this class. The list is returned only after the transaction is marked
      // successful.
      List<UnitWordEntry> _result = WordBookWordListDao.DefaultImpls.getWordList(WordBookWordListDao_Impl.this, userId, bookFileName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ingoreTodayGraspWord(String userId, String bookFileName) {
    // The statement is taken before the transaction begins and given back in the finally block
    // after endTransaction. It is therefore returned whether or not execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIngoreTodayGraspWord.acquire();
    __db.beginTransaction();
    try {
      // Parameter 1 is the user id and parameter 2 the book file name, in the order the
      // placeholders appear in the SQL. A null for either binds NULL, which matches no row, so the
      // call then changes nothing.
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 2;
      if (bookFileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookFileName);
      }
      // Runs the UPDATE without reading a row count. A user and book with no word_state 2 rows
      // simply change nothing.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the compiled statement to the shared holder. Without it, the holder
      // would still count the statement as in use and compile a fresh one on the next acquire
      // instead of reusing this one.
      __preparedStmtOfIngoreTodayGraspWord.release(_stmt);
    }
  }

  @Override
  public List<WordBookWordInfo> getAllWordBookWordJoinByBookName(String userId, String bookFileName) {
    // Reads the raw record rows of one user and book without joining unitwordentry, so records
    // whose word has no unitwordentry row are still returned. There is no ORDER BY, so row order
    // is whatever SQLite produces.
    final String _sql = "select * from wordbookwordinfo where user_id=? and book_file_name =?";
    // Takes a pooled query object sized for two arguments. Because this result is read only once,
    // the object is released in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user id binds NULL, and user_id = NULL is never true in SQL, so the method then
    // returns an empty list rather than rows whose user_id is NULL. The same holds for every
    // nullable argument bound this way further down.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // Runs outside any transaction, unlike getAllWordGraspIdList and getAllWordShortList, because
    // it issues a single read.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so a renamed column fails here
      // rather than producing wrong values.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfBookFileName = _cursor.getColumnIndexOrThrow("book_file_name");
      final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("word_id");
      final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("word_state");
      final int _cursorIndexOfMilliseconds = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfFormatTime = _cursor.getColumnIndexOrThrow("formatTimeString");
      final int _cursorIndexOfIsIgnore = _cursor.getColumnIndexOrThrow("isIgnore");
      // Presized to the cursor's row count. A query with no matches yields an empty list, never
      // null.
      final List<WordBookWordInfo> _result = new ArrayList<WordBookWordInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordBookWordInfo _item;
        _item = new WordBookWordInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpBookFileName;
        _tmpBookFileName = _cursor.getString(_cursorIndexOfBookFileName);
        _item.setBookFileName(_tmpBookFileName);
        final String _tmpWordId;
        _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
        _item.setWordId(_tmpWordId);
        final Integer _tmpWordState;
        // word_state is checked with isNull first because getInt would turn NULL into a number. A
        // NULL column becomes a null Integer and reaches the converter as such.
        if (_cursor.isNull(_cursorIndexOfWordState)) {
          _tmpWordState = null;
        } else {
          _tmpWordState = _cursor.getInt(_cursorIndexOfWordState);
        }
        // Converts the nullable Integer into the record's state object with intToWordBookState.
        // The unitwordentry wordState column read in later methods goes through intToWordState
        // instead.
        _item.setWordState(__converters.intToWordBookState(_tmpWordState));
        final long _tmpMilliseconds;
        // updateTime is read with getLong and no NULL check. The model field is a primitive long,
        // so a NULL column would arrive as 0.
        _tmpMilliseconds = _cursor.getLong(_cursorIndexOfMilliseconds);
        _item.setMilliseconds(_tmpMilliseconds);
        final String _tmpFormatTime;
        _tmpFormatTime = _cursor.getString(_cursorIndexOfFormatTime);
        _item.setFormatTime(_tmpFormatTime);
        final boolean _tmpIsIgnore;
        final int _tmp;
        // Any non-zero integer counts as true, the reverse of the 1 or 0 written by the binders.
        _tmp = _cursor.getInt(_cursorIndexOfIsIgnore);
        _tmpIsIgnore = _tmp != 0;
        _item.setIgnore(_tmpIsIgnore);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query here, so the query object goes back to
      // Room's pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WordBookWordInfoEntry>> getAllWordNoGrasp(String userId,
      String bookFileName) {
    // Joins each record to its unitwordentry row and keeps only rows whose word_state is not 2,
    // highest testcount first. The select list adds five word columns to all record columns. Rows
    // with NULL word_state are dropped too, because NULL != 2 is not true. explain is wrapped in
    // backquotes because EXPLAIN is an SQL keyword.
    final String _sql = "select info.*,word.testcount,word.wordId,word.image,word.`explain`,word.wordName from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where word_state!=2 and user_id=? and book_file_name =? order by word.testcount desc";
    // The pooled query stays bound and is reused on every recompute of the LiveData. It is
    // released in finalize below, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // The ComputableLiveData runs compute on a background executor when the LiveData first becomes
    // active and again after each invalidate. getLiveData gives callers the observable side.
    return new ComputableLiveData<List<WordBookWordInfoEntry>>() {
      // Kept in a field so the invalidation tracker's weak reference stays reachable for as long
      // as this ComputableLiveData exists. With only a local variable, the observer could be
      // garbage collected and updates would stop.
      private Observer _observer;

      @Override
      protected List<WordBookWordInfoEntry> compute() {
        // Registers the observer only on the first compute, so later recomputes do not add
        // duplicate observers.
        if (_observer == null) {
          // Names both tables the query reads, so a change to either wordbookwordinfo or
          // unitwordentry triggers a recompute.
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the current value stale. The ComputableLiveData then schedules compute
              // again, which reruns the same bound query.
              invalidate();
            }
          };
          // addWeakObserver wraps the observer in a weak reference, so the tracker does not keep
          // this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The read runs inside a transaction that is marked successful only after the whole list
        // is built. An exception while mapping rows leaves it unmarked, and endTransaction rolls
        // it back.
        __db.beginTransaction();
        try {
          // Uses the statement bound when getAllWordNoGrasp was called, so the user id and book
          // file name are fixed for this LiveData. Another user or book needs a new call.
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfBookFileName = _cursor.getColumnIndexOrThrow("book_file_name");
            final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("word_id");
            final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("word_state");
            final int _cursorIndexOfMilliseconds = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfFormatTime = _cursor.getColumnIndexOrThrow("formatTimeString");
            final int _cursorIndexOfIsIgnore = _cursor.getColumnIndexOrThrow("isIgnore");
            // testcount, wordId, image, explain and wordName come from the unitwordentry side of
            // the join. wordId is a separate column from the record's word_id, even though the
            // join makes their values equal.
            final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
            final int _cursorIndexOfWordId_1 = _cursor.getColumnIndexOrThrow("wordId");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
            final int _cursorIndexOfWordName = _cursor.getColumnIndexOrThrow("wordName");
            final List<WordBookWordInfoEntry> _result = new ArrayList<WordBookWordInfoEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final WordBookWordInfoEntry _item;
              final WordBookWordInfo _tmpInfo;
              // The record half becomes null only when all seven of its columns are NULL. The
              // inner join requires word_id to equal wordId, and NULL equals nothing, so every
              // returned row has a non-null word_id and this branch builds a record.
              if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfBookFileName) && _cursor.isNull(_cursorIndexOfWordId) && _cursor.isNull(_cursorIndexOfWordState) && _cursor.isNull(_cursorIndexOfMilliseconds) && _cursor.isNull(_cursorIndexOfFormatTime) && _cursor.isNull(_cursorIndexOfIsIgnore))) {
                _tmpInfo = new WordBookWordInfo();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpInfo.setUserId(_tmpUserId);
                final String _tmpBookFileName;
                _tmpBookFileName = _cursor.getString(_cursorIndexOfBookFileName);
                _tmpInfo.setBookFileName(_tmpBookFileName);
                final String _tmpWordId;
                _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
                _tmpInfo.setWordId(_tmpWordId);
                final Integer _tmpWordState;
                if (_cursor.isNull(_cursorIndexOfWordState)) {
                  _tmpWordState = null;
                } else {
                  _tmpWordState = _cursor.getInt(_cursorIndexOfWordState);
                }
                _tmpInfo.setWordState(__converters.intToWordBookState(_tmpWordState));
                final long _tmpMilliseconds;
                _tmpMilliseconds = _cursor.getLong(_cursorIndexOfMilliseconds);
                _tmpInfo.setMilliseconds(_tmpMilliseconds);
                final String _tmpFormatTime;
                _tmpFormatTime = _cursor.getString(_cursorIndexOfFormatTime);
                _tmpInfo.setFormatTime(_tmpFormatTime);
                final boolean _tmpIsIgnore;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsIgnore);
                _tmpIsIgnore = _tmp != 0;
                _tmpInfo.setIgnore(_tmpIsIgnore);
              }  else  {
                // Reached only when all seven record columns are NULL, which the inner join rules
                // out for word_id. The entry would then carry a null info.
                _tmpInfo = null;
              }
              final UnitWordEntry _tmpWord;
              // Applies the same all-NULL test to the five word columns. wordId is part of the
              // join condition, so it is non-null on every returned row and a word object is built
              // here.
              if (! (_cursor.isNull(_cursorIndexOfTestcount) && _cursor.isNull(_cursorIndexOfWordId_1) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfExplain) && _cursor.isNull(_cursorIndexOfWordName))) {
                _tmpWord = new UnitWordEntry();
                final int _tmpTestcount;
                _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
                _tmpWord.setTestcount(_tmpTestcount);
                final String _tmpWordId_1;
                _tmpWordId_1 = _cursor.getString(_cursorIndexOfWordId_1);
                _tmpWord.setWordId(_tmpWordId_1);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _tmpWord.setImage(_tmpImage);
                final String _tmpExplain;
                _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
                _tmpWord.setExplain(_tmpExplain);
                final String _tmpWordName;
                _tmpWordName = _cursor.getString(_cursorIndexOfWordName);
                _tmpWord.setWordName(_tmpWordName);
              }  else  {
                _tmpWord = null;
              }
              // Each entry pairs the record with its word. The word object holds only the five
              // selected fields; its other fields stay at the defaults of UnitWordEntry.
              _item = new WordBookWordInfoEntry();
              _item.setInfo(_tmpInfo);
              _item.setWord(_tmpWord);
              _result.add(_item);
            }
            // Marked successful only after the loop completes inside the cursor block, so the
            // transaction commits only when every row was mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query when the ComputableLiveData is garbage collected. compute reuses
      // the bound statement on every run, so it cannot release it after each one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<WordBookWordInfoEntry>> getDailyWordList(String userId, String bookFileName,
      int limit, String formatTime) {
    // The inner query keeps non-ignored rows whose word_state is not 2, plus non-ignored
    // word_state 2 rows whose formatTimeString equals formatTime, puts the highest testcount first
    // and cuts to limit rows. The outer query then drops the word_state 2 rows. The limit still
    // counts those rows even though they are not returned: with limit 10 and three such rows in
    // the top ten, seven rows come back.
    final String _sql = "select * from (select info.*,word.wordId,word.testcount,word.image,word.`explain`,word.wordName,word.pronunciation,word.pronunciation_eng from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where ((word_state!=2 and isIgnore=0) or (word_state=2 and formatTimeString=? and isIgnore=0)) and user_id=? and book_file_name =? order by word.testcount desc limit ?) where word_state!=2";
    // Takes four arguments, bound in SQL order: formatTime first, then user id, book file name and
    // limit. This differs from the method's parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // formatTime fills the first placeholder because formatTimeString=? appears before user_id=?
    // in the SQL. A null formatTime matches no word_state 2 row, so only non-2 rows compete for
    // the limit.
    if (formatTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatTime);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    _argIndex = 4;
    // limit is bound as a long into LIMIT ?. SQLite treats a negative LIMIT as no limit, and 0
    // yields an empty list.
    _statement.bindLong(_argIndex, limit);
    // Uses the same recompute-on-change scheme as getAllWordNoGrasp and observes both joined
    // tables. The four bound arguments stay fixed for the life of this LiveData.
    return new ComputableLiveData<List<WordBookWordInfoEntry>>() {
      private Observer _observer;

      @Override
      protected List<WordBookWordInfoEntry> compute() {
        if (_observer == null) {
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike getAllWordNoGrasp, this compute runs the query without an explicit transaction.
        // It is a single SELECT with a nested subquery.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfBookFileName = _cursor.getColumnIndexOrThrow("book_file_name");
          final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("word_id");
          final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("word_state");
          final int _cursorIndexOfMilliseconds = _cursor.getColumnIndexOrThrow("updateTime");
          final int _cursorIndexOfFormatTime = _cursor.getColumnIndexOrThrow("formatTimeString");
          final int _cursorIndexOfIsIgnore = _cursor.getColumnIndexOrThrow("isIgnore");
          // The outer select * keeps the inner column names, so the word columns are found by
          // their plain names. wordId here is the unitwordentry column, distinct from the record's
          // word_id.
          final int _cursorIndexOfWordId_1 = _cursor.getColumnIndexOrThrow("wordId");
          final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
          final int _cursorIndexOfWordName = _cursor.getColumnIndexOrThrow("wordName");
          // pronunciation and pronunciation_eng are the two word columns this query adds over
          // getAllWordNoGrasp. They are copied into the word object below.
          final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
          final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
          final List<WordBookWordInfoEntry> _result = new ArrayList<WordBookWordInfoEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBookWordInfoEntry _item;
            final WordBookWordInfo _tmpInfo;
            // The record half is built unless all seven of its columns are NULL. The inner join
            // keeps word_id non-null, so a record is built for each returned row.
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfBookFileName) && _cursor.isNull(_cursorIndexOfWordId) && _cursor.isNull(_cursorIndexOfWordState) && _cursor.isNull(_cursorIndexOfMilliseconds) && _cursor.isNull(_cursorIndexOfFormatTime) && _cursor.isNull(_cursorIndexOfIsIgnore))) {
              _tmpInfo = new WordBookWordInfo();
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              _tmpInfo.setUserId(_tmpUserId);
              final String _tmpBookFileName;
              _tmpBookFileName = _cursor.getString(_cursorIndexOfBookFileName);
              _tmpInfo.setBookFileName(_tmpBookFileName);
              final String _tmpWordId;
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
              _tmpInfo.setWordId(_tmpWordId);
              final Integer _tmpWordState;
              if (_cursor.isNull(_cursorIndexOfWordState)) {
                _tmpWordState = null;
              } else {
                _tmpWordState = _cursor.getInt(_cursorIndexOfWordState);
              }
              _tmpInfo.setWordState(__converters.intToWordBookState(_tmpWordState));
              final long _tmpMilliseconds;
              _tmpMilliseconds = _cursor.getLong(_cursorIndexOfMilliseconds);
              _tmpInfo.setMilliseconds(_tmpMilliseconds);
              final String _tmpFormatTime;
              _tmpFormatTime = _cursor.getString(_cursorIndexOfFormatTime);
              _tmpInfo.setFormatTime(_tmpFormatTime);
              final boolean _tmpIsIgnore;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsIgnore);
              _tmpIsIgnore = _tmp != 0;
              _tmpInfo.setIgnore(_tmpIsIgnore);
            }  else  {
              _tmpInfo = null;
            }
            final UnitWordEntry _tmpWord;
            // The word half uses the seven selected word columns. wordId is non-null on every
            // joined row, so a word object is built whenever a row is returned.
            if (! (_cursor.isNull(_cursorIndexOfWordId_1) && _cursor.isNull(_cursorIndexOfTestcount) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfExplain) && _cursor.isNull(_cursorIndexOfWordName) && _cursor.isNull(_cursorIndexOfPronunciation) && _cursor.isNull(_cursorIndexOfPronunciationEng))) {
              _tmpWord = new UnitWordEntry();
              final String _tmpWordId_1;
              _tmpWordId_1 = _cursor.getString(_cursorIndexOfWordId_1);
              _tmpWord.setWordId(_tmpWordId_1);
              final int _tmpTestcount;
              _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
              _tmpWord.setTestcount(_tmpTestcount);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _tmpWord.setImage(_tmpImage);
              final String _tmpExplain;
              _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
              _tmpWord.setExplain(_tmpExplain);
              final String _tmpWordName;
              _tmpWordName = _cursor.getString(_cursorIndexOfWordName);
              _tmpWord.setWordName(_tmpWordName);
              final String _tmpPronunciation;
              _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
              _tmpWord.setPronunciation(_tmpPronunciation);
              final String _tmpPronunciation_eng;
              _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
              _tmpWord.setPronunciation_eng(_tmpPronunciation_eng);
            }  else  {
              _tmpWord = null;
            }
            // Each entry wraps one full record and one partial word. Word fields outside the seven
            // selected columns keep the defaults of UnitWordEntry.
            _item = new WordBookWordInfoEntry();
            _item.setInfo(_tmpInfo);
            _item.setWord(_tmpWord);
            _result.add(_item);
          }
          // No transaction was opened here, so none is marked. The finally block closes the cursor
          // whether mapping succeeds or throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the pooled four-argument query once this LiveData is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<WordBookWordInfoEntry>> getDailyTestWordList(String userId,
      String bookFileName, int limit, String formatTime) {
    // Uses the same inner selection as getDailyWordList but takes every unitwordentry column, and
    // the outer query keeps at most 7 rows after dropping word_state 2 rows. With limit 20, if 15
    // of the top 20 survive the filter only the first 7 are returned; if 4 survive, all 4 are.
    final String _sql = "select * from (select info.*,word.* from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where ((word_state!=2 and isIgnore=0) or (word_state=2 and formatTimeString=? and isIgnore=0)) and user_id=? and book_file_name =? order by word.testcount desc limit ?) where word_state!=2 limit 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (formatTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatTime);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    _argIndex = 4;
    // limit bounds only the inner query, and the fixed 7 in the SQL bounds the outer result. The
    // size is therefore at most the smaller of the two, less any dropped rows: limit 5 gives at
    // most 5 entries.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<WordBookWordInfoEntry>>() {
      private Observer _observer;

      @Override
      protected List<WordBookWordInfoEntry> compute() {
        if (_observer == null) {
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // A single SELECT without an explicit transaction, as in getDailyWordList.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfBookFileName = _cursor.getColumnIndexOrThrow("book_file_name");
          final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("word_id");
          final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("word_state");
          final int _cursorIndexOfMilliseconds = _cursor.getColumnIndexOrThrow("updateTime");
          final int _cursorIndexOfFormatTime = _cursor.getColumnIndexOrThrow("formatTimeString");
          final int _cursorIndexOfIsIgnore = _cursor.getColumnIndexOrThrow("isIgnore");
          final int _cursorIndexOfWordId_1 = _cursor.getColumnIndexOrThrow("wordId");
          // The word side is selected with word.*, so every mapped unitwordentry column is looked
          // up by name. A column removed from that table makes getColumnIndexOrThrow throw here.
          final int _cursorIndexOfIsimage = _cursor.getColumnIndexOrThrow("isimage");
          final int _cursorIndexOfIssound = _cursor.getColumnIndexOrThrow("issound");
          final int _cursorIndexOfIskeyword = _cursor.getColumnIndexOrThrow("iskeyword");
          final int _cursorIndexOfIsidiomword = _cursor.getColumnIndexOrThrow("isidiomword");
          final int _cursorIndexOfIsquestion = _cursor.getColumnIndexOrThrow("isquestion");
          final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
          final int _cursorIndexOfActorUsa = _cursor.getColumnIndexOrThrow("actor_usa");
          final int _cursorIndexOfActorEng = _cursor.getColumnIndexOrThrow("actor_eng");
          final int _cursorIndexOfIsmoreexample = _cursor.getColumnIndexOrThrow("ismoreexample");
          final int _cursorIndexOfIslistening = _cursor.getColumnIndexOrThrow("islistening");
          final int _cursorIndexOfWordname = _cursor.getColumnIndexOrThrow("wordName");
          final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
          final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
          final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
          final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
          final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfWordstate = _cursor.getColumnIndexOrThrow("wordState");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final int _cursorIndexOfSynonyms = _cursor.getColumnIndexOrThrow("synonyms");
          final int _cursorIndexOfWordfamilyid = _cursor.getColumnIndexOrThrow("wordfamilyid");
          final int _cursorIndexOfWordfamilyname = _cursor.getColumnIndexOrThrow("wordfamilyname");
          final int _cursorIndexOfWordcategoryid = _cursor.getColumnIndexOrThrow("wordcategoryid");
          final int _cursorIndexOfWordcategoryname = _cursor.getColumnIndexOrThrow("wordcategoryname");
          final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
          final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
          final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
          final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
          final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
          final int _cursorIndexOfExampleChinese = _cursor.getColumnIndexOrThrow("example_chinese");
          final int _cursorIndexOfNearwords = _cursor.getColumnIndexOrThrow("nearwords");
          final int _cursorIndexOfSynonymsids = _cursor.getColumnIndexOrThrow("synonymsids");
          final int _cursorIndexOfAntonymids = _cursor.getColumnIndexOrThrow("antonymids");
          final int _cursorIndexOfNearwordsids = _cursor.getColumnIndexOrThrow("nearwordsids");
          final int _cursorIndexOfSyllabuslevelname = _cursor.getColumnIndexOrThrow("syllabuslevelname");
          // QuestionEntries holds a serialized string that the converter below turns into a list.
          // QuestionList, by contrast, is copied as a plain string.
          final int _cursorIndexOfQuestionEntries = _cursor.getColumnIndexOrThrow("QuestionEntries");
          final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
          final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
          final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
          final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
          final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
          final int _cursorIndexOfKeywordclip = _cursor.getColumnIndexOrThrow("Keywordclip");
          final int _cursorIndexOfIdiomwordclip = _cursor.getColumnIndexOrThrow("Idiomwordclip");
          final int _cursorIndexOfIdiomclips = _cursor.getColumnIndexOrThrow("idiomclips");
          final int _cursorIndexOfKeywordclips = _cursor.getColumnIndexOrThrow("keywordclips");
          final int _cursorIndexOfQuestionList = _cursor.getColumnIndexOrThrow("QuestionList");
          final int _cursorIndexOfAntonym = _cursor.getColumnIndexOrThrow("antonym");
          final int _cursorIndexOfVariations = _cursor.getColumnIndexOrThrow("variations");
          final int _cursorIndexOfUrlDetail = _cursor.getColumnIndexOrThrow("url_detail");
          final int _cursorIndexOfWorddetailid = _cursor.getColumnIndexOrThrow("worddetailid");
          final int _cursorIndexOfUrlEngexplain = _cursor.getColumnIndexOrThrow("url_engexplain");
          final int _cursorIndexOfAlphabetlistword = _cursor.getColumnIndexOrThrow("alphabetlistword");
          final int _cursorIndexOfIsmoreexampleofbooks = _cursor.getColumnIndexOrThrow("ismoreexampleofbooks");
          final int _cursorIndexOfAppendixonly = _cursor.getColumnIndexOrThrow("appendixonly");
          final int _cursorIndexOfTongguan = _cursor.getColumnIndexOrThrow("tongguan");
          final int _cursorIndexOfAlphabetlistid = _cursor.getColumnIndexOrThrow("alphabetlistid");
          final int _cursorIndexOfGrade6 = _cursor.getColumnIndexOrThrow("grade6");
          final int _cursorIndexOfGrade9 = _cursor.getColumnIndexOrThrow("grade9");
          final int _cursorIndexOfGrade12 = _cursor.getColumnIndexOrThrow("grade12");
          final int _cursorIndexOfIdInChapter = _cursor.getColumnIndexOrThrow("idInChapter");
          final int _cursorIndexOfExplainList = _cursor.getColumnIndexOrThrow("explainList");
          final int _cursorIndexOfWordvariations = _cursor.getColumnIndexOrThrow("wordvariations");
          final List<WordBookWordInfoEntry> _result = new ArrayList<WordBookWordInfoEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBookWordInfoEntry _item;
            final WordBookWordInfo _tmpInfo;
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfBookFileName) && _cursor.isNull(_cursorIndexOfWordId) && _cursor.isNull(_cursorIndexOfWordState) && _cursor.isNull(_cursorIndexOfMilliseconds) && _cursor.isNull(_cursorIndexOfFormatTime) && _cursor.isNull(_cursorIndexOfIsIgnore))) {
              _tmpInfo = new WordBookWordInfo();
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              _tmpInfo.setUserId(_tmpUserId);
              final String _tmpBookFileName;
              _tmpBookFileName = _cursor.getString(_cursorIndexOfBookFileName);
              _tmpInfo.setBookFileName(_tmpBookFileName);
              final String _tmpWordId;
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
              _tmpInfo.setWordId(_tmpWordId);
              final Integer _tmpWordState;
              if (_cursor.isNull(_cursorIndexOfWordState)) {
                _tmpWordState = null;
              } else {
                _tmpWordState = _cursor.getInt(_cursorIndexOfWordState);
              }
              _tmpInfo.setWordState(__converters.intToWordBookState(_tmpWordState));
              final long _tmpMilliseconds;
              _tmpMilliseconds = _cursor.getLong(_cursorIndexOfMilliseconds);
              _tmpInfo.setMilliseconds(_tmpMilliseconds);
              final String _tmpFormatTime;
              _tmpFormatTime = _cursor.getString(_cursorIndexOfFormatTime);
              _tmpInfo.setFormatTime(_tmpFormatTime);
              final boolean _tmpIsIgnore;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsIgnore);
              _tmpIsIgnore = _tmp != 0;
              _tmpInfo.setIgnore(_tmpIsIgnore);
            }  else  {
              _tmpInfo = null;
            }
            final UnitWordEntry _tmpWord;
            // The word object is null only if every one of its columns is NULL. wordId is in the
            // join condition, so this never happens for a returned row and the build branch is
            // taken.
            if (! (_cursor.isNull(_cursorIndexOfWordId_1) && _cursor.isNull(_cursorIndexOfIsimage) && _cursor.isNull(_cursorIndexOfIssound) && _cursor.isNull(_cursorIndexOfIskeyword) && _cursor.isNull(_cursorIndexOfIsidiomword) && _cursor.isNull(_cursorIndexOfIsquestion) && _cursor.isNull(_cursorIndexOfTestcount) && _cursor.isNull(_cursorIndexOfActorUsa) && _cursor.isNull(_cursorIndexOfActorEng) && _cursor.isNull(_cursorIndexOfIsmoreexample) && _cursor.isNull(_cursorIndexOfIslistening) && _cursor.isNull(_cursorIndexOfWordname) && _cursor.isNull(_cursorIndexOfDicword) && _cursor.isNull(_cursorIndexOfSolutiontext) && _cursor.isNull(_cursorIndexOfStartPage) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfSound) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfWordstate) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSynonyms) && _cursor.isNull(_cursorIndexOfWordfamilyid) && _cursor.isNull(_cursorIndexOfWordfamilyname) && _cursor.isNull(_cursorIndexOfWordcategoryid) && _cursor.isNull(_cursorIndexOfWordcategoryname) && _cursor.isNull(_cursorIndexOfPronunciation) && _cursor.isNull(_cursorIndexOfPronunciationEng) && _cursor.isNull(_cursorIndexOfExample) && _cursor.isNull(_cursorIndexOfExampleMp3) && _cursor.isNull(_cursorIndexOfExplain) && _cursor.isNull(_cursorIndexOfExampleChinese) && _cursor.isNull(_cursorIndexOfNearwords) && _cursor.isNull(_cursorIndexOfSynonymsids) && _cursor.isNull(_cursorIndexOfAntonymids) && _cursor.isNull(_cursorIndexOfNearwordsids) && _cursor.isNull(_cursorIndexOfSyllabuslevelname) && _cursor.isNull(_cursorIndexOfQuestionEntries) && _cursor.isNull(_cursorIndexOfFrontVideoUrl) && _cursor.isNull(_cursorIndexOfSideVideoUrl) && _cursor.isNull(_cursorIndexOfEngAudioUrl) && _cursor.isNull(_cursorIndexOfEngFrontVideoUrl) && _cursor.isNull(_cursorIndexOfEngSideVideoUrl) && _cursor.isNull(_cursorIndexOfKeywordclip) && _cursor.isNull(_cursorIndexOfIdiomwordclip) && _cursor.isNull(_cursorIndexOfIdiomclips) && _cursor.isNull(_cursorIndexOfKeywordclips) && _cursor.isNull(_cursorIndexOfQuestionList) && _cursor.isNull(_cursorIndexOfAntonym) && _cursor.isNull(_cursorIndexOfVariations) && _cursor.isNull(_cursorIndexOfUrlDetail) && _cursor.isNull(_cursorIndexOfWorddetailid) && _cursor.isNull(_cursorIndexOfUrlEngexplain) && _cursor.isNull(_cursorIndexOfAlphabetlistword) && _cursor.isNull(_cursorIndexOfIsmoreexampleofbooks) && _cursor.isNull(_cursorIndexOfAppendixonly) && _cursor.isNull(_cursorIndexOfTongguan) && _cursor.isNull(_cursorIndexOfAlphabetlistid) && _cursor.isNull(_cursorIndexOfGrade6) && _cursor.isNull(_cursorIndexOfGrade9) && _cursor.isNull(_cursorIndexOfGrade12) && _cursor.isNull(_cursorIndexOfIdInChapter) && _cursor.isNull(_cursorIndexOfExplainList) && _cursor.isNull(_cursorIndexOfWordvariations))) {
              _tmpWord = new UnitWordEntry();
              final String _tmpWordId_1;
              _tmpWordId_1 = _cursor.getString(_cursorIndexOfWordId_1);
              _tmpWord.setWordId(_tmpWordId_1);
              final int _tmpIsimage;
              _tmpIsimage = _cursor.getInt(_cursorIndexOfIsimage);
              _tmpWord.setIsimage(_tmpIsimage);
              final int _tmpIssound;
              _tmpIssound = _cursor.getInt(_cursorIndexOfIssound);
              _tmpWord.setIssound(_tmpIssound);
              final int _tmpIskeyword;
              _tmpIskeyword = _cursor.getInt(_cursorIndexOfIskeyword);
              _tmpWord.setIskeyword(_tmpIskeyword);
              final int _tmpIsidiomword;
              _tmpIsidiomword = _cursor.getInt(_cursorIndexOfIsidiomword);
              _tmpWord.setIsidiomword(_tmpIsidiomword);
              final int _tmpIsquestion;
              _tmpIsquestion = _cursor.getInt(_cursorIndexOfIsquestion);
              _tmpWord.setIsquestion(_tmpIsquestion);
              final int _tmpTestcount;
              _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
              _tmpWord.setTestcount(_tmpTestcount);
              final int _tmpActor_usa;
              _tmpActor_usa = _cursor.getInt(_cursorIndexOfActorUsa);
              _tmpWord.setActor_usa(_tmpActor_usa);
              final int _tmpActor_eng;
              _tmpActor_eng = _cursor.getInt(_cursorIndexOfActorEng);
              _tmpWord.setActor_eng(_tmpActor_eng);
              // Columns mapped to Integer fields are checked with isNull so that NULL stays null.
              // Columns mapped to int fields, such as isimage or testcount, are read with getInt,
              // so a NULL there arrives as 0.
              final Integer _tmpIsmoreexample;
              if (_cursor.isNull(_cursorIndexOfIsmoreexample)) {
                _tmpIsmoreexample = null;
              } else {
                _tmpIsmoreexample = _cursor.getInt(_cursorIndexOfIsmoreexample);
              }
              _tmpWord.setIsmoreexample(_tmpIsmoreexample);
              final Integer _tmpIslistening;
              if (_cursor.isNull(_cursorIndexOfIslistening)) {
                _tmpIslistening = null;
              } else {
                _tmpIslistening = _cursor.getInt(_cursorIndexOfIslistening);
              }
              _tmpWord.setIslistening(_tmpIslistening);
              final String _tmpWordName;
              _tmpWordName = _cursor.getString(_cursorIndexOfWordname);
              _tmpWord.setWordName(_tmpWordName);
              final String _tmpDicword;
              _tmpDicword = _cursor.getString(_cursorIndexOfDicword);
              _tmpWord.setDicword(_tmpDicword);
              final String _tmpSolutiontext;
              _tmpSolutiontext = _cursor.getString(_cursorIndexOfSolutiontext);
              _tmpWord.setSolutiontext(_tmpSolutiontext);
              final int _tmpStartPage;
              _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
              _tmpWord.setStartPage(_tmpStartPage);
              final int _tmpLevel;
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
              _tmpWord.setLevel(_tmpLevel);
              final String _tmpSound;
              _tmpSound = _cursor.getString(_cursorIndexOfSound);
              _tmpWord.setSound(_tmpSound);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _tmpWord.setImage(_tmpImage);
              final Integer _tmpWordState_1;
              if (_cursor.isNull(_cursorIndexOfWordstate)) {
                _tmpWordState_1 = null;
              } else {
                _tmpWordState_1 = _cursor.getInt(_cursorIndexOfWordstate);
              }
              // The word's own wordState column uses intToWordState, a different converter from
              // the intToWordBookState applied to the record's word_state.
              _tmpWord.setWordState(__converters.intToWordState(_tmpWordState_1));
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimestamp);
              _tmpWord.setTimeStamp(_tmpTimeStamp);
              final String _tmpSynonyms;
              _tmpSynonyms = _cursor.getString(_cursorIndexOfSynonyms);
              _tmpWord.setSynonyms(_tmpSynonyms);
              final String _tmpWordfamilyid;
              _tmpWordfamilyid = _cursor.getString(_cursorIndexOfWordfamilyid);
              _tmpWord.setWordfamilyid(_tmpWordfamilyid);
              final String _tmpWordfamilyname;
              _tmpWordfamilyname = _cursor.getString(_cursorIndexOfWordfamilyname);
              _tmpWord.setWordfamilyname(_tmpWordfamilyname);
              final String _tmpWordcategoryid;
              _tmpWordcategoryid = _cursor.getString(_cursorIndexOfWordcategoryid);
              _tmpWord.setWordcategoryid(_tmpWordcategoryid);
              final String _tmpWordcategoryname;
              _tmpWordcategoryname = _cursor.getString(_cursorIndexOfWordcategoryname);
              _tmpWord.setWordcategoryname(_tmpWordcategoryname);
              final String _tmpPronunciation;
              _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
              _tmpWord.setPronunciation(_tmpPronunciation);
              final String _tmpPronunciation_eng;
              _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
              _tmpWord.setPronunciation_eng(_tmpPronunciation_eng);
              final String _tmpExample;
              _tmpExample = _cursor.getString(_cursorIndexOfExample);
              _tmpWord.setExample(_tmpExample);
              final String _tmpExample_mp3;
              _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
              _tmpWord.setExample_mp3(_tmpExample_mp3);
              final String _tmpExplain;
              _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
              _tmpWord.setExplain(_tmpExplain);
              final String _tmpExample_chinese;
              _tmpExample_chinese = _cursor.getString(_cursorIndexOfExampleChinese);
              _tmpWord.setExample_chinese(_tmpExample_chinese);
              final String _tmpNearwords;
              _tmpNearwords = _cursor.getString(_cursorIndexOfNearwords);
              _tmpWord.setNearwords(_tmpNearwords);
              final String _tmpSynonymsids;
              _tmpSynonymsids = _cursor.getString(_cursorIndexOfSynonymsids);
              _tmpWord.setSynonymsids(_tmpSynonymsids);
              final String _tmpAntonymids;
              _tmpAntonymids = _cursor.getString(_cursorIndexOfAntonymids);
              _tmpWord.setAntonymids(_tmpAntonymids);
              final String _tmpNearwordsids;
              _tmpNearwordsids = _cursor.getString(_cursorIndexOfNearwordsids);
              _tmpWord.setNearwordsids(_tmpNearwordsids);
              final String _tmpSyllabuslevelname;
              _tmpSyllabuslevelname = _cursor.getString(_cursorIndexOfSyllabuslevelname);
              _tmpWord.setSyllabuslevelname(_tmpSyllabuslevelname);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfQuestionEntries);
              // The raw QuestionEntries string, null included, is passed unchanged to
              // questionListToList. How null or malformed text becomes a list is left entirely to
              // that converter.
              _tmpWord.setQuestionEntries(__converters.questionListToList(_tmp_1));
              final String _tmpFrontVideoUrl;
              _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
              _tmpWord.setFrontVideoUrl(_tmpFrontVideoUrl);
              final String _tmpSideVideoUrl;
              _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
              _tmpWord.setSideVideoUrl(_tmpSideVideoUrl);
              final String _tmpEngAudioUrl;
              _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
              _tmpWord.setEngAudioUrl(_tmpEngAudioUrl);
              final String _tmpEngFrontVideoUrl;
              _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
              _tmpWord.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
              final String _tmpEngSideVideoUrl;
              _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
              _tmpWord.setEngSideVideoUrl(_tmpEngSideVideoUrl);
              final String _tmpKeywordclip;
              _tmpKeywordclip = _cursor.getString(_cursorIndexOfKeywordclip);
              _tmpWord.setKeywordclip(_tmpKeywordclip);
              final String _tmpIdiomwordclip;
              _tmpIdiomwordclip = _cursor.getString(_cursorIndexOfIdiomwordclip);
              _tmpWord.setIdiomwordclip(_tmpIdiomwordclip);
              final String _tmpIdiomclips;
              _tmpIdiomclips = _cursor.getString(_cursorIndexOfIdiomclips);
              _tmpWord.setIdiomclips(_tmpIdiomclips);
              final String _tmpKeywordclips;
              _tmpKeywordclips = _cursor.getString(_cursorIndexOfKeywordclips);
              _tmpWord.setKeywordclips(_tmpKeywordclips);
              final String _tmpQuestionList;
              _tmpQuestionList = _cursor.getString(_cursorIndexOfQuestionList);
              _tmpWord.setQuestionList(_tmpQuestionList);
              final String _tmpAntonym;
              _tmpAntonym = _cursor.getString(_cursorIndexOfAntonym);
              _tmpWord.setAntonym(_tmpAntonym);
              final String _tmpVariations;
              _tmpVariations = _cursor.getString(_cursorIndexOfVariations);
              _tmpWord.setVariations(_tmpVariations);
              final String _tmpUrl_detail;
              _tmpUrl_detail = _cursor.getString(_cursorIndexOfUrlDetail);
              _tmpWord.setUrl_detail(_tmpUrl_detail);
              final String _tmpWorddetailid;
              _tmpWorddetailid = _cursor.getString(_cursorIndexOfWorddetailid);
              _tmpWord.setWorddetailid(_tmpWorddetailid);
              final String _tmpUrl_engexplain;
              _tmpUrl_engexplain = _cursor.getString(_cursorIndexOfUrlEngexplain);
              _tmpWord.setUrl_engexplain(_tmpUrl_engexplain);
              final String _tmpAlphabetlistword;
              _tmpAlphabetlistword = _cursor.getString(_cursorIndexOfAlphabetlistword);
              _tmpWord.setAlphabetlistword(_tmpAlphabetlistword);
              final Integer _tmpIsmoreexampleofbooks;
              if (_cursor.isNull(_cursorIndexOfIsmoreexampleofbooks)) {
                _tmpIsmoreexampleofbooks = null;
              } else {
                _tmpIsmoreexampleofbooks = _cursor.getInt(_cursorIndexOfIsmoreexampleofbooks);
              }
              _tmpWord.setIsmoreexampleofbooks(_tmpIsmoreexampleofbooks);
              final Integer _tmpAppendixonly;
              if (_cursor.isNull(_cursorIndexOfAppendixonly)) {
                _tmpAppendixonly = null;
              } else {
                _tmpAppendixonly = _cursor.getInt(_cursorIndexOfAppendixonly);
              }
              _tmpWord.setAppendixonly(_tmpAppendixonly);
              final Integer _tmpTongguan;
              if (_cursor.isNull(_cursorIndexOfTongguan)) {
                _tmpTongguan = null;
              } else {
                _tmpTongguan = _cursor.getInt(_cursorIndexOfTongguan);
              }
              _tmpWord.setTongguan(_tmpTongguan);
              final Integer _tmpAlphabetlistid;
              if (_cursor.isNull(_cursorIndexOfAlphabetlistid)) {
                _tmpAlphabetlistid = null;
              } else {
                _tmpAlphabetlistid = _cursor.getInt(_cursorIndexOfAlphabetlistid);
              }
              _tmpWord.setAlphabetlistid(_tmpAlphabetlistid);
              final Integer _tmpGrade6;
              if (_cursor.isNull(_cursorIndexOfGrade6)) {
                _tmpGrade6 = null;
              } else {
                _tmpGrade6 = _cursor.getInt(_cursorIndexOfGrade6);
              }
              _tmpWord.setGrade6(_tmpGrade6);
              final Integer _tmpGrade9;
              if (_cursor.isNull(_cursorIndexOfGrade9)) {
                _tmpGrade9 = null;
              } else {
                _tmpGrade9 = _cursor.getInt(_cursorIndexOfGrade9);
              }
              _tmpWord.setGrade9(_tmpGrade9);
              final Integer _tmpGrade12;
              if (_cursor.isNull(_cursorIndexOfGrade12)) {
                _tmpGrade12 = null;
              } else {
                _tmpGrade12 = _cursor.getInt(_cursorIndexOfGrade12);
              }
              _tmpWord.setGrade12(_tmpGrade12);
              final String _tmpIdInChapter;
              _tmpIdInChapter = _cursor.getString(_cursorIndexOfIdInChapter);
              _tmpWord.setIdInChapter(_tmpIdInChapter);
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfExplainList);
              // explainList and wordvariations are stored as strings and rebuilt into lists by
              // their own converters. Each converter receives the raw column value, including
              // null.
              _tmpWord.setExplainList(__converters.explainListToList(_tmp_2));
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfWordvariations);
              _tmpWord.setWordvariations(__converters.WordVariationListToList(_tmp_3));
            }  else  {
              _tmpWord = null;
            }
            // Pairs the full record with the full word for each row. The SQL caps the list at
            // seven entries.
            _item = new WordBookWordInfoEntry();
            _item.setInfo(_tmpInfo);
            _item.setWord(_tmpWord);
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
    }.getLiveData();
  }

  @Override
  public LiveData<List<UnitWordEntry>> getRecentLearnWord(String userId, String bookFileName,
      long milliseconds) {
    // Returns only the word half, for records of one user and book whose word_state is not 2 and
    // whose updateTime is strictly greater than milliseconds. With milliseconds 1000, a record
    // updated at 1000 is excluded and one at 1001 is included. Results are ordered by testcount,
    // highest first.
    final String _sql = "select word.* from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where user_id=? and book_file_name =? and info.word_state!=2 and info.updateTime>? order by word.testcount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    _argIndex = 3;
    // The cut-off is bound as a long into the third placeholder. Passing 0 keeps every matching
    // record with a positive updateTime.
    _statement.bindLong(_argIndex, milliseconds);
    return new ComputableLiveData<List<UnitWordEntry>>() {
      private Observer _observer;

      @Override
      protected List<UnitWordEntry> compute() {
        if (_observer == null) {
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Maps only unitwordentry columns because the select list is word.*. The record's own
        // columns never reach the cursor.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
          final int _cursorIndexOfIsimage = _cursor.getColumnIndexOrThrow("isimage");
          final int _cursorIndexOfIssound = _cursor.getColumnIndexOrThrow("issound");
          final int _cursorIndexOfIskeyword = _cursor.getColumnIndexOrThrow("iskeyword");
          final int _cursorIndexOfIsidiomword = _cursor.getColumnIndexOrThrow("isidiomword");
          final int _cursorIndexOfIsquestion = _cursor.getColumnIndexOrThrow("isquestion");
          final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
          final int _cursorIndexOfActorUsa = _cursor.getColumnIndexOrThrow("actor_usa");
          final int _cursorIndexOfActorEng = _cursor.getColumnIndexOrThrow("actor_eng");
          final int _cursorIndexOfIsmoreexample = _cursor.getColumnIndexOrThrow("ismoreexample");
          final int _cursorIndexOfIslistening = _cursor.getColumnIndexOrThrow("islistening");
          final int _cursorIndexOfWordname = _cursor.getColumnIndexOrThrow("wordName");
          final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
          final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
          final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
          final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
          final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfWordstate = _cursor.getColumnIndexOrThrow("wordState");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final int _cursorIndexOfSynonyms = _cursor.getColumnIndexOrThrow("synonyms");
          final int _cursorIndexOfWordfamilyid = _cursor.getColumnIndexOrThrow("wordfamilyid");
          final int _cursorIndexOfWordfamilyname = _cursor.getColumnIndexOrThrow("wordfamilyname");
          final int _cursorIndexOfWordcategoryid = _cursor.getColumnIndexOrThrow("wordcategoryid");
          final int _cursorIndexOfWordcategoryname = _cursor.getColumnIndexOrThrow("wordcategoryname");
          final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
          final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
          final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
          final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
          final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
          final int _cursorIndexOfExampleChinese = _cursor.getColumnIndexOrThrow("example_chinese");
          final int _cursorIndexOfNearwords = _cursor.getColumnIndexOrThrow("nearwords");
          final int _cursorIndexOfSynonymsids = _cursor.getColumnIndexOrThrow("synonymsids");
          final int _cursorIndexOfAntonymids = _cursor.getColumnIndexOrThrow("antonymids");
          final int _cursorIndexOfNearwordsids = _cursor.getColumnIndexOrThrow("nearwordsids");
          final int _cursorIndexOfSyllabuslevelname = _cursor.getColumnIndexOrThrow("syllabuslevelname");
          final int _cursorIndexOfQuestionEntries = _cursor.getColumnIndexOrThrow("QuestionEntries");
          final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
          final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
          final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
          final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
          final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
          final int _cursorIndexOfKeywordclip = _cursor.getColumnIndexOrThrow("Keywordclip");
          final int _cursorIndexOfIdiomwordclip = _cursor.getColumnIndexOrThrow("Idiomwordclip");
          final int _cursorIndexOfIdiomclips = _cursor.getColumnIndexOrThrow("idiomclips");
          final int _cursorIndexOfKeywordclips = _cursor.getColumnIndexOrThrow("keywordclips");
          final int _cursorIndexOfQuestionList = _cursor.getColumnIndexOrThrow("QuestionList");
          final int _cursorIndexOfAntonym = _cursor.getColumnIndexOrThrow("antonym");
          final int _cursorIndexOfVariations = _cursor.getColumnIndexOrThrow("variations");
          final int _cursorIndexOfUrlDetail = _cursor.getColumnIndexOrThrow("url_detail");
          final int _cursorIndexOfWorddetailid = _cursor.getColumnIndexOrThrow("worddetailid");
          final int _cursorIndexOfUrlEngexplain = _cursor.getColumnIndexOrThrow("url_engexplain");
          final int _cursorIndexOfAlphabetlistword = _cursor.getColumnIndexOrThrow("alphabetlistword");
          final int _cursorIndexOfIsmoreexampleofbooks = _cursor.getColumnIndexOrThrow("ismoreexampleofbooks");
          final int _cursorIndexOfAppendixonly = _cursor.getColumnIndexOrThrow("appendixonly");
          final int _cursorIndexOfTongguan = _cursor.getColumnIndexOrThrow("tongguan");
          final int _cursorIndexOfAlphabetlistid = _cursor.getColumnIndexOrThrow("alphabetlistid");
          final int _cursorIndexOfGrade6 = _cursor.getColumnIndexOrThrow("grade6");
          final int _cursorIndexOfGrade9 = _cursor.getColumnIndexOrThrow("grade9");
          final int _cursorIndexOfGrade12 = _cursor.getColumnIndexOrThrow("grade12");
          final int _cursorIndexOfIdInChapter = _cursor.getColumnIndexOrThrow("idInChapter");
          final int _cursorIndexOfExplainList = _cursor.getColumnIndexOrThrow("explainList");
          final int _cursorIndexOfWordvariations = _cursor.getColumnIndexOrThrow("wordvariations");
          final List<UnitWordEntry> _result = new ArrayList<UnitWordEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnitWordEntry _item;
            // Every row builds a UnitWordEntry with no all-NULL check, because the query returns
            // word rows directly rather than an embedded pair.
            _item = new UnitWordEntry();
            final String _tmpWordId;
            _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            _item.setWordId(_tmpWordId);
            final int _tmpIsimage;
            _tmpIsimage = _cursor.getInt(_cursorIndexOfIsimage);
            _item.setIsimage(_tmpIsimage);
            final int _tmpIssound;
            _tmpIssound = _cursor.getInt(_cursorIndexOfIssound);
            _item.setIssound(_tmpIssound);
            final int _tmpIskeyword;
            _tmpIskeyword = _cursor.getInt(_cursorIndexOfIskeyword);
            _item.setIskeyword(_tmpIskeyword);
            final int _tmpIsidiomword;
            _tmpIsidiomword = _cursor.getInt(_cursorIndexOfIsidiomword);
            _item.setIsidiomword(_tmpIsidiomword);
            final int _tmpIsquestion;
            _tmpIsquestion = _cursor.getInt(_cursorIndexOfIsquestion);
            _item.setIsquestion(_tmpIsquestion);
            final int _tmpTestcount;
            _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
            _item.setTestcount(_tmpTestcount);
            final int _tmpActor_usa;
            _tmpActor_usa = _cursor.getInt(_cursorIndexOfActorUsa);
            _item.setActor_usa(_tmpActor_usa);
            final int _tmpActor_eng;
            _tmpActor_eng = _cursor.getInt(_cursorIndexOfActorEng);
            _item.setActor_eng(_tmpActor_eng);
            final Integer _tmpIsmoreexample;
            if (_cursor.isNull(_cursorIndexOfIsmoreexample)) {
              _tmpIsmoreexample = null;
            } else {
              _tmpIsmoreexample = _cursor.getInt(_cursorIndexOfIsmoreexample);
            }
            _item.setIsmoreexample(_tmpIsmoreexample);
            final Integer _tmpIslistening;
            if (_cursor.isNull(_cursorIndexOfIslistening)) {
              _tmpIslistening = null;
            } else {
              _tmpIslistening = _cursor.getInt(_cursorIndexOfIslistening);
            }
            _item.setIslistening(_tmpIslistening);
            final String _tmpWordName;
            _tmpWordName = _cursor.getString(_cursorIndexOfWordname);
            _item.setWordName(_tmpWordName);
            final String _tmpDicword;
            _tmpDicword = _cursor.getString(_cursorIndexOfDicword);
            _item.setDicword(_tmpDicword);
            final String _tmpSolutiontext;
            _tmpSolutiontext = _cursor.getString(_cursorIndexOfSolutiontext);
            _item.setSolutiontext(_tmpSolutiontext);
            final int _tmpStartPage;
            _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
            _item.setStartPage(_tmpStartPage);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _item.setLevel(_tmpLevel);
            final String _tmpSound;
            _tmpSound = _cursor.getString(_cursorIndexOfSound);
            _item.setSound(_tmpSound);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final Integer _tmpWordState;
            if (_cursor.isNull(_cursorIndexOfWordstate)) {
              _tmpWordState = null;
            } else {
              _tmpWordState = _cursor.getInt(_cursorIndexOfWordstate);
            }
            // wordState passes through intToWordState after the isNull test, so a NULL column
            // reaches the converter as null.
            _item.setWordState(__converters.intToWordState(_tmpWordState));
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpSynonyms;
            _tmpSynonyms = _cursor.getString(_cursorIndexOfSynonyms);
            _item.setSynonyms(_tmpSynonyms);
            final String _tmpWordfamilyid;
            _tmpWordfamilyid = _cursor.getString(_cursorIndexOfWordfamilyid);
            _item.setWordfamilyid(_tmpWordfamilyid);
            final String _tmpWordfamilyname;
            _tmpWordfamilyname = _cursor.getString(_cursorIndexOfWordfamilyname);
            _item.setWordfamilyname(_tmpWordfamilyname);
            final String _tmpWordcategoryid;
            _tmpWordcategoryid = _cursor.getString(_cursorIndexOfWordcategoryid);
            _item.setWordcategoryid(_tmpWordcategoryid);
            final String _tmpWordcategoryname;
            _tmpWordcategoryname = _cursor.getString(_cursorIndexOfWordcategoryname);
            _item.setWordcategoryname(_tmpWordcategoryname);
            final String _tmpPronunciation;
            _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
            _item.setPronunciation(_tmpPronunciation);
            final String _tmpPronunciation_eng;
            _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
            _item.setPronunciation_eng(_tmpPronunciation_eng);
            final String _tmpExample;
            _tmpExample = _cursor.getString(_cursorIndexOfExample);
            _item.setExample(_tmpExample);
            final String _tmpExample_mp3;
            _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
            _item.setExample_mp3(_tmpExample_mp3);
            final String _tmpExplain;
            _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
            _item.setExplain(_tmpExplain);
            final String _tmpExample_chinese;
            _tmpExample_chinese = _cursor.getString(_cursorIndexOfExampleChinese);
            _item.setExample_chinese(_tmpExample_chinese);
            final String _tmpNearwords;
            _tmpNearwords = _cursor.getString(_cursorIndexOfNearwords);
            _item.setNearwords(_tmpNearwords);
            final String _tmpSynonymsids;
            _tmpSynonymsids = _cursor.getString(_cursorIndexOfSynonymsids);
            _item.setSynonymsids(_tmpSynonymsids);
            final String _tmpAntonymids;
            _tmpAntonymids = _cursor.getString(_cursorIndexOfAntonymids);
            _item.setAntonymids(_tmpAntonymids);
            final String _tmpNearwordsids;
            _tmpNearwordsids = _cursor.getString(_cursorIndexOfNearwordsids);
            _item.setNearwordsids(_tmpNearwordsids);
            final String _tmpSyllabuslevelname;
            _tmpSyllabuslevelname = _cursor.getString(_cursorIndexOfSyllabuslevelname);
            _item.setSyllabuslevelname(_tmpSyllabuslevelname);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuestionEntries);
            // QuestionEntries is rebuilt into a list by questionListToList. explainList and
            // wordvariations get the same treatment further down.
            _item.setQuestionEntries(__converters.questionListToList(_tmp));
            final String _tmpFrontVideoUrl;
            _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
            _item.setFrontVideoUrl(_tmpFrontVideoUrl);
            final String _tmpSideVideoUrl;
            _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
            _item.setSideVideoUrl(_tmpSideVideoUrl);
            final String _tmpEngAudioUrl;
            _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
            _item.setEngAudioUrl(_tmpEngAudioUrl);
            final String _tmpEngFrontVideoUrl;
            _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
            _item.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
            final String _tmpEngSideVideoUrl;
            _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
            _item.setEngSideVideoUrl(_tmpEngSideVideoUrl);
            final String _tmpKeywordclip;
            _tmpKeywordclip = _cursor.getString(_cursorIndexOfKeywordclip);
            _item.setKeywordclip(_tmpKeywordclip);
            final String _tmpIdiomwordclip;
            _tmpIdiomwordclip = _cursor.getString(_cursorIndexOfIdiomwordclip);
            _item.setIdiomwordclip(_tmpIdiomwordclip);
            final String _tmpIdiomclips;
            _tmpIdiomclips = _cursor.getString(_cursorIndexOfIdiomclips);
            _item.setIdiomclips(_tmpIdiomclips);
            final String _tmpKeywordclips;
            _tmpKeywordclips = _cursor.getString(_cursorIndexOfKeywordclips);
            _item.setKeywordclips(_tmpKeywordclips);
            final String _tmpQuestionList;
            _tmpQuestionList = _cursor.getString(_cursorIndexOfQuestionList);
            _item.setQuestionList(_tmpQuestionList);
            final String _tmpAntonym;
            _tmpAntonym = _cursor.getString(_cursorIndexOfAntonym);
            _item.setAntonym(_tmpAntonym);
            final String _tmpVariations;
            _tmpVariations = _cursor.getString(_cursorIndexOfVariations);
            _item.setVariations(_tmpVariations);
            final String _tmpUrl_detail;
            _tmpUrl_detail = _cursor.getString(_cursorIndexOfUrlDetail);
            _item.setUrl_detail(_tmpUrl_detail);
            final String _tmpWorddetailid;
            _tmpWorddetailid = _cursor.getString(_cursorIndexOfWorddetailid);
            _item.setWorddetailid(_tmpWorddetailid);
            final String _tmpUrl_engexplain;
            _tmpUrl_engexplain = _cursor.getString(_cursorIndexOfUrlEngexplain);
            _item.setUrl_engexplain(_tmpUrl_engexplain);
            final String _tmpAlphabetlistword;
            _tmpAlphabetlistword = _cursor.getString(_cursorIndexOfAlphabetlistword);
            _item.setAlphabetlistword(_tmpAlphabetlistword);
            final Integer _tmpIsmoreexampleofbooks;
            if (_cursor.isNull(_cursorIndexOfIsmoreexampleofbooks)) {
              _tmpIsmoreexampleofbooks = null;
            } else {
              _tmpIsmoreexampleofbooks = _cursor.getInt(_cursorIndexOfIsmoreexampleofbooks);
            }
            _item.setIsmoreexampleofbooks(_tmpIsmoreexampleofbooks);
            final Integer _tmpAppendixonly;
            if (_cursor.isNull(_cursorIndexOfAppendixonly)) {
              _tmpAppendixonly = null;
            } else {
              _tmpAppendixonly = _cursor.getInt(_cursorIndexOfAppendixonly);
            }
            _item.setAppendixonly(_tmpAppendixonly);
            final Integer _tmpTongguan;
            if (_cursor.isNull(_cursorIndexOfTongguan)) {
              _tmpTongguan = null;
            } else {
              _tmpTongguan = _cursor.getInt(_cursorIndexOfTongguan);
            }
            _item.setTongguan(_tmpTongguan);
            final Integer _tmpAlphabetlistid;
            if (_cursor.isNull(_cursorIndexOfAlphabetlistid)) {
              _tmpAlphabetlistid = null;
            } else {
              _tmpAlphabetlistid = _cursor.getInt(_cursorIndexOfAlphabetlistid);
            }
            _item.setAlphabetlistid(_tmpAlphabetlistid);
            final Integer _tmpGrade6;
            if (_cursor.isNull(_cursorIndexOfGrade6)) {
              _tmpGrade6 = null;
            } else {
              _tmpGrade6 = _cursor.getInt(_cursorIndexOfGrade6);
            }
            _item.setGrade6(_tmpGrade6);
            final Integer _tmpGrade9;
            if (_cursor.isNull(_cursorIndexOfGrade9)) {
              _tmpGrade9 = null;
            } else {
              _tmpGrade9 = _cursor.getInt(_cursorIndexOfGrade9);
            }
            _item.setGrade9(_tmpGrade9);
            final Integer _tmpGrade12;
            if (_cursor.isNull(_cursorIndexOfGrade12)) {
              _tmpGrade12 = null;
            } else {
              _tmpGrade12 = _cursor.getInt(_cursorIndexOfGrade12);
            }
            _item.setGrade12(_tmpGrade12);
            final String _tmpIdInChapter;
            _tmpIdInChapter = _cursor.getString(_cursorIndexOfIdInChapter);
            _item.setIdInChapter(_tmpIdInChapter);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfExplainList);
            _item.setExplainList(__converters.explainListToList(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfWordvariations);
            // Each joined row yields one UnitWordEntry. If more than one record links the same
            // word to the user's book, that word appears once per record.
            _item.setWordvariations(__converters.WordVariationListToList(_tmp_2));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the three-argument query when this LiveData is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int getAllLearnCount(String userId, String bookFileName, String formatTime) {
    // Counts joined rows of one user and book whose word_state is not 2, plus word_state 2 rows
    // whose formatTimeString equals formatTime. isIgnore is not considered. With five non-2 rows,
    // two word_state 2 rows for that day and three for other days, the result is 7.
    final String _sql = "select count(*) from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where ((word_state!=2) or (word_state=2 and formatTimeString=?)) and user_id=? and book_file_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (formatTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatTime);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) returns exactly one row, so the else branch only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getBeforeLearnCount(String userId, String bookFileName, String formatTime) {
    // Counts joined word_state 2 rows whose formatTimeString differs from formatTime; in the
    // example above, the three rows from other days give 3. A row with NULL formatTimeString is
    // counted by neither query. A null formatTime makes this count 0, because != NULL is never
    // true.
    final String _sql = "select count(*) from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where (word_state=2 and formatTimeString!=?) and user_id=? and book_file_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (formatTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatTime);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Uses the same single-row read as getAllLearnCount. The value is a plain int, so the result
      // is never null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getAllWordNoGraspCount(String userId, String bookFileName) {
    // Counts records of one user and book whose word_state is not 2, without joining
    // unitwordentry. Records with no matching word are counted here but left out by
    // getAllWordNoGrasp.
    final String _sql = "select count(*) from wordbookwordinfo info where word_state!=2 and user_id=? and book_file_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          // Watches only wordbookwordinfo, the one table the count reads. Changes to unitwordentry
          // do not trigger a recompute.
          _observer = new Observer("wordbookwordinfo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // count(*) is never NULL, so the Integer is filled from getInt. The null branches
            // matter only if the cursor were empty.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Null is published only for an empty cursor. count(*) yields a row, so observers
            // receive a number.
            _result = null;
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
    }.getLiveData();
  }

  @Override
  public LiveData<List<WordBookWordInfoEntry>> getAllWordGrasp(String userId,
      String bookFileName) {
    // Joins each word_state 2 record of one user and book to its full unitwordentry row, most
    // recent updateTime first.
    final String _sql = "select info.*,word.* from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where word_state=2 and user_id=? and book_file_name =? order by info.updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    return new ComputableLiveData<List<WordBookWordInfoEntry>>() {
      private Observer _observer;

      @Override
      protected List<WordBookWordInfoEntry> compute() {
        if (_observer == null) {
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Works like getAllWordNoGrasp: the read runs in a transaction that is marked successful
        // only after every row is mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfBookFileName = _cursor.getColumnIndexOrThrow("book_file_name");
            final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("word_id");
            final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("word_state");
            final int _cursorIndexOfMilliseconds = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfFormatTime = _cursor.getColumnIndexOrThrow("formatTimeString");
            final int _cursorIndexOfIsIgnore = _cursor.getColumnIndexOrThrow("isIgnore");
            final int _cursorIndexOfWordId_1 = _cursor.getColumnIndexOrThrow("wordId");
            final int _cursorIndexOfIsimage = _cursor.getColumnIndexOrThrow("isimage");
            final int _cursorIndexOfIssound = _cursor.getColumnIndexOrThrow("issound");
            final int _cursorIndexOfIskeyword = _cursor.getColumnIndexOrThrow("iskeyword");
            final int _cursorIndexOfIsidiomword = _cursor.getColumnIndexOrThrow("isidiomword");
            final int _cursorIndexOfIsquestion = _cursor.getColumnIndexOrThrow("isquestion");
            final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
            final int _cursorIndexOfActorUsa = _cursor.getColumnIndexOrThrow("actor_usa");
            final int _cursorIndexOfActorEng = _cursor.getColumnIndexOrThrow("actor_eng");
            final int _cursorIndexOfIsmoreexample = _cursor.getColumnIndexOrThrow("ismoreexample");
            final int _cursorIndexOfIslistening = _cursor.getColumnIndexOrThrow("islistening");
            final int _cursorIndexOfWordname = _cursor.getColumnIndexOrThrow("wordName");
            final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
            final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
            final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
            final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfWordstate = _cursor.getColumnIndexOrThrow("wordState");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeStamp");
            final int _cursorIndexOfSynonyms = _cursor.getColumnIndexOrThrow("synonyms");
            final int _cursorIndexOfWordfamilyid = _cursor.getColumnIndexOrThrow("wordfamilyid");
            final int _cursorIndexOfWordfamilyname = _cursor.getColumnIndexOrThrow("wordfamilyname");
            final int _cursorIndexOfWordcategoryid = _cursor.getColumnIndexOrThrow("wordcategoryid");
            final int _cursorIndexOfWordcategoryname = _cursor.getColumnIndexOrThrow("wordcategoryname");
            final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
            final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
            final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
            final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
            final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
            final int _cursorIndexOfExampleChinese = _cursor.getColumnIndexOrThrow("example_chinese");
            final int _cursorIndexOfNearwords = _cursor.getColumnIndexOrThrow("nearwords");
            final int _cursorIndexOfSynonymsids = _cursor.getColumnIndexOrThrow("synonymsids");
            final int _cursorIndexOfAntonymids = _cursor.getColumnIndexOrThrow("antonymids");
            final int _cursorIndexOfNearwordsids = _cursor.getColumnIndexOrThrow("nearwordsids");
            final int _cursorIndexOfSyllabuslevelname = _cursor.getColumnIndexOrThrow("syllabuslevelname");
            final int _cursorIndexOfQuestionEntries = _cursor.getColumnIndexOrThrow("QuestionEntries");
            final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
            final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
            final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
            final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
            final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
            final int _cursorIndexOfKeywordclip = _cursor.getColumnIndexOrThrow("Keywordclip");
            final int _cursorIndexOfIdiomwordclip = _cursor.getColumnIndexOrThrow("Idiomwordclip");
            final int _cursorIndexOfIdiomclips = _cursor.getColumnIndexOrThrow("idiomclips");
            final int _cursorIndexOfKeywordclips = _cursor.getColumnIndexOrThrow("keywordclips");
            final int _cursorIndexOfQuestionList = _cursor.getColumnIndexOrThrow("QuestionList");
            final int _cursorIndexOfAntonym = _cursor.getColumnIndexOrThrow("antonym");
            final int _cursorIndexOfVariations = _cursor.getColumnIndexOrThrow("variations");
            final int _cursorIndexOfUrlDetail = _cursor.getColumnIndexOrThrow("url_detail");
            final int _cursorIndexOfWorddetailid = _cursor.getColumnIndexOrThrow("worddetailid");
            final int _cursorIndexOfUrlEngexplain = _cursor.getColumnIndexOrThrow("url_engexplain");
            final int _cursorIndexOfAlphabetlistword = _cursor.getColumnIndexOrThrow("alphabetlistword");
            final int _cursorIndexOfIsmoreexampleofbooks = _cursor.getColumnIndexOrThrow("ismoreexampleofbooks");
            final int _cursorIndexOfAppendixonly = _cursor.getColumnIndexOrThrow("appendixonly");
            final int _cursorIndexOfTongguan = _cursor.getColumnIndexOrThrow("tongguan");
            final int _cursorIndexOfAlphabetlistid = _cursor.getColumnIndexOrThrow("alphabetlistid");
            final int _cursorIndexOfGrade6 = _cursor.getColumnIndexOrThrow("grade6");
            final int _cursorIndexOfGrade9 = _cursor.getColumnIndexOrThrow("grade9");
            final int _cursorIndexOfGrade12 = _cursor.getColumnIndexOrThrow("grade12");
            final int _cursorIndexOfIdInChapter = _cursor.getColumnIndexOrThrow("idInChapter");
            final int _cursorIndexOfExplainList = _cursor.getColumnIndexOrThrow("explainList");
            final int _cursorIndexOfWordvariations = _cursor.getColumnIndexOrThrow("wordvariations");
            final List<WordBookWordInfoEntry> _result = new ArrayList<WordBookWordInfoEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final WordBookWordInfoEntry _item;
              final WordBookWordInfo _tmpInfo;
              // The record half is built unless all seven record columns are NULL. The join keeps
              // word_id non-null, so each returned row builds one.
              if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfBookFileName) && _cursor.isNull(_cursorIndexOfWordId) && _cursor.isNull(_cursorIndexOfWordState) && _cursor.isNull(_cursorIndexOfMilliseconds) && _cursor.isNull(_cursorIndexOfFormatTime) && _cursor.isNull(_cursorIndexOfIsIgnore))) {
                _tmpInfo = new WordBookWordInfo();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpInfo.setUserId(_tmpUserId);
                final String _tmpBookFileName;
                _tmpBookFileName = _cursor.getString(_cursorIndexOfBookFileName);
                _tmpInfo.setBookFileName(_tmpBookFileName);
                final String _tmpWordId;
                _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
                _tmpInfo.setWordId(_tmpWordId);
                final Integer _tmpWordState;
                if (_cursor.isNull(_cursorIndexOfWordState)) {
                  _tmpWordState = null;
                } else {
                  _tmpWordState = _cursor.getInt(_cursorIndexOfWordState);
                }
                _tmpInfo.setWordState(__converters.intToWordBookState(_tmpWordState));
                final long _tmpMilliseconds;
                _tmpMilliseconds = _cursor.getLong(_cursorIndexOfMilliseconds);
                _tmpInfo.setMilliseconds(_tmpMilliseconds);
                final String _tmpFormatTime;
                _tmpFormatTime = _cursor.getString(_cursorIndexOfFormatTime);
                _tmpInfo.setFormatTime(_tmpFormatTime);
                final boolean _tmpIsIgnore;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsIgnore);
                _tmpIsIgnore = _tmp != 0;
                _tmpInfo.setIgnore(_tmpIsIgnore);
              }  else  {
                _tmpInfo = null;
              }
              final UnitWordEntry _tmpWord;
              // The word is left null only when every selected word column is NULL, which the join
              // on wordId rules out for returned rows.
              if (! (_cursor.isNull(_cursorIndexOfWordId_1) && _cursor.isNull(_cursorIndexOfIsimage) && _cursor.isNull(_cursorIndexOfIssound) && _cursor.isNull(_cursorIndexOfIskeyword) && _cursor.isNull(_cursorIndexOfIsidiomword) && _cursor.isNull(_cursorIndexOfIsquestion) && _cursor.isNull(_cursorIndexOfTestcount) && _cursor.isNull(_cursorIndexOfActorUsa) && _cursor.isNull(_cursorIndexOfActorEng) && _cursor.isNull(_cursorIndexOfIsmoreexample) && _cursor.isNull(_cursorIndexOfIslistening) && _cursor.isNull(_cursorIndexOfWordname) && _cursor.isNull(_cursorIndexOfDicword) && _cursor.isNull(_cursorIndexOfSolutiontext) && _cursor.isNull(_cursorIndexOfStartPage) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfSound) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfWordstate) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSynonyms) && _cursor.isNull(_cursorIndexOfWordfamilyid) && _cursor.isNull(_cursorIndexOfWordfamilyname) && _cursor.isNull(_cursorIndexOfWordcategoryid) && _cursor.isNull(_cursorIndexOfWordcategoryname) && _cursor.isNull(_cursorIndexOfPronunciation) && _cursor.isNull(_cursorIndexOfPronunciationEng) && _cursor.isNull(_cursorIndexOfExample) && _cursor.isNull(_cursorIndexOfExampleMp3) && _cursor.isNull(_cursorIndexOfExplain) && _cursor.isNull(_cursorIndexOfExampleChinese) && _cursor.isNull(_cursorIndexOfNearwords) && _cursor.isNull(_cursorIndexOfSynonymsids) && _cursor.isNull(_cursorIndexOfAntonymids) && _cursor.isNull(_cursorIndexOfNearwordsids) && _cursor.isNull(_cursorIndexOfSyllabuslevelname) && _cursor.isNull(_cursorIndexOfQuestionEntries) && _cursor.isNull(_cursorIndexOfFrontVideoUrl) && _cursor.isNull(_cursorIndexOfSideVideoUrl) && _cursor.isNull(_cursorIndexOfEngAudioUrl) && _cursor.isNull(_cursorIndexOfEngFrontVideoUrl) && _cursor.isNull(_cursorIndexOfEngSideVideoUrl) && _cursor.isNull(_cursorIndexOfKeywordclip) && _cursor.isNull(_cursorIndexOfIdiomwordclip) && _cursor.isNull(_cursorIndexOfIdiomclips) && _cursor.isNull(_cursorIndexOfKeywordclips) && _cursor.isNull(_cursorIndexOfQuestionList) && _cursor.isNull(_cursorIndexOfAntonym) && _cursor.isNull(_cursorIndexOfVariations) && _cursor.isNull(_cursorIndexOfUrlDetail) && _cursor.isNull(_cursorIndexOfWorddetailid) && _cursor.isNull(_cursorIndexOfUrlEngexplain) && _cursor.isNull(_cursorIndexOfAlphabetlistword) && _cursor.isNull(_cursorIndexOfIsmoreexampleofbooks) && _cursor.isNull(_cursorIndexOfAppendixonly) && _cursor.isNull(_cursorIndexOfTongguan) && _cursor.isNull(_cursorIndexOfAlphabetlistid) && _cursor.isNull(_cursorIndexOfGrade6) && _cursor.isNull(_cursorIndexOfGrade9) && _cursor.isNull(_cursorIndexOfGrade12) && _cursor.isNull(_cursorIndexOfIdInChapter) && _cursor.isNull(_cursorIndexOfExplainList) && _cursor.isNull(_cursorIndexOfWordvariations))) {
                _tmpWord = new UnitWordEntry();
                final String _tmpWordId_1;
                _tmpWordId_1 = _cursor.getString(_cursorIndexOfWordId_1);
                _tmpWord.setWordId(_tmpWordId_1);
                final int _tmpIsimage;
                _tmpIsimage = _cursor.getInt(_cursorIndexOfIsimage);
                _tmpWord.setIsimage(_tmpIsimage);
                final int _tmpIssound;
                _tmpIssound = _cursor.getInt(_cursorIndexOfIssound);
                _tmpWord.setIssound(_tmpIssound);
                final int _tmpIskeyword;
                _tmpIskeyword = _cursor.getInt(_cursorIndexOfIskeyword);
                _tmpWord.setIskeyword(_tmpIskeyword);
                final int _tmpIsidiomword;
                _tmpIsidiomword = _cursor.getInt(_cursorIndexOfIsidiomword);
                _tmpWord.setIsidiomword(_tmpIsidiomword);
                final int _tmpIsquestion;
                _tmpIsquestion = _cursor.getInt(_cursorIndexOfIsquestion);
                _tmpWord.setIsquestion(_tmpIsquestion);
                final int _tmpTestcount;
                _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
                _tmpWord.setTestcount(_tmpTestcount);
                final int _tmpActor_usa;
                _tmpActor_usa = _cursor.getInt(_cursorIndexOfActorUsa);
                _tmpWord.setActor_usa(_tmpActor_usa);
                final int _tmpActor_eng;
                _tmpActor_eng = _cursor.getInt(_cursorIndexOfActorEng);
                _tmpWord.setActor_eng(_tmpActor_eng);
                final Integer _tmpIsmoreexample;
                if (_cursor.isNull(_cursorIndexOfIsmoreexample)) {
                  _tmpIsmoreexample = null;
                } else {
                  _tmpIsmoreexample = _cursor.getInt(_cursorIndexOfIsmoreexample);
                }
                _tmpWord.setIsmoreexample(_tmpIsmoreexample);
                final Integer _tmpIslistening;
                if (_cursor.isNull(_cursorIndexOfIslistening)) {
                  _tmpIslistening = null;
                } else {
                  _tmpIslistening = _cursor.getInt(_cursorIndexOfIslistening);
                }
                _tmpWord.setIslistening(_tmpIslistening);
                final String _tmpWordName;
                _tmpWordName = _cursor.getString(_cursorIndexOfWordname);
                _tmpWord.setWordName(_tmpWordName);
                final String _tmpDicword;
                _tmpDicword = _cursor.getString(_cursorIndexOfDicword);
                _tmpWord.setDicword(_tmpDicword);
                final String _tmpSolutiontext;
                _tmpSolutiontext = _cursor.getString(_cursorIndexOfSolutiontext);
                _tmpWord.setSolutiontext(_tmpSolutiontext);
                final int _tmpStartPage;
                _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
                _tmpWord.setStartPage(_tmpStartPage);
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                _tmpWord.setLevel(_tmpLevel);
                final String _tmpSound;
                _tmpSound = _cursor.getString(_cursorIndexOfSound);
                _tmpWord.setSound(_tmpSound);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _tmpWord.setImage(_tmpImage);
                final Integer _tmpWordState_1;
                if (_cursor.isNull(_cursorIndexOfWordstate)) {
                  _tmpWordState_1 = null;
                } else {
                  _tmpWordState_1 = _cursor.getInt(_cursorIndexOfWordstate);
                }
                // wordState here is the word's own column, read with intToWordState; the record's
                // word_state above went through intToWordBookState.
                _tmpWord.setWordState(__converters.intToWordState(_tmpWordState_1));
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _tmpWord.setTimeStamp(_tmpTimeStamp);
                final String _tmpSynonyms;
                _tmpSynonyms = _cursor.getString(_cursorIndexOfSynonyms);
                _tmpWord.setSynonyms(_tmpSynonyms);
                final String _tmpWordfamilyid;
                _tmpWordfamilyid = _cursor.getString(_cursorIndexOfWordfamilyid);
                _tmpWord.setWordfamilyid(_tmpWordfamilyid);
                final String _tmpWordfamilyname;
                _tmpWordfamilyname = _cursor.getString(_cursorIndexOfWordfamilyname);
                _tmpWord.setWordfamilyname(_tmpWordfamilyname);
                final String _tmpWordcategoryid;
                _tmpWordcategoryid = _cursor.getString(_cursorIndexOfWordcategoryid);
                _tmpWord.setWordcategoryid(_tmpWordcategoryid);
                final String _tmpWordcategoryname;
                _tmpWordcategoryname = _cursor.getString(_cursorIndexOfWordcategoryname);
                _tmpWord.setWordcategoryname(_tmpWordcategoryname);
                final String _tmpPronunciation;
                _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
                _tmpWord.setPronunciation(_tmpPronunciation);
                final String _tmpPronunciation_eng;
                _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
                _tmpWord.setPronunciation_eng(_tmpPronunciation_eng);
                final String _tmpExample;
                _tmpExample = _cursor.getString(_cursorIndexOfExample);
                _tmpWord.setExample(_tmpExample);
                final String _tmpExample_mp3;
                _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
                _tmpWord.setExample_mp3(_tmpExample_mp3);
                final String _tmpExplain;
                _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
                _tmpWord.setExplain(_tmpExplain);
                final String _tmpExample_chinese;
                _tmpExample_chinese = _cursor.getString(_cursorIndexOfExampleChinese);
                _tmpWord.setExample_chinese(_tmpExample_chinese);
                final String _tmpNearwords;
                _tmpNearwords = _cursor.getString(_cursorIndexOfNearwords);
                _tmpWord.setNearwords(_tmpNearwords);
                final String _tmpSynonymsids;
                _tmpSynonymsids = _cursor.getString(_cursorIndexOfSynonymsids);
                _tmpWord.setSynonymsids(_tmpSynonymsids);
                final String _tmpAntonymids;
                _tmpAntonymids = _cursor.getString(_cursorIndexOfAntonymids);
                _tmpWord.setAntonymids(_tmpAntonymids);
                final String _tmpNearwordsids;
                _tmpNearwordsids = _cursor.getString(_cursorIndexOfNearwordsids);
                _tmpWord.setNearwordsids(_tmpNearwordsids);
                final String _tmpSyllabuslevelname;
                _tmpSyllabuslevelname = _cursor.getString(_cursorIndexOfSyllabuslevelname);
                _tmpWord.setSyllabuslevelname(_tmpSyllabuslevelname);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfQuestionEntries);
                _tmpWord.setQuestionEntries(__converters.questionListToList(_tmp_1));
                final String _tmpFrontVideoUrl;
                _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
                _tmpWord.setFrontVideoUrl(_tmpFrontVideoUrl);
                final String _tmpSideVideoUrl;
                _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
                _tmpWord.setSideVideoUrl(_tmpSideVideoUrl);
                final String _tmpEngAudioUrl;
                _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
                _tmpWord.setEngAudioUrl(_tmpEngAudioUrl);
                final String _tmpEngFrontVideoUrl;
                _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
                _tmpWord.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
                final String _tmpEngSideVideoUrl;
                _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
                _tmpWord.setEngSideVideoUrl(_tmpEngSideVideoUrl);
                final String _tmpKeywordclip;
                _tmpKeywordclip = _cursor.getString(_cursorIndexOfKeywordclip);
                _tmpWord.setKeywordclip(_tmpKeywordclip);
                final String _tmpIdiomwordclip;
                _tmpIdiomwordclip = _cursor.getString(_cursorIndexOfIdiomwordclip);
                _tmpWord.setIdiomwordclip(_tmpIdiomwordclip);
                final String _tmpIdiomclips;
                _tmpIdiomclips = _cursor.getString(_cursorIndexOfIdiomclips);
                _tmpWord.setIdiomclips(_tmpIdiomclips);
                final String _tmpKeywordclips;
                _tmpKeywordclips = _cursor.getString(_cursorIndexOfKeywordclips);
                _tmpWord.setKeywordclips(_tmpKeywordclips);
                final String _tmpQuestionList;
                _tmpQuestionList = _cursor.getString(_cursorIndexOfQuestionList);
                _tmpWord.setQuestionList(_tmpQuestionList);
                final String _tmpAntonym;
                _tmpAntonym = _cursor.getString(_cursorIndexOfAntonym);
                _tmpWord.setAntonym(_tmpAntonym);
                final String _tmpVariations;
                _tmpVariations = _cursor.getString(_cursorIndexOfVariations);
                _tmpWord.setVariations(_tmpVariations);
                final String _tmpUrl_detail;
                _tmpUrl_detail = _cursor.getString(_cursorIndexOfUrlDetail);
                _tmpWord.setUrl_detail(_tmpUrl_detail);
                final String _tmpWorddetailid;
                _tmpWorddetailid = _cursor.getString(_cursorIndexOfWorddetailid);
                _tmpWord.setWorddetailid(_tmpWorddetailid);
                final String _tmpUrl_engexplain;
                _tmpUrl_engexplain = _cursor.getString(_cursorIndexOfUrlEngexplain);
                _tmpWord.setUrl_engexplain(_tmpUrl_engexplain);
                final String _tmpAlphabetlistword;
                _tmpAlphabetlistword = _cursor.getString(_cursorIndexOfAlphabetlistword);
                _tmpWord.setAlphabetlistword(_tmpAlphabetlistword);
                final Integer _tmpIsmoreexampleofbooks;
                if (_cursor.isNull(_cursorIndexOfIsmoreexampleofbooks)) {
                  _tmpIsmoreexampleofbooks = null;
                } else {
                  _tmpIsmoreexampleofbooks = _cursor.getInt(_cursorIndexOfIsmoreexampleofbooks);
                }
                _tmpWord.setIsmoreexampleofbooks(_tmpIsmoreexampleofbooks);
                final Integer _tmpAppendixonly;
                if (_cursor.isNull(_cursorIndexOfAppendixonly)) {
                  _tmpAppendixonly = null;
                } else {
                  _tmpAppendixonly = _cursor.getInt(_cursorIndexOfAppendixonly);
                }
                _tmpWord.setAppendixonly(_tmpAppendixonly);
                final Integer _tmpTongguan;
                if (_cursor.isNull(_cursorIndexOfTongguan)) {
                  _tmpTongguan = null;
                } else {
                  _tmpTongguan = _cursor.getInt(_cursorIndexOfTongguan);
                }
                _tmpWord.setTongguan(_tmpTongguan);
                final Integer _tmpAlphabetlistid;
                if (_cursor.isNull(_cursorIndexOfAlphabetlistid)) {
                  _tmpAlphabetlistid = null;
                } else {
                  _tmpAlphabetlistid = _cursor.getInt(_cursorIndexOfAlphabetlistid);
                }
                _tmpWord.setAlphabetlistid(_tmpAlphabetlistid);
                final Integer _tmpGrade6;
                if (_cursor.isNull(_cursorIndexOfGrade6)) {
                  _tmpGrade6 = null;
                } else {
                  _tmpGrade6 = _cursor.getInt(_cursorIndexOfGrade6);
                }
                _tmpWord.setGrade6(_tmpGrade6);
                final Integer _tmpGrade9;
                if (_cursor.isNull(_cursorIndexOfGrade9)) {
                  _tmpGrade9 = null;
                } else {
                  _tmpGrade9 = _cursor.getInt(_cursorIndexOfGrade9);
                }
                _tmpWord.setGrade9(_tmpGrade9);
                final Integer _tmpGrade12;
                if (_cursor.isNull(_cursorIndexOfGrade12)) {
                  _tmpGrade12 = null;
                } else {
                  _tmpGrade12 = _cursor.getInt(_cursorIndexOfGrade12);
                }
                _tmpWord.setGrade12(_tmpGrade12);
                final String _tmpIdInChapter;
                _tmpIdInChapter = _cursor.getString(_cursorIndexOfIdInChapter);
                _tmpWord.setIdInChapter(_tmpIdInChapter);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfExplainList);
                _tmpWord.setExplainList(__converters.explainListToList(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfWordvariations);
                _tmpWord.setWordvariations(__converters.WordVariationListToList(_tmp_3));
              }  else  {
                _tmpWord = null;
              }
              _item = new WordBookWordInfoEntry();
              _item.setInfo(_tmpInfo);
              _item.setWord(_tmpWord);
              _result.add(_item);
            }
            // Committed only after the loop finishes inside the cursor block. A mapping exception
            // skips this line, and the finally blocks close the cursor and roll back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the two-argument query once the LiveData is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<String> getAllWordGraspIdList(String userId, String bookFileName) {
    // Returns only the word_id values of word_state 2 records for one user and book, most recent
    // updateTime first. There is no join, so ids with no unitwordentry row are included.
    final String _sql = "select info.word_id from wordbookwordinfo info where word_state=2 and user_id=? and book_file_name =? order by info.updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // The single read is wrapped in a transaction that commits after the list is built. The inner
    // finally closes the cursor and releases the statement before the transaction ends.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          // Column 0 is word_id, the only selected column. A NULL word_id would be added to the
          // list as null.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAllGraspIdList(String userId) {
    // Collects the word_state 2 word ids of one user across every book. DISTINCT makes a word
    // recorded in several books appear only once.
    final String _sql = "select distinct info.word_id from wordbookwordinfo info where word_state=2 and user_id=? order by info.updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Uses the same transaction and release order as getAllWordGraspIdList.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          // Column 0 is the one distinct word_id per result row.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> getAllWordGraspCount(String userId, String bookFileName) {
    // Counts the word_state 2 records of one user and book directly from wordbookwordinfo, with no
    // join.
    final String _sql = "select count(*) from wordbookwordinfo info where word_state=2 and user_id=? and book_file_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          // Observes only wordbookwordinfo, because it is the one table this count reads.
          _observer = new Observer("wordbookwordinfo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // A count row is present, so the null branch is reached only for an empty cursor.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
    }.getLiveData();
  }

  @Override
  public int getAllWordCount(String userId, String bookFileName) {
    // Counts the user's records for one book that have a matching unitwordentry row.
    // count(info.word_id) skips NULL word_id values, which the join already excludes. The ORDER BY
    // does not change a single aggregate row.
    final String _sql = "select count(info.word_id) from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where user_id=? and book_file_name =? order by word.testcount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Reads the single count row, and returns 0 if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnitWordEntry> getAllWordList(String userId, String bookFileName) {
    // Synchronous form of getAllWordLiveList: every unitwordentry column for the words in one
    // user's book, highest testcount first, read once without a transaction.
    final String _sql = "select word.* from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where user_id=? and book_file_name =? order by word.testcount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // The cursor is closed and the pooled query released in the finally block once the list is
    // built.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
      final int _cursorIndexOfIsimage = _cursor.getColumnIndexOrThrow("isimage");
      final int _cursorIndexOfIssound = _cursor.getColumnIndexOrThrow("issound");
      final int _cursorIndexOfIskeyword = _cursor.getColumnIndexOrThrow("iskeyword");
      final int _cursorIndexOfIsidiomword = _cursor.getColumnIndexOrThrow("isidiomword");
      final int _cursorIndexOfIsquestion = _cursor.getColumnIndexOrThrow("isquestion");
      final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
      final int _cursorIndexOfActorUsa = _cursor.getColumnIndexOrThrow("actor_usa");
      final int _cursorIndexOfActorEng = _cursor.getColumnIndexOrThrow("actor_eng");
      final int _cursorIndexOfIsmoreexample = _cursor.getColumnIndexOrThrow("ismoreexample");
      final int _cursorIndexOfIslistening = _cursor.getColumnIndexOrThrow("islistening");
      final int _cursorIndexOfWordname = _cursor.getColumnIndexOrThrow("wordName");
      final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
      final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
      final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
      final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfWordstate = _cursor.getColumnIndexOrThrow("wordState");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeStamp");
      final int _cursorIndexOfSynonyms = _cursor.getColumnIndexOrThrow("synonyms");
      final int _cursorIndexOfWordfamilyid = _cursor.getColumnIndexOrThrow("wordfamilyid");
      final int _cursorIndexOfWordfamilyname = _cursor.getColumnIndexOrThrow("wordfamilyname");
      final int _cursorIndexOfWordcategoryid = _cursor.getColumnIndexOrThrow("wordcategoryid");
      final int _cursorIndexOfWordcategoryname = _cursor.getColumnIndexOrThrow("wordcategoryname");
      final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
      final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
      final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
      final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
      final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
      final int _cursorIndexOfExampleChinese = _cursor.getColumnIndexOrThrow("example_chinese");
      final int _cursorIndexOfNearwords = _cursor.getColumnIndexOrThrow("nearwords");
      final int _cursorIndexOfSynonymsids = _cursor.getColumnIndexOrThrow("synonymsids");
      final int _cursorIndexOfAntonymids = _cursor.getColumnIndexOrThrow("antonymids");
      final int _cursorIndexOfNearwordsids = _cursor.getColumnIndexOrThrow("nearwordsids");
      final int _cursorIndexOfSyllabuslevelname = _cursor.getColumnIndexOrThrow("syllabuslevelname");
      final int _cursorIndexOfQuestionEntries = _cursor.getColumnIndexOrThrow("QuestionEntries");
      final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
      final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
      final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
      final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
      final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
      final int _cursorIndexOfKeywordclip = _cursor.getColumnIndexOrThrow("Keywordclip");
      final int _cursorIndexOfIdiomwordclip = _cursor.getColumnIndexOrThrow("Idiomwordclip");
      final int _cursorIndexOfIdiomclips = _cursor.getColumnIndexOrThrow("idiomclips");
      final int _cursorIndexOfKeywordclips = _cursor.getColumnIndexOrThrow("keywordclips");
      final int _cursorIndexOfQuestionList = _cursor.getColumnIndexOrThrow("QuestionList");
      final int _cursorIndexOfAntonym = _cursor.getColumnIndexOrThrow("antonym");
      final int _cursorIndexOfVariations = _cursor.getColumnIndexOrThrow("variations");
      final int _cursorIndexOfUrlDetail = _cursor.getColumnIndexOrThrow("url_detail");
      final int _cursorIndexOfWorddetailid = _cursor.getColumnIndexOrThrow("worddetailid");
      final int _cursorIndexOfUrlEngexplain = _cursor.getColumnIndexOrThrow("url_engexplain");
      final int _cursorIndexOfAlphabetlistword = _cursor.getColumnIndexOrThrow("alphabetlistword");
      final int _cursorIndexOfIsmoreexampleofbooks = _cursor.getColumnIndexOrThrow("ismoreexampleofbooks");
      final int _cursorIndexOfAppendixonly = _cursor.getColumnIndexOrThrow("appendixonly");
      final int _cursorIndexOfTongguan = _cursor.getColumnIndexOrThrow("tongguan");
      final int _cursorIndexOfAlphabetlistid = _cursor.getColumnIndexOrThrow("alphabetlistid");
      final int _cursorIndexOfGrade6 = _cursor.getColumnIndexOrThrow("grade6");
      final int _cursorIndexOfGrade9 = _cursor.getColumnIndexOrThrow("grade9");
      final int _cursorIndexOfGrade12 = _cursor.getColumnIndexOrThrow("grade12");
      final int _cursorIndexOfIdInChapter = _cursor.getColumnIndexOrThrow("idInChapter");
      final int _cursorIndexOfExplainList = _cursor.getColumnIndexOrThrow("explainList");
      final int _cursorIndexOfWordvariations = _cursor.getColumnIndexOrThrow("wordvariations");
      // Presized to the row count. Each row becomes one UnitWordEntry, built field by field in the
      // loop below.
      final List<UnitWordEntry> _result = new ArrayList<UnitWordEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitWordEntry _item;
        _item = new UnitWordEntry();
        final String _tmpWordId;
        _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
        _item.setWordId(_tmpWordId);
        final int _tmpIsimage;
        _tmpIsimage = _cursor.getInt(_cursorIndexOfIsimage);
        _item.setIsimage(_tmpIsimage);
        final int _tmpIssound;
        _tmpIssound = _cursor.getInt(_cursorIndexOfIssound);
        _item.setIssound(_tmpIssound);
        final int _tmpIskeyword;
        _tmpIskeyword = _cursor.getInt(_cursorIndexOfIskeyword);
        _item.setIskeyword(_tmpIskeyword);
        final int _tmpIsidiomword;
        _tmpIsidiomword = _cursor.getInt(_cursorIndexOfIsidiomword);
        _item.setIsidiomword(_tmpIsidiomword);
        final int _tmpIsquestion;
        _tmpIsquestion = _cursor.getInt(_cursorIndexOfIsquestion);
        _item.setIsquestion(_tmpIsquestion);
        final int _tmpTestcount;
        _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
        _item.setTestcount(_tmpTestcount);
        final int _tmpActor_usa;
        _tmpActor_usa = _cursor.getInt(_cursorIndexOfActorUsa);
        _item.setActor_usa(_tmpActor_usa);
        final int _tmpActor_eng;
        _tmpActor_eng = _cursor.getInt(_cursorIndexOfActorEng);
        _item.setActor_eng(_tmpActor_eng);
        final Integer _tmpIsmoreexample;
        if (_cursor.isNull(_cursorIndexOfIsmoreexample)) {
          _tmpIsmoreexample = null;
        } else {
          _tmpIsmoreexample = _cursor.getInt(_cursorIndexOfIsmoreexample);
        }
        _item.setIsmoreexample(_tmpIsmoreexample);
        final Integer _tmpIslistening;
        if (_cursor.isNull(_cursorIndexOfIslistening)) {
          _tmpIslistening = null;
        } else {
          _tmpIslistening = _cursor.getInt(_cursorIndexOfIslistening);
        }
        _item.setIslistening(_tmpIslistening);
        final String _tmpWordName;
        _tmpWordName = _cursor.getString(_cursorIndexOfWordname);
        _item.setWordName(_tmpWordName);
        final String _tmpDicword;
        _tmpDicword = _cursor.getString(_cursorIndexOfDicword);
        _item.setDicword(_tmpDicword);
        final String _tmpSolutiontext;
        _tmpSolutiontext = _cursor.getString(_cursorIndexOfSolutiontext);
        _item.setSolutiontext(_tmpSolutiontext);
        final int _tmpStartPage;
        _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
        _item.setStartPage(_tmpStartPage);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpSound;
        _tmpSound = _cursor.getString(_cursorIndexOfSound);
        _item.setSound(_tmpSound);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Integer _tmpWordState;
        if (_cursor.isNull(_cursorIndexOfWordstate)) {
          _tmpWordState = null;
        } else {
          _tmpWordState = _cursor.getInt(_cursorIndexOfWordstate);
        }
        // wordState uses intToWordState, with null passed through for a NULL column.
        _item.setWordState(__converters.intToWordState(_tmpWordState));
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final String _tmpSynonyms;
        _tmpSynonyms = _cursor.getString(_cursorIndexOfSynonyms);
        _item.setSynonyms(_tmpSynonyms);
        final String _tmpWordfamilyid;
        _tmpWordfamilyid = _cursor.getString(_cursorIndexOfWordfamilyid);
        _item.setWordfamilyid(_tmpWordfamilyid);
        final String _tmpWordfamilyname;
        _tmpWordfamilyname = _cursor.getString(_cursorIndexOfWordfamilyname);
        _item.setWordfamilyname(_tmpWordfamilyname);
        final String _tmpWordcategoryid;
        _tmpWordcategoryid = _cursor.getString(_cursorIndexOfWordcategoryid);
        _item.setWordcategoryid(_tmpWordcategoryid);
        final String _tmpWordcategoryname;
        _tmpWordcategoryname = _cursor.getString(_cursorIndexOfWordcategoryname);
        _item.setWordcategoryname(_tmpWordcategoryname);
        final String _tmpPronunciation;
        _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
        _item.setPronunciation(_tmpPronunciation);
        final String _tmpPronunciation_eng;
        _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
        _item.setPronunciation_eng(_tmpPronunciation_eng);
        final String _tmpExample;
        _tmpExample = _cursor.getString(_cursorIndexOfExample);
        _item.setExample(_tmpExample);
        final String _tmpExample_mp3;
        _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
        _item.setExample_mp3(_tmpExample_mp3);
        final String _tmpExplain;
        _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
        _item.setExplain(_tmpExplain);
        final String _tmpExample_chinese;
        _tmpExample_chinese = _cursor.getString(_cursorIndexOfExampleChinese);
        _item.setExample_chinese(_tmpExample_chinese);
        final String _tmpNearwords;
        _tmpNearwords = _cursor.getString(_cursorIndexOfNearwords);
        _item.setNearwords(_tmpNearwords);
        final String _tmpSynonymsids;
        _tmpSynonymsids = _cursor.getString(_cursorIndexOfSynonymsids);
        _item.setSynonymsids(_tmpSynonymsids);
        final String _tmpAntonymids;
        _tmpAntonymids = _cursor.getString(_cursorIndexOfAntonymids);
        _item.setAntonymids(_tmpAntonymids);
        final String _tmpNearwordsids;
        _tmpNearwordsids = _cursor.getString(_cursorIndexOfNearwordsids);
        _item.setNearwordsids(_tmpNearwordsids);
        final String _tmpSyllabuslevelname;
        _tmpSyllabuslevelname = _cursor.getString(_cursorIndexOfSyllabuslevelname);
        _item.setSyllabuslevelname(_tmpSyllabuslevelname);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfQuestionEntries);
        _item.setQuestionEntries(__converters.questionListToList(_tmp));
        final String _tmpFrontVideoUrl;
        _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
        _item.setFrontVideoUrl(_tmpFrontVideoUrl);
        final String _tmpSideVideoUrl;
        _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
        _item.setSideVideoUrl(_tmpSideVideoUrl);
        final String _tmpEngAudioUrl;
        _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
        _item.setEngAudioUrl(_tmpEngAudioUrl);
        final String _tmpEngFrontVideoUrl;
        _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
        _item.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
        final String _tmpEngSideVideoUrl;
        _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
        _item.setEngSideVideoUrl(_tmpEngSideVideoUrl);
        final String _tmpKeywordclip;
        _tmpKeywordclip = _cursor.getString(_cursorIndexOfKeywordclip);
        _item.setKeywordclip(_tmpKeywordclip);
        final String _tmpIdiomwordclip;
        _tmpIdiomwordclip = _cursor.getString(_cursorIndexOfIdiomwordclip);
        _item.setIdiomwordclip(_tmpIdiomwordclip);
        final String _tmpIdiomclips;
        _tmpIdiomclips = _cursor.getString(_cursorIndexOfIdiomclips);
        _item.setIdiomclips(_tmpIdiomclips);
        final String _tmpKeywordclips;
        _tmpKeywordclips = _cursor.getString(_cursorIndexOfKeywordclips);
        _item.setKeywordclips(_tmpKeywordclips);
        final String _tmpQuestionList;
        _tmpQuestionList = _cursor.getString(_cursorIndexOfQuestionList);
        _item.setQuestionList(_tmpQuestionList);
        final String _tmpAntonym;
        _tmpAntonym = _cursor.getString(_cursorIndexOfAntonym);
        _item.setAntonym(_tmpAntonym);
        final String _tmpVariations;
        _tmpVariations = _cursor.getString(_cursorIndexOfVariations);
        _item.setVariations(_tmpVariations);
        final String _tmpUrl_detail;
        _tmpUrl_detail = _cursor.getString(_cursorIndexOfUrlDetail);
        _item.setUrl_detail(_tmpUrl_detail);
        final String _tmpWorddetailid;
        _tmpWorddetailid = _cursor.getString(_cursorIndexOfWorddetailid);
        _item.setWorddetailid(_tmpWorddetailid);
        final String _tmpUrl_engexplain;
        _tmpUrl_engexplain = _cursor.getString(_cursorIndexOfUrlEngexplain);
        _item.setUrl_engexplain(_tmpUrl_engexplain);
        final String _tmpAlphabetlistword;
        _tmpAlphabetlistword = _cursor.getString(_cursorIndexOfAlphabetlistword);
        _item.setAlphabetlistword(_tmpAlphabetlistword);
        final Integer _tmpIsmoreexampleofbooks;
        if (_cursor.isNull(_cursorIndexOfIsmoreexampleofbooks)) {
          _tmpIsmoreexampleofbooks = null;
        } else {
          _tmpIsmoreexampleofbooks = _cursor.getInt(_cursorIndexOfIsmoreexampleofbooks);
        }
        _item.setIsmoreexampleofbooks(_tmpIsmoreexampleofbooks);
        final Integer _tmpAppendixonly;
        if (_cursor.isNull(_cursorIndexOfAppendixonly)) {
          _tmpAppendixonly = null;
        } else {
          _tmpAppendixonly = _cursor.getInt(_cursorIndexOfAppendixonly);
        }
        _item.setAppendixonly(_tmpAppendixonly);
        final Integer _tmpTongguan;
        if (_cursor.isNull(_cursorIndexOfTongguan)) {
          _tmpTongguan = null;
        } else {
          _tmpTongguan = _cursor.getInt(_cursorIndexOfTongguan);
        }
        _item.setTongguan(_tmpTongguan);
        final Integer _tmpAlphabetlistid;
        if (_cursor.isNull(_cursorIndexOfAlphabetlistid)) {
          _tmpAlphabetlistid = null;
        } else {
          _tmpAlphabetlistid = _cursor.getInt(_cursorIndexOfAlphabetlistid);
        }
        _item.setAlphabetlistid(_tmpAlphabetlistid);
        final Integer _tmpGrade6;
        if (_cursor.isNull(_cursorIndexOfGrade6)) {
          _tmpGrade6 = null;
        } else {
          _tmpGrade6 = _cursor.getInt(_cursorIndexOfGrade6);
        }
        _item.setGrade6(_tmpGrade6);
        final Integer _tmpGrade9;
        if (_cursor.isNull(_cursorIndexOfGrade9)) {
          _tmpGrade9 = null;
        } else {
          _tmpGrade9 = _cursor.getInt(_cursorIndexOfGrade9);
        }
        _item.setGrade9(_tmpGrade9);
        final Integer _tmpGrade12;
        if (_cursor.isNull(_cursorIndexOfGrade12)) {
          _tmpGrade12 = null;
        } else {
          _tmpGrade12 = _cursor.getInt(_cursorIndexOfGrade12);
        }
        _item.setGrade12(_tmpGrade12);
        final String _tmpIdInChapter;
        _tmpIdInChapter = _cursor.getString(_cursorIndexOfIdInChapter);
        _item.setIdInChapter(_tmpIdInChapter);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfExplainList);
        _item.setExplainList(__converters.explainListToList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfWordvariations);
        _item.setWordvariations(__converters.WordVariationListToList(_tmp_2));
        _result.add(_item);
      }
      // The list is fully built before it is returned and is not updated when the tables change
      // later.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UnitWordEntry>> getAllWordLiveList(String userId, String bookFileName) {
    // Same SQL as getAllWordList, exposed as LiveData that recomputes on changes to either joined
    // table.
    final String _sql = "select word.* from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where user_id=? and book_file_name =? order by word.testcount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // The bound user and book stay fixed for this LiveData. The pooled query is reused on every
    // recompute and released only in finalize.
    return new ComputableLiveData<List<UnitWordEntry>>() {
      private Observer _observer;

      @Override
      protected List<UnitWordEntry> compute() {
        if (_observer == null) {
          // Both tables are observed because the join reads both. An edit to any unitwordentry row
          // recomputes the whole list, even when the word belongs to another book.
          _observer = new Observer("wordbookwordinfo","unitwordentry") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
          final int _cursorIndexOfIsimage = _cursor.getColumnIndexOrThrow("isimage");
          final int _cursorIndexOfIssound = _cursor.getColumnIndexOrThrow("issound");
          final int _cursorIndexOfIskeyword = _cursor.getColumnIndexOrThrow("iskeyword");
          final int _cursorIndexOfIsidiomword = _cursor.getColumnIndexOrThrow("isidiomword");
          final int _cursorIndexOfIsquestion = _cursor.getColumnIndexOrThrow("isquestion");
          final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
          final int _cursorIndexOfActorUsa = _cursor.getColumnIndexOrThrow("actor_usa");
          final int _cursorIndexOfActorEng = _cursor.getColumnIndexOrThrow("actor_eng");
          final int _cursorIndexOfIsmoreexample = _cursor.getColumnIndexOrThrow("ismoreexample");
          final int _cursorIndexOfIslistening = _cursor.getColumnIndexOrThrow("islistening");
          final int _cursorIndexOfWordname = _cursor.getColumnIndexOrThrow("wordName");
          final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
          final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
          final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
          final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
          final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfWordstate = _cursor.getColumnIndexOrThrow("wordState");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final int _cursorIndexOfSynonyms = _cursor.getColumnIndexOrThrow("synonyms");
          final int _cursorIndexOfWordfamilyid = _cursor.getColumnIndexOrThrow("wordfamilyid");
          final int _cursorIndexOfWordfamilyname = _cursor.getColumnIndexOrThrow("wordfamilyname");
          final int _cursorIndexOfWordcategoryid = _cursor.getColumnIndexOrThrow("wordcategoryid");
          final int _cursorIndexOfWordcategoryname = _cursor.getColumnIndexOrThrow("wordcategoryname");
          final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
          final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
          final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
          final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
          final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
          final int _cursorIndexOfExampleChinese = _cursor.getColumnIndexOrThrow("example_chinese");
          final int _cursorIndexOfNearwords = _cursor.getColumnIndexOrThrow("nearwords");
          final int _cursorIndexOfSynonymsids = _cursor.getColumnIndexOrThrow("synonymsids");
          final int _cursorIndexOfAntonymids = _cursor.getColumnIndexOrThrow("antonymids");
          final int _cursorIndexOfNearwordsids = _cursor.getColumnIndexOrThrow("nearwordsids");
          final int _cursorIndexOfSyllabuslevelname = _cursor.getColumnIndexOrThrow("syllabuslevelname");
          final int _cursorIndexOfQuestionEntries = _cursor.getColumnIndexOrThrow("QuestionEntries");
          final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
          final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
          final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
          final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
          final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
          final int _cursorIndexOfKeywordclip = _cursor.getColumnIndexOrThrow("Keywordclip");
          final int _cursorIndexOfIdiomwordclip = _cursor.getColumnIndexOrThrow("Idiomwordclip");
          final int _cursorIndexOfIdiomclips = _cursor.getColumnIndexOrThrow("idiomclips");
          final int _cursorIndexOfKeywordclips = _cursor.getColumnIndexOrThrow("keywordclips");
          final int _cursorIndexOfQuestionList = _cursor.getColumnIndexOrThrow("QuestionList");
          final int _cursorIndexOfAntonym = _cursor.getColumnIndexOrThrow("antonym");
          final int _cursorIndexOfVariations = _cursor.getColumnIndexOrThrow("variations");
          final int _cursorIndexOfUrlDetail = _cursor.getColumnIndexOrThrow("url_detail");
          final int _cursorIndexOfWorddetailid = _cursor.getColumnIndexOrThrow("worddetailid");
          final int _cursorIndexOfUrlEngexplain = _cursor.getColumnIndexOrThrow("url_engexplain");
          final int _cursorIndexOfAlphabetlistword = _cursor.getColumnIndexOrThrow("alphabetlistword");
          final int _cursorIndexOfIsmoreexampleofbooks = _cursor.getColumnIndexOrThrow("ismoreexampleofbooks");
          final int _cursorIndexOfAppendixonly = _cursor.getColumnIndexOrThrow("appendixonly");
          final int _cursorIndexOfTongguan = _cursor.getColumnIndexOrThrow("tongguan");
          final int _cursorIndexOfAlphabetlistid = _cursor.getColumnIndexOrThrow("alphabetlistid");
          final int _cursorIndexOfGrade6 = _cursor.getColumnIndexOrThrow("grade6");
          final int _cursorIndexOfGrade9 = _cursor.getColumnIndexOrThrow("grade9");
          final int _cursorIndexOfGrade12 = _cursor.getColumnIndexOrThrow("grade12");
          final int _cursorIndexOfIdInChapter = _cursor.getColumnIndexOrThrow("idInChapter");
          final int _cursorIndexOfExplainList = _cursor.getColumnIndexOrThrow("explainList");
          final int _cursorIndexOfWordvariations = _cursor.getColumnIndexOrThrow("wordvariations");
          // Rebuilt from scratch on every compute, so observers receive a new list object each
          // time.
          final List<UnitWordEntry> _result = new ArrayList<UnitWordEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnitWordEntry _item;
            _item = new UnitWordEntry();
            final String _tmpWordId;
            _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            _item.setWordId(_tmpWordId);
            final int _tmpIsimage;
            _tmpIsimage = _cursor.getInt(_cursorIndexOfIsimage);
            _item.setIsimage(_tmpIsimage);
            final int _tmpIssound;
            _tmpIssound = _cursor.getInt(_cursorIndexOfIssound);
            _item.setIssound(_tmpIssound);
            final int _tmpIskeyword;
            _tmpIskeyword = _cursor.getInt(_cursorIndexOfIskeyword);
            _item.setIskeyword(_tmpIskeyword);
            final int _tmpIsidiomword;
            _tmpIsidiomword = _cursor.getInt(_cursorIndexOfIsidiomword);
            _item.setIsidiomword(_tmpIsidiomword);
            final int _tmpIsquestion;
            _tmpIsquestion = _cursor.getInt(_cursorIndexOfIsquestion);
            _item.setIsquestion(_tmpIsquestion);
            final int _tmpTestcount;
            _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
            _item.setTestcount(_tmpTestcount);
            final int _tmpActor_usa;
            _tmpActor_usa = _cursor.getInt(_cursorIndexOfActorUsa);
            _item.setActor_usa(_tmpActor_usa);
            final int _tmpActor_eng;
            _tmpActor_eng = _cursor.getInt(_cursorIndexOfActorEng);
            _item.setActor_eng(_tmpActor_eng);
            final Integer _tmpIsmoreexample;
            if (_cursor.isNull(_cursorIndexOfIsmoreexample)) {
              _tmpIsmoreexample = null;
            } else {
              _tmpIsmoreexample = _cursor.getInt(_cursorIndexOfIsmoreexample);
            }
            _item.setIsmoreexample(_tmpIsmoreexample);
            final Integer _tmpIslistening;
            if (_cursor.isNull(_cursorIndexOfIslistening)) {
              _tmpIslistening = null;
            } else {
              _tmpIslistening = _cursor.getInt(_cursorIndexOfIslistening);
            }
            _item.setIslistening(_tmpIslistening);
            final String _tmpWordName;
            _tmpWordName = _cursor.getString(_cursorIndexOfWordname);
            _item.setWordName(_tmpWordName);
            final String _tmpDicword;
            _tmpDicword = _cursor.getString(_cursorIndexOfDicword);
            _item.setDicword(_tmpDicword);
            final String _tmpSolutiontext;
            _tmpSolutiontext = _cursor.getString(_cursorIndexOfSolutiontext);
            _item.setSolutiontext(_tmpSolutiontext);
            final int _tmpStartPage;
            _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
            _item.setStartPage(_tmpStartPage);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _item.setLevel(_tmpLevel);
            final String _tmpSound;
            _tmpSound = _cursor.getString(_cursorIndexOfSound);
            _item.setSound(_tmpSound);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final Integer _tmpWordState;
            if (_cursor.isNull(_cursorIndexOfWordstate)) {
              _tmpWordState = null;
            } else {
              _tmpWordState = _cursor.getInt(_cursorIndexOfWordstate);
            }
            _item.setWordState(__converters.intToWordState(_tmpWordState));
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpSynonyms;
            _tmpSynonyms = _cursor.getString(_cursorIndexOfSynonyms);
            _item.setSynonyms(_tmpSynonyms);
            final String _tmpWordfamilyid;
            _tmpWordfamilyid = _cursor.getString(_cursorIndexOfWordfamilyid);
            _item.setWordfamilyid(_tmpWordfamilyid);
            final String _tmpWordfamilyname;
            _tmpWordfamilyname = _cursor.getString(_cursorIndexOfWordfamilyname);
            _item.setWordfamilyname(_tmpWordfamilyname);
            final String _tmpWordcategoryid;
            _tmpWordcategoryid = _cursor.getString(_cursorIndexOfWordcategoryid);
            _item.setWordcategoryid(_tmpWordcategoryid);
            final String _tmpWordcategoryname;
            _tmpWordcategoryname = _cursor.getString(_cursorIndexOfWordcategoryname);
            _item.setWordcategoryname(_tmpWordcategoryname);
            final String _tmpPronunciation;
            _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
            _item.setPronunciation(_tmpPronunciation);
            final String _tmpPronunciation_eng;
            _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
            _item.setPronunciation_eng(_tmpPronunciation_eng);
            final String _tmpExample;
            _tmpExample = _cursor.getString(_cursorIndexOfExample);
            _item.setExample(_tmpExample);
            final String _tmpExample_mp3;
            _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
            _item.setExample_mp3(_tmpExample_mp3);
            final String _tmpExplain;
            _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
            _item.setExplain(_tmpExplain);
            final String _tmpExample_chinese;
            _tmpExample_chinese = _cursor.getString(_cursorIndexOfExampleChinese);
            _item.setExample_chinese(_tmpExample_chinese);
            final String _tmpNearwords;
            _tmpNearwords = _cursor.getString(_cursorIndexOfNearwords);
            _item.setNearwords(_tmpNearwords);
            final String _tmpSynonymsids;
            _tmpSynonymsids = _cursor.getString(_cursorIndexOfSynonymsids);
            _item.setSynonymsids(_tmpSynonymsids);
            final String _tmpAntonymids;
            _tmpAntonymids = _cursor.getString(_cursorIndexOfAntonymids);
            _item.setAntonymids(_tmpAntonymids);
            final String _tmpNearwordsids;
            _tmpNearwordsids = _cursor.getString(_cursorIndexOfNearwordsids);
            _item.setNearwordsids(_tmpNearwordsids);
            final String _tmpSyllabuslevelname;
            _tmpSyllabuslevelname = _cursor.getString(_cursorIndexOfSyllabuslevelname);
            _item.setSyllabuslevelname(_tmpSyllabuslevelname);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuestionEntries);
            _item.setQuestionEntries(__converters.questionListToList(_tmp));
            final String _tmpFrontVideoUrl;
            _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
            _item.setFrontVideoUrl(_tmpFrontVideoUrl);
            final String _tmpSideVideoUrl;
            _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
            _item.setSideVideoUrl(_tmpSideVideoUrl);
            final String _tmpEngAudioUrl;
            _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
            _item.setEngAudioUrl(_tmpEngAudioUrl);
            final String _tmpEngFrontVideoUrl;
            _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
            _item.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
            final String _tmpEngSideVideoUrl;
            _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
            _item.setEngSideVideoUrl(_tmpEngSideVideoUrl);
            final String _tmpKeywordclip;
            _tmpKeywordclip = _cursor.getString(_cursorIndexOfKeywordclip);
            _item.setKeywordclip(_tmpKeywordclip);
            final String _tmpIdiomwordclip;
            _tmpIdiomwordclip = _cursor.getString(_cursorIndexOfIdiomwordclip);
            _item.setIdiomwordclip(_tmpIdiomwordclip);
            final String _tmpIdiomclips;
            _tmpIdiomclips = _cursor.getString(_cursorIndexOfIdiomclips);
            _item.setIdiomclips(_tmpIdiomclips);
            final String _tmpKeywordclips;
            _tmpKeywordclips = _cursor.getString(_cursorIndexOfKeywordclips);
            _item.setKeywordclips(_tmpKeywordclips);
            final String _tmpQuestionList;
            _tmpQuestionList = _cursor.getString(_cursorIndexOfQuestionList);
            _item.setQuestionList(_tmpQuestionList);
            final String _tmpAntonym;
            _tmpAntonym = _cursor.getString(_cursorIndexOfAntonym);
            _item.setAntonym(_tmpAntonym);
            final String _tmpVariations;
            _tmpVariations = _cursor.getString(_cursorIndexOfVariations);
            _item.setVariations(_tmpVariations);
            final String _tmpUrl_detail;
            _tmpUrl_detail = _cursor.getString(_cursorIndexOfUrlDetail);
            _item.setUrl_detail(_tmpUrl_detail);
            final String _tmpWorddetailid;
            _tmpWorddetailid = _cursor.getString(_cursorIndexOfWorddetailid);
            _item.setWorddetailid(_tmpWorddetailid);
            final String _tmpUrl_engexplain;
            _tmpUrl_engexplain = _cursor.getString(_cursorIndexOfUrlEngexplain);
            _item.setUrl_engexplain(_tmpUrl_engexplain);
            final String _tmpAlphabetlistword;
            _tmpAlphabetlistword = _cursor.getString(_cursorIndexOfAlphabetlistword);
            _item.setAlphabetlistword(_tmpAlphabetlistword);
            final Integer _tmpIsmoreexampleofbooks;
            if (_cursor.isNull(_cursorIndexOfIsmoreexampleofbooks)) {
              _tmpIsmoreexampleofbooks = null;
            } else {
              _tmpIsmoreexampleofbooks = _cursor.getInt(_cursorIndexOfIsmoreexampleofbooks);
            }
            _item.setIsmoreexampleofbooks(_tmpIsmoreexampleofbooks);
            final Integer _tmpAppendixonly;
            if (_cursor.isNull(_cursorIndexOfAppendixonly)) {
              _tmpAppendixonly = null;
            } else {
              _tmpAppendixonly = _cursor.getInt(_cursorIndexOfAppendixonly);
            }
            _item.setAppendixonly(_tmpAppendixonly);
            final Integer _tmpTongguan;
            if (_cursor.isNull(_cursorIndexOfTongguan)) {
              _tmpTongguan = null;
            } else {
              _tmpTongguan = _cursor.getInt(_cursorIndexOfTongguan);
            }
            _item.setTongguan(_tmpTongguan);
            final Integer _tmpAlphabetlistid;
            if (_cursor.isNull(_cursorIndexOfAlphabetlistid)) {
              _tmpAlphabetlistid = null;
            } else {
              _tmpAlphabetlistid = _cursor.getInt(_cursorIndexOfAlphabetlistid);
            }
            _item.setAlphabetlistid(_tmpAlphabetlistid);
            final Integer _tmpGrade6;
            if (_cursor.isNull(_cursorIndexOfGrade6)) {
              _tmpGrade6 = null;
            } else {
              _tmpGrade6 = _cursor.getInt(_cursorIndexOfGrade6);
            }
            _item.setGrade6(_tmpGrade6);
            final Integer _tmpGrade9;
            if (_cursor.isNull(_cursorIndexOfGrade9)) {
              _tmpGrade9 = null;
            } else {
              _tmpGrade9 = _cursor.getInt(_cursorIndexOfGrade9);
            }
            _item.setGrade9(_tmpGrade9);
            final Integer _tmpGrade12;
            if (_cursor.isNull(_cursorIndexOfGrade12)) {
              _tmpGrade12 = null;
            } else {
              _tmpGrade12 = _cursor.getInt(_cursorIndexOfGrade12);
            }
            _item.setGrade12(_tmpGrade12);
            final String _tmpIdInChapter;
            _tmpIdInChapter = _cursor.getString(_cursorIndexOfIdInChapter);
            _item.setIdInChapter(_tmpIdInChapter);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfExplainList);
            _item.setExplainList(__converters.explainListToList(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfWordvariations);
            _item.setWordvariations(__converters.WordVariationListToList(_tmp_2));
            _result.add(_item);
          }
          // Returned from compute to the ComputableLiveData, which posts it to active observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query when this LiveData is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<WordBookWordInfoEntry> getAllWordShortList(String userId, String bookFileName) {
    // Selects fifteen unitwordentry columns for one user's book, highest testcount first, and no
    // record columns. UnitWordEntry fields outside this list keep their defaults.
    final String _sql = "select word.wordId,word.testcount,word.image,word.`explain`,word.wordName,word.pronunciation,word.pronunciation_eng,word.example,word.example_mp3,word.FrontVideoUrl,word.SideVideoUrl,word.EngFrontVideoUrl,word.EngSideVideoUrl,word.sound,word.EngAudioUrl from wordbookwordinfo info inner join unitwordentry word on info.word_id=word.wordId  where user_id=? and book_file_name =? order by word.testcount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (bookFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookFileName);
    }
    // Runs inside a transaction that commits after the list is built. The inner finally closes the
    // cursor and releases the pooled query.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfWordId = _cursor.getColumnIndexOrThrow("wordId");
        final int _cursorIndexOfTestcount = _cursor.getColumnIndexOrThrow("testcount");
        final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
        final int _cursorIndexOfExplain = _cursor.getColumnIndexOrThrow("explain");
        final int _cursorIndexOfWordName = _cursor.getColumnIndexOrThrow("wordName");
        final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
        final int _cursorIndexOfPronunciationEng = _cursor.getColumnIndexOrThrow("pronunciation_eng");
        final int _cursorIndexOfExample = _cursor.getColumnIndexOrThrow("example");
        final int _cursorIndexOfExampleMp3 = _cursor.getColumnIndexOrThrow("example_mp3");
        final int _cursorIndexOfFrontVideoUrl = _cursor.getColumnIndexOrThrow("FrontVideoUrl");
        final int _cursorIndexOfSideVideoUrl = _cursor.getColumnIndexOrThrow("SideVideoUrl");
        final int _cursorIndexOfEngFrontVideoUrl = _cursor.getColumnIndexOrThrow("EngFrontVideoUrl");
        final int _cursorIndexOfEngSideVideoUrl = _cursor.getColumnIndexOrThrow("EngSideVideoUrl");
        final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
        final int _cursorIndexOfEngAudioUrl = _cursor.getColumnIndexOrThrow("EngAudioUrl");
        // One entry per joined row, in the order given by ORDER BY testcount desc.
        final List<WordBookWordInfoEntry> _result = new ArrayList<WordBookWordInfoEntry>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final WordBookWordInfoEntry _item;
          final UnitWordEntry _tmpWord;
          // The word is null only if all fifteen columns are NULL. wordId is in the join
          // condition, so every returned row builds one.
          if (! (_cursor.isNull(_cursorIndexOfWordId) && _cursor.isNull(_cursorIndexOfTestcount) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfExplain) && _cursor.isNull(_cursorIndexOfWordName) && _cursor.isNull(_cursorIndexOfPronunciation) && _cursor.isNull(_cursorIndexOfPronunciationEng) && _cursor.isNull(_cursorIndexOfExample) && _cursor.isNull(_cursorIndexOfExampleMp3) && _cursor.isNull(_cursorIndexOfFrontVideoUrl) && _cursor.isNull(_cursorIndexOfSideVideoUrl) && _cursor.isNull(_cursorIndexOfEngFrontVideoUrl) && _cursor.isNull(_cursorIndexOfEngSideVideoUrl) && _cursor.isNull(_cursorIndexOfSound) && _cursor.isNull(_cursorIndexOfEngAudioUrl))) {
            _tmpWord = new UnitWordEntry();
            final String _tmpWordId;
            _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            _tmpWord.setWordId(_tmpWordId);
            final int _tmpTestcount;
            _tmpTestcount = _cursor.getInt(_cursorIndexOfTestcount);
            _tmpWord.setTestcount(_tmpTestcount);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _tmpWord.setImage(_tmpImage);
            final String _tmpExplain;
            _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
            _tmpWord.setExplain(_tmpExplain);
            final String _tmpWordName;
            _tmpWordName = _cursor.getString(_cursorIndexOfWordName);
            _tmpWord.setWordName(_tmpWordName);
            final String _tmpPronunciation;
            _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
            _tmpWord.setPronunciation(_tmpPronunciation);
            final String _tmpPronunciation_eng;
            _tmpPronunciation_eng = _cursor.getString(_cursorIndexOfPronunciationEng);
            _tmpWord.setPronunciation_eng(_tmpPronunciation_eng);
            final String _tmpExample;
            _tmpExample = _cursor.getString(_cursorIndexOfExample);
            _tmpWord.setExample(_tmpExample);
            final String _tmpExample_mp3;
            _tmpExample_mp3 = _cursor.getString(_cursorIndexOfExampleMp3);
            _tmpWord.setExample_mp3(_tmpExample_mp3);
            final String _tmpFrontVideoUrl;
            _tmpFrontVideoUrl = _cursor.getString(_cursorIndexOfFrontVideoUrl);
            _tmpWord.setFrontVideoUrl(_tmpFrontVideoUrl);
            final String _tmpSideVideoUrl;
            _tmpSideVideoUrl = _cursor.getString(_cursorIndexOfSideVideoUrl);
            _tmpWord.setSideVideoUrl(_tmpSideVideoUrl);
            final String _tmpEngFrontVideoUrl;
            _tmpEngFrontVideoUrl = _cursor.getString(_cursorIndexOfEngFrontVideoUrl);
            _tmpWord.setEngFrontVideoUrl(_tmpEngFrontVideoUrl);
            final String _tmpEngSideVideoUrl;
            _tmpEngSideVideoUrl = _cursor.getString(_cursorIndexOfEngSideVideoUrl);
            _tmpWord.setEngSideVideoUrl(_tmpEngSideVideoUrl);
            final String _tmpSound;
            _tmpSound = _cursor.getString(_cursorIndexOfSound);
            _tmpWord.setSound(_tmpSound);
            final String _tmpEngAudioUrl;
            _tmpEngAudioUrl = _cursor.getString(_cursorIndexOfEngAudioUrl);
            _tmpWord.setEngAudioUrl(_tmpEngAudioUrl);
          }  else  {
            _tmpWord = null;
          }
          // Only setWord is called, so each entry's info is whatever WordBookWordInfoEntry holds
          // by default, not the record row.
          _item = new WordBookWordInfoEntry();
          _item.setWord(_tmpWord);
          _result.add(_item);
        }
        // Marks the transaction successful only after every row is mapped.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWordBookWordJoinByBookName(String userId, String bookFileName,
      List<String> wordIds) {
    // Builds the DELETE text on each call because the IN list needs one placeholder per id.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from wordbookwordinfo where word_id  in (");
    // The id count is taken once here and used both for the placeholders and for the later
    // parameter indices. A null wordIds list throws NullPointerException at this point, before any
    // SQL runs.
    final int _inputSize = wordIds.size();
    // Appends one ? per id, separated by commas; with three ids the clause reads in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // user_id and book_file_name follow the IN list, so their placeholders come after all the ids.
    _stringBuilder.append(") and user_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and book_file_name =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Compiled for this call only, because the SQL text varies with the number of ids; it is not
    // taken from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the ids to parameters 1 to n in list order. A null id binds NULL, which matches no
    // row, because word_id IN (NULL) is never true.
    for (String _item : wordIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The user id goes right after the last id; with three ids it is parameter 4.
    _argIndex = 1 + _inputSize;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The book file name takes the final parameter, which is 5 with three ids. Both indices come
    // from _inputSize, so the list must keep its size between the count and the binding loop.
    _argIndex = 2 + _inputSize;
    if (bookFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookFileName);
    }
    // Only execution is inside the transaction; building and binding happen before it. If execute
    // throws, the transaction is rolled back and no row is deleted.
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
