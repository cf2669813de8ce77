/*
 * Immutable event reporting that a ticket was finished, whether it was finished successfully, and
 * the time spent. Equality covers the ticket, the success flag and the time, and a null ticket
 * equals only another null ticket.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Ticket;

public final class EventTicketFinished
{
    private final boolean successfully;
    private final int timeSpent;

    public boolean isSuccessful()
    {
        return successfully;
    }


    private final Ticket ticket;

    public Ticket getTicket()
    {
        return this.ticket;
    }

    public EventTicketFinished(Ticket ticket, final boolean successfully, final int timeSpent)
    {
        this.ticket = ticket;
        this.successfully = successfully;
        this.timeSpent = timeSpent;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof EventTicketFinished)
            {
                EventTicketFinished other = (EventTicketFinished) o;
                if ((this.ticket == null ? other.ticket == null : this.ticket.equals(other.ticket))
                        && (this.successfully == other.successfully) && (this.timeSpent == other.timeSpent))
                {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        Ticket ticket = this.ticket;
        int result = (ticket != null ? ticket.hashCode() : 0) * 31;
        int successHash = this.successfully ? 1 : 0;

        // Example: a null ticket, a success and timeSpent 30 give (0 + 1) * 31 + 30 = 61. The same
        // values without success give 30.
        return (result + successHash) * 31 + this.timeSpent;
    }

    @Override
    public String toString()
    {
        return "EventTicketFinished(T=" + this.ticket + ", successfully=" + this.successfully +
                ", timeSpent=" + this.timeSpent + ")";
    }
}
