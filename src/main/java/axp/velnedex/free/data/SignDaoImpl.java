/*
 * Looks up signs in the signs table, either one sign by section and subsection or all signs of a
 * section, and maps the Section, Subsection, Title and Body columns into Sign objects. Both
 * methods bind parameters in placeholder order, run the query on the shared RoomDatabase, look up
 * every column by name and build each Sign from the four values. The cursor is closed and the
 * statement released in finally whatever the outcome.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class SignDaoImpl implements Sign.SignDao {
  private final RoomDatabase database;

  public SignDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  public Sign findSign(int section, String subsection) {
    // There is no LIMIT, so if several rows share a section and subsection only the first one the
    // cursor yields is returned and the rest are ignored.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM signs WHERE Section = ? AND Subsection = ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    _argIndex = 2;
    // A null subsection binds SQL NULL, and "Subsection = NULL" is never true, so the lookup then
    // finds no row and returns null.
    if (subsection == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subsection);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // All four columns must exist in the result or this throws before any row is read.
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
      final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
      final Sign _result;
      // Only the first row is mapped; an empty result returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpSection;
        _tmpSection = _cursor.getInt(_cursorIndexOfSection);
        final String _tmpSubsection;
        _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result = new Sign(_tmpSection,_tmpSubsection,_tmpTitle,_tmpBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public Sign[] findSigns(int section) {
    // Every sign of the section is returned, with no ORDER BY, so callers must not rely on
    // subsection order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM signs WHERE Section = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
      final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
      // The array length equals the row count, so an unknown section yields an empty array rather
      // than null.
      final Sign[] _result = new Sign[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpSection;
        _tmpSection = _cursor.getInt(_cursorIndexOfSection);
        final String _tmpSubsection;
        _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result[_index] = new Sign(_tmpSection,_tmpSubsection,_tmpTitle,_tmpBody);
        _index += 1;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to Room's pool, even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
