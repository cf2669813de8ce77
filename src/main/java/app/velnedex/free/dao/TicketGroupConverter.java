/*
 * Converts between TicketGroup and its stored integer code in both directions, passing null
 * through unchanged; AB round-trips as 1 and CD as 2.
 */
package app.velnedex.free.dao;

public final class TicketGroupConverter {
    static {
        new TicketGroupConverter();
    }

    private TicketGroupConverter() {}

    // 1 maps to AB, any other value to CD
    public static final TicketGroup toTicketGroup(final Integer value) {
        if (value != null) {
            return value == 1 ? TicketGroup.AB : TicketGroup.CD;
        } else {
            return null;
        }
    }

    public static final Integer toInteger(final TicketGroup value) {
        return value != null ? value.getValue() : null;
    }
}
