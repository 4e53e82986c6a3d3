/*
 * Defines the concrete Room database for seven tables, from User through
 * SMKEnglishVobTopicHistory. createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops and validates those tables at schema version 41. The identity hashes passed to that helper
 * let Room notice on open that the stored schema differs. createInvalidationTracker lists the same
 * seven table names so observers learn of changes, and clearAllTables empties them all in one
 * transaction. Each DAO getter lazily builds its implementation once, hands it this database, and
 * caches it in a volatile field so later calls return the same object.
 */
package com.zentanix.android.data.db.common;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.zentanix.android.data.db.tables.SMKEnglishGrammarHistoryDao;
import com.zentanix.android.data.db.tables.SMKEnglishGrammarHistoryDao_Impl;
import com.zentanix.android.data.db.tables.SMKEnglishVobHistoryDao;
import com.zentanix.android.data.db.tables.SMKEnglishVobHistoryDao_Impl;
import com.zentanix.android.data.db.tables.SMKEnglishVobTopicHistoryDao;
import com.zentanix.android.data.db.tables.SMKEnglishVobTopicHistoryDao_Impl;
import com.zentanix.android.data.db.tables.UserDao;
import com.zentanix.android.data.db.tables.UserDao_Impl;
import com.zentanix.android.data.db.tables.WordBookWordListDao;
import com.zentanix.android.data.db.tables.WordBookWordListDao_Impl;
import com.zentanix.android.data.db.tables.WordDao;
import com.zentanix.android.data.db.tables.WordDao_Impl;
import com.zentanix.android.data.db.tables.WordHistoryDao;
import com.zentanix.android.data.db.tables.WordHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each table name is repeated in five places that must agree: the CREATE statements, the DROP
 * statements, the validation blocks, the invalidation tracker list and clearAllTables. A new table
 * needs all five edits, plus a DAO field and getter written like the ones below.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO cache is null until its getter first runs. It is volatile so that a reference written
   * inside a getter's synchronized block is seen by threads that read it on the unlocked fast
   * path.
   */
  private volatile UserDao _userDao;

  private volatile WordHistoryDao _wordHistoryDao;

  private volatile WordDao _wordDao;

  private volatile WordBookWordListDao _wordBookWordListDao;

  private volatile SMKEnglishGrammarHistoryDao _sMKEnglishGrammarHistoryDao;

  private volatile SMKEnglishVobHistoryDao _sMKEnglishVobHistoryDao;

  private volatile SMKEnglishVobTopicHistoryDao _sMKEnglishVobTopicHistoryDao;

  /**
   * Builds the helper Room uses to open the database file. The delegate's methods are never called
   * directly from this class; they run only when RoomOpenHelper creates, upgrades or opens the
   * file. The two strings after the delegate are the identity hash and a legacy hash that Room
   * checks against room_master_table.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 41 given to the Delegate is the schema version. Raising it makes Room look for a
    // migration, or, when destructive fallback is configured, call dropAllTables and then
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(41) {
      // Runs on a brand-new file, and IF NOT EXISTS makes each statement harmless when a table is
      // already present. The column types and NOT NULL flags here must match the TableInfo
      // expectations in validateMigration exactly, or the next migration check throws.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User is keyed by the text userid alone, so a second row with the same userid conflicts
        // with the first; how that conflict is resolved is up to the DAO's insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userid` TEXT NOT NULL, `mobile` TEXT, `token` TEXT, `gradeid` TEXT, `gradename` TEXT, `gender` TEXT, `usertypeid` TEXT, `realname` TEXT, `fullname` TEXT, `schoolid` TEXT, `schoolname` TEXT, `point` INTEGER NOT NULL, `word_count` INTEGER NOT NULL, `ai_learn_count` INTEGER NOT NULL, `pattern_count` INTEGER NOT NULL, `question_count` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `localpoint` INTEGER NOT NULL, `provinceid` INTEGER NOT NULL, `provincename` TEXT, `localpointTimeStamp` INTEGER NOT NULL, `innerid` TEXT, `equipment` TEXT, `selectBook` TEXT, `origin_head_pic_path` TEXT, `small_head_pic_path` TEXT, `dailyPractice` TEXT NOT NULL, PRIMARY KEY(`userid`))");
        // Composite key: only one wordId row can exist per (userid, unitCode) pair, so user 7 in
        // unit "U1" holds at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordHistory` (`userid` INTEGER NOT NULL, `unitCode` TEXT NOT NULL, `wordId` TEXT NOT NULL, PRIMARY KEY(`userid`, `unitCode`))");
        // Keyed by wordId. Columns without NOT NULL accept null, while NOT NULL ones such as
        // wordName, sound, image and pronunciation must always be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordEntry` (`wordId` TEXT NOT NULL, `isimage` INTEGER NOT NULL, `issound` INTEGER NOT NULL, `iskeyword` INTEGER NOT NULL, `isidiomword` INTEGER NOT NULL, `isquestion` INTEGER NOT NULL, `testcount` INTEGER NOT NULL, `actor_usa` INTEGER NOT NULL, `actor_eng` INTEGER NOT NULL, `ismoreexample` INTEGER, `islistening` INTEGER, `wordName` TEXT NOT NULL, `dicword` TEXT, `solutiontext` TEXT, `StartPage` INTEGER NOT NULL, `Level` INTEGER NOT NULL, `sound` TEXT NOT NULL, `image` TEXT NOT NULL, `wordState` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `synonyms` TEXT, `wordfamilyid` TEXT, `wordfamilyname` TEXT, `wordcategoryid` TEXT, `wordcategoryname` TEXT, `pronunciation` TEXT NOT NULL, `pronunciation_eng` TEXT NOT NULL, `example` TEXT, `example_mp3` TEXT, `explain` TEXT, `example_chinese` TEXT, `nearwords` TEXT, `synonymsids` TEXT, `antonymids` TEXT, `nearwordsids` TEXT, `syllabuslevelname` TEXT, `QuestionEntries` TEXT, `FrontVideoUrl` TEXT, `SideVideoUrl` TEXT, `EngAudioUrl` TEXT, `EngFrontVideoUrl` TEXT, `EngSideVideoUrl` TEXT, `Keywordclip` TEXT, `Idiomwordclip` TEXT, `idiomclips` TEXT, `keywordclips` TEXT, `QuestionList` TEXT, `antonym` TEXT, `variations` TEXT, `url_detail` TEXT, `worddetailid` TEXT, `url_engexplain` TEXT, `alphabetlistword` TEXT, `ismoreexampleofbooks` INTEGER, `appendixonly` INTEGER, `tongguan` INTEGER, `alphabetlistid` INTEGER, `grade6` INTEGER, `grade9` INTEGER, `grade12` INTEGER, `idInChapter` TEXT, `explainList` TEXT, `wordvariations` TEXT, PRIMARY KEY(`wordId`))");
        // The three-part key lets one word_id appear once per user and book file. For example,
        // ("u1","bookA","w9") and ("u1","bookB","w9") are two distinct rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordBookWordInfo` (`user_id` TEXT NOT NULL, `book_file_name` TEXT NOT NULL, `word_id` TEXT NOT NULL, `word_state` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formatTimeString` TEXT NOT NULL, `isIgnore` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `book_file_name`, `word_id`))");
        // This is the only table using AUTOINCREMENT, so SQLite assigns id itself and never reuses
        // a deleted value. In every other table the key comes from the inserted data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SMKEnglishGrammarHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gItemId` TEXT NOT NULL, `grade` INTEGER NOT NULL, `level` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `userId` TEXT NOT NULL, `gItemName` TEXT NOT NULL)");
        // Keyed by vobDetailId alone, with userId as an ordinary column. Two rows with the same
        // vobDetailId cannot coexist, even for different userId values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SMKEnglishVobHistory` (`vobDetailId` INTEGER NOT NULL, `vobWordId` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `topicLevel` TEXT NOT NULL, `grade` INTEGER NOT NULL, `pass` INTEGER NOT NULL, `l` INTEGER NOT NULL, `s` INTEGER NOT NULL, `r` INTEGER NOT NULL, `w` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `userId` TEXT NOT NULL, `learnLevel` INTEGER NOT NULL, `comingType` INTEGER NOT NULL, PRIMARY KEY(`vobDetailId`))");
        // topicId alone is the key, so there is at most one row per topicId whatever the userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SMKEnglishVobTopicHistory` (`topicId` INTEGER NOT NULL, `wordId` INTEGER NOT NULL, `wordDetailId` INTEGER NOT NULL, `grade` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`topicId`))");
        // Room's bookkeeping table is kept outside the entity list, so dropAllTables and
        // clearAllTables leave it untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed row id keeps exactly one row holding the identity hash.
        // The string must equal the first hash passed to RoomOpenHelper, because Room compares the
        // stored value on open to decide whether the file's schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b3e4c78086346ad55163d3d94442d81\")");
      }

      // Used when Room discards the schema instead of migrating. It removes the seven entity
      // tables but not room_master_table, whose single row createAllTables then overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `WordHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitWordEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `WordBookWordInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SMKEnglishGrammarHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SMKEnglishVobHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SMKEnglishVobTopicHistory`");
      }

      // RoomOpenHelper calls this for a new file after the tables exist. It only forwards to the
      // callbacks registered on the database builder, in list order, and mCallbacks is null when
      // none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before any callback runs, so
        // that work they do through this database finds the open connection.
        mDatabase = _db;
        // Prepares this connection for the InvalidationTracker built in createInvalidationTracker;
        // without this step, observers of these tables would not be notified of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected shape, reads the real one
      // with TableInfo.read, and throws IllegalStateException at the first mismatch, so later
      // tables are not checked. The message prints both descriptions side by side.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 27 equals the User column count and is only a sizing hint; the map's
        // entries, not its capacity, decide the check.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(27);
        // TableInfo.Column takes a name, SQL type, not-null flag and primary key position. Here 1
        // marks userid as the first and only key column, and 0 means a column is not in the key.
        _columnsUser.put("userid", new TableInfo.Column("userid", "TEXT", true, 1));
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("gradeid", new TableInfo.Column("gradeid", "TEXT", false, 0));
        _columnsUser.put("gradename", new TableInfo.Column("gradename", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUser.put("usertypeid", new TableInfo.Column("usertypeid", "TEXT", false, 0));
        _columnsUser.put("realname", new TableInfo.Column("realname", "TEXT", false, 0));
        _columnsUser.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0));
        _columnsUser.put("schoolid", new TableInfo.Column("schoolid", "TEXT", false, 0));
        _columnsUser.put("schoolname", new TableInfo.Column("schoolname", "TEXT", false, 0));
        _columnsUser.put("point", new TableInfo.Column("point", "INTEGER", true, 0));
        _columnsUser.put("word_count", new TableInfo.Column("word_count", "INTEGER", true, 0));
        _columnsUser.put("ai_learn_count", new TableInfo.Column("ai_learn_count", "INTEGER", true, 0));
        _columnsUser.put("pattern_count", new TableInfo.Column("pattern_count", "INTEGER", true, 0));
        _columnsUser.put("question_count", new TableInfo.Column("question_count", "INTEGER", true, 0));
        _columnsUser.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0));
        _columnsUser.put("localpoint", new TableInfo.Column("localpoint", "INTEGER", true, 0));
        _columnsUser.put("provinceid", new TableInfo.Column("provinceid", "INTEGER", true, 0));
        _columnsUser.put("provincename", new TableInfo.Column("provincename", "TEXT", false, 0));
        _columnsUser.put("localpointTimeStamp", new TableInfo.Column("localpointTimeStamp", "INTEGER", true, 0));
        _columnsUser.put("innerid", new TableInfo.Column("innerid", "TEXT", false, 0));
        _columnsUser.put("equipment", new TableInfo.Column("equipment", "TEXT", false, 0));
        _columnsUser.put("selectBook", new TableInfo.Column("selectBook", "TEXT", false, 0));
        _columnsUser.put("origin_head_pic_path", new TableInfo.Column("origin_head_pic_path", "TEXT", false, 0));
        _columnsUser.put("small_head_pic_path", new TableInfo.Column("small_head_pic_path", "TEXT", false, 0));
        _columnsUser.put("dailyPractice", new TableInfo.Column("dailyPractice", "TEXT", true, 0));
        // No foreign keys or indices are expected for User, and every table below follows the same
        // pattern with empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // A missing column, a changed type such as INTEGER versus TEXT, a changed nullability or a
        // changed key position each make the two descriptions unequal and abort opening.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.zentanix.android.data.api.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The key spans two columns, and positions 1 and 2 below record their order in PRIMARY
        // KEY(userid, unitCode). Swapping that order in the CREATE statement would fail this
        // check.
        final HashMap<String, TableInfo.Column> _columnsWordHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsWordHistory.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1));
        _columnsWordHistory.put("unitCode", new TableInfo.Column("unitCode", "TEXT", true, 2));
        _columnsWordHistory.put("wordId", new TableInfo.Column("wordId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordHistory = new TableInfo("WordHistory", _columnsWordHistory, _foreignKeysWordHistory, _indicesWordHistory);
        final TableInfo _existingWordHistory = TableInfo.read(_db, "WordHistory");
        if (! _infoWordHistory.equals(_existingWordHistory)) {
          throw new IllegalStateException("Migration didn't properly handle WordHistory(com.zentanix.android.data.api.model.WordHistory).\n"
                  + " Expected:\n" + _infoWordHistory + "\n"
                  + " Found:\n" + _existingWordHistory);
        }
        // The capacity of 63 matches the UnitWordEntry column count. The flags follow the CREATE
        // statement: ismoreexample is a nullable INTEGER (false), while isimage is NOT NULL
        // (true).
        final HashMap<String, TableInfo.Column> _columnsUnitWordEntry = new HashMap<String, TableInfo.Column>(63);
        _columnsUnitWordEntry.put("wordId", new TableInfo.Column("wordId", "TEXT", true, 1));
        _columnsUnitWordEntry.put("isimage", new TableInfo.Column("isimage", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("issound", new TableInfo.Column("issound", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("iskeyword", new TableInfo.Column("iskeyword", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("isidiomword", new TableInfo.Column("isidiomword", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("isquestion", new TableInfo.Column("isquestion", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("testcount", new TableInfo.Column("testcount", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("actor_usa", new TableInfo.Column("actor_usa", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("actor_eng", new TableInfo.Column("actor_eng", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("ismoreexample", new TableInfo.Column("ismoreexample", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("islistening", new TableInfo.Column("islistening", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("wordName", new TableInfo.Column("wordName", "TEXT", true, 0));
        _columnsUnitWordEntry.put("dicword", new TableInfo.Column("dicword", "TEXT", false, 0));
        _columnsUnitWordEntry.put("solutiontext", new TableInfo.Column("solutiontext", "TEXT", false, 0));
        _columnsUnitWordEntry.put("StartPage", new TableInfo.Column("StartPage", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("sound", new TableInfo.Column("sound", "TEXT", true, 0));
        _columnsUnitWordEntry.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsUnitWordEntry.put("wordState", new TableInfo.Column("wordState", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
        _columnsUnitWordEntry.put("synonyms", new TableInfo.Column("synonyms", "TEXT", false, 0));
        _columnsUnitWordEntry.put("wordfamilyid", new TableInfo.Column("wordfamilyid", "TEXT", false, 0));
        _columnsUnitWordEntry.put("wordfamilyname", new TableInfo.Column("wordfamilyname", "TEXT", false, 0));
        _columnsUnitWordEntry.put("wordcategoryid", new TableInfo.Column("wordcategoryid", "TEXT", false, 0));
        _columnsUnitWordEntry.put("wordcategoryname", new TableInfo.Column("wordcategoryname", "TEXT", false, 0));
        _columnsUnitWordEntry.put("pronunciation", new TableInfo.Column("pronunciation", "TEXT", true, 0));
        _columnsUnitWordEntry.put("pronunciation_eng", new TableInfo.Column("pronunciation_eng", "TEXT", true, 0));
        _columnsUnitWordEntry.put("example", new TableInfo.Column("example", "TEXT", false, 0));
        _columnsUnitWordEntry.put("example_mp3", new TableInfo.Column("example_mp3", "TEXT", false, 0));
        _columnsUnitWordEntry.put("explain", new TableInfo.Column("explain", "TEXT", false, 0));
        _columnsUnitWordEntry.put("example_chinese", new TableInfo.Column("example_chinese", "TEXT", false, 0));
        _columnsUnitWordEntry.put("nearwords", new TableInfo.Column("nearwords", "TEXT", false, 0));
        _columnsUnitWordEntry.put("synonymsids", new TableInfo.Column("synonymsids", "TEXT", false, 0));
        _columnsUnitWordEntry.put("antonymids", new TableInfo.Column("antonymids", "TEXT", false, 0));
        _columnsUnitWordEntry.put("nearwordsids", new TableInfo.Column("nearwordsids", "TEXT", false, 0));
        _columnsUnitWordEntry.put("syllabuslevelname", new TableInfo.Column("syllabuslevelname", "TEXT", false, 0));
        _columnsUnitWordEntry.put("QuestionEntries", new TableInfo.Column("QuestionEntries", "TEXT", false, 0));
        _columnsUnitWordEntry.put("FrontVideoUrl", new TableInfo.Column("FrontVideoUrl", "TEXT", false, 0));
        _columnsUnitWordEntry.put("SideVideoUrl", new TableInfo.Column("SideVideoUrl", "TEXT", false, 0));
        _columnsUnitWordEntry.put("EngAudioUrl", new TableInfo.Column("EngAudioUrl", "TEXT", false, 0));
        _columnsUnitWordEntry.put("EngFrontVideoUrl", new TableInfo.Column("EngFrontVideoUrl", "TEXT", false, 0));
        _columnsUnitWordEntry.put("EngSideVideoUrl", new TableInfo.Column("EngSideVideoUrl", "TEXT", false, 0));
        _columnsUnitWordEntry.put("Keywordclip", new TableInfo.Column("Keywordclip", "TEXT", false, 0));
        _columnsUnitWordEntry.put("Idiomwordclip", new TableInfo.Column("Idiomwordclip", "TEXT", false, 0));
        _columnsUnitWordEntry.put("idiomclips", new TableInfo.Column("idiomclips", "TEXT", false, 0));
        _columnsUnitWordEntry.put("keywordclips", new TableInfo.Column("keywordclips", "TEXT", false, 0));
        _columnsUnitWordEntry.put("QuestionList", new TableInfo.Column("QuestionList", "TEXT", false, 0));
        _columnsUnitWordEntry.put("antonym", new TableInfo.Column("antonym", "TEXT", false, 0));
        _columnsUnitWordEntry.put("variations", new TableInfo.Column("variations", "TEXT", false, 0));
        _columnsUnitWordEntry.put("url_detail", new TableInfo.Column("url_detail", "TEXT", false, 0));
        _columnsUnitWordEntry.put("worddetailid", new TableInfo.Column("worddetailid", "TEXT", false, 0));
        _columnsUnitWordEntry.put("url_engexplain", new TableInfo.Column("url_engexplain", "TEXT", false, 0));
        _columnsUnitWordEntry.put("alphabetlistword", new TableInfo.Column("alphabetlistword", "TEXT", false, 0));
        _columnsUnitWordEntry.put("ismoreexampleofbooks", new TableInfo.Column("ismoreexampleofbooks", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("appendixonly", new TableInfo.Column("appendixonly", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("tongguan", new TableInfo.Column("tongguan", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("alphabetlistid", new TableInfo.Column("alphabetlistid", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("grade6", new TableInfo.Column("grade6", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("grade9", new TableInfo.Column("grade9", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("grade12", new TableInfo.Column("grade12", "INTEGER", false, 0));
        _columnsUnitWordEntry.put("idInChapter", new TableInfo.Column("idInChapter", "TEXT", false, 0));
        _columnsUnitWordEntry.put("explainList", new TableInfo.Column("explainList", "TEXT", false, 0));
        _columnsUnitWordEntry.put("wordvariations", new TableInfo.Column("wordvariations", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitWordEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitWordEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitWordEntry = new TableInfo("UnitWordEntry", _columnsUnitWordEntry, _foreignKeysUnitWordEntry, _indicesUnitWordEntry);
        final TableInfo _existingUnitWordEntry = TableInfo.read(_db, "UnitWordEntry");
        if (! _infoUnitWordEntry.equals(_existingUnitWordEntry)) {
          throw new IllegalStateException("Migration didn't properly handle UnitWordEntry(com.zentanix.android.data.api.model.UnitWordEntry).\n"
                  + " Expected:\n" + _infoUnitWordEntry + "\n"
                  + " Found:\n" + _existingUnitWordEntry);
        }
        // Key positions 1, 2 and 3 mirror PRIMARY KEY(user_id, book_file_name, word_id);
        // reordering either side without the other breaks validation.
        final HashMap<String, TableInfo.Column> _columnsWordBookWordInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsWordBookWordInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsWordBookWordInfo.put("book_file_name", new TableInfo.Column("book_file_name", "TEXT", true, 2));
        _columnsWordBookWordInfo.put("word_id", new TableInfo.Column("word_id", "TEXT", true, 3));
        _columnsWordBookWordInfo.put("word_state", new TableInfo.Column("word_state", "INTEGER", true, 0));
        _columnsWordBookWordInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsWordBookWordInfo.put("formatTimeString", new TableInfo.Column("formatTimeString", "TEXT", true, 0));
        _columnsWordBookWordInfo.put("isIgnore", new TableInfo.Column("isIgnore", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordBookWordInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordBookWordInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordBookWordInfo = new TableInfo("WordBookWordInfo", _columnsWordBookWordInfo, _foreignKeysWordBookWordInfo, _indicesWordBookWordInfo);
        final TableInfo _existingWordBookWordInfo = TableInfo.read(_db, "WordBookWordInfo");
        if (! _infoWordBookWordInfo.equals(_existingWordBookWordInfo)) {
          throw new IllegalStateException("Migration didn't properly handle WordBookWordInfo(com.zentanix.android.data.api.model.WordBookWordInfo).\n"
                  + " Expected:\n" + _infoWordBookWordInfo + "\n"
                  + " Found:\n" + _existingWordBookWordInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsSMKEnglishGrammarHistory = new HashMap<String, TableInfo.Column>(8);
        // AUTOINCREMENT is not part of this description, so only the name, type, nullability and
        // key position of id are compared.
        _columnsSMKEnglishGrammarHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSMKEnglishGrammarHistory.put("gItemId", new TableInfo.Column("gItemId", "TEXT", true, 0));
        _columnsSMKEnglishGrammarHistory.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0));
        _columnsSMKEnglishGrammarHistory.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsSMKEnglishGrammarHistory.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0));
        _columnsSMKEnglishGrammarHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0));
        _columnsSMKEnglishGrammarHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsSMKEnglishGrammarHistory.put("gItemName", new TableInfo.Column("gItemName", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSMKEnglishGrammarHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSMKEnglishGrammarHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSMKEnglishGrammarHistory = new TableInfo("SMKEnglishGrammarHistory", _columnsSMKEnglishGrammarHistory, _foreignKeysSMKEnglishGrammarHistory, _indicesSMKEnglishGrammarHistory);
        final TableInfo _existingSMKEnglishGrammarHistory = TableInfo.read(_db, "SMKEnglishGrammarHistory");
        if (! _infoSMKEnglishGrammarHistory.equals(_existingSMKEnglishGrammarHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SMKEnglishGrammarHistory(com.zentanix.android.data.api.model.SMKEnglishGrammarHistory).\n"
                  + " Expected:\n" + _infoSMKEnglishGrammarHistory + "\n"
                  + " Found:\n" + _existingSMKEnglishGrammarHistory);
        }
        // Single-column key on vobDetailId. The short names l, s, r and w are plain NOT NULL
        // integer columns and are checked like the rest.
        final HashMap<String, TableInfo.Column> _columnsSMKEnglishVobHistory = new HashMap<String, TableInfo.Column>(15);
        _columnsSMKEnglishVobHistory.put("vobDetailId", new TableInfo.Column("vobDetailId", "INTEGER", true, 1));
        _columnsSMKEnglishVobHistory.put("vobWordId", new TableInfo.Column("vobWordId", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("topicLevel", new TableInfo.Column("topicLevel", "TEXT", true, 0));
        _columnsSMKEnglishVobHistory.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("pass", new TableInfo.Column("pass", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("l", new TableInfo.Column("l", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("s", new TableInfo.Column("s", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("r", new TableInfo.Column("r", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("w", new TableInfo.Column("w", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0));
        _columnsSMKEnglishVobHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0));
        _columnsSMKEnglishVobHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsSMKEnglishVobHistory.put("learnLevel", new TableInfo.Column("learnLevel", "INTEGER", true, 0));
        _columnsSMKEnglishVobHistory.put("comingType", new TableInfo.Column("comingType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSMKEnglishVobHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSMKEnglishVobHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSMKEnglishVobHistory = new TableInfo("SMKEnglishVobHistory", _columnsSMKEnglishVobHistory, _foreignKeysSMKEnglishVobHistory, _indicesSMKEnglishVobHistory);
        final TableInfo _existingSMKEnglishVobHistory = TableInfo.read(_db, "SMKEnglishVobHistory");
        if (! _infoSMKEnglishVobHistory.equals(_existingSMKEnglishVobHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SMKEnglishVobHistory(com.zentanix.android.data.api.model.SMKEnglishVobHistory).\n"
                  + " Expected:\n" + _infoSMKEnglishVobHistory + "\n"
                  + " Found:\n" + _existingSMKEnglishVobHistory);
        }
        // This is the last table checked; if it matches, validateMigration returns normally and
        // Room goes on opening the database.
        final HashMap<String, TableInfo.Column> _columnsSMKEnglishVobTopicHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsSMKEnglishVobTopicHistory.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 1));
        _columnsSMKEnglishVobTopicHistory.put("wordId", new TableInfo.Column("wordId", "INTEGER", true, 0));
        _columnsSMKEnglishVobTopicHistory.put("wordDetailId", new TableInfo.Column("wordDetailId", "INTEGER", true, 0));
        _columnsSMKEnglishVobTopicHistory.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0));
        _columnsSMKEnglishVobTopicHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSMKEnglishVobTopicHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSMKEnglishVobTopicHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSMKEnglishVobTopicHistory = new TableInfo("SMKEnglishVobTopicHistory", _columnsSMKEnglishVobTopicHistory, _foreignKeysSMKEnglishVobTopicHistory, _indicesSMKEnglishVobTopicHistory);
        final TableInfo _existingSMKEnglishVobTopicHistory = TableInfo.read(_db, "SMKEnglishVobTopicHistory");
        if (! _infoSMKEnglishVobTopicHistory.equals(_existingSMKEnglishVobTopicHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SMKEnglishVobTopicHistory(com.zentanix.android.data.api.model.SMKEnglishVobTopicHistory).\n"
                  + " Expected:\n" + _infoSMKEnglishVobTopicHistory + "\n"
                  + " Found:\n" + _existingSMKEnglishVobTopicHistory);
        }
      }
    }, "4b3e4c78086346ad55163d3d94442d81", "0172641606bd36a52fe7faf264f50dec");
    // Registering the callback here is what makes the platform helper call back into the delegate
    // on create, upgrade and open. The file name comes from the builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration chooses the SQLite helper implementation; this
    // class supplies only the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Each name here must be one of the created tables; a table left out would change without
   * observers being notified.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User", "WordHistory", "UnitWordEntry", "WordBookWordInfo", "SMKEnglishGrammarHistory", "SMKEnglishVobHistory", "SMKEnglishVobTopicHistory");
  }

  /**
   * Deletes every row but keeps the tables and room_master_table. assertNotMainThread throws when
   * called on the main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The connection is fetched before the try block because the finally block still needs it
    // after the transaction ends.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs share one transaction. If any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, so the tables are either all emptied or all left as
      // they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `WordHistory`");
      _db.execSQL("DELETE FROM `UnitWordEntry`");
      _db.execSQL("DELETE FROM `WordBookWordInfo`");
      _db.execSQL("DELETE FROM `SMKEnglishGrammarHistory`");
      _db.execSQL("DELETE FROM `SMKEnglishVobHistory`");
      _db.execSQL("DELETE FROM `SMKEnglishVobTopicHistory`");
      super.setTransactionSuccessful();
    } finally {
      // Running in finally means the transaction is closed, and the checkpoint and VACUUM below
      // still run, even when a DELETE throws; the exception then propagates to the caller.
      super.endTransaction();
      // A FULL checkpoint copies pages from the write-ahead log into the main file. The returned
      // cursor is closed at once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the connection is still
      // in one, for example when an outer transaction wraps this call. Otherwise VACUUM rebuilds
      // the file to release the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO quickly, and only first-time
   * callers take the lock. The second null check inside the lock stops two racing threads from
   * each building a UserDao_Impl.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern as getUserDao, so at most one WordHistoryDao_Impl exists per database object.
   */
  @Override
  public WordHistoryDao getWordHistoryDao() {
    if (_wordHistoryDao != null) {
      return _wordHistoryDao;
    } else {
      synchronized(this) {
        if(_wordHistoryDao == null) {
          _wordHistoryDao = new WordHistoryDao_Impl(this);
        }
        return _wordHistoryDao;
      }
    }
  }

  /**
   * The lock is this database object, shared by all seven getters, so a thread building a WordDao
   * briefly blocks first-time callers of the other getters too.
   */
  @Override
  public WordDao getWordDao() {
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDao_Impl(this);
        }
        return _wordDao;
      }
    }
  }

  /**
   * Once the field is non-null, later calls return on the unlocked path and never enter the
   * synchronized block.
   */
  @Override
  public WordBookWordListDao getWordBookWordListDao() {
    if (_wordBookWordListDao != null) {
      return _wordBookWordListDao;
    } else {
      synchronized(this) {
        if(_wordBookWordListDao == null) {
          _wordBookWordListDao = new WordBookWordListDao_Impl(this);
        }
        return _wordBookWordListDao;
      }
    }
  }

  /**
   * The DAO is constructed with this database instance, so it is bound to this object rather than
   * to any other AppDatabase_Impl built separately.
   */
  @Override
  public SMKEnglishGrammarHistoryDao getSMKEnglishGrammarHistoryDao() {
    if (_sMKEnglishGrammarHistoryDao != null) {
      return _sMKEnglishGrammarHistoryDao;
    } else {
      synchronized(this) {
        if(_sMKEnglishGrammarHistoryDao == null) {
          _sMKEnglishGrammarHistoryDao = new SMKEnglishGrammarHistoryDao_Impl(this);
        }
        return _sMKEnglishGrammarHistoryDao;
      }
    }
  }

  /**
   * Nothing in this class clears the cached field, so the same DAO object is returned for the
   * whole life of this database object.
   */
  @Override
  public SMKEnglishVobHistoryDao getSMKEnglishVobHistoryDao() {
    if (_sMKEnglishVobHistoryDao != null) {
      return _sMKEnglishVobHistoryDao;
    } else {
      synchronized(this) {
        if(_sMKEnglishVobHistoryDao == null) {
          _sMKEnglishVobHistoryDao = new SMKEnglishVobHistoryDao_Impl(this);
        }
        return _sMKEnglishVobHistoryDao;
      }
    }
  }

  /**
   * This is the last of the lazy getters. A new DAO added to AppDatabase needs a matching volatile
   * field and a getter written the same way.
   */
  @Override
  public SMKEnglishVobTopicHistoryDao getSMKEnglishVobTopicHistoryDao() {
    if (_sMKEnglishVobTopicHistoryDao != null) {
      return _sMKEnglishVobTopicHistoryDao;
    } else {
      synchronized(this) {
        if(_sMKEnglishVobTopicHistoryDao == null) {
          _sMKEnglishVobTopicHistoryDao = new SMKEnglishVobTopicHistoryDao_Impl(this);
        }
        return _sMKEnglishVobTopicHistoryDao;
      }
    }
  }
}
