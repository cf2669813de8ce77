/*
 * Reads the admission table through a Room database and turns rows into Admission objects. Each
 * method acquires a pooled RoomSQLiteQuery, binds any arguments, runs it with DBUtil.query,
 * resolves column indexes by name and copies the values out. It then closes the cursor and
 * releases the statement in a finally block, so both are returned even when a column lookup
 * throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class AdmissionDaoImpl implements Admission.AdmissionDao {
    private final RoomDatabase __db;

    public AdmissionDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public Admission[] getAll() {
        final String _sql = "SELECT * FROM admission";
        // Zero bind slots, since this query has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            // Sized from the row count, so an empty table gives a zero-length array rather than
            // null.
            final Admission[] _result = new Admission[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOf_Id);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBody);
                _result[_index] = new Admission(_tmp,_tmp_1);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Admission findById(int id) {
        final String _sql = "SELECT * FROM admission WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind slots start at 1, and the int id is bound as a long.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            final Admission _result;
            // Only the first matching row is read; no match returns null.
            if(_cursor.moveToFirst()) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOf_Id);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBody);
                _result = new Admission(_tmp,_tmp_1);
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
