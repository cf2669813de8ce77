/*
 * Value type for a calendar day held as a yyyy-MM-dd string. Equality and hashing use only that
 * string, and a Date is parsed lazily from it when weekday or day-of-year values are needed. The
 * companion builds today's Day with the same shared formatter, so Days made by today() on the same
 * day compare equal.
 */
package axp.velnedex.free.data2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Day {
    public static final Companion Companion = new Companion();
    private final String isoDate;
    /**
     * Shared by parsing and by today(), so both read and write the same pattern.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Date parsedDate;

    public final String getIsoDate() {
        return this.isoDate;
    }

    /**
     * The string is not checked here; a malformed value surfaces only when getDate parses it.
     */
    public Day(String yyyy_mm_dd) {
        Intrinsics.checkParameterIsNotNull(yyyy_mm_dd, "yyyy_mm_dd");
        this.isoDate = yyyy_mm_dd;
    }

    public final Date getDate() {
        try {
            // Parsed once and cached; later calls reuse the same Date object.
            if (this.parsedDate == null) {
                Date parsed = formatter.parse(this.isoDate);
                Intrinsics.checkExpressionValueIsNotNull(parsed, "format1.parse(yyyy_mm_dd)");
                this.parsedDate = parsed;
            }
            Date date = this.parsedDate;
            if (date == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_parsed_date");
                throw null;
            }
            return date;
        } catch (Throwable thrown) {
            // A ParseException from a bad string reaches callers unchecked through sneakyThrow,
            // with no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses Calendar numbering, from 1 for SUNDAY to 7 for SATURDAY, in the default time zone.
     */
    public final int getDayOfWeek() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "c");
        instance.setTime(getDate());
        return instance.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Counts from 1 for the first day of the year.
     */
    public final int getDayOfYear() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "c");
        instance.setTime(getDate());
        return instance.get(Calendar.DAY_OF_YEAR);
    }

    public String toString() {
        return "Day(yyyy_mm_dd=" + this.isoDate + ")";
    }

    public int hashCode() {
        return this.isoDate != null ? this.isoDate.hashCode() : 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Day) {
                Day day = (Day) obj;
                if (Intrinsics.areEqual(this.isoDate, day.isoDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final SimpleDateFormat getFormatter() {
        return formatter;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public final Day today() {
            SimpleDateFormat formatter = Day.getFormatter();
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
            // Formats the current time in the default time zone, so the day changes at local
            // midnight.
            String format = formatter.format(instance.getTime());
            Intrinsics.checkExpressionValueIsNotNull(format, "format1.format(Calendar.getInstance().time)");
            return new Day(format);
        }

        private Companion() {
        }
    }
}
