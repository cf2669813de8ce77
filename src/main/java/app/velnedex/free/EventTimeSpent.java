/*
 * Immutable event carrying only an amount of time spent. Events with the same amount are equal.
 */
package app.velnedex.free;

public final class EventTimeSpent
{
    private final int timeSpent;

    public int getTimeSpent()
    {
        return timeSpent;
    }

    public EventTimeSpent(final int timeSpent)
    {
        super();
        this.timeSpent = timeSpent;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof EventTimeSpent)
            {
                EventTimeSpent other = (EventTimeSpent) o;
                if (this.timeSpent == other.timeSpent)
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
        // The time value itself is the hash, so equal events always get the same hash.
        return this.timeSpent;
    }

    @Override
    public String toString()
    {
        return "EventTimeSpent(timeSpent=" + this.timeSpent + ")";
    }
}
