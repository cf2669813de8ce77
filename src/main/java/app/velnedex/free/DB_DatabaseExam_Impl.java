package app.velnedex.free;

import axp.gaiexam.free.models.exam.Answer;
import app.velnedex.free.dao.AnswerDaoImpl;
import axp.gaiexam.free.models.exam.Question;
import app.velnedex.free.dao.QuestionDaoImpl;
import axp.gaiexam.free.models.exam.Topic;
import app.velnedex.free.dao.TopicDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class defines the exam database schema: six tables, their indices, and a check that an
 * opened file matches them.
 */
public final class DB_DatabaseExam_Impl extends DB.DatabaseExam {
        /**
         * The DAO fields are volatile so the unlocked first read in each getter sees a fully built
         * DAO.
         */
        private volatile Topic.TopicDao topicDao;

        private volatile Question.QuestionDao questionDao;

        private volatile Answer.AnswerDao examTopicsDao;

        @Override
        protected b.o.a.c_2 a(androidx.room.a configuration) {
            // The first hash string after this callback must stay identical to the identity_hash
            // inserted into room_master_table below. Change both together whenever the schema
            // changes.
            final androidx.room.l _openCallback = new androidx.room.l(configuration, new androidx.room.l.a(1) {
                @Override
                public void a(final b.o.a.b_2 _db) {
                    // These statements create the full schema. Tables use IF NOT EXISTS, but the
                    // CREATE INDEX statements do not. This block therefore suits only a database
                    // that lacks these indices.
                    _db.a("CREATE TABLE IF NOT EXISTS `topics` (`Number` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Image` TEXT NOT NULL, `QuestionsCount` INTEGER NOT NULL, PRIMARY KEY(`Number`, `TicketGroup`))");
                    // The key is _id alone. TicketGroup is an ordinary column here, unlike in
                    // topics, where it is part of the key.
                    _db.a("CREATE TABLE IF NOT EXISTS `questions` (`_id` INTEGER NOT NULL, `Num` INTEGER NOT NULL, `TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Text` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Answer` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                    _db.a("CREATE TABLE IF NOT EXISTS `answers` (`_id` INTEGER NOT NULL, `Text` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                    // The key (TicketNum, TicketGroup, QuestionNum) allows exactly one question
                    // per slot of a ticket in a group.
                    _db.a("CREATE TABLE IF NOT EXISTS `tickets2questions` (`TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `QuestionNum` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketNum`, `TicketGroup`, `QuestionNum`))");
                    _db.a("CREATE  INDEX `index_tickets2questions_TicketNum_TicketGroup` ON `tickets2questions` (`TicketNum`, `TicketGroup`)");
                    _db.a("CREATE  INDEX `index_tickets2questions_QuestionId_TicketGroup` ON `tickets2questions` (`QuestionId`, `TicketGroup`)");
                    // The key (QuestionId, AnswerNum) makes each answer position unique per
                    // question. AnswerId is not part of the key, so one answer row can serve
                    // several questions.
                    _db.a("CREATE TABLE IF NOT EXISTS `questions2answers` (`QuestionId` INTEGER NOT NULL, `AnswerId` INTEGER NOT NULL, `AnswerNum` INTEGER NOT NULL, PRIMARY KEY(`QuestionId`, `AnswerNum`))");
                    _db.a("CREATE  INDEX `index_questions2answers_QuestionId` ON `questions2answers` (`QuestionId`)");
                    // The key is (TicketGroup, TopicId), so each topic in a group maps to at most
                    // one QuestionId row.
                    _db.a("CREATE TABLE IF NOT EXISTS `topics2questions` (`TicketGroup` INTEGER NOT NULL, `TopicId` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketGroup`, `TopicId`))");
                    _db.a("CREATE  INDEX `index_topics2questions_TopicId` ON `topics2questions` (`TopicId`)");
                    _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // Id 42 with INSERT OR REPLACE keeps a single row in room_master_table,
                    // however often this runs.
                    _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d0a60b823d2b9e600dcc4a6e8421200e\")");
                }

                @Override
                public void b(final b.o.a.b_2 _db) {
                    // Only the six data tables are dropped, and SQLite removes their indices along
                    // with them. room_master_table is left in place.
                    _db.a("DROP TABLE IF EXISTS `topics`");
                    _db.a("DROP TABLE IF EXISTS `questions`");
                    _db.a("DROP TABLE IF EXISTS `answers`");
                    _db.a("DROP TABLE IF EXISTS `tickets2questions`");
                    _db.a("DROP TABLE IF EXISTS `questions2answers`");
                    _db.a("DROP TABLE IF EXISTS `topics2questions`");
                }

                @Override
                protected void c(final b.o.a.b_2 _db) {
                    if(DB_DatabaseExam_Impl.this.g != null) {
                        for(int _i = 0, _size = DB_DatabaseExam_Impl.this.g.size(); _i < _size; _i++) {
                            ((androidx.room.j.b_2) DB_DatabaseExam_Impl.this.g.get(_i)).a(_db);
                        }
                    }
                }

                @Override
                public void d(final b.o.a.b_2 _db) {
                    DB_DatabaseExam_Impl.this.a_4 = _db;
                    DB_DatabaseExam_Impl.this.a(_db);
                    if(DB_DatabaseExam_Impl.this.g != null) {
                        for(int _i = 0, _size = DB_DatabaseExam_Impl.this.g.size(); _i < _size; _i++) {
                            ((androidx.room.j.b_2) DB_DatabaseExam_Impl.this.g.get(_i)).b(_db);
                        }
                    }
                }

                @Override
                public void e(final b.o.a.b_2 _db) {
                }

                @Override
                public void f(final b.o.a.b_2 _db) {
                    androidx.room.p.b_2.a(_db);
                }

                // Each table's expected shape is built from literals and compared with the table
                // read from the open file. The first mismatch throws IllegalStateException, naming
                // the table and showing both expected and found shapes.
                @Override
                protected void g(final b.o.a.b_2 _db) {
                    final HashMap<String, androidx.room.p.d_2.a> _columnsTopics = new HashMap<String, androidx.room.p.d_2.a>(5);
                    // The trailing numbers follow the primary key order of the CREATE statement:
                    // Number 1, TicketGroup 2, every other column 0. Keep them in step with any
                    // key change.
                    _columnsTopics.put("Number", new androidx.room.p.d_2.a("Number", "INTEGER", true, 1));
                    _columnsTopics.put("TicketGroup", new androidx.room.p.d_2.a("TicketGroup", "INTEGER", true, 2));
                    _columnsTopics.put("Title", new androidx.room.p.d_2.a("Title", "TEXT", true, 0));
                    _columnsTopics.put("Image", new androidx.room.p.d_2.a("Image", "TEXT", true, 0));
                    _columnsTopics.put("QuestionsCount", new androidx.room.p.d_2.a("QuestionsCount", "INTEGER", true, 0));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysTopics = new HashSet<androidx.room.p.d_2.b_2>(0);
                    final HashSet<androidx.room.p.d_2.d_3> _indicesTopics = new HashSet<androidx.room.p.d_2.d_3>(0);
                    final androidx.room.p.d_2 _infoTopics = new androidx.room.p.d_2("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
                    final androidx.room.p.d_2 _existingTopics = androidx.room.p.d_2.a(_db, "topics");
                    if(!_infoTopics.equals(_existingTopics)) {
                        // This check and the CREATE statement must describe the same columns and
                        // types. Editing only one of them makes every open fail here.
                        throw new IllegalStateException("Migration didn't properly handle topics(axp.gaiexam.free.models.exam.Topic).\n" + " Expected:\n" + _infoTopics + "\n" + " Found:\n" + _existingTopics);
                    }
                    final HashMap<String, androidx.room.p.d_2.a> _columnsQuestions = new HashMap<String, androidx.room.p.d_2.a>(7);
                    // _id is the sole key column, so it alone carries 1.
                    _columnsQuestions.put("_id", new androidx.room.p.d_2.a("_id", "INTEGER", true, 1));
                    _columnsQuestions.put("Num", new androidx.room.p.d_2.a("Num", "INTEGER", true, 0));
                    _columnsQuestions.put("TicketNum", new androidx.room.p.d_2.a("TicketNum", "INTEGER", true, 0));
                    _columnsQuestions.put("TicketGroup", new androidx.room.p.d_2.a("TicketGroup", "INTEGER", true, 0));
                    _columnsQuestions.put("Text", new androidx.room.p.d_2.a("Text", "TEXT", true, 0));
                    _columnsQuestions.put("Comment", new androidx.room.p.d_2.a("Comment", "TEXT", true, 0));
                    _columnsQuestions.put("Answer", new androidx.room.p.d_2.a("Answer", "INTEGER", true, 0));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysQuestions = new HashSet<androidx.room.p.d_2.b_2>(0);
                    final HashSet<androidx.room.p.d_2.d_3> _indicesQuestions = new HashSet<androidx.room.p.d_2.d_3>(0);
                    final androidx.room.p.d_2 _infoQuestions = new androidx.room.p.d_2("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
                    final androidx.room.p.d_2 _existingQuestions = androidx.room.p.d_2.a(_db, "questions");
                    if(!_infoQuestions.equals(_existingQuestions)) {
                        throw new IllegalStateException("Migration didn't properly handle questions(axp.gaiexam.free.models.exam.Question).\n" + " Expected:\n" + _infoQuestions + "\n" + " Found:\n" + _existingQuestions);
                    }
                    final HashMap<String, androidx.room.p.d_2.a> _columnsAnswers = new HashMap<String, androidx.room.p.d_2.a>(2);
                    _columnsAnswers.put("_id", new androidx.room.p.d_2.a("_id", "INTEGER", true, 1));
                    _columnsAnswers.put("Text", new androidx.room.p.d_2.a("Text", "TEXT", true, 0));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysAnswers = new HashSet<androidx.room.p.d_2.b_2>(0);
                    final HashSet<androidx.room.p.d_2.d_3> _indicesAnswers = new HashSet<androidx.room.p.d_2.d_3>(0);
                    final androidx.room.p.d_2 _infoAnswers = new androidx.room.p.d_2("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
                    final androidx.room.p.d_2 _existingAnswers = androidx.room.p.d_2.a(_db, "answers");
                    if(!_infoAnswers.equals(_existingAnswers)) {
                        throw new IllegalStateException("Migration didn't properly handle answers(axp.gaiexam.free.models.exam.Answer).\n" + " Expected:\n" + _infoAnswers + "\n" + " Found:\n" + _existingAnswers);
                    }
                    final HashMap<String, androidx.room.p.d_2.a> _columnsTickets2questions = new HashMap<String, androidx.room.p.d_2.a>(4);
                    // The numbers 1, 2 and 3 match the three-column key order TicketNum,
                    // TicketGroup, QuestionNum. QuestionId carries 0.
                    _columnsTickets2questions.put("TicketNum", new androidx.room.p.d_2.a("TicketNum", "INTEGER", true, 1));
                    _columnsTickets2questions.put("TicketGroup", new androidx.room.p.d_2.a("TicketGroup", "INTEGER", true, 2));
                    _columnsTickets2questions.put("QuestionNum", new androidx.room.p.d_2.a("QuestionNum", "INTEGER", true, 3));
                    _columnsTickets2questions.put("QuestionId", new androidx.room.p.d_2.a("QuestionId", "INTEGER", true, 0));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysTickets2questions = new HashSet<androidx.room.p.d_2.b_2>(0);
                    // Both index entries must carry the same names, and list their columns in the
                    // same order, as the CREATE INDEX statements.
                    final HashSet<androidx.room.p.d_2.d_3> _indicesTickets2questions = new HashSet<androidx.room.p.d_2.d_3>(2);
                    _indicesTickets2questions.add(new androidx.room.p.d_2.d_3("index_tickets2questions_TicketNum_TicketGroup", false, Arrays.asList("TicketNum", "TicketGroup")));
                    _indicesTickets2questions.add(new androidx.room.p.d_2.d_3("index_tickets2questions_QuestionId_TicketGroup", false, Arrays.asList("QuestionId", "TicketGroup")));
                    final androidx.room.p.d_2 _infoTickets2questions = new androidx.room.p.d_2("tickets2questions", _columnsTickets2questions, _foreignKeysTickets2questions, _indicesTickets2questions);
                    final androidx.room.p.d_2 _existingTickets2questions = androidx.room.p.d_2.a(_db, "tickets2questions");
                    if(!_infoTickets2questions.equals(_existingTickets2questions)) {
                        throw new IllegalStateException("Migration didn't properly handle tickets2questions(axp.gaiexam.free.models.exam.Tickets2Quesitons).\n" + " Expected:\n" + _infoTickets2questions + "\n" + " Found:\n" + _existingTickets2questions);
                    }
                    final HashMap<String, androidx.room.p.d_2.a> _columnsQuestions2answers = new HashMap<String, androidx.room.p.d_2.a>(3);
                    // QuestionId is 1 and AnswerNum is 2, matching the key order. AnswerId,
                    // declared between them, is not part of the key.
                    _columnsQuestions2answers.put("QuestionId", new androidx.room.p.d_2.a("QuestionId", "INTEGER", true, 1));
                    _columnsQuestions2answers.put("AnswerId", new androidx.room.p.d_2.a("AnswerId", "INTEGER", true, 0));
                    _columnsQuestions2answers.put("AnswerNum", new androidx.room.p.d_2.a("AnswerNum", "INTEGER", true, 2));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysQuestions2answers = new HashSet<androidx.room.p.d_2.b_2>(0);
                    final HashSet<androidx.room.p.d_2.d_3> _indicesQuestions2answers = new HashSet<androidx.room.p.d_2.d_3>(1);
                    _indicesQuestions2answers.add(new androidx.room.p.d_2.d_3("index_questions2answers_QuestionId", false, Arrays.asList("QuestionId")));
                    final androidx.room.p.d_2 _infoQuestions2answers = new androidx.room.p.d_2("questions2answers", _columnsQuestions2answers, _foreignKeysQuestions2answers, _indicesQuestions2answers);
                    final androidx.room.p.d_2 _existingQuestions2answers = androidx.room.p.d_2.a(_db, "questions2answers");
                    if(!_infoQuestions2answers.equals(_existingQuestions2answers)) {
                        throw new IllegalStateException("Migration didn't properly handle questions2answers(axp.gaiexam.free.models.exam.Questions2Answers).\n" + " Expected:\n" + _infoQuestions2answers + "\n" + " Found:\n" + _existingQuestions2answers);
                    }
                    final HashMap<String, androidx.room.p.d_2.a> _columnsTopics2questions = new HashMap<String, androidx.room.p.d_2.a>(3);
                    // The key order here is TicketGroup then TopicId, the reverse of the column
                    // order of topics' own key.
                    _columnsTopics2questions.put("TicketGroup", new androidx.room.p.d_2.a("TicketGroup", "INTEGER", true, 1));
                    _columnsTopics2questions.put("TopicId", new androidx.room.p.d_2.a("TopicId", "INTEGER", true, 2));
                    _columnsTopics2questions.put("QuestionId", new androidx.room.p.d_2.a("QuestionId", "INTEGER", true, 0));
                    final HashSet<androidx.room.p.d_2.b_2> _foreignKeysTopics2questions = new HashSet<androidx.room.p.d_2.b_2>(0);
                    final HashSet<androidx.room.p.d_2.d_3> _indicesTopics2questions = new HashSet<androidx.room.p.d_2.d_3>(1);
                    _indicesTopics2questions.add(new androidx.room.p.d_2.d_3("index_topics2questions_TopicId", false, Arrays.asList("TopicId")));
                    final androidx.room.p.d_2 _infoTopics2questions = new androidx.room.p.d_2("topics2questions", _columnsTopics2questions, _foreignKeysTopics2questions, _indicesTopics2questions);
                    final androidx.room.p.d_2 _existingTopics2questions = androidx.room.p.d_2.a(_db, "topics2questions");
                    if(!_infoTopics2questions.equals(_existingTopics2questions)) {
                        throw new IllegalStateException("Migration didn't properly handle topics2questions(axp.gaiexam.free.models.exam.Topics2Questions).\n" + " Expected:\n" + _infoTopics2questions + "\n" + " Found:\n" + _existingTopics2questions);
                    }
                }
            }, "d0a60b823d2b9e600dcc4a6e8421200e", "685acdc8e5ea0d86c17281cc3893d144");
            final b.o.a.c_2.b_2.a _sqliteConfigBuilder = b.o.a.c_2.b_2.a(configuration.b);
            _sqliteConfigBuilder.a(configuration.c);
            _sqliteConfigBuilder.a(_openCallback);
            final b.o.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
            final b.o.a.c_2 _helper = configuration.a.a(_sqliteConfig);
            return _helper;
        }

        @Override
        protected androidx.room.g c() {
            final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
            final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
            // These table names must cover every table created above. Both maps are empty because
            // the schema creates no views.
            return new androidx.room.g(this, _shadowTablesMap, _viewTables, "topics", "questions", "answers", "tickets2questions", "questions2answers", "topics2questions");
        }

        /**
         * The getter uses double-checked locking. After the first call no lock is taken, and at
         * most one AnswerDaoImpl is created per database object.
         */
        @Override
        public Answer.AnswerDao getExamTopicsDao() {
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

        /**
         * This uses the same lazy scheme, yielding one QuestionDaoImpl per database object.
         */
        @Override
        public Question.QuestionDao getQuestionDao() {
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

        /**
         * This uses the same lazy scheme, yielding one TopicDaoImpl per database object.
         */
        @Override
        public Topic.TopicDao getTopicDao() {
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
    }
