/*
 * Runs the topics table operations against a Room database. insert writes all six columns through
 * an INSERT OR REPLACE adapter, and updateQuestionCounts recounts failed and succeeded questions
 * for one topic from a given id list; both run in a transaction. The two reads map rows back into
 * TopicStat by column name, convert the group code with TicketGroupConverter, and release their
 * cursor and pooled query in finally.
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

public final class TopicStatDaoImpl implements TopicStat.TopicStatDao {
private final RoomDatabase __db;

/**
 * Built once in the constructor; its statement binds columns 1 to 6 in the order of the INSERT
 * column list.
 */
private final EntityInsertionAdapter __insertionAdapterOfTopicStat;

public TopicStatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTopicStat = new EntityInsertionAdapter<TopicStat>(__db) {
@Override
public String createQuery() {
        // An existing row that conflicts on a uniqueness constraint is replaced rather than
        // causing the insert to fail.
        return "INSERT OR REPLACE INTO `topics`(`Num`,`TicketGroup`,`Attempts`,`QuestionsFailed`,`QuestionsSucceeded`,`LastTouched`) VALUES (?,?,?,?,?,?)";
        }

@Override
public void bind(SupportSQLiteStatement statement, TopicStat value) {
        statement.bindLong(1, (long)value.getNum());
        // A null code is stored as NULL, and the TicketGroup = ? reads can then never select that
        // row.
        Integer groupCode = TicketGroupConverter.toInteger(value.getTicketGroup());
        if(groupCode == null) {
        statement.bindNull(2);
        } else {
        statement.bindLong(2, groupCode);
        }

        statement.bindLong(3, (long)value.getAttempts());
        statement.bindLong(4, (long)value.getQuestionsFailed());
        statement.bindLong(5, (long)value.getQuestionsSucceeded());
        statement.bindLong(6, (long)value.getLastTouched());
        }
        };
        }

@Override
public TopicStat getByNumberAndGroup(int num, TicketGroup group) {
// Yields null when no topic row has this number and group; only the first matching row is read.
final String _sql = "SELECT * FROM topics WHERE Num = ? AND TicketGroup = ?";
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
// Looked up by name, so a missing column throws rather than silently reading another.
final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "Attempts");
final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
final TopicStat _result;
if(_cursor.moveToFirst()) {
final int _tmpNum;
_tmpNum = _cursor.getInt(_cursorIndexOfNum);
final TicketGroup _tmpTicketGroup;
final Integer _tmp_1;
// Checked for NULL first since getInt returns a primitive int and cannot report a missing group.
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
final int _tmpLastTouched;
_tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
_result = new TopicStat(_tmpNum, _tmpTicketGroup, _tmpAttempts, _tmpQuestionsFailed, _tmpQuestionsSucceeded, _tmpLastTouched);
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
public void insert(TopicStat stat) {
        // Commits only when the adapter returns normally; an exception leaves the transaction
        // unmarked so endTransaction rolls it back.
        __db.beginTransaction();
        try {
        __insertionAdapterOfTopicStat.insert(stat);
        __db.setTransactionSuccessful();
        } finally {
        __db.endTransaction();
        }
        }

@Override
public TopicStat[] getAllByGroup(TicketGroup group) {
final String _sql = "SELECT * FROM topics WHERE TicketGroup = ?";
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
final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "Attempts");
final int _cursorIndexOfQuestionsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsFailed");
final int _cursorIndexOfQuestionsSucceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsSucceeded");
final int _cursorIndexOfLastTouched = CursorUtil.getColumnIndexOrThrow(_cursor, "LastTouched");
// Sized from the row count before iterating; no rows give an empty array, never null.
final TopicStat[] _result = new TopicStat[_cursor.getCount()];
int _index = 0;
while(_cursor.moveToNext()) {

final TopicStat _item;

final int _tmpNum;
_tmpNum = _cursor.getInt(_cursorIndexOfNum);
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
final int _tmpLastTouched;
_tmpLastTouched = _cursor.getInt(_cursorIndexOfLastTouched);
_item = new TopicStat(_tmpNum, _tmpTicketGroup, _tmpAttempts, _tmpQuestionsFailed, _tmpQuestionsSucceeded, _tmpLastTouched);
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
public int updateQuestionCounts(int num, TicketGroup group, Integer[] questions) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For the given ids, QuestionsFailed becomes the number of questions with LastStatus 1 and
        // QuestionsSucceeded those with 2: ids 3 and 8, both with status 2, set 0 and 2.
        _stringBuilder.append("UPDATE topics SET QuestionsFailed = (select count(*) from questions where _id IN (");
        // Throws on a null array; the length sizes both IN lists.
        int _inputSize = questions.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND LastStatus = 1), QuestionsSucceeded = (select count(*) from questions where _id IN (");
        // Same placeholder count as the first list, one ? per id, and nothing for an empty array.
        StringUtil.appendPlaceholders(_stringBuilder, questions.length);
        _stringBuilder.append(") AND LastStatus = 2) WHERE Num = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND TicketGroup = ");
        _stringBuilder.append("?");
        String _sql = _stringBuilder.toString();
        // Compiled per call since the SQL text depends on how many ids were passed.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // The question ids are bound twice, once for each IN list.
        int _argIndex = 1;
        for (Integer _item : questions) {
        if (_item == null) {
        // A null id binds NULL and matches no question, so it is counted nowhere.
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, (long) _item);
        }
        _argIndex ++;
        }
        // Second list indexes follow the first: two ids use 1 and 2, then 3 and 4.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : questions) {
        if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, (long) _item_1);
        }
        _argIndex ++;
        }
        // The topic number goes to the index after both lists, 5 for two ids, and the group to 6.
        _argIndex = 1 + _inputSize + _inputSize;
        _stmt.bindLong(_argIndex, (long) num);
        _argIndex = 2 + _inputSize + _inputSize;
        Integer _tmp = TicketGroupConverter.toInteger(group);
        if (_tmp == null) {
        _stmt.bindNull(_argIndex);
        } else {
        _stmt.bindLong(_argIndex, _tmp);
        }
        this.__db.beginTransaction();
        try {
        // Number of rows changed; TopicStat.save treats 0 or less as a missing row.
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
        } finally {
        __db.endTransaction();
        }
        }
        }
