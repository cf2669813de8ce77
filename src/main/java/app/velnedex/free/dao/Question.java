package app.velnedex.free.dao;

import android.graphics.Bitmap;

import app.velnedex.free.AssetImages;
import app.velnedex.free.DB;

import kotlin.jvm.internal.Intrinsics;

/**
 * One exam question from the questions table. equals and hashCode compare every field.
 */
public final class Question {
    private final int id;
    private final int num;
    private final int ticketNum;
    private final TicketGroup group;
    private final String text;
    private final String comment;
    private final int answer;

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

    public Question(int i, int i2, int i3, TicketGroup gVar, String str, String str2, int i4) {
        Intrinsics.checkParameterIsNotNull(gVar, "TicketGroup");
        Intrinsics.checkParameterIsNotNull(str, "Text");
        Intrinsics.checkParameterIsNotNull(str2, "Comment");
        this.id = i;
        this.num = i2;
        this.ticketNum = i3;
        this.group = gVar;
        this.text = str;
        this.comment = str2;
        this.answer = i4;
    }

    public String toString() {
        return "Question(_id=" + this.id + ", Num=" + this.num + ", TicketNum=" + this.ticketNum + ", TicketGroup=" + this.group + ", Text=" + this.text + ", Comment=" + this.comment + ", Answer=" + this.answer + ")";
    }

    public int hashCode() {
        int i = ((((this.id * 31) + this.num) * 31) + this.ticketNum) * 31;
        TicketGroup gVar = this.group;
        int i2 = 0;
        int hashCode = (i + (gVar != null ? gVar.hashCode() : 0)) * 31;
        String str = this.text;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.comment;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return ((hashCode2 + i2) * 31) + this.answer;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Question) {
                Question question = (Question) obj;
                if ((this.id == question.id ? 1 : 0) != 0 && (this.num == question.num ? 1 : 0) != 0 && (this.ticketNum == question.ticketNum ? 1 : 0) != 0 && Intrinsics.areEqual(this.group, question.group) && Intrinsics.areEqual((Object) this.text, (Object) question.text) && Intrinsics.areEqual((Object) this.comment, (Object) question.comment) && (this.answer == question.answer ? 1 : 0) != 0) {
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
        // Example: ticketNum 3, num 7 tries "pdd_3_7.jpg", then "pdd_3_7_ab.jpg" for AB or
        // "pdd_3_7_cd.jpg" for any other group.
        String prefix = "pdd_" + String.valueOf(this.ticketNum) + "_" + String.valueOf(this.num);
        Bitmap bitmap = AssetImages.instance.loadBitmap(prefix + ".jpg");
        if (bitmap == null) {
            // Every group other than AB falls back to the "_cd" file.
            String groupPrefix = new StringBuilder().append(prefix).append(this.group == TicketGroup.AB ? "_ab" : "_cd").toString();
            bitmap = AssetImages.instance.loadBitmap(groupPrefix + ".jpg");
        }
        // Null when neither file loads.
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
        // Queries the database on every call; the result is not kept.
        return DB.Companion.getExamDatabase().getAnswerDao().findAnswers(this.id);
    }
}
