/*
 * Implements the exam database for Room: it creates, checks and clears the six tables holding
 * topics, questions, answers and the links between tickets, questions, answers and topics, and
 * hands out one lazily built DAO of each kind. When the database is first opened, Room calls
 * createOpenHelper. The delegate it builds creates the schema in a new file, checks each table
 * against the expected layout after a migration, and on open stores the handle and starts
 * invalidation tracking. createInvalidationTracker names the same six tables, and the three DAO
 * getters share this instance as their lock.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Answer;
import app.velnedex.free.dao.AnswerDaoImpl;
import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.QuestionDaoImpl;
import app.velnedex.free.dao.Topic;
import app.velnedex.free.dao.TopicDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * DB's Room.databaseBuilder call for DatabaseExam.class finds this class by Room's naming rule
 * (outer and nested class names joined by an underscore, plus _Impl), so renaming either class
 * breaks that lookup.
 */
public final class DB_DatabaseExam_Impl extends DB.DatabaseExam {
        /**
         * The DAO fields are volatile because the getters read them without the lock and write
         * them only inside it.
         */
        private volatile Topic.TopicDao topicDao;

        private volatile Question.QuestionDao questionDao;

        /**
         * Holds the AnswerDao that getAnswerDao builds and returns.
         */
        private volatile Answer.AnswerDao examTopicsDao;

        @Override
        protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
            // Schema version 1. The two strings passed after the delegate are what RoomOpenHelper
            // checks against room_master_table when opening, and the first of them equals the
            // value createAllTables writes there.
            final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(1) {
                @Override
                public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // topics is keyed by (Number, TicketGroup), so each topic number can appear
                    // once per group.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`Number` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Image` TEXT NOT NULL, `QuestionsCount` INTEGER NOT NULL, PRIMARY KEY(`Number`, `TicketGroup`))");
                    // questions is keyed by _id alone, and TicketNum and TicketGroup are plain
                    // columns.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`_id` INTEGER NOT NULL, `Num` INTEGER NOT NULL, `TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Text` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Answer` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`_id` INTEGER NOT NULL, `Text` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                    // The three-part key allows one question per slot of a ticket within a group.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tickets2questions` (`TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `QuestionNum` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketNum`, `TicketGroup`, `QuestionNum`))");
                    // These CREATE INDEX statements have no IF NOT EXISTS, so this method can only
                    // succeed on a schema that lacks them.
                    _db.execSQL("CREATE  INDEX `index_tickets2questions_TicketNum_TicketGroup` ON `tickets2questions` (`TicketNum`, `TicketGroup`)");
                    _db.execSQL("CREATE  INDEX `index_tickets2questions_QuestionId_TicketGroup` ON `tickets2questions` (`QuestionId`, `TicketGroup`)");
                    // Keyed by (QuestionId, AnswerNum), so each answer slot of a question holds
                    // one answer id.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `questions2answers` (`QuestionId` INTEGER NOT NULL, `AnswerId` INTEGER NOT NULL, `AnswerNum` INTEGER NOT NULL, PRIMARY KEY(`QuestionId`, `AnswerNum`))");
                    _db.execSQL("CREATE  INDEX `index_questions2answers_QuestionId` ON `questions2answers` (`QuestionId`)");
                    // Keyed by (TicketGroup, TopicId), so each topic in a group has one row; the
                    // index below covers TopicId alone.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `topics2questions` (`TicketGroup` INTEGER NOT NULL, `TopicId` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketGroup`, `TopicId`))");
                    _db.execSQL("CREATE  INDEX `index_topics2questions_TopicId` ON `topics2questions` (`TopicId`)");
                    // room_master_table stores the schema hash that RoomOpenHelper compares on
                    // later opens; the row id 42 is the one Room reads.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d0a60b823d2b9e600dcc4a6e8421200e\")");
                }

                @Override
                public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // Drops the six data tables but leaves room_master_table in place.
                    _db.execSQL("DROP TABLE IF EXISTS `topics`");
                    _db.execSQL("DROP TABLE IF EXISTS `questions`");
                    _db.execSQL("DROP TABLE IF EXISTS `answers`");
                    _db.execSQL("DROP TABLE IF EXISTS `tickets2questions`");
                    _db.execSQL("DROP TABLE IF EXISTS `questions2answers`");
                    _db.execSQL("DROP TABLE IF EXISTS `topics2questions`");
                }

                @Override
                protected void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // Hands the new database to each callback registered on the builder, in
                    // registration order.
                    if(DB_DatabaseExam_Impl.this.mCallbacks != null) {
                        for(int _i = 0, _size = DB_DatabaseExam_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                            ((androidx.room.RoomDatabase.Callback) DB_DatabaseExam_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                        }
                    }
                }

                @Override
                public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // The handle must be stored before internalInitInvalidationTracker runs on it,
                    // and user callbacks run last so they see a tracked database.
                    DB_DatabaseExam_Impl.this.mDatabase = _db;
                    DB_DatabaseExam_Impl.this.internalInitInvalidationTracker(_db);
                    if(DB_DatabaseExam_Impl.this.mCallbacks != null) {
                        for(int _i = 0, _size = DB_DatabaseExam_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                            ((androidx.room.RoomDatabase.Callback) DB_DatabaseExam_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                        }
                    }
                }

                @Override
                public void onPreMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                }

                @Override
                public void onPostMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // After any migration, DBUtil removes FTS sync triggers; this schema declares
                    // no FTS tables.
                    androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
                }

                @Override
                protected void validateMigration(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
                    // For each table, builds the expected TableInfo, reads the real one with
                    // TableInfo.read, and throws IllegalStateException with both layouts at the
                    // first mismatch, which makes the open fail.
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTopics = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                    // The Column arguments are name, type affinity, not-null flag and position in
                    // the primary key (0 means not in the key); Number 1 and TicketGroup 2 mirror
                    // PRIMARY KEY(Number, TicketGroup).
                    _columnsTopics.put("Number", new androidx.room.util.TableInfo.Column("Number", "INTEGER", true, 1));
                    _columnsTopics.put("TicketGroup", new androidx.room.util.TableInfo.Column("TicketGroup", "INTEGER", true, 2));
                    _columnsTopics.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                    _columnsTopics.put("Image", new androidx.room.util.TableInfo.Column("Image", "TEXT", true, 0));
                    _columnsTopics.put("QuestionsCount", new androidx.room.util.TableInfo.Column("QuestionsCount", "INTEGER", true, 0));
                    // topics is expected to have no foreign keys and no indices, matching its
                    // CREATE TABLE.
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTopics = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesTopics = new HashSet<androidx.room.util.TableInfo.Index>(0);
                    final androidx.room.util.TableInfo _infoTopics = new androidx.room.util.TableInfo("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
                    final androidx.room.util.TableInfo _existingTopics = androidx.room.util.TableInfo.read(_db, "topics");
                    if(!_infoTopics.equals(_existingTopics)) {
                        throw new IllegalStateException("Migration didn't properly handle topics(axp.gaiexam.free.models.exam.Topic).\n" + " Expected:\n" + _infoTopics + "\n" + " Found:\n" + _existingTopics);
                    }
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQuestions = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                    // Only _id is in the key, at position 1; every other column here has position
                    // 0.
                    _columnsQuestions.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                    _columnsQuestions.put("Num", new androidx.room.util.TableInfo.Column("Num", "INTEGER", true, 0));
                    _columnsQuestions.put("TicketNum", new androidx.room.util.TableInfo.Column("TicketNum", "INTEGER", true, 0));
                    _columnsQuestions.put("TicketGroup", new androidx.room.util.TableInfo.Column("TicketGroup", "INTEGER", true, 0));
                    _columnsQuestions.put("Text", new androidx.room.util.TableInfo.Column("Text", "TEXT", true, 0));
                    _columnsQuestions.put("Comment", new androidx.room.util.TableInfo.Column("Comment", "TEXT", true, 0));
                    _columnsQuestions.put("Answer", new androidx.room.util.TableInfo.Column("Answer", "INTEGER", true, 0));
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQuestions = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesQuestions = new HashSet<androidx.room.util.TableInfo.Index>(0);
                    final androidx.room.util.TableInfo _infoQuestions = new androidx.room.util.TableInfo("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
                    final androidx.room.util.TableInfo _existingQuestions = androidx.room.util.TableInfo.read(_db, "questions");
                    if(!_infoQuestions.equals(_existingQuestions)) {
                        throw new IllegalStateException("Migration didn't properly handle questions(axp.gaiexam.free.models.exam.Question).\n" + " Expected:\n" + _infoQuestions + "\n" + " Found:\n" + _existingQuestions);
                    }
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAnswers = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                    _columnsAnswers.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                    _columnsAnswers.put("Text", new androidx.room.util.TableInfo.Column("Text", "TEXT", true, 0));
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesAnswers = new HashSet<androidx.room.util.TableInfo.Index>(0);
                    final androidx.room.util.TableInfo _infoAnswers = new androidx.room.util.TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
                    final androidx.room.util.TableInfo _existingAnswers = androidx.room.util.TableInfo.read(_db, "answers");
                    if(!_infoAnswers.equals(_existingAnswers)) {
                        throw new IllegalStateException("Migration didn't properly handle answers(axp.gaiexam.free.models.exam.Answer).\n" + " Expected:\n" + _infoAnswers + "\n" + " Found:\n" + _existingAnswers);
                    }
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTickets2questions = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                    // Key positions 1, 2 and 3 follow the PRIMARY KEY order in createAllTables,
                    // and QuestionId is not part of the key.
                    _columnsTickets2questions.put("TicketNum", new androidx.room.util.TableInfo.Column("TicketNum", "INTEGER", true, 1));
                    _columnsTickets2questions.put("TicketGroup", new androidx.room.util.TableInfo.Column("TicketGroup", "INTEGER", true, 2));
                    _columnsTickets2questions.put("QuestionNum", new androidx.room.util.TableInfo.Column("QuestionNum", "INTEGER", true, 3));
                    _columnsTickets2questions.put("QuestionId", new androidx.room.util.TableInfo.Column("QuestionId", "INTEGER", true, 0));
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTickets2questions = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    // Both indices are non-unique (false), and their column lists must match the
                    // CREATE INDEX order.
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesTickets2questions = new HashSet<androidx.room.util.TableInfo.Index>(2);
                    _indicesTickets2questions.add(new androidx.room.util.TableInfo.Index("index_tickets2questions_TicketNum_TicketGroup", false, Arrays.asList("TicketNum", "TicketGroup")));
                    _indicesTickets2questions.add(new androidx.room.util.TableInfo.Index("index_tickets2questions_QuestionId_TicketGroup", false, Arrays.asList("QuestionId", "TicketGroup")));
                    final androidx.room.util.TableInfo _infoTickets2questions = new androidx.room.util.TableInfo("tickets2questions", _columnsTickets2questions, _foreignKeysTickets2questions, _indicesTickets2questions);
                    final androidx.room.util.TableInfo _existingTickets2questions = androidx.room.util.TableInfo.read(_db, "tickets2questions");
                    if(!_infoTickets2questions.equals(_existingTickets2questions)) {
                        throw new IllegalStateException("Migration didn't properly handle tickets2questions(axp.gaiexam.free.models.exam.Tickets2Quesitons).\n" + " Expected:\n" + _infoTickets2questions + "\n" + " Found:\n" + _existingTickets2questions);
                    }
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQuestions2answers = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                    // AnswerNum is declared third but has key position 2, because positions follow
                    // the PRIMARY KEY clause rather than column order.
                    _columnsQuestions2answers.put("QuestionId", new androidx.room.util.TableInfo.Column("QuestionId", "INTEGER", true, 1));
                    _columnsQuestions2answers.put("AnswerId", new androidx.room.util.TableInfo.Column("AnswerId", "INTEGER", true, 0));
                    _columnsQuestions2answers.put("AnswerNum", new androidx.room.util.TableInfo.Column("AnswerNum", "INTEGER", true, 2));
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQuestions2answers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesQuestions2answers = new HashSet<androidx.room.util.TableInfo.Index>(1);
                    _indicesQuestions2answers.add(new androidx.room.util.TableInfo.Index("index_questions2answers_QuestionId", false, Arrays.asList("QuestionId")));
                    final androidx.room.util.TableInfo _infoQuestions2answers = new androidx.room.util.TableInfo("questions2answers", _columnsQuestions2answers, _foreignKeysQuestions2answers, _indicesQuestions2answers);
                    final androidx.room.util.TableInfo _existingQuestions2answers = androidx.room.util.TableInfo.read(_db, "questions2answers");
                    if(!_infoQuestions2answers.equals(_existingQuestions2answers)) {
                        throw new IllegalStateException("Migration didn't properly handle questions2answers(axp.gaiexam.free.models.exam.Questions2Answers).\n" + " Expected:\n" + _infoQuestions2answers + "\n" + " Found:\n" + _existingQuestions2answers);
                    }
                    final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTopics2questions = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                    // TicketGroup is key position 1 and TopicId position 2, matching PRIMARY
                    // KEY(TicketGroup, TopicId).
                    _columnsTopics2questions.put("TicketGroup", new androidx.room.util.TableInfo.Column("TicketGroup", "INTEGER", true, 1));
                    _columnsTopics2questions.put("TopicId", new androidx.room.util.TableInfo.Column("TopicId", "INTEGER", true, 2));
                    _columnsTopics2questions.put("QuestionId", new androidx.room.util.TableInfo.Column("QuestionId", "INTEGER", true, 0));
                    final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTopics2questions = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                    final HashSet<androidx.room.util.TableInfo.Index> _indicesTopics2questions = new HashSet<androidx.room.util.TableInfo.Index>(1);
                    // The only expected index here covers TopicId alone.
                    _indicesTopics2questions.add(new androidx.room.util.TableInfo.Index("index_topics2questions_TopicId", false, Arrays.asList("TopicId")));
                    final androidx.room.util.TableInfo _infoTopics2questions = new androidx.room.util.TableInfo("topics2questions", _columnsTopics2questions, _foreignKeysTopics2questions, _indicesTopics2questions);
                    final androidx.room.util.TableInfo _existingTopics2questions = androidx.room.util.TableInfo.read(_db, "topics2questions");
                    if(!_infoTopics2questions.equals(_existingTopics2questions)) {
                        throw new IllegalStateException("Migration didn't properly handle topics2questions(axp.gaiexam.free.models.exam.Topics2Questions).\n" + " Expected:\n" + _infoTopics2questions + "\n" + " Found:\n" + _existingTopics2questions);
                    }
                }
            }, "d0a60b823d2b9e600dcc4a6e8421200e", "685acdc8e5ea0d86c17281cc3893d144");
            // Wraps the open callback in a helper configuration under the database name that DB
            // supplied; the configured sqliteOpenHelperFactory then builds the actual helper.
            final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
            _sqliteConfigBuilder.name(configuration.name);
            _sqliteConfigBuilder.callback(_openCallback);
            final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
            final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
            return _helper;
        }

        @Override
        protected androidx.room.InvalidationTracker createInvalidationTracker() {
            // Both maps are empty because this schema has no FTS shadow tables and no views.
            final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
            final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
            // These names must match the tables in createAllTables exactly, or changes to an
            // unlisted table trigger no invalidation.
            return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "topics", "questions", "answers", "tickets2questions", "questions2answers", "topics2questions");
        }

        @Override
        public Answer.AnswerDao getAnswerDao() {
            // The unlocked read returns quickly once the DAO exists, and the recheck inside the
            // lock makes threads racing on the first call all get the same AnswerDaoImpl. The lock
            // is this database, which all three getters share.
            if(examTopicsDao != null) {
                return examTopicsDao;
            } else {
                synchronized(this) {
                    if(examTopicsDao == null) {
                        examTopicsDao = new AnswerDaoImpl(this);
                    }
                    return examTopicsDao;
                }
            }
        }

        @Override
        public Question.QuestionDao getQuestionDao() {
            // Same lazy pattern as getAnswerDao, building one QuestionDaoImpl bound to this
            // database.
            if(questionDao != null) {
                return questionDao;
            } else {
                synchronized(this) {
                    if(questionDao == null) {
                        questionDao = new QuestionDaoImpl(this);
                    }
                    return questionDao;
                }
            }
        }

        @Override
        public Topic.TopicDao getTopicDao() {
            // Same lazy pattern, building one TopicDaoImpl bound to this database.
            if(topicDao != null) {
                return topicDao;
            } else {
                synchronized(this) {
                    if(topicDao == null) {
                        topicDao = new TopicDaoImpl(this);
                    }
                    return topicDao;
                }
            }
        }

        @Override
        public void clearAllTables() {
            // Asking for the writable database opens it if needed; the loop deletes rows but keeps
            // the tables and room_master_table, so the stored schema hash stays valid.
            final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
            for (String _table : new String[] {"topics", "questions", "answers", "tickets2questions", "questions2answers", "topics2questions"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
        }
}
