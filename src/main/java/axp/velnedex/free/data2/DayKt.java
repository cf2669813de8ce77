package axp.velnedex.free.data2;

import kotlin.jvm.internal.Intrinsics;

public final class DayKt {
    static {
        new DayKt();
    }

    private DayKt() {
    }

    /**
     * No format check here; a malformed string fails only when getDate parses it.
     */
    public static final Day dayOf(String str) {
        Intrinsics.checkParameterIsNotNull(str, "value");
        return new Day(str);
    }

    public static final String formatDay(Day day) {
        Intrinsics.checkParameterIsNotNull(day, "value");
        return day.getIsoDate();
    }
}
