/*
 * Runs once per process start. onCreate stores the instance that the companion's getters read,
 * tracks which activity is in front, copies the two shipped database files from assets into the
 * app's database folder when they are absent, and registers the shared tracker on the default
 * event bus. The companion is the global entry point for context, preferences, event posting and
 * the stats counters, so none of it may be used before onCreate has set instance.
 */
package app.velnedex.free

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.velnedex.free.ui.ExamActivity
import org.greenrobot.eventbus.EventBus

/**
 * The application: keeps the current activity, hands out the preferences and the event bus, and
 * puts the shipped databases in place before DB is first used.
 */
class App : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        lateinit var instance: App
        /**
         * Set on create and on resume, cleared on destroy; it holds the activity until then.
         */
        private var currentActivity: Activity? = null
        /** One tracker per process, so a second App start does not count every event twice. */
        private val tracker = ProgressTracker()

        fun getContext(): Context = instance

        /**
         * Every call asks for the same "settings" file by name, so all callers share one
         * preferences object.
         */
        fun getPreferences(): SharedPreferences = instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

        fun getCurrentActivity(): Activity? = currentActivity

        fun post(event: Any) = EventBus.getDefault().post(event)

        /**
         * A new wrapper on each call that caches nothing, so its values are always read from
         * preferences.
         */
        fun getStats() = ExamStats(getPreferences())
    }

    /** App-wide totals, kept in preferences across restarts. */
    class ExamStats(private val prefs: SharedPreferences) {
        var questionsSucceeded by Counter("stats_questions_succeeded")
        var questionsFailed by Counter("stats_questions_failed")
        var examsSucceeded by Counter("stats_exams_succeeded")
        var examsFailed by Counter("stats_exams_failed")
        var timeSpent by Counter("stats_time_spent")

        private class Counter(private val key: String) {
            // A key that was never written reads as 0.
            operator fun getValue(stats: ExamStats, property: Any?) = stats.prefs.getInt(key, 0)
            // apply changes the in-memory value at once and writes it to disk in the background.
            operator fun setValue(stats: ExamStats, property: Any?, value: Int) = stats.prefs.edit().putInt(key, value).apply()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the companion getters work during the rest of startup.
        instance = this
        registerActivityLifecycleCallbacks(this)
        for (name in arrayOf("dict.db", "dict1.db")) {
            val file = getDatabasePath(name)
            // An existing file is kept as it is. Only a missing one is copied, and its folder is
            // created first because it may not exist on a fresh install.
            if (!file.exists()) {
                file.parentFile!!.mkdirs()
                assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        // EventBus throws when one subscriber is registered twice, and the tracker in the
        // companion outlives any single App.
        if (!EventBus.getDefault().isRegistered(tracker)) EventBus.getDefault().register(tracker)
    }

    /** Drops the session that a screen being restored can no longer have. */
    fun reset() {
        ExamActivity.ticketProvider = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity is cleared. If B resumed before A is destroyed, B stays
        // current.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
