package app.velnedex.free.dao;

import kotlin.jvm.internal.Intrinsics;

/**
 * One answer option. Equality uses both id and text.
 */
public final class Answer {
    private final int id;
    private final String text;

    public interface AnswerDao {
        /**
         * Returns answers in AnswerNum order, or an empty array when the question has none.
         */
        Answer[] findAnswers(int questionId);
    }

    public Answer(int i, String str) {
        Intrinsics.checkParameterIsNotNull(str, "Text");
        this.id = i;
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }

    public String toString() {
        return "Answer(_id=" + this.id + ", Text=" + this.text + ")";
    }

    public int hashCode() {
        int i = this.id * 31;
        String str = this.text;
        return i + (str != null ? str.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Answer) {
                Answer answer = (Answer) obj;
                if ((this.id == answer.id ? 1 : 0) != 0 && Intrinsics.areEqual((Object) this.text, (Object) answer.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
