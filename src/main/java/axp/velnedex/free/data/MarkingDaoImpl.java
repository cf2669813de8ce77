/*
 * Reads the marking table through a Room database into Marking objects. Both queries acquire a
 * pooled RoomSQLiteQuery sized to their placeholders, bind the arguments, run it with
 * DBUtil.query, resolve the Section, Subsection and Body columns by name and copy rows out. They
 * then close the cursor and release the statement in finally, so both are returned even if mapping
 * throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class MarkingDaoImpl implements Marking.MarkingDao {
    private final RoomDatabase __db;

    public MarkingDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public Marking[] findAllBySection(int section) {
        final String _sql = "SELECT * FROM marking WHERE Section = ?";
        // One bind slot for the section number.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Slot 1, with the int widened to long.
        _statement.bindLong(_argIndex, section);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            // One slot per row; a section with no markings gives an empty array.
            final Marking[] _result = new Marking[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final String _tmpSubsection;
                // Subsection is read as text, unlike the integer subsection of the faults table.
                _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result[_index] = new Marking(_tmpSection,_tmpSubsection,_tmpBody);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Marking findBySectionAndSubsection(int section, String subsection) {
        final String _sql = "SELECT * FROM marking WHERE Section = ? AND Subsection = ?";
        // Two bind slots: section first, then subsection.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, section);
        _argIndex = 2;
        // A null subsection is bound as SQL NULL; Subsection = NULL is never true in SQL, so that
        // call finds no row and returns null.
        if (subsection == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subsection);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            final Marking _result;
            // Only the first matching row is mapped; no match gives null.
            if(_cursor.moveToFirst()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final String _tmpSubsection;
                _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result = new Marking(_tmpSection,_tmpSubsection,_tmpBody);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether a Marking or null is returned.
            _cursor.close();
            _statement.release();
        }
    }
}
