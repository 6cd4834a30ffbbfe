// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package events;

public class EventValue {
    public static class Builder extends Event.Builder {
        public byte[] payload;

        @Override
        public Event build() {
            return new Event(transportName, priority, payload);
        }
    }
}
