/*
 * Reports the current wall-clock time as whole seconds since the epoch, truncated to an int.
 */
package axp.velnedex.free.data2;

public final class Clock {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final int nowSeconds() {
            return (int) (System.currentTimeMillis() / 1000L);
        }

        private Companion() {
        }
    }
}
