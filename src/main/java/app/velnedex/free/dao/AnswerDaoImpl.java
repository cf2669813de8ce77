/*
 * Room-backed answer DAO that maps a joined query to an array of Answer objects in display order.
 */
package app.velnedex.free.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class AnswerDaoImpl implements Answer.AnswerDao {
    private final RoomDatabase __db;

    public AnswerDaoImpl(RoomDatabase db) {
        this.__db = db;
    }

    @Override
    public Answer[] findAnswers(int i) {
        // The link table supplies both membership and order: answers come out sorted by AnswerNum
        // within the question.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT a.* FROM answers a JOIN questions2answers q ON q.AnswerId = a._id WHERE q.QuestionId = ? ORDER BY q.AnswerNum", 1);
        query.bindLong(1, (long) i);
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Text");
            // Sized from the cursor's row count, so a question with no linked answers yields an
            // empty array rather than null.
            Answer[] __result = new Answer[cursor.getCount()];
            int __index = 0;
            while (cursor.moveToNext()) {
                // A NULL Text column would make the Answer constructor throw.
                __result[__index] = new Answer(cursor.getInt(idIndex), cursor.getString(textIndex));
                __index++;
            }
            return __result;
        } finally {
            // Runs even when a column lookup throws. It closes the cursor and hands the query
            // object back to Room's pool.
            cursor.close();
            query.release();
        }
    }
}
