/*
 * Runs one question session on screen. The fragment takes the session object from
 * ExamActivity.ticketProvider, asks it for the next question, shows it, and forwards each chosen
 * answer with the elapsed time of a SessionTimer. After each step, the header, the questions bar
 * and the answer list are refreshed from the session's position, counts and mistakes. When
 * nextQuestion returns null or the countdown ends, control goes back to the session through
 * startTimed or start. The session then decides the result and may restart or close the screen
 * through the SessionUi callbacks. The time between resume and pause is posted on the event bus.
 */
package app.velnedex.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velnedex.free.App
import app.velnedex.free.CompletionListener
import app.velnedex.free.EventTimeSpent
import app.velnedex.free.QuestionSource
import app.velnedex.free.R
import app.velnedex.free.SessionUi
import app.velnedex.free.dao.Question
import app.velnedex.free.ui.components.ExamHeader
import app.velnedex.free.ui.components.ExamQuestionsBar
import app.velnedex.free.ui.components.HtmlTextView
import android.os.SystemClock
import axp.velnedex.free.timer.SessionTimer

/**
 * Asks the questions of ExamActivity.ticketProvider one by one: header, questions bar, question
 * text and image, and the answers list. The session decides what comes next and shows its results.
 */
class ExamFragment : Fragment(), SessionUi, AnswerListAdapter.AnswerListener, SessionTimer.TimerListener {
    /**
     * Read once when the fragment is built, so ticketProvider must already be set. A later change
     * of ticketProvider does not reach this fragment.
     */
    private val logic: QuestionSource = ExamActivity.ticketProvider
    /**
     * Calls back onTick and onFinish on this fragment.
     */
    private val timer = SessionTimer(this)
    private lateinit var header: ExamHeader
    private lateinit var questionsBar: ExamQuestionsBar
    private lateinit var txtQuestion: HtmlTextView
    private lateinit var imgQuestion: ImageView
    private lateinit var answers: AnswerListAdapter
    /**
     * Whole seconds of elapsedRealtime, which wall-clock changes do not affect. Example: resumed
     * at 1000 and paused at 1045, onPause posts 45.
     */
    private var resumedAt = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_exam_fragment, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        // The action bar exists right after setSupportActionBar with a toolbar, so the !! holds
        // here.
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        header = ExamHeader(toolbar)
        header.bind(logic, activity)
        activity.title = logic.title
        questionsBar = view.findViewById(R.id.questionsBar)
        questionsBar.setup(logic, this, null)
        txtQuestion = view.findViewById(R.id.txtQuestion)
        UiHelper.scaleText(txtQuestion)
        imgQuestion = view.findViewById(R.id.imgQuestion)
        // Sessions that complete on request are read-only views of their questions.
        answers = AnswerListAdapter(this, logic is CompletionListener)
        val list = view.findViewById<RecyclerView>(R.id.answers)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = answers
        // The first question comes through the same path a session uses to start over.
        onRestart()
        return view
    }

    private fun showQuestion(question: Question) {
        txtQuestion.setHtml(question.text)
        val image = question.image
        imgQuestion.setImageBitmap(image)
        // With no image the view is hidden, so the text is not followed by an empty gap.
        imgQuestion.visibility = if (image == null) View.GONE else View.VISIBLE
        answers.setQuestion(question)
        updateHeader()
    }

    private fun updateHeader() {
        header.setProgress(logic.position, logic.totalCount, logic.extraCount)
        header.setMistakes(logic.mistakes)
        // The bar counts from 0 and position counts from 1, so position 5 selects item 4.
        questionsBar.setCurrentItem(logic.position - 1)
    }

    override fun onRestart() {
        // Reset before start, so a restarted session counts its elapsed time from zero.
        timer.reset()
        timer.start(logic.timeLimit)
        val question = logic.nextQuestion()
        if (question != null) showQuestion(question) else {
            // A session with no questions at all goes straight to its end.
            updateHeader()
            endSession()
        }
    }

    /** No question is left: the session shows its end with the time spent. */
    private fun endSession() {
        // Paused first, so elapsedTime stays fixed while the session shows its result.
        timer.pause(true)
        logic.startTimed(this, timer.elapsedTime)
    }

    override fun onClosed() {
        activity?.finish()
    }

    /** The questions bar asks for question [number], counted from 1. */
    override fun showProgress(number: Int) {
        // A number with no question changes nothing.
        logic.getQuestion(number)?.let { showQuestion(it) }
    }

    override fun onAnswerChosen(question: Question, position: Int) {
        // The old limit is kept to detect a rise. Because of the limit > 0 test, a limit of 0 or
        // less never gets a countdown here. In the exam test, a first mistake turns the limit into
        // 1501.
        val limit = logic.timeLimit
        logic.onAnswer(question, position, timer.elapsedTime)
        // An early mistake in an adaptive exam raises the limit; the running countdown follows.
        if (logic.timeLimit > limit && limit > 0) timer.start(logic.timeLimit)
        updateHeader()
    }

    override fun onQuizCompleted() {
        // The same step as onRestart, but without resetting the timer.
        val question = logic.nextQuestion()
        if (question != null) {
            showQuestion(question)
        } else {
            endSession()
        }
    }

    override fun onTick(seconds: Int) {
        header.setSeconds(seconds)
    }

    /** Time is up: the session finishes as it does when its time runs out. */
    override fun onFinish() {
        // Set to 0 directly, so the header shows 00:00 whatever the last tick was.
        header.setSeconds(0)
        // Uses start, not startTimed: this is the time-out path, and it passes no elapsed time.
        logic.start(this)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = (SystemClock.elapsedRealtime() / 1000).toInt()
        timer.resume(true)
    }

    override fun onPause() {
        timer.pause(true)
        // Posted on every pause, so each visible span is counted once.
        App.post(EventTimeSpent((SystemClock.elapsedRealtime() / 1000).toInt() - resumedAt))
        super.onPause()
    }
}
