/*
 * Immutable answer option holding a row id and its text, with value equality over both fields,
 * plus a DAO contract that fetches a question's answers.
 */
package app.velnedex.free.dao;

import kotlin.jvm.internal.Intrinsics;

public final class Answer {
    private final int id;
    private final String text;

    public interface AnswerDao {
        Answer[] findAnswers(int questionId);
    }

    public Answer(int id, String text) {
        Intrinsics.checkParameterIsNotNull(text, "Text");
        this.id = id;
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public String toString() {
        return "Answer(_id=" + this.id + ", Text=" + this.text + ")";
    }

    /**
     * Computed as 31 * id plus the text hash. For example, id 2 with a text hash of 10 gives 72.
     */
    public int hashCode() {
        int i = this.id * 31;
        return i + (this.text != null ? this.text.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Answer) {
                Answer answer = (Answer) obj;
                if (this.id == answer.id && Intrinsics.areEqual(this.text, answer.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
