/*
 * Inflates the dashboard layout and binds its four buttons. Three pass the host activity to
 * ExamActivity's starters for the exam, the marathon and the mistakes; the fourth opens
 * SettingsActivity.
 */
package app.velnedex.free.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.velnedex.free.R

/**
 * First page of the main screen: starts the exam, the marathon, the work on mistakes and settings.
 */
class DashboardFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_main_dashboard, container, false)
        // requireActivity is called on each tap, and it throws if the fragment is no longer
        // attached at that moment.
        view.findViewById<View>(R.id.btnExam).setOnClickListener { ExamActivity.companion.startExam(requireActivity()) }
        view.findViewById<View>(R.id.btnMarathon).setOnClickListener { ExamActivity.companion.startSession(requireActivity()) }
        view.findViewById<View>(R.id.btnMistakes).setOnClickListener { ExamActivity.companion.startMistakes(requireActivity()) }
        view.findViewById<View>(R.id.btnSettings).setOnClickListener {
            startActivity(Intent(requireActivity(), SettingsActivity::class.java))
        }
        return view
    }
}
