/*
 * Runs a one-at-a-time rating prompt backed by app preferences. showRatingDialog decides whether
 * to show, builds the dialog and wires the listeners. The listeners record the user's choice
 * (stars, feedback text, later or never) and then close the dialog through dismissDialog. The
 * single tracked dialog field stops a second prompt from opening while one is showing, and it is
 * cleared on dismissal or cancel. A high rating sends the user to the store page; a lower one
 * swaps the rating card for a feedback card in the same dialog.
 */
package app.velnedex.free.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import app.velnedex.free.App
import app.velnedex.free.R
import com.google.android.material.snackbar.Snackbar

object RatingDialog {

    /**
     * The dialog currently tracked; null when none is open, which lets showRatingDialog build a
     * fresh one.
     */
    private var dialog: AlertDialog? = null

    private object LaterClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            val nextCondition = getNextCondition()
            // Moves the stored threshold three past its current value: with nothing saved, 3
            // becomes 6, then 9 on the next Later.
            App.getPreferences().edit().putInt("dialog_rating_next_condition", nextCondition + 3).apply()
            dismissDialog()
        }
    }

    private object DontShowClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            App.getPreferences().edit().putBoolean("dialog_rating_hide_forever", true).apply()
            dismissDialog()
        }
    }

    /**
     * Returns the saved threshold, or 3 when none has been stored yet.
     */
    fun getNextCondition(): Int {
        return App.getPreferences().getInt("dialog_rating_next_condition", 3)
    }

    private fun showThanksSnackbar(activity: Activity) {
        val snackbar = Snackbar.make(
            activity.window.decorView.findViewById(android.R.id.content),
            R.string.thanks,
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }

    private class FeedbackClickListener(private val dialogView: View): View.OnClickListener {
        override fun onClick(v: View?) {
            // Stores the text field's current contents, replacing any earlier feedback, then
            // closes the dialog.
            App.getPreferences().edit().putString(
                "dialog_rating_feedback",
                dialogView.findViewById<TextView>(R.id.txtFeedback).text.toString()
            ).apply()
            dismissDialog()
        }
    }

    private class RatingChangeListener(private val view: View, private val activity: Activity): RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
            // The stars are truncated to Int before saving, so 4.5 is stored as 4; any stored
            // value above 0 stops later unforced prompts.
            App.getPreferences().edit().putInt("dialog_rating_stars", rating.toInt()).apply()
            // Only a rating above 4 opens the store; anything lower keeps the dialog open and
            // switches it to the feedback card.
            if (rating > 4) {
                val packageName = activity.applicationContext.packageName
                try {
                    activity.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    // When no app handles the market scheme, the same package page is opened as a
                    // web URL.
                    activity.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                            )
                    )
                }

                dismissDialog()
            } else {
                view.findViewById<View>(R.id.cardRating).visibility = View.GONE
                view.findViewById<View>(R.id.cardFeedback).visibility = View.VISIBLE
            }
        }
    }

    private class DismissListener(private val activity: Activity): DialogInterface.OnDismissListener{
        override fun onDismiss(dialog: DialogInterface?) {
            // Clearing the reference lets the next showRatingDialog build a new dialog; a dialog
            // already replaced by a newer one leaves that one tracked. Every dismissal, including
            // Later and Don't show, shows the thanks snackbar.
            if (RatingDialog.dialog === dialog) RatingDialog.dialog = null
            showThanksSnackbar(activity)
        }
    }

    private class CancelListener(private val activity: Activity): DialogInterface.OnCancelListener{
        override fun onCancel(dialog: DialogInterface?) {
            RatingDialog.dialog = null
            showThanksSnackbar(activity)
        }
    }

    fun showRatingDialog(activity: Activity, force: Boolean = false) {
        // A visible dialog is never stacked; force skips only the preference and network checks
        // below.
        if (dialog?.isShowing == true) return
        if (!force) {
            if (App.getPreferences().getBoolean("dialog_rating_hide_forever", false)) return
            val rated = App.getPreferences().getInt("dialog_rating_stars", 0)
            if (rated > 0) return

            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val isNetworkAvailable = cm?.activeNetworkInfo?.isConnected
            if (isNetworkAvailable != true) return
        }

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_rating, null)
        dialogView.findViewById<TextView>(R.id.btnLater).setOnClickListener(LaterClickListener)
        dialogView.findViewById<TextView>(R.id.btnDontShow).setOnClickListener(DontShowClickListener)
        dialogView.findViewById<RatingBar>(R.id.ratingBar).onRatingBarChangeListener =
            RatingChangeListener(dialogView, activity)
        dialogView.findViewById<TextView>(R.id.btnDone).setOnClickListener(FeedbackClickListener(dialogView))

        // Not cancelable, so back presses and outside taps do not close it; the buttons and a high
        // rating close it through dismissDialog.
        val builder = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(false)

        dialog = builder.create()
        dialog!!.setOnDismissListener(DismissListener(activity))
        dialog!!.setOnCancelListener(CancelListener(activity))
        dialog!!.show()
    }

    fun dismissDialog() {
        dialog?.let {
            it.hide()
            it.dismiss()
            // The field is cleared here as well, without waiting for the dismiss listener.
            dialog = null
        }
    }
}
