/*
 * Reads the rules table through a Room database into Rule objects. Both queries acquire a pooled
 * RoomSQLiteQuery sized to their placeholders, bind the arguments, run it via DBUtil.query,
 * resolve the Section, Subsection and Body columns by name and copy rows out. They then close the
 * cursor and release the statement in finally, so both are returned even when mapping throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class RuleDaoImpl implements Rule.RuleDao {
    private final RoomDatabase __db;

    public RuleDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public Rule[] findAllBySection(int section) {
        final String _sql = "SELECT * FROM rules WHERE Section = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Slot 1 holds the section, widened from int to long.
        _statement.bindLong(_argIndex, section);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // A missing column throws here, before any row is read.
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            // One slot per row; an unmatched section gives an empty array.
            final Rule[] _result = new Rule[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final String _tmpSubsection;
                // Subsection is read as text to match the String field in Rule.
                _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result[_index] = new Rule(_tmpSection,_tmpSubsection,_tmpBody);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Rule findBySectionAndSubsection(int section, String subsection) {
        final String _sql = "SELECT * FROM rules WHERE Section = ? AND Subsection = ?";
        // Two slots, bound in placeholder order: section, then subsection.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, section);
        _argIndex = 2;
        // Binding null yields Subsection = NULL, which SQL never treats as true, so a null
        // subsection matches no row and the method returns null.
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
            final Rule _result;
            // Only the first matching row is read.
            if(_cursor.moveToFirst()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final String _tmpSubsection;
                _tmpSubsection = _cursor.getString(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result = new Rule(_tmpSection,_tmpSubsection,_tmpBody);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Also runs on the null path.
            _cursor.close();
            _statement.release();
        }
    }
}
