/*
 * Shows exam results as a vertical list, with one row for each key in the given map. The companion
 * wraps the adapter in a RecyclerView with a linear layout manager. A Boolean value becomes a pass
 * or fail word in the pass or fail color. Any other value is shown as text in the row's default
 * color.
 */
package app.velnedex.free.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velnedex.free.App
import app.velnedex.free.R

class ExamResultAdapter(private val results: Map<ResultField, Any?>):
    RecyclerView.Adapter<ExamResultAdapter.ResultViewHolder>() {

    companion object {
        fun createView(c: Context, results: Map<ResultField, Any?>): View {
            val view = RecyclerView(c);
            view.adapter = ExamResultAdapter(results);
            view.layoutManager = LinearLayoutManager(c);
            return view;
        }
    }

    enum class ResultField(public val Label: String) {
        EXAM_RESULT("Результат экзамена"),
        CNT_MISTAKES("Количество ошибок"),
        CNT_CORRECT("Количество верных ответов"),
        SPENT_TIME("Затраченное время");
    }

    /**
     * This sets a fixed display order. intersect keeps that order and drops fields missing from
     * the map, so a map holding SPENT_TIME and EXAM_RESULT yields [EXAM_RESULT, SPENT_TIME].
     */
    private val fields = listOf(ResultField.EXAM_RESULT,
            ResultField.CNT_CORRECT,
            ResultField.CNT_MISTAKES,
            ResultField.SPENT_TIME)
            .intersect(results.keys).toTypedArray()

    private val passColor = App.getContext().resources
        .getColor(R.color.examTitleNoMistakes);

    private val failColor = App.getContext().resources
        .getColor(R.color.examTitleTooManyMistakes);

    class ResultViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val txtTitle = itemView.findViewById<TextView>(R.id.txtTitle);
        val txtBody = itemView.findViewById<TextView>(R.id.txtBody);
        /**
         * This is read before any bind recolors the body. A row recycled after a Boolean result
         * can then get back its layout color.
         */
        val bodyColor = txtBody.currentTextColor;
    }

    override fun getItemCount(): Int {
        return results.size;
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val field = fields[position];
        val value = results[field];
        holder.txtTitle.text = field.Label;
        if(value is Boolean) {
            holder.txtBody.text =
                if(value) "Пройден" else "Провален";

            holder.txtBody.setTextColor(
                if(value) passColor else failColor
            )
        }
        else {
            // Setting the color here as well matters because a recycled holder may still carry a
            // pass or fail color.
            holder.txtBody.text = value.toString();
            holder.txtBody.setTextColor(holder.bodyColor);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.activity_exam_finish_item,
            parent,
            false);

        return ResultViewHolder(view);
    }
}
