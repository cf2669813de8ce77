/*
 * Shows statistics as two line charts, one point per day returned by the stats database, plus
 * totals for time spent, solved and failed tickets and questions. onAttach reads day names and
 * theme colors. onCreateView then inflates the layout, looks up every view and sets the chart
 * styling once. onResume fills in the data each time the screen comes back. refreshCharts places
 * the days at x positions 0, 1, 2 and so on, and keeps each day record on its point so the x-axis
 * can label it with a weekday name. If the database query fails, the charts are hidden and the
 * totals are still shown.
 */
package app.velnedex.free.ui

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.velnedex.free.App
import app.velnedex.free.DB
import app.velnedex.free.R
import app.velnedex.free.getColorFromAttr
import axp.velnedex.free.data2.Day
import com.crashlytics.android.Crashlytics
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import java.util.LinkedList

class StatisticsFragment : Fragment() {
    /**
     * Every view below is set in onCreateView, and reading one earlier throws. For that reason
     * onResume checks rootView first.
     */
    lateinit var rootView: View
    lateinit var questionsChart: LineChart
    lateinit var spentTimeChart: LineChart
    lateinit var questionsLabel: TextView
    lateinit var spentTimeLabel: TextView
    lateinit var spentHoursValue: TextView
    lateinit var spentHoursLabel: TextView
    lateinit var spentMinutesValue: TextView
    lateinit var spentMinutesLabel: TextView
    lateinit var solvedTicketsValue: TextView
    lateinit var solvedTicketsLabel: TextView
    lateinit var solvedQuestionsValue: TextView
    lateinit var solvedQuestionsLabel: TextView
    lateinit var failedTicketsValue: TextView
    lateinit var failedTicketsLabel: TextView
    lateinit var failedQuestionsValue: TextView
    lateinit var failedQuestionsLabel: TextView
    /**
     * Indexed by Day.dayOfWeek to label the x-axis, and filled in onAttach.
     */
    lateinit var daysOfWeek: Array<String>
    /**
     * These black defaults are replaced from theme attributes in onAttach, which runs before
     * onCreateView and refreshCharts read them.
     */
    private var chartTextColor = Color.BLACK
    private var chartValueTextColor = Color.BLACK
    /**
     * Shared by both question data sets, so zero counts show no number above their points.
     */
    private val valueFormatter = IntValueFormatter

    /**
     * Создает набор данных для рисования графиков
     *
     * @param values значения
     * @param label  заголовок набора данных
     * @param color  цвет
     * @return набор данных
     */
    private fun createDataSet(values: List<Entry>, label: String, color: Int): LineDataSet {
        val dataSet = LineDataSet(values, label)
        with(dataSet) {
            lineWidth = 2.5f
            setCircleRadius(4.5f)
            this.color = color
            setCircleColor(color)
            circleHoleColor = Color.TRANSPARENT
            isHighlightEnabled = false
            // Qualified because inside with(dataSet) the bare name resolves to the data set's own
            // property.
            valueFormatter = this@StatisticsFragment.valueFormatter
            valueTextSize = 12f
            valueTextColor = chartValueTextColor
        }
        return dataSet
    }

    private fun refreshCharts()
    {
        // The order of the returned days sets their x positions. An empty result leaves the charts
        // with no points.
        val stats = DB.getStatsDatabase().getDayStatsDao().findDays(7)
        val valuesCorrect: MutableList<Entry> = LinkedList()
        val valuesWrong: MutableList<Entry> = LinkedList()
        val valuesTotalTime: MutableList<Entry> = LinkedList()
        // The same index i is used in all three series, so one x-axis formatter can serve both
        // charts.
        for ((i, stat) in stats.withIndex()) {
            valuesCorrect.add(Entry(i.toFloat(), stat.questionsSucceeded.toFloat(), stat.day))
            valuesWrong.add(Entry(i.toFloat(), stat.questionsFailed.toFloat(), stat.day))
            // Days with no time get -1, which lies below the axis minimum of 0 set in
            // onCreateView. DurationFormatter turns -1 into an empty label.
            valuesTotalTime.add(
                if (stat.spentTime > 0) Entry(i.toFloat(), stat.spentTime.toFloat(), stat.day)
                else Entry(i.toFloat(), -1f, stat.day)
            )
        }

        // Форматирование подписей
        questionsChart.xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // The float x value is turned back into a list index, and the Day stored as entry
                // data chooses the name. For example, x = 2.0 reads the third day's dayOfWeek.
                return daysOfWeek[(valuesCorrect[value.toInt()].data as Day).dayOfWeek]
            }
        }
        // Valid for the time chart as well, because its entries use the same indices as
        // valuesCorrect.
        spentTimeChart.xAxis.valueFormatter = questionsChart.xAxis.valueFormatter

        // Создание и настройка данных
        val dataSets = arrayOf(
            createDataSet(valuesCorrect, "Правильные ответы", ColorTemplate.rgb("#43B781")),
            createDataSet(valuesWrong, "Ошибки", ColorTemplate.MATERIAL_COLORS[2])
        )
        questionsChart.data = LineData(*dataSets)
        // Built directly rather than through createDataSet, because it needs its own style: a
        // smoothed filled curve without circles, and durations as labels.
        val spentTimeDataSet = LineDataSet(valuesTotalTime, "Общее время")
        with (spentTimeDataSet) {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = .2f
            setDrawFilled(true)
            setDrawCircles(false)
            lineWidth = 2.8f
            circleRadius = 4f
            setCircleColor(Color.WHITE)
            fillColor = Color.WHITE
            fillAlpha = 100
            valueTextColor = chartValueTextColor
            valueTextSize = 12f
            valueFormatter = DurationFormatter
        }

        // Set on the LineData after the data set was configured, so this 9 replaces the 12 given
        // above.
        spentTimeChart.data = LineData(spentTimeDataSet).apply {
            setValueTextSize(9f)
        }

        // Обновление
        questionsChart.notifyDataSetChanged()
        // Both charts recalculate their data bounds before invalidate asks them to redraw.
        spentTimeChart.notifyDataSetChanged()
        questionsChart.invalidate()
        spentTimeChart.invalidate()
    }

    override fun onResume() {
        super.onResume()
        // Returns if the view was never created, because the lateinit views below would throw.
        if (!::rootView.isInitialized) return

        // Only the database query is guarded. A failure hides just the charts, and the totals
        // below are still filled in.
        try {
            refreshCharts()
        } catch (e: SQLiteException) {
            Crashlytics.logException(e)
            // Nothing here makes these views visible again on a later resume.
            spentTimeChart.visibility = View.GONE
            questionsChart.visibility = View.GONE
            spentTimeLabel.visibility = View.GONE
            questionsLabel.visibility = View.GONE
        }

        with (App.getStats()) {
            // Вычисление времени, ушедшего на экзамены
            val spentSeconds = timeSpent
            var duration = spentSeconds / 60
            // Rounds up to whole minutes: 125 s gives 2, and since 120 < 125 it becomes 3.
            if (spentSeconds > duration * 60) duration++

            // Расчет часов и минут
            val hours = duration / 60
            // Example: 3725 s rounds up to 63 minutes, giving hours = 1 and minutes = 3.
            val minutes = duration - hours * 60
            with (spentHoursValue) {
                text = hours.toString()
            }
            with (spentHoursLabel) {
                // The hour and minute labels are made visible whenever the totals are filled in.
                visibility = View.VISIBLE
            }
            with (spentMinutesValue) {
                text = minutes.toString()
            }
            with (spentMinutesLabel) {
                visibility = View.VISIBLE
            }
            with(spentHoursLabel) {
                // The count picks the plural form of the unit word, such as 1 versus 5 hours, from
                // the plural resources.
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.hours, hours)
            }
            with(spentMinutesLabel) {
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.minutes, minutes)
            }
            // The four totals below come from the app-wide stats object, not from the per-day
            // database used by the charts.
            val solvedTicketsCount = examsSucceeded
            with(solvedTicketsValue) {
                text = solvedTicketsCount.toString()
            }
            with(solvedTicketsLabel) {
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.tickets, solvedTicketsCount)
            }
            val solvedQuestionsCount = questionsSucceeded
            with(solvedQuestionsValue) {
                text = solvedQuestionsCount.toString()
            }
            with(solvedQuestionsLabel) {
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.questions, solvedQuestionsCount)
            }
            val failedTicketsCount = examsFailed
            with(failedTicketsValue) {
                text = failedTicketsCount.toString()
            }
            with(failedTicketsLabel) {
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.tickets, failedTicketsCount)
            }
            val failedQuestionsCount = questionsFailed
            with(failedQuestionsValue) {
                text = failedQuestionsCount.toString()
            }
            with(failedQuestionsLabel) {
                text = this@StatisticsFragment.resources.getQuantityString(R.plurals.questions, failedQuestionsCount)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the fragment's container adds the view itself.
        rootView = inflater.inflate(R.layout.activity_main_statistics, container, false)

        // Each id must exist in the inflated layout with a matching view type, or the lateinit
        // field will hold the wrong view or null.
        questionsChart = rootView.findViewById(R.id.chartQuestions)
        spentTimeChart = rootView.findViewById(R.id.chartSpentTime)
        questionsLabel = rootView.findViewById(R.id.chartQuestions_label)
        spentTimeLabel = rootView.findViewById(R.id.chartSpentTime_label)
        spentHoursValue = rootView.findViewById(R.id.txtStatSpentHours)
        spentHoursLabel = rootView.findViewById(R.id.txtStatSpentHours_label)
        spentMinutesValue = rootView.findViewById(R.id.txtStatSpentMinutes)
        spentMinutesLabel = rootView.findViewById(R.id.txtStatSpentMinutes_label)
        solvedTicketsValue = rootView.findViewById(R.id.txtStatsSolvedTickets)
        solvedTicketsLabel = rootView.findViewById(R.id.txtStatsSolvedTickets_label)
        solvedQuestionsValue = rootView.findViewById(R.id.txtStatsSolvedQuestions)
        solvedQuestionsLabel = rootView.findViewById(R.id.txtStatsSolvedQuestions_label)
        failedTicketsValue = rootView.findViewById(R.id.txtStatsFailedTickets)
        failedTicketsLabel = rootView.findViewById(R.id.txtStatsFailedTickets_label)
        failedQuestionsValue = rootView.findViewById(R.id.txtStatsFailedQuestions)
        failedQuestionsLabel = rootView.findViewById(R.id.txtStatsFailedQuestions_label)

        // Настройка диаграммы по ответам
        with(questionsChart) {
            // Styling is set only here, once per view, while data is replaced on each resume.
            description.isEnabled = false
            setDrawGridBackground(false)
            // The charts are display-only, so touch gestures such as zoom and highlight are off.
            setTouchEnabled(false)

            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(true)
                textColor = chartTextColor
            }

            with(axisLeft) {
                setLabelCount(5, false)
                axisMinimum = 0f
                textColor = chartTextColor
                // Both y axes are hidden, but axisMinimum still keeps 0 as the lowest visible
                // value.
                isEnabled = false
            }

            with(axisRight) {
                setLabelCount(5, false)
                setDrawGridLines(false)
                axisMinimum = 0f
                textColor = chartTextColor
                isEnabled = false
            }

            with(legend) {
                textColor = chartTextColor
                textSize = 12f
            }
        }

        // Настройка диаграммы по времени
        with(spentTimeChart) {
            description.isEnabled = false
            setDrawGridBackground(false)
            setTouchEnabled(false)

            with(xAxis) {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = chartTextColor
            }

            with(axisRight) {
                isEnabled = false
                // The floor of 0 hides the -1 placeholder points for days without spent time.
                axisMinimum = 0f
            }

            with(axisLeft) {
                isEnabled = false
                axisMinimum = 0f
            }

            with(legend) {
                // The time chart has a single series, so it shows no legend.
                isEnabled = false
            }
        }
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loads resources only on the first attach. Later attaches keep the values already read.
        if (!::daysOfWeek.isInitialized) {
            with(context.resources) {
                daysOfWeek = getStringArray(R.array.days_of_week)
                // Read from the attaching context's theme, so the chart text follows the current
                // theme.
                chartTextColor = context.getColorFromAttr(R.attr.chartTextColor)
                chartValueTextColor = context.getColorFromAttr(R.attr.chartValueTextColor)
            }
        }
    }
}
