/*
 * Immutable event carrying an answered question, whether the answer was correct, and the time
 * spent. equals and hashCode use all three fields, and the question is compared null-safely. Two
 * events with equal content are therefore interchangeable as map keys or when removing duplicates.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Question;

public final class EventQuestionAnswered
{
    private final Question question;
    private final boolean correct;

    public int getTimeSpent()
    {
        return timeSpent;
    }

    public boolean isCorrect()
    {
        return correct;
    }

    private final int timeSpent;

    public Question getQuestion()
    {
        return question;
    }

    public EventQuestionAnswered(Question Q, boolean correct, int timeSpent)
    {
        super();
        this.question  = Q;
        this.correct = correct;
        this.timeSpent = timeSpent;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof EventQuestionAnswered)
            {
                EventQuestionAnswered other = (EventQuestionAnswered) o;
                // The same instance has already returned true above. Otherwise the questions must
                // be equal by Question.equals, or both be null.
                if ((this.question == null ? other.question == null : this.question.equals(other.question))
                        && (this.correct == other.correct) && (this.timeSpent == other.timeSpent))
                {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        Question question = this.question;
        int result = (question != null ? question.hashCode() : 0) * 31;
        int correctHash = this.correct ? 1 : 0;

        // Example: a null question, correct true and timeSpent 10 give (0 + 1) * 31 + 10 = 41.
        // Large values wrap around on int overflow.
        return (result + correctHash) * 31 + this.timeSpent;
    }

    @Override
    public String toString()
    {
        return "EventQuestionAnswered(Q=" + this.question + ", correct=" + this.correct + ", timeSpent=" + this
                .timeSpent + ")";
    }
}
