/*
 * Immutable event naming the ticket that was started. Two events are equal when their tickets are
 * equal or both null.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Ticket;

public final class EventTicketStarted
{
    private final Ticket ticket;

    public Ticket getTicket()
    {
        return ticket;
    }

    public EventTicketStarted(Ticket ticket)
    {
        super();
        this.ticket = ticket;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof EventTicketStarted)
            {
                EventTicketStarted other = (EventTicketStarted) o;
                if (this.ticket == null ? other.ticket == null : this.ticket.equals(other.ticket))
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
        // A null ticket hashes to 0, which agrees with equals treating two null tickets as equal.
        return ticket != null ? ticket.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "EventTicketStarted(T=" + this.ticket + ")";
    }
}
