/*
 * Holds one topic row (number, ticket group, title, image field and question count), with equals
 * and hashCode comparing all five fields. loadQuestions fetches the topic's questions through the
 * exam database's TopicDao, and loadImage loads its picture through AssetImages. TopicDao declares
 * the two queries that TopicDaoImpl answers.
 */
package app.velnedex.free.dao;

import android.graphics.Bitmap;

import app.velnedex.free.AssetImages;
import app.velnedex.free.DB;

import kotlin.text.StringsKt;

public final class Topic {
    private int Number;
    private TicketGroup TicketGroup;
    private String Title;
    private String Image;
    private int QuestionsCount;

    public Topic(int Number, TicketGroup TicketGroup, String Title, String Image, int QuestionsCount) {
        this.Number = Number;
        this.TicketGroup = TicketGroup;
        this.Title = Title;
        this.Image = Image;
        this.QuestionsCount = QuestionsCount;
    }

    public final int getNumber() {
        return Number;
    }

    /**
     * Passes this topic's Number with the caller's group, not the topic's own TicketGroup, so the
     * two can differ.
     */
    public final Question[] loadQuestions(TicketGroup group) {
        return DB.Companion.getExamDatabase().getTopicDao().getQuestionsByTopic(Number, group);
    }

    public final int getQuestionsCount() {
        return QuestionsCount;
    }

    /**
     * Returns the text before the first period, or the whole title when it has none: "12. Road
     * signs" gives "12".
     */
    public final String getShortTitle() {
        return StringsKt.substringBefore(Title, ".", Title);
    }

    public final TicketGroup getTicketGroup() {
        return TicketGroup;
    }

    public final String getTitle() {
        return Title;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Topic)) return false;
            Topic topic = (Topic) o;
            if (!((this.Number == topic.Number)
                    && (this.TicketGroup == null ? topic.TicketGroup == null : this.TicketGroup.equals(topic.TicketGroup))
                    && (this.Title == null ? topic.Title == null : this.Title.equals(topic.Title))
                    && (this.Image == null ? topic.Image == null : this.Image.equals(topic.Image))
                    && (this.QuestionsCount == topic.QuestionsCount))) {
                return false;
            }
        }
        return true;
    }

    public final Bitmap loadImage() {
        // Builds the asset name from the Image field: an Image of "7" loads "pdd_7.jpg".
        return AssetImages.instance.loadBitmap("pdd_" + Image + ".jpg");
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, counting null fields as 0, which matches equals:
        // Number 2, count 5 and every reference field null give 1847047.
        int hashCode = this.Number * 31;
        int i = 0;
        int hashCode2 = ((hashCode + (this.TicketGroup != null ? this.TicketGroup.hashCode() : 0)) * 31) + (this.Title != null ? this.Title.hashCode() : 0);
        if (this.Image != null) {
            i = this.Image.hashCode();
        }
        return (((hashCode2 * 31) + i) * 31) + this.QuestionsCount;
    }

    @Override
    public String toString() {
        return "Topic(Number=" + this.Number + ", TicketGroup=" + this.TicketGroup + ", Title=" + this.Title + ", Image=" + this.Image + ", QuestionsCount=" + this.QuestionsCount + ")";
    }

    public interface TopicDao {
        Question[] getQuestionsByTopic(int topicNum, TicketGroup ticketGroup);

        Topic[] getTopics(TicketGroup ticketGroup);
    }
}
