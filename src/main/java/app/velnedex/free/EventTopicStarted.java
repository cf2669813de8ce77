/*
 * Immutable event naming the topic that was started. Equality and the hash follow the topic, and a
 * null topic equals only another null topic.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Topic;

public final class EventTopicStarted
{
    private final Topic topic;

    public Topic getTopic()
    {
        return topic;
    }

    public EventTopicStarted(Topic topic)
    {
        super();
        this.topic = topic;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof EventTopicStarted)
            {
                EventTopicStarted other = (EventTopicStarted) o;
                if (this.topic == null ? other.topic == null : this.topic.equals(other.topic))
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
        Topic topic = this.topic;
        // Delegates to Topic.hashCode, so Topic must keep hashCode consistent with its equals for
        // these events to work as keys.
        return topic != null ? topic.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "EventTopicStarted(T=" + this.topic + ")";
    }
}
