/*
 * Stores UnitWordEntry objects in the UnitWordEntry table and reads them back, giving each of the
 * 63 entity properties its own column. The constructor builds two statement adapters once over the
 * shared RoomDatabase. One writes a full row with INSERT OR REPLACE, and the other deletes rows by
 * wordId. Each write method wraps its adapter call in a database transaction, so a batch is
 * applied or undone as a whole. Reads run the other way: a cursor over all rows is copied column
 * by column into new entities. One shared Converters instance turns the word state and three list
 * properties into stored integers or strings and back again.
 */
package com.zentanix.android.data.db.tables;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zentanix.android.data.api.model.UnitWordEntry;
import com.zentanix.android.data.db.common.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WordDao against one RoomDatabase. The instance keeps no per-call state beyond its two
 * adapters and converter, so each method works straight on the database.
 */
public class WordDao_Impl implements WordDao {
  /**
   * Database that runs every statement. Its transaction methods bracket each write, and its query
   * method backs getWordList.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement text comes from createQuery and whose parameters come from
   * bind. The two must stay in step column by column.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUnitWordEntry;

  /**
   * Delete adapter that matches rows on wordId alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUnitWordEntry;

  /**
   * Single converter used by both bind and getWordList. A property written through one of its
   * methods is read back through the matching reverse method, so each pair must stay inverse to
   * the other.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds both adapters against the given database once, so every later call reuses the same
   * adapter objects.
   */
  public WordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnitWordEntry = new EntityInsertionAdapter<UnitWordEntry>(__db) {
      // With INSERT OR REPLACE, writing an entry whose key conflicts with an existing row removes
      // the old row and stores the new one instead of failing. The 63 named columns and 63
      // placeholders are positional. Adding or moving a column means changing this list, the
      // placeholder count and the bind indexes together.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UnitWordEntry`(`wordId`,`isimage`,`issound`,`iskeyword`,`isidiomword`,`isquestion`,`testcount`,`actor_usa`,`actor_eng`,`ismoreexample`,`islistening`,`wordName`,`dicword`,`solutiontext`,`StartPage`,`Level`,`sound`,`image`,`wordState`,`timeStamp`,`synonyms`,`wordfamilyid`,`wordfamilyname`,`wordcategoryid`,`wordcategoryname`,`pronunciation`,`pronunciation_eng`,`example`,`example_mp3`,`explain`,`example_chinese`,`nearwords`,`synonymsids`,`antonymids`,`nearwordsids`,`syllabuslevelname`,`QuestionEntries`,`FrontVideoUrl`,`SideVideoUrl`,`EngAudioUrl`,`EngFrontVideoUrl`,`EngSideVideoUrl`,`Keywordclip`,`Idiomwordclip`,`idiomclips`,`keywordclips`,`QuestionList`,`antonym`,`variations`,`url_detail`,`worddetailid`,`url_engexplain`,`alphabetlistword`,`ismoreexampleofbooks`,`appendixonly`,`tongguan`,`alphabetlistid`,`grade6`,`grade9`,`grade12`,`idInChapter`,`explainList`,`wordvariations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      // Fills the 63 placeholders in the order of the column list above, using 1-based indexes.
      // For example, wordId is the first column so it binds at 1, and wordState is the nineteenth
      // so it binds at 19.
      @Override
      public void bind(SupportSQLiteStatement stmt, UnitWordEntry value) {
        // Properties of reference type are null-checked first, so a missing value is stored as SQL
        // NULL rather than passed to bindString.
        if (value.getWordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWordId());
        }
        // These properties are bound with no null check, so they always store a number; isimage
        // through actor_eng fill indexes 2 to 9. The read side likewise loads them into plain int
        // values.
        stmt.bindLong(2, value.getIsimage());
        stmt.bindLong(3, value.getIssound());
        stmt.bindLong(4, value.getIskeyword());
        stmt.bindLong(5, value.getIsidiomword());
        stmt.bindLong(6, value.getIsquestion());
        stmt.bindLong(7, value.getTestcount());
        stmt.bindLong(8, value.getActor_usa());
        stmt.bindLong(9, value.getActor_eng());
        // Boxed numeric properties such as ismoreexample keep a null as SQL NULL, so getWordList
        // can return null for them again. A value of 1 is stored as 1 at index 10.
        if (value.getIsmoreexample() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIsmoreexample());
        }
        if (value.getIslistening() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIslistening());
        }
        if (value.getWordName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWordName());
        }
        if (value.getDicword() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDicword());
        }
        if (value.getSolutiontext() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSolutiontext());
        }
        // StartPage and Level at 15 and 16 are bound directly as numbers, like the group at
        // indexes 2 to 9.
        stmt.bindLong(15, value.getStartPage());
        stmt.bindLong(16, value.getLevel());
        if (value.getSound() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSound());
        }
        if (value.getImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImage());
        }
        // The word state is not stored as itself. The converter turns it into an Integer first,
        // and a null result from the converter is stored as SQL NULL at index 19.
        final Integer _tmp;
        _tmp = __converters.WordStateToInt(value.getWordState());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp);
        }
        // timeStamp is bound with bindLong and read back with getLong, so its full long range
        // survives the round trip.
        stmt.bindLong(20, value.getTimeStamp());
        if (value.getSynonyms() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSynonyms());
        }
        if (value.getWordfamilyid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWordfamilyid());
        }
        if (value.getWordfamilyname() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getWordfamilyname());
        }
        if (value.getWordcategoryid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getWordcategoryid());
        }
        if (value.getWordcategoryname() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWordcategoryname());
        }
        if (value.getPronunciation() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPronunciation());
        }
        if (value.getPronunciation_eng() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPronunciation_eng());
        }
        if (value.getExample() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExample());
        }
        if (value.getExample_mp3() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExample_mp3());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getExplain());
        }
        if (value.getExample_chinese() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getExample_chinese());
        }
        if (value.getNearwords() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNearwords());
        }
        if (value.getSynonymsids() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSynonymsids());
        }
        if (value.getAntonymids() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAntonymids());
        }
        if (value.getNearwordsids() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getNearwordsids());
        }
        if (value.getSyllabuslevelname() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSyllabuslevelname());
        }
        // The question entries list is stored as one string made by the converter. getWordList
        // rebuilds the list from that same column, index 37, with questionListToList.
        final String _tmp_1;
        _tmp_1 = __converters.listToQuestionList(value.getQuestionEntries());
        if (_tmp_1 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_1);
        }
        if (value.getFrontVideoUrl() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFrontVideoUrl());
        }
        if (value.getSideVideoUrl() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSideVideoUrl());
        }
        if (value.getEngAudioUrl() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getEngAudioUrl());
        }
        if (value.getEngFrontVideoUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEngFrontVideoUrl());
        }
        if (value.getEngSideVideoUrl() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEngSideVideoUrl());
        }
        if (value.getKeywordclip() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getKeywordclip());
        }
        if (value.getIdiomwordclip() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getIdiomwordclip());
        }
        if (value.getIdiomclips() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getIdiomclips());
        }
        if (value.getKeywordclips() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getKeywordclips());
        }
        // QuestionList is a separate plain string column at index 47. It is written as-is with no
        // converter and is distinct from the converted QuestionEntries at 37.
        if (value.getQuestionList() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getQuestionList());
        }
        if (value.getAntonym() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getAntonym());
        }
        if (value.getVariations() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getVariations());
        }
        if (value.getUrl_detail() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getUrl_detail());
        }
        if (value.getWorddetailid() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getWorddetailid());
        }
        if (value.getUrl_engexplain() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getUrl_engexplain());
        }
        if (value.getAlphabetlistword() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getAlphabetlistword());
        }
        // Indexes 54 to 60 are boxed numbers again, each stored as NULL when absent and as its
        // number otherwise.
        if (value.getIsmoreexampleofbooks() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getIsmoreexampleofbooks());
        }
        if (value.getAppendixonly() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getAppendixonly());
        }
        if (value.getTongguan() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getTongguan());
        }
        if (value.getAlphabetlistid() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, value.getAlphabetlistid());
        }
        if (value.getGrade6() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, value.getGrade6());
        }
        if (value.getGrade9() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, value.getGrade9());
        }
        if (value.getGrade12() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindLong(60, value.getGrade12());
        }
        // idInChapter is a plain string at index 61, not a number like the grade columns before
        // it.
        if (value.getIdInChapter() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getIdInChapter());
        }
        // The explain list is turned into a string by the converter, stored at index 62, and read
        // back with explainListToList.
        final String _tmp_2;
        _tmp_2 = __converters.listToExplainList(value.getExplainList());
        if (_tmp_2 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_2);
        }
        // The word variations list goes into the last column, index 63, and is read back with
        // WordVariationListToList. Once this is bound, every placeholder is filled.
        final String _tmp_3;
        _tmp_3 = __converters.listToWordVariationList(value.getWordvariations());
        if (_tmp_3 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_3);
        }
      }
    };
    // Delete adapter: only the wordId of each passed entry matters, and every other field is
    // ignored.
    this.__deletionAdapterOfUnitWordEntry = new EntityDeletionOrUpdateAdapter<UnitWordEntry>(__db) {
      @Override
      public String createQuery() {
        // Removes the row with the given wordId. If no row matches, nothing is removed and no
        // error is raised.
        return "DELETE FROM `UnitWordEntry` WHERE `wordId` = ?";
      }
      @Override
      public void bind(SupportSQLiteStatement stmt, UnitWordEntry value) {
        // A null wordId binds NULL, and in SQL an equality test against NULL is never true, so
        // such an entry deletes no row.
        if (value.getWordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWordId());
        }
      }
    };
  }

  /**
   * Writes one entry and returns the row id reported for that insert.
   */
  @Override
  public long insert(final UnitWordEntry unitWordEntry) {
    // The write runs inside a transaction. endTransaction in the finally block commits only if
    // setTransactionSuccessful was reached; otherwise it rolls back.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds this entry through the adapter's bind and then runs the INSERT OR
      // REPLACE statement.
      long _result = __insertionAdapterOfUnitWordEntry.insertAndReturnId(unitWordEntry);
      // Success is marked only after the insert returns. If the insert throws, the flag stays
      // unset and the change is undone.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a batch of entries inside one transaction. If any insert throws, the earlier ones from
   * the same call are rolled back too; an empty list just commits nothing.
   */
  @Override
  public void insert(final List<? extends UnitWordEntry> units) {
    __db.beginTransaction();
    try {
      // Entries are bound and inserted in list order. A later entry whose key conflicts with an
      // earlier one in the same batch replaces it, so the last one wins.
      __insertionAdapterOfUnitWordEntry.insert(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entry by wordId within one transaction, so the batch is removed entirely
   * or not at all.
   */
  @Override
  public void delete(final List<? extends UnitWordEntry> units) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entry. Its count of affected rows is not
      // passed back to the caller.
      __deletionAdapterOfUnitWordEntry.handleMultiple(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads all rows of the table as new UnitWordEntry objects. An empty table gives an empty list,
   * not null, and rows come back in whatever order SQLite returns, since the query has no ORDER
   * BY.
   */
  @Override
  public List<UnitWordEntry> getWordList() {
    final String _sql = "SELECT * FROM unitwordentry";
    // Gets a pooled query object with zero bound arguments. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query and gets a cursor that must be closed. The try block starts right after, so
    // the finally block always closes it.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so a table missing any of these 63 columns fails the whole call
      // instead of returning half-filled entries.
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
      final int _cursorIndexOfWordName = _cursor.getColumnIndexOrThrow("wordName");
      final int _cursorIndexOfDicword = _cursor.getColumnIndexOrThrow("dicword");
      final int _cursorIndexOfSolutiontext = _cursor.getColumnIndexOrThrow("solutiontext");
      final int _cursorIndexOfStartPage = _cursor.getColumnIndexOrThrow("StartPage");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Level");
      final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfWordState = _cursor.getColumnIndexOrThrow("wordState");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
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
      // Sized to the cursor's row count so the list does not need to grow while it is filled.
      final List<UnitWordEntry> _result = new ArrayList<UnitWordEntry>(_cursor.getCount());
      // Each step builds one new entity and copies every column into it through its setter.
      while(_cursor.moveToNext()) {
        final UnitWordEntry _item;
        _item = new UnitWordEntry();
        final String _tmpWordId;
        // String columns are read with getString, which returns null for an SQL NULL, so absent
        // text comes back as null.
        _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
        _item.setWordId(_tmpWordId);
        final int _tmpIsimage;
        // Columns that bind wrote without a null check are read with getInt and no isNull test,
        // matching the write side.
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
        // Boxed columns test isNull first, so a stored NULL becomes null rather than a number. A
        // stored 1 becomes Integer 1.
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
        _tmpWordName = _cursor.getString(_cursorIndexOfWordName);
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
        // The word state integer is read as nullable and passed to intToWordState, the reverse of
        // the WordStateToInt call in bind.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWordState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWordState);
        }
        _item.setWordState(__converters.intToWordState(_tmp));
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfQuestionEntries);
        // questionListToList rebuilds the question entries from the string that listToQuestionList
        // wrote.
        _item.setQuestionEntries(__converters.questionListToList(_tmp_1));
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
        // ismoreexampleofbooks through grade12 follow the same isNull pattern as the other boxed
        // columns.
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
        // The last two list columns are decoded by their converters, mirroring how they were
        // written at indexes 62 and 63.
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfExplainList);
        _item.setExplainList(__converters.explainListToList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfWordvariations);
        _item.setWordvariations(__converters.WordVariationListToList(_tmp_3));
        // Each entity is added only after all its columns are copied, in the order the cursor
        // returns rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
