/*
 * Shows a single regulation entry (a sign, marking, rule, fault or admission) in a modal dialog
 * over whichever activity App reports as current. Each public method parses the number string it
 * is given, looks the entry up through the matching DAO of the PDD database, and builds a view for
 * it. It then passes that view to showView, which wraps it in a scrolling dialog. If there is no
 * current activity, nothing happens. If the lookup finds nothing, only a Crashlytics log line is
 * written and no dialog appears. Each method returns the activity it found, which may be null.
 */
package app.velnedex.free.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;

import app.velnedex.free.App;
import app.velnedex.free.DB;
import app.velnedex.free.R;
import axp.velnedex.free.data.Admission;
import axp.velnedex.free.data.Fault;
import axp.velnedex.free.data.Marking;
import axp.velnedex.free.data.Rule;
import axp.velnedex.free.data.Sign;
import app.velnedex.free.ui.components.HtmlTextView;

public final class RegulationDialogs {
    private RegulationDialogs() {}
    public static final RegulationDialogs instance = new RegulationDialogs();

    /**
     * Wraps the view in a ScrollView so long content can scroll, and adds one close button whose
     * null listener means a tap simply dismisses the dialog. It looks up the current activity
     * again rather than taking one from the caller, so the dialog is shown on whatever activity is
     * current at this moment.
     */
    private final Activity showView(View viewToShow) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ScrollView scroller = new ScrollView(activity);
            scroller.addView(viewToShow);
            builder.setView(scroller);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.btn_close, null);
            builder.show();
        }
        return activity;
    }

    /**
     * The number is split at its first dot: "3.12" gives topic 3 and sign "12", and only the topic
     * part is parsed as an int. A string with no dot makes substring(0, -1) throw, and a
     * non-numeric topic part makes parseInt throw NumberFormatException.
     */
    public final Activity showSign(String fullNumber) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            int topicNumber = Integer.parseInt(fullNumber.substring(0,
                    fullNumber.indexOf(".")));
            String signNumber = fullNumber.substring(fullNumber.indexOf(".")
                    + 1);
            Sign sign = DB.Companion.getPddDatabase().signDao().findSign(topicNumber, signNumber);
            if (sign == null) {
                Crashlytics.log("[PddActivity::showSingleSign] sign not found: " + fullNumber);
            } else {
                // Inflated with no parent because the view is attached later to the dialog's
                // ScrollView, and the holder class from RegulationsFragment fills it the same way
                // it fills a list row.
                View defView = LayoutInflater.from(activity).inflate(R.layout.activity_main_regulations_sign,
                        null,false);
                RegulationsFragment.SignAdapter.SignHolder holder =
                        new RegulationsFragment.SignAdapter.SignHolder(defView);
                holder.bind(sign);
                showView(holder.itemView);
            }
        }
        return activity;
    }

    /**
     * Uses the same split as showSign: "1.14.2" gives section 1 and the string "14.2", since only
     * the first dot divides the two parts.
     */
    public final Activity showMarking(String fullNumber) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            int topicNumber = Integer.parseInt(fullNumber.substring(0,
                    fullNumber.indexOf(".")));
            String markingNumber = fullNumber.substring(fullNumber.indexOf(".")
                    + 1);
            Marking marking = DB.Companion.getPddDatabase().markingDao().findBySectionAndSubsection(topicNumber, markingNumber);
            if (marking == null) {
                Crashlytics.log("[PddActivity::showSingleMarking] sign not found: " + fullNumber);
            } else {
                View defView = LayoutInflater.from(activity).inflate(R.layout.activity_main_regulations_marking,
                        null,false);
                RegulationsFragment.MarkingAdapter.MarkingHolder holder =
                        new RegulationsFragment.MarkingAdapter.MarkingHolder(defView);
                holder.bind(marking);
                showView(holder.itemView);
            }
        }
        return activity;
    }

    public final Activity showRule(String fullNumber) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            int topicNumber = Integer.parseInt(fullNumber.substring(0,
                    fullNumber.indexOf(".")));
            String ruleNumber = fullNumber.substring(fullNumber.indexOf(".")
                    + 1);
            Rule rule = DB.Companion.getPddDatabase().ruleDao().findBySectionAndSubsection(topicNumber, ruleNumber);
            if (rule == null) {
                Crashlytics.log("[PddActivity::showSingleRule] sign not found: " + fullNumber);
            } else {
                // Rule text is rendered as HTML with the key in bold before the body, and the two
                // extra arguments pass the "pdd" tag and the key to HtmlTextView.
                HtmlTextView view = new HtmlTextView(activity);
                view.setHtml("<b>" + rule.getKey() + "</b>&nbsp;" + rule.getBodyText(), "pdd", rule.getKey());
                // 8 dp is converted to pixels once and used as equal padding on all four sides.
                int padding = UiHelper.instance.dpToPx(8);
                view.setPadding(padding,padding,padding,padding);
                showView(view);
            }
        }
        return activity;
    }

    public final Activity showFault(String fullNumber) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            int topicNumber = Integer.parseInt(fullNumber.substring(0,
                    fullNumber.indexOf(".")));
            // Unlike signs, markings and rules, both parts are parsed as ints here, so "5.7" looks
            // up section 5, item 7, and a non-numeric item part throws NumberFormatException.
            int faultNumber = Integer.parseInt(fullNumber.substring(fullNumber.indexOf(".")
                    + 1));
            Fault fault = DB.Companion.getPddDatabase().faultDao().findBySectionAndSubsection(topicNumber, faultNumber);
            if (fault == null) {
                Crashlytics.log("[PddActivity::showSingleFault] sign not found: " + fullNumber);
            } else {
                HtmlTextView view = new HtmlTextView(activity);
                view.setHtml("<b>" + fault.getKey()+ "</b>&nbsp;" + fault.getBodyText(), "fault", fault.getKey());
                int padding = UiHelper.instance.dpToPx(8);
                view.setPadding(padding,padding,padding,padding);
                showView(view);
            }
        }
        return activity;
    }

    public final Activity showAdmission(String fullNumber) {
        Activity activity = App.Companion.getCurrentActivity();
        if (activity != null) {
            // Admissions have no section, so the whole string is the id: "12" looks up id 12. The
            // displayed heading is built from that id followed by a dot.
            int admissionNumber = Integer.parseInt(fullNumber);
            Admission admission = DB.Companion.getPddDatabase().admissionDao().findById(admissionNumber);
            if (admission == null) {
                Crashlytics.log("[PddActivity::showSingleAdmission] sign not found: " + fullNumber);
            } else {
                HtmlTextView view = new HtmlTextView(activity);
                view.setHtml("<b>" + admission.getId() + ".</b>&nbsp;" + admission.getBody(), "admission", fullNumber);
                int padding = UiHelper.instance.dpToPx(8);
                view.setPadding(padding,padding,padding,padding);
                showView(view);
            }
        }
        return activity;
    }
}
