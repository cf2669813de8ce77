/*
 * Mutable per-question record holding failure and success counts, the last QuestionStatus and an
 * int lastTouched value, keyed by an id with no setter. Equality and hashing cover all five
 * fields. QuestionStatDao declares the lookups and the single insert that QuestionStatDaoImpl runs
 * against the questions table.
 */
package axp.velnedex.free.stats;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionStat {
    /**
     * The id has no setter, so a record stays tied to one question.
     */
    private int id;
    private int numFailed;
    private int numSucceeded;
    private QuestionStatus lastStatus;
    private int lastTouched;

    public QuestionStat(int id, int numFailed, int numSucceeded, QuestionStatus lastStatus, int lastTouched) {
        this.id = id;
        this.numFailed = numFailed;
        this.numSucceeded = numSucceeded;
        this.lastStatus = lastStatus;
        this.lastTouched = lastTouched;
    }

    public final QuestionStatus getLastStatus() {
        return lastStatus;
    }

    public final void setLastTouched(int lastTouched) {
        this.lastTouched = lastTouched;
    }

    public final void setLastStatus(QuestionStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public final int getLastTouched() {
        return lastTouched;
    }

    public final void setNumFailed(int numFailed) {
        this.numFailed = numFailed;
    }

    public final int getNumFailed() {
        return numFailed;
    }

    public final void setNumSucceeded(int numSucceeded) {
        this.numSucceeded = numSucceeded;
    }

    public final int getNumSucceeded() {
        return numSucceeded;
    }

    public final int getId() {
        return id;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof QuestionStat) {
            QuestionStat stat = (QuestionStat) o;
            // All five fields must match, and lastStatus is compared null-safely, so two records
            // with null statuses can be equal.
            return id == stat.id &&
                    numFailed == stat.numFailed &&
                    numSucceeded == stat.numSucceeded &&
                    Intrinsics.areEqual(lastStatus, stat.lastStatus) &&
                    lastTouched == stat.lastTouched;
        }
        return false;
    }

    public int hashCode() {
        // The hash runs in equals order with factor 31, and a null status counts as 0. id 1, 2
        // failed, 3 succeeded, null status and lastTouched 4 give 33, then 1026, then 31806, then
        // 985990.
        int base = id;
        int hash = (base * 31 + numFailed) * 31 + numSucceeded;
        QuestionStatus status = lastStatus;
        hash = hash * 31 + (status != null ? status.hashCode() : 0);
        return hash * 31 + lastTouched;
    }

    public String toString() {
        return "QuestionStat(_id=" + id + ", NumFailed=" + numFailed + ", NumSucceeded=" + numSucceeded + ", LastStatus=" + lastStatus + ", LastTouched=" + lastTouched + ')';
    }

    public interface QuestionStatDao {

        /**
         * Returns the questions whose last status is FAILED.
         */
        QuestionStat[] findFailed();

        /**
         * Returns the stored records whose ids are in the array, skipping ids with no row.
         */
        QuestionStat[] findByIds(Integer[] ids);

        /**
         * Returns null when the question has no stored record.
         */
        QuestionStat findQuestion(int questionId);

        void insert(QuestionStat item);
    }
}
