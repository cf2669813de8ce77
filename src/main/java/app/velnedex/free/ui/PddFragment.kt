/*
 * Shows one reference page chosen by the hosting activity's intent. The "what" extra picks the
 * content kind, "args" carries its id, and the matching DB DAOs supply the rows. The result is
 * rendered as HTML into txtBody, and the action bar title is set from the same lookup. onAttach
 * must run first, so the view model exists when onCreateView stores the toolbar and body views in
 * it. Text scaling is applied last, after the body text is set.
 */
package app.velnedex.free.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import app.velnedex.free.DB
import app.velnedex.free.R
import axp.velnedex.free.data.SectionItem
import app.velnedex.free.ui.components.HtmlTextView

class PddFragment : Fragment() {
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView reads it.
     */
    private lateinit var viewModel: PddViewModel

    /**
     * Holds the inflated toolbar and body views so scaleBodyText can reach the body; both must be
     * assigned before scaleBodyText runs.
     */
    class PddViewModel : ViewModel() {

        lateinit var toolbar: Toolbar
        lateinit var txtBody: HtmlTextView

        fun scaleBodyText() {
            UiHelper.scaleText(txtBody)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pdd_fragment, container, false).apply {

            viewModel.txtBody = this.findViewById(R.id.txtBody)

            viewModel.toolbar = this.findViewById(R.id.toolbar)
            val activity = this@PddFragment.activity!! as AppCompatActivity
            activity.setSupportActionBar(viewModel.toolbar)

            val actionBar = activity.supportActionBar!!
            actionBar.setDisplayHomeAsUpEnabled(true)

            val intent = activity.intent
            // With no extras, or with a "what" value outside the cases below, the body keeps the
            // layout's text and only the scaling runs.
            if (intent.extras != null) {
                val bundle = intent.extras!!
                val arguments = bundle.getStringArray("args")
                val whatToShow = bundle.getString("what")
                if (whatToShow != null) {
                    when (whatToShow) {
                        "Signs" -> {
                            // The first element of "args" must be a numeric string; a missing
                            // array or a non-numeric value throws here.
                            val sectionId = arguments!![0].toInt()
                            showItems(DB.pddDatabase.signDao().findSigns(sectionId))
                            actionBar.title = DB.pddDatabase.sectionDao().findSection(sectionId).label
                        }

                        "Markings" -> {
                            val sectionId = arguments!![0].toInt()
                            showItems(DB.pddDatabase.markingDao().findAllBySection(sectionId))
                            actionBar.title = DB.pddDatabase.markingsSectionDao().findById(sectionId).titleText
                        }

                        "Rules" -> {
                            val sectionId = arguments!![0].toInt()
                            showItems(DB.pddDatabase.ruleDao().findAllBySection(sectionId))
                            actionBar.title = DB.pddDatabase.rulesSectionDao().findById(sectionId).titleText
                        }

                        "Defects" -> {
                            val sectionId = arguments!![0].toInt()
                            showItems(DB.pddDatabase.faultDao().findAllBySection(sectionId))
                            actionBar.title = DB.pddDatabase.faultsSectionDao().findById(sectionId).titleText
                        }

                        "Fines" -> {
                            val fineId = arguments!![0].toInt()
                            val fine = DB.pddDatabase.fineDao().findById(fineId)
                            // A fine is a single record, so it is rendered directly: section 12
                            // with title T gives a bold "12. T" heading followed by its body, all
                            // in one paragraph.
                            viewModel.txtBody.setHtml("<p><b>${fine.section}.&nbsp;${fine.titleText}</b>${fine.body}</p>")
                            actionBar.title = fine.titleText
                        }

                        "Admission" -> {
                            // This case ignores "args": every admission row is appended in DAO
                            // order as a numbered paragraph, and the title comes from a string
                            // resource.
                            var text = ""
                            for (item in DB.pddDatabase.admissionDao().getAll()) {
                                text += "<p><b>${item.id}.</b>&nbsp;${item.body}</p>"
                            }
                            viewModel.txtBody.setHtml(text)
                            actionBar.title = activity.resources.getString(R.string.pdd_section_requirements)
                        }
                    }
                }
            }

            viewModel.scaleBodyText()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(PddViewModel::class.java)
    }

    /**
     * Entries that are not SectionItem are skipped, so an array of other types yields an empty
     * body. A key of 3 with body X becomes <p><b>3.</b>&nbsp;X</p>, and paragraphs are joined in
     * array order.
     */
    private fun showItems(items: Array<out Any>) {
        var text = ""
        for (item in items) {
            if (item is SectionItem) {
                text += "<p><b>${item.key}.</b>&nbsp;${item.body}</p>"
            }
        }
        viewModel.txtBody.setHtml(text, "pdd")
    }

    companion object {
        fun create(): PddFragment {
            return PddFragment()
        }
    }
}
