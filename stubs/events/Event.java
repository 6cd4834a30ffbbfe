// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package events;

public class Event {
    public final String transportName;
    public final int priority;
    public final byte[] payload;

    public Event(String transportName, int priority, byte[] payload) {
        this.transportName = transportName;
        this.priority = priority;
        this.payload = payload;
    }

    public static Builder builder() {
        return new EventValue.Builder();
    }

    public abstract static class Builder {
        public String transportName;
        public int priority;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public abstract Event build();
    }
}
