/*
 * Checks the shipped question data through DB on a freshly reset app. It covers ticket and topic
 * contents, the random ticket pick, stats maps that fill in tickets without stats, leaving out
 * questions already asked, and that tickets and topics of groups AB and CD never compare equal.
 * The @Before method starts the app through SplashActivity for every test, so each test begins
 * with empty stats.
 */
package app.velnedex.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.velnedex.free.dao.Answer;
import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.Ticket;
import app.velnedex.free.dao.TicketGroup;
import app.velnedex.free.dao.Topic;
import axp.velnedex.free.stats.QuestionStatus;
import axp.velnedex.free.stats.TicketStat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    @Before
    public void start() {
        AppStart.main();
    }

    @Test
    public void shippedDatabasesOpenThroughDb() {
        DB db = DB.Companion.getInstance();
        Question[] ticket = db.getTicket(5).getQuestions();
        assertEquals(20, ticket.length);
        for (int i = 0; i < 20; i++) {
            // Questions come back in order: index 0 is question 1.
            assertTrue(ticket[i].getText().startsWith("Билет 5, вопрос " + (i + 1) + " "));
            Answer[] answers = ticket[i].getAnswers();
            assertTrue(answers.length >= 2 && answers.length <= 4);
            // The right answer is a number no greater than the answer count, which fits answers
            // numbered from 1.
            assertTrue(ticket[i].getAnswer() <= answers.length);
        }
        Topic topic = db.getTopicByIndex(2);
        Question[] byTopic = topic.loadQuestions(TicketGroup.AB);
        assertEquals(topic.getQuestionsCount(), byTopic.length);
        // Loading through the topic object and through the topic index gives the same first
        // question.
        assertEquals(byTopic[0], db.getQuestionsByTopic(2)[0]);
        assertEquals(2, DB.pddDatabase.ruleDao().findAllBySection(2).length);
        assertEquals(12, DB.getExamDatabase().getTopicDao().getTopics(TicketGroup.CD).length);
    }

    @Test
    public void randomTicketIsOneWithoutStats() {
        DB cd = DB.Companion.getInstance(TicketGroup.CD);
        for (int n = 1; n <= 39; n++) {
            // Stats for CD tickets 1 to 39 each have one attempt, as the check on ticket 39 reads
            // back. Only ticket 40 is left without a stat, so the random pick has a single choice.
            DB.getStatsDatabase().getTicketStatsDao().insert(new TicketStat(n, TicketGroup.CD, 1, 0, 0, 0, 0, QuestionStatus.UNKNOWN, 0));
        }
        assertEquals(new Ticket(40, TicketGroup.CD), cd.pickRandomTicket());
        Map<Integer, TicketStat> tickets = cd.getTicketStatsMap();
        // The map also holds ticket 40, filled in with zero attempts, even though no stat row
        // exists for it.
        assertEquals(40, tickets.size());
        assertEquals(0, tickets.get(40).getAttempts());
        assertEquals(1, tickets.get(39).getAttempts());
        // Twelve entries, as many as the CD topics counted in the first test.
        assertEquals(12, cd.getTopicStatsMap().size());
    }

    @Test
    public void extraQuestionsLeaveOutTheGivenOnes() {
        DB db = DB.Companion.getInstance();
        // getIds is the ExamUtils helper, and it keeps ticket order.
        Integer[] asked = ExamUtilsKt.getIds(db.getTicketQuestions(1));
        // Asks for 5 questions outside ticket 1. The checks below need each of them to be an AB
        // question.
        Question[] extra = db.getQuestionsExcluding(5, asked);
        assertEquals(5, extra.length);
        List<Integer> askedIds = Arrays.asList(asked);
        for (Question question : extra) {
            assertFalse(askedIds.contains(question.getId()));
            assertEquals(TicketGroup.AB, question.getGroup());
        }
    }

    @Test
    public void ticketsAndTopicsOfOtherGroupsDiffer() {
        // Same number, different group: tickets compare by group as well.
        assertNotEquals(new Ticket(1, TicketGroup.AB), new Ticket(1, TicketGroup.CD));
        Topic ab = DB.getExamDatabase().getTopicDao().getTopics(TicketGroup.AB)[0];
        Topic cd = DB.getExamDatabase().getTopicDao().getTopics(TicketGroup.CD)[0];
        assertNotEquals(ab, cd);
        // Two separate loads of the same topic compare equal.
        assertEquals(ab, DB.getExamDatabase().getTopicDao().getTopics(TicketGroup.AB)[0]);
    }
}
