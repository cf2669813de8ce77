/*
 * Reads questions, their ticket and topic links, and question ids from a SQLite database through
 * Room, turning each result row into an element of a Question, Topic, Ticket or Integer array.
 * Every method runs the same sequence: it acquires a RoomSQLiteQuery sized to its placeholders,
 * binds arguments by 1-based index, runs the query on __db with DBUtil.query, finds the result
 * columns, copies the rows into an array sized from the cursor's row count, and then closes the
 * cursor and releases the statement. TicketGroup values pass through TicketGroupConverter on the
 * way in and out, so a null group is bound as SQL NULL.
 */
package app.velnedex.free.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Keeps no state between calls beyond __db: each method acquires, binds, runs and releases its own
 * statement, so calls need no particular order.
 */
public final class QuestionDaoImpl implements Question.QuestionDao {
  /**
   * Database every query runs on, set once in the constructor.
   */
  private final RoomDatabase __db;

  public QuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns the questions of ticket num in the group, ordered by their position in that ticket.
   * Only tickets2questions links that match both num and group count. A null group binds NULL, and
   * since a comparison with NULL is never true in SQL, the result is then an empty array.
   */
  @Override
  public Question[] findQuestions(int num, TicketGroup group) {
    // The ticket number and group are selected back as literal columns, so each Question reports
    // the values asked for; Num is the question's position within the ticket, taken from
    // QuestionNum.
    final String _sql = "select q.*, ? as TicketNum, t.QuestionNum as Num, ? as TicketGroup from questions q join tickets2questions t ON t.QuestionId = q._id WHERE t.TicketNum = ? AND t.TicketGroup = ? ORDER BY t.QuestionNum";
    // Four slots: the first two echo num and group into the result, the last two filter on them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Worked example: num 3 with group AB binds 3, 1, 3, 1, since AB converts to 1 through
    // TicketGroupConverter.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    _argIndex = 2;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, num);
    _argIndex = 4;
    final Integer _tmpGroup_1 = TicketGroupConverter.toInteger(group);
    if (_tmpGroup_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup_1);
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. If a name is missing from
      // the result, for instance because the questions table lost Text, Comment or Answer, the
      // lookup throws before any row is read.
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
      // Sized from the row count up front and filled in cursor order, so an empty result gives a
      // zero-length array rather than null.
      final Question[] _result = new Question[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final int _tmpTicketNum;
        _tmpTicketNum = _cursor.getInt(_cursorIndexOfTicketNum);
        final TicketGroup _tmpTicketGroup_1;
        final Integer _tmp;
        // A NULL TicketGroup cell is turned into a null Integer first, so toTicketGroup returns
        // null instead of converting whatever getInt would report.
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup_1 = TicketGroupConverter.toTicketGroup(_tmp);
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
        // Values are passed as id, position, ticket number, group, text, comment and answer; the
        // ticket fields here come from the echoed literals, not from the link row.
        _result[_index] = new Question(_tmpId,_tmpNum,_tmpTicketNum,_tmpTicketGroup_1,_tmpText,_tmpComment,_tmpAnswer);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every question linked to any ticket of the group, ordered by question id. The join
   * gives one row per link, so a question placed in two tickets of the group appears twice, each
   * copy with its own TicketNum and Num, and the order between such copies is not defined.
   */
  @Override
  public Question[] findAllQuestions(TicketGroup group) {
    // Only the group is echoed as a literal here; TicketNum now comes from each link row, since no
    // single ticket is asked for.
    final String _sql = "select q.*, t.TicketNum as TicketNum, t.QuestionNum as Num, ? as TicketGroup from questions q join tickets2questions t ON t.QuestionId = q._id WHERE t.TicketGroup = ? ORDER BY q._id";
    // Both slots take the same code: the first fills the TicketGroup result column and the second
    // filters the links; for CD both are bound as 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
        final TicketGroup _tmpTicketGroup_1;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup_1 = TicketGroupConverter.toTicketGroup(_tmp);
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
        // Mapped exactly as in findQuestions; only the source of TicketNum differs.
        _result[_index] = new Question(_tmpId,_tmpNum,_tmpTicketNum,_tmpTicketGroup_1,_tmpText,_tmpComment,_tmpAnswer);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks up to limit random questions of the group whose ids are not in id. The SQL text is built
   * on each call because the number of placeholders in the NOT IN list follows id.length. The id
   * array itself must not be null, since its length is read directly.
   */
  @Override
  public Question[] findQuestionsExcluding(TicketGroup group, int limit, Integer[] id) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The group test sits in the join's ON clause instead of WHERE; for an inner join both keep
    // the same rows.
    _stringBuilder.append("select q.*, t.QuestionNum as Num, t.TicketNum, t.TicketGroup from questions q join tickets2questions t on t.TicketGroup = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and t.QuestionId = q._id where _id not in (");
    final int _inputSize = id.length;
    // Adds one comma-separated placeholder per excluded id; three ids give ?,?,?.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // random() shuffles the whole filtered set before limit cuts it, so repeated calls can return
    // different subsets; a limit of 0 returns an empty array.
    _stringBuilder.append(") order by random() limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One slot for the group, one per excluded id and one for the limit. With three ids that makes
    // 5: the group in slot 1, the ids in slots 2 to 4 and the limit in slot 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    _argIndex = 2;
    // Ids are bound in array order. A null element binds NULL, and because NOT IN is never true
    // when its list holds a NULL, any null id empties the result.
    for (Integer _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Jumps to the last slot; after the loop the counter already holds this value, 2 plus the id
    // count.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
      final int _cursorIndexOfTicketNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
      // TicketGroup is read here from the link row itself, but the join only admits links of the
      // requested group, so it converts back to that same group.
      final int _cursorIndexOfTicketGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Text");
      final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
      final int _cursorIndexOfAnswer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Answer");
      final int _cursorIndexOfNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
      final int _cursorIndexOfTicketNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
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
        final TicketGroup _tmpTicketGroup_1;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup_1 = TicketGroupConverter.toTicketGroup(_tmp);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpAnswer;
        _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
        final int _tmpNum_1;
        _tmpNum_1 = _cursor.getInt(_cursorIndexOfNum_1);
        final int _tmpTicketNum_1;
        _tmpTicketNum_1 = _cursor.getInt(_cursorIndexOfTicketNum_1);
        final TicketGroup _tmpTicketGroup_3;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTicketGroup_2)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup_2);
        }
        _tmpTicketGroup_3 = TicketGroupConverter.toTicketGroup(_tmp_1);
        _result[_index] = new Question(_tmpId,_tmpNum,_tmpTicketNum,_tmpTicketGroup_1,_tmpText,_tmpComment,_tmpAnswer);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the questions with the given ids that are linked to tickets of the group, one entry per
   * matching link. No ORDER BY is given, so the array need not follow the order of id. Duplicate
   * ids add no rows, since IN only tests membership, and ids without a link in the group are
   * simply absent.
   */
  @Override
  public Question[] findQuestionsIn(TicketGroup group, Integer[] id) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT q.*, t.QuestionNum as Num, t.TicketNum, t.TicketGroup from questions q JOIN tickets2questions t ON t.TicketGroup = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND t.QuestionId = q._id WHERE q._id IN (");
    final int _inputSize = id.length;
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for the group plus one per id: two ids give 3 slots, with the group in slot 1 and
    // the ids in slots 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    _argIndex = 2;
    // A null element binds NULL, which matches no row but leaves the other ids working.
    for (Integer _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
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
      final int _cursorIndexOfNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Num");
      final int _cursorIndexOfTicketNum_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketNum");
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
        final TicketGroup _tmpTicketGroup_1;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTicketGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTicketGroup);
        }
        _tmpTicketGroup_1 = TicketGroupConverter.toTicketGroup(_tmp);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpAnswer;
        _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
        final int _tmpNum_1;
        _tmpNum_1 = _cursor.getInt(_cursorIndexOfNum_1);
        final int _tmpTicketNum_1;
        _tmpTicketNum_1 = _cursor.getInt(_cursorIndexOfTicketNum_1);
        final TicketGroup _tmpTicketGroup_3;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTicketGroup_2)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTicketGroup_2);
        }
        _tmpTicketGroup_3 = TicketGroupConverter.toTicketGroup(_tmp_1);
        _result[_index] = new Question(_tmpId,_tmpNum,_tmpTicketNum,_tmpTicketGroup_1,_tmpText,_tmpComment,_tmpAnswer);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the distinct QuestionId values linked to topic num in topics2questions, across every
   * ticket group, in no requested order.
   */
  @Override
  public Integer[] findTicketNums(int num) {
    final String _sql = "select distinct(QuestionId) from topics2questions WHERE TopicId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Integer _tmp;
        // The single selected column is read by position 0; a NULL id stays a null element instead
        // of becoming 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result[_index] = _tmp;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the topics a question belongs to, one Topic per topics2questions row, so a topic linked
   * in both groups appears once for each.
   */
  @Override
  public Topic[] findTopicsByQuestion(int questionId) {
    // Only Number and TicketGroup come from the table; Title and Image are selected as empty
    // strings and QuestionsCount as 0 so the row fits Topic's constructor. As a result,
    // getShortTitle on these results returns an empty string, and two of them are equal exactly
    // when number and group match.
    final String _sql = "select TopicId as Number, TicketGroup, '' as Title, '' as Image, 0 as QuestionsCount from topics2questions WHERE QuestionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfTicketGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Image");
      final int _cursorIndexOfQuestionsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "QuestionsCount");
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
        _result[_index] = new Topic(_tmpNumber,_tmpTicketGroup,_tmpTitle,_tmpImage,_tmpQuestionsCount);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the QuestionId of every link for ticket num in the group, without ORDER BY and without
   * removing duplicates. For example, num 3 with group CD binds 3 then 2. A null group yields an
   * empty array.
   */
  @Override
  public Integer[] findNumbers(int num, TicketGroup group) {
    final String _sql = "select QuestionId from tickets2questions WHERE TicketNum = ? AND TicketGroup = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    _argIndex = 2;
    final Integer _tmpGroup = TicketGroupConverter.toInteger(group);
    if (_tmpGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmpGroup);
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result[_index] = _tmp;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every ticket containing the question as Ticket(number, group) pairs read from its link
   * rows; a question in ticket 5 of both AB and CD yields two entries that differ only in group.
   */
  @Override
  public Ticket[] findTicketsByQuestion(int questionId) {
    final String _sql = "select TicketNum as Number, TicketGroup from tickets2questions WHERE QuestionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfTicketGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TicketGroup");
      final Ticket[] _result = new Ticket[_cursor.getCount()];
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
        _result[_index] = new Ticket(_tmpNumber,_tmpTicketGroup);;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
