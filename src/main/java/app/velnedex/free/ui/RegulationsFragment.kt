/*
 * Shows the regulations menu as a two-level list inside one RecyclerView. SectionAdapter first
 * lists six fixed section titles, and a tap loads that section's rows from DB into the same
 * adapter. From a section row, the sign and marking sections swap the list's adapter for a
 * SignAdapter or MarkingAdapter, while the other sections hand off to PddActivity.
 * RegulationsViewModel holds the toolbar, list and action bar that the adapters retitle and
 * animate. Back presses unwind in reverse: the swapped-in card adapter is replaced by
 * SectionAdapter first, then the loaded rows are cleared, and only after that does onBackPressed
 * return false.
 */
package app.velnedex.free.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import app.velnedex.free.App
import app.velnedex.free.DB
import app.velnedex.free.R
import axp.velnedex.free.data.Marking
import axp.velnedex.free.data.Sign
import axp.velnedex.free.data.TitledItem
import app.velnedex.free.ui.components.HtmlTextView

/**
 * Regulations list fragment.
 */
class RegulationsFragment: Fragment(), IBackListener {
    /**
     * Kept for the fragment's lifetime so back navigation can put the same instance, with its
     * loaded rows and section, back onto the list.
     */
    private val adapter = SectionAdapter()
    private var viewModel: RegulationsViewModel? = null

    /**
     * Returns true when it consumed the back press. A sign or marking adapter on the list is one
     * level deeper than the section rows, so it is undone first, and the title of the
     * still-selected section is restored with it. Returns false before onCreateView has run.
     */
    override fun onBackPressed(): Boolean {
        val mvm = viewModel ?: return false
        if (mvm.list.adapter != adapter) {
            mvm.list.adapter = adapter
            adapter.refreshTitle()
            mvm.list.scheduleLayoutAnimation()
            return true
        } else {
            return adapter.onBackPressed()
        }
    }

    /**
     * Rebinding the current adapter's rows refills their views and re-runs each holder's
     * UiHelper.scaleText call.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.let {
            it.list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_main_regulations, container, false)
        val mvm = RegulationsViewModel(view)
        viewModel = mvm

        // The adapter needs the view model before any tap or back press, since both reach the
        // toolbar and list through it.
        adapter.setViewModel(mvm)

        mvm.list.layoutManager = LinearLayoutManager(activity!!)
        mvm.list.adapter = adapter
        val ctx = activity!!.applicationContext
        mvm.list.layoutAnimation = AnimationUtils.loadLayoutAnimation(ctx, R.anim.layout_animation_fall_down)

        // The toolbar is installed first so the action bar read next wraps it. actionbar is
        // lateinit and must be set before any section is opened or closed.
        val activity = this.activity!! as AppCompatActivity
        activity.setSupportActionBar(mvm.toolbar)
        mvm.actionbar = activity.supportActionBar!!

        return view
    }

    /**
     * Holds the views looked up in the inflated layout. actionbar is filled in later by
     * onCreateView.
     */
    class RegulationsViewModel(private val view: View) {
        lateinit var actionbar: androidx.appcompat.app.ActionBar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val list = view.findViewById<RecyclerView>(android.R.id.list)
    }

    /**
     * Serves both list levels: with items null it shows the fixed titles, otherwise it shows the
     * rows of the section stored in section. The same adapter decides what a tap means at each
     * level.
     */
    class SectionAdapter: RecyclerView.Adapter<SectionAdapter.SectionHolder>(), IBackListener {
        /**
         * Null means the top level is showing. Non-null holds the DB rows of the open section,
         * which are cast to TitledItem when bound.
         */
        private var items: Array<out Any?>? = null
        private var viewModel: RegulationsViewModel? = null

        private val titles = arrayOf(
            App.instance.resources.getString(R.string.pdd_section_rules),
            App.instance.resources.getString(R.string.pdd_section_signs),
            App.instance.resources.getString(R.string.pdd_section_markings),
            App.instance.resources.getString(R.string.pdd_section_defects),
            App.instance.resources.getString(R.string.pdd_section_requirements),
            App.instance.resources.getString(R.string.pdd_section_fines),
        )
        private val title: String = App.instance.resources.getString(R.string.main_menu_pdd)

        class SectionHolder(val adapter: SectionAdapter, view: View): RecyclerView.ViewHolder(view) {
            val numberView: TextView = view.findViewById(R.id.txtNum)
            val titleView: TextView = view.findViewById(R.id.txtText)

            init {
                view.setOnClickListener {
                    adapter.onSectionSelected(getAdapterPosition())
                }
            }

            fun styleViews() {
                UiHelper.instance.scaleText(
                    numberView,
                    titleView
                )
            }
        }

        /**
         * Index into titles of the last opened section, or -1 until one is opened. It is left
         * unchanged when the list returns to the top level.
         */
        private var section: Int = -1

        /**
         * Only steps back from section rows to the top level, and returns false at the top level
         * so the press passes on. Resets the toolbar to the menu title and hides the up arrow,
         * undoing what onSectionSelected set.
         */
        override fun onBackPressed(): Boolean {
            val it = items
            if (it == null) {
                return false
            }
            items = null
            notifyDataSetChanged()
            viewModel?.let { mvm ->
                mvm.list.scheduleLayoutAnimation()
                mvm.toolbar.title = title
                mvm.actionbar.setDisplayHomeAsUpEnabled(false)
            }
            return true
        }

        /**
         * At the top level the count is six, one per entry in titles.
         */
        override fun getItemCount() = items?.size ?: titles.size

        override fun onBindViewHolder(holder: SectionHolder, position: Int) {
            holder.styleViews()

            // Top-level rows show only a title, while section rows also show the item's id as
            // their number.
            val it = items
            if (it == null) {
                holder.titleView.text = titles[position]
                holder.numberView.visibility = View.GONE
            } else {
                holder.numberView.visibility = View.VISIBLE
                val item = it[position] as TitledItem

                holder.titleView.text = item.title
                holder.numberView.text = item.id.toString()
            }
        }

        fun setViewModel(vm: RegulationsViewModel) {
            viewModel = vm
        }

        fun setTitle(title: String) {
            viewModel?.let { mvm ->
                mvm.list.scheduleLayoutAnimation()
                mvm.toolbar.title = title
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
            val rowView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.activity_main_regulations_item, parent, false)
            return SectionHolder(this, rowView)
        }

        /**
         * Restores the toolbar title of the current section.
         */
        fun refreshTitle() {
            // Uses the stored section, so it is meaningful only after a section has been opened.
            // The fragment calls it when a card list is closed.
            setTitle(titles[section])
        }

        /**
         * At the top level, position selects which DAO fills items. At the second level, section
         * selects where the row leads, and position + 1 is passed as the row's id; for example,
         * the third row (position 2) asks for id 3.
         */
        fun onSectionSelected(position: Int) {
            val it = items
            if (it == null) {
                when (position) {
                    0 -> items = DB.pddDatabase.rulesSectionDao().getAll()
                    1 -> items = DB.pddDatabase.sectionDao().findSections()
                    2 -> items = DB.pddDatabase.markingsSectionDao().getAll()
                    3 -> items = DB.pddDatabase.faultsSectionDao().getAll()
                    // The requirements entry opens another screen and returns before section,
                    // items or the toolbar change, so the list stays at the top level.
                    4 -> {
                        PddActivity.companion.openAdmission()
                        return
                    }
                    5 -> items = DB.pddDatabase.fineDao().getAll()
                }
                section = position
                // Shows the up arrow that onBackPressed hides again.
                viewModel!!.actionbar.setDisplayHomeAsUpEnabled(true)
                notifyDataSetChanged()
                setTitle(titles[position])
            } else {
                // Section 4 never reaches here because it does not load items. Rows of sections 0,
                // 3 and 5 open screens of their own and leave this list as it is.
                when (section) {
                    0 -> PddActivity.companion.openRules(position + 1)
                    // The sign list replaces this adapter, and the fragment's onBackPressed later puts
                    // this adapter back, with the section's rows still loaded.
                    1 -> {
                        val signSection = DB.pddDatabase.sectionDao().findSection(position + 1)
                        setTitle(signSection.label)
                        val signs = DB.pddDatabase.signDao().findSigns(position + 1)
                        viewModel!!.list.adapter = SignAdapter(signs)
                        viewModel!!.list.scheduleLayoutAnimation()
                    }
                    // Follows the same pattern as signs: the marking section's own title replaces
                    // the generic one, and back restores it through refreshTitle.
                    2 -> {
                        val section = DB.pddDatabase.markingsSectionDao().findById(position + 1)
                        setTitle(section.titleText)
                        val markings = DB.pddDatabase.markingDao().findAllBySection(position + 1)
                        viewModel!!.list.adapter = MarkingAdapter(markings)
                        viewModel!!.list.scheduleLayoutAnimation()
                    }
                    3 -> PddActivity.companion.openDefects(position + 1)
                    5 -> PddActivity.companion.openFines(position + 1)
                }
            }
        }
    }

    /**
     * Adapter for the marking card.
     */
    class MarkingAdapter(private val markings: Array<Marking>): RecyclerView.Adapter<MarkingAdapter.MarkingHolder>() {
        override fun getItemCount() = markings.size

        override fun onBindViewHolder(holder: MarkingHolder, position: Int) {
            holder.bind(markings[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkingHolder {
            val rowView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.activity_main_regulations_marking, parent, false)
            return MarkingHolder(rowView)
        }

        class MarkingHolder(val view: View): RecyclerView.ViewHolder(view) {
            private val titleView: TextView = itemView.findViewById(R.id.txtTitle)
            private val descView: HtmlTextView = itemView.findViewById(R.id.txtDesc)
            private val imageView = itemView.findViewById<ImageView>(R.id.img)

            /**
             * Every bind reloads the image through loadImage and re-applies text scaling to the
             * description. The HTML is set with the "marking" kind and the item's key.
             */
            fun bind(item: Marking) {
                UiHelper.instance.scaleText(
                    descView
                )
                titleView.text = item.key
                descView.setHtml(item.body, "marking", item.key)
                imageView.setImageBitmap(item.loadImage())
            }
        }
    }

    /**
     * Adapter for the sign card.
     */
    class SignAdapter(private val signs: Array<Sign>): RecyclerView.Adapter<SignAdapter.SignHolder>() {
        override fun getItemCount() = signs.size

        override fun onBindViewHolder(holder: SignHolder, position: Int) {
            holder.bind(signs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignHolder {
            val rowView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.activity_main_regulations_sign, parent, false)
            return SignHolder(rowView)
        }

        class SignHolder(val view: View): RecyclerView.ViewHolder(view) {
            private val titleView: TextView = itemView.findViewById(R.id.txtTitle)
            private val descView: HtmlTextView = itemView.findViewById(R.id.txtDesc)
            private val imageView = itemView.findViewById<ImageView>(R.id.img)

            /**
             * The title joins key and title with one space. The description's HTML is set with the
             * "sign" kind and the key, and the image is taken from the item as stored.
             */
            fun bind(item: Sign) {
                UiHelper.instance.scaleText(
                    descView
                )
                titleView.text = item.key + " " + item.title
                descView.setHtml(item.body, "sign", item.key)
                imageView.setImageBitmap(item.image)
            }
        }
    }
}
