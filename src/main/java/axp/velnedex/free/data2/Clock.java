package axp.velnedex.free.data2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Clock {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * Truncates to whole seconds since the epoch. The int cast limits the value to 2^31−1
         * seconds.
         */
        public final int nowSeconds() {
            return (int) (System.currentTimeMillis() / 1000L);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
