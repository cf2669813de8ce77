/*
 * Turns a chart value in seconds into an hours-and-minutes label, rounding up to whole minutes and
 * omitting zero parts.
 */
package app.velnedex.free.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

/**
 * Класс для форматирования времени
 */
internal object DurationFormatter: IValueFormatter {
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // Example: 3661 gives ceil(61.02) = 62 minutes, which becomes "1ч 2мин". A value of -1
        // rounds to 0 and gives an empty label.
        val duration = ceil(value / 60.0).toInt()
        val hours = duration / 60
        val minutes = duration - hours * 60
        var s = if (hours > 0) "${hours}ч" else ""
        if (minutes > 0) {
            s += " ${minutes}мин"
        }
        return s.trim()
    }
}
