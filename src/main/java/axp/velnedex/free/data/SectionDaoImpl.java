/*
 * Reads sign sections from the signs_sections table and maps each row's _id and Title into a
 * SignsSection. Each query acquires a pooled statement, runs it on the RoomDatabase given at
 * construction and looks up columns by name, so a missing column throws before any row is mapped.
 * It then closes the cursor and releases the statement in finally, in that order, whether mapping
 * succeeds or throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class SectionDaoImpl implements SignsSection.SectionDao {
  private final RoomDatabase database;

  public SectionDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  public SignsSection findSection(int id) {
    // LIMIT 1 with moveToFirst means only the first match is used, and no match returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM signs_sections WHERE _id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final SignsSection _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result = new SignsSection(_tmpId,_tmpTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor must be closed before the statement goes back to the pool, and both run even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public SignsSection[] findSections() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM signs_sections", 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      // Sized by getCount before iterating, so the loop fills every slot exactly once; no rows
      // gives an empty array, and order is unspecified without ORDER BY.
      final SignsSection[] _result = new SignsSection[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result[_index] = new SignsSection(_tmpId,_tmpTitle);
        _index += 1;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
