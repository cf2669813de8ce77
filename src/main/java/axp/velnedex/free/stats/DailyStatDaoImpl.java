/*
 * Stores and reads one row of daily counters per day in the daily table, with the Day kept as text
 * produced by DayKt.formatDay and read back with DayKt.dayOf. Writes go through two adapters built
 * once in the constructor: an INSERT OR REPLACE for inserts and an UPDATE OR ABORT keyed on the
 * formatted day. Each write runs inside its own transaction. Reads acquire a pooled statement, map
 * rows column by column into DailyStat objects, then close the cursor and release the statement.
 * findDays builds a calendar of recent dates in SQL and joins stored rows onto it.
 */
package axp.velnedex.free.stats;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import axp.velnedex.free.data2.Day;
import axp.velnedex.free.data2.DayKt;

public final class DailyStatDaoImpl implements DailyStat.DailyStatDao {
  private final RoomDatabase database;

  /**
   * Built once and reused for every insert; its statement text and binding order must match the
   * column list.
   */
  private final EntityInsertionAdapter<DailyStat> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DailyStat> updateAdapter;

  public DailyStatDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DailyStat>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique constraint is replaced whole rather than
        // making the insert fail.
        return "INSERT OR REPLACE INTO `daily`(`day`,`QuestionsSucceeded`,`QuestionsFailed`,`ExamsSucceeded`,`ExamsFailed`,`SpentTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyStat value) {
        final String _tmp;
        // The day is bound as the text from formatDay, and a null result binds NULL; the other
        // five parameters follow the column list in order.
        _tmp = DayKt.formatDay(value.getDay());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getQuestionsSucceeded());
        stmt.bindLong(3, value.getQuestionsFailed());
        stmt.bindLong(4, value.getExamsSucceeded());
        stmt.bindLong(5, value.getExamsFailed());
        stmt.bindLong(6, value.getSpentTime());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DailyStat>(database) {
      @Override
      public String createQuery() {
        // WHERE day = ? takes the same formatted day as the SET clause, so an update rewrites the
        // counters in place and never moves a row to another day. If no row has that day, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `daily` SET `day` = ?,`QuestionsSucceeded` = ?,`QuestionsFailed` = ?,`ExamsSucceeded` = ?,`ExamsFailed` = ?,`SpentTime` = ? WHERE `day` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyStat value) {
        final String _tmp;
        _tmp = DayKt.formatDay(value.getDay());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getQuestionsSucceeded());
        stmt.bindLong(3, value.getQuestionsFailed());
        stmt.bindLong(4, value.getExamsSucceeded());
        stmt.bindLong(5, value.getExamsFailed());
        stmt.bindLong(6, value.getSpentTime());
        final String _tmp_1;
        // Parameter 7 is the WHERE key, formatted a second time from the same Day, so it always
        // equals parameter 1.
        _tmp_1 = DayKt.formatDay(value.getDay());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
  }

  public void insert(DailyStat item) {
    // The write is committed only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in finally rolls it back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void update(DailyStat item) {
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, but update discards it, so callers cannot tell
      // an update that matched nothing from one that did.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public DailyStat findDay(Day day) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM daily WHERE day = ? LIMIT 1", 1);
    int _argIndex = 1;
    final String _tmp;
    // The lookup key uses the same formatDay text as the writes, so it only finds rows stored
    // through this DAO's format.
    _tmp = DayKt.formatDay(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
      final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
      final int _cursorIndexOfExamsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "ExamsSucceeded");
      final int _cursorIndexOfExamsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "ExamsFailed");
      final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "SpentTime");
      final DailyStat _result;
      if (_cursor.moveToFirst()) {
        final Day _tmpDay;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDay);
        // Stored text is turned back into a Day by dayOf, the counterpart of formatDay.
        _tmpDay = DayKt.dayOf(_tmp_1);
        final int _tmpQuestionsSucceeded;
        _tmpQuestionsSucceeded = _cursor.getInt(_cursorIndexOfQuestionsSucceeded);
        final int _tmpQuestionsFailed;
        _tmpQuestionsFailed = _cursor.getInt(_cursorIndexOfQuestionsFailed);
        final int _tmpExamsSucceeded;
        _tmpExamsSucceeded = _cursor.getInt(_cursorIndexOfExamsSucceeded);
        final int _tmpExamsFailed;
        _tmpExamsFailed = _cursor.getInt(_cursorIndexOfExamsFailed);
        final int _tmpSpentTime;
        _tmpSpentTime = _cursor.getInt(_cursorIndexOfSpentTime);
        _result = new DailyStat(_tmpDay,_tmpQuestionsSucceeded,_tmpQuestionsFailed,_tmpExamsSucceeded,_tmpExamsFailed,_tmpSpentTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public DailyStat[] findDays(int days) {
    // A recursive CTE counts x up from 0 and stops after the bound number of rows through LIMIT ?.
    // Each x becomes the local date x days before today and is left-joined to daily, so days with
    // no row still appear, with NULL counters. For days = 3, x = 0, 1, 2 gives the day before
    // yesterday, yesterday and today, oldest first by ORDER BY. With days = 0 there are no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select dd day, QuestionsSucceeded, QuestionsFailed, ExamsSucceeded, ExamsFailed, SpentTime from (  WITH RECURSIVE  cnt(x) AS (    SELECT 0 UNION ALL SELECT x+1 FROM cnt    LIMIT ?  )  SELECT date(julianday('now', 'localtime'), '-' || x || ' days') as dd, daily.* FROM cnt left join daily on daily.day = dd order by dd)", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, days);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
      final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
      final int _cursorIndexOfExamsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "ExamsSucceeded");
      final int _cursorIndexOfExamsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "ExamsFailed");
      final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "SpentTime");
      // The array is sized to the row count, which for a positive days equals days.
      final DailyStat[] _result = new DailyStat[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Day _tmpDay;
        final String _tmp;
        // The day comes from dd, the generated date, rather than from daily.day, so even dates
        // without a stored row carry a real Day.
        _tmp = _cursor.getString(_cursorIndexOfDay);
        _tmpDay = DayKt.dayOf(_tmp);
        final int _tmpQuestionsSucceeded;
        _tmpQuestionsSucceeded = _cursor.getInt(_cursorIndexOfQuestionsSucceeded);
        final int _tmpQuestionsFailed;
        _tmpQuestionsFailed = _cursor.getInt(_cursorIndexOfQuestionsFailed);
        final int _tmpExamsSucceeded;
        _tmpExamsSucceeded = _cursor.getInt(_cursorIndexOfExamsSucceeded);
        final int _tmpExamsFailed;
        _tmpExamsFailed = _cursor.getInt(_cursorIndexOfExamsFailed);
        final int _tmpSpentTime;
        _tmpSpentTime = _cursor.getInt(_cursorIndexOfSpentTime);
        _result[_index] = new DailyStat(_tmpDay,_tmpQuestionsSucceeded,_tmpQuestionsFailed,_tmpExamsSucceeded,_tmpExamsFailed,_tmpSpentTime);
        _index += 1;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
