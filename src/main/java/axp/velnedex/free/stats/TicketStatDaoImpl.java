/*
 * Implements the tickets table operations on a Room database with hand-built SQL. Writes go
 * through an EntityInsertionAdapter using INSERT OR REPLACE, and updateQuestionCounts composes an
 * UPDATE whose two IN lists are sized to the given id array; both run inside a transaction. The
 * three reads bind the group as an integer code, map each cursor row back into a TicketStat by
 * column name, and convert group and status codes through TicketGroupConverter and
 * StatusConverter. Every read closes its cursor and releases its pooled query in a finally block.
 */
package axp.velnedex.free.stats;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.velnedex.free.dao.TicketGroup;
import app.velnedex.free.dao.TicketGroupConverter;

public final class TicketStatDaoImpl implements TicketStat.TicketStatDao {
/**
 * All statements compile against this database, and its transactions wrap insert and
 * updateQuestionCounts.
 */
private final RoomDatabase __db;

/**
 * Created once in the constructor and reused by every insert call.
 */
private final EntityInsertionAdapter __insertionAdapterOfTicketStat;

public TicketStatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTicketStat = new EntityInsertionAdapter<TicketStat>(__db) {
@Override
public String createQuery() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing; the
        // column list fixes the bind indexes 1 to 9 used in bind.
        return "INSERT OR REPLACE INTO `tickets`(`TicketNum`,`TicketGroup`,`Attempts`,`QuestionsFailed`,`QuestionsSucceeded`,`NumFailed`,`NumSucceeded`,`LastStatus`,`LastTouched`) VALUES (?,?,?,?,?,?,?,?,?)";
        }

@Override
public void bind(SupportSQLiteStatement statement, TicketStat value) {
        statement.bindLong(1, (long)value.getTicketNum());
        // A null code binds SQL NULL; the TicketGroup = ? lookups below never match such a row,
        // because a comparison with NULL is never true.
        Integer groupCode = TicketGroupConverter.toInteger(value.getTicketGroup());
        if(groupCode == null) {
        statement.bindNull(2);
        } else {
        statement.bindLong(2, (long)groupCode);
        }

        statement.bindLong(3, (long)value.getAttempts());
        statement.bindLong(4, (long)value.getQuestionsFailed());
        statement.bindLong(5, (long)value.getQuestionsSucceeded());
        statement.bindLong(6, (long)value.getNumFailed());
        statement.bindLong(7, (long)value.getNumSucceeded());
        // Status is stored as its code; reading it back through toStatus turns 1 and 2 into FAILED
        // and SUCCEEDED and any other code into UNKNOWN.
        Integer statusCode = StatusConverter.toCode(value.getLastStatus());
        if(statusCode == null) {
        statement.bindNull(8);
        } else {
        statement.bindLong(8, (long)statusCode);
        }

        statement.bindLong(9, (long)value.getLastTouched());
        }
        };
        }

@Override
public int updateQuestionCounts(int num, TicketGroup group, Integer[] questions) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Counts the given ids whose question has LastStatus 1 into QuestionsFailed and those with
        // 2 into QuestionsSucceeded, e.g. ids 4, 7, 9 with statuses 1, 2, 1 set the counts to 2
        // and 1.
        _stringBuilder.append("UPDATE tickets SET QuestionsFailed = (select count(*) from questions where _id IN (");
        // questions must not be null; its length sets how many placeholders each of the two IN
        // lists receives.
        int _inputSize = questions.length;
        // Writes one ? per id joined by commas, so three ids give ?,?,?; an empty array writes
        // none.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND LastStatus = 1), QuestionsSucceeded = (select count(*) from questions where _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, questions.length);
        _stringBuilder.append(") AND LastStatus = 2)");
        _stringBuilder.append(" WHERE TicketNum = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND TicketGroup = ");
        _stringBuilder.append("?");
        String _sql = _stringBuilder.toString();
        // Compiled on every call because the placeholder count changes with the array length.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // The question ids are bound twice, once for each IN list.
        int _argIndex = 1;
        for (Integer _item : questions) {
        // A null id binds NULL, which no _id equals, so it adds to neither count.
        if (_item == null) {
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, (long) _item);
        }
        _argIndex ++;
        }
        // The second list starts after the first: with three ids the first uses indexes 1 to 3 and
        // the second 4 to 6.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : questions) {
        if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, (long) _item_1);
        }
        _argIndex ++;
        }
        // Number and group take the last two indexes, 7 and 8 for three ids, matching their place
        // after both IN lists in the SQL text.
        _argIndex = 1 + _inputSize + _inputSize;
        _stmt.bindLong(_argIndex, (long) num);
        _argIndex = 2 + _inputSize + _inputSize;
        Integer _tmp = TicketGroupConverter.toInteger(group);
        // A null group code binds NULL, so the WHERE clause matches no row and the method returns
        // 0.
        if (_tmp == null) {
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, _tmp);
        }
        this.__db.beginTransaction();
        try {
        // The count of rows changed; TicketStat.save reads 0 or less as a missing row and inserts
        // one.
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
        } finally {
        // Without setTransactionSuccessful, as when the update throws, endTransaction rolls the
        // change back.
        __db.endTransaction();
        }
        }

@Override
public TicketStat getByNumberAndGroup(int num, TicketGroup group) {
// Returns null when no row matches this number and group.
final String _sql = "SELECT * FROM tickets WHERE TicketNum = ? AND TicketGroup = ?";
final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
int _argIndex = 1;
_statement.bindLong(_argIndex, (long) num);
_argIndex = 2;
final Integer _tmp = TicketGroupConverter.toInteger(group);
if (_tmp == null) {
        _statement.bindNull(_argIndex);
        } else {
        _statement.bindLong(_argIndex, _tmp);
        }
final Cursor _cursor = DBUtil.query(__db, _statement, false);
try {
// Columns are found by name, so the table's column order does not matter; a missing column throws
// instead of reading the wrong one.
final int _cursorIndexOfTicketNum = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "Attempts");
final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
final TicketStat _result;
// Only the first row is read; any further rows with the same number and group are ignored.
if(_cursor.moveToFirst()) {
final int _tmpTicketNum;
_tmpTicketNum = _cursor.getInt(_cursorIndexOfTicketNum);
final TicketGroup _tmpTicketGroup;
final Integer _tmp_1;
// Nullable columns are checked first because getInt returns a primitive and cannot express NULL.
if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
        _tmp_1 = null;
        } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup = TicketGroupConverter.toTicketGroup(_tmp_1);
final int _tmpAttempts;
_tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
final int _tmpQuestionsFailed;
_tmpQuestionsFailed = _cursor.getInt(_cursorIndexOfQuestionsFailed);
final int _tmpQuestionsSucceeded;
_tmpQuestionsSucceeded = _cursor.getInt(_cursorIndexOfQuestionsSucceeded);
final int _tmpNumFailed;
_tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
final int _tmpNumSucceeded;
_tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
final QuestionStatus _tmpLastStatus;
final Integer _tmp_2;
if (_cursor.isNull(_cursorIndexOfLastStatus)) {
        _tmp_2 = null;
        } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp_2);
final int _tmpLastTouched;
_tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
_result = new TicketStat(_tmpTicketNum, _tmpTicketGroup, _tmpAttempts, _tmpQuestionsFailed, _tmpQuestionsSucceeded, _tmpNumFailed, _tmpNumSucceeded, _tmpLastStatus, _tmpLastTouched);
        } else {
        _result = null;
        }
        return _result;
        } finally {
        // The cursor is closed and the pooled query released even if building the result throws.
        _cursor.close();
        _statement.release();
        }
        }

@Override
public void insert(TicketStat stat) {
        // The insert commits only when setTransactionSuccessful is reached; an exception from the
        // adapter skips it and endTransaction rolls back.
        __db.beginTransaction();
        try {
        __insertionAdapterOfTicketStat.insert(stat);
        __db.setTransactionSuccessful();
        } finally {
        __db.endTransaction();
        }
        }

@Override
public TicketStat[] getAllByGroup(TicketGroup group) {
final String _sql = "SELECT * FROM tickets WHERE TicketGroup = ?";
final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
int _argIndex = 1;
final Integer _tmp = TicketGroupConverter.toInteger(group);
if (_tmp == null) {
        _statement.bindNull(_argIndex);
        } else {
        _statement.bindLong(_argIndex, _tmp);
        }
final Cursor _cursor = DBUtil.query(__db, _statement, false);
try {
final int _cursorIndexOfTicketNum = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "Attempts");
final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
// Sized from the row count before reading, then filled in cursor order; a group with no rows gives
// an empty array, not null.
final TicketStat[] _result = new TicketStat[_cursor.getCount()];
int _index = 0;
while(_cursor.moveToNext()) {

final TicketStat _item;

final int _tmpTicketNum;
_tmpTicketNum = _cursor.getInt(_cursorIndexOfTicketNum);
final TicketGroup _tmpTicketGroup;
final Integer _tmp_1;
if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
        _tmp_1 = null;
        } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup = TicketGroupConverter.toTicketGroup(_tmp_1);
final int _tmpAttempts;
_tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
final int _tmpQuestionsFailed;
_tmpQuestionsFailed = _cursor.getInt(_cursorIndexOfQuestionsFailed);
final int _tmpQuestionsSucceeded;
_tmpQuestionsSucceeded = _cursor.getInt(_cursorIndexOfQuestionsSucceeded);
final int _tmpNumFailed;
_tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
final int _tmpNumSucceeded;
_tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
final QuestionStatus _tmpLastStatus;
final Integer _tmp_2;
if (_cursor.isNull(_cursorIndexOfLastStatus)) {
        _tmp_2 = null;
        } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp_2);
final int _tmpLastTouched;
_tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
_item = new TicketStat(_tmpTicketNum, _tmpTicketGroup, _tmpAttempts, _tmpQuestionsFailed, _tmpQuestionsSucceeded, _tmpNumFailed, _tmpNumSucceeded, _tmpLastStatus, _tmpLastTouched);
        _result[_index] = _item;
        _index ++;
        }
        return _result;
        } finally {
        _cursor.close();
        _statement.release();
        }
        }

@Override
public TicketStat getFirstByGroup(TicketGroup group) {
// Fewest attempts wins, ties going to the lowest LastTouched: rows with (Attempts, LastTouched) of
// (2, 5), (1, 9) and (1, 3) yield the (1, 3) row.
final String _sql = "SELECT * FROM tickets WHERE TicketGroup = ? ORDER BY Attempts, LastTouched LIMIT 1";
final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
int _argIndex = 1;
final Integer _tmp = TicketGroupConverter.toInteger(group);
if (_tmp == null) {
        _statement.bindNull(_argIndex);
        } else {
        _statement.bindLong(_argIndex, _tmp);
        }
final Cursor _cursor = DBUtil.query(__db, _statement, false);
try {
final int _cursorIndexOfTicketNum = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "Attempts");
final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
final int _cursorIndexOfNumFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "NumFailed");
final int _cursorIndexOfNumSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "NumSucceeded");
final int _cursorIndexOfLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LastStatus");
final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
final TicketStat _result;
// A group with no rows yields null rather than a default TicketStat.
if(_cursor.moveToFirst()) {
final int _tmpTicketNum;
_tmpTicketNum = _cursor.getInt(_cursorIndexOfTicketNum);
final TicketGroup _tmpTicketGroup;
final Integer _tmp_1;
if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
        _tmp_1 = null;
        } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup = TicketGroupConverter.toTicketGroup(_tmp_1);
final int _tmpAttempts;
_tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
final int _tmpQuestionsFailed;
_tmpQuestionsFailed = _cursor.getInt(_cursorIndexOfQuestionsFailed);
final int _tmpQuestionsSucceeded;
_tmpQuestionsSucceeded = _cursor.getInt(_cursorIndexOfQuestionsSucceeded);
final int _tmpNumFailed;
_tmpNumFailed = _cursor.getInt(_cursorIndexOfNumFailed);
final int _tmpNumSucceeded;
_tmpNumSucceeded = _cursor.getInt(_cursorIndexOfNumSucceeded);
final QuestionStatus _tmpLastStatus;
final Integer _tmp_2;
if (_cursor.isNull(_cursorIndexOfLastStatus)) {
        _tmp_2 = null;
        } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfLastStatus);
        }
        _tmpLastStatus = StatusConverter.toStatus(_tmp_2);
final int _tmpLastTouched;
_tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
_result = new TicketStat(_tmpTicketNum, _tmpTicketGroup, _tmpAttempts, _tmpQuestionsFailed, _tmpQuestionsSucceeded, _tmpNumFailed, _tmpNumSucceeded, _tmpLastStatus, _tmpLastTouched);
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
