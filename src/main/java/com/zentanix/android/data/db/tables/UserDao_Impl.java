/*
 * Maps rows of the user table to and from `User` objects through the Room persistence library on
 * top of SQLite. One insert adapter writes all 27 columns, one shared statement rewrites the
 * profile columns, and eight shared statements each set a single column, all keyed by the user id.
 * Every write runs in its own transaction on the shared `RoomDatabase`, and each pooled statement
 * is released only after that transaction ends. Two readers build `User` objects from a cursor:
 * `getUser` returns one row or null, and `getAllUsers` returns a `LiveData` list that is queried
 * again whenever the invalidation tracker reports a change to the user table.
 */
package com.zentanix.android.data.db.tables;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zentanix.android.data.api.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The "unchecked" warning comes from the raw `EntityInsertionAdapter` field type, which `insert`
 * uses without a type argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class UserDao_Impl implements UserDao {
  // Owns the connection, transactions, query execution and the invalidation tracker. Every method
  // in this class goes through it, so all calls share its transaction state on the calling thread.
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement and the binder that copies each `User` field into its
  // placeholder.
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  // Reused for the multi-column profile update. Callers must pair each `acquire()` with a
  // `release()` so the next call can take the same compiled statement again.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Each of the following shared statements updates exactly one column of the row whose id matches
  // the second placeholder. They are used in the same acquire, bind, execute, release pattern.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserLocalpoint;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserLocalpointTimeStamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserCurrentBook;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserWordCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDailyQuestionCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserPatternCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDailyPractice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserAiLearnCount;

  // Creating the adapters here does no SQL work. Each `createQuery()` runs only when its statement
  // is first compiled, so building this object costs nothing until a method is called.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row with the same key untouched instead of replacing it, so
        // `insert` cannot refresh a stored user. The column order here fixes placeholder positions
        // 1 to 27, which `bind` must follow exactly.
        return "INSERT OR IGNORE INTO `User`(`userid`,`mobile`,`token`,`gradeid`,`gradename`,`gender`,`usertypeid`,`realname`,`fullname`,`schoolid`,`schoolname`,`point`,`word_count`,`ai_learn_count`,`pattern_count`,`question_count`,`isVip`,`localpoint`,`provinceid`,`provincename`,`localpointTimeStamp`,`innerid`,`equipment`,`selectBook`,`origin_head_pic_path`,`small_head_pic_path`,`dailyPractice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Every nullable string is written as SQL NULL when absent, because `bindString` does not
        // accept a null value.
        if (value.getUserid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserid());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMobile());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getGradeid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGradeid());
        }
        if (value.getGradename() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGradename());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getUsertypeid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsertypeid());
        }
        if (value.getRealname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRealname());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFullname());
        }
        if (value.getSchoolid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSchoolid());
        }
        if (value.getSchoolname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSchoolname());
        }
        // Positions 12 to 16 are numeric counters bound as 64-bit integers. Their order must match
        // point, word_count, ai_learn_count, pattern_count and question_count in the column list.
        stmt.bindLong(12, value.getPoint());
        stmt.bindLong(13, value.getWord_count());
        stmt.bindLong(14, value.getAi_learn_count());
        stmt.bindLong(15, value.getPattern_count());
        stmt.bindLong(16, value.getQuestion_count());
        final int _tmp;
        // SQLite has no boolean type, so the VIP flag is stored as 1 or 0. The readers turn any
        // nonzero value back into true.
        _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.getLocalpoint());
        // The province id is numeric and sits between localpoint (18) and provincename (20).
        // Swapping it with a string column would store the wrong type without any error.
        stmt.bindLong(19, value.getProvinceid());
        if (value.getProvincename() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProvincename());
        }
        // The timestamp is bound as a long, so the full value is kept without narrowing to int.
        stmt.bindLong(21, value.getLocalpointTimeStamp());
        if (value.getInnerid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getInnerid());
        }
        if (value.getEquipment() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEquipment());
        }
        if (value.getSelectBook() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSelectBook());
        }
        if (value.getOrigin_head_pic_path() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOrigin_head_pic_path());
        }
        if (value.getSmall_head_pic_path() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSmall_head_pic_path());
        }
        // The last placeholder, 27, matches the final column, dailyPractice. A column added to the
        // INSERT needs another bind here at position 28.
        if (value.getDailyPractice() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDailyPractice());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the 16 profile columns are rewritten. The counters word_count, ai_learn_count,
        // pattern_count and question_count, plus localpoint, its timestamp, selectBook,
        // dailyPractice and the picture paths, keep their stored values. SQLite matches
        // identifiers without regard to case, so `user` and `userId` refer to the `User` table and
        // its `userid` column.
        final String _query = "UPDATE user SET mobile= ?, token= ?, gradeid= ?, gradename= ?, gender= ?, usertypeid= ?, realname= ?, fullname= ?, schoolid= ?,schoolname=?,provinceid=?,provincename=?, innerid= ?, equipment= ?,point= ?,isVip=? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserLocalpoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching on `userId =?` means a null id binds NULL, and `= NULL` is never true in SQL,
        // so such a call changes no rows.
        final String _query = "UPDATE user SET localpoint= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserLocalpointTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET localpointTimeStamp= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserCurrentBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET selectBook= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserWordCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET word_count= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDailyQuestionCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET question_count= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserPatternCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET pattern_count= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDailyPractice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET dailyPractice= ? WHERE userId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserAiLearnCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET ai_learn_count= ? WHERE userId =?";
        return _query;
      }
    };
  }

  // Returns the new row id. On Android this is -1 when OR IGNORE skips the row because the key
  // already exists, so callers can detect a user that was already stored.
  @Override
  public long insert(User userEntity) {
    // The transaction makes the insert and its commit atomic. If binding or executing throws,
    // `setTransactionSuccessful` is skipped and `endTransaction` rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUser.insertAndReturnId(userEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The parameter order differs from the SQL column order only by name. Each value is bound to a
  // fixed position, for example `provinceid` to 11, `point` to 15 and `userId` to 17, so
  // reordering the SET clause requires renumbering these binds.
  @Override
  public int update(String mobile, String token, String gradeid, String gradename, String gender,
      String usertypeid, String realname, String fullname, String schoolid, String schoolname,
      int provinceid, String provincename, String innerid, String equipment, int point,
      boolean isVip, String userId) {
    // The statement is acquired before the transaction begins. If another thread is still holding
    // the shared instance, acquire hands out a new statement instead of waiting.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // `_argIndex` mirrors the placeholder order of the UPDATE. For example, `mobile` fills the
      // first `?` and `schoolname` the tenth.
      int _argIndex = 1;
      if (mobile == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mobile);
      }
      _argIndex = 2;
      if (token == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, token);
      }
      _argIndex = 3;
      if (gradeid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gradeid);
      }
      _argIndex = 4;
      if (gradename == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gradename);
      }
      _argIndex = 5;
      if (gender == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gender);
      }
      _argIndex = 6;
      if (usertypeid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, usertypeid);
      }
      _argIndex = 7;
      if (realname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, realname);
      }
      _argIndex = 8;
      if (fullname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fullname);
      }
      _argIndex = 9;
      if (schoolid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolid);
      }
      _argIndex = 10;
      if (schoolname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolname);
      }
      _argIndex = 11;
      // The int province id is widened to long for binding and needs no null check.
      _stmt.bindLong(_argIndex, provinceid);
      _argIndex = 12;
      if (provincename == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, provincename);
      }
      _argIndex = 13;
      if (innerid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, innerid);
      }
      _argIndex = 14;
      if (equipment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, equipment);
      }
      _argIndex = 15;
      _stmt.bindLong(_argIndex, point);
      _argIndex = 16;
      final int _tmp;
      // The flag is converted the same way as in the insert binder, so both paths store VIP as 1
      // or 0.
      _tmp = isVip ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 17;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Returns how many rows changed. This is 0 when no row has that id, and can only exceed 1 if
      // the id were not unique.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, so the statement is not handed
      // to another caller while it still belongs to an open transaction. This holds even when
      // binding or execution throws.
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Overwrites localpoint with the given value rather than adding to it, and returns the number of
  // rows changed.
  @Override
  public int updateUserLocalpoint(int point, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLocalpoint.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, point);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserLocalpoint.release(_stmt);
    }
  }

  // Stores the long value as given, without widening or truncation. Returns the number of rows
  // changed.
  @Override
  public int updateUserLocalpointTimeStamp(long localpointstamp, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLocalpointTimeStamp.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, localpointstamp);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserLocalpointTimeStamp.release(_stmt);
    }
  }

  // A null `book` binds NULL, which clears the selected book for that user instead of skipping the
  // update.
  @Override
  public int updateUserCurrentBook(String book, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserCurrentBook.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (book == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, book);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserCurrentBook.release(_stmt);
    }
  }

  // Sets word_count to `count` as an absolute value. Any counting has to happen in the caller
  // before this call.
  @Override
  public int updateUserWordCount(int count, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserWordCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserWordCount.release(_stmt);
    }
  }

  // Writes question_count, the same column the insert fills from `getQuestion_count()`.
  @Override
  public int updateUserDailyQuestionCount(int count, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDailyQuestionCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDailyQuestionCount.release(_stmt);
    }
  }

  // Overwrites pattern_count for the matching user and returns the number of rows changed.
  @Override
  public int updateUserPatternCount(int count, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserPatternCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserPatternCount.release(_stmt);
    }
  }

  // A null `dailyPractice` is written as SQL NULL, which clears the stored value.
  @Override
  public int updateUserDailyPractice(String dailyPractice, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDailyPractice.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (dailyPractice == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dailyPractice);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDailyPractice.release(_stmt);
    }
  }

  // Overwrites ai_learn_count and returns the number of rows changed, which is 0 when the id
  // matches no row.
  @Override
  public int updateUserAiLearnCount(int aiLearnCount, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserAiLearnCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, aiLearnCount);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserAiLearnCount.release(_stmt);
    }
  }

  // A read with no transaction. It runs on the calling thread and returns null when no row has the
  // given id.
  @Override
  public User getUser(String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ?";
    // Takes a pooled query object sized for one argument. It is returned to the pool in the
    // finally block, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading. A renamed or missing column
      // throws here, before any `User` is built.
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfGradeid = _cursor.getColumnIndexOrThrow("gradeid");
      final int _cursorIndexOfGradename = _cursor.getColumnIndexOrThrow("gradename");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfUsertypeid = _cursor.getColumnIndexOrThrow("usertypeid");
      final int _cursorIndexOfRealname = _cursor.getColumnIndexOrThrow("realname");
      final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfSchoolid = _cursor.getColumnIndexOrThrow("schoolid");
      final int _cursorIndexOfSchoolname = _cursor.getColumnIndexOrThrow("schoolname");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("word_count");
      final int _cursorIndexOfAiLearnCount = _cursor.getColumnIndexOrThrow("ai_learn_count");
      final int _cursorIndexOfPatternCount = _cursor.getColumnIndexOrThrow("pattern_count");
      final int _cursorIndexOfQuestionCount = _cursor.getColumnIndexOrThrow("question_count");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("isVip");
      final int _cursorIndexOfLocalpoint = _cursor.getColumnIndexOrThrow("localpoint");
      final int _cursorIndexOfProvinceid = _cursor.getColumnIndexOrThrow("provinceid");
      final int _cursorIndexOfProvincename = _cursor.getColumnIndexOrThrow("provincename");
      final int _cursorIndexOfLocalpointTimeStamp = _cursor.getColumnIndexOrThrow("localpointTimeStamp");
      final int _cursorIndexOfInnerid = _cursor.getColumnIndexOrThrow("innerid");
      final int _cursorIndexOfEquipment = _cursor.getColumnIndexOrThrow("equipment");
      final int _cursorIndexOfSelectBook = _cursor.getColumnIndexOrThrow("selectBook");
      final int _cursorIndexOfOriginHeadPicPath = _cursor.getColumnIndexOrThrow("origin_head_pic_path");
      final int _cursorIndexOfSmallHeadPicPath = _cursor.getColumnIndexOrThrow("small_head_pic_path");
      final int _cursorIndexOfDailyPractice = _cursor.getColumnIndexOrThrow("dailyPractice");
      final User _result;
      // Only the first row is read. If the id somehow matched more than one row, the rest would be
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setUserid(_cursor.getString(_cursorIndexOfUserid));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setGradeid(_cursor.getString(_cursorIndexOfGradeid));
        _result.setGradename(_cursor.getString(_cursorIndexOfGradename));
        _result.setGender(_cursor.getString(_cursorIndexOfGender));
        _result.setUsertypeid(_cursor.getString(_cursorIndexOfUsertypeid));
        _result.setRealname(_cursor.getString(_cursorIndexOfRealname));
        _result.setFullname(_cursor.getString(_cursorIndexOfFullname));
        _result.setSchoolid(_cursor.getString(_cursorIndexOfSchoolid));
        _result.setSchoolname(_cursor.getString(_cursorIndexOfSchoolname));
        // Numeric columns are read with `getInt` and stored through int setters. The timestamp is
        // the only column read with `getLong`.
        _result.setPoint(_cursor.getInt(_cursorIndexOfPoint));
        _result.setWord_count(_cursor.getInt(_cursorIndexOfWordCount));
        _result.setAi_learn_count(_cursor.getInt(_cursorIndexOfAiLearnCount));
        _result.setPattern_count(_cursor.getInt(_cursorIndexOfPatternCount));
        _result.setQuestion_count(_cursor.getInt(_cursorIndexOfQuestionCount));
        final int _tmp;
        // The nonzero test undoes the 1/0 encoding, so a stored 1 becomes `true` and 0 becomes
        // `false`.
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _result.setVip(_tmp != 0);
        _result.setLocalpoint(_cursor.getInt(_cursorIndexOfLocalpoint));
        _result.setProvinceid(_cursor.getInt(_cursorIndexOfProvinceid));
        _result.setProvincename(_cursor.getString(_cursorIndexOfProvincename));
        _result.setLocalpointTimeStamp(_cursor.getLong(_cursorIndexOfLocalpointTimeStamp));
        _result.setInnerid(_cursor.getString(_cursorIndexOfInnerid));
        _result.setEquipment(_cursor.getString(_cursorIndexOfEquipment));
        _result.setSelectBook(_cursor.getString(_cursorIndexOfSelectBook));
        _result.setOrigin_head_pic_path(_cursor.getString(_cursorIndexOfOriginHeadPicPath));
        _result.setSmall_head_pic_path(_cursor.getString(_cursorIndexOfSmallHeadPicPath));
        _result.setDailyPractice(_cursor.getString(_cursorIndexOfDailyPractice));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and this happens on
      // both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  // The statement is acquired once here and kept for the life of the returned `LiveData`, because
  // every recomputation runs the same query again. It is released only in `finalize`.
  @Override
  public LiveData<List<User>> getAllUsers() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `ComputableLiveData` runs `compute` off the main thread when the data becomes active and
    // again after each `invalidate()`. The result is posted to the `LiveData` returned by
    // `getLiveData()`.
    return new ComputableLiveData<List<User>>() {
      // Created on the first computation and kept so that repeated computations do not register
      // more than one observer.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<User> compute() {
        // The observer is added inside `compute`, not in the constructor, so nothing watches the
        // table until the data is first computed. Registering it as a weak observer lets it be
        // dropped once this object is unreachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change the tracker reports for the user table marks the data stale and
              // schedules `compute` again, so inserts and updates from this class reach observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The shared statement holds no arguments, so it can be run again on each invalidation
        // without binding.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfGradeid = _cursor.getColumnIndexOrThrow("gradeid");
          final int _cursorIndexOfGradename = _cursor.getColumnIndexOrThrow("gradename");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfUsertypeid = _cursor.getColumnIndexOrThrow("usertypeid");
          final int _cursorIndexOfRealname = _cursor.getColumnIndexOrThrow("realname");
          final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfSchoolid = _cursor.getColumnIndexOrThrow("schoolid");
          final int _cursorIndexOfSchoolname = _cursor.getColumnIndexOrThrow("schoolname");
          final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("word_count");
          final int _cursorIndexOfAiLearnCount = _cursor.getColumnIndexOrThrow("ai_learn_count");
          final int _cursorIndexOfPatternCount = _cursor.getColumnIndexOrThrow("pattern_count");
          final int _cursorIndexOfQuestionCount = _cursor.getColumnIndexOrThrow("question_count");
          final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("isVip");
          final int _cursorIndexOfLocalpoint = _cursor.getColumnIndexOrThrow("localpoint");
          final int _cursorIndexOfProvinceid = _cursor.getColumnIndexOrThrow("provinceid");
          final int _cursorIndexOfProvincename = _cursor.getColumnIndexOrThrow("provincename");
          final int _cursorIndexOfLocalpointTimeStamp = _cursor.getColumnIndexOrThrow("localpointTimeStamp");
          final int _cursorIndexOfInnerid = _cursor.getColumnIndexOrThrow("innerid");
          final int _cursorIndexOfEquipment = _cursor.getColumnIndexOrThrow("equipment");
          final int _cursorIndexOfSelectBook = _cursor.getColumnIndexOrThrow("selectBook");
          final int _cursorIndexOfOriginHeadPicPath = _cursor.getColumnIndexOrThrow("origin_head_pic_path");
          final int _cursorIndexOfSmallHeadPicPath = _cursor.getColumnIndexOrThrow("small_head_pic_path");
          final int _cursorIndexOfDailyPractice = _cursor.getColumnIndexOrThrow("dailyPractice");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // A new cursor starts before the first row, so `moveToNext` visits every row in order,
          // including the first.
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
            _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _item.setToken(_cursor.getString(_cursorIndexOfToken));
            _item.setGradeid(_cursor.getString(_cursorIndexOfGradeid));
            _item.setGradename(_cursor.getString(_cursorIndexOfGradename));
            _item.setGender(_cursor.getString(_cursorIndexOfGender));
            _item.setUsertypeid(_cursor.getString(_cursorIndexOfUsertypeid));
            _item.setRealname(_cursor.getString(_cursorIndexOfRealname));
            _item.setFullname(_cursor.getString(_cursorIndexOfFullname));
            _item.setSchoolid(_cursor.getString(_cursorIndexOfSchoolid));
            _item.setSchoolname(_cursor.getString(_cursorIndexOfSchoolname));
            _item.setPoint(_cursor.getInt(_cursorIndexOfPoint));
            _item.setWord_count(_cursor.getInt(_cursorIndexOfWordCount));
            _item.setAi_learn_count(_cursor.getInt(_cursorIndexOfAiLearnCount));
            _item.setPattern_count(_cursor.getInt(_cursorIndexOfPatternCount));
            _item.setQuestion_count(_cursor.getInt(_cursorIndexOfQuestionCount));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVip);
            // The same nonzero test as in `getUser` converts the stored VIP value back to a
            // boolean.
            _item.setVip(_tmp != 0);
            _item.setLocalpoint(_cursor.getInt(_cursorIndexOfLocalpoint));
            _item.setProvinceid(_cursor.getInt(_cursorIndexOfProvinceid));
            _item.setProvincename(_cursor.getString(_cursorIndexOfProvincename));
            _item.setLocalpointTimeStamp(_cursor.getLong(_cursorIndexOfLocalpointTimeStamp));
            _item.setInnerid(_cursor.getString(_cursorIndexOfInnerid));
            _item.setEquipment(_cursor.getString(_cursorIndexOfEquipment));
            _item.setSelectBook(_cursor.getString(_cursorIndexOfSelectBook));
            _item.setOrigin_head_pic_path(_cursor.getString(_cursorIndexOfOriginHeadPicPath));
            _item.setSmall_head_pic_path(_cursor.getString(_cursorIndexOfSmallHeadPicPath));
            _item.setDailyPractice(_cursor.getString(_cursorIndexOfDailyPractice));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired because the next
          // recomputation reuses it.
          _cursor.close();
        }
      }

      // The garbage collector calls this only after the computable object becomes unreachable.
      // This is when the statement held since `getAllUsers` goes back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
