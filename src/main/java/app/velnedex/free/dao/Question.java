/*
 * Immutable question row with value equality over all seven fields. Helpers pull its picture from
 * bundled assets and its answer options from the exam database. QuestionDao declares
 * array-returning lookups by ticket, group, topic and id lists.
 */
package app.velnedex.free.dao;

import android.graphics.Bitmap;

import app.velnedex.free.AssetImages;
import app.velnedex.free.DB;

import kotlin.jvm.internal.Intrinsics;

public final class Question {
    private final int id;
    private final int num;
    private final int ticketNum;
    private final TicketGroup group;
    private final String text;
    private final String comment;
    private final int answer;

    /**
     * ProgressTracker walks findTicketsByQuestion and findTopicsByQuestion after each answer to
     * re-save ticket and topic stats.
     */
    public interface QuestionDao {
        Question[] findQuestions(int ticketNum, TicketGroup group);

        Question[] findAllQuestions(TicketGroup group);

        Question[] findQuestionsExcluding(TicketGroup group, int limit, Integer[] ids);

        Question[] findQuestionsIn(TicketGroup group, Integer[] ids);

        Integer[] findTicketNums(int topicNum);

        Topic[] findTopicsByQuestion(int questionId);

        Integer[] findNumbers(int ticketNum, TicketGroup group);

        Ticket[] findTicketsByQuestion(int questionId);
    }

    /**
     * Group, text and comment must be non-null; the Kotlin checks throw otherwise.
     */
    public Question(int id, int num, int ticketNum, TicketGroup group, String text, String comment, int answer) {
        Intrinsics.checkParameterIsNotNull(group, "TicketGroup");
        Intrinsics.checkParameterIsNotNull(text, "Text");
        Intrinsics.checkParameterIsNotNull(comment, "Comment");
        this.id = id;
        this.num = num;
        this.ticketNum = ticketNum;
        this.group = group;
        this.text = text;
        this.comment = comment;
        this.answer = answer;
    }

    public String toString() {
        return "Question(_id=" + this.id + ", Num=" + this.num + ", TicketNum=" + this.ticketNum + ", TicketGroup=" + this.group + ", Text=" + this.text + ", Comment=" + this.comment + ", Answer=" + this.answer + ")";
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals compares them, so
        // equal questions hash alike.
        int i = ((((this.id * 31) + this.num) * 31) + this.ticketNum) * 31;
        int commentHash = 0;
        int hashCode = (i + (this.group != null ? this.group.hashCode() : 0)) * 31;
        int hashCode2 = (hashCode + (this.text != null ? this.text.hashCode() : 0)) * 31;
        if (this.comment != null) {
            commentHash = this.comment.hashCode();
        }
        return ((hashCode2 + commentHash) * 31) + this.answer;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Question) {
                Question question = (Question) obj;
                if (this.id == question.id && this.num == question.num && this.ticketNum == question.ticketNum && Intrinsics.areEqual(this.group, question.group) && Intrinsics.areEqual(this.text, question.text) && Intrinsics.areEqual(this.comment, question.comment) && this.answer == question.answer) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getId() {
        return this.id;
    }

    public final TicketGroup getGroup() {
        return this.group;
    }

    // Falls back to the group-specific image when no shared one exists.
    public final Bitmap getImage() {
        // The name is built from ticket and question number. For example, ticket 3 and question 7
        // give pdd_3_7.jpg first, then pdd_3_7_ab.jpg or pdd_3_7_cd.jpg.
        String prefix = "pdd_" + this.ticketNum + "_" + this.num;
        Bitmap bitmap = AssetImages.instance.loadBitmap(prefix + ".jpg");
        if (bitmap == null) {
            // Any group other than AB takes the _cd suffix.
            String groupPrefix = prefix + (this.group == TicketGroup.AB ? "_ab" : "_cd");
            bitmap = AssetImages.instance.loadBitmap(groupPrefix + ".jpg");
        }
        // Null comes back when neither name loads.
        return bitmap;
    }

    public final String getText() {
        return this.text;
    }

    public final String getComment() {
        return this.comment;
    }

    public final int getAnswer() {
        return this.answer;
    }

    public final Answer[] getAnswers() {
        // Runs a database query on every call; nothing is cached on the question.
        return DB.Companion.getExamDatabase().getAnswerDao().findAnswers(this.id);
    }
}
