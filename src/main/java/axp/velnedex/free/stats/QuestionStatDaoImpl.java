/*
 * Reads and writes per-question statistics in the questions table. A single INSERT OR REPLACE
 * adapter, built once in the constructor, covers both new and changed records. Queries fetch one
 * question, every question whose last status is failed, or those whose ids are in a caller-given
 * list. LastStatus crosses the database boundary as an integer code through StatusConverter in
 * both directions, with NULL kept distinct from any code. Each query closes its cursor and
 * releases its pooled statement in finally.
 */
package axp.velnedex.free.stats;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class QuestionStatDaoImpl implements QuestionStat.QuestionStatDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<QuestionStat> insertionAdapter;

  public QuestionStatDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<QuestionStat>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique constraint is replaced whole, so calling
        // insert again with changed counts rewrites that row instead of failing.
        return "INSERT OR REPLACE INTO `questions`(`_id`,`NumFailed`,`NumSucceeded`,`LastStatus`,`LastTouched`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionStat value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumFailed());
        stmt.bindLong(3, value.getNumSucceeded());
        final Integer _tmp;
        // The status becomes an integer through StatusConverter.toCode, and a null code binds NULL
        // in LastStatus.
        _tmp = StatusConverter.toCode(value.getLastStatus());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getLastTouched());
      }
    };
  }

  public void insert(QuestionStat item) {
    // The insert commits only when setTransactionSuccessful is reached; an exception rolls it back
    // in endTransaction.
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public QuestionStat findQuestion(int questionId) {
    // There is no LIMIT, but only the first row is mapped, and a missing id returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM questions WHERE _id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
      final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
      final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
      final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
      final QuestionStat _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumFailed;
        _tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
        final int _tmpNumSucceeded;
        _tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
        final QuestionStatus _tmpLastStatus;
        final Integer _tmp;
        // The NULL check comes before getInt so that a NULL LastStatus reaches toStatus as null
        // rather than as 0, which is UNKNOWN's code.
        if (_cursor.isNull(_cursorIndexOfLastStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp);
        final int _tmpLastTouched;
        _tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
        _result = new QuestionStat(_tmpId,_tmpNumFailed,_tmpNumSucceeded,_tmpLastStatus,_tmpLastTouched);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public QuestionStat[] findFailed() {
    // 1 is the code QuestionStatus gives FAILED. The query compares the stored integer directly,
    // so it depends on that code staying 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM questions WHERE LastStatus = 1", 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
      final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
      final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
      final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
      // The array is sized by the row count, so no failed questions gives an empty array.
      final QuestionStat[] _result = new QuestionStat[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumFailed;
        _tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
        final int _tmpNumSucceeded;
        _tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
        final QuestionStatus _tmpLastStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfLastStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp);
        final int _tmpLastTouched;
        _tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
        _result[_index] = new QuestionStat(_tmpId,_tmpNumFailed,_tmpNumSucceeded,_tmpLastStatus,_tmpLastTouched);
        _index += 1;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public QuestionStat[] findByIds(Integer[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from questions where _id IN (");
    // ids must not be null, since its length is read here. With zero ids the IN list is empty and
    // no row matches.
    final int _inputSize = ids.length;
    // One "?" is appended per id, separated by commas, so ids {3, null, 7} produce "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, or binding would run past the acquired
    // statement's slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // Null ids bind NULL, which IN never matches. In the example only 3 and 7 can return rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
      final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
      final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
      final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
      // Results follow cursor order, not the order of ids, and ids with no row are simply absent,
      // so the array can be shorter than ids.
      final QuestionStat[] _result = new QuestionStat[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumFailed;
        _tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
        final int _tmpNumSucceeded;
        _tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
        final QuestionStatus _tmpLastStatus;
        final Integer _tmp_1;
        // As in the other queries, a NULL LastStatus stays null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfLastStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp_1);
        final int _tmpLastTouched;
        _tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
        _result[_index] = new QuestionStat(_tmpId,_tmpNumFailed,_tmpNumSucceeded,_tmpLastStatus,_tmpLastTouched);
        _index += 1;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
