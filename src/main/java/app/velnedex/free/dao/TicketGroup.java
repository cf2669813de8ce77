/*
 * The two ticket groups, each carrying the integer code stored in the database.
 */
package app.velnedex.free.dao;

public enum TicketGroup {
    AB(1),
    CD(2);

    private final int value;

    TicketGroup(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
