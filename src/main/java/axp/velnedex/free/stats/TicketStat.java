/*
 * Holds one ticket's statistics row: its number and group, attempt count, failed and succeeded
 * question counts, two further counters, the last QuestionStatus and a LastTouched value.
 * TicketStatDaoImpl fills instances from the tickets table and writes them back through its
 * insertion adapter, which reads each getter. Equality and hashing cover all nine fields, so two
 * objects built from the same row values compare equal. save() passes the question ids the exam
 * database lists for this ticket to the stats DAO's count update, and the nested TicketStatDao
 * declares the table operations.
 */
package axp.velnedex.free.stats;

import app.velnedex.free.DB;
import app.velnedex.free.dao.TicketGroup;

import kotlin.jvm.internal.Intrinsics;

public final class TicketStat {

private int ticketNum;

private TicketGroup ticketGroup;

private int attempts;

private int questionsFailed;

private int questionsSucceeded;

private int numFailed;

private int numSucceeded;

/**
 * May be null; the DAO stores null as a NULL LastStatus column and reads that back as null.
 */
private QuestionStatus lastStatus;

private int lastTouched;

public TicketStat(
        int TicketNum, 
        TicketGroup TicketGroup, 
        int Attempts, 
        int QuestionsFailed, 
        int QuestionsSucceeded, 
        int NumFailed, 
        int NumSucceeded, 
        QuestionStatus LastStatus, 
        int LastTouched) {


        this.ticketNum = TicketNum;
        this.ticketGroup = TicketGroup;
        this.attempts = Attempts;
        this.questionsFailed = QuestionsFailed;
        this.questionsSucceeded = QuestionsSucceeded;
        this.numFailed = NumFailed;
        this.numSucceeded = NumSucceeded;
        this.lastStatus = LastStatus;
        this.lastTouched = LastTouched;
        }

public final int getAttempts() {
        return attempts;
        }

        public final void setAttempts(int attempts) {
        this.attempts = attempts;
        }

        public final void setLastStatus(QuestionStatus lastStatus) {
        this.lastStatus = lastStatus;
        }

public final QuestionStatus getLastStatus() {
        return this.lastStatus;
        }

        public final void setLastTouched(int lastTouched) {
        this.lastTouched = lastTouched;
        }

public final int getLastTouched() {
        return this.lastTouched;
        }

        public final void setNumFailed(int numFailed) {
        this.numFailed = numFailed;
        }

public final int getNumFailed() {
        return this.numFailed;
        }

        public final void setNumSucceeded(int numSucceeded) {
        this.numSucceeded = numSucceeded;
        }

public final int getNumSucceeded() {
        return this.numSucceeded;
        }


@Override
public boolean equals(Object other) {
        if(this == other) {
        return true;
        } else {
        if(other instanceof TicketStat) {
        TicketStat stat = (TicketStat)other;
        // Group and status go through Intrinsics.areEqual, which treats two nulls as equal and
        // never throws on null.
        if(this.ticketNum == stat.ticketNum && Intrinsics.areEqual(this.ticketGroup, stat.ticketGroup) && this.attempts == stat.attempts && this.questionsFailed == stat.questionsFailed && this.questionsSucceeded == stat.questionsSucceeded && this.numFailed == stat.numFailed && this.numSucceeded == stat.numSucceeded && Intrinsics.areEqual(this.lastStatus, stat.lastStatus) && this.lastTouched == stat.lastTouched) {
        return true;
        }
        }

        return false;
        }
        }

public final int getScaledQuestionsSucceeded() {
        // Five times the succeeded count, e.g. 4 succeeded questions gives 20; the stored count
        // itself is unchanged.
        return this.questionsSucceeded * 5;
        }

public final int getQuestionsFailed() {
        return this.questionsFailed;
        }

public final int getQuestionsSucceeded() {
        return this.questionsSucceeded;
        }

@Override
public int hashCode() {
        // Mixes the same nine fields that equals compares, using factor 31, so equal objects hash
        // equal; a null group or status adds 0.
        int result = this.ticketNum;
        TicketGroup group = this.ticketGroup;
        int hash = (group != null ? group.hashCode() : 0) + result * 31;
        result = this.attempts;
        hash = ((hash * 31 + result) * 31 + this.questionsFailed) * 31;
        result = this.questionsSucceeded;
        int failed = this.numFailed;
        int succeeded = this.numSucceeded;
        QuestionStatus status = this.lastStatus;
        return ((status != null ? status.hashCode() : 0) + (((hash + result) * 31 + failed) * 31 + succeeded) * 31) * 31 + this.lastTouched;
        }

public final TicketGroup getTicketGroup() {
        return this.ticketGroup;
        }

public final int getTicketNum() {
        return this.ticketNum;
        }

// Recounts failed and succeeded questions of this ticket, creating its row first if none exists yet.
public final void save() {
        // The id list comes from the exam database, but the counting update runs against the stats
        // database.
        Integer[] questions = DB.Companion.
                getExamDatabase().
                getQuestionDao().findNumbers(this.ticketNum, this.ticketGroup);
        // A result of 0 or less means no tickets row has this number and group, so the update
        // changed nothing.
        if(DB.Companion.getStatsDatabase().
                getTicketStatsDao().updateQuestionCounts(
                        this.ticketNum, this.ticketGroup, questions
                ) <= 0) {

        // The inserted row is the object getTicketStats returns for this number and group, not
        // this instance's fields.
        TicketStat stat = DB.Companion.
                getInstance(this.ticketGroup).
                getTicketStats(this.ticketNum, true);

        DB.Companion.getStatsDatabase().
                getTicketStatsDao().insert(stat);

        // Run again so the new row gets its counts from the same id list; the return value is not
        // checked this time.
        DB.Companion.getStatsDatabase().
                getTicketStatsDao().updateQuestionCounts(
                        this.ticketNum, this.ticketGroup, questions
                );
        }
        }

@Override
public String toString() {
        return "TicketStat(TicketNum=" + this.ticketNum + ", TicketGroup=" + this.ticketGroup + ", Attempts=" + this.attempts + ", QuestionsFailed=" + this.questionsFailed + ", QuestionsSucceeded=" + this.questionsSucceeded + ", NumFailed=" + this.numFailed + ", NumSucceeded=" + this.numSucceeded + ", LastStatus=" + this.lastStatus + ", LastTouched=" + this.lastTouched + ")";
        }

/**
 * Operations on the tickets table; in TicketStatDaoImpl the single-row lookups return null when no
 * row matches.
 */
public interface TicketStatDao {
    TicketStat getByNumberAndGroup(int num, TicketGroup group);

    void insert(TicketStat stat);

    int updateQuestionCounts(int num, TicketGroup group, Integer[] questions);

    TicketStat[] getAllByGroup(TicketGroup group);

    TicketStat getFirstByGroup(TicketGroup group);
}
}
