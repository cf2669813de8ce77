/*
 * Helpers used across the app: a theme colour lookup that works from any context, and array
 * helpers that turn questions and stats into id lists, find the ticket numbers without stats, and
 * pair each question with its last stored status. getStatuses ties them together: it collects the
 * ids with getIds, loads their stats in one query, and matches each id back with findById.
 */
package app.velnedex.free

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import app.velnedex.free.dao.Question
import axp.velnedex.free.stats.QuestionStat
import axp.velnedex.free.stats.QuestionStatus
import axp.velnedex.free.stats.TicketStat
import java.util.LinkedList

/**
 * Resolves attr against the context's own theme if it has one, else the current activity's theme,
 * else a new wrapper over the configured app theme, so a plain application context still resolves
 * themed attributes.
 */
@JvmOverloads
fun Context.getColorFromAttr(attr: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int{
    // Every Activity is a ContextThemeWrapper, so the two fallbacks only serve other contexts,
    // such as the application.
    var thisTheme = when (this) {
        is ContextThemeWrapper -> this.theme
        else -> if (App.getCurrentActivity() != null)
            App.getCurrentActivity()!!.theme
        else
            ContextThemeWrapper(this, AppSettings.settings.getThemeRes()).theme
    }

    // The passed typedValue is overwritten, so a caller can reuse one instance across lookups.
    thisTheme.resolveAttribute(attr, typedValue, resolveRefs)

    // With resolveRefs false, a reference attribute leaves a resource id here rather than the
    // final value.
    return typedValue.data
}

/**
 * Linear scan that returns the first match when ids repeat, and null for no match or an empty
 * array.
 */
fun Array<QuestionStat>.findById(id: Int): QuestionStat? {
    for(stat in this) {
        if(stat.id == id) {
            return stat;
        }
    }
    return null;
}

/**
 * Ids keep array order and duplicates.
 */
fun Array<Question>.getIds(): Array<Int> {
    var list = LinkedList<Int>();
    for(question in this) {
        list.add(question.id);
    }

    return list.toTypedArray();
}

/**
 * Works like the question version: ids in array order, duplicates kept.
 */
fun Array<QuestionStat>.getIds(): Array<Int> {
    var list = LinkedList<Int>();
    for(stat in this) {
        list.add(stat.id);
    }

    return list.toTypedArray();
}

/**
 * Gets the missing ticket numbers from a list of tickets
 * [1 .. 40] - all available elements
 * {x1, x2, x3, ...} - set of existing elements.
 * Result: [1 .. 40] \ {x1, x2, x3, ...} - difference between sets.
 */
fun Array<TicketStat>.getMissingNums(): Array<Int> {
    // Ticket numbers run 1 to 40, and remove ignores numbers outside that range. Example: stats
    // for tickets 1 and 3 leave 2 and 4 to 40, which is 38 numbers.
    val baseSet = mutableSetOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                        11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                        21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
                        31, 32, 33, 34, 35, 36, 37, 38, 39, 40);
    for(stat in this) {
        // A second stat for the same ticket finds nothing left to remove.
        baseSet.remove(stat.getTicketNum());
    }

    // mutableSetOf keeps insertion order, so the result is ascending.
    return baseSet.toTypedArray();
}

/**
 * One status per question in input order, from a single stats query, with UNKNOWN where no stat is
 * stored.
 */
fun Array<Question>.getStatuses(): Array<QuestionStatus> {
    val ids = this.getIds()
    // findByIds returns only the stats that exist, in an order this code does not rely on; hence
    // the lookup per id below.
    val stats = DB.getStatsDatabase()
        .getQuestionStatsDao().findByIds(ids)

    val list = LinkedList<QuestionStatus>();
    // Going over ids rather than stats gives one entry per question, even when it has no stat.
    for(id in ids) {
        // One scan per id. For a 20-question ticket that is at most 20 × 20 comparisons.
        val stat = stats.findById(id);
        list.add( if(stat == null)
            QuestionStatus.UNKNOWN
        else
            stat.lastStatus
        )
    }

    return list.toTypedArray();
}
