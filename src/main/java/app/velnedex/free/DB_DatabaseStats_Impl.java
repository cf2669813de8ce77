/*
 * Room database implementation that holds four statistics tables: per ticket, per question, per
 * topic and per day. createOpenHelper sets up a RoomOpenHelper delegate that creates the schema on
 * first open, checks it after migrations and passes lifecycle events to registered callbacks.
 * createInvalidationTracker watches the same four tables so that observers are told about writes.
 * The DAO getters create one DAO of each kind per database instance, on first use. clearAllTables
 * empties every table without dropping it. The table names are repeated in createAllTables,
 * dropAllTables, validateMigration, the tracker and clearAllTables, and must match in every place.
 */
package app.velnedex.free;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DB_DatabaseStats_Impl extends DB.DatabaseStats
{
    /**
     * Each DAO field is volatile, so a lazy getter can return it without locking once another
     * thread has assigned it.
     */
    private volatile axp.velnedex.free.stats.QuestionStat.QuestionStatDao questionStatDao;
    private volatile axp.velnedex.free.stats.TicketStat.TicketStatDao ticketStatDao;
    private volatile axp.velnedex.free.stats.TopicStat.TopicStatDao topicStatDao;
    private volatile axp.velnedex.free.stats.DailyStat.DailyStatDao dailyStatDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration)
    {
        // Delegate(1) declares schema version 1. The two hash strings passed at the end are the
        // identity and legacy hashes that RoomOpenHelper compares with the value stored in
        // room_master_table.
        androidx.room.RoomOpenHelper _openCallback =
                new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(1)
                {
                    @Override
                    public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // tickets uses a composite primary key of TicketNum plus TicketGroup, so
                        // the same ticket number can occur once in each group.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `tickets` (`TicketNum` INTEGER NOT NULL, " +
                                        "`TicketGroup` INTEGER NOT NULL, `Attempts` INTEGER NOT NULL, " +
                                        "`QuestionsFailed` INTEGER NOT NULL, `QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`NumFailed` INTEGER NOT NULL, `NumSucceeded` INTEGER NOT NULL, " +
                                        "`LastStatus` INTEGER NOT NULL, `LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`TicketNum`, `TicketGroup`))");
                        // questions is keyed by _id alone and, unlike tickets, has no TicketGroup
                        // column.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `questions` (`_id` INTEGER NOT NULL, `NumFailed` INTEGER NOT NULL, " +
                                        "`NumSucceeded` INTEGER NOT NULL, `LastStatus` INTEGER NOT NULL, `LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`_id`))");
                        // The index name and column must match the Index built in
                        // validateMigration, or the post-migration check for questions fails.
                        db.execSQL(
                                "CREATE  INDEX `index_questions_LastStatus` ON `questions` (`LastStatus`)");
                        // topics stores attempt and question counts per topic and group. Unlike
                        // tickets, it has no NumFailed, NumSucceeded or LastStatus columns.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `topics` (`Num` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, " +
                                        "`Attempts` INTEGER NOT NULL, `QuestionsFailed` INTEGER NOT NULL, " +
                                        "`QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`LastTouched` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`Num`, `TicketGroup`))");
                        // daily is keyed by its text day column, so there is one row per day
                        // value.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `daily` (`day` TEXT NOT NULL, `QuestionsSucceeded` INTEGER NOT NULL, " +
                                        "`QuestionsFailed` INTEGER NOT NULL, " +
                                        "`ExamsSucceeded` INTEGER NOT NULL, " +
                                        "`ExamsFailed` INTEGER NOT NULL, " +
                                        "`SpentTime` INTEGER NOT NULL, " +
                                        "PRIMARY KEY(`day`))");
                        // Room's bookkeeping table, which holds a single row with the schema
                        // identity hash.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                                        "identity_hash TEXT)");
                        // Stores the same identity hash that is passed to RoomOpenHelper below. If
                        // the stored and expected hashes differ, Room treats the schema as not
                        // matching.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                                        "VALUES(42, " +
                                        "\"1ac7e129601e2946285e348ba703ea6a\"" +
                                        ")");
                    }

                    @Override
                    public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // Drops only the four data tables. room_master_table is kept, and
                        // createAllTables overwrites its row with INSERT OR REPLACE.
                        db.execSQL("DROP TABLE IF EXISTS `tickets`");
                        db.execSQL("DROP TABLE IF EXISTS `questions`");
                        db.execSQL("DROP TABLE IF EXISTS `topics`");
                        db.execSQL("DROP TABLE IF EXISTS `daily`");
                    }

                    @Override
                    protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // mCallbacks is null-checked. Each registered callback gets onCreate, in
                        // list order.
                        if (DB_DatabaseStats_Impl.this.mCallbacks != null)
                        {
                            int _size = DB_DatabaseStats_Impl.this.mCallbacks.size();

                            for (int _i = 0; _i < _size; _i++)
                            {
                                ((androidx.room.RoomDatabase.Callback) DB_DatabaseStats_Impl.this.mCallbacks.get(_i)).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // mDatabase is assigned before internalInitInvalidationTracker(db) and the entries of mCallbacks run, so all of
                        // them see it already set.
                        DB_DatabaseStats_Impl.this.mDatabase = db;
                        // Sets up table tracking on this connection before any callback runs.
                        DB_DatabaseStats_Impl.this.internalInitInvalidationTracker(db);

                        if (DB_DatabaseStats_Impl.this.mCallbacks != null)
                        {
                            int _size = DB_DatabaseStats_Impl.this.mCallbacks.size();

                            for (int _i = 0; _i < _size; _i++)
                            {
                                ((androidx.room.RoomDatabase.Callback) DB_DatabaseStats_Impl.this.mCallbacks.get(_i)).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                    }

                    @Override
                    public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // Clears any FTS sync triggers once migrations finish. None of the tables
                        // here is declared as an FTS table.
                        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
                    }

                    // Builds the expected shape of each table and compares it with what
                    // TableInfo.read finds in the migrated database. Tables are checked in the
                    // order tickets, questions, topics, daily, and the first mismatch throws, so
                    // later tables go unchecked. Example: a migration that leaves LastTouched out
                    // of tickets fails here, with both shapes in the message.
                    @Override
                    protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db)
                    {
                        // Map capacities equal the column counts. The map is keyed by column name,
                        // so a repeated put would replace the earlier entry.
                        HashMap<String, androidx.room.util.TableInfo.Column> ticketColumns =
                                new HashMap<>(9);

                        // The last Column argument is the column's position in the primary key,
                        // counted from 1, with 0 for columns outside the key. Here TicketNum is
                        // first and TicketGroup second, matching PRIMARY KEY(`TicketNum`,
                        // `TicketGroup`).
                        ticketColumns.put("TicketNum",
                                new androidx.room.util.TableInfo.Column(
                                        "TicketNum", "INTEGER", true, 1));
                        ticketColumns.put("TicketGroup",
                                new androidx.room.util.TableInfo.Column(
                                        "TicketGroup", "INTEGER", true, 2));
                        // true marks the column NOT NULL, as every column is declared in
                        // createAllTables.
                        ticketColumns.put("Attempts",
                                new androidx.room.util.TableInfo.Column(
                                        "Attempts", "INTEGER", true, 0));
                        ticketColumns.put("QuestionsFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        ticketColumns.put("QuestionsSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        ticketColumns.put("NumFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "NumFailed", "INTEGER", true, 0));
                        ticketColumns.put("NumSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "NumSucceeded", "INTEGER", true, 0));
                        ticketColumns.put("LastStatus",
                                new androidx.room.util.TableInfo.Column(
                                        "LastStatus", "INTEGER", true, 0));
                        ticketColumns.put("LastTouched",
                                new androidx.room.util.TableInfo.Column(
                                        "LastTouched", "INTEGER", true, 0));
                        HashSet<androidx.room.util.TableInfo.ForeignKey> ticketForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.util.TableInfo.Index> ticketIndices =
                                new HashSet<>(0);
                        androidx.room.util.TableInfo ticketInfo =
                                new androidx.room.util.TableInfo(
                                        "tickets", ticketColumns, ticketForeignKeys, ticketIndices);
                        // Reads the live table's columns, foreign keys and indices from the
                        // database for the comparison.
                        androidx.room.util.TableInfo existingTicket =
                                androidx.room.util.TableInfo.read(db, "tickets");
                        // A difference in any column's name, type, nullability or key position
                        // fails this check.
                        if (!ticketInfo.equals(existingTicket))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle tickets(axp.velnedex.free.models.stats.TicketStat).\n"
                                            + " Expected:\n" + ticketInfo + "\n"
                                            + " Found:\n" + existingTicket);
                        }

                        // Same check for questions, which also expects its one index.
                        HashMap<String, androidx.room.util.TableInfo.Column> questionColumns =
                                new HashMap<>(5);

                        questionColumns.put("_id",
                                new androidx.room.util.TableInfo.Column(
                                        "_id", "INTEGER", true, 1));
                        questionColumns.put("NumFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "NumFailed", "INTEGER", true, 0));
                        questionColumns.put("NumSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "NumSucceeded", "INTEGER", true, 0));
                        questionColumns.put("LastStatus",
                                new androidx.room.util.TableInfo.Column(
                                        "LastStatus", "INTEGER", true, 0));
                        questionColumns.put("LastTouched",
                                new androidx.room.util.TableInfo.Column(
                                        "LastTouched", "INTEGER", true, 0));
                        HashSet<androidx.room.util.TableInfo.ForeignKey> questionForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.util.TableInfo.Index> questionIndices =
                                new HashSet<>(1);

                        // The index is non-unique (false) and covers LastStatus, mirroring
                        // index_questions_LastStatus as created in createAllTables.
                        questionIndices.add(
                                new androidx.room.util.TableInfo.Index(
                                        "index_questions_LastStatus",
                                        false,
                                        Arrays.asList("LastStatus")));

                        androidx.room.util.TableInfo questionInfo =
                                new androidx.room.util.TableInfo(
                                        "questions", questionColumns, questionForeignKeys, questionIndices);

                        androidx.room.util.TableInfo existingQuestion =
                                androidx.room.util.TableInfo.read(db, "questions");

                        if (!questionInfo.equals(existingQuestion))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle questions(axp.velnedex.free.models.stats.QuestionStat).\n"
                                            + " Expected:\n" + questionInfo + "\n"
                                            + " Found:\n" + existingQuestion);
                        }

                        HashMap<String, androidx.room.util.TableInfo.Column> topicsColumns = new HashMap<>(6);

                        topicsColumns.put("Num",
                                new androidx.room.util.TableInfo.Column(
                                        "Num", "INTEGER", true, 1));
                        topicsColumns.put("TicketGroup",
                                new androidx.room.util.TableInfo.Column(
                                        "TicketGroup", "INTEGER", true, 2));
                        topicsColumns.put("Attempts",
                                new androidx.room.util.TableInfo.Column(
                                        "Attempts", "INTEGER", true, 0));
                        topicsColumns.put("QuestionsFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        topicsColumns.put("QuestionsSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        topicsColumns.put("LastTouched",
                                new androidx.room.util.TableInfo.Column(
                                        "LastTouched", "INTEGER", true, 0));
                        HashSet<androidx.room.util.TableInfo.ForeignKey> topicsForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.util.TableInfo.Index> topicsIndices =
                                new HashSet<>(0);
                        androidx.room.util.TableInfo topicsInfo =
                                new androidx.room.util.TableInfo(
                                        "topics", topicsColumns, topicsForeignKeys, topicsIndices);
                        androidx.room.util.TableInfo existingTopics =
                                androidx.room.util.TableInfo.read(db, "topics");
                        if (!topicsInfo.equals(existingTopics))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle topics(axp.velnedex.free.models.stats.TopicStat).\n"
                                            + " Expected:\n" + topicsInfo + "\n"
                                            + " Found:\n" + existingTopics);
                        }

                        HashMap<String, androidx.room.util.TableInfo.Column> dailyColumns =
                                new HashMap<>(6);
                        // day is the text primary key, so its type here must be TEXT, not INTEGER.
                        dailyColumns.put("day",
                                new androidx.room.util.TableInfo.Column(
                                        "day", "TEXT", true, 1));
                        dailyColumns.put("QuestionsSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsSucceeded", "INTEGER", true, 0));
                        dailyColumns.put("QuestionsFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "QuestionsFailed", "INTEGER", true, 0));
                        dailyColumns.put("ExamsSucceeded",
                                new androidx.room.util.TableInfo.Column(
                                        "ExamsSucceeded", "INTEGER", true, 0));
                        dailyColumns.put("ExamsFailed",
                                new androidx.room.util.TableInfo.Column(
                                        "ExamsFailed", "INTEGER", true, 0));
                        dailyColumns.put("SpentTime",
                                new androidx.room.util.TableInfo.Column(
                                        "SpentTime", "INTEGER", true, 0));
                        HashSet<androidx.room.util.TableInfo.ForeignKey> dailyForeignKeys =
                                new HashSet<>(0);
                        HashSet<androidx.room.util.TableInfo.Index> dailyIndices =
                                new HashSet<>(0);
                        androidx.room.util.TableInfo dailyInfo =
                                new androidx.room.util.TableInfo(
                                        "daily", dailyColumns, dailyForeignKeys, dailyIndices);
                        androidx.room.util.TableInfo existingDaily =
                                androidx.room.util.TableInfo.read(db, "daily");
                        // daily is the last table checked. Only if all four match does the
                        // migration pass.
                        if (!dailyInfo.equals(existingDaily))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle daily(axp.velnedex.free.models.stats.DailyStat).\n"
                                            + " Expected:\n" + dailyInfo + "\n"
                                            + " Found:\n" + existingDaily);
                        }
                    }
                }, "1ac7e129601e2946285e348ba703ea6a", "4342650d4c2f5c852465037cabd085f7");

        // Builds the low-level helper configuration from Room's own: the same context and database
        // name, with _openCallback handling the create, open and migrate events.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory the Room configuration was given decides which concrete SQLite helper is
        // returned.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker()
    {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);

        // Both maps are empty because there are no FTS shadow tables and no views. Only these four
        // tables are watched, so observers are not told about writes to any other table.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "tickets", "questions", "topics", "daily");
    }

    @Override
    public axp.velnedex.free.stats.DailyStat.DailyStatDao getDayStatsDao()
    {
        // Double-checked lazy creation. The unlocked check serves the common case. The second
        // check, made under the lock, stops two racing threads from each building a DAO. The other
        // three getters use the same pattern.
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

                // The field is read inside the lock, so the caller gets whatever was assigned here
                // or by an earlier holder of the lock.
                return dailyStatDao;
            }
        }
    }

    @Override
    public axp.velnedex.free.stats.QuestionStat.QuestionStatDao getQuestionStatsDao()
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
    public axp.velnedex.free.stats.TicketStat.TicketStatDao getTicketStatsDao()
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
    public axp.velnedex.free.stats.TopicStat.TopicStatDao getTopicStatsDao()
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

    @Override
    public void clearAllTables() {
        // Deletes rows one table at a time, in the listed order, with no enclosing transaction.
        // The tables and room_master_table are kept, so Room can keep using the database.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        for (String _table : new String[] {"tickets", "questions", "topics", "daily"}) {
            _db.execSQL("DELETE FROM `" + _table + "`");
        }
    }
}
