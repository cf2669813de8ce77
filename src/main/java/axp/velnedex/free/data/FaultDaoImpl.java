/*
 * Reads the faults table through a Room database and maps rows into Fault objects. Both queries
 * acquire a pooled RoomSQLiteQuery sized to their placeholder count, bind the integer arguments
 * and run it via DBUtil.query. They resolve the Section, Subsection and Body columns by name, then
 * close the cursor and release the statement in finally, so the pooled statement is returned even
 * if mapping throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FaultDaoImpl implements Fault.FaultDao {
    private final RoomDatabase __db;

    public FaultDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public Fault[] findAllBySection(int section) {
        final String _sql = "SELECT * FROM faults WHERE Section = ?";
        // One bind slot for the section placeholder; slots start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, section);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // getColumnIndexOrThrow fails at once if a column is absent, before any row is read.
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            // One slot per row; no match yields an empty array, never null.
            final Fault[] _result = new Fault[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final int _tmpSubsection;
                _tmpSubsection = _cursor.getInt(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result[_index] = new Fault(_tmpSection,_tmpSubsection,_tmpBody);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Fault findBySectionAndSubsection(int section, int subsection) {
        final String _sql = "SELECT * FROM faults WHERE Section = ? AND Subsection = ?";
        // Two bind slots, filled in placeholder order: section, then subsection.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, section);
        _argIndex = 2;
        _statement.bindLong(_argIndex, subsection);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfSubsection = CursorUtil.getColumnIndexOrThrow(_cursor, "Subsection");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            final Fault _result;
            // Only the first row is mapped, so if several rows share both numbers the rest are
            // ignored; no row gives null.
            if(_cursor.moveToFirst()) {
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                final int _tmpSubsection;
                _tmpSubsection = _cursor.getInt(_cursorIndexOfSubsection);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result = new Fault(_tmpSection,_tmpSubsection,_tmpBody);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
