package app.velnedex.free;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the four statistics tables (tickets, questions, topics, daily) and creates each DAO at
 * most once per instance.
 */
public final class DB_DatabaseStats_Impl extends DB.DatabaseStats
{
    /**
     * These fields are volatile so that the unlocked null check in the getters sees a fully
     * assigned DAO. Each field is written only inside synchronized (this).
     */
    private volatile axp.velnedex.free.models.stats.QuestionStat.QuestionStatDao questionStatDao;
    private volatile axp.velnedex.free.models.stats.TicketStat.TicketStatDao ticketStatDao;
    private volatile axp.velnedex.free.models.stats.TopicStat.TopicStatDao topicStatDao;
    private volatile axp.velnedex.free.models.stats.DailyStat.DailyStatDao dailyStatDao;

    @Override
    protected b.o.a.c_2 a(androidx.room.a configuration)
    {
        // The first trailing string passed to this callback is the same hash that is written into
        // room_master_table below. Keep the two identical whenever the schema changes.
        androidx.room.l _openCallback =
                new androidx.room.l(configuration, new androidx.room.l.a(1)
                {
                    @Override
                    public void a(b.o.a.b_2 db)
                    {
                        // The primary key is the composite (TicketNum, TicketGroup), so the same
                        // TicketNum can hold one row in each group.
                        db.a(
                                "CREATE TABLE IF NOT EXISTS `tickets` (`TicketNum` INTEGER NOT NULL, " +
                                        "`TicketGroup` INTEGER NOT NULL, `Attempts` INTEGER NOT NULL, " +
                                        "`QuestionsFailed` INTEGER NOT NULL, `QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`NumFailed` INTEGER NOT NULL, `NumSucceeded` INTEGER NOT NULL, " +
                                        "`LastStatus` INTEGER NOT NULL, `LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`TicketNum`, `TicketGroup`))");
                        db.a(
                                "CREATE TABLE IF NOT EXISTS `questions` (`_id` INTEGER NOT NULL, `NumFailed` INTEGER NOT NULL, " +
                                        "`NumSucceeded` INTEGER NOT NULL, `LastStatus` INTEGER NOT NULL, `LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`_id`))");
                        // This index must match the one declared for questions in g(db): the same
                        // name, non-unique, and on LastStatus only.
                        db.a(
                                "CREATE  INDEX `index_questions_LastStatus` ON `questions` (`LastStatus`)");
                        db.a(
                                "CREATE TABLE IF NOT EXISTS `topics` (`Num` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, " +
                                        "`Attempts` INTEGER NOT NULL, `QuestionsFailed` INTEGER NOT NULL, " +
                                        "`QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`Num`, `TicketGroup`))");
                        // Rows are keyed by the TEXT day value, so each distinct day string holds
                        // exactly one row.
                        db.a(
                                "CREATE TABLE IF NOT EXISTS `daily` (`day` TEXT NOT NULL, `QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`QuestionsFailed` INTEGER NOT NULL, " +
                                        "`ExamsSucceeded` INTEGER NOT NULL, " +
                                        "`ExamsFailed` INTEGER NOT NULL, " +
                                        "`SpentTime` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`day`))");
                        db.a(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                                        "identity_hash TEXT)");
                        // With a fixed id of 42 and INSERT OR REPLACE, running this again replaces
                        // the single row instead of adding another.
                        db.a(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                                        "VALUES(42, " +
                                        "\"1ac7e129601e2946285e348ba703ea6a\"" +
                                        ")");
                    }

                    @Override
                    public void b(b.o.a.b_2 db)
                    {
                        db.a("DROP TABLE IF EXISTS `tickets`");
                        db.a("DROP TABLE IF EXISTS `questions`");
                        db.a("DROP TABLE IF EXISTS `topics`");
                        db.a("DROP TABLE IF EXISTS `daily`");
                    }

                    @Override
                    protected void c(b.o.a.b_2 db)
                    {
                        if (DB_DatabaseStats_Impl.this.g != null)
                        {
                            int _size = DB_DatabaseStats_Impl.this.g.size();

                            for (int _i = 0; _i < _size; _i++)
                            {
                                ((androidx.room.j.b_2) DB_DatabaseStats_Impl.this.g.get(_i)).a(db);
                            }
                        }
                    }

                    @Override
                    public void d(b.o.a.b_2 db)
                    {
                        // a_4 is assigned before this.a(db) and the entries of g run, so all of
                        // them see it already set.
                        DB_DatabaseStats_Impl.this.a_4 = db;
                        DB_DatabaseStats_Impl.this.a(db);

                        if (DB_DatabaseStats_Impl.this.g != null)
                        {
                            int _size = DB_DatabaseStats_Impl.this.g.size();

                            for (int _i = 0; _i < _size; _i++)
                            {
                                ((androidx.room.j.b_2) DB_DatabaseStats_Impl.this.g.get(_i)).b(db);
                            }
                        }
                    }

                    @Override
                    public void e(b.o.a.b_2 db)
                    {
                    }

                    @Override
                    public void f(b.o.a.b_2 db)
                    {
                        androidx.room.p.b_2.a(db);
                    }

                    @Override
                    protected void g(b.o.a.b_2 db)
                    {
                        // The capacity of 9 equals the column count. A column added to the CREATE
                        // statement must also be added here.
                        HashMap<String, androidx.room.p.d_2.a> ticketColumns =
                                new HashMap<>(9);

                        // The arguments mirror the CREATE statement. The type matches, true
                        // matches NOT NULL, and the last number is the column's position in the
                        // PRIMARY KEY clause: 1 and 2 for TicketNum and TicketGroup, 0 for columns
                        // outside the key.
                        ticketColumns.put("TicketNum",
                                new androidx.room.p.d_2.a(
                                        "TicketNum", "INTEGER", true, 1));
                        ticketColumns.put("TicketGroup",
                                new androidx.room.p.d_2.a(
                                        "TicketGroup", "INTEGER", true, 2));
                        ticketColumns.put("Attempts",
                                new androidx.room.p.d_2.a(
                                        "Attempts", "INTEGER", true, 0));
                        ticketColumns.put("QuestionsFailed",
                                new androidx.room.p.d_2.a(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        ticketColumns.put("QuestionsSucceeded",
                                new androidx.room.p.d_2.a(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        ticketColumns.put("NumFailed",
                                new androidx.room.p.d_2.a(
                                        "NumFailed", "INTEGER", true, 0));
                        ticketColumns.put("NumSucceeded",
                                new androidx.room.p.d_2.a(
                                        "NumSucceeded", "INTEGER", true, 0));
                        ticketColumns.put("LastStatus",
                                new androidx.room.p.d_2.a(
                                        "LastStatus", "INTEGER", true, 0));
                        ticketColumns.put("LastTouched",
                                new androidx.room.p.d_2.a(
                                        "LastTouched", "INTEGER", true, 0));
                        // Both sets are empty, so the tickets table is expected to have no foreign
                        // keys and no indices.
                        HashSet<androidx.room.p.d_2.b_2> ticketForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.p.d_2.d_3> ticketIndices =
                                new HashSet<>(0);
                        androidx.room.p.d_2 ticketInfo =
                                new androidx.room.p.d_2(
                                        "tickets", ticketColumns, ticketForeignKeys, ticketIndices);
                        androidx.room.p.d_2 existingTicket =
                                androidx.room.p.d_2.a(db, "tickets");
                        if (!ticketInfo.equals(existingTicket))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle tickets(axp.velnedex.free.models.stats.TicketStat).\n"
                                            + " Expected:\n" + ticketInfo + "\n"
                                            + " Found:\n" + existingTicket);
                        }

                        HashMap<String, androidx.room.p.d_2.a> questionColumns =
                                new HashMap<>(5);

                        questionColumns.put("_id",
                                new androidx.room.p.d_2.a(
                                        "_id", "INTEGER", true, 1));
                        questionColumns.put("NumFailed",
                                new androidx.room.p.d_2.a(
                                        "NumFailed", "INTEGER", true, 0));
                        questionColumns.put("NumSucceeded",
                                new androidx.room.p.d_2.a(
                                        "NumSucceeded", "INTEGER", true, 0));
                        questionColumns.put("LastStatus",
                                new androidx.room.p.d_2.a(
                                        "LastStatus", "INTEGER", true, 0));
                        questionColumns.put("LastTouched",
                                new androidx.room.p.d_2.a(
                                        "LastTouched", "INTEGER", true, 0));
                        HashSet<androidx.room.p.d_2.b_2> questionForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.p.d_2.d_3> questionIndices =
                                new HashSet<>(1);

                        // false matches the plain CREATE INDEX above, which has no UNIQUE. The
                        // column list must be exactly LastStatus.
                        questionIndices.add(
                                new androidx.room.p.d_2.d_3(
                                        "index_questions_LastStatus",
                                        false,
                                        Arrays.asList("LastStatus")));

                        androidx.room.p.d_2 questionInfo =
                                new androidx.room.p.d_2(
                                        "questions", questionColumns, questionForeignKeys, questionIndices);

                        androidx.room.p.d_2 existingQuestion =
                                androidx.room.p.d_2.a(db, "questions");

                        if (!questionInfo.equals(existingQuestion))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle questions(axp.velnedex.free.models.stats.QuestionStat).\n"
                                            + " Expected:\n" + questionInfo + "\n"
                                            + " Found:\n" + existingQuestion);
                        }

                        HashMap<String, androidx.room.p.d_2.a> topicsColumns = new HashMap<>(6);

                        topicsColumns.put("Num",
                                new androidx.room.p.d_2.a(
                                        "Num", "INTEGER", true, 1));
                        topicsColumns.put("TicketGroup",
                                new androidx.room.p.d_2.a(
                                        "TicketGroup", "INTEGER", true, 2));
                        topicsColumns.put("Attempts",
                                new androidx.room.p.d_2.a(
                                        "Attempts", "INTEGER", true, 0));
                        topicsColumns.put("QuestionsFailed",
                                new androidx.room.p.d_2.a(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        topicsColumns.put("QuestionsSucceeded",
                                new androidx.room.p.d_2.a(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        topicsColumns.put("LastTouched",
                                new androidx.room.p.d_2.a(
                                        "LastTouched", "INTEGER", true, 0));
                        HashSet<androidx.room.p.d_2.b_2> topicsForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.p.d_2.d_3> topicsIndices =
                                new HashSet<>(0);
                        androidx.room.p.d_2 topicsInfo =
                                new androidx.room.p.d_2(
                                        "topics", topicsColumns, topicsForeignKeys, topicsIndices);
                        androidx.room.p.d_2 existingTopics =
                                androidx.room.p.d_2.a(db, "topics");
                        if (!topicsInfo.equals(existingTopics))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle topics(axp.velnedex.free.models.stats.TopicStat).\n"
                                            + " Expected:\n" + topicsInfo + "\n"
                                            + " Found:\n" + existingTopics);
                        }

                        HashMap<String, androidx.room.p.d_2.a> dailyColumns =
                                new HashMap<>(6);
                        // day is the only TEXT column and the only key column of daily. Every
                        // other column is INTEGER NOT NULL.
                        dailyColumns.put("day",
                                new androidx.room.p.d_2.a(
                                        "day", "TEXT", true, 1));
                        dailyColumns.put("QuestionsSucceeded",
                                new androidx.room.p.d_2.a(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        dailyColumns.put("QuestionsFailed",
                                new androidx.room.p.d_2.a(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        dailyColumns.put("ExamsSucceeded",
                                new androidx.room.p.d_2.a(
                                        "ExamsSucceeded", "INTEGER", true, 0));
                        dailyColumns.put("ExamsFailed",
                                new androidx.room.p.d_2.a(
                                        "ExamsFailed", "INTEGER", true, 0));
                        dailyColumns.put("SpentTime",
                                new androidx.room.p.d_2.a(
                                        "SpentTime", "INTEGER", true, 0));
                        HashSet<androidx.room.p.d_2.b_2> dailyForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.p.d_2.d_3> dailyIndices =
                                new HashSet<>(0);
                        androidx.room.p.d_2 dailyInfo =
                                new androidx.room.p.d_2(
                                        "daily", dailyColumns, dailyForeignKeys, dailyIndices);
                        androidx.room.p.d_2 existingDaily =
                                androidx.room.p.d_2.a(db, "daily");
                        if (!dailyInfo.equals(existingDaily))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle daily(axp.velnedex.free.models.stats.DailyStat).\n"
                                            + " Expected:\n" + dailyInfo + "\n"
                                            + " Found:\n" + existingDaily);
                        }
                    }
                }, "1ac7e129601e2946285e348ba703ea6a", "4342650d4c2f5c852465037cabd085f7");

        b.o.a.c_2.b_2.a _sqliteConfigBuilder = b.o.a.c_2.b_2.a(configuration.b);
        _sqliteConfigBuilder.a(configuration.c);
        _sqliteConfigBuilder.a(_openCallback);
        b.o.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected androidx.room.g c()
    {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);

        return new androidx.room.g(this, _shadowTablesMap, _viewTables, "tickets", "questions", "topics", "daily");
    }

    @Override
    public axp.velnedex.free.models.stats.DailyStat.DailyStatDao getDayStatsDao()
    {
        if (dailyStatDao != null)
        {
            return dailyStatDao;
        }
        else
        {
            synchronized (this)
            {
                if (dailyStatDao == null)
                {
                    dailyStatDao = new axp.velnedex.free.stats.DailyStatDaoImpl(this);
                }

                return dailyStatDao;
            }
        }
    }

    @Override
    public axp.velnedex.free.models.stats.QuestionStat.QuestionStatDao getTopicStatsDao()
    {
        if (questionStatDao != null)
        {
            return questionStatDao;
        }
        else
        {
            synchronized (this)
            {
                if (questionStatDao == null)
                {
                    questionStatDao = new axp.velnedex.free.stats.QuestionStatDaoImpl(this);
                }

                return questionStatDao;
            }
        }
    }

    @Override
    public axp.velnedex.free.models.stats.TicketStat.TicketStatDao getQuestionStatsDao()
    {
        if (ticketStatDao != null)
        {
            return ticketStatDao;
        }
        else
        {
            synchronized (this)
            {
                if (ticketStatDao == null)
                {
                    ticketStatDao = new axp.velnedex.free.stats.TicketStatDaoImpl(this);
                }

                return ticketStatDao;
            }
        }
    }

    @Override
    public axp.velnedex.free.models.stats.TopicStat.TopicStatDao getGroupStatsDao()
    {
        if (topicStatDao != null)
        {
            return topicStatDao;
        }
        else
        {
            synchronized (this)
            {
                if (topicStatDao == null)
                {
                    topicStatDao = new axp.velnedex.free.stats.TopicStatDaoImpl(this);
                }

                return topicStatDao;
            }
        }
    }
}
