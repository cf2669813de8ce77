/*
 * Labels chart points with the value's integer part and leaves zero or negative values blank, so
 * empty days show no number.
 */
package app.velnedex.free.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Класс для форматирования целочисленных значений
 */
internal object IntValueFormatter: IValueFormatter {
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ) = if (value > 0) value.toInt().toString() else ""
}
