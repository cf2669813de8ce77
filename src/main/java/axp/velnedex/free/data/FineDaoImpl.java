/*
 * Reads the fines table through a Room database into Fine objects. Both methods acquire a pooled
 * RoomSQLiteQuery, bind any id, run it with DBUtil.query, resolve the _id, Section, Title and Body
 * columns by name and copy each row into a Fine. They then close the cursor and release the
 * statement in finally, so both are returned even when mapping throws.
 */
package axp.velnedex.free.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FineDaoImpl implements Fine.FineDao {
    private final RoomDatabase __db;

    public FineDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
    }

    @Override
    public Fine[] getAll() {
        final String _sql = "SELECT * FROM fines";
        // No placeholder, so zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Indexes are looked up once; a missing column throws before any row is read.
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            // Sized from the row count and filled in cursor order; an empty table gives a
            // zero-length array.
            final Fine[] _result = new Fine[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _tmpId;
                // _id is read as an int while Section is read as a string, matching the Fine
                // constructor.
                _tmpId = _cursor.getInt(_cursorIndexOf_Id);
                final String _tmpSection;
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result[_index] = new Fine(_tmpId,_tmpSection,_tmpTitle,_tmpBody);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Fine findById(int reqId) {
        // LIMIT 1 caps the cursor at one row.
        final String _sql = "SELECT * FROM fines WHERE _id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Slot 1 takes the requested id, widened to long.
        _statement.bindLong(_argIndex, reqId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
            final Fine _result;
            // moveToFirst is false when nothing matched, which leads to the null result.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOf_Id);
                final String _tmpSection;
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result = new Fine(_tmpId,_tmpSection,_tmpTitle,_tmpBody);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on the null path as well.
            _cursor.close();
            _statement.release();
        }
    }
}
