/*
 * Converts between Day values and their yyyy-MM-dd strings; dayOf does no validation, and
 * formatDay returns the stored string unchanged.
 */
package axp.velnedex.free.data2;

import kotlin.jvm.internal.Intrinsics;

public final class DayKt {
    private DayKt() {
    }

    public static final Day dayOf(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return new Day(value);
    }

    public static final String formatDay(Day day) {
        Intrinsics.checkParameterIsNotNull(day, "value");
        return day.getIsoDate();
    }
}
