/*
 * Reads rule sections from the rules_sections table through the RoomDatabase handed to the
 * constructor, and turns each row's _id and Title into a RulesSection. Both queries run the same
 * steps: acquire a pooled statement, bind any arguments, and run it. They then find column
 * positions by name and map the rows. The cursor is closed and the statement released in a finally
 * block, so both happen even when mapping throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class RuleSectionDaoImpl implements RulesSection.RulesSectionDao {
  private final RoomDatabase database;

  public RuleSectionDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  public RulesSection findById(int id) {
    // LIMIT 1 together with moveToFirst maps at most one row, so an unknown id gives null instead
    // of an exception.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rules_sections WHERE _id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Throws if the result has no column of that name, so a renamed column fails here before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final RulesSection _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result = new RulesSection(_tmpId,_tmpTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release hands the statement back to Room's shared pool, so it comes once, after the cursor
      // is closed.
      _statement.release();
    }
  }

  public RulesSection[] getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rules_sections", 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      // The array is sized from the row count before the loop, so an empty table yields a
      // zero-length array and never null. With no ORDER BY, entries follow whatever order SQLite
      // returns.
      final RulesSection[] _result = new RulesSection[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result[_index] = new RulesSection(_tmpId,_tmpTitle);
        _index += 1;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
