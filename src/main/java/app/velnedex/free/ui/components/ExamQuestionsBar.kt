/*
 * Shows a horizontal strip of numbered buttons, one for each question of an exam session, each
 * styled by the status of its question. The bar stays hidden until setup receives an exam source
 * and installs a QuestionAdapter built from the question statuses. A tap on a button and
 * setCurrentItem both go through selectPosition. It reports the 1-based question number to
 * SessionUi and rebinds only the old and new buttons. QuestionButton adds custom drawable states,
 * so selectors can style solved and failed questions.
 */
package app.velnedex.free.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.velnedex.free.App
import app.velnedex.free.AppSettings
import app.velnedex.free.QuestionSource
import app.velnedex.free.R
import app.velnedex.free.SessionUi
import app.velnedex.free.getStatuses
import axp.velnedex.free.stats.QuestionStatus
import app.velnedex.free.ui.UiHelper

class ExamQuestionsBar : RecyclerView {

    class QuestionAdapter(var statuses: Array<QuestionStatus>, private val ui: SessionUi) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

        class QuestionViewHolder(val button: QuestionButton, private val adapter: QuestionAdapter) : RecyclerView.ViewHolder(button) {
            init {
                // The position is read when the click happens, not when the holder is bound, so it
                // matches the holder's current place in the list.
                button.setOnClickListener { adapter.selectPosition(getAdapterPosition()) }
            }
        }

        /**
         * The button style is chosen by whether the theme setting is 1, and themeRes is layered on
         * top of it.
         */
        private val themedContext = ContextThemeWrapper(
                ContextThemeWrapper(
                        App.getContext(),
                        if (AppSettings.settings.theme == 1)
                            R.style.QuestionBarButton
                        else
                            R.style.QuestionBarButton_Light),
                AppSettings.settings.themeRes)

        /**
         * Starts at 0, so the first question's button is shown as selected without any
         * showProgress call.
         */
        private var selectedPosition = 0

        override fun getItemCount(): Int {
            return statuses.size
        }

        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
            holder.button.status = statuses[position]
            holder.button.text = (position + 1).toString()
            holder.button.isSelected = position == selectedPosition
            // The selected button is made unclickable, so tapping the current question does
            // nothing.
            holder.button.isClickable = !holder.button.isSelected
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            val button = QuestionButton(themedContext)
            button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            button.minWidth = UiHelper.instance.dpToPx(46)
            return QuestionViewHolder(button, this)
        }

        fun selectPosition(position: Int) {
            // Reselecting the current position neither reports progress nor rebinds. Otherwise,
            // for example, position 4 reports 5, and only the two affected buttons are rebound.
            if (position == selectedPosition)
                return
            ui.showProgress(position + 1)
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
    }

    class QuestionButton : TextView {
        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

        companion object {
            // Custom state attributes that the button's drawable selectors can match.
            private val solvedState = intArrayOf(R.attr.state_question_solved)
            private val failedState = intArrayOf(R.attr.state_question_failed)

            private fun mergeStates(a: IntArray, b: IntArray): IntArray {
                return android.widget.TextView.mergeDrawableStates(a, b)
            }
        }

        var status: QuestionStatus = QuestionStatus.UNKNOWN
            set(value) {
                field = value
                // Makes onCreateDrawableState run again, so the new status takes effect visually.
                refreshDrawableState()
            }

        override fun onCreateDrawableState(extraSpace: Int): IntArray {
            // Two extra slots are reserved, and at most one custom state is merged in.
            // mergeDrawableStates writes into drawableState, so the returned array carries it.
            val drawableState = super.onCreateDrawableState(extraSpace + 2)
            if (status == QuestionStatus.SUCCEEDED)
                mergeStates(drawableState, solvedState)
            else if (status == QuestionStatus.FAILED)
                mergeStates(drawableState, failedState)
            return drawableState
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Hidden by default, and only setup with an exam source makes it visible.
        visibility = View.GONE
    }

    /**
     * Before setup, or for a non-exam source, no adapter exists and null is returned. Otherwise
     * the statuses are reloaded and every button is rebound.
     */
    fun getQuestionAdapter(logic: QuestionSource): RecyclerView.Adapter<*>? {
        val questionAdapter = adapter
        if (questionAdapter != null) {
            (questionAdapter as QuestionAdapter).statuses = logic.questions.getStatuses()
            questionAdapter.notifyDataSetChanged()
        }
        return questionAdapter
    }

    fun setup(logic: QuestionSource, ui: SessionUi, pager: ViewPager?) {
        if (!logic.isExam)
            return
        visibility = View.VISIBLE
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Scrolling is stopped before the new adapter is installed.
        stopScroll()
        adapter = QuestionAdapter(logic.questions.getStatuses(), ui)
    }

    /**
     * Does nothing before setup. Otherwise it selects the index, which also reports progress, and
     * scrolls so that the button is in view.
     */
    fun setCurrentItem(index: Int) {
        val questionAdapter = adapter
        if (questionAdapter != null) {
            (questionAdapter as QuestionAdapter).selectPosition(index)
            scrollToPosition(index)
        }
    }

}
