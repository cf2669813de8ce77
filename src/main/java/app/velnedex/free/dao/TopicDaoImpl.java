/*
 * Reads topics and per-topic questions for one ticket group from the Room database held in __db.
 * getQuestionsByTopic joins a topic's question links to their ticket links in the same group and
 * maps each row to a Question, while getTopics counts each topic's question links in a group. Both
 * methods bind the group twice, acquire and release their own statement, and close the cursor in
 * finally, so calls need no particular order.
 */
package app.velnedex.free.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class TopicDaoImpl implements Topic.TopicDao {
  private final RoomDatabase __db;

  public TopicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns the questions of topic topicId in the group, each carrying the ticket number and
   * position from a tickets2questions link in that same group. A question placed in two tickets of
   * the group yields two entries. No ORDER BY is given, and a null group gives an empty array
   * because comparisons with NULL are never true.
   */
  @Override
  public Question[] getQuestionsByTopic(int topicId, TicketGroup group) {
    // The ON clause ti.TicketGroup = tp.TicketGroup keeps a question's ticket position from
    // another group out of the result, while the selected literal makes every row report the
    // requested group.
    final String _sql = "SELECT q.*, ti.TicketNum, ti.QuestionNum Num, ? as TicketGroup FROM Questions q JOIN topics2questions tp ON tp.QuestionId = q._id JOIN tickets2questions ti ON ti.QuestionId = q._id AND ti.TicketGroup = tp.TicketGroup WHERE tp.TopicId = ? AND tp.TicketGroup = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Worked example: topic 5 with group CD binds the three slots as 2, 5, 2.
    int _argIndex = 1;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 3;
    final Integer _tmpGroup_1 = TicketGroupConverter.toInteger(group);
    if (_tmpGroup_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup_1);
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
      final int _cursorIndexOfTicketNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
      final int _cursorIndexOfTicketGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Text");
      final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
      final int _cursorIndexOfAnswer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Answer");
      final int _cursorIndexOfTicketNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
      final int _cursorIndexOfNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
      final int _cursorIndexOfTicketGroup_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final Question[] _result = new Question[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final int _tmpTicketNum;
        _tmpTicketNum = _cursor.getInt(_cursorIndexOfTicketNum);
        final TicketGroup _tmpTicketGroup;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup = TicketGroupConverter.toTicketGroup(_tmp);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpAnswer;
        _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
        final int _tmpTicketNum_1;
        _tmpTicketNum_1 = _cursor.getInt(_cursorIndexOfTicketNum_1);
        final int _tmpNum_1;
        _tmpNum_1 = _cursor.getInt(_cursorIndexOfNum_1);
        final TicketGroup _tmpTicketGroup_3;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTicketGroup_2)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup_2);
        }
        _tmpTicketGroup_3 = TicketGroupConverter.toTicketGroup(_tmp_1);
        // Built from the echoed group column, so the group equals the argument converted back
        // through TicketGroupConverter.
        _result[_index] = new Question(_tmpId,_tmpNum,_tmpTicketNum,_tmpTicketGroup,_tmpText,_tmpComment,_tmpAnswer);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each topic of the group with QuestionsCount set to its number of topics2questions
   * links in the same group. The inner join drops topics that have no links in the group, and a
   * null group matches nothing, giving an empty array.
   */
  @Override
  public Topic[] getTopics(TicketGroup group) {
    // count(*) counts the joined link rows per topic Number, so a topic with 12 links in AB
    // reports 12. Number, TicketGroup, Title and Image must come from t.*, or the column lookups
    // below throw.
    final String _sql = "SELECT t.*, count(*) QuestionsCount FROM topics as t JOIN topics2questions q ON q.TopicId = t.Number AND q.TicketGroup = ? WHERE t.TicketGroup = ? GROUP BY t.Number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Slot 1 filters the links in the join and slot 2 the topics themselves; both get the same
    // code, for example 1 for AB.
    int _argIndex = 1;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    _argIndex = 2;
    final Integer _tmpGroup_1 = TicketGroupConverter.toInteger(group);
    if (_tmpGroup_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup_1);
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfTicketGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Image");
      final int _cursorIndexOfQuestionsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsCount");
      final int _cursorIndexOfQuestionsCount_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsCount");
      final Topic[] _result = new Topic[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final TicketGroup _tmpTicketGroup;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup = TicketGroupConverter.toTicketGroup(_tmp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final int _tmpQuestionsCount;
        _tmpQuestionsCount = _cursor.getInt(_cursorIndexOfQuestionsCount);
        final int _tmpQuestionsCount_1;
        _tmpQuestionsCount_1 = _cursor.getInt(_cursorIndexOfQuestionsCount_1);
        _result[_index] = new Topic(_tmpNumber,_tmpTicketGroup,_tmpTitle,_tmpImage,_tmpQuestionsCount);;
        _index++;
      }
      return _result;
    } finally {
      // The cursor and statement are freed here whether or not mapping throws, so the statement
      // returns to Room's pool on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
