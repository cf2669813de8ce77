/*
 * Hosts a single ExamFragment in a full-screen frame and offers static entry points that choose a
 * QuestionSource and start this activity. Each start method in Companion first stores its source
 * in the static ticketProvider and then launches the activity, so the source is in place before
 * the intent fires. The field is shared by every instance and replaced on each launch. Sessions
 * built for one ticket or topic carry a completion action that starts a follow-up exam through the
 * same Companion.
 */
package app.velnedex.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.velnedex.free.App;
import app.velnedex.free.CustomSession;
import app.velnedex.free.DB;
import app.velnedex.free.ExamSession;
import app.velnedex.free.MarathonSession;
import app.velnedex.free.MistakesSession;
import app.velnedex.free.QuestionSource;
import app.velnedex.free.R;
import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.Topic;

public final class ExamActivity extends AppCompatActivity {

	public static final Companion companion;
	// Id of the fragment container created in onCreate
	private static final int layoutId;
	/**
	 * Static, so it outlives any one activity instance; it is null until a setter or start method
	 * runs.
	 */
	public static QuestionSource ticketProvider;

	static  {
		companion = new Companion();
		// Generated once per process, so every instance, including a recreated one, uses the same
		// container id that getTicketFragment looks up.
		layoutId = UiHelper.instance.newViewId();
	}

	public static final QuestionSource getTicketProvider() {
		return ticketProvider;
	}

	public static final void setTicketProvider(QuestionSource provider) {
		ticketProvider = provider;
	}

	public final ExamFragment getTicketFragment() {
		return (ExamFragment) this.getSupportFragmentManager().findFragmentById(layoutId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UiHelper.instance.applyTheme(this);

		// If the base onCreate throws, the exception is logged, App.instance.reset is called and
		// the activity closes before any view is set up.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
			App.instance.reset();
			this.finish();
			return;
		}

		FrameLayout layout = new FrameLayout(this);
		layout.setId(layoutId);
		this.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// ExamFragment into the same container, and adding another would stack a second one.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.add(layout.getId(), new ExamFragment());
			transaction.commit();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static final class Companion {
		private Companion() {
		}

		private final void launchExam(Activity activity) {
			activity.startActivity(new Intent(activity, ExamActivity.class));
		}

		public final QuestionSource getTicketProvider() {
			return ExamActivity.getTicketProvider();
		}

		public final void setTicketProvider(QuestionSource provider) {
			ExamActivity.setTicketProvider(provider);
		}

		public final void startExam(Activity activity) {
			this.setTicketProvider(new ExamSession());
			this.launchExam(activity);
		}

		public final void startMistakes(Activity activity) {
			this.setTicketProvider(new MistakesSession());
			this.launchExam(activity);
		}

		public final void startSession(Activity activity) {
			this.setTicketProvider(new MarathonSession());
			this.launchExam(activity);
		}

		public final void startTicket(Activity a, int ticketNum) {
			String format = a.getResources().getString(R.string.title_activity_ticket);
			Object[] args = new Object[]{ticketNum};
			// The ticket number fills the resource's format placeholder, so ticket 5 gets a title
			// containing 5.
			String title = String.format(format, args);
			Question[] questions = DB.Companion.getInstance().getTicketQuestions(ticketNum);
			CustomSession session = new CustomSession(title, questions);
			// When the session runs its completion action, ListTicketAction restarts this activity
			// with an ExamSession over the same ticket number.
			session.setOnCompleted(new ListTicketAction(a, ticketNum));
			this.setTicketProvider((QuestionSource)session);
			this.launchExam(a);
		}

		public final void startTicketInfo(Activity activity, int ticketNumber) {
			// ticketNumber serves as a topic index here, for both the title and the question list;
			// the completion action later passes it to startTicketSet.
			Topic topic = DB.Companion.getInstance().getTopicByIndex(ticketNumber);
			CustomSession session = new CustomSession(
					topic.getTitle(),
					DB.Companion.getInstance().getQuestionsByTopic(ticketNumber)
			);
			session.setOnCompleted(new TicketInfoAction(activity, ticketNumber));
			this.setTicketProvider((QuestionSource)session);
			this.launchExam(activity);
		}

		public final void startTicketList(Activity activity, int ticketNumber) {
			this.setTicketProvider(new ExamSession(DB.Companion.getInstance().getTicket(ticketNumber)));
			this.launchExam(activity);
		}

		public final void startTicketSet(Activity a, int topicNum) {
			QuestionSource tickProvider = new ExamSession(DB.Companion.getInstance().getTopicByIndex(topicNum));
			this.setTicketProvider(tickProvider);
			this.launchExam(a);
		}
	}
}
