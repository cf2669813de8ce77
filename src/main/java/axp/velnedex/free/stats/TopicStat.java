/*
 * Holds one topic's statistics row: its number and group, attempt count, failed and succeeded
 * question counts and a LastTouched value. TopicStatDaoImpl builds instances from the topics table
 * and writes them back through the getters. Equality and hashing cover all six fields. save()
 * feeds an id list from the exam database into the stats DAO's count update.
 */
package axp.velnedex.free.stats;

import app.velnedex.free.DB;
import app.velnedex.free.dao.TicketGroup;

import kotlin.jvm.internal.Intrinsics;

public final class TopicStat {

private int num;

private TicketGroup ticketGroup;

private int attempts;

private int questionsFailed;

private int questionsSucceeded;

private int lastTouched;

public TopicStat(
        int Num, 
        TicketGroup TicketGroup, 
        int Attempts, 
        int QuestionsFailed, 
        int QuestionsSucceeded, 
        int LastTouched) {

        this.num = Num;
        this.ticketGroup = TicketGroup;
        this.attempts = Attempts;
        this.questionsFailed = QuestionsFailed;
        this.questionsSucceeded = QuestionsSucceeded;
        this.lastTouched = LastTouched;
        }

public final int getAttempts() {
        return attempts;
        }

public final void setAttempts(int attempts) {
        this.attempts = attempts;
        }

public final int getLastTouched() {
        return this.lastTouched;
        }

public final void setLastTouched(int lastTouched) {
        this.lastTouched = lastTouched;
        }

public final int getNum() {
        return this.num;
        }

public final int getQuestionsFailed() {
        return this.questionsFailed;
        }

public final int getQuestionsSucceeded() {
        return this.questionsSucceeded;
        }


@Override
public boolean equals(Object other) {
        // Identical references return true at once; otherwise the object must be a TopicStat with
        // all six fields equal, with groups compared null-safely.
        if(this != other) {
        if(other instanceof TopicStat) {
        TopicStat stat = (TopicStat)other;
        if(this.num == stat.num && Intrinsics.areEqual(this.ticketGroup, stat.ticketGroup) && this.attempts == stat.attempts && this.questionsFailed == stat.questionsFailed && this.questionsSucceeded == stat.questionsSucceeded && this.lastTouched == stat.lastTouched) {
        return true;
        }
        }

        return false;
        } else {
        return true;
        }
        }

public final TicketGroup getTicketGroup() {
        return this.ticketGroup;
        }

// Recounts failed and succeeded questions of this topic, creating its row first if none exists yet.
public final void save() {
        // The ids come from findTicketNums keyed by the topic number alone, while the update also
        // filters by group.
        Integer[] questions = DB.Companion.
                getExamDatabase().
                getQuestionDao().findTicketNums(this.num);
        // Zero or fewer changed rows means the topics table has no row for this number and group.
        if(DB.Companion.getStatsDatabase().
                getTopicStatsDao().updateQuestionCounts(
                        this.num, this.ticketGroup, questions
                ) <= 0) {

        // The inserted row is whatever getTopicStats returns for this number and group, not this
        // instance's fields.
        TopicStat stat = DB.Companion.
                getInstance(this.ticketGroup).
                getTopicStats(this.num, true);

        DB.Companion.getStatsDatabase().
                getTopicStatsDao().insert(stat);

        // Repeated so the inserted row also gets counts from the same id list.
        DB.Companion.getStatsDatabase().
                getTopicStatsDao().updateQuestionCounts(
                        this.num, this.ticketGroup, questions
                );
        }
        }

@Override
public int hashCode() {
        // Horner-style chain over the six fields that equals compares, each step multiplying by
        // 31; a null group contributes 0.
        int result = this.num;
        TicketGroup group = this.ticketGroup;
        return (((((result * 31 + (group != null ? group.hashCode() : 0)) * 31 + this.attempts) * 31 + this.questionsFailed) * 31 + this.questionsSucceeded) * 31 + this.lastTouched);
        }

@Override
public String toString() {
        return "TopicStat(Num=" + this.num + ", TicketGroup=" + this.ticketGroup + ", Attempts=" + this.attempts + ", QuestionsFailed=" + this.questionsFailed + ", QuestionsSucceeded=" + this.questionsSucceeded + ", LastTouched=" + this.lastTouched + ")";
        }

/**
 * Topic table operations; unlike TicketStatDao there is no first-by-group query.
 */
public interface TopicStatDao {
    void insert(TopicStat stat);

    TopicStat getByNumberAndGroup(int num, TicketGroup group);

    int updateQuestionCounts(int num, TicketGroup group, Integer[] questions);

    TopicStat[] getAllByGroup(TicketGroup group);
}
}
