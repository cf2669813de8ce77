/*
 * Reads the faults_sections table through a Room database into FaultsSection objects. Each method
 * acquires a pooled RoomSQLiteQuery, binds any id, runs it via DBUtil.query, resolves the _id and
 * Title columns by name and copies each row out. It closes the cursor and releases the statement
 * in finally, so both are returned even when mapping throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FaultsSectionDaoImpl implements FaultsSection.FaultsSectionDao {
    private final RoomDatabase __db;

    public FaultsSectionDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public FaultsSection findById(int id) {
        // LIMIT 1 means at most one row reaches the cursor even if ids repeat.
        final String _sql = "SELECT * FROM faults_sections WHERE _id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind slot 1 is the only placeholder; the int widens to a long.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            final FaultsSection _result;
            // moveToFirst is false on an empty result, which maps to null.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOf_Id);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result = new FaultsSection(_tmpId,_tmpTitle);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FaultsSection[] getAll() {
        final String _sql = "SELECT * FROM faults_sections";
        // Zero bind slots, as this query has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            // Array length equals the row count, so an empty table gives an empty array.
            final FaultsSection[] _result = new FaultsSection[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOf_Id);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result[_index] = new FaultsSection(_tmpId,_tmpTitle);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
