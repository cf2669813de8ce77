/*
 * Gives the app one access point to three Room databases opened when the class loads: exam
 * questions and topics, traffic-rule reference data, and the user's progress stats. A DB instance
 * is bound to one TicketGroup and answers every query for that group. Its stats getters merge
 * stored rows with zero-filled defaults, so a caller always gets a value for a ticket, topic,
 * question or day. Companion.getInstance caches one instance per group in the shared instances
 * map, while the three database handles are static and shared by all instances.
 */
package app.velnedex.free;

import axp.velnedex.free.data2.Day;
import app.velnedex.free.dao.Answer;
import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.Ticket;
import app.velnedex.free.dao.TicketGroup;
import app.velnedex.free.dao.Topic;
import axp.velnedex.free.data.Admission;
import axp.velnedex.free.data.Fault;
import axp.velnedex.free.data.FaultsSection;
import axp.velnedex.free.data.Fine;
import axp.velnedex.free.data.Marking;
import axp.velnedex.free.data.MarkingsSection;
import axp.velnedex.free.data.Rule;
import axp.velnedex.free.data.RulesSection;
import axp.velnedex.free.data.Sign;
import axp.velnedex.free.data.SignsSection;
import axp.velnedex.free.stats.DailyStat;
import axp.velnedex.free.stats.QuestionStat;
import axp.velnedex.free.stats.QuestionStatus;
import axp.velnedex.free.stats.TicketStat;
import axp.velnedex.free.stats.TopicStat;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class DB {
    /** Exam database stored in dict.db. */
    private static final DatabaseExam examDatabase;
    /** Traffic rules database stored in dict1.db. */
    public static final DatabasePdd pddDatabase;
    /** Stats database stored in stats.db. */
    private static final DatabaseStats statsDatabase;

    /**
     * Instances store.
     */
    private static final HashMap<TicketGroup, DB> instances = new HashMap<>();

    public static final Companion Companion = new Companion();

    /**
     * The ticket group that every per-instance query filters by; it is set once in the constructor
     * and never changes.
     */
    private final TicketGroup type;

    /**
     * Private, so instances come only from code inside DB; the shown creation point is
     * Companion.getInstance, which also caches the result.
     */
    private DB(TicketGroup type) {
        this.type = type;
    }

    public static final DatabaseExam getExamDatabase() {
        return examDatabase;
    }

    /**
     * Hands out the live map rather than a copy, so anything put into it changes what later
     * getInstance calls return.
     */
    public static final HashMap getInstancesMap() {
        return instances;
    }

    public static final DatabasePdd getPddDatabase() {
        return pddDatabase;
    }

    public static final DatabaseStats getStatsDatabase() {
        return statsDatabase;
    }

    /**
     * Returns stats for specified day.
     */
    public final DailyStat getDayStats(Day day) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(day, "day");

        // A day with no stored row gets a DailyStat with all counters zero; that default is built
        // on the fly and not written back, so each miss builds a new one.
        DailyStat result = statsDatabase.getDayStatsDao().findDay(day);

        return result != null ? result : new DailyStat(day, 0, 0, 0, 0, 0);
    }

    /**
     * Returns stats for specified question.
     */
    public final QuestionStat getQuestionStats(int questionId) {
        QuestionStat result = statsDatabase.getQuestionStatsDao().findQuestion(questionId);

        // A missing question yields zero counters and status UNKNOWN; like the day default, it is
        // not persisted.
        return result != null ? result : new QuestionStat(questionId, 0, 0, QuestionStatus.UNKNOWN, 0);
    }

    /**
     * Returns stats for specified ticket.
     */
    public final TicketStat getTicketStats(int ticketNum, boolean onlyCache) {
        // With onlyCache true the stats DAO is not queried at all, so the zero-count default below
        // is always returned; getTicketStatsMap relies on this to fill gaps without extra queries.
        TicketStat quest = onlyCache
                ? null
                : statsDatabase.getTicketStatsDao().getByNumberAndGroup(ticketNum, type);

        return quest != null ? quest : new TicketStat(ticketNum, type, 0, 0, 0, 0, 0, QuestionStatus.UNKNOWN, 0);
    }

    /**
     * Returns questions inside specified ticket number.
     */
    public final Question[] getTicketQuestions(int ticketNum) {
        return examDatabase.getQuestionDao().findQuestions(ticketNum, type);
    }

    /**
     * Returns the ticket with the given number.
     */
    public final Ticket getTicket(int ticketNum) {
        // Builds the Ticket in memory without touching a database; ticketNum is not checked
        // against getTicketCount.
        return new Ticket(ticketNum, type);
    }

    /**
     * Returns stats for specified topic.
     */
    public final TopicStat getTopicStats(int topicNum, boolean onlyCache) {
        // Same rule as getTicketStats: onlyCache true skips the query and always returns the
        // zeroed TopicStat for this group.
        TopicStat quest = onlyCache
                ? null
                : statsDatabase.getTopicStatsDao().getByNumberAndGroup(topicNum, type);

        return quest != null ? quest : new TopicStat(topicNum, type, 0, 0, 0, 0);
    }

    /**
     * Returns specified topic.
     */
    public final Topic getTopicByIndex(int topicIndex) {
        // topicIndex is 1-based: index 1 reads element 0 of the group's topic array, and 0 or a
        // value past the array length throws ArrayIndexOutOfBoundsException. Every call reloads
        // the whole topic array.
        return examDatabase.getTopicDao().getTopics(type)[topicIndex - 1];
    }

    /**
     * Returns questions inside specified topic.
     */
    public final Question[] getQuestionsByTopic(int topicNum) {
        return examDatabase.getTopicDao().getQuestionsByTopic(topicNum, type);
    }

    /**
     * Returns stats for every ticket, filling in the missing ones.
     */
    public final Map<Integer, TicketStat> getTicketStatsMap() {
        // Starts from the rows stored for this group, keyed by ticket number; a later row with the
        // same number replaces an earlier one.
        TicketStat[] quest = statsDatabase.getTicketStatsDao().getAllByGroup(type);
        HashMap<Integer, TicketStat> map = new HashMap<>();
        for (TicketStat ticketStat : quest) {
            map.put(ticketStat.getTicketNum(), ticketStat);
        }

        // Every number from 1 to getTicketCount() that has no stored row gets a default from
        // getTicketStats(i, true), which makes no query. For example, stored rows for tickets 3
        // and 7 give a map of 40 entries, 38 of them zeroed. Stored rows numbered outside 1..40
        // stay in the map, and a count below 1 skips the fill.
        int count = getTicketCount();
        if (1 <= count) {
            int i = 1;
            while (true) {
                if (!map.containsKey(i)) {
                    map.put(i, getTicketStats(i, true));
                }
                if (i != count) {
                    i++;
                } else {
                    break;
                }
            }
        }

        return map;
    }

    /**
     * Returns stats for every topic, filling in the missing ones.
     */
    public final Map<Integer, TopicStat> getTopicStatsMap() {
        // Builds the topic map the same way as getTicketStatsMap, keyed by TopicStat.getNum.
        TopicStat[] quest = statsDatabase.getTopicStatsDao().getAllByGroup(type);
        HashMap<Integer, TopicStat> map = new HashMap<>();
        for (TopicStat topicStat : quest) {
            map.put(topicStat.getNum(), topicStat);
        }

        // Fills numbers 1..12 that have no stored row with query-free defaults; for example, two
        // stored topics give 12 entries, 10 of them zeroed.
        int count = getTopicCount();
        if (1 <= count) {
            int i = 1;
            while (true) {
                if (!map.containsKey(i)) {
                    map.put(i, getTopicStats(i, true));
                }
                if (i != count) {
                    i++;
                } else {
                    break;
                }
            }
        }

        return map;
    }

    /**
     * Returns a ticket picked at random.
     */
    public final Ticket pickRandomTicket() {
        // The candidate numbers come from ExamUtilsKt.getMissingNums applied to this group's
        // stored ticket stats.
        Integer[] quest = ExamUtilsKt.getMissingNums(statsDatabase.getTicketStatsDao().getAllByGroup(type));

        // nextInt(length) picks an index from 0 to length-1 with equal odds, using a new Random on
        // each call. With no candidates, the number is taken from the row returned by
        // getFirstByGroup, which is dereferenced directly.
        int ticketNum = quest.length != 0
                ? quest[new Random().nextInt(quest.length)].intValue()
                : statsDatabase.getTicketStatsDao().getFirstByGroup(type).getTicketNum();

        return getTicket(ticketNum);
    }

    /**
     * Returns questions except the excluded ones.
     */
    public final Question[] getQuestionsExcluding(int limit, Integer[] exclude) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exclude, "exclude");

        // The group, the limit and the excluded ids all go to the DAO in one query.
        return examDatabase.getQuestionDao().findQuestionsExcluding(type, limit, exclude);
    }

    /**
     * Returns questions that have recorded stats.
     */
    public final Question[] getMistakeQuestions() {
        // The failed-question lookup takes no group; only findQuestionsIn below filters by this
        // instance's group.
        QuestionStat[] result = statsDatabase.getQuestionStatsDao().findFailed();

        // An empty failure list short-circuits to an empty array, so findQuestionsIn is never
        // called with an empty id list.
        return result.length == 0 ? new Question[0] : examDatabase.getQuestionDao().findQuestionsIn(type, ExamUtilsKt.getIds(result));
    }

    /**
     * Returns amount of tickets.
     */
    public final int getTicketCount() {
        // This fixed value sets how many keys getTicketStatsMap guarantees.
        return 40;
    }

    /**
     * Returns amount of topics.
     */
    public final int getTopicCount() {
        // This fixed value sets how many keys getTopicStatsMap guarantees.
        return 12;
    }

    /**
     * Database instances.
     */
    public static final class Companion {
        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final HashMap<TicketGroup, DB> getInstances() {
            return DB.getInstancesMap();
        }

        public final DB getInstance() {
            // Reads the group from AppSettings at call time, so the returned instance follows
            // whatever group is set at that moment.
            return Companion.getInstance(AppSettings.settings.getTicketGroup());
        }

        /**
         * Rejects a null type before the cache lookup.
         */
        public final DB getInstance(TicketGroup type) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
            DB database;
            // When the key is present but maps to null, the else branch throws
            // NullPointerException instead of creating a new instance.
            if (getInstances().containsKey(type)) {
                HashMap<TicketGroup, DB> tickets = getInstances();
                DB orDefault = tickets.get(type);
                if (orDefault != null) {
                    database = orDefault;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                database = new DB(type);
            }
            // Stores the instance even when it came from the cache, which re-puts the same value;
            // the map is a plain HashMap with no locking.
            getInstances().put(type, database);

            return database;
        }

        public final DatabaseExam getExamDatabase() {
            return DB.getExamDatabase();
        }

        public final DatabasePdd getPddDatabase() {
            return DB.getPddDatabase();
        }

        public final DatabaseStats getStatsDatabase() {
            return DB.getStatsDatabase();
        }
    }

    /**
     * Database object containing all DAOs.
     */
    public static abstract class DatabaseExam extends androidx.room.RoomDatabase {
        /**
         * DB's instance methods use only getQuestionDao and getTopicDao from this class.
         */
        public abstract Answer.AnswerDao getAnswerDao();
        public abstract Question.QuestionDao getQuestionDao();
        public abstract Topic.TopicDao getTopicDao();
    }

    /**
     * Database object containing all DAOs.
     */
    public static abstract class DatabasePdd extends androidx.room.RoomDatabase {
        public abstract Admission.AdmissionDao admissionDao();
        public abstract Fine.FineDao fineDao();
        public abstract FaultsSection.FaultsSectionDao faultsSectionDao();
        public abstract Fault.FaultDao faultDao();
        public abstract Marking.MarkingDao markingDao();
        public abstract Sign.SignDao signDao();
        public abstract MarkingsSection.MarkingsSectionDao markingsSectionDao();
        public abstract Rule.RuleDao ruleDao();
        public abstract RulesSection.RulesSectionDao rulesSectionDao();
        public abstract SignsSection.SectionDao sectionDao();
    }

    /**
     * Database object containing all DAOs.
     */
    public static abstract class DatabaseStats extends androidx.room.RoomDatabase {
        public abstract DailyStat.DailyStatDao getDayStatsDao();
        public abstract QuestionStat.QuestionStatDao getQuestionStatsDao();
        public abstract TicketStat.TicketStatDao getTicketStatsDao();
        public abstract TopicStat.TopicStatDao getTopicStatsDao();
    }

    static {
        // Runs once, when DB is first loaded, so App.Companion.getContext() must already return a
        // context by then. allowMainThreadQueries lets the synchronous DAO calls in this class run
        // on the main thread. fallbackToDestructiveMigration lets Room drop and recreate a
        // database's tables when no migration path exists, losing its rows.
        androidx.room.RoomDatabase.Builder examBuilder = androidx.room.Room.databaseBuilder(App.Companion.getContext(), DatabaseExam.class, "dict.db");
        examBuilder.allowMainThreadQueries();
        examBuilder.fallbackToDestructiveMigration();
        androidx.room.RoomDatabase examDb = examBuilder.build();
        // Throws if build returned null; the result is then cast to the declared subtype.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(examDb, "Room.databaseBuilder(App…uctiveMigration().build()");
        examDatabase = (DatabaseExam) examDb;

        androidx.room.RoomDatabase.Builder pddBuilder = androidx.room.Room.databaseBuilder(App.Companion.getContext(), DatabasePdd.class, "dict1.db");
        pddBuilder.allowMainThreadQueries();
        pddBuilder.fallbackToDestructiveMigration();
        androidx.room.RoomDatabase pddDb = pddBuilder.build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pddDb, "Room.databaseBuilder(App…uctiveMigration().build()");
        pddDatabase = (DatabasePdd) pddDb;

        androidx.room.RoomDatabase.Builder statsBuilder = androidx.room.Room.databaseBuilder(App.Companion.getContext(), DatabaseStats.class, "stats.db");
        statsBuilder.allowMainThreadQueries();
        statsBuilder.fallbackToDestructiveMigration();
        androidx.room.RoomDatabase statsDb = statsBuilder.build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(statsDb, "Room.databaseBuilder(App…uctiveMigration().build()");
        statsDatabase = (DatabaseStats) statsDb;
    }
}
